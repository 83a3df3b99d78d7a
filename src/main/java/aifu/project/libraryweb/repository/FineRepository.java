/*
 * Fine persistence plus one query that feeds daily fine growth.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.entity.Fine;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface FineRepository extends JpaRepository<Fine, Long> {

    /**
     * OVERDUE fines whose booking is still APPROVED and whose last update is older than the
     * cutoff; fines updated since are skipped.
     */
    @Query("select f from Fine f where f.type = OVERDUE and f.booking.status = APPROVED and f.updatedAt < :cutoff")
    List<Fine> getOverdueFines(LocalDateTime cutoff);
}
