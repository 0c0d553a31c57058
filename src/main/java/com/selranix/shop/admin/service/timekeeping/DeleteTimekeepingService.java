/*
 * Deletes timekeeping records for the session user. The derived repository deletes filter on the
 * session username through Employee.Operation.User, so each call only matches records of employees
 * that belong to that user. Every public method first checks the session role with
 * RoleConstant.deleteRole. When that check fails, the method returns without deleting anything and
 * without any error.
 */
package com.selranix.shop.admin.service.timekeeping;

import com.selranix.shop.repository.timekeeping.TimekeepingRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteTimekeepingService extends UserRepositoryService {


    @Autowired
    TimekeepingRepository timekeepingRepository;

    public DeleteTimekeepingService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public void deleteId(long employee, long id) {
        if (!RoleConstant.deleteRole(mySessionInfo.getRole())) return;
        timekeepingRepository.deleteByEmployee_Operation_User_UsernameAndId(mySessionInfo.getUsername(), id);
    }

    /**
     * Each id is deleted in its own repository call, so an empty list deletes nothing.
     */
    public void deleteIds(long employee, List<Long> ids) {
        if (!RoleConstant.deleteRole(mySessionInfo.getRole())) return;
        for (Long id : ids) {
            timekeepingRepository.deleteByEmployee_Operation_User_UsernameAndId(mySessionInfo.getUsername(), id);
        }
    }

    /**
     * Here id is an employee id, not a record id. Every timekeeping row of that employee under the
     * session user is removed.
     */
    public void deleteAll(long id) {
        if (!RoleConstant.deleteRole(mySessionInfo.getRole())) return;
        timekeepingRepository.deleteByEmployee_Operation_User_UsernameAndEmployee_Id(mySessionInfo.getUsername(), id);
    }
}
