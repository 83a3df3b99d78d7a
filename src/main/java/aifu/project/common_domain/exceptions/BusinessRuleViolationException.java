/*
 * Unchecked error for a request the domain rules refuse, carrying a message.
 */
package aifu.project.common_domain.exceptions;

public class BusinessRuleViolationException extends RuntimeException {

    public BusinessRuleViolationException(String message) {
        super(message);
    }
}
