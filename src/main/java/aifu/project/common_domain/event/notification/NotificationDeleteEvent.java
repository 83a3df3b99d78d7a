/*
 * Published on a book return, carrying the booking whose notifications go.
 */
package aifu.project.common_domain.event.notification;

public record NotificationDeleteEvent(Long bookingId) {
}
