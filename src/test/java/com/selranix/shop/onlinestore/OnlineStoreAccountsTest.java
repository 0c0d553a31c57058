/*
 * Integration tests that drive the store front through MockMvc with the Spring Security filter
 * chain in front of the controllers. setUp points the shared mail sender at a fresh GreenMail
 * server and sets the owner's store e-mail, and tearDown puts both back. Each test first saves its
 * own data through the repositories: customers with a default address, points, pages, folders or
 * products. It then checks the rendered HTML, redirects, cookies, JSON or text answers, and any
 * mail received. The nanoTime tag keeps usernames, e-mails, paths and titles from clashing with
 * rows left by earlier tests.
 */
package com.selranix.shop.onlinestore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.selranix.shop.AppTest;
import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.domain.app.folder.PageParent;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.CustomerPoints;
import com.selranix.shop.domain.store.transaction.customers.UsePoints;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.customer.CustomerPointsRepository;
import com.selranix.shop.repository.customer.UsePointsRepository;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.repository.page.PageRepository;
import com.selranix.shop.repository.pageparent.PageParentRepository;
import com.selranix.shop.repository.product.CateRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.repository.unit.MoneyRepository;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;

import java.io.StringReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;
import javax.servlet.Filter;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.xml.sax.InputSource;

/**
 * Store front accounts and content, behind the licence check like the shopping test:
 * the security chain without NoRoleFilter. Mails go to a GreenMail SMTP server.
 */
public class OnlineStoreAccountsTest extends AppTest {

	@Autowired
	WebApplicationContext context;
	/**
	 * The qualifier picks the security chain by bean name, since more than one Filter bean can be
	 * present.
	 */
	@Autowired
	@Qualifier("springSecurityFilterChain")
	Filter springSecurityFilterChain;
	/**
	 * A shared bean: its port is changed for every test and has to be restored in tearDown.
	 */
	@Autowired
	JavaMailSenderImpl mailSender;
	@Autowired
	OnlineStoreRepository onlineStoreRepository;
	@Autowired
	UserRepository userRepository;
	/**
	 * Holds both registered and fixture customers and is searched by owner username and customer
	 * username.
	 */
	@Autowired
	OnlineCustomerRepository customerRepository;
	@Autowired
	XaPhuongRepository xaPhuongRepository;
	/**
	 * Every address and product helper takes the first row from this table, so the table must not
	 * be empty.
	 */
	@Autowired
	XaPhuongDataRepository xaPhuongDataRepository;
	@Autowired
	PageParentRepository pageParentRepository;
	@Autowired
	PageRepository pageRepository;
	@Autowired
	ProductRepository productRepository;
	@Autowired
	CateRepository cateRepository;
	@Autowired
	MoneyRepository moneyRepository;
	@Autowired
	OrderRepository orderRepository;
	@Autowired
	CustomerPointsRepository customerPointsRepository;
	@Autowired
	UsePointsRepository usePointsRepository;
	/**
	 * Fixture passwords are hashed with this encoder so that the sign-in form can check the plain
	 * "matkhau" against them.
	 */
	@Autowired
	BCryptPasswordEncoder encoder;
	/**
	 * Used for direct SQL to read address ids and contact status without loading entities.
	 */
	@Autowired
	JdbcTemplate jdbcTemplate;

	/**
	 * Rebuilt for each test in setUp, with the security filter added.
	 */
	MockMvc store;
	/**
	 * The dynamic port lets the test pick a free SMTP port instead of a fixed one.
	 */
	GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
	/**
	 * The mail sender's own port, saved so tearDown can restore it.
	 */
	int mailPort;
	/**
	 * The part after "u" is all digits; register uses characters 1 to 8 of it as the phone number,
	 * so the tag needs at least 9 characters.
	 */
	String tag = "u" + System.nanoTime();
	/**
	 * The store e-mail as it was before setUp replaced it, put back in tearDown.
	 */
	String email;

	@BeforeEach
	void setUp() {
		// Every request gets BROWSER_TOKEN by default, so single requests only add their own
		// session, params or cookies.
		store = MockMvcBuilders.webAppContextSetup(context).addFilters(springSecurityFilterChain).defaultRequest(get("/").with(BROWSER_TOKEN)).build();
		// The server has to be running before its port is read on the next lines.
		greenMail.start();
		mailPort = mailSender.getPort();
		mailSender.setPort(greenMail.getSmtp().getPort());
		// the owner's store e-mail (sender); the links in mails start with the first-start domain
		OnlineStore os = onlineStoreRepository.findByUser_Username(OWNER).get();
		email = os.getEmail();
		// mailedLink asserts this address as the From of every mail.
		os.setEmail("shop@example.com");
		onlineStoreRepository.save(os);
	}

	@AfterEach
	void tearDown() {
		// Restores the port before the server stops, so later users of the bean do not send to a
		// closed port.
		mailSender.setPort(mailPort);
		greenMail.stop();
		OnlineStore os = onlineStoreRepository.findByUser_Username(OWNER).get();
		os.setEmail(email);
		onlineStoreRepository.save(os);
	}

	/**
	 * The assertion message is the redirect URL, so a failure shows where a 302 went instead of
	 * only the wrong status.
	 */
	String page(MockHttpServletRequestBuilder request) throws Exception {
		MockHttpServletResponse response = store.perform(request).andReturn().getResponse();
		assertEquals(200, response.getStatus(), response.getRedirectedUrl());
		return response.getContentAsString(StandardCharsets.UTF_8);
	}

	/**
	 * Returns null when the response is not a redirect; callers compare it with an expected path.
	 */
	String redirect(MockHttpServletRequestBuilder request) throws Exception {
		return store.perform(request).andReturn().getResponse().getRedirectedUrl();
	}

	/** The link of the only mail received, as a local path with its query. */
	String mailedLink(String to) throws Exception {
		// Waits up to 5000 ms for at least one mail and then reads the first one; each test starts
		// its own server, so earlier tests' mail is not here.
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals(to, mail.getAllRecipients()[0].toString());
		assertEquals("shop@example.com", mail.getFrom()[0].toString());
		// Treats the body as one HTML string and takes the first href in it.
		Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher((String) mail.getContent());
		assertTrue(m.find());
		// Links in HTML escape & as &amp;, so the escape is undone before parsing, or the query
		// would keep "amp;" in its parameter names.
		URI link = URI.create(m.group(1).replace("&amp;", "&"));
		// The host must be localhost; only the path and query are returned, for use with MockMvc.
		assertEquals("localhost", link.getHost());
		return link.getRawPath() + "?" + link.getRawQuery();
	}

	Customer customer(String name) {
		Customer c = new Customer();
		c.setUsername(name);
		c.setPassword(encoder.encode("matkhau"));
		c.setActive(true);
		c.setFullname("Khách " + name);
		c.setEmail(name + "@example.com");
		c.setPhone("09" + name);
		c.setUser(userRepository.findByUsername(OWNER));
		c = customerRepository.save(c);
		XaPhuong address = new XaPhuong();
		address.setAddress("1 Lê Lợi");
		address.setDefaultAddress(true);
		address.setXaPhuongData(xaPhuongDataRepository.findAll().iterator().next());
		address.setCustomer(c);
		xaPhuongRepository.save(address);
		return c;
	}

	/**
	 * Builds the customer sign-in POST; the caller's session receives the login.
	 */
	MockHttpServletRequestBuilder signIn(String user, String password, MockHttpSession session) {
		return post("/gian-hang/vi/khach-hang-dang-nhap").param("user", user).param("password", password).session(session);
	}

	/**
	 * A good sign-in redirects to the profile page; the returned session stays signed in for later
	 * requests.
	 */
	MockHttpSession signedIn(Customer c) throws Exception {
		MockHttpSession session = new MockHttpSession();
		assertEquals("/gian-hang/vi/thong-tin-khach-hang", redirect(signIn(c.getUsername(), "matkhau", session)));
		return session;
	}

	/**
	 * answer is an Object so a test can send a wrong value; the other fields are built from the
	 * tag, so a repeated call tries the same username again.
	 */
	MockHttpServletRequestBuilder register(MockHttpSession session, Object answer, String repassword) {
		return post("/gian-hang/vi/khach-hang-dang-ki").session(session).param("username", tag).param("password", "matkhau")
				.param("repassword", repassword).param("email", tag + "@example.com").param("phone", "08" + tag.substring(1, 9))
				.param("fullname", "Khách " + tag).param("address", "5 Hàng Bài").param("agree", "true").param("answer", "" + answer)
				.param("xaphuongid", "" + xaPhuongDataRepository.findAll().iterator().next().getId());
	}

	@Test
	void registerVerifyTheEmailAndSignInAndOut() throws Exception {
		MockHttpSession session = new MockHttpSession();
		// The GET stores the captcha question and its numeric answer in the session, and the page
		// must show that question.
		assertTrue(page(get("/gian-hang/vi/khach-hang-dang-ki").session(session)).contains((String) session.getAttribute("questionreg")));
		int answer = (Integer) session.getAttribute("answerreg");
		// A wrong answer (correct plus one) is refused with the general error text.
		assertTrue(page(register(session, answer + 1, "matkhau")).contains("Có lỗi"));
		// The answer is read from the session again after each POST, because the test does not
		// reuse the old value.
		answer = (Integer) session.getAttribute("answerreg");
		assertTrue(page(register(session, answer, "khac")).contains("Mật khẩu không giống nhau"));
		// Neither refused form created the customer.
		assertFalse(customerRepository.findByUser_UsernameAndUsername(OWNER, tag).isPresent());

		answer = (Integer) session.getAttribute("answerreg");
		// A successful registration saves the customer inactive until the mailed link is opened.
		assertTrue(page(register(session, answer, "matkhau")).contains("Xác thực email"));
		assertFalse(customerRepository.findByUser_UsernameAndUsername(OWNER, tag).get().getActive());
		String link = mailedLink(tag + "@example.com");
		assertTrue(link.startsWith("/gian-hang/vi/khach-hang-xac-thuc-email?string1="), link);
		// Opening the link sets the customer active.
		assertTrue(page(get(link)).contains("Đã xác thực email"));
		assertTrue(customerRepository.findByUser_UsernameAndUsername(OWNER, tag).get().getActive());

		session = new MockHttpSession();
		assertTrue(page(get("/gian-hang/vi/khach-hang-dang-nhap").session(session)).contains("Đăng nhập"));
		assertTrue(page(signIn(tag, "sai", session)).contains("Lỗi đăng nhập"));
		// remember=true makes the response set a username cookie next to the redirect.
		MockHttpServletResponse response = store.perform(signIn(tag, "matkhau", session).param("remember", "true")).andReturn().getResponse();
		assertEquals("/gian-hang/vi/thong-tin-khach-hang", response.getRedirectedUrl());
		assertEquals(tag, response.getCookie("cuulongbao-username").getValue());
		// No session here, only the cookies, so the profile page is reached through the remember
		// cookies alone.
		assertTrue(page(get("/gian-hang/vi/thong-tin-khach-hang").cookie(response.getCookies())).contains("Khách " + tag));

		response = store.perform(get("/gian-hang/khach-hang-dang-xuat").session(session)).andReturn().getResponse();
		assertEquals("/gian-hang/vi/khach-hang-dang-nhap", response.getRedirectedUrl());
		// Sign-out expires the remember cookie with max age 0 and resets the cart cookie to an
		// empty JSON array.
		assertEquals(0, response.getCookie("cuulongbao-remember").getMaxAge());
		assertEquals("[]", response.getCookie("cart").getValue());
		// After sign-out the same session is sent back to sign-in.
		assertEquals("/gian-hang/vi/khach-hang-dang-nhap", redirect(get("/gian-hang/vi/thong-tin-khach-hang").session(session)));
	}

	@Test
	void aForgottenPasswordIsResetByAMailedLinkThatWorksOnce() throws Exception {
		Customer c = customer("p" + tag);
		MockHttpSession session = new MockHttpSession();
		assertTrue(page(get("/gian-hang/vi/khach-hang-quen-mat-khau").session(session)).contains("Quên mật khẩu"));
		// An unknown e-mail sends no mail and redirects to sign-in, so the only mail received is
		// the one for the real address.
		assertEquals("/gian-hang/vi/khach-hang-dang-nhap", redirect(post("/gian-hang/vi/khach-hang-quen-mat-khau").param("email", "khong@co.vn").session(session)));
		assertTrue(page(post("/gian-hang/vi/khach-hang-quen-mat-khau").param("email", c.getEmail()).session(session)).contains("Kiểm tra email"));
		String link = mailedLink(c.getEmail());

		// Opening the link puts the reset into the session and redirects to the new-password form.
		assertEquals("/gian-hang/vi/khach-hang-mat-khau-moi", redirect(get(link).session(session)));
		assertTrue(page(get("/gian-hang/vi/khach-hang-mat-khau-moi").session(session)).contains("Tạo mật khẩu mới"));
		assertEquals("/gian-hang/vi/khach-hang-dang-nhap", redirect(post("/gian-hang/vi/khach-hang-mat-khau-moi")
				.param("password", "moi123").param("repassword", "moi123").session(session)));
		// The new password works from a fresh session.
		assertEquals("/gian-hang/vi/thong-tin-khach-hang", redirect(signIn(c.getUsername(), "moi123", new MockHttpSession())));

		// A second use of the same link is sent to sign-in.
		assertEquals("/gian-hang/vi/khach-hang-dang-nhap", redirect(get(link).session(session)));
		// The redirect is ignored; the next line shows that this second POST left the password at
		// "moi123".
		redirect(post("/gian-hang/vi/khach-hang-mat-khau-moi").param("password", "lan2").param("repassword", "lan2").session(session));
		assertEquals("/gian-hang/vi/thong-tin-khach-hang", redirect(signIn(c.getUsername(), "moi123", new MockHttpSession())));
	}

	/**
	 * Returns the body whatever the status; the change-password endpoint answers "" for refused
	 * input and "ok" on success.
	 */
	String json(String url, String body, MockHttpSession session) throws Exception {
		return store.perform(post(url).session(session).contentType(MediaType.APPLICATION_JSON).content(body)).andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8);
	}

	String text(String url, MockHttpSession session) throws Exception {
		return store.perform(get(url).session(session)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	@Test
	void profilePasswordAndAddresses() throws Exception {
		Customer c = customer("i" + tag);
		MockHttpSession session = signedIn(c);
		assertTrue(page(get("/gian-hang/vi/thong-tin-khach-hang").session(session)).contains("1 Lê Lợi"));

		String url = "/gian-hang/vi/khach-hang-doi-mat-khau";
		// Wrong old password and mismatched new passwords both answer with an empty body.
		assertEquals("", json(url, "{\"oldpassword\":\"sai\",\"password\":\"moi\",\"repassword\":\"moi\"}", session));
		assertEquals("", json(url, "{\"oldpassword\":\"matkhau\",\"password\":\"moi\",\"repassword\":\"khac\"}", session));
		assertEquals("ok", json(url, "{\"oldpassword\":\"matkhau\",\"password\":\"moi\",\"repassword\":\"moi\"}", session));
		assertNotNull(customerRepository.findByUsernameAndUser_Username(c.getUsername(), OWNER).getPassword());
		assertEquals("/gian-hang/vi/thong-tin-khach-hang", redirect(signIn(c.getUsername(), "moi", new MockHttpSession())));

		// queryForObject needs exactly one row; here only the address made by customer() exists,
		// and it is the default.
		long first = jdbcTemplate.queryForObject("SELECT id FROM xa_phuong WHERE customer_id = ?", Long.class, c.getId());
		String added = json("/gian-hang/vi/khach-hang-them-dia-chi", "{\"xaphuongid\":" + xaPhuongDataRepository.findAll().iterator().next().getId()
				+ ",\"address\":\"9 Tràng Tiền\"}", session);
		assertTrue(added.contains("9 Tràng Tiền"), added);
		// The second row is found by excluding the first id.
		long second = jdbcTemplate.queryForObject("SELECT id FROM xa_phuong WHERE customer_id = ? AND id <> ?", Long.class, c.getId(), first);
		// The default address cannot be deleted.
		assertEquals("default address", text("/gian-hang/vi/khach-hang-xoa-dia-chi?id=" + first, session));
		// The second address becomes the default; the parameter name is used as spelled.
		assertEquals("ok", text("/gian-hang/vi/khach-hang-sua-dia-chi?defauladdress=" + second, session));
		// With the default moved, the first address can now be deleted.
		assertEquals("ok", text("/gian-hang/vi/khach-hang-xoa-dia-chi?id=" + first, session));
		// The last remaining address cannot be deleted.
		assertEquals("one address", text("/gian-hang/vi/khach-hang-xoa-dia-chi?id=" + second, session));
	}

	@Test
	void pointsEarnedAndUsed() throws Exception {
		Customer c = customer("d" + tag);
		OrderProduct order = new OrderProduct();
		order.setStatus("Kết thúc");
		order.setCustomer(c);
		order = orderRepository.save(order);
		CustomerPoints earned = new CustomerPoints();
		earned.setPoints(150);
		earned.setOrder(order);
		customerPointsRepository.save(earned);
		UsePoints used = new UsePoints();
		used.setPoints(40);
		used.setStatus("Kết thúc");
		used.setContent("Đổi quà " + tag);
		used.setCustomer(c);
		usePointsRepository.save(used);

		// Without a signed-in session the points page redirects to sign-in.
		assertEquals("/gian-hang/vi/khach-hang-dang-nhap", redirect(get("/gian-hang/vi/khach-hang-tich-diem")));
		MockHttpSession session = signedIn(c);
		assertTrue(page(get("/gian-hang/vi/khach-hang-tich-diem").session(session)).contains("<b>110.0</b>"));
		String page = page(get("/gian-hang/vi/khach-hang-dung-diem").session(session));
		assertTrue(page.contains("<b>110.0</b>") && page.contains("Đổi quà " + tag), page);
		// The ajax=1 variant returns the earned entry with its 150.0 points.
		assertTrue(page(get("/gian-hang/vi/khach-hang-tich-diem").param("ajax", "1").session(session)).contains("150.0"));
	}

	@Test
	void contentPagesAndBlog() throws Exception {
		assertTrue(page(get("/gian-hang/vi/gioi-thieu")).contains("Giới thiệu"));
		PageParent folder = new PageParent();
		folder.setName("Tin tức " + tag);
		folder.setPath("tin-" + tag);
		folder.setUser(userRepository.findByUsername(OWNER));
		folder = pageParentRepository.save(folder);
		Page post = page(folder, "Blog", "Public", "bai-1");
		Page about = page(folder, "Page", "Public", "trang-1");
		Page draft = page(folder, "Blog", "Draft", "nhap-1");

		String blog = page(get("/gian-hang/vi/blog/" + folder.getPath()));
		assertTrue(blog.contains(post.getTitle()) && !blog.contains(draft.getTitle()), blog);
		assertTrue(page(get("/gian-hang/vi/blog/" + folder.getPath()).param("ajax", "")).contains(post.getTitle()));
		// An unknown folder path renders the not-found text with status 200.
		assertTrue(page(get("/gian-hang/vi/blog/khong-co")).contains("Không tìm thấy"));
		assertTrue(page(get("/gian-hang/vi/" + folder.getPath() + "/bai-1")).contains("Nội dung " + post.getTitle()));
		assertTrue(page(get("/gian-hang/vi/" + folder.getPath() + "/nhap-1")).contains("Không tìm thấy"));
		assertFalse(page(get("/gian-hang/vi/" + folder.getPath() + "/nhap-1/xem-truoc")).contains(draft.getTitle()));
		assertTrue(page(get("/gian-hang/vi/" + folder.getPath() + "/nhap-1/xem-truoc").session(owner())).contains("Nội dung " + draft.getTitle()));
		String list = page(get("/gian-hang/vi/danh-sach-trang-json/" + folder.getPath()));
		// The JSON page list has the "Page" entry but not the "Blog" one.
		assertTrue(list.contains(about.getTitle()) && !list.contains(post.getTitle()), list);
	}

	/**
	 * The title is "Trang <alias> <tag>" and the content is "Nội dung " plus that title, so
	 * assertions on "Nội dung " + title prove the body was rendered, not just the title.
	 */
	Page page(PageParent folder, String purpose, String status, String alias) {
		Page p = new Page();
		p.setTitle("Trang " + alias + " " + tag);
		p.setAlias(alias);
		p.setPurpose(purpose);
		p.setStatus(status);
		p.setLocale("vi");
		p.setContent("<p>Nội dung Trang " + alias + " " + tag + "</p>");
		p.setPageParent(folder);
		p.setUser(userRepository.findByUsername(OWNER));
		return pageRepository.save(p);
	}

	/**
	 * Same captcha pattern as registration, using the questioncontact and answercontact session
	 * keys.
	 */
	MockHttpServletRequestBuilder contact(MockHttpSession session, int answer) {
		return post("/gian-hang/vi/gui-lien-he").session(session).param("fullname", "Khách " + tag).param("email", "k@example.com")
				.param("subject", "Hỏi " + tag).param("content", "Còn hàng không?").param("answer", "" + answer);
	}

	@Test
	void contactFormNeedsTheCaptchaAnswer() throws Exception {
		MockHttpSession session = new MockHttpSession();
		assertTrue(page(get("/gian-hang/vi/gui-lien-he").session(session)).contains((String) session.getAttribute("questioncontact")));
		int answer = (Integer) session.getAttribute("answercontact");
		assertTrue(page(contact(session, answer + 1)).contains("Có lỗi"));
		answer = (Integer) session.getAttribute("answercontact");
		assertTrue(page(contact(session, answer)).contains("Đã gửi liên hệ"));
		// The saved contact row, found by its unique subject, starts as unread.
		assertEquals("Chưa đọc", jdbcTemplate.queryForObject("SELECT status FROM contact WHERE subject = ?", String.class, "Hỏi " + tag));
	}

	@Test
	void switchLanguageKeepsThePage() throws Exception {
		MockHttpSession session = new MockHttpSession();
		assertEquals("/gian-hang/en/tim-kiem?keyword=a", redirect(get("/gian-hang/language").param("lang", "en_US")
				.header("Referer", "http://localhost/gian-hang/vi/tim-kiem?keyword=a").session(session)));
		assertEquals("/gian-hang/vi/cart", redirect(get("/gian-hang/language").param("lang", "vi_VN")
				.header("Referer", "http://localhost/gian-hang/en/cart").session(session)));
		assertEquals("/gian-hang/en", redirect(get("/gian-hang/language").param("lang", "en_US")
				.header("Referer", "http://localhost/gian-hang/vi").session(session)));
		assertEquals("/gian-hang/vi", redirect(get("/gian-hang/language").param("lang", "vi_VN").session(session)));
		// The Vietnamese home page links to the English switch.
		assertTrue(page(get("/gian-hang/vi")).contains("<a href=\"/gian-hang/language?lang=en_US\">English</a>"));
	}

	/**
	 * Saves a public product priced 20000 in its own new category, using the first Money row, so
	 * each call also makes a new category.
	 */
	Product product() {
		Category category = new Category();
		category.setCategoryName("Nhóm " + tag);
		category.setUser(userRepository.findByUsername(OWNER));
		category = cateRepository.save(category);
		Product p = new Product();
		p.setName("Bánh " + tag);
		p.setCode("B" + tag);
		p.setLocale("vi");
		p.setPublicity(true);
		p.setBuy(10);
		p.setExpired(-1);
		p.setSold_price(20000);
		p.setCategory(category);
		p.setMoney(moneyRepository.findAll().iterator().next());
		p.setUser(userRepository.findByUsername(OWNER));
		return productRepository.save(p);
	}

	@Test
	void sitemapsListThePublicPagesAndProducts() throws Exception {
		Product product = product();
		PageParent folder = new PageParent();
		folder.setName("Sitemap " + tag);
		folder.setPath("s-" + tag);
		folder.setUser(userRepository.findByUsername(OWNER));
		folder = pageParentRepository.save(folder);
		page(folder, "Blog", "Public", "moi");

		// The index lists the common sitemap plus the first product and page sitemap groups.
		String index = page(get("/gian-hang/sitemap_index.xml"));
		assertTrue(index.contains("/gian-hang/sitemap?group=common-sitemap.xml") && index.contains("group=product-sitemap1.xml")
				&& index.contains("group=page-sitemap1.xml"), index);
		String common = page(get("/gian-hang/sitemap").param("group", "common-sitemap.xml"));
		// Parsing fails with an exception if the common sitemap is not well-formed XML.
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(common)));
		// Locations are absolute URLs on localhost with a port.
		assertTrue(common.contains("<loc>http://localhost:") && common.contains("/gian-hang/vi/gioi-thieu</loc>"), common);
		assertTrue(common.contains("/gian-hang/vi/nhom-hang/" + product.getCategory().getId()));
		assertTrue(common.contains("/gian-hang/vi/blog/" + folder.getPath()));
		assertTrue(page(get("/gian-hang/sitemap").param("group", "product-sitemap1.xml")).contains("/gian-hang/vi/product?id=" + product.getId()));
		// The public Blog page is listed under its folder path and alias.
		assertTrue(page(get("/gian-hang/sitemap").param("group", "page-sitemap1.xml")).contains("/gian-hang/vi/" + folder.getPath() + "/moi"));
	}

	@Test
	void legacyProductPage() throws Exception {
		Product product = product();
		// The old product URL takes the id as a query parameter and shows the product name.
		assertTrue(httpGet("/san-pham/chi-tiet?id=" + product.getId()).body().contains(product.getName()));
		// Id 0 matches no product and shows the not-found text.
		assertTrue(httpGet("/san-pham/chi-tiet?id=0").body().contains("Không tìm thấy sản phẩm"));
	}
}
