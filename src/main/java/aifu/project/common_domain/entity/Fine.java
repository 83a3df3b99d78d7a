/*
 * Persisted penalty linking a student and book copy, with an optional booking and rate; the
 * private all-args constructor forces creation through the two factories.
 */
package aifu.project.common_domain.entity;

import aifu.project.common_domain.entity.enums.PenaltyType;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import java.time.LocalDateTime;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.annotations.UpdateTimestamp;

@Entity
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class Fine {

    @Id
    @GeneratedValue
    private Long id;

    @ManyToOne
    private Booking booking;

    @ManyToOne
    private Student student;

    @ManyToOne
    private BookCopy book;

    private Double amount;

    @Enumerated(EnumType.STRING)
    private PenaltyType type;

    /**
     * Filled only by createOverdue; create leaves it null.
     */
    @ManyToOne
    private PenaltyRate rate;

    /**
     * Hibernate refreshes this on every update; FineRepository compares it with a cutoff to choose
     * fines to grow.
     */
    @UpdateTimestamp
    private LocalDateTime updatedAt;

    /**
     * Id, rate and updatedAt start null; booking may be null, as damage fines are stored without
     * one.
     */
    public static Fine create(Booking booking, Student student, BookCopy book, Double amount, PenaltyType type) {
        return new Fine(null, booking, student, book, amount, type, null, null);
    }

    /**
     * The amount starts at one day's price, so a 1000 rate gives a 1000 fine; rate must be
     * non-null.
     */
    public static Fine createOverdue(Booking booking, Student student, BookCopy book, PenaltyRate rate) {
        return new Fine(null, booking, student, book, rate.getPricePerDay(), PenaltyType.OVERDUE, rate, null);
    }
}
