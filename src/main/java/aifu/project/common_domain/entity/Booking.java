/*
 * Persisted loan of one book copy to one student, with a due date and a lifecycle status; fines,
 * notifications and history rows point at it.
 */
package aifu.project.common_domain.entity;

import aifu.project.common_domain.entity.enums.Status;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Booking {

    @Id
    @GeneratedValue
    private Long id;

    @ManyToOne
    private Student student;

    @ManyToOne
    private BookCopy book;

    /**
     * Overdue selection compares this against today minus three days.
     */
    private LocalDate dueDate;

    /**
     * Stored by name; repository queries match APPROVED literally, so renaming it breaks them.
     */
    @Enumerated(EnumType.STRING)
    private Status status;
}
