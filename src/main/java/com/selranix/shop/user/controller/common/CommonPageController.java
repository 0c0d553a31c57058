/*
 * Decides where a user lands after logging in. When the session holds a login time, it first
 * records a Login row with time, IP and user, then removes the login-tracking session attributes.
 * It then calls mediaService.clean and redirects by role. The root path forwards here.
 */
package com.selranix.shop.user.controller.common;

import com.selranix.shop.admin.service.clbalert.CLBAlertService;
import com.selranix.shop.admin.service.fee.FeeService;
import com.selranix.shop.admin.service.fee.PricesService;
import com.selranix.shop.admin.service.media.MediaService;
import com.selranix.shop.domain.app.login.Login;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.login.LoginRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.order.OrderService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
public class CommonPageController {
  @Autowired
  MySessionInfo mySessionInfo;
  @Autowired
  UserRepository userRepository;
  @Autowired
  OrderService orderService;
  @Autowired
  LoginRepository loginRepository;
  @Autowired
  FeeService feeService;
  @Autowired
  MediaService mediaService;
  @Autowired
  PricesService pricesService;
  @Autowired
  CLBAlertService cLBAlertService;


  @GetMapping(value = "/login-success")
  public String success(HttpServletRequest request,
      RedirectAttributes redirAttrs, HttpSession httpSession, Model model) {
    System.out.println("/login-success");
    String role = mySessionInfo.getRole();
    // Without a role in the session the user is sent back to the login page.
    if (role == null) {
      return "redirect:/login";
    }

    userRepository.findByUsername(mySessionInfo.getUsername());
    // The login record is written only when the session carries "logintime", so a later visit
    // without it skips recording.
    Object ojb = httpSession.getAttribute("logintime");
    String logintime = null;
    if (ojb != null) {
      logintime = ojb.toString();
      System.out.println("logintime " + logintime);
    }

    if (logintime != null) {
      String ms = null;
      try {
        Login login = new Login();
        login.setTime(Long.valueOf(httpSession.getAttribute("logintime").toString()));
        login.setIp(request.getRemoteAddr());
        // ROLE_USER records the current user; any other role looks up the user named by the
        // session's "loginUser" attribute.
        if (role.equals("ROLE_USER")) {
          login.setUser(mySessionInfo.getCurrentUser());
        } else {
          String loginUser = (String) httpSession.getAttribute("loginUser");
          login.setUser(mySessionInfo.loginedUser(loginUser));
        }
        System.out.println("save login");
        loginRepository.save(login);
      } catch (Exception exc) {
        ms = exc.getMessage() != null ? exc.getMessage() : exc.toString();
        System.out.println(ms);
      }
      // The tracking attributes are removed even when saving failed, so the same login is not
      // recorded again on the next visit.
      httpSession.removeAttribute("logintime");
      httpSession.removeAttribute("ip");
      httpSession.removeAttribute("countLogin");
      // A failed save ends on the error view instead of the role redirect.
      if (ms != null) {
        return "lte/error/admin";
      }
    }

    System.out.println("mediaService.clean();");
    mediaService.clean();

    // Roles are matched by substring, and ADMIN is tested first, so a role containing both ADMIN
    // and EMPLOYEE_TIMEKEEPING goes to the dashboard.
    if (role.indexOf("ADMIN") != -1) {
      System.out.println("redirect:/admin/dashboard");
      return "redirect:/admin/dashboard";
    }

    if (role.indexOf("EMPLOYEE_TIMEKEEPING") != -1) {
      return "redirect:/nhan-vien-tu-cham-cong/them";
    }

    boolean check = false;
    System.out.println("check " + check);
    if (check) {
      return "redirect:/nha-ban-hang/bang-phi";
    }

    // Any role matching neither substring lands on the seller home page.
    return "redirect:/nha-ban-hang";
  }


  /**
   * The empty path sends every visit through the login-success routing.
   */
  @GetMapping(value = "")
  public String home(RedirectAttributes redirAttrs) {
    return "redirect:/login-success";
  }

}
