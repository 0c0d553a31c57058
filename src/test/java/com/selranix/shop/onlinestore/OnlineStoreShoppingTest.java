/*
 * Exercises the store front through a MockMvc built on the web application context with the
 * security filter chain added, so requests reach the controllers without a running server. The
 * first test uses the real HTTP client instead and shows that such a request is redirected to the
 * error page. Before each test, a category, a producer and a product tagged with a nanosecond
 * suffix are saved for the owner, so later assertions can find them by name. Carts travel as JSON
 * cookies, which the tests read back with Gson. Customers sign in through a MockHttpSession that
 * later requests reuse, and order state is checked with direct SQL through JdbcTemplate.
 */
package com.selranix.shop.onlinestore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.AppTest;
import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.billoflading.BillOfLadingRepository;
import com.selranix.shop.repository.product.CateRepository;
import com.selranix.shop.repository.product.CurateRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.supplier.ProducerRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.repository.transaction.SaleproductRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.repository.unit.MoneyRepository;
import com.selranix.shop.user.beans.onlinestore.CustomerCart;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;

import constant.Tool;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.Filter;
import javax.servlet.http.Cookie;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * Store front shopping, driven through the program's own joining with the security
 * chain but without NoRoleFilter: the trial licence keeps /gian-hang locked for real requests.
 */
public class OnlineStoreShoppingTest extends AppTest {

	@Autowired
	WebApplicationContext context;
	/**
	 * MockMvc does not apply servlet filters from the context by itself, so the security chain
	 * bean is injected and added explicitly in setUp.
	 */
	@Autowired
	@Qualifier("springSecurityFilterChain")
	Filter springSecurityFilterChain;
	@Autowired
	UserRepository userRepository;
	@Autowired
	ProductRepository productRepository;
	@Autowired
	CateRepository cateRepository;
	@Autowired
	ProducerRepository producerRepository;
	@Autowired
	MoneyRepository moneyRepository;
	@Autowired
	OnlineCustomerRepository customerRepository;
	@Autowired
	XaPhuongRepository xaPhuongRepository;
	@Autowired
	XaPhuongDataRepository xaPhuongDataRepository;
	@Autowired
	OrderRepository orderRepository;
	@Autowired
	SaleproductRepository saleproductRepository;
	@Autowired
	BillOfLadingRepository billOfLadingRepository;
	@Autowired
	CurateRepository curateRepository;
	@Autowired
	BCryptPasswordEncoder encoder;
	@Autowired
	ShippingUnitRepository shippingUnitRepository;
	/**
	 * Order, shipment and sale-line rows are read and changed with plain SQL, so columns can be
	 * checked and statuses forced without going through the order screens.
	 */
	@Autowired
	JdbcTemplate jdbcTemplate;

	/**
	 * Rebuilt before each test, so its filters and default request start fresh every time.
	 */
	MockMvc store;
	/**
	 * Suffix placed in product, category, producer, customer and review text; it also becomes the
	 * search keyword.
	 */
	String tag = "t" + System.nanoTime();
	Category category;
	Producer producer;
	Product product;

	@BeforeEach
	void setUp() {
		// Each performed request is merged onto a default GET "/" carrying BROWSER_TOKEN, so every
		// call gets it without adding it itself.
		store = MockMvcBuilders.webAppContextSetup(context).addFilters(springSecurityFilterChain).defaultRequest(get("/").with(BROWSER_TOKEN)).build();
		category = new Category();
		category.setCategoryName("Trà " + tag);
		category.setUser(userRepository.findByUsername(OWNER));
		category = cateRepository.save(category);
		producer = new Producer();
		producer.setProducerName("Hãng " + tag);
		producer.setUser(userRepository.findByUsername(OWNER));
		producer = producerRepository.save(producer);
		product = product("Trà xanh " + tag);
	}

	/**
	 * Each product is public, in locale "vi", and sells at 15000: inside the 1 to 20000 price
	 * filter, and the price the order line is expected to carry. The code stays unique through
	 * nanoTime. The currency is the first money row, and next() throws if there is none.
	 */
	Product product(String name) {
		Product p = new Product();
		p.setName(name);
		p.setCode("SP" + System.nanoTime());
		p.setLocale("vi");
		p.setPublicity(true);
		p.setBuy(100);
		p.setExpired(-1);
		p.setSold_price(15000);
		p.setDescription("Mô tả " + name);
		p.setCategory(category);
		p.setProducer(producer);
		p.setMoney(moneyRepository.findAll().iterator().next());
		p.setUser(userRepository.findByUsername(OWNER));
		return productRepository.save(p);
	}

	/**
	 * Any status other than 200 fails the test, and the redirect target is shown as the message,
	 * which explains most failures.
	 */
	String page(MockHttpServletRequestBuilder request) throws Exception {
		MockHttpServletResponse response = store.perform(request).andReturn().getResponse();
		assertEquals(200, response.getStatus(), response.getRedirectedUrl());
		return response.getContentAsString(StandardCharsets.UTF_8);
	}

	@Test
	void theTrialLicenceSendsTheStoreToTheErrorPage() throws Exception {
		// A real request to the store front is answered with a redirect to the error page carrying
		// a message, which is why the other tests go through MockMvc.
		assertTrue(location(httpGet("/gian-hang/vi")).contains("/bao-loi?message="));
	}

	@Test
	void homePageListsProductsCategoriesAndProducers() throws Exception {
		String page = page(get("/gian-hang/vi"));
		assertTrue(page.contains(product.getName()), page);
		assertTrue(page.contains(category.getCategoryName()));
		assertTrue(page.contains(producer.getProducerName()));
	}

	@Test
	void catalogue() throws Exception {
		// A limit of 1000 lets the new category appear even when many categories already exist.
		assertTrue(page(get("/gian-hang/vi/danh-sach-nhom-hang").param("limit", "1000")).contains(category.getCategoryName()));
		assertTrue(page(get("/gian-hang/vi/nhom-hang/" + category.getId())).contains(product.getName()));
		// The same category URL with ajax=1 returns only the product fragment, without the
		// surrounding <html> page.
		String fragment = page(get("/gian-hang/vi/nhom-hang/" + category.getId()).param("ajax", "1"));
		assertTrue(fragment.contains(product.getName()) && !fragment.contains("<html"), fragment);
		assertTrue(page(get("/gian-hang/vi/nha-san-xuat/" + producer.getId())).contains(product.getName()));
		assertTrue(page(get("/gian-hang/vi/sap-xep-san-pham/moi-nhat")).contains("Mới nhất"));
		// Category id 0 matches nothing and renders the not-found text.
		assertTrue(page(get("/gian-hang/vi/nhom-hang/0")).contains("Không tìm thấy"));
		// The viewed-products cookie is a JSON array of product ids; the page lists the products
		// it names.
		Cookie viewed = new Cookie("viewedproducts", "[" + product.getId() + "]");
		assertTrue(page(get("/gian-hang/vi/san-pham-da-xem").cookie(viewed)).contains(product.getName()));
	}

	@Test
	void aSortedListAnswersEveryLoad() throws Exception {
		// Loads the sorted list 20 times in a row, and every load must still include the product.
		for (int i = 0; i < 20; i++)
			assertTrue(page(get("/gian-hang/vi/sap-xep-san-pham/moi-nhat")).contains(product.getName()));
	}

	@Test
	void search() throws Exception {
		// Both products share the suffix, so the plain search must return both.
		Product other = product("Cà phê " + tag);
		String page = page(get("/gian-hang/vi/tim-kiem").param("keyword", tag));
		assertTrue(page.contains(product.getName()) && page.contains(other.getName()), page);
		// Both products cost 15000, so only the name keyword separates them here; the result must
		// hold the coffee product and not the tea product.
		page = page(post("/gian-hang/vi/tim-kiem/loc").param("keyword", "Cà phê " + tag).param("pricefrom", "1")
				.param("priceto", "20000"));
		assertTrue(page.contains(other.getName()) && !page.contains(product.getName()), page);
		// Both products have this producer and fall in the price range, so both must show.
		page = page(post("/gian-hang/vi/tim-kiem/loc").param("keyword", tag).param("producers", "" + producer.getId())
				.param("pricefrom", "1").param("priceto", "20000"));
		assertTrue(page.contains(product.getName()) && page.contains(other.getName()), page);
		// A keyword of one space finds nothing.
		assertTrue(page(get("/gian-hang/vi/tim-kiem").param("keyword", " ")).contains("Không tìm thấy"));
	}

	@Test
	void productDetailJsonAndPreview() throws Exception {
		// The Referer is a search page. A single view sets the viewed-products cookie to this id
		// and raises both the view count and the search count from 0 to 1.
		MockHttpServletResponse response = store.perform(get("/gian-hang/vi/product").param("id", "" + product.getId())
				.header("Referer", "http://localhost/gian-hang/vi/tim-kiem?keyword=x")).andReturn().getResponse();
		assertTrue(response.getContentAsString(StandardCharsets.UTF_8).contains(product.getName()));
		assertEquals("[" + product.getId() + "]", response.getCookie("viewedproducts").getValue());
		Product counted = productRepository.findById(product.getId()).get();
		assertEquals(1L, counted.getViewed());
		assertEquals(1L, counted.getCountsearch());
		// The product is saved as "vi", so asking for it under "en" shows not found.
		assertTrue(page(get("/gian-hang/en/product").param("id", "" + product.getId())).contains("Không tìm thấy"));

		assertTrue(page(get("/gian-hang/vi/product-json").param("id", "" + product.getId())).contains("\"name\":\"" + product.getName()));

		// The preview shows the product only when the request carries the session from owner();
		// without it the name is absent.
		assertFalse(page(get("/gian-hang/vi/preview-product").param("id", "" + product.getId())).contains(product.getName()));
		assertTrue(page(get("/gian-hang/vi/preview-product").param("id", "" + product.getId()).session(owner())).contains(product.getName()));
	}

	@Test
	void aProductAskedForUnderTheOtherLanguageFirstStillShowsInItsOwn() throws Exception {
		page(get("/gian-hang/vi")); // the store's first page loads its theme, which clears every cache
		// A not-found answer given under "en" must not stop the same id from showing under "vi"
		// right after.
		assertTrue(page(get("/gian-hang/en/product").param("id", "" + product.getId())).contains("Không tìm thấy"));
		assertTrue(page(get("/gian-hang/vi/product").param("id", "" + product.getId())).contains(product.getName()));
	}

	static Cookie cart(String json) {
		return new Cookie("cart", json);
	}

	/**
	 * Reads the cart cookie set on the response as a list of cart lines; a response without a cart
	 * cookie fails here.
	 */
	List<CustomerCart> cartOf(MockHttpServletResponse response) {
		return Tool.gson.fromJson(response.getCookie("cart").getValue(), new TypeToken<List<CustomerCart>>() {}.getType());
	}

	@Test
	void cookieCartAddsUpdatesAndRemoves() throws Exception {
		// Each step sends the cookie from the previous response. Adding 2 and then 3 sums to 5,
		// update-cart sets the quantity to 1, and quantity 0 removes the line, leaving "[]".
		MockHttpServletResponse response = store.perform(post("/gian-hang/vi/add-to-cart").param("id", "" + product.getId())
				.param("quantity", "2")).andReturn().getResponse();
		assertEquals("ok", response.getContentAsString());
		assertEquals(2.0, cartOf(response).get(0).getQuantity());
		response = store.perform(post("/gian-hang/vi/add-to-cart").param("id", "" + product.getId()).param("quantity", "3")
				.cookie(response.getCookie("cart"))).andReturn().getResponse();
		assertEquals(5.0, cartOf(response).get(0).getQuantity());
		response = store.perform(post("/gian-hang/vi/update-cart").param("id", "" + product.getId()).param("quantity", "1")
				.cookie(response.getCookie("cart"))).andReturn().getResponse();
		assertEquals(1.0, cartOf(response).get(0).getQuantity());
		response = store.perform(post("/gian-hang/vi/update-cart").param("id", "" + product.getId()).param("quantity", "0")
				.cookie(response.getCookie("cart"))).andReturn().getResponse();
		assertEquals("[]", response.getCookie("cart").getValue());

		response = store.perform(get("/gian-hang/vi/check-cookie")
				.cookie(cart("[{\"id\":" + product.getId() + ",\"quantity\":1},{\"id\":987654321,\"quantity\":1}]"))).andReturn().getResponse();
		assertEquals(List.of(product.getId()), cartOf(response).stream().map(CustomerCart::getId).collect(Collectors.toList()));
		assertTrue(page(get("/gian-hang/vi/cart")).contains("Giỏ hàng"));
		assertTrue(page(get("/gian-hang/vi/khach-hang-mua-ngay").param("id", "" + product.getId())).contains(product.getName()));
	}

	/**
	 * Builds the checkout JSON: the owner's first shipping unit, the first ward row, cash payment,
	 * and one line for the test product with the given quantity and a note.
	 */
	String orderJson(String email, double quantity) {
		long unit = shippingUnitRepository.findByUser_Username(OWNER).get(0).getId();
		int ward = xaPhuongDataRepository.findAll().iterator().next().getId();
		return "{\"fullname\":\"Khách " + tag + "\",\"email\":\"" + email + "\",\"phone\":\"09" + tag + "\",\"address\":\"12 Phố Huế\","
				+ "\"xaphuongid\":" + ward + ",\"shippingunitid\":" + unit + ",\"wayofpayment\":\"Tiền mặt\","
				+ "\"data\":[{\"id\":" + product.getId() + ",\"quantity\":" + quantity + ",\"note\":\"gói quà\"}]}";
	}

	@Test
	void checkoutMakesADraftOrderWithAShipmentAndLowersTheCart() throws Exception {
		// The checkout page offers the delivery and payment choices that appear in the order JSON.
		String page = page(post("/gian-hang/vi/order").param("data", "[{\"id\":" + product.getId() + ",\"quantity\":1}]"));
		assertTrue(page.contains("Tự giao hàng") && page.contains("Tiền mặt"), page);

		String email = tag + "@example.com";
		// The cart cookie holds 3 and the order takes 2, so the cart sent back holds 3 - 2 = 1.
		MockHttpServletResponse response = store.perform(post("/gian-hang/vi/save-order").param("data", orderJson(email, 2))
				.cookie(cart("[{\"id\":" + product.getId() + ",\"quantity\":3}]"))).andReturn().getResponse();
		assertTrue(response.getContentAsString(StandardCharsets.UTF_8).contains("Đặt hàng thành công"));
		assertEquals(1.0, cartOf(response).get(0).getQuantity());

		// A guest checkout saves an inactive customer, found by the order's email under the owner.
		Customer customer = customerRepository.findByEmailAndUser_Username(email, OWNER).get();
		assertFalse(customer.getActive());
		// The join requires a bill-of-lading row for the order; both the order and the shipment
		// start as "Nháp".
		Map<String, Object> order = jdbcTemplate.queryForMap("SELECT o.id, o.status, o.operation_id, b.status AS shipment, b.shippingunit_id"
				+ " FROM order_product o JOIN bill_of_lading b ON b.order_id = o.id WHERE o.customer_id = ?", customer.getId());
		assertEquals("Nháp", order.get("status"));
		assertEquals("Nháp", order.get("shipment"));
		// The order's operation row must belong to the store owner, not to the buyer.
		assertEquals(OWNER, jdbcTemplate.queryForObject("SELECT u.username FROM operation o JOIN users u ON u.id = o.user_id WHERE o.id = ?",
				String.class, order.get("operation_id")));
		// The sale line keeps the ordered quantity 2, the product's price 15000 and the draft
		// status; the column names are spelled as the table has them.
		Map<String, Object> line = jdbcTemplate.queryForMap("SELECT qualtity, sole_price, status, user_id FROM saleproduct WHERE order_id = ?", order.get("id"));
		assertEquals(2.0, line.get("qualtity"));
		assertEquals(15000.0, line.get("sole_price"));
		assertEquals("Nháp", line.get("status"));
	}

	@Test
	void aSignedInCustomersCheckoutShowsTheirAddress() throws Exception {
		// A customer saved with a default address sees that address on the checkout page.
		MockHttpSession session = signedIn(customer("e" + tag));
		assertTrue(page(post("/gian-hang/vi/order").param("data", "[]").session(session)).contains("Địa chỉ: <span>1 Lê Lợi</span>"));
	}

	/**
	 * The password "matkhau" is stored as a bcrypt hash, so signedIn can log in with the plain
	 * text. The default address uses the first ward row.
	 */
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
	 * Signing in writes into the passed session, and success redirects to the customer's info
	 * page. The same session is then reused by every later request as that customer.
	 */
	MockHttpSession signedIn(Customer c) throws Exception {
		MockHttpSession session = new MockHttpSession();
		String to = store.perform(post("/gian-hang/vi/khach-hang-dang-nhap").param("user", c.getUsername()).param("password", "matkhau")
				.session(session)).andReturn().getResponse().getRedirectedUrl();
		assertEquals("/gian-hang/vi/thong-tin-khach-hang", to);
		return session;
	}

	/**
	 * Places a one-item order, then takes the newest order id for the customer whose username the
	 * session holds under "onlineCustomer".
	 */
	long order(MockHttpSession session) throws Exception {
		page(post("/gian-hang/vi/save-order").param("data", orderJson("x" + tag + "@example.com", 1)).session(session));
		return jdbcTemplate.queryForObject("SELECT MAX(o.id) FROM order_product o JOIN customer c ON c.id = o.customer_id WHERE c.username = ?",
				Long.class, session.getAttribute("onlineCustomer"));
	}

	/**
	 * Sends the rating as JSON and returns the plain-text reply, which the test compares against
	 * the server's status words.
	 */
	String rate(MockHttpSession session, int start) throws Exception {
		return store.perform(post("/gian-hang/vi/danh-gia-san-pham").session(session).contentType(MediaType.APPLICATION_JSON)
				.content("{\"productid\":" + product.getId() + ",\"start\":" + start + ",\"comment\":\"Ngon " + tag + "\"}"))
				.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	@Test
	void onlyABuyerRatesAProductAndOnlyOnce() throws Exception {
		// A session without a login is refused before anything else is checked.
		assertEquals("Chưa đăng nhập", rate(new MockHttpSession(), 5));
		MockHttpSession session = signedIn(customer("a" + tag));
		assertTrue(page(get("/gian-hang/vi/product").param("id", "" + product.getId()).session(session)).contains("Đánh giá</button>"));
		assertEquals("Chưa mua sản phẩm", rate(session, 5));
		// A draft order is not enough. Only after its sale line is set to "Kết thúc" directly in
		// SQL is the rating accepted, and a second rating is refused.
		long order = order(session);
		assertEquals("Chưa mua sản phẩm", rate(session, 5));
		jdbcTemplate.update("UPDATE saleproduct SET status = 'Kết thúc' WHERE order_id = ?", order);
		assertEquals("ok", rate(session, 4));
		assertEquals("Đã đánh giá", rate(session, 5));
		assertTrue(page(get("/gian-hang/vi/product").param("id", "" + product.getId())).contains(product.getName()));
		// The review is approved in SQL so that it shows; filtering by 4 stars finds it, and
		// filtering by 5 does not.
		jdbcTemplate.update("UPDATE curate SET active = TRUE WHERE comment = ?", "Ngon " + tag);
		assertTrue(page(get("/gian-hang/vi/danh-gia-san-pham/loc").param("id", "" + product.getId()).param("start", "4")).contains("Ngon " + tag));
		assertFalse(page(get("/gian-hang/vi/danh-gia-san-pham/loc").param("id", "" + product.getId()).param("start", "5")).contains("Ngon " + tag));
	}

	@Test
	void aCustomerListsSeesAndCancelsOnlyTheirOwnOrders() throws Exception {
		// Without a signed-in customer, the orders page redirects to the customer login.
		assertEquals("/gian-hang/vi/khach-hang-dang-nhap", store.perform(get("/gian-hang/vi/khach-hang-don-hang")).andReturn().getResponse().getRedirectedUrl());
		MockHttpSession owner = signedIn(customer("b" + tag));
		long order = order(owner);
		String list = page(get("/gian-hang/vi/khach-hang-don-hang").session(owner));
		// The list counts orders per status; this customer has exactly one draft.
		assertTrue(list.contains("Nháp (1)"), list);
		list = page(get("/gian-hang/vi/khach-hang-don-hang").param("keyword", "Nháp").session(owner));
		assertTrue(list.contains("chi-tiet?id=" + order), list);
		assertTrue(page(get("/gian-hang/vi/khach-hang-don-hang/chi-tiet").param("id", "" + order).session(owner)).contains(product.getName()));

		MockHttpSession other = signedIn(customer("c" + tag));
		// Another customer asking for this order id gets the not-found message instead of the
		// order.
		assertTrue(page(get("/gian-hang/vi/khach-hang-don-hang/chi-tiet").param("id", "" + order).session(other)).contains("Không tìm thấy đơn hàng"));
		String back = "http://localhost/gian-hang/vi/khach-hang-don-hang";
		// A cancel posted by another customer leaves the order in draft.
		store.perform(post("/gian-hang/vi/khach-hang-don-hang/huy").param("id", "" + order).param("note", "nhầm").header("Referer", back).session(other));
		assertEquals("Nháp", jdbcTemplate.queryForObject("SELECT status FROM order_product WHERE id = ?", String.class, order));

		// The owner's cancel redirects back to the Referer and sets both the order and its sale
		// line to "Đã hủy".
		assertEquals(back, store.perform(post("/gian-hang/vi/khach-hang-don-hang/huy").param("id", "" + order).param("note", "nhầm")
				.header("Referer", back).session(owner)).andReturn().getResponse().getRedirectedUrl());
		assertEquals("Đã hủy", jdbcTemplate.queryForObject("SELECT status FROM order_product WHERE id = ?", String.class, order));
		assertEquals("Đã hủy", jdbcTemplate.queryForObject("SELECT status FROM saleproduct WHERE order_id = ?", String.class, order));
	}
}
