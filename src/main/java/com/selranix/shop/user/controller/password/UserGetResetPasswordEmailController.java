/*
 * Runs a two-step password change tied to the session attribute "changePassword". The GET handler
 * shows the email form, except that a current role containing "USER" is redirected to
 * "/nha-ban-hang". The first POST, when answer is 2, stores the submitted username in the session
 * and renders the new-password form with localized labels. Any other answer flashes an error and
 * redirects to login. The second POST reads that username, requires matching passwords and a
 * question and answer equal to the user's stored properties, then saves a BCrypt hash and clears
 * the attribute.
 */
package com.selranix.shop.user.controller.password;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping(value = {"/doi-mat-khau"})
public class UserGetResetPasswordEmailController {
	@Autowired
	BCryptPasswordEncoder bCryptPasswordEncoder;
	@Autowired
	MySessionInfo mySessionInfo;
	@Autowired
	UserRepository userRepository;
	@Autowired
	MessageSource messageSource;

	@GetMapping(value = {""})
	public String sendEmail() {
		String role = mySessionInfo.getRole();
		System.out.println("CommonPageController role " + role);

		// USER SE DUOC BO QUA
		if (role != null && role.indexOf("USER") != -1) {
			return "redirect:/nha-ban-hang";
		}
		return "lte/user/changepassword/fillemail";
	}

	@PostMapping(value = {""})
	public String sendEmail(@RequestParam int answer, @RequestParam String user,
							Model model, HttpSession httpSession, @CookieValue(value = "lang", defaultValue = "vi_VN") String lang,
							RedirectAttributes redirectAttributes) {
		// Any value other than 2 ends the flow here, and no session attribute is set.
		if (answer == 2) {
			// The whole cookie value, "vi_VN" by default, becomes the language of the Locale and
			// is not split into language and country.
			Locale locale = new Locale(lang);
			httpSession.setAttribute("changePassword", user);
			// The display texts serve as message codes, and no default is passed, so a code
			// missing from the bundles makes getMessage throw.
			model.addAttribute("lang_require", messageSource.getMessage("This field is required.", null, locale));
			model.addAttribute("lang_newpassword", messageSource.getMessage("Nhập mật khẩu mới", null, locale));
			model.addAttribute("lang_submit", messageSource.getMessage("Chấp nhận", null, locale));
			model.addAttribute("message", "Vui lòng kiểm tra xác thực email");
			return "lte/user/changepassword/newpassword";
		} else {
			redirectAttributes.addFlashAttribute("error", "sai xác thực email");
			return "redirect:/login";
		}
	}

	@PostMapping(value = {"/mat-khau-moi"})
	public String newpassword(@RequestParam String password, @RequestParam String repassword,
							  @RequestParam String securityQuestion, @RequestParam String securityAnswer, Model model, HttpSession httpSession) {
		String role = mySessionInfo.getRole();
		System.out.println("CommonPageController role " + role);

		// USER SE DUOC BO QUA
		if (role != null && role.indexOf("USER") != -1) {
			return "redirect:/nha-ban-hang";
		}
		// The attribute exists only after the first POST took the answer == 2 branch, so a direct
		// post to this URL falls through to the login redirect.
		if (httpSession.getAttribute("changePassword") != null) {
			if (password != null && repassword != null && repassword.equals(password)) {

				// This check runs after the passwords match, so an empty answer keeps the session
				// attribute and re-renders the form with an "answer" prompt.
				if (securityAnswer.length() == 0) {

					model.addAttribute("answer", "Trả lời câu hỏi bảo mật");
					return "lte/user/changepassword/newpassword";
				}
				// check password and security question and answer
				String user=httpSession.getAttribute("changePassword").toString();
				// An unknown username skips the update and reaches the final redirect with the
				// attribute still set.
				User u=userRepository.findByUsername(user);

				if(u!=null){
					Map<String, String> p=u.getProperties();
					String question=p.get("question");
					String answer=p.get("answer");
					// Both values are compared exactly and case-sensitively, and a user lacking
					// either property always fails.
					if(question!=null && answer!=null && securityQuestion.equals(question) && securityAnswer.equals(answer)){
						// repassword is equal to password at this point, so either one could be
						// hashed.
						u.setPassword(bCryptPasswordEncoder.encode(repassword));
						userRepository.save(u);

						// The attribute is removed only on success, so a wrong answer can be
						// retried in the same session.
						httpSession.removeAttribute("changePassword");
						return "redirect:/login";
					}else{
						model.addAttribute("error", "Có lỗi");
						return "lte/user/changepassword/newpassword";
					}

				}

			}
		}
		// Reached with no attribute, null or mismatched passwords, or no user found.
		return "redirect:/login";
	}
}
