/*
 * Supplies the rate used for overdue fines, the first active PenaltyRate; with no active rate it
 * throws EntityNotFoundException, which is how overdue-fine creation fails before any rate exists.
 */
package aifu.project.libraryweb.service.penalty_rate.query;

import aifu.project.common_domain.entity.PenaltyRate;
import aifu.project.libraryweb.repository.PenaltyRateRepository;

import jakarta.persistence.EntityNotFoundException;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class PenaltyRateQueryService {

    private final PenaltyRateRepository penaltyRateRepository;

    public PenaltyRate findActivePenaltyRate() {
        return penaltyRateRepository.findFirstByActiveTrue()
                .orElseThrow(() -> new EntityNotFoundException("Faol jarima stavkasi topilmadi"));
    }
}
