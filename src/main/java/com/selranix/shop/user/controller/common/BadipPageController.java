/*
 * Serves the fixed pages shown for a rejected IP address or a missing role.
 */
package com.selranix.shop.user.controller.common;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;

@Controller
public class BadipPageController {

  @GetMapping(value = "/bad-ip")
  public String badip() {
    return "lte/user/operation/badip";
  }

  @GetMapping(value = "/bad-role")
  public String badrole() {
    return "lte/user/operation/badrole";
  }
}
