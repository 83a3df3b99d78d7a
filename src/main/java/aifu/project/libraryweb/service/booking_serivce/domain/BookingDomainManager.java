package aifu.project.libraryweb.service.booking_serivce.domain;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.enums.Status;

import org.springframework.stereotype.Service;

/**
 * The booking is managed by the caller's transaction, which writes the new status on commit.
 */
@Service
public class BookingDomainManager {

    public void changeBookingStatus(Booking booking, Status status) {
        booking.setStatus(status);
    }
}
