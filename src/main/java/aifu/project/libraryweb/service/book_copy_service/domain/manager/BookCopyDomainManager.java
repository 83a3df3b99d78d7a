package aifu.project.libraryweb.service.book_copy_service.domain.manager;

import aifu.project.common_domain.entity.BookCopy;
import aifu.project.common_domain.entity.enums.BookCopyStatus;

import org.springframework.stereotype.Service;

/**
 * The copy is managed by the caller's transaction, which writes the new status on commit.
 */
@Service
public class BookCopyDomainManager {

    public void updateStatus(BookCopy copy, BookCopyStatus status) {
        copy.setStatus(status);
    }
}
