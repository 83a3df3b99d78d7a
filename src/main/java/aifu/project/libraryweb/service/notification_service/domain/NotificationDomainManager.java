/*
 * Removes every notification attached to a booking.
 */
package aifu.project.libraryweb.service.notification_service.domain;

import aifu.project.common_domain.entity.Booking;
import aifu.project.libraryweb.repository.NotificationRepository;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class NotificationDomainManager {

    private final NotificationRepository notificationRepository;

    /**
     * REQUIRES_NEW suspends any caller transaction and commits the deletion on its own, so it
     * stands even if the caller later rolls back.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void deleteNotificationByBooking(Booking booking) {
        notificationRepository.deleteByBooking(booking);
    }
}
