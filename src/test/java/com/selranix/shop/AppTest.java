package com.selranix.shop;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.servlet.http.Cookie;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.autoconfigure.web.servlet.MockMvcBuilderCustomizer;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.request.RequestPostProcessor;
import org.springframework.test.web.servlet.result.MockMvcResultMatchers;

/**
 * The program as it joins itself, started once for all test classes on an in-memory database
 * filled by the first-start data. Requests go either through a real HTTP client (with its own
 * cookies) or through MockMvc with a session signed in by POST /login. Posts carry the CSRF token as
 * the pages do: the HTTP client sends back its XSRF-TOKEN cookie, MockMvc a valid one.
 */
@SpringBootTest(classes = SpringbootApp.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
		"server.http.port=0", "spring.datasource.url=jdbc:h2:mem:shoptest;DB_CLOSE_DELAY=-1",
		"spring.jpa.properties.hibernate.search.default.directory_provider=local-heap" })
@AutoConfigureMockMvc
@Import(AppTest.Csrf.class)
public abstract class AppTest {

	public static final String OWNER = "nhabanhang0";
	public static final String OWNER_PASSWORD = "123456";

	@LocalServerPort
	protected int port;

	@Autowired
	protected MockMvc mvc;

	protected HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	static final Pattern XSRF_COOKIE = Pattern.compile("XSRF-TOKEN=([\\w-]+)");

	/** A browser's CSRF token: the XSRF-TOKEN cookie and the same value as the form's _csrf field. */
	protected static final RequestPostProcessor BROWSER_TOKEN = request -> {
		request.setCookies(Stream.concat(Stream.ofNullable(request.getCookies()).flatMap(Arrays::stream), Stream.of(new Cookie("XSRF-TOKEN", "t")))
				.toArray(Cookie[]::new));
		request.addParameter("_csrf", "t");
		return request;
	};

	@TestConfiguration
	static class Csrf {
		@Bean
		MockMvcBuilderCustomizer csrfRequests() {
			return builder -> builder.defaultRequest(MockMvcRequestBuilders.get("/").with(BROWSER_TOKEN));
		}
	}

	protected HttpResponse<String> httpGet(String path) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).build(),
				HttpResponse.BodyHandlers.ofString());
	}

	/** The token to post back, the client's XSRF-TOKEN cookie; a client that has none opens the login page first. */
	protected String csrfToken() throws Exception {
		URI site = URI.create("http://localhost:" + port + "/");
		if (!XSRF_COOKIE.matcher(client.cookieHandler().orElseThrow().get(site, Map.of()).toString()).find())
			httpGet("/login");
		Matcher m = XSRF_COOKIE.matcher(client.cookieHandler().orElseThrow().get(site, Map.of()).toString());
		return m.find() ? m.group(1) : "";
	}

	protected HttpResponse<String> httpPost(String path, String form) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form + "&_csrf=" + csrfToken())).build(), HttpResponse.BodyHandlers.ofString());
	}

	protected HttpResponse<String> signIn(String username, String password) throws Exception {
		return httpPost("/login", "username=" + URLEncoder.encode(username, StandardCharsets.UTF_8) + "&password="
				+ URLEncoder.encode(password, StandardCharsets.UTF_8) + "&lang=vi_VN&target=/login&logintime="
				+ System.currentTimeMillis());
	}

	protected static String location(HttpResponse<String> response) {
		return response.headers().firstValue("Location").orElse("");
	}

	/** A MockMvc session signed in through POST /login, as the login form does. */
	protected MockHttpSession session(String username, String password) throws Exception {
		return (MockHttpSession) mvc.perform(MockMvcRequestBuilders.post("/login").param("username", username).param("password", password)
				.param("lang", "vi_VN").param("target", "/login").param("logintime", "" + System.currentTimeMillis()))
				.andReturn().getRequest().getSession();
	}

	/** A new owner registered through the sign-up form, signed in the way the login form does. */
	protected MockHttpSession newOwner(String username) throws Exception {
		mvc.perform(MockMvcRequestBuilders.post("/dang-ki-thanh-vien").param("username", username).param("password", "matkhau1")
				.param("repassword", "matkhau1")).andExpect(MockMvcResultMatchers.redirectedUrl("/nha-ban-hang"));
		MockHttpSession session = session(username, "matkhau1");
		mvc.perform(MockMvcRequestBuilders.get("/login-success").session(session)).andExpect(MockMvcResultMatchers.redirectedUrl("/nha-ban-hang"));
		return session;
	}

	protected MockHttpSession owner() throws Exception {
		return session(OWNER, OWNER_PASSWORD);
	}
}
