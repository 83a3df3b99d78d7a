/*
 * Published on a book return with the booking and librarian ids.
 */
package aifu.project.common_domain.event.history;

public record HistoryCreateEvent(Long bookingId, Long librarianId) {
}
