/*
 * Tests of expense vouchers (phieu-chi), the money reports with their clearing and reset, and
 * price plans, all in an owner session created before each test. books() builds one March of
 * purchases, orders and vouchers for a new location and stores the product id in a shared field.
 * report() sums the three monthly reports of that location, and tests compare those sums with
 * figures worked by hand. Helpers send name/value params in pairs and assert 200 for pages and
 * JSON, 302 for actions.
 */
package com.selranix.shop.money;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selranix.shop.AppTest;
import com.selranix.shop.domain.app.bill.Bill;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.salesman.Prices;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.id.BillId;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.bill.BillRepository;
import com.selranix.shop.repository.bill.PricesRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.unit.MoneyRepository;

import java.nio.charset.StandardCharsets;
import java.util.stream.StreamSupport;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Expense vouchers, the money reports and their reset, and price plans, signed in as the owner. */
public class MoneyTest extends AppTest {

	/**
	 * Used only to open an EntityManager whose Hibernate session is handed to the BillId
	 * generator.
	 */
	@Autowired
	EntityManagerFactory entityManagerFactory;

	@Autowired
	UserRepository userRepository;
	@Autowired
	OperationRepository operationRepository;
	@Autowired
	ProductRepository productRepository;
	@Autowired
	CustomerRepository customerRepository;
	@Autowired
	MoneyRepository moneyRepository;
	@Autowired
	BillRepository billRepository;
	@Autowired
	PricesRepository pricesRepository;

	ObjectMapper json = new ObjectMapper();
	/**
	 * Reassigned when a test switches to a new owner, and every later request then runs as that
	 * owner.
	 */
	MockHttpSession owner;
	/**
	 * Set by books(); the product endpoint checks depend on it, so it only has a value after
	 * books() has run.
	 */
	long product;

	@BeforeEach
	void signIn() throws Exception {
		owner = owner();
	}

	MockHttpServletResponse send(MockHttpServletRequestBuilder request, String... params) throws Exception {
		for (int i = 0; i < params.length; i += 2)
			request.param(params[i], params[i + 1]);
		return mvc.perform(request.session(owner)).andReturn().getResponse();
	}

	String page(String url, String... params) throws Exception {
		MockHttpServletResponse response = send(get(url), params);
		assertEquals(200, response.getStatus(), url);
		return response.getContentAsString(StandardCharsets.UTF_8);
	}

	JsonNode read(String url, String... params) throws Exception {
		return json.readTree(page(url, params));
	}

	String redirect(MockHttpServletRequestBuilder request, String... params) throws Exception {
		MockHttpServletResponse response = send(request, params);
		assertEquals(302, response.getStatus(), response.getContentAsString(StandardCharsets.UTF_8));
		return response.getRedirectedUrl();
	}

	/** Sum of one field over a JSON list. */
	static double sum(JsonNode list, String field) {
		// Empty lists give 0. Every element needs the field, because get returns null for a
		// missing field and the call then fails.
		return StreamSupport.stream(list.spliterator(), false).mapToDouble(n -> n.get(field).asDouble()).sum();
	}

	Operation operation() {
		User u = userRepository.findByUsername(OWNER);
		Operation o = new Operation();
		// nanoTime makes each location name unique across tests and runs.
		o.setName("Cơ sở kt " + System.nanoTime());
		o.setUser(u);
		return operationRepository.save(o);
	}

	void voucher(long operation, String name, String type, String status, String value, String percent, String date)
			throws Exception {
		// Always money 1, cash, with tax and total sent as 0. The server works out the total:
		// value 1000 with percent 10 gives 1100.
		assertEquals("/phieu-chi", redirect(post("/phieu-chi/them"), "operationid", "" + operation, "moneyid", "1", "name", name,
				"type", type, "status", status, "modeOfPayment", "Tiền mặt", "value", value, "thue", "0", "total", "0",
				"percent", percent, "startdate", date));
	}

	/**
	 * A new business location with, in March of the year: a finished purchase of 4 at 60 (shipping
	 * 10, fee 2: 252), a finished order of 3 at 100 with the shop paying shipping 20 and fee 5 (sale
	 * 275, profit 95) and 1 at 100 with the customer paying shipping (sale 100, profit 40), and
	 * vouchers 1000 + 10% (1100, Điện nước) and 300 (Trả lương) paid, 500 not paid.
	 */
	long books(String year) throws Exception {
		User u = userRepository.findByUsername(OWNER);
		Operation o = operation();
		Product p = new Product();
		p.setName("Hàng kt " + System.nanoTime());
		p.setCode("KT" + System.nanoTime());
		p.setPurchase_price(60);
		p.setSold_price(100);
		p.setExpired(-1);
		p.setRequireTime(false);
		p.setMoney(moneyRepository.findById(1).get());
		p.setUser(u);
		product = productRepository.save(p).getId();
		Customer c = new Customer();
		c.setFullname("Khách kt " + System.nanoTime());
		c.setCode("KTC" + System.nanoTime());
		c.setUser(u);
		c = customerRepository.save(c);

		// One finished purchase line: 4 × 60 + shipping 10 + fee 2 = 252. The field is spelled
		// "qualtity", as the server reads it.
		redirect(post("/nhap-hang/them"), "operationId", "" + o.getId(), "status", "Kết thúc", "startDate", "05/03/" + year,
				"data", "[{\"productId\":" + product + ",\"qualtity\":4,\"status\":\"Kết thúc\",\"startdate\":\"05/03/" + year
						+ "\",\"fee\":2,\"shipping_price\":10}]");
		// The common start of both sale lines: same product, price 100, finished on 6 March.
		String line = "{\"productId\":" + product + ",\"sold_price\":100,\"status\":\"Kết thúc\",\"startdate\":\"06/03/" + year + "\",";
		// The first line has freeShip, so the shop bears 20 + 5: sale 300 − 25 = 275, profit 40 ×
		// 3 − 25 = 95. The second line adds sale 100 and profit 40. That makes 375 and 135.
		assertTrue(redirect(post("/don-hang/them"), "operationid", "" + o.getId(), "customerId", "" + c.getId(), "shippingUnitId", "1",
				"statusOrder", "Kết thúc", "startDate", "06/03/" + year, "cod", "0", "detect", "kt", "saleproducts",
				"[" + line + "\"qualtity\":3,\"freeShip\":true,\"shipping_price\":20,\"fee\":5}," + line
						+ "\"qualtity\":1,\"shipping_price\":7}]").startsWith("/don-hang/chi-tiet"));
		voucher(o.getId(), "Điện kt", "Điện nước", "Đã thanh toán", "1000", "10", "10/03/" + year);
		voucher(o.getId(), "Lương kt", "Trả lương", "Đã thanh toán", "300", "0", "15/03/" + year);
		// Unpaid, so it is left out of the totals, which come to 1100 + 300 = 1400.
		voucher(o.getId(), "Nợ kt", "Trả lương", "Chưa thanh toán", "500", "0", "16/03/" + year);
		return o.getId();
	}

	/** The monthly report of one location: purchase, sale, profit. */
	double[] report(long operation, String year) throws Exception {
		double[] sums = new double[3];
		// Purchase, sale and profit, in that order in the result.
		String[] types = { "nhap-hang", "ban-hang", "lai-tu-ban-hang" };
		for (int i = 0; i < 3; i++) {
			JsonNode rows = read("/bao-cao/" + types[i], "operation_id", "" + operation, "year", year);
			// Every row must be March, the only month books() fills.
			rows.forEach(r -> assertEquals("03", r.get("month").asText()));
			sums[i] = sum(rows, "value");
		}
		return sums;
	}

	@Test
	void twoVouchersSavedAtOnceGetTwoIds() {
		EntityManager em = entityManagerFactory.createEntityManager();
		SharedSessionContractImplementor hibernate = em.unwrap(SharedSessionContractImplementor.class);
		// both read the same largest id, as two saves do before either row is written
		assertNotEquals(new BillId().generate(hibernate, null), new BillId().generate(hibernate, null));
		em.close();
	}

	@Test
	void vouchersAreAddedListedSearchedFilteredEditedAndDeleted() throws Exception {
		long op = operation().getId();
		assertTrue(page("/phieu-chi/them").contains("name=\"modeOfPayment\""));
		voucher(op, "Điện tháng kt", "Điện nước", "Đã thanh toán", "1000", "10", "10/03/2018");
		voucher(op, "Thuê nhà kt", "Tiền thuê mặt bằng", "Chưa thanh toán", "700", "0", "11/04/2018");
		// With no date, the form comes back with its error and still lists the voucher types.
		String again = send(post("/phieu-chi/them"), "operationid", "" + op, "moneyid", "1", "name", "Không ngày kt", "value", "1",
				"startdate", "").getContentAsString(StandardCharsets.UTF_8);
		assertTrue(again.contains("Vui lòng nhập ngày") && again.contains("<option value=\"Điện nước\">"), "the form comes back with its types");

		Bill power = StreamSupport.stream(billRepository.findAll().spliterator(), false)
				.filter(b -> "Điện tháng kt".equals(b.getName())).findFirst().get();
		// 1000 plus 10% gives a total of 1100.
		assertEquals(1100, power.getTotal(), 0.001);
		String list = page("/phieu-chi");
		assertTrue(list.contains("Điện tháng kt") && list.contains("Thuê nhà kt"));
		assertFalse(page("/phieu-chi/tim-kiem", "keyword", "Thuê nhà kt").contains("Điện tháng kt"));
		String typed = page("/phieu-chi/phan-loai", "type", "Tiền thuê mặt bằng");
		// The type filter keeps only rent vouchers.
		assertTrue(typed.contains("Thuê nhà kt") && !typed.contains("Điện tháng kt"));

		assertTrue(page("/phieu-chi/sua", "id", "" + power.getId()).contains("<option value=\"Điện nước\" selected=\"selected\">"));
		// Value 2000 at 10% gives a total of 2200.
		assertEquals("/phieu-chi", redirect(post("/phieu-chi/sua"), "id", "" + power.getId(), "operationid", "" + op, "moneyid", "1",
				"name", "Điện tháng kt", "type", "Điện nước", "status", "Đã thanh toán", "modeOfPayment", "Chuyển khoản",
				"value", "2000", "thue", "0", "total", "0", "percent", "10", "startdate", "10/03/2018"));
		assertEquals(2200, billRepository.findById(power.getId()).get().getTotal(), 0.001);
		// A non-numeric value returns the form with "Số không hợp lệ".
		assertTrue(send(post("/phieu-chi/sua"), "id", "" + power.getId(), "operationid", "" + op, "value", "abc", "thue", "0",
				"total", "0", "startdate", "1/1/2018").getContentAsString(StandardCharsets.UTF_8).contains("Số không hợp lệ"));

		assertEquals(2200, sum(read("/phieu-chi/tat-ca", "operation_id", "" + op, "year", "2018"), "total"), 0.001);
		assertEquals(2200, sum(read("/phieu-chi/trong-thang", "operation_id", "" + op, "month", "03", "year", "2018"), "total"), 0.001);
		// The April rent voucher is unpaid and does not appear. The yearly total above is 2200
		// without its 700, as the unpaid voucher is left out in books().
		assertEquals(0, read("/phieu-chi/trong-thang", "operation_id", "" + op, "month", "04", "year", "2018").size());

		voucher(op, "Xóa kt", "Chi phí khác", "Đã thanh toán", "1", "0", "01/05/2018");
		// Matches the three saved vouchers of this location that end in " kt": electricity, rent
		// and "Xóa kt". The voucher without a date was never saved.
		long[] ids = StreamSupport.stream(billRepository.findAll().spliterator(), false).filter(b -> b.getName() != null
				&& b.getName().endsWith(" kt") && b.getOperation().getId() == op).mapToLong(Bill::getId).sorted().toArray();
		assertEquals(3, ids.length);
		assertEquals("/phieu-chi", redirect(get("/phieu-chi/xoa"), "id", "" + ids[0]));
		assertEquals("/phieu-chi", redirect(get("/phieu-chi/xoa-nhieu"), "ids", ids[1] + "," + ids[2]));
		assertFalse(billRepository.existsById(ids[0]) || billRepository.existsById(ids[1]) || billRepository.existsById(ids[2]));
	}

	@Test
	void aVoucherSearchByDateListsOnlyTheOwnersVouchers() throws Exception {
		voucher(operation().getId(), "Điện riêng kt", "Điện nước", "Đã thanh toán", "100", "0", "12/06/2019");
		// A date string also works as a search keyword.
		assertTrue(page("/phieu-chi/tim-kiem", "keyword", "12/06/2019").contains("Điện riêng kt"));
		// A brand-new owner must not see another owner's voucher for the same date.
		owner = newOwner("chu" + System.nanoTime());
		assertFalse(page("/phieu-chi/tim-kiem", "keyword", "12/06/2019").contains("Điện riêng kt"));
	}

	@Test
	void deletingAllWithDataEmptiesANewOwnersVouchersAndTheirReport() throws Exception {
		String username = "chu" + System.nanoTime();
		// A fresh owner, so deleting all data clears only this owner's two vouchers.
		owner = newOwner(username);
		Operation o = new Operation();
		o.setName("Cơ sở xóa kt");
		o.setUser(userRepository.findByUsername(username));
		long op = operationRepository.save(o).getId();
		voucher(op, "Điện xóa kt", "Điện nước", "Đã thanh toán", "100", "0", "10/03/2015");
		voucher(op, "Nước xóa kt", "Điện nước", "Đã thanh toán", "200", "0", "11/03/2015");
		assertEquals(300, sum(read("/phieu-chi/tat-ca", "operation_id", "" + op, "year", "2015"), "total"), 0.001);
		assertEquals("/phieu-chi", redirect(get("/phieu-chi/xoa-het-data")));
		assertFalse(page("/phieu-chi").contains("xóa kt"));
		assertEquals(0, read("/phieu-chi/tat-ca", "operation_id", "" + op, "year", "2015").size());
	}

	@Test
	void reportsSumAMonthsPurchasesSalesProfitAndPaidVouchers() throws Exception {
		long op = books("2017");
		double[] month = report(op, "2017");
		// 252, 375 and 135 as worked out in books().
		assertEquals(252, month[0], 0.001);
		assertEquals(375, month[1], 0.001);
		assertEquals(135, month[2], 0.001);
		// Paid vouchers only: 1100 + 300.
		assertEquals(1400, sum(read("/phieu-chi/tat-ca", "operation_id", "" + op, "year", "2017"), "total"), 0.001);

		String[] q = { "operation_id", "" + op, "month", "03", "year", "2017" };
		JsonNode bought = read("/bao-cao-ngay/nhap-hang", q);
		assertEquals(1, bought.size());
		// The daily purchase row carries quantity, price, shipping and fee, which rebuild 4 × 60 +
		// 10 + 2 = 252.
		assertEquals(252, bought.get(0).get("qualtity").asDouble() * bought.get(0).get("product").get("purchase_price").asDouble()
				+ bought.get(0).get("shipping_price").asDouble() + bought.get(0).get("fee").asDouble(), 0.001);
		double sale = 0, profit = 0;
		for (JsonNode s : read("/bao-cao-ngay/ban-hang", q)) {
			// The shipping and fee of a sale come off only when the shop pays them (freeShip).
			double cost = s.get("freeShip").asBoolean() ? s.get("shipping_price").asDouble() + s.get("fee").asDouble() : 0;
			sale += s.get("sold_price").asDouble() * s.get("qualtity").asDouble() - cost;
			profit += (s.get("sold_price").asDouble() - s.get("purchase_price").asDouble()) * s.get("qualtity").asDouble() - cost;
		}
		assertEquals(375, sale, 0.001);
		assertEquals(135, profit, 0.001);

		assertTrue(page("/tien-bac/bao-cao", "year", "2017", "month", "03").contains("Báo cáo doanh thu"));
		assertTrue(page("/tien-bac/bao-cao-ngay", "month", "03", "year", "2017").contains("Báo cáo tiền bạc theo ngày"));
		String yearly = page("/tien-bac/bao-cao-nam", "operation", "" + op);
		String row = yearly.substring(yearly.indexOf("id=\"year-2017\""));
		// Whitespace is removed so that the cells can be matched as one string.
		row = row.substring(0, row.indexOf("</tr>")).replaceAll("\\s", "");
		// In order: purchase, sale, profit, the paid Trả lương vouchers (300), the Điện nước
		// vouchers (1100), all vouchers (1400), and 135 − 1400 = −1265.
		assertTrue(row.contains("<td>252.00</td><td>375.00</td><td>135.00</td><td>300.0</td><td>0</td><td>1100.0</td><td>0</td><td>0</td>"
				+ "<td>1400.0</td><td>-1265.00</td>"), row);

		assertTrue(page("/tien-bac/ban-hang").contains("Báo cáo bán hàng"));
		assertTrue(page("/tien-bac/hang-da-ban", "limit", "10000").contains("\"id\":" + product + ","));
		assertTrue(page("/tien-bac/rest/hang-hoa", "offset", "0", "limit", "10000").contains("\"id\":" + product + ","));
		// The response is keyed by product id, and its purchase rows add up to quantity 4.
		assertEquals(4, sum(read("/tien-bac/rest/nhap-hang", "ids", "" + product).get("" + product), "qualtity"), 0.001);
	}

	@Test
	void resetRebuildsTheSameFiguresAndOnlyTheOwnerMayReset() throws Exception {
		long op = books("2016");
		double[] before = report(op, "2016");
		assertEquals(252, before[0], 0.001);

		// The owner's name with the MANAGER role goes straight back to the report, with no
		// confirmation page.
		MockHttpServletResponse manager = mvc.perform(get("/tien-bac/reset").with(user(OWNER).roles("MANAGER"))).andReturn().getResponse();
		assertEquals("/tien-bac/bao-cao", manager.getRedirectedUrl(), "no confirm page for another role");

		// Clearing with an id empties that location's report, so its sales read 0. Clearing
		// without an id empties the report as a whole.
		assertEquals("/tien-bac/bao-cao", redirect(get("/tien-bac/xoa-bao-cao"), "id", "" + op));
		assertEquals(0, report(op, "2016")[1], 0.001);
		assertEquals("/tien-bac/bao-cao", redirect(get("/tien-bac/xoa-bao-cao")));
		assertEquals(0, read("/bao-cao/ban-hang").size());

		// Without a time parameter the owner gets the confirmation view, whose model holds a
		// "time" value.
		MvcResult confirm = mvc.perform(get("/tien-bac/reset").session(owner)).andReturn();
		assertEquals("lte/user/Money/areus", confirm.getModelAndView().getViewName());
		Object time = confirm.getModelAndView().getModel().get("time");
		// Sending that time back runs the reset, which rebuilds the same three figures from the
		// stored purchases and orders.
		assertEquals("/tien-bac/bao-cao", redirect(get("/tien-bac/reset"), "time", "" + time));
		double[] after = report(op, "2016");
		for (int i = 0; i < 3; i++)
			assertEquals(before[i], after[i], 0.001);
	}

	@Test
	void pricePlansAreEdited() throws Exception {
		// the plan the first start gives the owner
		long id = pricesRepository.findByUser_Username(OWNER, PageRequest.of(0, 1)).get(0).getId();
		// An edit of the owner's plan with money 2, gold and silver limits and prices, and the
		// month and year.
		String body = "{\"id\":" + id + ",\"moneyid\":2,\"content\":\"Gói vàng kt\",\"note\":\"n\",\"goldlimit\":10,\"gold_price\":100,"
				+ "\"silverlimit\":5,\"silver_price\":50,\"month\":3,\"year\":2024}";
		assertEquals("{\"message\":\"ok\"}", mvc.perform(post("/admin/prices/edit").session(owner).contentType(MediaType.APPLICATION_JSON)
				.content(body)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
		Prices saved = pricesRepository.findById(id).get();
		assertEquals("Gói vàng kt", saved.getContent());
		assertEquals(100, saved.getGold_price(), 0.001);
		assertEquals(3, saved.getMonth());
		assertEquals(2024, saved.getYear());
		// The same edit with an unknown money id answers "error".
		assertEquals("{\"message\":\"error\"}", mvc.perform(post("/admin/prices/edit").session(owner).contentType(MediaType.APPLICATION_JSON)
				.content(body.replace("\"moneyid\":2", "\"moneyid\":99"))).andReturn().getResponse().getContentAsString());
	}
}
