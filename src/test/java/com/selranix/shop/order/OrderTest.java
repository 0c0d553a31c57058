/*
 * Exercises the order screens and JSON endpoints in the owner session, using its own products,
 * customers and addresses and a fresh shipping unit made before each test. Orders are posted the
 * way the add form posts them, with sale lines as a JSON array, and the redirect target shows
 * whether an order was made, with the id after its '='. The effects are then checked in the
 * repositories and with raw SQL: sold counts, the monthly money report, line and bill-of-lading
 * statuses, table occupancy and customer points. Tests that alter the licence restore it in
 * finally and reload it through H2Tool.
 */
package com.selranix.shop.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.selranix.shop.AppTest;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.billoflading.BillOfLadingRepository;
import com.selranix.shop.repository.bill.MoneyReportRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.repository.transaction.SaleproductRepository;
import com.selranix.shop.user.service.customer.CustomerPointsService;

import datetime.JavaTool;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Sales orders: create, edit, lines, finish, quick order, bills and pick lists, polling. */
public class OrderTest extends AppTest {

	/**
	 * report() takes characters 3–4 of this string as the month and the rest from position 6 as
	 * the year, which is a dd/MM/yyyy layout.
	 */
	static final String TODAY = JavaTool.toDay();
	/**
	 * Orders and lines start in WAIT; finishing sets END on the order, its lines and its bill of
	 * lading.
	 */
	static final String WAIT = "Chờ lấy hàng", END = "Kết thúc";
	/**
	 * Seeded from nanoTime, so generated names and codes differ between tests and between runs.
	 */
	static final AtomicLong N = new AtomicLong(System.nanoTime());

	@Autowired
	ProductRepository productRepository;
	@Autowired
	CustomerRepository customerRepository;
	@Autowired
	UserRepository userRepository;
	@Autowired
	OperationRepository operationRepository;
	@Autowired
	ShippingUnitRepository shippingUnitRepository;
	@Autowired
	OrderRepository orderRepository;
	@Autowired
	MoneyReportRepository moneyReportRepository;
	@Autowired
	CustomerAreaRepository customerAreaRepository;
	@Autowired
	CustomerPointsService customerPointsService;
	@Autowired
	XaPhuongRepository xaPhuongRepository;
	@Autowired
	SaleproductRepository saleproductRepository;
	@Autowired
	BillOfLadingRepository billOfLadingRepository;
	@Autowired
	JdbcTemplate jdbcTemplate;
	@Autowired
	H2Tool h2Tool;

	/**
	 * JUnit creates a new instance for each test method by default, so adrid is empty at the start
	 * of every test. It is sent as the delivery address id, and unit is the shipping unit made for
	 * the current test.
	 */
	MockHttpSession s;
	long unit;
	String adrid = "";

	/**
	 * A uniquely named shipping unit is saved for each test, so every posted order carries a valid
	 * shippingUnitId.
	 */
	@BeforeEach
	void signIn() throws Exception {
		s = owner();
		ShippingUnit u = new ShippingUnit();
		u.setName("DVVC " + N.incrementAndGet());
		u.setUser(userRepository.findByUsername(OWNER));
		unit = shippingUnitRepository.save(u).getId();
	}

	/**
	 * The tests pass 10 for buy and treat an 11-unit line as more than the stock left. purchase
	 * and sold feed the profit figures, for example a line of 2 at 10000 with purchase 5000 earns
	 * 10000.
	 */
	private Product product(double buy, double purchase, double sold) {
		Product p = new Product();
		p.setName("Hàng " + N.incrementAndGet());
		// The code reuses the counter value just taken for the name, so name and code share a
		// number.
		p.setCode("H" + N.get());
		p.setBuy(buy);
		p.setPurchase_price(purchase);
		p.setSold_price(sold);
		p.setRequireTime(false);
		p.setUser(userRepository.findByUsername(OWNER));
		return productRepository.save(p);
	}

	private Customer customer() {
		Customer c = new Customer();
		c.setFullname("Khách " + N.incrementAndGet());
		c.setUser(userRepository.findByUsername(OWNER));
		return customerRepository.save(c);
	}

	/**
	 * Saves an address record owned by the customer and returns its id for use as adrid.
	 */
	private long address(long customer, String text) {
		XaPhuong x = new XaPhuong();
		x.setAddress(text);
		x.setCustomer(customerRepository.findById(customer).get());
		return xaPhuongRepository.save(x).getId();
	}

	/**
	 * The owner's first location. Every order posted here goes there, and report() filters on it
	 * too.
	 */
	private long op() {
		return operationRepository.findByUser_Username(OWNER).get(0).getId();
	}

	/**
	 * Builds one sale-line object with keys spelled as shown, including qualtity. Numbers go
	 * through Java's double-to-string, so a quantity of 2 is written as 2.0.
	 */
	private static String line(Product p, double qualtity, double price, String status) {
		return "{\"productId\":" + p.getId() + ",\"qualtity\":" + qualtity + ",\"sold_price\":" + price + ",\"status\":\"" + status
				+ "\",\"startdate\":\"" + TODAY + "\",\"freeShip\":false,\"shipping_price\":0,\"fee\":0}";
	}

	/** POST /don-hang/them as the add form does; answers where it sends the browser. */
	private String send(long customerId, String status, double points, String... lines) throws Exception {
		// An empty detect leaves the order without a table.
		return send("", customerId, status, points, lines);
	}

	/**
	 * detect names the customer area the order is for, and points is the points value given to the
	 * customer. Only the redirect URL is returned, and it is null when the controller renders a
	 * view instead of redirecting.
	 */
	private String send(String detect, long customerId, String status, double points, String... lines) throws Exception {
		return mvc.perform(post("/don-hang/them").session(s).param("operationid", "" + op()).param("customerId", "" + customerId)
				.param("shippingUnitId", "" + unit).param("statusOrder", status).param("startDate", TODAY).param("finishDate", "")
				.param("cod", "0").param("adrid", adrid).param("detect", detect).param("points", "" + points).param("saleproducts", "[" + String.join(",", lines) + "]"))
				.andReturn().getResponse().getRedirectedUrl();
	}

	/**
	 * The order must succeed, meaning the redirect points at its detail page. The id is parsed
	 * from after the first '=': '/don-hang/chi-tiet?id=42' gives 42.
	 */
	private long order(long customerId, String status, double points, String... lines) throws Exception {
		String to = send(customerId, status, points, lines);
		assertTrue(to.startsWith("/don-hang/chi-tiet?id="), to);
		return Long.parseLong(to.substring(to.indexOf('=') + 1));
	}

	/**
	 * UTF-8 is set on the response after the request so that getContentAsString decodes Vietnamese
	 * text with it rather than with the default charset.
	 */
	private MockHttpServletResponse call(MockHttpServletRequestBuilder request) throws Exception {
		MockHttpServletResponse response = mvc.perform(request.session(s)).andReturn().getResponse();
		response.setCharacterEncoding("UTF-8");
		return response;
	}

	private String body(String url) throws Exception {
		MockHttpServletResponse response = call(get(url));
		// The URL is the failure message, so a failing status names the page that returned it.
		assertEquals(200, response.getStatus(), url);
		return response.getContentAsString();
	}

	/**
	 * Returns the raw JSON reply without checking the status; callers look for "ok" or "error" in
	 * it.
	 */
	private String json(String url, String content) throws Exception {
		return call(post(url).contentType(MediaType.APPLICATION_JSON).content(content)).getContentAsString();
	}

	private double sale(Product p) {
		return productRepository.findById(p.getId()).get().getSale();
	}

	/**
	 * This month's report value of the given type for the owner's first location, or 0 when no row
	 * exists yet. Tests compare against a value read beforehand, because earlier tests may already
	 * have added to the same row.
	 */
	private double report(String type) {
		return moneyReportRepository.findByOperation_User_UsernameAndMonthAndYearAndTypeAndOperation_Id(OWNER, TODAY.substring(3, 5),
				TODAY.substring(6), type, op()).map(r -> r.getValue()).orElse(BigDecimal.ZERO).doubleValue();
	}

	private String status(long order) {
		return orderRepository.findById(order).get().getStatus();
	}

	/**
	 * Read straight from the saleproduct table; the list is empty when the order has no lines.
	 */
	private List<String> lineStatuses(long order) {
		return jdbcTemplate.queryForList("SELECT status FROM saleproduct WHERE order_id = ?", String.class, order);
	}

	/** The bulk detach of one user's orders frees their sale lines and bills of lading, and no one else's. */
	@Test
	void bulkDetachFreesOnlyThatUsersOrders() throws Exception {
		// The owner's order, with one line and one bill of lading created by the add endpoint; it
		// must survive the removals below.
		long kept = order(customer().getId(), WAIT, 0, line(product(10, 5000, 10000), 1, 10000, WAIT));
		// The second user gets a bare location and order, with one line and one bill of lading
		// saved directly through the repositories.
		User other = new User();
		other.setUsername("tach" + N.incrementAndGet());
		other.setPassword("x");
		other = userRepository.save(other);
		Operation op = new Operation();
		op.setUser(other);
		OrderProduct order = new OrderProduct();
		order.setOperation(operationRepository.save(op));
		order = orderRepository.save(order);
		Saleproduct line = new Saleproduct();
		line.setOrder(order);
		saleproductRepository.save(line);
		BillOfLading bill = new BillOfLading();
		bill.setOrder(order);
		billOfLadingRepository.save(bill);

		// Both removals are keyed on the other user's username.
		orderRepository.removeSaleproducts(other.getUsername());
		orderRepository.removeBillOfLading(other.getUsername());
		String bills = "SELECT COUNT(*) FROM bill_of_lading WHERE order_id = ?";
		assertEquals(List.of(), lineStatuses(order.getId()));
		assertEquals(0, jdbcTemplate.queryForObject(bills, Integer.class, order.getId()));
		assertEquals(1, lineStatuses(kept).size());
		assertEquals(1, jdbcTemplate.queryForObject(bills, Integer.class, kept));
	}

	@Test
	void orderIsCreatedShownListedAndSearched() throws Exception {
		Product a = product(10, 5000, 10000), b = product(10, 8000, 20000);
		Customer c = customer();
		// The add form renders with its title.
		assertTrue(body("/don-hang/them").contains("Thêm đơn hàng"));
		long id = order(c.getId(), WAIT, 0, line(a, 2, 10000, WAIT), line(b, 1, 20000, WAIT));
		String code = orderRepository.findById(id).get().getCode();

		String page = body("/don-hang/chi-tiet?id=" + id);
		assertTrue(page.contains(code) && page.contains(c.getFullname()) && page.contains(a.getName()) && page.contains(b.getName()), page);
		assertTrue(body("/don-hang/xem-nhanh?id=" + id).contains(a.getName()));
		// Creating an order also creates its bill of lading, in the order's status.
		assertEquals(WAIT, jdbcTemplate.queryForObject("SELECT status FROM bill_of_lading WHERE order_id = ?", String.class, id));
		assertTrue(body("/don-hang").contains("/api/v1/orders"));
		assertTrue(body("/api/v1/orders").contains("\"code\":\"" + code + "\""));
		// The API keyword matches the code, the start date and the status; a status the order does
		// not have does not match.
		assertTrue(body("/api/v1/orders?keyword=" + code).contains("\"id\":" + id + ","));
		assertTrue(body("/api/v1/orders?keyword=" + TODAY).contains("\"id\":" + id + ","));
		assertTrue(body("/api/v1/orders?keyword=" + WAIT).contains("\"id\":" + id + ","));
		assertFalse(body("/api/v1/orders?keyword=" + END).contains("\"id\":" + id + ","));
		assertTrue(body("/don-hang/tim-kiem?keyword=" + code).contains(code));

		// more than the stock left goes back to the form, leaving no order
		long max = Long.parseLong(body("/don-hang/max-id"));
		// The line for b comes first and the 11 units of a exceed its 10 in buy. max-id staying
		// the same shows that the add saved no order at all, so the line for b was not kept
		// either.
		assertEquals("/don-hang/them", send(c.getId(), WAIT, 0, line(b, 1, 20000, WAIT), line(a, 11, 10000, WAIT)));
		assertEquals(max, Long.parseLong(body("/don-hang/max-id")));
	}

	@Test
	void orderAndSaleLineAreEdited() throws Exception {
		Product a = product(10, 5000, 10000);
		Customer c = customer(), other = customer();
		long id = order(c.getId(), WAIT, 1, line(a, 2, 10000, WAIT));
		// The single line of the new order is found by order id.
		long lineId = jdbcTemplate.queryForObject("SELECT id FROM saleproduct WHERE order_id = ?", Long.class, id);

		// The line edit replies with "ok". Quantity and price are checked in the table, where the
		// price column is named sole_price.
		assertTrue(json("/ban-mat-hang/sua", "{\"id\":" + lineId + ",\"status\":\"" + WAIT + "\",\"qualtity\":3,\"sold_price\":12000,\"startdate\":\""
				+ TODAY + "\",\"note\":\"gói quà\",\"freeShip\":false}").contains("\"ok\""));
		assertEquals(3.0, jdbcTemplate.queryForObject("SELECT qualtity FROM saleproduct WHERE id = ?", Double.class, lineId));
		assertEquals(12000.0, jdbcTemplate.queryForObject("SELECT sole_price FROM saleproduct WHERE id = ?", Double.class, lineId));

		// This edit changes the customer, note, outcode and cod, and the new customer's name must
		// then appear on the detail page.
		assertTrue(json("/don-hang/sua", "{\"id\":" + id + ",\"operationid\":" + op() + ",\"customerId\":" + other.getId() + ",\"status\":\""
				+ WAIT + "\",\"note\":\"giao chiều\",\"startdate\":\"" + TODAY + "\",\"outcode\":\"NGOAI1\",\"cod\":30000,\"shippingunitid\":"
				+ unit + ",\"detect\":\"\",\"points\":4}").contains("\"ok\""));
		OrderProduct o = orderRepository.findById(id).get();
		assertEquals("giao chiều", o.getNote());
		assertEquals("NGOAI1", o.getOutcode());
		assertEquals(30000.0, o.getCod());
		assertTrue(body("/don-hang/chi-tiet?id=" + id).contains(other.getFullname()));
		// A second edit that leaves out note and outcode still updates cod.
		json("/don-hang/sua", "{\"id\":" + id + ",\"operationid\":" + op() + ",\"customerId\":" + other.getId() + ",\"status\":\"" + WAIT
				+ "\",\"cod\":45000,\"shippingunitid\":" + unit + "}");
		assertEquals(45000.0, orderRepository.findById(id).get().getCod());
		// An edit with operationid 0 is answered with "error" in the JSON.
		assertTrue(json("/don-hang/sua", "{\"id\":" + id + ",\"operationid\":0}").contains("\"error\""));
	}

	@Test
	void finishingTwoOrdersRaisesSoldCountAndReportOnce() throws Exception {
		Product a = product(10, 5000, 10000), b = product(10, 8000, 20000);
		long c = customer().getId();
		long o1 = order(c, WAIT, 0, line(a, 2, 10000, WAIT), line(b, 1, 20000, WAIT));
		long o2 = order(c, WAIT, 0, line(a, 1, 11000, WAIT));
		// Report values are read before finishing because earlier tests may already have raised
		// them.
		double sales = report("Bán hàng"), earn = report("Lãi từ bán hàng");

		// The same finish call runs twice, and the second pass must leave every figure unchanged.
		// Sold: a = 2+1 = 3, b = 1. Sales: 2×10000 + 20000 + 11000 = 51000. Profit: 2×(10000−5000)
		// + (20000−8000) + (11000−5000) = 10000+12000+6000 = 28000.
		for (int i = 0; i < 2; i++) {
			assertTrue(body("/don-hang/sua-trang-thai-ket-thuc?ids=" + o1 + "," + o2).contains("\"ok\""));
			assertEquals(3.0, sale(a));
			assertEquals(1.0, sale(b));
			assertEquals(sales + 51000, report("Bán hàng"));
			assertEquals(earn + 28000, report("Lãi từ bán hàng"));
		}
		// Each order, every one of its lines and its bill of lading end in END.
		for (long o : new long[] { o1, o2 }) {
			assertEquals(END, status(o));
			assertEquals(List.of(END), lineStatuses(o).stream().distinct().toList());
			assertEquals(END, jdbcTemplate.queryForObject("SELECT status FROM bill_of_lading WHERE order_id = ?", String.class, o));
		}
	}

	@Test
	void deletingFinishedOrdersTakesBackSoldCountAndReport() throws Exception {
		Product a = product(10, 5000, 10000);
		long c = customer().getId();
		double sales = report("Bán hàng"), earn = report("Lãi từ bán hàng");
		// Orders created already finished count at once: sold 2+1 = 3, sales 30000, profit 3×5000
		// = 15000. The waiting o3 adds nothing.
		long o1 = order(c, END, 0, line(a, 2, 10000, END));
		long o2 = order(c, END, 0, line(a, 1, 10000, END));
		long o3 = order(c, WAIT, 0, line(a, 1, 10000, WAIT));
		assertEquals(3.0, sale(a));
		assertEquals(sales + 30000, report("Bán hàng"));
		assertEquals(earn + 15000, report("Lãi từ bán hàng"));

		// Deleting o1 takes back its 2 units, 20000 in sales and 10000 in profit, leaving a sold
		// count of 1, sales +10000 and profit +5000.
		assertEquals("/don-hang", call(get("/don-hang/xoa?id=" + o1)).getRedirectedUrl());
		assertFalse(orderRepository.existsById(o1));
		assertEquals(1.0, sale(a));
		assertEquals(sales + 10000, report("Bán hàng"));
		assertEquals(earn + 5000, report("Lãi từ bán hàng"));

		// The bulk delete mixes the remaining finished order with the waiting one. Afterwards sold
		// and sales are back at their starting values.
		assertEquals("/don-hang", call(get("/don-hang/xoa-nhieu?ids=" + o2 + "," + o3)).getRedirectedUrl());
		assertFalse(orderRepository.existsById(o2) || orderRepository.existsById(o3));
		assertEquals(0.0, sale(a));
		assertEquals(sales, report("Bán hàng"));
	}

	@Test
	void aTableIsFreedWhenItsLastOrderEnds() throws Exception {
		Product a = product(10, 5000, 10000);
		long c = customer().getId();
		// The table is saved directly at the owner's first location, and orders reach it through
		// its name sent as detect.
		CustomerArea area = new CustomerArea();
		area.setName("Bàn " + N.incrementAndGet());
		area.setOperation(operationRepository.findById(op()).get());
		area = customerAreaRepository.save(area);
		// The first order is still waiting, so the table becomes taken.
		String to = send(area.getName(), c, WAIT, 0, line(a, 1, 10000, WAIT));
		long waiting = Long.parseLong(to.substring(to.indexOf('=') + 1));
		assertFalse(customerAreaRepository.findById(area.getId()).get().getEmptyLocation());
		// An order created already finished does not free the table while the waiting order is
		// still open.
		send(area.getName(), c, END, 0, line(a, 1, 10000, END));
		assertFalse(customerAreaRepository.findById(area.getId()).get().getEmptyLocation());
		// Finishing the waiting order frees the table, and a later finished order for the same
		// table leaves it free.
		body("/don-hang/sua-trang-thai-ket-thuc?ids=" + waiting);
		assertTrue(customerAreaRepository.findById(area.getId()).get().getEmptyLocation());
		send(area.getName(), c, END, 0, line(a, 1, 10000, END));
		assertTrue(customerAreaRepository.findById(area.getId()).get().getEmptyLocation());
	}

	@Test
	void dailyLimitRefusesTheOrderPastIt() throws Exception {
		Product a = product(10, 5000, 10000);
		long c = customer().getId();
		order(c, WAIT, 0, line(a, 1, 10000, WAIT));
		// Counts today's orders for the owner under the current licence key type; there is at
		// least the one just made.
		long today = orderRepository.countByOperation_User_UsernameAndCreatedateAndKeyType(OWNER, TODAY, h2Tool.getType());
		assertTrue(today > 0);
		long limit = h2Tool.getLimitorder();
		try {
			// The limit is set to today's count + 1, so exactly one more order passes and the next
			// redirects to the list with no new id. Example: with 4 orders today the limit is 5;
			// the fifth is accepted and a sixth is refused.
			jdbcTemplate.update("UPDATE licence SET limitorder = ?", today + 1);
			h2Tool.load();
			order(c, WAIT, 0, line(a, 1, 10000, WAIT));
			long max = Long.parseLong(body("/don-hang/max-id"));
			assertEquals("/don-hang", send(c, WAIT, 0, line(a, 1, 10000, WAIT)));
			assertEquals(max, Long.parseLong(body("/don-hang/max-id")));
		} finally {
			// Restores the limit read before the change.
			jdbcTemplate.update("UPDATE licence SET limitorder = ?", limit);
			h2Tool.load();
		}
	}

	@Test
	void personalLicenceRefusesOrdersWithTwoLocations() throws Exception {
		Product a = product(10, 5000, 10000);
		long c = customer().getId();
		// The owner already has a location (op() relies on this), so saving another one gives the
		// owner two.
		Operation second = new Operation();
		second.setName("Cơ sở " + N.incrementAndGet());
		second.setUser(userRepository.findByUsername(OWNER));
		second = operationRepository.save(second);
		try {
			jdbcTemplate.update("UPDATE licence SET type = 'canhan'");
			h2Tool.load();
			// Under the personal licence with two locations, the add redirects to the list and
			// max-id does not move.
			long max = Long.parseLong(body("/don-hang/max-id"));
			assertEquals("/don-hang", send(c, WAIT, 0, line(a, 1, 10000, WAIT)));
			assertEquals(max, Long.parseLong(body("/don-hang/max-id")));
		} finally {
			// The extra location is deleted before the type is restored, so later tests see the
			// owner's usual locations.
			operationRepository.delete(second);
			jdbcTemplate.update("UPDATE licence SET type = 'free'");
			h2Tool.load();
		}
	}

	@Test
	void pointsCountOnceTheOrderIsFinished() throws Exception {
		Product a = product(10, 5000, 10000);
		long c = customer().getId();
		// Points given at creation are 5 on a waiting order and 2 on a finished one. finish(c)
		// counts only finished orders: 2 here, then 2+5 = 7 after o1 is finished.
		long o1 = order(c, WAIT, 5, line(a, 1, 10000, WAIT));
		order(c, END, 2, line(a, 1, 10000, END));
		assertEquals(2.0, customerPointsService.finish(c));
		body("/don-hang/sua-trang-thai-ket-thuc?ids=" + o1);
		assertEquals(7.0, customerPointsService.finish(c));
	}

	@Test
	void quickOrderScreenShowsTheToggledProducts() throws Exception {
		Product a = product(10, 5000, 10000);
		// The product is off the quick-order screen until toggled on.
		assertFalse(body("/tao-nhanh-don-hang").contains(a.getName()));
		// Each toggle answers "true" and flips the product on or off the screen; an id with no
		// product, such as Long.MAX_VALUE, answers "false".
		assertEquals("true", body("/tao-nhanh-don-hang/them?id=" + a.getId()));
		String page = body("/tao-nhanh-don-hang");
		assertTrue(page.contains(a.getName()) && page.contains("action=\"/don-hang/them\""), page);
		assertEquals("true", body("/tao-nhanh-don-hang/them?id=" + a.getId()));
		assertFalse(body("/tao-nhanh-don-hang").contains(a.getName()));
		assertEquals("false", body("/tao-nhanh-don-hang/them?id=" + Long.MAX_VALUE));
	}

	@Test
	void combinedBillGoesToOneAddressAndPickListShowsWaitingOrders() throws Exception {
		Product a = product(10, 5000, 10000), b = product(10, 8000, 20000);
		long c = customer().getId();
		// o3 is created before adrid is set, so it starts without an address; o1 and o2 both get
		// the first address.
		long o3 = order(c, WAIT, 0, line(b, 1, 20000, WAIT));
		adrid = "" + address(c, "12 Lê Lợi");
		long o1 = order(c, WAIT, 0, line(a, 1, 10000, WAIT));
		long o2 = order(c, WAIT, 0, line(b, 1, 20000, WAIT));
		// o3 is then edited to point at a second, different address.
		json("/don-hang/sua", "{\"id\":" + o3 + ",\"operationid\":" + op() + ",\"customerId\":" + c + ",\"status\":\"" + WAIT
				+ "\",\"shippingunitid\":" + unit + ",\"adrid\":" + address(c, "5 Trần Phú") + "}");
		// The combined bill is allowed only for orders that share one address. It lists both
		// products and that address, while mixing o3 in answers "false" and tao-bill redirects to
		// the list.
		assertEquals("true", body("/don-hang/check-create-bill?ids=" + o1 + "," + o2));
		String bill = body("/don-hang/tao-bill?ids=" + o1 + "," + o2);
		assertTrue(bill.contains(a.getName()) && bill.contains(b.getName()) && bill.contains("12 Lê Lợi"), bill);
		assertEquals("false", body("/don-hang/check-create-bill?ids=" + o1 + "," + o3));
		assertEquals("/don-hang", call(get("/don-hang/tao-bill?ids=" + o1 + "," + o3)).getRedirectedUrl());

		// The pick list shows o1 while it is waiting and drops it once it is finished.
		String codes = orderRepository.findById(o1).get().getCode();
		assertTrue(body("/don-hang/inh-don-hang").contains(codes));
		body("/don-hang/sua-trang-thai-ket-thuc?ids=" + o1);
		assertFalse(body("/don-hang/inh-don-hang").contains(codes));
	}

	@Test
	void newOrdersAreSeenByPolling() throws Exception {
		Product a = product(10, 5000, 10000);
		long c = customer().getId();
		// Baselines are taken first because other tests leave orders and drafts behind.
		long max = Long.parseLong(body("/don-hang/max-id"));
		long drafts = Long.parseLong(body("/don-hang/dem-don-nhap?status=Nháp"));
		long id = order(c, "Nháp", 0, line(a, 1, 10000, "Nháp"));
		assertEquals(id, Long.parseLong(body("/don-hang/max-id")));
		// moi-nhat lists the orders with ids above maxId, so asking from the new id gives an empty
		// JSON array.
		assertTrue(body("/don-hang/moi-nhat?maxId=" + max).contains("\"id\":" + id + ","));
		assertEquals("[]", body("/don-hang/moi-nhat?maxId=" + id));
		assertEquals(drafts + 1, Long.parseLong(body("/don-hang/dem-don-nhap?status=Nháp")));
	}
}
