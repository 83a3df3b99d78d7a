/*
 * Booking persistence plus one query that feeds overdue-fine creation.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.entity.Booking;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface BookingRepository extends JpaRepository<Booking, Long> {

    /**
     * Approved bookings due strictly before the given date that have no OVERDUE fine yet, so
     * rerunning creation adds no duplicates.
     */
    @Query("select b from Booking b where b.status = APPROVED and b.dueDate < :dueBefore"
            + " and not exists (select f from Fine f where f.booking = b and f.type = OVERDUE)")
    List<Booking> findOverdueWithoutOverdueFine(LocalDate dueBefore);
}
