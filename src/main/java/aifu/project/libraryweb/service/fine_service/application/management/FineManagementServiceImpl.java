/*
 * Creates fines against bookings and runs the daily overdue-fine jobs. The three manual methods
 * follow one path. Each loads the booking, rejects it through checkStatusCode if it already
 * carries a lost or irreparable-damage fine, saves a new Fine, and then changes state. Lost and
 * irreparable fines mark both the copy and the booking, while a damage fine returns the booking
 * instead. The two scheduled jobs work as a pair: createDailyFinesForOverdueBookings opens overdue
 * fines tied to the active penalty rate, and updateAmountDailyFines adds that stored rate's daily
 * price to existing fines. Each public method runs in one transaction, so an unchecked exception
 * after the save also rolls the fine back.
 */
package aifu.project.libraryweb.service.fine_service.application.management;

import aifu.project.common_domain.dto.fine_dto.DamageFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.DamageFineDTO;
import aifu.project.common_domain.dto.fine_dto.IrreparableDamageFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.LostFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.LostFineSummaryDTO;
import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.Fine;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.common_domain.entity.PenaltyRate;
import aifu.project.common_domain.entity.Student;
import aifu.project.common_domain.entity.enums.BookCopyStatus;
import aifu.project.common_domain.entity.enums.PenaltyType;
import aifu.project.common_domain.entity.enums.Status;
import aifu.project.common_domain.exceptions.BusinessRuleViolationException;
import aifu.project.libraryweb.repository.FineRepository;
import aifu.project.libraryweb.service.book_copy_service.domain.manager.BookCopyDomainManager;
import aifu.project.libraryweb.service.booking_serivce.application.return_.ReturnBookingUseCase;
import aifu.project.libraryweb.service.booking_serivce.domain.BookingDomainManager;
import aifu.project.libraryweb.service.booking_serivce.query.BookingQueryService;
import aifu.project.libraryweb.service.penalty_rate.query.PenaltyRateQueryService;

import java.time.LocalDate;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
@Slf4j
class FineManagementServiceImpl implements FineManagementService {

    private final FineRepository fineRepository;
    private final BookingQueryService bookingQueryService;
    private final BookCopyDomainManager bookCopyDomainManager;
    private final PenaltyRateQueryService penaltyRateQueryService;
    /**
     * Used only by createDamageFine, to close the booking after the damage fine is saved.
     */
    private final ReturnBookingUseCase returnBookingUseCase;
    /**
     * Used by the lost and irreparable-damage paths to move the booking into the matching terminal
     * status.
     */
    private final BookingDomainManager bookingDomainManager;

    @Override
    @Transactional
    public LostFineSummaryDTO createLostFine(LostFineCreateDTO lostFineCreateDTO) {
        log.info("Kitob yo'qotish jarima yaratishlish jarayoni...");



        final Long bookingId = lostFineCreateDTO.bookingId();
        final Double amount = lostFineCreateDTO.amount();

        final Booking booking = bookingQueryService.findBooking(bookingId);
        final Student student = booking.getStudent();
        final BookCopy book = booking.getBook();

        // The status code is fetched by id rather than read from the loaded booking;
        // checkStatusCode treats 1 as an existing lost fine and 2 as an existing
        // irreparable-damage fine.
        Integer statusCode = bookingQueryService.getBookingStatusCode(bookingId);
        // The guard runs before Fine.create, so a second lost or irreparable request for the same
        // booking throws and nothing is saved or changed.
        checkStatusCode(statusCode, lostFineCreateDTO);


        final Fine fine = Fine.create(
                booking,
                student,
                book,
                amount,
                PenaltyType.LOST
        );

        // The fine is saved before the copy and booking statuses change, all within the same
        // transaction, so a failure in either status update undoes the fine.
        fineRepository.save(fine);

        log.info("Kitob Yo'qotish jarima yaratildi");

        // book status => LOST
        bookCopyDomainManager.updateStatus(book, BookCopyStatus.LOST);
        // booking status => LOST
        bookingDomainManager.changeBookingStatus(booking, Status.LOST);


        log.info("Kitob Yo'qotish jarima yaratilish jarayoni tugadi.");

        // The summary is built from the fine just saved, not re-read from the repository.
        return LostFineSummaryDTO.toDTO(fine);
    }

    @Override
    @Transactional
    public LostFineSummaryDTO createIrreparableDamage(IrreparableDamageFineCreateDTO irreparableDamageFineCreateDTO) {
        log.info("Kitob yaroqsiz holat uchun jarima yaratishlish jarayoni...");

        final Long bookingId = irreparableDamageFineCreateDTO.bookingId();
        final Double amount = irreparableDamageFineCreateDTO.amount();

        final Booking booking = bookingQueryService.findBooking(bookingId);
        final Student student = booking.getStudent();
        final BookCopy book = booking.getBook();

        Integer statusCode = bookingQueryService.getBookingStatusCode(bookingId);
        // Same duplicate guard as createLostFine; a booking already marked lost also blocks an
        // irreparable-damage fine, and vice versa.
        checkStatusCode(statusCode, irreparableDamageFineCreateDTO);


        final Fine fine = Fine.create(
                booking,
                student,
                book,
                amount,
                PenaltyType.IRREPARABLE_DAMAGE
        );
        fineRepository.save(fine);
        log.info("Kitob yaroqsizlik jarima yaratildi");

        // book status => IRREPARABLE_DAMAGE
        bookCopyDomainManager.updateStatus(book, BookCopyStatus.IRREPARABLE_DAMAGE);
        // booking status => IRREPARABLE_DAMAGE
        bookingDomainManager.changeBookingStatus(booking, Status.IRREPARABLE_DAMAGE);

        log.info("Yaroqsiz kitob jarima yaratilish jarayoni tugadi.");

        // Irreparable damage reuses the lost-fine summary DTO, so both responses have the same
        // shape.
        return LostFineSummaryDTO.toDTO(fine);
    }

    @Override
    @Transactional
    public DamageFineDTO createDamageFine(DamageFineCreateDTO damageFineCreateDTO, Librarian librarian) {
        log.info("Kitobga shikast yetkazganlik uchun jarima yaratishlish jarayoni...");

        final Long bookingId = damageFineCreateDTO.bookingId();
        final Double amount = damageFineCreateDTO.amount();

        final Booking booking = bookingQueryService.findBooking(bookingId);
        final Student student = booking.getStudent();
        final BookCopy book = booking.getBook();

        Integer statusCode = bookingQueryService.getBookingStatusCode(bookingId);
        // The guard still uses the booking's status code even though the fine itself will carry no
        // booking.
        checkStatusCode(statusCode, damageFineCreateDTO);


        final Fine fine = Fine.create(
                null,       // zarar yetkazganlik jarimasi uchun booking null
                student,
                book,
                amount,
                PenaltyType.DAMAGE
        );
        fineRepository.save(fine);
        log.info("Kitob shikastlash jarimasi yaratildi");

        // The return runs after the fine is saved and inside the same transaction, so the booking
        // is closed only together with its fine.
        returnBookingUseCase.returnBook(booking, librarian);
        log.info("Kitobga shikast yetkazilish jarimasi yaratilish jarayoni tugadi.");

        return DamageFineDTO.toDTO(fine);
    }

    @Override
    @Transactional
    @Scheduled(cron = "${fine.daily-cron}")
    public void updateAmountDailyFines() {
        log.info("Mavjud bo'lgan kechiktirilgan jarimalar uchun jarima miqdorini yangilash jarayoni...");
        // The start of today is passed as the cutoff; which fines count as overdue is decided by
        // the repository query.
        List<Fine> fines = fineRepository.getOverdueFines(LocalDate.now().atStartOfDay());

        log.info("Kechiktirilganlik uchun jarimalar {}", fines.stream().map(Fine::getId).toList());

        fines.forEach(fine -> {
            Double amount = fine.getAmount();
            Double pricePerDay = fine.getRate().getPricePerDay();
            // Each run adds exactly one day's price no matter how many days have passed, e.g.
            // amount 5000 with pricePerDay 1000 becomes 6000, and 7000 after the next run. The
            // price comes from the rate stored on the fine, not the currently active rate.
            fine.setAmount(amount + pricePerDay);
        });
        // The changed amounts are written back in one batch; an empty list saves nothing.
        fineRepository.saveAll(fines);

        log.info("");
        log.info("Mavjud bo'lgan kechiktirilgan jarimalar uchun jarima miqdorini yangilash jarayoni tugadi.");
    }

    @Override
    @Transactional
    @Scheduled(cron = "${fine.daily-cron}")
    public void createDailyFinesForOverdueBookings() {
        log.info("Kechiktirilgan bookinglar uchun yangi kechiktirilgan jarimalar yaratish jarayoni...");

        List<Booking> bookings = bookingQueryService.getAllOverdueBookingsForCreateOverdueFine();

        log.info("Kechiktirilgan bookinglar (+3 kun): {}", bookings.stream()
                .map(Booking::getId)
                .toList()
        );

        // The active rate is looked up once, before the loop, so every fine in the batch shares
        // it; the lookup happens even when there are no overdue bookings.
        PenaltyRate rate = penaltyRateQueryService.findActivePenaltyRate();

        List<Fine> newFines = bookings.stream().map(booking -> {
            Student student = booking.getStudent();
            BookCopy book = booking.getBook();

            // The rate attached here is the one updateAmountDailyFines later reads to grow this
            // fine each day.
            return Fine.createOverdue(booking, student, book, rate);
        }).toList();

        fineRepository.saveAll(newFines);

        // Ids are logged after saveAll, so they come from the saved entities.
        log.info("Yangi kechiktirilgan jarimalar yaratildi: {}", newFines.stream()
                .map(Fine::getId)
                .toList()
        );
        log.info("Kechiktirilgan bookinglar uchun yangi kechiktirilgan jarimalar yaratish jarayoni tugadi.");
    }



    /* Private methods */

    private void checkStatusCode(Integer statusCode, Object dto) {
        // lost
        if (statusCode == 1) {
            // Comparing the Integer with an int unboxes it, so a null code throws
            // NullPointerException. Any code other than 1 or 2 falls through and lets the caller
            // continue.
            log.error("Ushbu booking uchun yo'qotish jarimasi allaqachon mavjud. DTO: {}", dto);
            log.info("Kitob Yo'qotish jarima yaratilish jarayoni tugadi.");
            throw new BusinessRuleViolationException("Talabaga ushbu kitobni YO'QOTISH jarimasi allaqachon biriktirilgan.");
        }

        // irreparable damage
        else if (statusCode == 2) {
            log.error("Ushbu booking uchun yaroqsizlik jarimasi allaqachon mavjud. DTO: {}", dto);
            log.info("Kitob Yaroqsiz holat jarima yaratilish jarayoni tugadi.");
            // Throwing here aborts the calling create method before its Fine is built, so the
            // duplicate request leaves no record.
            throw new BusinessRuleViolationException("Talabaga ushbu kitobni YAROQSIZLIK jarimasi allaqachon biriktirilgan.");
        }



    }
}
