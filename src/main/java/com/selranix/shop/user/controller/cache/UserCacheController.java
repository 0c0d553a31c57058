/*
 * Handles the seller's cache-clearing page. A request without a type lists the cache types, "all"
 * clears every cache, and any other value clears just that type through CacheCleaner. Both
 * clearing paths redirect back to the listing.
 */
package com.selranix.shop.user.controller.cache;

import com.selranix.shop.admin.service.cache.CacheCleaner;

import constant.CacheConstants;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = { "/nha-ban-hang/xoa-cache" })
public class UserCacheController {
  @Autowired
  CacheCleaner cacheCleaner;

  @GetMapping(value = "")
  public String action(@RequestParam(required = false) String type, Model model) {
    // With no type the page only renders the choices from CacheConstants.cacheTypes and clears
    // nothing.
    if (type == null) {
      model.addAttribute("types", CacheConstants.cacheTypes);
      return "lte/user/cache/type";
    }
    if (type.equals("all")) {
      cacheCleaner.deleteAll();
      return "redirect:/nha-ban-hang/xoa-cache";
    }
    // Any other string, including one not in the listed types, goes to deleteType unchanged.
    cacheCleaner.deleteType(type);

    // Redirecting instead of rendering keeps a browser refresh from repeating the delete.
    return "redirect:/nha-ban-hang/xoa-cache";
  }

}
