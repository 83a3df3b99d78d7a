/*
 * Persisted physical copy of a book, holding only a generated id and a status.
 */
package aifu.project.common_domain.entity;

import aifu.project.common_domain.entity.enums.BookCopyStatus;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class BookCopy {

    @Id
    @GeneratedValue
    private Long id;

    /**
     * Stored as the constant's name, so renaming a BookCopyStatus constant orphans existing rows.
     */
    @Enumerated(EnumType.STRING)
    private BookCopyStatus status;
}
