/*
 * Saves a history row for a booking's student and copy together with the acting librarian.
 */
package aifu.project.libraryweb.service.history_service.domain;

import aifu.project.common_domain.entity.Booking;
import aifu.project.common_domain.entity.History;
import aifu.project.common_domain.entity.Librarian;
import aifu.project.libraryweb.repository.HistoryRepository;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class HistoryDomainService {

    private final HistoryRepository historyRepository;

    /**
     * REQUIRES_NEW suspends any caller transaction and commits this row on its own, whatever the
     * caller later does.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void add(Booking booking, Librarian librarian) {
        // Id and createdAt are passed as null, left to generation and Hibernate's creation
        // timestamp.
        historyRepository.save(new History(null, booking.getStudent(), booking.getBook(), librarian, null));
    }
}
