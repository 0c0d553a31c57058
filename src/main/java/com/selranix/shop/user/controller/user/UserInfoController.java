/*
 * Serves the current seller's details, their money targets, per-user interface settings and a
 * session-expiry check. Most endpoints start from userServiceCommon.getUser(), while the settings
 * endpoints use the logged-in user from the session. Interface settings live in the user's
 * webSetting field as a JSON map of string to boolean. One endpoint reads that map, sets one key
 * and saves it back; another only reads it.
 */
package com.selranix.shop.user.controller.user;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.domain.store.salesman.MoneyTarget;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.bill.MoneyTargetRepository;
import com.selranix.shop.user.service.category.CategoryService;
import com.selranix.shop.user.service.common.UserServiceCommon;

import constant.Tool;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import output.UserInfo;

@RestController
@RequestMapping(value = "/nha-ban-hang")
public class UserInfoController {    
    @Autowired
    UserServiceCommon userServiceCommon;
    @Autowired
    CategoryService categoryService;
    @Autowired
    MoneyTargetRepository moneyTargetRepository;
    
    @GetMapping(value = "/thong-tin")
    private UserInfo index(HttpSession httpSession){
        User u=userServiceCommon.getUser();
        // No current user yields a null body instead of a UserInfo.
        if(u==null){return null;}
        UserInfo userInfo=new UserInfo();
        userInfo.setId(u.getId());
        String loginUser=(String)httpSession.getAttribute("loginUser");
        // When the session login differs from u's username, the displayed name is the logged-in
        // account's, while id, username, limits and deleteData still come from u.
        if(loginUser.equals(u.getUsername())){
            userInfo.setName(u.getFirstName()+" "+u.getLastName());
        }else{
            User loggedUser=userServiceCommon.loggedUser(loginUser);
            userInfo.setName(loggedUser.getFirstName()+" "+loggedUser.getLastName());
        }
        userInfo.setUsername(u.getUsername());
        userInfo.setMaxearn(u.getMaxearn());userInfo.setMaxuse(u.getMaxuse());
        userInfo.setDeleteData(u.isDeleteData());
        userInfo.setCategories(categoryService.getAll());
        return userInfo;
    }
    
    @GetMapping("/money-target")
    private Set<MoneyTarget> allMoneyTarget(){
        User u=userServiceCommon.getUser();
        return u.getMoneyTarget();
    }
    
    @GetMapping("/sua-giao-dien")
    public void chinhgiaodien(@RequestParam String key,@RequestParam boolean value,HttpSession httpSession) {
    	User u=userServiceCommon.loggedUser(httpSession);
    	Map<String, Boolean>webSetting=null;
    	// A null setting starts as an empty map. For example, a stored {"dark":true} with key menu
    	// and false becomes {"dark":true,"menu":false}, and an existing key is overwritten.
    	if(u.getWebSetting()==null) {
    		webSetting=new HashMap<String, Boolean>();
    	}else {
    		webSetting=Tool.gson.fromJson(u.getWebSetting(), new TypeToken<Map<String, Boolean>>(){}.getType());
    	}
    	webSetting.put(key, value);
    	String newsetting=Tool.gson.toJson(webSetting);
    	System.out.println("new setting "+newsetting);
    	u.setWebSetting(newsetting);
    	// The updated JSON is saved through the repository exposed by userServiceCommon.
    	userServiceCommon.getUsersRepository().save(u);
    }
    
    @GetMapping("/cai-dat-giao-dien")
    public Map<String, Boolean>caidatweb(HttpSession httpSession) {
    	User u=userServiceCommon.loggedUser(httpSession);
    	// A null setting is returned as an empty map, the same starting point the writer uses.
    	if(u.getWebSetting()==null) {
    		return new HashMap<String, Boolean>();
    	}
    	return Tool.gson.fromJson(u.getWebSetting(), new TypeToken<Map<String, Boolean>>(){}.getType());
    }
    
    @GetMapping("/het-gio-phien")
    public boolean expired() {
        User u=userServiceCommon.getUser();
        // true means no current user could be obtained.
        if(u==null){return true;}return false;
    }
}
