/*
 * Saves, updates and looks up Shift entities scoped to the session user, and lists that user's
 * active-status shifts as ShiftInfo projections. Save and update set the session user as owner,
 * and update first checks that the id belongs to that user.
 */
package com.selranix.shop.admin.service.shift;

import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.repository.shift.ShiftRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import validate.ShiftInfo;

@Service
public class ShiftService extends UserRepositoryService {
    public ShiftService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }
    @Autowired
    ShiftRepository shiftepository;
    public Shift save(Shift shift){
        shift.setUser(mySessionInfo.getCurrentUser());
        return shiftepository.save(shift);
    }
    /**
     * Returns null without saving when the id is not among the session user's shifts, so callers
     * must handle null.
     */
    public Shift update(Shift shift){
        if(!findById(shift.getId()).isPresent()){
            return null;
        }
        shift.setUser(mySessionInfo.getCurrentUser());
        return shiftepository.save(shift);
    }
    public Optional<Shift> findById(long id){
            return shiftepository.findByUser_UsernameAndId(mySessionInfo.getUsername(),id);
    }
    /**
     * Prints the session username to standard output, then returns the user's shifts whose status
     * equals the fixed status literal, newest id first.
     */
    public List<ShiftInfo> active_shift(){
        System.out.println("mySessionInfo.getUsername() "+mySessionInfo.getUsername());
        return shiftepository.findByUser_UsernameAndStatusOrderByIdDesc(mySessionInfo.getUsername(),"Hoạt động");
    }
}
