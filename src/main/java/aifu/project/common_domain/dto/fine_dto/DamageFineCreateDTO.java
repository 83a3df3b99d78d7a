/*
 * Input for a damage fine: the booking id and the amount charged.
 */
package aifu.project.common_domain.dto.fine_dto;

public record DamageFineCreateDTO(Long bookingId, Double amount) {
}
