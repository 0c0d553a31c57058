/*
 * Records and reclassifies automatic attendance entries for a user on a shift. save builds a new
 * entry from a timestamp and formats its date as dd/MM/yyyy. It then asks CheckShift.checkstart
 * whether the time is a check-in; if not, CheckShift.checkend picks the type and status. save
 * stores the entry only when no entry with the same date, username, type and shift id exists.
 * saveOff stores an absence entry the same way, while update reruns the classification on an
 * existing entry's creation time and saves unconditionally. Every stored entry is then passed to
 * the cache service, after the repository save.
 */
package com.selranix.shop.admin.service.autotimekeeping;

import com.selranix.shop.domain.app.employee.AutoTimekeeping;
import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.timekeeping.AutoTimeKeepingRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import datetime.CheckShift;

import java.util.Date;
import java.util.Optional;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EmployeeAutoTimekeepingService extends UserRepositoryService {

    @Autowired
    HttpSession httpSession;

    @Autowired
    EmployeeAutoTimekeepingCacheService employeeAutoTimekeepingCacheService;

    @Autowired
    AutoTimeKeepingRepository autoTimekeepingRepository;

    public EmployeeAutoTimekeepingService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public void save(User user, Shift shift, long currenttime) {

        AutoTimekeeping timekeeping = new AutoTimekeeping();
        timekeeping.setCreateTime(currenttime);
        // dateTime is built before the adjustment below, so the stored date and createTime keep
        // the real moment even when the classification time is moved back.
        Date dateTime = new Date(currenttime);
        // shift crosses midnight: shift the check time back by the shift duration
        if(shift.getEndcheck1() > shift.getStartcheck2()){
            // The subtraction is duration × 60,000 ms, reading duration as minutes: with 480,
            // 28,800,000 ms comes off, so a 02:00 check is classified as 18:00 of the previous
            // day. The cast truncates any fractional millisecond.
            currenttime = (long) (currenttime - shift.getDuration() * 60.0 * 1000.0);
        }
       // Deprecated Date accessors in the JVM default time zone: getMonth is zero-based, hence the
       // +1, and getYear counts from 1900, so 5 March 2024 becomes "05/03/2024".
       int currentdate = dateTime.getDate();
       int currentMonth = dateTime.getMonth() + 1;
       String datestring = currentdate < 10 ? "0"+currentdate : "" + currentdate;
       String monthstring = currentMonth < 10 ? "0"+currentMonth : "" + currentMonth;
       timekeeping.setUser(user);
       timekeeping.setShift(shift);
       String date = datestring+"/"+monthstring+"/"+(dateTime.getYear() + 1900);
       timekeeping.setDate(date);
       System.out.println(date + "-" + dateTime.getHours()+":"+dateTime.getMinutes());

       // Index 0 selects the check-in branch and index 1 marks that check-in as late.
       boolean[] startChecks = CheckShift.checkstart(currenttime, shift.getStartcheck1(), shift.getEndcheck1(), shift.getStartTime(), shift.getEndTime());

       if(startChecks[0]){
           timekeeping.setType("Vào ca");
            if(startChecks[1]){
                timekeeping.setStatus("Đi Trễ");
            }else{
                timekeeping.setStatus("Đúng giờ");
            }
            // A late check-in matches neither test, so no rate is set for it here.
            if(timekeeping.getStatus().equals("Đúng giờ")){
                timekeeping.setRate("Bình thường");
            }else if(timekeeping.getStatus().equals("La cà")){
                timekeeping.setRate("Tệ");
            }

       }else{
           // Outside check-in, index 0 is the type and index 1 the status; both feed the duplicate
           // lookup below.
           String[] endChecks = CheckShift.checkend(currenttime, shift.getStartTime(), shift.getEndTime(), shift.getDuration(), shift.getStartcheck2(), shift.getEndcheck2(), shift.getEndTimekeeping());
           timekeeping.setType(endChecks[0]);
           timekeeping.setStatus(endChecks[1]);
           if(timekeeping.getStatus().equals("Đúng giờ")){
               timekeeping.setRate("Bình thường");
           }else if(timekeeping.getStatus().equals("La cà")){
               timekeeping.setRate("Tệ");
           }

       }

       // Duplicate guard: one entry per date, username, type and shift id, so a repeated check of
       // the same kind that day is dropped without saving or caching.
       Optional<AutoTimekeeping> optional = autoTimekeepingRepository.findByDateAndUser_UsernameAndTypeAndShift_Id(
               timekeeping.getDate(), timekeeping.getUser().getUsername(),timekeeping.getType(),timekeeping.getShift().getId());
       if(optional.isEmpty()) {
           timekeeping = autoTimekeepingRepository.save(timekeeping);
           employeeAutoTimekeepingCacheService.cache(timekeeping);
       }
    }


    /**
     * The caller supplies the entity; only createTime, user, shift, date, status and rate are
     * overwritten, and the type is left as the caller set it. No midnight adjustment is applied
     * here.
     */
    public void saveOff(AutoTimekeeping timekeeping, User user, Shift shift, long currenttime) {

        timekeeping.setCreateTime(currenttime);
        Date dateTime = new Date(currenttime);

        int currentdate = dateTime.getDate();
        int currentMonth = dateTime.getMonth() + 1;
        String datestring = currentdate < 10 ? "0"+currentdate : "" + currentdate;
        String monthstring = currentMonth < 10 ? "0"+currentMonth : "" + currentMonth;
        timekeeping.setUser(user);
        timekeeping.setShift(shift);
        String date = datestring+"/"+monthstring+"/"+(dateTime.getYear() + 1900);
        timekeeping.setDate(date);

        timekeeping.setStatus("Vắng mặt");
        timekeeping.setRate("Bình thường");

        Optional<AutoTimekeeping> optional = autoTimekeepingRepository.findByDateAndUser_UsernameAndTypeAndShift_Id(
                timekeeping.getDate(), timekeeping.getUser().getUsername(),timekeeping.getStatus(),timekeeping.getShift().getId());

        if(optional.isEmpty()) {
            timekeeping = autoTimekeepingRepository.save(timekeeping);
            employeeAutoTimekeepingCacheService.cache(timekeeping);
        }

    }

    // update
    public void update(AutoTimekeeping timekeeping, Shift shift){

        // Classification uses the stored createTime rather than the current time, so changing the
        // shift regrades the original moment under the new shift's windows. The date field is not
        // recomputed.
        long currenttime = timekeeping.getCreateTime();
        if(shift.getEndcheck1() > shift.getStartcheck2()){
            currenttime = (long) (currenttime - shift.getDuration() * 60.0 * 1000.0);
        }

        timekeeping.setShift(shift);

        boolean[] startChecks = CheckShift.checkstart(currenttime, shift.getStartcheck1(), shift.getEndcheck1(), shift.getStartTime(), shift.getEndTime());
        if(startChecks[0]){
            timekeeping.setType("Vào ca");
            if(startChecks[1]){
                timekeeping.setStatus("Đi Trễ");
            }else{
                timekeeping.setStatus("Đúng giờ");
            }
            if(timekeeping.getStatus().equals("Đúng giờ")){
                timekeeping.setRate("Bình thường");
            }else if(timekeeping.getStatus().equals("La cà")){
                timekeeping.setRate("Tệ");
            }

        }else{
            String[] endChecks = CheckShift.checkend(currenttime, shift.getStartTime(), shift.getEndTime(), shift.getDuration(), shift.getStartcheck2(), shift.getEndcheck2(), shift.getEndTimekeeping());
            timekeeping.setType(endChecks[0]);
            timekeeping.setStatus(endChecks[1]);
            if(timekeeping.getStatus().equals("Đúng giờ")){
                timekeeping.setRate("Bình thường");
            }else if(timekeeping.getStatus().equals("La cà")){
                timekeeping.setRate("Tệ");
            }

        }

        // Unlike save, no lookup precedes this save; the returned entity is what gets cached.
        timekeeping = autoTimekeepingRepository.save(timekeeping);
        employeeAutoTimekeepingCacheService.cache(timekeeping);
    }
}
