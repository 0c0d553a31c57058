/*
 * Serves one GET that gathers dashboard figures into a map keyed neworder, total, sale, buy,
 * customer and logins. Order and customer counts come straight from their services. The sale and
 * buy figures are sums over product lists. The login list depends on whether the session names a
 * logged-in user.
 */
package com.selranix.shop.user.controller.user;

import com.selranix.shop.admin.service.login.LoginService;
import com.selranix.shop.domain.app.login.Login;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.user.service.customer.CustomerService;
import com.selranix.shop.user.service.order.OrderService;
import com.selranix.shop.user.service.product.ProductService;
import com.selranix.shop.user.service.saleproduct.SaleProductService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/nha-ban-hang")
public class UseDashboardRestController {  
    @Autowired
    OrderService orderService;
    @Autowired
    LoginService loginService;
    @Autowired
    ProductService productService;
    @Autowired
    CustomerService customerService;
    @Autowired
    SaleProductService saleProductService;
    
    @GetMapping("/dashboard-json")
    private Map<String, Object> index(HttpSession httpSession){
        Map<String, Object>model=new HashMap<>();
        model.put("neworder", orderService.countNew());
        model.put("total", orderService.countRows());
        List<Product>sales=productService.findsaledProduct();
        // s is reused for both sums and reset to 0 before the buy total. For example, sold
        // products with sale 100 and 250 give sale 350.
        double s=0;
        for(Product sale:sales){
            s=s+sale.getSale();
        }
        model.put("sale", s);
        s=0;
        Set<Product>total=productService.findImportFinish();
        for(Product item:total){
            s=s+item.getBuy();
        }
        model.put("buy", s);
        
        
        model.put("customer", customerService.countRows());
        
        List<Login>logins=null;
        // A session holding loginUser gets that user's recent logins; otherwise the no-argument
        // lastLogin result is used.
        String loginUser=(String)httpSession.getAttribute("loginUser");
        if(loginUser!=null){
            logins=loginService.lastLogin(loginUser);
        }else{
            logins=loginService.lastLogin();
        }
        System.out.println("logins "+logins.size());
        model.put("logins", logins);
        
        return model;
    } 
}
