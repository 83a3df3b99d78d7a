/*
 * Read-side booking lookups: fetch by id with EntityNotFoundException on a miss, a numeric status
 * code, and the bookings due a first overdue fine.
 */
package aifu.project.libraryweb.service.booking_serivce.query;

import aifu.project.common_domain.entity.Booking;
import aifu.project.libraryweb.repository.BookingRepository;

import jakarta.persistence.EntityNotFoundException;

import java.time.LocalDate;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class BookingQueryService {

    private final BookingRepository bookingRepository;

    public Booking findBooking(Long id) {
        return bookingRepository.findById(id)
                .orElseThrow(() -> new EntityNotFoundException("Booking topilmadi: " + id));
    }

    /**
     * LOST gives 1, IRREPARABLE_DAMAGE 2, APPROVED or RETURNED 0; an unknown id throws.
     */
    public Integer getBookingStatusCode(Long id) {
        return switch (findBooking(id).getStatus()) {
            case LOST -> 1;
            case IRREPARABLE_DAMAGE -> 2;
            default -> 0;
        };
    }

    public List<Booking> getAllOverdueBookingsForCreateOverdueFine() {
        // The cutoff is today minus three days, so a booking due on the 10th first qualifies on
        // the 14th.
        return bookingRepository.findOverdueWithoutOverdueFine(LocalDate.now().minusDays(3));
    }
}
