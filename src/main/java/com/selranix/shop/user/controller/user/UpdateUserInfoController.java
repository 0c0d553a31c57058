/*
 * Updates the current user's profile, their money target for the current year and one address
 * record from a posted form. The user comes from userServiceCommon and its fields are copied from
 * the form. The year's MoneyTarget is then found or created and saved, and the user is saved. Next
 * the user's first XaPhuong, or a new one, gets ward data and an address and is saved. Last, the
 * session info is refreshed.
 */
package com.selranix.shop.user.controller.user;

import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.component.DatatimeTool;
import com.selranix.shop.domain.store.salesman.MoneyTarget;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.bill.MoneyTargetRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserServiceCommon;

import constant.ResponseData;
import constant.ResponseMessage;
import constant.Tool;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import validate.SaleManForm;

@RestController
@RequestMapping(value = "/thong-tin")
public class UpdateUserInfoController {
    @Autowired
	UserServiceCommon userServiceCommon;
    @Autowired
    SalemanService salemanService;
    @Autowired
    UserRepository userRepository;
    @Autowired
    XaPhuongDataRepository xaPhuongDataRepository;
    @Autowired
    MySessionInfo mySessionInfo;
    @Autowired
    MoneyTargetRepository moneyTargetRepository;
    @Autowired
    DatatimeTool datatimeTool;
    @Autowired
    XaPhuongRepository xaPhuongRepository;
    
    @PostMapping("")
    private ResponseMessage index(
            @RequestBody SaleManForm saleManForm){
        // With no current user, nothing is changed and an error response is returned.
        User u=userServiceCommon.getUser();
        if(u==null){
            return ResponseData.error;
        }
        System.out.println("saleManForm "+Tool.gson.toJson(saleManForm));
        u.setPhone(saleManForm.getPhone());u.setGender(saleManForm.getGender());
        u.setLastName(saleManForm.getLastname());u.setFirstName(saleManForm.getFirstname());
        // The same maxearn and maxuse values are also written to this year's MoneyTarget below, so
        // the user and the current-year target end up holding equal limits.
        u.setMaxearn(saleManForm.getMaxearn());u.setMaxuse(saleManForm.getMaxuse());
        u.setDeleteData(saleManForm.isDeleteData()); 
         
        // The lookup is keyed by username and the year from datatimeTool. In a year with no row
        // yet, a new target is built with that year and linked to the user, so earlier years' rows
        // are left as they were.
        Optional<MoneyTarget>opmt=moneyTargetRepository.findByUser_UsernameAndYear(u.getUsername(), datatimeTool.getYear());
        MoneyTarget mt=null;
        if(opmt.isPresent()){mt=opmt.get();}else{mt=new MoneyTarget();mt.setYear(datatimeTool.getYear());mt.setUser(u);}
        mt.setMaxearn(saleManForm.getMaxearn());
        mt.setMaxuse(saleManForm.getMaxuse());
        moneyTargetRepository.save(mt); 
        
        userRepository.save(u);
        XaPhuong xp=null;
        // Only whichever element the iterator returns first is edited; a user with no address gets
        // a new XaPhuong instead.
        if(u.getXaphuong().iterator().hasNext()){
            xp=u.getXaphuong().iterator().next();
        }else{
            xp=new XaPhuong();
        }

        
        try{ 
            System.out.println("saleManForm.getXaphuongid() "+saleManForm.getXaphuongid());
            // If the id matches no ward data, the ward and user links are not set, but the address
            // is still written and saved.
            Optional<XaPhuongData>optional=xaPhuongDataRepository.findById(saleManForm.getXaphuongid());
            if(optional.isPresent()){
                XaPhuongData xpd=optional.get();
                xp.setXaPhuongData(xpd);xp.setUser(u);
            }
            xp.setAddress(saleManForm.getAddress());
            // The user and money target saves above already ran, so an exception here returns
            // error without undoing them, and the session refresh is skipped.
            xaPhuongRepository.save(xp);
            mySessionInfo.refresh();            
            return ResponseData.ok;
        }catch(Exception exc){
            exc.printStackTrace();return ResponseData.error;
        }
        
    } 
}
