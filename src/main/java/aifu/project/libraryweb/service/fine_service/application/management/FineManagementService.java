/*
 * Declares the fine operations: three manual fine creations, each from a booking id and an amount,
 * plus two bulk jobs that create overdue fines and grow their amounts. Every method is marked
 * transactional.
 */
package aifu.project.libraryweb.service.fine_service.application.management;

import aifu.project.common_domain.dto.fine_dto.DamageFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.DamageFineDTO;
import aifu.project.common_domain.dto.fine_dto.IrreparableDamageFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.LostFineCreateDTO;
import aifu.project.common_domain.dto.fine_dto.LostFineSummaryDTO;
import aifu.project.common_domain.entity.Librarian;

import org.springframework.transaction.annotation.Transactional;

public interface FineManagementService {

    @Transactional
    LostFineSummaryDTO createLostFine(LostFineCreateDTO lostFineCreateDTO);

    @Transactional
    LostFineSummaryDTO createIrreparableDamage(IrreparableDamageFineCreateDTO irreparableDamageFineCreateDTO);

    /**
     * Only the damage variant takes a librarian, because the booking is returned as part of
     * creating the fine.
     */
    @Transactional
    DamageFineDTO createDamageFine(DamageFineCreateDTO damageFineCreateDTO, Librarian librarian);

    @Transactional
    void updateAmountDailyFines();

    @Transactional
    void createDailyFinesForOverdueBookings();

}
