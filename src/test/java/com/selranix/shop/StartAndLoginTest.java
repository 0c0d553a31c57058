/*
 * Exercises the running program through the real HTTP client from AppTest: sign-in and sign-out
 * redirects, repeated wrong passwords, CSRF refusal, error pages, and the licence record read by
 * H2Tool and CheckKeyService. The database is shared, so the tests compare counts before and after
 * instead of absolute values. The licence test writes rows directly and restores them in finally.
 */
package com.selranix.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.login.LoginRepository;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** The program as it starts: first-start data, the trial record, signing in and out. */
public class StartAndLoginTest extends AppTest {

	@Autowired
	H2Tool h2Tool;
	@Autowired
	CheckKeyService checkKeyService;
	@Autowired
	JdbcTemplate jdbcTemplate;
	@Autowired
	LoginRepository loginRepository;

	/**
	 * Signs in as the seeded owner; only the password varies between tests.
	 */
	HttpResponse<String> signIn(String password) throws Exception {
		return signIn(OWNER, password);
	}

	@Test
	void ownerSignsInAndOut() throws Exception {
		assertEquals(200, httpGet("/login").statusCode());
		// Counted before signing in, so the later check holds whatever logins earlier tests have
		// recorded.
		long logins = loginRepository.count();

		HttpResponse<String> response = signIn("123456");
		// The login post answers with a redirect. The JDK client does not follow redirects by
		// default, so each hop is fetched by hand and its Location header is checked.
		assertTrue(location(response).endsWith("/login-success"), location(response));
		response = httpGet("/login-success");
		assertTrue(location(response).endsWith("/nha-ban-hang"), location(response));
		assertEquals(logins + 1, loginRepository.count());

		response = httpGet("/clear");
		assertTrue(location(response).endsWith("/login"), location(response));
		// After /clear the session is gone, so the success page sends the client back to /login.
		assertTrue(location(httpGet("/login-success")).endsWith("/login"));
	}

	@Test
	void wrongPasswordReturnsToLoginAndTheFifthFailureLocks() throws Exception {
		// Five failures in a row: only the fifth page carries the five-failure text, and the
		// earlier pages carry the ordinary wrong-credentials text.
		for (int i = 1; i <= 5; i++) {
			HttpResponse<String> response = signIn("wrong");
			assertTrue(location(response).contains("/login?error"), location(response));
			String page = httpGet("/login?error").body();
			assertEquals(i == 5, page.contains("Lỗi đăng nhập 5 lần sai"), "failure " + i);
			// The ordinary text is not required on the fifth page, where the other message is
			// expected.
			assertTrue(page.contains("Mật khẩu hay username không đúng.") || i == 5);
		}
	}

	@Test
	void aFormCarriesTheCsrfTokenAndTheSamePostWithoutItIsRefused() throws Exception {
		signIn("123456");
		// csrfToken returns the XSRF-TOKEN cookie the client already holds, so the form's hidden
		// field must echo that same value.
		assertTrue(httpGet("/nhom-hang/them").body().contains("<input type=\"hidden\" name=\"_csrf\" value=\"" + csrfToken() + "\"/>"));
		// nanoTime makes the name unique, so the count query sees only the row this test creates
		// in the shared database.
		String name = "Nhóm " + System.nanoTime(), form = "categoryName=" + URLEncoder.encode(name, StandardCharsets.UTF_8);
		String count = "SELECT COUNT(*) FROM category WHERE categoryName = ?";
		// Sent through the client directly, without _csrf, so it must be refused with 403 and
		// create no row.
		assertEquals(403, client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/nhom-hang/them"))
				.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build(),
				HttpResponse.BodyHandlers.ofString()).statusCode());
		assertEquals(0L, jdbcTemplate.queryForObject(count, Long.class, name));
		// httpPost appends the token, so the same form now saves one row and redirects to the
		// list.
		assertTrue(location(httpPost("/nhom-hang/them", form)).endsWith("/nhom-hang"));
		assertEquals(1L, jdbcTemplate.queryForObject(count, Long.class, name));
	}

	@Test
	void errorAndNoticePages() throws Exception {
		assertTrue(httpGet("/bao-loi?message=xin-chao").body().contains("xin-chao"));
		assertEquals(200, httpGet("/bad-ip").statusCode());
		assertEquals(200, httpGet("/bad-role").statusCode());
		assertEquals(200, httpGet("/test").statusCode());
		signIn("123456");
		HttpResponse<String> response = httpGet("/khong-co-trang-nay");
		assertEquals(404, response.statusCode());
		assertTrue(response.body().contains("Không tìm thấy trang"));
	}

	@Test
	void firstStartRecordsAFreeTrial() {
		assertTrue(h2Tool.isFree());
		assertTrue(h2Tool.getConlai() > 0);
		assertFalse(h2Tool.getType().equals("canhan") || h2Tool.getType().equals("professional"));
		assertTrue(h2Tool.getLimitorder() > 0);
		// The record's last update must be today's date in dd-MM-yyyy form.
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), h2Tool.getLastupdate());
		assertFalse(checkKeyService.updateDuration());
	}

	@Test
	void ninetyDaysWithoutUpdateAndAnEndedTrialAreSeen() {
		// One day in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
		long day = 86400000L;
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		try {
			// 89 days since the last update keeps updateDuration false. h2Tool.load is called
			// after each SQL change so H2Tool rereads the row.
			jdbcTemplate.update("UPDATE licence SET lastupdate = ?", format.format(new Date(System.currentTimeMillis() - 89 * day)));
			h2Tool.load();
			assertFalse(checkKeyService.updateDuration());
			// 91 days since the last update, with starttime 31 days back, turns updateDuration
			// true and the remaining count drops to 0.
			jdbcTemplate.update("UPDATE licence SET lastupdate = ?, starttime = ?",
					format.format(new Date(System.currentTimeMillis() - 91 * day)), System.currentTimeMillis() - 31 * day);
			h2Tool.load();
			assertTrue(checkKeyService.updateDuration());
			assertEquals(0, h2Tool.getConlai());
		} finally {
			jdbcTemplate.update("UPDATE licence SET lastupdate = ?, starttime = ?", format.format(new Date()), System.currentTimeMillis());
			h2Tool.load();
		}
	}
}
