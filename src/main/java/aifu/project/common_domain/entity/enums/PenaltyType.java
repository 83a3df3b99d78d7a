/*
 * Kinds of fine; only OVERDUE fines are grown daily.
 */
package aifu.project.common_domain.entity.enums;

public enum PenaltyType {
    OVERDUE, LOST, IRREPARABLE_DAMAGE, DAMAGE
}
