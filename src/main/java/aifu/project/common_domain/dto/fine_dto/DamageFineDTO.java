/*
 * Flattens a Fine into its id, student id, copy id, amount and type; toDTO dereferences student
 * and book, so both must be set.
 */
package aifu.project.common_domain.dto.fine_dto;

import aifu.project.common_domain.entity.Fine;
import aifu.project.common_domain.entity.enums.PenaltyType;

public record DamageFineDTO(Long id, Long studentId, Long bookCopyId, Double amount, PenaltyType type) {

    public static DamageFineDTO toDTO(Fine fine) {
        return new DamageFineDTO(fine.getId(), fine.getStudent().getId(), fine.getBook().getId(), fine.getAmount(), fine.getType());
    }
}
