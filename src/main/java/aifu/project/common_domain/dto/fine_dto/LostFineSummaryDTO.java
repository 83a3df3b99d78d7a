/*
 * Flattens a Fine into ids, amount and type, including its booking id; toDTO dereferences booking,
 * student and book, so a fine without a booking throws NullPointerException.
 */
package aifu.project.common_domain.dto.fine_dto;

import aifu.project.common_domain.entity.Fine;
import aifu.project.common_domain.entity.enums.PenaltyType;

public record LostFineSummaryDTO(Long id, Long bookingId, Long studentId, Long bookCopyId, Double amount, PenaltyType type) {

    public static LostFineSummaryDTO toDTO(Fine fine) {
        return new LostFineSummaryDTO(fine.getId(), fine.getBooking().getId(), fine.getStudent().getId(),
                fine.getBook().getId(), fine.getAmount(), fine.getType());
    }
}
