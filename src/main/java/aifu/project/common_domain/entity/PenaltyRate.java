/*
 * Persisted per-day overdue price; only the first row flagged active is used, so several active
 * rows leave the pick to the database.
 */
package aifu.project.common_domain.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Entity
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class PenaltyRate {

    @Id
    @GeneratedValue
    private Long id;

    private Double pricePerDay;

    private boolean active;
}
