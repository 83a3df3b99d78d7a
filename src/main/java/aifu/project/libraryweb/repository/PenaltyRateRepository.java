/*
 * JPA repository for rates; findFirstByActiveTrue yields one active rate, or empty when none is
 * active.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.entity.PenaltyRate;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PenaltyRateRepository extends JpaRepository<PenaltyRate, Long> {

    Optional<PenaltyRate> findFirstByActiveTrue();
}
