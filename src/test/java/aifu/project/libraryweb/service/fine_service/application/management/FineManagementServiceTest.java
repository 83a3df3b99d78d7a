/*
 * Integration tests for FineManagementService, run against the full Spring context and a real
 * database. Each test starts from empty tables and builds entities through helpers that commit
 * every persist in its own transaction. It calls one service method, then reads rows back through
 * the EntityManager to check fines, booking and copy statuses, history and notifications. Cases
 * cover the three manual fine kinds, refusal on a finalized booking, one-time overdue creation and
 * daily growth of open overdue fines.
 */
package aifu.project.libraryweb.service.fine_service.application.management;

import aifu.project.common_domain.dto.fine_dto.DamageFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.IrreparableDamageFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.LostFineCreateDTO;
import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Fine;
import aifu.project.common_domain.entity.History;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.Notification;
import aifu.project.common_domain.entity.PenaltyRate;
import aifu.project.common_domain.entity.Student;
import aifu.project.common_domain.entity.enums.BookCopyStatus;
import aifu.project.common_domain.entity.enums.PenaltyType;
import aifu.project.common_domain.entity.enums.Status;
import aifu.project.common_domain.exceptions.BusinessRuleViolationException;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityNotFoundException;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.support.TransactionTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

@SpringBootTest
class FineManagementServiceTest {

    @Autowired
    FineManagementService service;
    @Autowired
    EntityManager em;
    @Autowired
    TransactionTemplate tx;

    @BeforeEach
    void clean() {
        // Child tables go first (History and Notification, then Fine, then Booking, then copies,
        // students, librarians and rates), so foreign keys never block a bulk delete.
        tx.executeWithoutResult(s -> List.of("History", "Notification", "Fine", "Booking", "BookCopy", "Student",
                "Librarian", "PenaltyRate").forEach(e -> em.createQuery("delete from " + e).executeUpdate()));
    }

    <T> T save(T entity) {
        // Each persist commits at once, so the service sees the row and the generated id is set on
        // the returned object.
        tx.executeWithoutResult(s -> em.persist(entity));
        return entity;
    }

    Booking booking(Status status, int daysPastDue) {
        // Each booking gets its own new student and copy; daysPastDue 5 puts the due date five
        // days ago, and the copy status starts null.
        return save(new Booking(null, save(new Student()), save(new BookCopy()), LocalDate.now().minusDays(daysPastDue), status));
    }

    <T> List<T> all(Class<T> type) {
        // With no surrounding transaction this reads what the service committed.
        return em.createQuery("from " + type.getSimpleName(), type).getResultList();
    }

    void assertStatuses(Booking booking, Status status, BookCopyStatus copyStatus) {
        // Reloads the booking rather than trusting the in-memory one, whose status the service
        // never touched.
        Booking saved = em.find(Booking.class, booking.getId());
        assertThat(saved.getStatus()).isEqualTo(status);
        assertThat(saved.getBook().getStatus()).isEqualTo(copyStatus);
    }

    void assertOnlyFine(Booking booking, Long fineBookingId, Double amount, PenaltyType type) {
        // Requires exactly one fine overall; fineBookingId is null for damage fines, which are
        // stored without a booking.
        assertThat(all(Fine.class)).singleElement().extracting(f -> f.getBooking() == null ? null : f.getBooking().getId(),
                        f -> f.getStudent().getId(), f -> f.getBook().getId(), Fine::getAmount, Fine::getType)
                .containsExactly(fineBookingId, booking.getStudent().getId(), booking.getBook().getId(), amount, type);
    }

    @Test
    void lostFineMarksBookingLostAndRefusesAnyFurtherFine() {
        Booking booking = booking(Status.APPROVED, 0);

        // The returned summary echoes the fined booking's id.
        assertThat(service.createLostFine(new LostFineCreateDTO(booking.getId(), 9000.0)).bookingId()).isEqualTo(booking.getId());

        assertOnlyFine(booking, booking.getId(), 9000.0, PenaltyType.LOST);
        assertStatuses(booking, Status.LOST, BookCopyStatus.LOST);
        // A LOST booking is final, so even another kind of fine is refused.
        assertThatThrownBy(() -> service.createIrreparableDamage(new IrreparableDamageFineCreateDTO(booking.getId(), 1.0)))
                .isInstanceOf(BusinessRuleViolationException.class);
        assertThatThrownBy(() -> service.createLostFine(new LostFineCreateDTO(-1L, 1.0))).isInstanceOf(EntityNotFoundException.class);
        // Neither refused call added a fine.
        assertThat(all(Fine.class)).hasSize(1);
    }

    @Test
    void irreparableDamageFineMarksBookingAndRefusesAnyFurtherFine() {
        Booking booking = booking(Status.APPROVED, 0);

        service.createIrreparableDamage(new IrreparableDamageFineCreateDTO(booking.getId(), 7000.0));

        assertOnlyFine(booking, booking.getId(), 7000.0, PenaltyType.IRREPARABLE_DAMAGE);
        assertStatuses(booking, Status.IRREPARABLE_DAMAGE, BookCopyStatus.IRREPARABLE_DAMAGE);
        assertThatThrownBy(() -> service.createLostFine(new LostFineCreateDTO(booking.getId(), 1.0)))
                .isInstanceOf(BusinessRuleViolationException.class);
        assertThat(all(Fine.class)).hasSize(1);
    }

    @Test
    void damageFineReturnsBookThenWritesHistoryAndDeletesNotifications() {
        Booking booking = booking(Status.APPROVED, 0);
        Librarian librarian = save(new Librarian());
        save(new Notification(null, booking));
        // A notification on a different booking must survive, proving the deletion is scoped to
        // the fined booking.
        Notification kept = save(new Notification(null, booking(Status.APPROVED, 0)));

        // A damage fine also returns the book, so the librarian is needed for the history row.
        service.createDamageFine(new DamageFineCreateDTO(booking.getId(), 2000.0), librarian);

        assertOnlyFine(booking, null, 2000.0, PenaltyType.DAMAGE);
        assertStatuses(booking, Status.RETURNED, BookCopyStatus.AVAILABLE);
        assertThat(all(History.class)).singleElement()
                .extracting(h -> h.getStudent().getId(), h -> h.getBook().getId(), h -> h.getLibrarian().getId())
                .containsExactly(booking.getStudent().getId(), booking.getBook().getId(), librarian.getId());
        assertThat(all(Notification.class)).extracting(Notification::getId).containsExactly(kept.getId());
    }

    @Test
    void damageFineOnLostBookingIsRefused() {
        Booking booking = booking(Status.LOST, 0);
        save(new Notification(null, booking));

        // The refusal must leave everything untouched: no fine, no history, and the notification
        // kept.
        assertThatThrownBy(() -> service.createDamageFine(new DamageFineCreateDTO(booking.getId(), 1.0), save(new Librarian())))
                .isInstanceOf(BusinessRuleViolationException.class);
        assertThat(all(Fine.class)).isEmpty();
        assertThat(all(History.class)).isEmpty();
        assertThat(all(Notification.class)).hasSize(1);
    }

    @Test
    void overdueFineIsCreatedOnceForBookingsMoreThanThreeDaysLate() {
        Booking late = booking(Status.APPROVED, 5);
        booking(Status.APPROVED, 1);
        booking(Status.RETURNED, 5);
        // With no active rate the run fails even though a booking qualifies.
        assertThatThrownBy(service::createDailyFinesForOverdueBookings).isInstanceOf(EntityNotFoundException.class);
        PenaltyRate rate = save(new PenaltyRate(null, 1000.0, true));

        // Running twice proves the not-exists filter blocks duplicates; only the booking five days
        // late and still APPROVED gets a fine, starting at the 1000 day rate.
        service.createDailyFinesForOverdueBookings();
        service.createDailyFinesForOverdueBookings();

        assertOnlyFine(late, late.getId(), 1000.0, PenaltyType.OVERDUE);
        assertThat(all(Fine.class).get(0).getRate().getId()).isEqualTo(rate.getId());
    }

    @Test
    void dailyUpdateGrowsOnlyOpenBookingsFinesChangedBeforeToday() {
        PenaltyRate rate = save(new PenaltyRate(null, 1000.0, true));
        // Each fine starts at 5000 with a 1000 day rate; only the first, open and last changed a
        // day ago, grows to 6000, while the one changed today and the one on a RETURNED booking
        // stay at 5000.
        List<Fine> fines = List.of(overdueFine(Status.APPROVED, rate, 1), overdueFine(Status.APPROVED, rate, 0),
                overdueFine(Status.RETURNED, rate, 1));

        service.updateAmountDailyFines();

        assertThat(fines).extracting(f -> em.find(Fine.class, f.getId()).getAmount()).containsExactly(6000.0, 5000.0, 5000.0);
    }

    Fine overdueFine(Status status, PenaltyRate rate, int daysSinceChange) {
        // Every fine sits on a booking five days late, so only the status and updated_at vary
        // between cases.
        Booking booking = booking(status, 5);
        Fine fine = Fine.create(booking, booking.getStudent(), booking.getBook(), 5000.0, PenaltyType.OVERDUE);
        fine.setRate(rate);
        save(fine);
        // Native SQL back-dates updated_at, because @UpdateTimestamp would overwrite any value set
        // through the entity.
        tx.executeWithoutResult(s -> em.createNativeQuery("update fine set updated_at = ?1 where id = ?2")
                .setParameter(1, LocalDateTime.now().minusDays(daysSinceChange)).setParameter(2, fine.getId()).executeUpdate());
        return fine;
    }
}
