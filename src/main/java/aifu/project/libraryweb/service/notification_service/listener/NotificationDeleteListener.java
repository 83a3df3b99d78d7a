/*
 * Deletes the notifications tied to a booking after the transaction that published a
 * NotificationDeleteEvent commits. The event holds only the booking id, so the booking is reloaded
 * and passed to the notification domain manager. A rolled-back transaction therefore deletes
 * nothing.
 */
package aifu.project.libraryweb.service.notification_service.listener;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.event.notification.NotificationDeleteEvent;
import aifu.project.libraryweb.service.booking_serivce.query.BookingQueryService;
import aifu.project.libraryweb.service.notification_service.domain.NotificationDomainManager;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.event.TransactionPhase;
import org.springframework.transaction.event.TransactionalEventListener;

@Service
@RequiredArgsConstructor
public class NotificationDeleteListener {

    private final NotificationDomainManager notificationDomainManager;
    private final BookingQueryService bookingQueryService;

    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT)
    public void on(NotificationDeleteEvent event) {
        Booking booking = bookingQueryService.findBooking(event.bookingId());

        notificationDomainManager.deleteNotificationByBooking(booking);
    }
}
