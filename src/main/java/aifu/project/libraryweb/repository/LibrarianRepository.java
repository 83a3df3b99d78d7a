/*
 * Plain JPA repository for Librarian rows, with no custom queries.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.entity.Librarian;

import org.springframework.data.jpa.repository.JpaRepository;

public interface LibrarianRepository extends JpaRepository<Librarian, Long> {
}
