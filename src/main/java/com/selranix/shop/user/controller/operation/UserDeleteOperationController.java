/*
 * Handles GET requests under /co-so-kinh-doanh that remove operations through the injected
 * DeleteOperationService and then redirect. The single-id delete sends the browser back to the
 * Referer header only when isLocalReferrer accepts it. Every other route, and any rejected
 * referrer, redirects to the list page.
 */
package com.selranix.shop.user.controller.operation;

import com.selranix.shop.admin.service.operation.DeleteOperationService;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/co-so-kinh-doanh")
public class UserDeleteOperationController {
	@Autowired
	DeleteOperationService deleteOperationServie;
	@GetMapping("/xoa")
	public String deleteId(final HttpServletRequest request,@RequestParam long id) {
		String referrer = request.getHeader("referer");
		System.out.println("referrer "+referrer);
		deleteOperationServie.deleteId(id);
		// The delete has already run by this point, so a rejected referrer only changes where the
		// browser lands, not whether the record is removed.
		if (!isLocalReferrer(request, referrer)) {
			return "redirect:/co-so-kinh-doanh";
		}
		return "redirect:" + referrer;
	}

	private static boolean isLocalReferrer(HttpServletRequest request, String referrer) {
		if (referrer == null || referrer.isEmpty()) {
			return false;
		}
		try {
			URI uri = new URI(referrer);
			if (uri.getHost() != null) {
				String scheme = uri.getScheme();
				return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
						&& uri.getHost().equalsIgnoreCase(request.getServerName());
			}
			// A URI with a scheme but no host, such as urn:x, is rejected.
			if (uri.getScheme() != null) {
				return false;
			}
			// A relative reference must start with a single slash, because browsers can read a
			// leading // or /\ as the start of a host.
			return referrer.startsWith("/") && !referrer.startsWith("//") && !referrer.startsWith("/\\");
		} catch (URISyntaxException e) {
			// A referrer that cannot be parsed, for example one containing a space, falls back to
			// the list page.
			return false;
		}
	}
	
	@GetMapping("/xoa-nhieu")
	public String deleteIds(@RequestParam List<Long> ids) {
		deleteOperationServie.deleteIds(ids);
		return "redirect:/co-so-kinh-doanh";
	}
	
	@GetMapping("/xoa-het")
	public String deleteAll() {
		deleteOperationServie.deleteAll();
		return "redirect:/co-so-kinh-doanh";
	}
	@GetMapping("/xoa-het-du-lieu")
	public String deleteAllWithData() {
		deleteOperationServie.deleteAllWithData();
		return "redirect:/co-so-kinh-doanh";
	}
}
