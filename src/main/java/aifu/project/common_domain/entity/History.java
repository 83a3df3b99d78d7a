/*
 * Persisted audit entry linking a student, book copy and librarian; with no setters, values come
 * only through the all-args constructor, and Hibernate stamps createdAt on insert.
 */
package aifu.project.common_domain.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

import org.hibernate.annotations.CreationTimestamp;

@Entity
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class History {

    @Id
    @GeneratedValue
    private Long id;

    @ManyToOne
    private Student student;

    @ManyToOne
    private BookCopy book;

    @ManyToOne
    private Librarian librarian;

    @CreationTimestamp
    private LocalDateTime createdAt;
}
