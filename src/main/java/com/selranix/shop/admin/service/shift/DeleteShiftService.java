/*
 * Deletes Shift records owned by the session user, either by one id, by a list of ids or all at
 * once; deleteIdCommon and deleteAll check RoleConstant.deleteRole and then call deleteShift.
 * deleteShift first removes each AutoTimekeeping tied to the shift, then clears the manager's link
 * to the shift, and finally saves the shift with its links cleared and deletes it.
 */
package com.selranix.shop.admin.service.shift;

import com.selranix.shop.domain.app.employee.AutoTimekeeping;
import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.shift.ShiftRepository;
import com.selranix.shop.repository.timekeeping.AutoTimeKeepingRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteShiftService extends UserRepositoryService {

    public DeleteShiftService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }
    @Autowired
    ShiftRepository shiftepository;
    @Autowired
    UserRepository userRepository;

    @Autowired
    AutoTimeKeepingRepository autoTimeKeepingRepository;
    public void deleteId(long id){
        deleteIdCommon(id);
    }
    /**
     * Each id runs its own role check and ownership lookup; unknown ids and ids owned by other
     * users are skipped.
     */
    public void deleteIds(List<Long> ids){
        for (Long id:ids){
            deleteIdCommon(id);
        }
    }
    public void  deleteIdCommon(long id){
        if(!RoleConstant.deleteRole(mySessionInfo.getRole())){
            return;
        }
        // The repository takes the username first and the id second.
        Optional<Shift> optional=shiftepository.findByUser_UsernameAndId(mySessionInfo.getUsername(),id);
        if(optional.isPresent()){
            Shift shift=optional.get();
           deleteShift(shift);
        }
    }

    /**
     * Has no role or ownership check of its own, so callers must pass a shift already confirmed to
     * belong to the session user.
     */
    public void  deleteShift(Shift shift){
        Set<AutoTimekeeping> list=shift.getAutoTimekeeping();
        if(list!=null) {
            for (AutoTimekeeping item : list) {
                // The link to the shift is cleared and saved before the native delete removes the
                // timekeeping row by id.
                item.setShift(null);
                autoTimeKeepingRepository.save(item);
                autoTimeKeepingRepository.deleteByIdNative(item.getId());
            }
        }
        User manager=shift.getManager();
        // The manager's shift reference is cleared and saved first, so the shift can be deleted
        // while that User row remains.
        if(manager!=null){
            manager.setShift(null);
            this.userRepository.save(manager);
            shift.setManager(null);
        }
        // The shift is saved with timekeeping and manager cleared, so the stored row holds no
        // links when deleteById runs.
        shift.setAutoTimekeeping(null);
        shiftepository.save(shift);
        shiftepository.deleteById(shift.getId());
    }

    /**
     * Loads all of this user's shifts and removes each one through deleteShift; if there are none,
     * nothing happens.
     */
    public void deleteAll(){
        if(!RoleConstant.deleteRole(mySessionInfo.getRole())){
            return;
        }
        List<Shift> list=shiftepository.findByUser_Username(mySessionInfo.getUsername());
        for(Shift item:list){
            deleteShift(item);
        }
    }
}
