/*
 * Input for a lost-book fine: the booking id and the amount charged.
 */
package aifu.project.common_domain.dto.fine_dto;

public record LostFineCreateDTO(Long bookingId, Double amount) {
}
