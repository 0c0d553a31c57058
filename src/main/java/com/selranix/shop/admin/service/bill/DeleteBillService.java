/*
 * Deletes the session user's bills, one, several or all, and evicts them from the BillReport
 * cache. Every delete path first checks RoleConstant.deleteRole on the session role and returns
 * without deleting or logging if it fails, then writes an app log entry. Single deletes load the
 * bill scoped to the user, clear its employee and operation links, save, then delete by id.
 * deleteAll fetches the user's bill ids, removes their relations, then deletes those rows in bulk.
 */
package com.selranix.shop.admin.service.bill;

import com.selranix.shop.admin.service.applog.AppLogServicePagination;
import com.selranix.shop.admin.service.cache.CacheCleaner;
import com.selranix.shop.domain.app.bill.Bill;
import com.selranix.shop.repository.bill.BillRepository;
import com.selranix.shop.repository.transaction.delete.DeleteBillRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

@Service
public class DeleteBillService extends UserRepositoryService {

    @Autowired
    BillRepository billRepository;

    @Autowired
    DeleteBillRepository deleteBillRepository;

    @Autowired
    CacheCleaner cacheCleaner;

    @Autowired
    AppLogServicePagination appLogService;

    public DeleteBillService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    @CacheEvict(value = "BillReport" , key = "#id")
    public void deleteId(long id) {
        deleteIdCommon(id);
    }

    @CacheEvict(value  = "BillReport" , allEntries = true)
    public void deleteIds(List<Long> ids) {
        for (Long id: ids) {
            deleteIdCommon(id);
        }
    }

    @CacheEvict(value  = "BillReport" , allEntries = true)
    public void deleteAll() {
        if(!RoleConstant.deleteRole(mySessionInfo.getRole())) return;
        appLogService.newLog("Xóa hết phiếu chi");
        // Ids are fetched first; relations are removed before the rows themselves are deleted.
        List<Long> ids = deleteBillRepository.getIds(mySessionInfo.getUsername());
        deleteBillRepository.removeRelation(ids);
        deleteBillRepository.deleteIds(ids);
    }

    @CacheEvict(value  = "BillReport" , allEntries = true)
    public void deleteAllWithData(){
        deleteAll();
    }

    @CacheEvict(value = "BillReport" , key = "#id")
    private void deleteIdCommon(long id) {
        if(!RoleConstant.deleteRole(mySessionInfo.getRole())) return;
        appLogService.newLog("Xóa phiếu chi, "+ " id= "+ id);
        // The lookup is scoped to the session user, so an id belonging to another user's bill is
        // skipped silently.
        Optional<Bill> optional = findById(id);
        if(optional.isPresent()) {
            Bill bill = optional.get();
            bill.getEmployee();
            // detach relations before deleting
            bill.setEmployee(null);
            bill.setOperation(null);
            // The cleared links are persisted before deleteById runs on the saved bill's id.
            bill = billRepository.save(bill);
            billRepository.deleteById(bill.getId());
        }

    }

    public Optional<Bill> findById(long id){
        return billRepository.findByOperation_User_UsernameAndId(mySessionInfo.getUsername(), id);
    }
}
