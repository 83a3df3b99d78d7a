/*
 * Returns a booked copy within one transaction: the copy becomes AVAILABLE and the booking
 * RETURNED, both as in-memory changes to entities that the transaction writes at commit. It then
 * publishes two events, one asking for a history entry tied to the librarian and one asking for
 * the booking's notifications to be removed.
 */
package aifu.project.libraryweb.service.booking_serivce.application.return_;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.enums.BookCopyStatus;
import aifu.project.common_domain.entity.enums.Status;
import aifu.project.common_domain.event.history.HistoryCreateEvent;
import aifu.project.common_domain.event.notification.NotificationDeleteEvent;
import aifu.project.libraryweb.service.book_copy_service.domain.manager.BookCopyDomainManager;
import aifu.project.libraryweb.service.booking_serivce.domain.BookingDomainManager;

import lombok.RequiredArgsConstructor;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class ReturnBookingUseCase {

    private final BookCopyDomainManager bookCopyDomainManager;
    private final BookingDomainManager bookingDomainManager;
    private final ApplicationEventPublisher eventPublisher;

    @Transactional
    public void returnBook(Booking booking, Librarian librarian) {
        // These setters persist only if booking and its copy are managed in this transaction;
        // detached instances keep the new statuses in memory alone.
        bookCopyDomainManager.updateStatus(booking.getBook(), BookCopyStatus.AVAILABLE);
        bookingDomainManager.changeBookingStatus(booking, Status.RETURNED);

        // Events carry only ids, so no entity instance from this transaction passes to the
        // listeners.
        eventPublisher.publishEvent(new HistoryCreateEvent(booking.getId(), librarian.getId()));
        eventPublisher.publishEvent(new NotificationDeleteEvent(booking.getId()));
    }
}
