/*
 * Records a history entry for a booking once the transaction that published a HistoryCreateEvent
 * has committed. The event carries only ids, so the listener reloads the booking and the librarian
 * and hands both to the history domain service. Because it runs after commit, a rolled-back
 * transaction produces no history, and the reload sees the committed data.
 */
package aifu.project.libraryweb.service.history_service.listener;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.event.history.HistoryCreateEvent;
import aifu.project.libraryweb.service.booking_serivce.query.BookingQueryService;
import aifu.project.libraryweb.service.history_service.domain.HistoryDomainService;
import aifu.project.libraryweb.service.librarian_service.query.LibrarianQueryService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.event.TransactionPhase;
import org.springframework.transaction.event.TransactionalEventListener;

@Service
@RequiredArgsConstructor
public class HistoryEventListener {

    private final BookingQueryService bookingQueryService;
    private final LibrarianQueryService librarianQueryService;
    private final HistoryDomainService historyDomainService;


    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT)
    public void on(HistoryCreateEvent event) {
        Booking booking = bookingQueryService.findBooking(event.bookingId());
        Librarian librarian = librarianQueryService.findById(event.librarianId());

        historyDomainService.add(booking, librarian);
    }
}
