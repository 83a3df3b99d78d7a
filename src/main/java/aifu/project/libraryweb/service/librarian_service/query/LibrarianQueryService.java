/*
 * Fetches a librarian by id for callers that need the entity, throwing EntityNotFoundException
 * with the id in its message when no row matches.
 */
package aifu.project.libraryweb.service.librarian_service.query;

import aifu.project.common_domain.entity.Librarian;
import aifu.project.libraryweb.repository.LibrarianRepository;

import jakarta.persistence.EntityNotFoundException;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class LibrarianQueryService {

    private final LibrarianRepository librarianRepository;

    public Librarian findById(Long id) {
        return librarianRepository.findById(id)
                .orElseThrow(() -> new EntityNotFoundException("Kutubxonachi topilmadi: " + id));
    }
}
