/*
 * Exposes four GET lookups under /co-so-kinh-doanh. Each passes its request parameters, and for
 * the first two also the session, straight to SalemanService and returns the result unchanged.
 */
package com.selranix.shop.user.controller.user;

import com.selranix.shop.admin.service.user.SalemanService;
import com.selranix.shop.domain.store.salesman.User;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/co-so-kinh-doanh")
public class UserForTimeKeeping {
    @Autowired
    SalemanService salemanService;
    
    @GetMapping(value = "/nhan-vien-de-cham-cong")
    public List<User> getUser(HttpSession httpSession,@RequestParam long id,@RequestParam String username) {
    	return salemanService.findAllChild(httpSession, id, username);
    }
    
    @GetMapping(value = "/tim-uid")
    public User getUserUid(HttpSession httpSession,@RequestParam long id,@RequestParam String uid) {
    	return salemanService.findChild(httpSession, id, uid);
    }
    
    @GetMapping(value = "/tim-phone")
    public long getPhone(@RequestParam String phone) {
    	// The long comes back as-is from the service, with no checks added here.
    	return salemanService.findByUser_UsernameAndPhone(phone);
    }
    
    @GetMapping(value = "/tim-email")
    public long getEmail(@RequestParam String email) {
    	return salemanService.findByUser_UsernameAndEmail(email);
    }
    
}
