/*
 * Plain JPA repository for History rows, with no custom queries.
 */
package aifu.project.libraryweb.repository;

import aifu.project.common_domain.entity.History;

import org.springframework.data.jpa.repository.JpaRepository;

public interface HistoryRepository extends JpaRepository<History, Long> {
}
