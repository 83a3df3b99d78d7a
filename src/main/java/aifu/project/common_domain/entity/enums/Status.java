/*
 * Booking lifecycle; only APPROVED bookings receive overdue fines.
 */
package aifu.project.common_domain.entity.enums;

public enum Status {
    APPROVED, RETURNED, LOST, IRREPARABLE_DAMAGE
}
