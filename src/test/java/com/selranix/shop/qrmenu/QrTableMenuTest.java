/*
 * Plays a guest at a table on the running server over real HTTP. The guest is not signed in, so
 * the test checks what the server remembers between requests through cookies. Before each test,
 * setup gives the client a cookie jar and saves a category, two products and a table straight
 * through the repositories. The helpers build URL-encoded forms and the JSON the checkout page
 * posts. The tests then check the stored orders, lines and prices through repositories or SQL.
 * Many tests first load the menu, so that the browser holds its cookies before ordering. The
 * licence test changes licence rows and reloads them through H2Tool, and restores them in finally
 * blocks.
 */
package com.selranix.shop.qrmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selranix.shop.AppTest;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.repository.product.CateRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.repository.unit.MoneyRepository;
import com.selranix.shop.repository.unit.UnitRepository;

import datetime.JavaTool;

import java.net.CookieHandler;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.transaction.support.TransactionTemplate;

/** The in-store menu a guest reaches by the table's QR code, without signing in. */
public class QrTableMenuTest extends AppTest {

	@Autowired
	ProductRepository productRepository;
	@Autowired
	CateRepository cateRepository;
	@Autowired
	UnitRepository unitRepository;
	@Autowired
	MoneyRepository moneyRepository;
	@Autowired
	UserRepository userRepository;
	@Autowired
	OperationRepository operationRepository;
	@Autowired
	CustomerAreaRepository customerAreaRepository;
	@Autowired
	OrderRepository orderRepository;
	@Autowired
	CustomerRepository customerRepository;
	@Autowired
	JdbcTemplate jdbcTemplate;
	/**
	 * Reads the licence's daily order limit and type, and reloads them after the licence table is
	 * changed by SQL.
	 */
	@Autowired
	H2Tool h2Tool;
	@Autowired
	TransactionTemplate transaction;

	/**
	 * Nanosecond suffix that keeps each test's names, codes and phone numbers apart from other
	 * tests' rows.
	 */
	String unique = "" + System.nanoTime();
	Category category;
	Product tea;
	Product coffee;
	/**
	 * The table the guest sits at. Its code is what /dinh-vi looks up, and its operation is the
	 * location orders land under.
	 */
	CustomerArea table;

	/**
	 * Keeps cookies as a browser does, the raw value up to the first ';' outside quotes: the
	 * order-ids cookie holds quoted JSON, which java.net.HttpCookie splits at its commas.
	 */
	static class BrowserCookies extends CookieHandler {
		/**
		 * Cookie name to raw value, in insertion order, so a later Set-Cookie with the same name
		 * replaces the old value.
		 */
		final Map<String, String> cookies = new LinkedHashMap<>();

		@Override
		public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
			// Sends no header when the jar is empty. Otherwise all cookies go into a single Cookie
			// header joined by "; ", as a browser sends them.
			return cookies.isEmpty() ? Map.of()
					: Map.of("Cookie", List.of(cookies.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("; "))));
		}

		@Override
		public void put(URI uri, Map<String, List<String>> headers) {
			for (String header : headers.getOrDefault("Set-Cookie", List.of())) {
				// The value starts after the first '='. The scan stops at the first ';' that is
				// not inside double quotes. A quote preceded by a backslash does not toggle the
				// quoted state.
				int start = header.indexOf('=') + 1, end = start;
				for (boolean quoted = false; end < header.length() && (quoted || header.charAt(end) != ';'); end++)
					if (header.charAt(end) == '"' && header.charAt(end - 1) != '\\')
						quoted = !quoted;
				// Example: a="x,y"; Path=/ is stored under the name a with the value "x,y", quotes
				// included. The attributes after the ';' are dropped.
				cookies.put(header.substring(0, start - 1).trim(), header.substring(start, end));
			}
		}
	}

	@BeforeEach
	void menuAndTable() {
		// A new client per test with its own cookie jar, so guests in different tests do not share
		// cookies.
		client = HttpClient.newBuilder().cookieHandler(new BrowserCookies()).build();
		category = new Category();
		category.setCategoryName("Đồ uống " + unique);
		category.setUser(userRepository.findByUsername(OWNER));
		category = cateRepository.save(category);
		tea = product("Trà đào " + unique, 20000);
		coffee = product("Cà phê " + unique, 25000);
		table = new CustomerArea();
		table.setName("Bàn " + unique);
		table.setCode("B" + unique);
		table.setStatus("Hoạt động");
		// The table belongs to the owner's first operation. The orders the guest places are
		// expected to land under that operation.
		table.setOperation(operationRepository.findByUser_Username(OWNER).get(0));
		table = customerAreaRepository.save(table);
	}

	private Product product(String name, double price) {
		Product p = new Product();
		p.setName(name);
		// The code joins the name's hash and the suffix, so the two products of one test get
		// different codes.
		p.setCode("QR" + name.hashCode() + unique);
		p.setUser(userRepository.findByUsername(OWNER));
		p.setCategory(category);
		p.setUnit(unitRepository.findById(1).orElseThrow());
		p.setMoney(moneyRepository.findById(1).orElseThrow());
		p.setQuickorder(true);
		// Each product starts with 100 bought. The over-the-stock test sells 50 of them and then
		// asks for 60.
		p.setBuy(100);
		p.setSold_price(price);
		return productRepository.save(p);
	}

	private static String form(String... pairs) {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2)
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
		return form.toString();
	}

	private HttpResponse<String> get(String path, String... pairs) throws Exception {
		// The query string is added only when pairs are given.
		return httpGet(path + (pairs.length > 0 ? "?" + form(pairs) : ""));
	}

	private String page(String path, String... pairs) throws Exception {
		HttpResponse<String> response = get(path, pairs);
		assertEquals(200, response.statusCode(), path);
		return response.body();
	}

	private String postJson(String path, String json) throws Exception {
		// Sends the XSRF token header with the JSON body and returns the reply body whatever the
		// status. An empty body means the order was refused.
		return client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).header("Content-Type", "application/json")
				.header("X-XSRF-TOKEN", csrfToken()).POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString()).body();
	}

	/** What the checkout page posts: the lines, the table read from its QR code, "Không vận chuyển". */
	private String checkout(String lines, String... customerjson) throws Exception {
		// The table's location JSON is fetched by its code, as the QR link does. It becomes the
		// order's custom fields.
		String customfields = page("/dinh-vi", "code", table.getCode());
		// Looks up the shipping unit id by its name in the database rather than assuming a fixed
		// id.
		long shippingUnit = jdbcTemplate.queryForObject("SELECT id FROM shippingunit WHERE name = 'Không vận chuyển'", Long.class);
		// lines and customfields are JSON sent as JSON strings, so quote escapes them. The
		// customer JSON is added only when given.
		return postJson("/kiem-tra-don-hang", "{\"saleproductsjson\":" + quote(lines) + ",\"customfields\":" + quote(customfields)
				+ ",\"shippingUnitId\":" + shippingUnit + ",\"status\":\"Nháp\",\"startDate\":\"17/12/2026\",\"modeOfPayment\":\"Tiền mặt\""
				+ (customerjson.length > 0 ? ",\"customerjson\":" + quote(customerjson[0]) : "") + "}");
	}

	/** The QR menu's form order (POST /thuc-don) of one tea. */
	private HttpResponse<String> formOrder() throws Exception {
		// Ships with unit id 1 and orders under the table's operation. The tests read success or
		// refusal from the body or the redirect.
		return httpPost("/thuc-don", form("saleproducts", "[" + line(tea, 1) + "]", "operationid", "" + table.getOperation().getId(),
				"shippingUnitId", "1", "statusOrder", "Nháp", "startDate", "17/12/2026"));
	}

	private static String quote(String json) {
		// Escapes backslashes before quotes. The other order would double the backslashes added in
		// front of the quotes.
		return "\"" + json.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String line(Product p, int quantity) {
		// Sends the product's own price. The price test sends 1 instead, and the stored line must
		// still carry the product price.
		return "{\"productId\":" + p.getId() + ",\"qualtity\":" + quantity + ",\"sold_price\":" + p.getSold_price() + "}";
	}

	private static long id(String orderJson) {
		// Expects the reply to begin with {"id":digits, which is what a saved checkout returns. An
		// empty refusal fails this assertion.
		Matcher m = Pattern.compile("^\\{\"id\":(\\d+),").matcher(orderJson);
		assertTrue(m.find(), orderJson);
		return Long.parseLong(m.group(1));
	}

	private long orderTeaAndCoffee() throws Exception {
		// Visits the menu first so the guest gets its cookies. Two teas and one coffee come to 2 *
		// 20000 + 25000 = 65000.
		page("/thuc-don");
		return id(checkout("[" + line(tea, 2) + "," + line(coffee, 1) + "]"));
	}

	@Test
	void theTableIsFoundByItsCodeAndListed() throws Exception {
		Operation operation = table.getOperation();
		// The exact reply holds the operation id and the table name. An unknown code gives an
		// empty body with status 200.
		assertEquals("{\"id\":" + operation.getId() + ",\"detect\":\"Bàn " + unique + "\"}", page("/dinh-vi", "code", "B" + unique));
		assertEquals("", page("/dinh-vi", "code", "không-có-" + unique));
		String list = page("/dinh-vi/danh-sach", "limit", "1000");
		assertTrue(list.contains("Bàn " + unique) && list.contains("data-detect=\"Bàn " + unique + "\""));
	}

	@Test
	void theMenuListsSearchesAndGroupsTheProducts() throws Exception {
		String menu = page("/thuc-don", "limit", "1000");
		assertTrue(menu.contains("Trà đào " + unique) && menu.contains("20.000 VNĐ / Cái"));
		assertTrue(menu.contains("Đồ uống " + unique));
		// Asks the client's cookie jar what it would send to the server root. The menu visit must
		// have stored a name cookie for the guest.
		assertTrue(client.cookieHandler().orElseThrow().get(URI.create("http://localhost:" + port + "/"), Map.of()).toString().contains("cuulongbao-fullname"),
				"the guest gets a name");
		String found = page("/tim-san-pham", "keyword", unique);
		assertTrue(found.contains("Trà đào " + unique) && found.contains("Cà phê " + unique));
		assertTrue(page("/tim-san-pham").contains("Không có hàng hóa."));
		String group = page("/hang-hoa-cua-nhom", "id", "" + category.getId());
		assertTrue(group.contains("Trà đào " + unique) && group.contains("Cà phê " + unique));
		// The group endpoint returns a piece of a page, not a whole HTML document.
		assertFalse(group.contains("<html"), "a fragment");
	}

	@Test
	void theCartTakesChangesAndEmpties() throws Exception {
		assertTrue(location(get("/gio-hang/xem")).endsWith("/thuc-don"), "an empty cart goes back to the menu");
		assertEquals("ok", page("/gio-hang/them", "id", "" + tea.getId(), "quantity", "2"));
		// An unknown product id answers "error".
		assertEquals("error", page("/gio-hang/them", "id", "-1", "quantity", "1"));
		HttpResponse<String> added = httpPost("/gio-hang/them", form("saleproducts", "[{\"productId\":" + coffee.getId() + ",\"qualtity\":1}]"));
		assertTrue(added.body().contains("Đã thêm vào giỏ hàng"));
		page("/gio-hang/them", "id", "" + tea.getId(), "quantity", "1");
		String cart = page("/gio-hang/xem");
		assertTrue(cart.contains("Trà đào " + unique) && cart.contains("Cà phê " + unique));
		// Tea was added with 2 and then with 1. The cart shows 3 in the tea quantity field.
		assertTrue(cart.contains("value=\"3\" data-id=\"" + tea.getId() + "\""), "adding again adds up");

		page("/gio-hang/sua-so-luong", "id", "" + tea.getId(), "quantity", "5");
		assertTrue(page("/gio-hang/xem").contains("value=\"5\" data-id=\"" + tea.getId() + "\""));
		page("/gio-hang/xoa", "id", "" + tea.getId());
		cart = page("/gio-hang/xem");
		assertFalse(cart.contains("Trà đào " + unique));
		assertTrue(cart.contains("Cà phê " + unique));
		// Emptying the cart empties all of it. The cart view then redirects to the menu.
		page("/gio-hang/xoa-het", "id", "0");
		assertTrue(location(get("/gio-hang/xem")).endsWith("/thuc-don"));
		assertTrue(location(get("/gio-hang")).endsWith("/thuc-don"));
	}

	@Test
	void anOrderFromTheCartLandsUnderTheTablesLocationWithItsLinesAndPrices() throws Exception {
		page("/thuc-don");
		page("/gio-hang/them", "id", "" + tea.getId(), "quantity", "1");
		page("/gio-hang/them", "id", "" + coffee.getId(), "quantity", "1");
		page("/gio-hang/sua-so-luong", "id", "" + tea.getId(), "quantity", "2");
		String checkoutPage = page("/mua-hang?ids=" + tea.getId() + "&ids=" + coffee.getId() + "&phone=&ship=false");
		// The checkout page carries each line's quantity and price as data attributes: tea at 2
		// and 20000.
		assertTrue(checkoutPage.contains("data-quantity=\"2.0\" data-price=\"20000.0\"") && checkoutPage.contains("Cà phê " + unique));
		assertTrue(checkoutPage.contains("selected=\"selected\">Không vận chuyển</option>"));

		long id = id(checkout("[" + line(tea, 2) + "," + line(coffee, 1) + "]"));
		// Runs inside a transaction so the order's lines, product, bill of lading and shipping
		// unit can be read from it.
		transaction.executeWithoutResult(status -> {
			OrderProduct order = orderRepository.findById(id).orElseThrow();
			assertEquals(table.getOperation().getId(), order.getOperation().getId());
			assertTrue(order.getCustomfields().contains("\"detect\":\"Bàn " + unique + "\""));
			assertEquals("Nháp", order.getStatus());
			Map<String, String> lines = order.getSaleproducts().stream()
					.collect(Collectors.toMap(s -> s.getProduct().getName(), s -> s.getQualtity() + " x " + s.getSole_price()));
			assertEquals(Map.of("Trà đào " + unique, "2.0 x 20000.0", "Cà phê " + unique, "1.0 x 25000.0"), lines);
			assertEquals("Không vận chuyển", order.getBillOfLading().getShippingunit().getName());
			// Once an order is placed, the table no longer shows as empty.
			assertFalse(customerAreaRepository.findById(table.getId()).orElseThrow().getEmptyLocation(), "the table is taken");
		});
		// The owner's order API is called through MockMvc with the owner session. The guest's
		// client is not signed in.
		String owners = mvc.perform(MockMvcRequestBuilders.get("/api/v1/orders").session(owner())).andReturn().getResponse().getContentAsString();
		assertTrue(owners.contains("\"id\":" + id + ","), "the owner's order list has it");

		String done = page("/dat-hang-thanh-cong", "id", "" + id);
		// 2 x 20.000 + 25.000 = 65.000, printed with dots as thousands separators.
		assertTrue(done.contains("Bàn " + unique) && done.contains("65.000"), "lines 2 x 20.000 + 25.000");
		assertTrue(location(get("/gio-hang/xem")).endsWith("/thuc-don"), "ordered lines leave the cart");
	}

	@Test
	void buyNowAndTheFormOrderOfTheMenu() throws Exception {
		page("/thuc-don");
		String buyNow = page("/mua-ngay", "id", "" + coffee.getId(), "qualtity", "3", "phone", "", "ship", "false");
		assertTrue(buyNow.contains("data-id=\"" + coffee.getId() + "\" data-quantity=\"3.0\""));

		long before = orderRepository.count();
		assertTrue(formOrder().body().contains("Đặt hàng thành công"));
		// The first form order adds exactly one order.
		assertEquals(before + 1, orderRepository.count());
		assertTrue(formOrder().body().contains("Đặt hàng thành công"));
		// The guest has no phone, yet both form orders show on the same order view, so they count
		// as one customer.
		assertTrue(page("/xem-don-hang").contains("Trà đào " + unique), "a guest without a phone stays one customer");
	}

	@Test
	void theLinesTakeTheProductsPriceWhateverPriceIsSent() throws Exception {
		page("/thuc-don");
		// Both orders send a price of 1. The queries below read back the prices actually stored.
		checkout("[{\"productId\":" + coffee.getId() + ",\"qualtity\":1,\"sold_price\":1}]");
		assertTrue(httpPost("/thuc-don", form("saleproducts", "[{\"productId\":" + tea.getId() + ",\"qualtity\":1,\"sold_price\":1}]", "operationid",
				"" + table.getOperation().getId(), "shippingUnitId", "1", "statusOrder", "Nháp", "startDate", "17/12/2026")).body().contains("Đặt hàng thành công"));
		String price = "SELECT sole_price FROM saleproduct WHERE product_id = ?";
		// Each product belongs to this test alone, so each query returns exactly one line at the
		// product's price: 25000 and 20000.
		assertEquals(List.of(25000.0), jdbcTemplate.queryForList(price, Double.class, coffee.getId()));
		assertEquals(List.of(20000.0), jdbcTemplate.queryForList(price, Double.class, tea.getId()));
	}

	@Test
	void aFormOrderOverTheStockIsRefusedAndLeavesNoOrder() throws Exception {
		// With 100 bought and 50 sold, 50 teas are left, so an order of 60 is over the stock.
		tea.setSale(50);
		tea = productRepository.save(tea);
		page("/thuc-don");
		long before = orderRepository.count();
		HttpResponse<String> over = httpPost("/thuc-don", form("saleproducts", "[" + line(tea, 60) + "]", "operationid",
				"" + table.getOperation().getId(), "shippingUnitId", "1", "statusOrder", "Nháp", "startDate", "17/12/2026"));
		// The refusal redirects to the add-order page, and the order count stays the same.
		assertTrue(location(over).endsWith("/don-hang/them"), "50 of the 100 teas are left");
		assertEquals(before, orderRepository.count());
	}

	@Test
	void myOrdersListShowAndDeleteOnlyDrafts() throws Exception {
		long draft = orderTeaAndCoffee();
		long finished = id(checkout("[" + line(coffee, 1) + "]"));
		String mine = page("/don-hang-cu");
		assertTrue(mine.contains("<td>" + draft + "</td>") && mine.contains("<td>" + finished + "</td>") && mine.contains("Bàn " + unique));
		assertTrue(page("/don-hang-cu/xem", "id", "" + draft).contains("Trà đào " + unique));
		// An id 1000 past this browser's orders is not one of its orders, so the view redirects to
		// the menu.
		assertTrue(location(get("/don-hang-cu/xem", "id", "" + (finished + 1000))).endsWith("/thuc-don"), "not an order of this browser");
		assertTrue(page("/xem-don-hang").contains("Cà phê " + unique));

		OrderProduct order = orderRepository.findById(finished).orElseThrow();
		// Marks the second order finished through the repository, so the status filter and the
		// delete rule can be checked.
		order.setStatus("Kết thúc");
		orderRepository.save(order);
		assertTrue(page("/don-hang-cu", "status", "Kết thúc").contains("<td>" + finished + "</td>"));
		assertFalse(page("/don-hang-cu", "status", "Kết thúc").contains("<td>" + draft + "</td>"));

		// Deleting a finished order redirects to the list, but the order stays.
		assertTrue(location(get("/don-hang-cu/xoa", "id", "" + finished)).endsWith("/don-hang-cu"));
		assertTrue(orderRepository.findById(finished).isPresent(), "a finished order stays");
		get("/don-hang-cu/xoa", "id", "" + draft);
		assertFalse(orderRepository.findById(draft).isPresent(), "a draft goes");
		assertFalse(page("/don-hang-cu").contains("<td>" + draft + "</td>"));
	}

	@Test
	void theGuestAsksForTheBill() throws Exception {
		long id = orderTeaAndCoffee();
		String bill = page("/thanh-toan/don-hang");
		assertTrue(bill.contains("name=\"orderIds\" value=\"" + id + "\"") && bill.contains("value=\"Bàn " + unique + "\""));
		assertTrue(page("/thanh-toan/don-hang", "detectOrder", "Bàn " + unique).contains("value=\"" + id + "\""), "staff find it by table");
		HttpResponse<String> invoice = httpPost("/thanh-toan/noi-dung", form("orderIds", "" + id, "payment", "Tiền mặt", "detect", "Bàn " + unique));
		assertEquals(200, invoice.statusCode());
		assertTrue(invoice.body().contains("Hóa đơn") && invoice.body().contains("Trà đào " + unique) && invoice.body().contains("65.000"));
		assertTrue(invoice.body().contains("Tiền mặt"));
	}

	@Test
	void aMembersOrdersToOneAddressMakeOneBillAndAnotherAddressIsRefused() throws Exception {
		page("/thuc-don");
		// Looks up the ward id by name. The member JSON leaves its address open, so each checkout
		// can add its own address.
		String ward = "" + jdbcTemplate.queryForObject("SELECT id FROM XaPhuongData WHERE name = 'Phúc Xá'", Long.class);
		String member = "{\"fullname\":\"Trần An\",\"phone\":\"08" + unique.substring(unique.length() - 8) + "\",\"xaphuongid\":" + ward
				+ ",\"address\":";
		// The same member orders twice to one address and once to another.
		long first = id(checkout("[" + line(tea, 1) + "]", member + "\"12 Lê Lợi\"}"));
		long second = id(checkout("[" + line(coffee, 1) + "]", member + "\"12 Lê Lợi\"}"));
		long elsewhere = id(checkout("[" + line(coffee, 1) + "]", member + "\"5 Trần Phú\"}"));
		// Orders to one address are billed together. The bill shows the lines of both and the
		// address.
		HttpResponse<String> bill = httpPost("/thanh-toan/noi-dung", form("orderIds", "" + first, "orderIds", "" + second, "payment", "Tiền mặt"));
		assertTrue(bill.body().contains("Trà đào " + unique) && bill.body().contains("Cà phê " + unique) && bill.body().contains("12 Lê Lợi"));
		// Mixing in the order to the other address gives no bill, only a redirect back to the bill
		// page.
		bill = httpPost("/thanh-toan/noi-dung", form("orderIds", "" + first, "orderIds", "" + elsewhere, "payment", "Tiền mặt"));
		assertTrue(location(bill).endsWith("/thanh-toan/don-hang"), "two addresses make no bill; back to the menu's bill page");
	}

	@Test
	void aGuestJoinsAsAMember() throws Exception {
		page("/thuc-don");
		assertTrue(page("/gia-nhap").contains("name=\"fullname\""));
		// "09" plus the last 8 digits of the suffix gives a 10-digit phone unique to the run.
		String phone = "09" + unique.substring(unique.length() - 8);
		HttpResponse<String> saved = httpPost("/gia-nhap", form("fullname", "Nguyễn Văn Bình", "phone", phone, "address", "12 Lê Lợi"));
		assertEquals(200, saved.statusCode());
		assertTrue(saved.body().contains("Nguyễn Văn Bình"));
		Customer customer = customerRepository.findByPhone(phone);
		assertEquals("Nguyễn Văn Bình", customer.getFullname());
		// Once joined, the browser's cookies mark the guest as a member, both on the join page and
		// on the menu.
		assertTrue(page("/gia-nhap").contains("Bạn đã là thành viên"), "the browser remembers the member");
		assertTrue(page("/thuc-don").contains("Khách: <span>Nguyễn Văn Bình</span>"));
	}

	@Test
	void aPhoneOfAnotherShopsCustomerFindsOnlyThisShopsOwn() throws Exception {
		// A customer of another user gets the same phone. Joining must make or update this shop's
		// own customer and leave the other shop's customer unchanged.
		String phone = "08" + unique.substring(unique.length() - 8);
		User other = new User();
		other.setUsername("khac" + unique);
		other.setPassword("x");
		Customer theirs = new Customer();
		theirs.setFullname("Khách cửa hàng khác");
		theirs.setPhone(phone);
		theirs.setUser(userRepository.save(other));
		theirs = customerRepository.save(theirs);
		page("/thuc-don");
		assertEquals(200, httpPost("/gia-nhap", form("fullname", "Thu Trang", "phone", phone, "address", "5 Hàng Gai")).statusCode());
		assertEquals("Thu Trang", customerRepository.findByPhoneAndUser_Username(phone, OWNER).getFullname());
		assertEquals("Khách cửa hàng khác", customerRepository.findById(theirs.getId()).orElseThrow().getFullname());
		page("/gio-hang/them", "id", "" + tea.getId(), "quantity", "1");
		// Checkout and buy-now both fill in this shop's customer name for the phone.
		assertTrue(page("/mua-hang", "ids", "" + tea.getId(), "phone", phone, "ship", "true").contains("value=\"Thu Trang\""));
		assertTrue(page("/mua-ngay", "id", "" + tea.getId(), "qualtity", "1", "phone", phone, "ship", "true").contains("value=\"Thu Trang\""));
		assertTrue(formOrder().body().contains("Đặt hàng thành công"));
	}

	@Test
	void theTestPages() throws Exception {
		assertTrue(page("/qr-code").contains("/dinh-vi?code="));
		page("/thuc-don");
		assertTrue(page("/thanh-toan/cookie").contains("\"name\":\"cuulongbao-fullname\""));
	}

	/** The licence's daily limit set to one above the shop's orders of today. */
	private void limitToOneMoreOrderToday() {
		// Sets the daily limit to this owner's orders of today, counted by licence type, plus one.
		// That leaves room for exactly one more order. The reload makes the server use the new
		// limit.
		jdbcTemplate.update("UPDATE licence SET limitorder = ?",
				orderRepository.countByOperation_User_UsernameAndCreatedateAndKeyType(OWNER, JavaTool.toDay(), h2Tool.getType()) + 1);
		h2Tool.load();
	}

	@Test
	void theDailyLimitAndThePersonalLicencesSingleLocationRefuseOrders() throws Exception {
		page("/thuc-don");
		// The current limit, kept so finally can restore it.
		long limit = h2Tool.getLimitorder();
		try {
			limitToOneMoreOrderToday();
			// With n orders today, the limit is n + 1. This order is the last one the limit
			// allows, and the checkout after it is refused with an empty reply.
			assertTrue(formOrder().body().contains("Đặt hàng thành công"));
			assertEquals("", checkout("[" + line(tea, 1) + "]"), "no order past the day's limit");
			limitToOneMoreOrderToday();
			assertTrue(id(checkout("[" + line(tea, 1) + "]")) > 0);
			long before = orderRepository.count();
			// After a checkout has used the next allowance, the menu's form order is refused too.
			// It answers with an empty body and saves no order.
			assertEquals("", formOrder().body());
			assertEquals(before, orderRepository.count(), "the menu's form is refused too");
		} finally {
			jdbcTemplate.update("UPDATE licence SET limitorder = ?", limit);
			h2Tool.load();
		}
		// A second location for the owner. Under a personal licence, ordering must then be
		// refused.
		Operation second = new Operation();
		second.setName("Cơ sở " + unique);
		second.setUser(userRepository.findByUsername(OWNER));
		second = operationRepository.save(second);
		try {
			jdbcTemplate.update("UPDATE licence SET type = 'canhan'");
			h2Tool.load();
			assertEquals("", checkout("[" + line(tea, 1) + "]"), "a personal licence orders for one location only");
		} finally {
			// The licence is set back to type 'free' and the second location removed. The last
			// checkout below must succeed again.
			jdbcTemplate.update("UPDATE licence SET type = 'free'");
			h2Tool.load();
			operationRepository.delete(second);
		}
		assertTrue(id(checkout("[" + line(tea, 1) + "]")) > 0);
	}
}
