/*
 * Creates and manages per-user dashboard alerts stored through ClbAlertRepository. checkNew asks
 * ProductService for the number of expired products and EmployeeService for the number of
 * employees due pay today. For each positive count it saves an alert of type "expired" or
 * "payday", unless one already exists for that user, date and type. Alerts start unchecked:
 * checkedAlert marks one as checked, viewExpiredAlert passes the expired type to a bulk repository
 * update, and listAlert returns the user's unchecked alerts. Every query is scoped to the session
 * username.
 */
package com.selranix.shop.admin.service.clbalert;

import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.component.DatatimeTool;
import com.selranix.shop.domain.app.alert.ClbAlert;
import com.selranix.shop.repository.clbalert.ClbAlertRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;
import com.selranix.shop.user.service.product.ProductService;

import datetime.Datetime;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service
public class CLBAlertService extends UserRepositoryService {

    @Autowired
    ProductService productService;

    @Autowired
    EmployeeService employeeService;

    @Autowired
    DatatimeTool datatimeTool;

    @Autowired
    ClbAlertRepository clbAlertRepository;

    @Autowired
    MessageSource messageSource;

    public CLBAlertService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public void checkNew(){
        System.out.println("checkNew()");
        // Today's date string is both the stored date and the lookup key for the once-per-day
        // check. Its format must therefore match the format earlier alerts were saved with.
        String today = Datetime.toDay2();
        
          // ktra sl product expired
        long expiredProduct = productService.countExpired();
        System.out.println("expiredProduct "+expiredProduct);
        if(expiredProduct > 0){

            List<ClbAlert> optional = clbAlertRepository.findByUser_UsernameAndDateAndType(mySessionInfo.getUsername(),today,"expired");
            // If an alert of this type was already saved today, a repeat call adds nothing. The
            // title keeps the count from the first call of the day even if the count rises later.
            if(optional.size() == 0){
                ClbAlert alert = new ClbAlert();
                alert.setChecked(false);
                alert.setDate(today);
                alert.setTime(System.currentTimeMillis());
                alert.setType("expired");
                alert.setUser(mySessionInfo.getCurrentUser());

                String text = "Sản phẩm hết hạn";
                // The title reads date, count, then label, e.g. "<today>, 3: Sản phẩm hết hạn".
                // The payday title below puts the label before the count.
                alert.setTitle(today+", "+expiredProduct+": "+text);
                clbAlertRepository.save(alert);
            }

        }

        // ktra sl nhan vien can tra luong

        long countpayday = employeeService.countPayDay(datatimeTool.getDay());
        System.out.println("countpayday "+countpayday);

        if(countpayday > 0){
            // Uses the same once-per-day guard as the expired check, keyed on type "payday".
            List<ClbAlert> optional = clbAlertRepository.findByUser_UsernameAndDateAndType(mySessionInfo.getUsername(),today,"payday");
            if(optional.size() == 0){
                ClbAlert alert = new ClbAlert();
                alert.setChecked(false);
                alert.setDate(today);
                alert.setTime(System.currentTimeMillis());
                alert.setType("payday");
                alert.setUser(mySessionInfo.getCurrentUser());

                String text = "Trả lương";
                alert.setTitle(today+", "+text+": "+countpayday);
                clbAlertRepository.save(alert);
            }

        }
       
    }

    public void checkedAlert(long id){

        // The lookup is restricted to the session user, so an id belonging to another user is not
        // found and nothing changes.
        Optional<ClbAlert> optional = clbAlertRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(),id);
        if(optional.isPresent()){

            ClbAlert alert = optional.get();
            alert.setChecked(true);
            clbAlertRepository.save(alert);
        }

    }

     public void viewExpiredAlert(){
        // Handles all of this user's "expired" alerts in a single repository call rather than by
        // id.
        clbAlertRepository.updateExpiredProductAlert(mySessionInfo.getUsername(),"expired");
    }
    
    public List<ClbAlert> listAlert(){
        // Only unchecked alerts are returned, so an alert drops out of this list once checkedAlert
        // has saved it as checked.
        return clbAlertRepository.findByUser_UsernameAndChecked(mySessionInfo.getUsername(), false);
    }
    
}
