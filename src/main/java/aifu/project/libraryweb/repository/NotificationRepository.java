/*
 * JPA repository for notifications; deleteByBooking is a derived delete removing every
 * notification of the given booking.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Notification;

import org.springframework.data.jpa.repository.JpaRepository;

public interface NotificationRepository extends JpaRepository<Notification, Long> {

    void deleteByBooking(Booking booking);
}
