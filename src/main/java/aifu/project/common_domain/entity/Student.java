/*
 * Persisted student holding only a generated id, readable through its getter.
 */
package aifu.project.common_domain.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

import lombok.Getter;

@Entity
@Getter
public class Student {

    @Id
    @GeneratedValue
    private Long id;
}
