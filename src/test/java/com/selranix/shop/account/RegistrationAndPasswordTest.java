/*
 * Checks seller self-registration, changing one's own password and the forgotten-password reset,
 * each through the real HTTP endpoints, then reads the stored user back through the repositories.
 * newOwner registers a fresh name and asserts the redirect to the seller home, so each test starts
 * from an account it owns alone. Passwords are checked with the BCrypt encoder's matches against
 * the stored hash. The password-change test posts through MockMvc with a signed-in session, so it
 * can read the model attributes the controller sets.
 */
package com.selranix.shop.account;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.selranix.shop.AppTest;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;

import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

/** Seller self-registration, changing the own password and the forgotten-password way back in. */
public class RegistrationAndPasswordTest extends AppTest {

	static final String PASSWORD = "matkhau1";

	@Autowired
	UserRepository userRepository;
	@Autowired
	CustomerRepository customerRepository;
	@Autowired
	ShippingUnitRepository shippingUnitRepository;
	@Autowired
	BCryptPasswordEncoder passwordEncoder;

	private HttpResponse<String> register(String username, String password, String repassword) throws Exception {
		// The values are joined into the form body without URL encoding, unlike the text passed
		// through enc.
		return httpPost("/dang-ki-thanh-vien", "username=" + username + "&password=" + password + "&repassword=" + repassword);
	}

	private String newOwner() throws Exception {
		// The System.nanoTime suffix gives each call a different name, so tests do not collide
		// with accounts left by earlier tests.
		String username = "chu" + System.nanoTime();
		// A successful registration answers with a redirect to /nha-ban-hang; asserting it here
		// stops any caller early if registration breaks.
		assertTrue(location(register(username, PASSWORD, PASSWORD)).endsWith("/nha-ban-hang"));
		return username;
	}

	private static String enc(String s) {
		// UTF-8 form encoding, so Vietnamese letters survive in a form body; a space becomes '+'.
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	@Test
	void aRegisteredOwnerHasItsDefaultsAndSignsIn() throws Exception {
		assertTrue(httpGet("/dang-ki-thanh-vien").body().contains("name=\"repassword\""));
		String username = newOwner();
		User user = userRepository.findByUsername(username);
		// The assert takes whichever role the set's iterator yields first and expects it to be
		// ROLE_USER.
		assertEquals("ROLE_USER", user.getRole().iterator().next().getName());
		// BCrypt salts each hash, so the stored value is compared through matches rather than
		// equality.
		assertTrue(passwordEncoder.matches(PASSWORD, user.getPassword()));
		// Registration also creates a default customer for the new owner with this placeholder
		// full name and a code beginning with KH.
		Customer customer = customerRepository.findByUser_UsernameAndFullname(username, "Không xác định");
		assertTrue(customer.getCode().startsWith("KH"));
		// It also creates a shipping unit, expected first in the owner's list.
		assertEquals("Tự giao hàng", shippingUnitRepository.findByUser_Username(username).get(0).getName());

		// Sign-in redirects to /login-success, which in turn redirects a seller to /nha-ban-hang.
		assertTrue(location(signIn(username, PASSWORD)).endsWith("/login-success"));
		assertTrue(location(httpGet("/login-success")).endsWith("/nha-ban-hang"));
		assertEquals(200, httpGet("/nha-ban-hang").statusCode());
		assertEquals(200, httpGet("/cai-dat").statusCode());
	}

	@Test
	void aTakenNameUnequalOrMissingPasswordsShowTheFormAgain() throws Exception {
		String taken = register(OWNER, PASSWORD, PASSWORD).body();
		// The body is passed as the failure message so the rendered form shows up when the text is
		// missing.
		assertTrue(taken.contains("Tên đăng nhập đã có người dùng"), taken);

		String username = "chu" + System.nanoTime();
		assertTrue(register(username, PASSWORD, PASSWORD + "x").body().contains("Mật khẩu nhập lại không giống nhau"));
		String empty = register("", "", "").body();
		assertTrue(empty.contains("Vui lòng nhập tên đăng nhập") && empty.contains("Vui lòng nhập mật khẩu"));
		// Neither refused attempt may have created the fresh name.
		assertNull(userRepository.findByUsername(username));
		assertNull(userRepository.findExistUsername(username), "a name no one has is free");
		// The refused re-registration of OWNER must leave its stored hash untouched.
		assertTrue(passwordEncoder.matches(OWNER_PASSWORD, userRepository.findByUsername(OWNER).getPassword()));
	}

	@Test
	void theOwnerChangesItsPasswordAfterTheChecks() throws Exception {
		String username = newOwner();
		MockHttpSession session = session(username, PASSWORD);
		// Each row holds the old password, new password, confirmation and security answer, then
		// the model attribute the controller must set; for example the second row's four-letter
		// new password must produce errorLength.
		String[][] wrong = { { "sai-mat-khau", "moi12345", "moi12345", "A", "erroroldpassword" },
				{ PASSWORD, "ngan", "ngan", "A", "errorLength" }, { PASSWORD, "moi12345", "moi54321", "A", "errorconfirm" },
				{ PASSWORD, "moi12345", "moi12345", "", "answer" } };
		// Every refused attempt must set its error attribute and never success; the one session is
		// reused for all of them.
		for (String[] w : wrong) {
			mvc.perform(post("/nha-ban-hang/doi-mat-khau").session(session).param("oldpassword", w[0]).param("newpassword", w[1])
					.param("confirmpassword", w[2]).param("securityQuestion", "Q").param("securityAnswer", w[3]))
					.andExpect(model().attributeExists(w[4])).andExpect(model().attributeDoesNotExist("success"));
		}
		// After four refusals the original password still matches.
		assertTrue(passwordEncoder.matches(PASSWORD, userRepository.findByUsername(username).getPassword()));

		mvc.perform(post("/nha-ban-hang/doi-mat-khau").session(session).param("oldpassword", PASSWORD).param("newpassword", "moi12345")
				.param("confirmpassword", "moi12345").param("securityQuestion", "Con mèo tên gì").param("securityAnswer", "Mun"))
				.andExpect(model().attributeExists("success"));
		User user = userRepository.findByUsername(username);
		// The question posted with the change is stored in the user's properties map under
		// "question".
		assertEquals("Con mèo tên gì", user.getProperties().get("question"));
		// The old password now fails: sign-in redirects to /login?error.
		assertTrue(location(signIn(username, PASSWORD)).contains("/login?error"));
		assertTrue(location(signIn(username, "moi12345")).endsWith("/login-success"));
	}

	@Test
	void aForgottenPasswordIsResetWithTheSecurityAnswer() throws Exception {
		String username = newOwner();
		User user = userRepository.findByUsername(username);
		// Question and answer are written straight into the properties map, where the
		// forgotten-password path reads them.
		user.getProperties().put("question", "Con mèo tên gì");
		user.getProperties().put("answer", "Mun");
		userRepository.save(user);

		assertTrue(httpGet("/doi-mat-khau").body().contains("name=\"answer\""));
		// answer=3 redirects to /login, while answer=2 returns a page linking to the new-password
		// step.
		assertTrue(location(httpPost("/doi-mat-khau", "answer=3&user=" + username)).endsWith("/login"));
		assertTrue(httpPost("/doi-mat-khau", "answer=2&user=" + username).body().contains("/doi-mat-khau/mat-khau-moi"));
		// The question is URL-encoded because of its Vietnamese letters; each attempt appends its
		// own answer.
		String form = "password=moi12345&repassword=moi12345&securityQuestion=" + enc("Con mèo tên gì") + "&securityAnswer=";
		assertTrue(httpPost("/doi-mat-khau/mat-khau-moi", form + "Vang").body().contains("Có lỗi"));
		// A wrong answer leaves the stored password unchanged.
		assertTrue(passwordEncoder.matches(PASSWORD, userRepository.findByUsername(username).getPassword()));

		assertTrue(location(httpPost("/doi-mat-khau/mat-khau-moi", form + "Mun")).endsWith("/login"));
		assertTrue(location(signIn(username, "moi12345")).endsWith("/login-success"));
		assertTrue(location(httpGet("/login-success")).endsWith("/nha-ban-hang"));
	}
}
