/*
 * States a book copy can be in, stored by name.
 */
package aifu.project.common_domain.entity.enums;

public enum BookCopyStatus {
    AVAILABLE, LOST, IRREPARABLE_DAMAGE
}
