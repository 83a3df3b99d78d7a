/*
 * Input for an irreparable-damage fine: the booking id and the amount charged.
 */
package aifu.project.common_domain.dto.fine_dto;

public record IrreparableDamageFineCreateDTO(Long bookingId, Double amount) {
}
