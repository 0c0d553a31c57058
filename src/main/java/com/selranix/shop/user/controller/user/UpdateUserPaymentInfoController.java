/*
 * Stores the current session user's mode of payment and bank details from a posted form. The user
 * is saved first. The bank record is then either created from the form or updated on the user's
 * first existing one. The session info is refreshed at the end.
 */
package com.selranix.shop.user.controller.user;

import com.selranix.shop.domain.store.money.BankInformation;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.bill.BankInformationRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import constant.ResponseData;
import constant.ResponseMessage;
import constant.Tool;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import validate.BankInformationForm;

@RestController
@RequestMapping(value = "/thong-tin-thanh-toan")
public class UpdateUserPaymentInfoController {  
    @Autowired
    MySessionInfo mySessionInfo;
    @Autowired
    UserRepository userRepository;
    @Autowired
    BankInformationRepository bankInformationRepository;
    
    
    @PostMapping("")
    private ResponseMessage index(@RequestBody BankInformationForm bankInformationForm){   
        User u=mySessionInfo.getCurrentUser();
        if(u==null){return ResponseData.error;}
        // The form is serialized so that, when no bank record exists, Gson can rebuild it as a
        // BankInformation, carrying over fields whose names match.
        String json=Tool.gson.toJson(bankInformationForm);
        System.out.println(bankInformationForm.getModeOfPayment());
        u.setModeOfPayment(bankInformationForm.getModeOfPayment());
        // u is replaced by the saved instance, and its bank information set decides between
        // creating and updating.
        u=userRepository.save(u);
        Set<BankInformation>bs=u.getBankinformations();
        if(bs==null||bs.size()==0){    
            BankInformation b=Tool.gson.fromJson(json, BankInformation.class);
            b.setUser(u);bankInformationRepository.save(b);
        }else{
            // Only the first record the iterator yields is updated; any others stay untouched.
            BankInformation b=bs.iterator().next();
            b.setFullname(bankInformationForm.getFullname());
            b.setBankname(bankInformationForm.getBankname());
            b.setAddress(bankInformationForm.getAddress());
            b.setNumber(bankInformationForm.getNumber());
            bankInformationRepository.save(b);
        }
        mySessionInfo.refresh(); 
        return ResponseData.ok;
    } 
}
