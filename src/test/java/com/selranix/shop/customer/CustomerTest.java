/*
 * Integration tests that drive the customer pages through MockMvc and check the results in the
 * pages and the repositories. Each test gets a fresh owner session before it runs, and the `as`
 * processor attaches that session to every request. A test can swap `as` for a Spring Security
 * user so that later calls act as someone else. The helpers send parameters as name/value pairs
 * and assert 200 for pages or 302 for actions. Customers come from the add form, and orders and
 * points are written straight to the repositories. The licence test edits the licence table
 * through JDBC and puts it back in a finally block.
 */
package com.selranix.shop.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.selranix.shop.AppTest;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.CustomerPoints;
import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.billoflading.BillOfLadingRepository;
import com.selranix.shop.repository.customer.CustomerPointsRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.customer.UsePointsRepository;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.repository.transaction.delete.DeleteXaPhuongRepository;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.RequestPostProcessor;

/** Customers, their delivery addresses and points redemption (/khach-hang), signed in as the owner. */
public class CustomerTest extends AppTest {

	@Autowired
	CustomerRepository customerRepository;
	@Autowired
	XaPhuongRepository xaPhuongRepository;
	@Autowired
	OrderRepository orderRepository;
	@Autowired
	CustomerPointsRepository customerPointsRepository;
	@Autowired
	UsePointsRepository usePointsRepository;
	@Autowired
	UserRepository userRepository;
	/**
	 * Only its getIds is used, to list the ids of every address row of the given customers.
	 */
	@Autowired
	DeleteXaPhuongRepository deleteXaPhuongRepository;
	@Autowired
	OperationRepository operationRepository;
	@Autowired
	BillOfLadingRepository billOfLadingRepository;
	/**
	 * Used only to rewrite the licence type directly in the database.
	 */
	@Autowired
	JdbcTemplate jdbcTemplate;
	/**
	 * The licence test calls load() right after each direct SQL change to the licence table, both
	 * before its checks and in finally.
	 */
	@Autowired
	H2Tool h2Tool;

	/**
	 * A new session from owner() for each test, so that no session state carries over between
	 * tests.
	 */
	MockHttpSession owner;
	/**
	 * Applied to every request that send builds. By default it only sets the owner session.
	 * Assigning user(...).roles(...) instead makes all later requests in that test run as that
	 * principal.
	 */
	RequestPostProcessor as;

	@BeforeEach
	void signIn() throws Exception {
		owner = owner();
		as = r -> {
			r.setSession(owner);
			return r;
		};
	}

	/**
	 * Params alternate name, value, so ("id", "5") sets id=5. An odd count fails with an index
	 * error on the last name. The post-processor is added last, after all params are set.
	 */
	MockHttpServletResponse send(MockHttpServletRequestBuilder request, String... params) throws Exception {
		for (int i = 0; i < params.length; i += 2)
			request.param(params[i], params[i + 1]);
		return mvc.perform(request.with(as)).andReturn().getResponse();
	}

	/**
	 * The URL is the assertion message, so a failing status names the page. The body is decoded as
	 * UTF-8 because the pages contain Vietnamese text.
	 */
	String page(String url, String... params) throws Exception {
		MockHttpServletResponse response = send(get(url), params);
		assertEquals(200, response.getStatus(), url);
		return response.getContentAsString(StandardCharsets.UTF_8);
	}

	/**
	 * A failed validation re-renders its form with a non-302 status, and the form's HTML then
	 * becomes the assertion message. The return value is the Location target, which callers
	 * compare with the expected path.
	 */
	String redirect(MockHttpServletRequestBuilder request, String... params) throws Exception {
		MockHttpServletResponse response = send(request, params);
		assertEquals(302, response.getStatus(), response.getContentAsString(StandardCharsets.UTF_8));
		return response.getRedirectedUrl();
	}

	Customer addCustomer(String name) throws Exception {
		return addCustomer(name, OWNER);
	}

	/**
	 * Sends an empty code so that the server assigns one, and always uses ward 1 with the same
	 * phone and street. The lookup by full name and username needs each test to use a name that no
	 * other row of that user has.
	 */
	Customer addCustomer(String name, String username) throws Exception {
		assertEquals("/khach-hang", redirect(post("/khach-hang/them"), "fullname", name, "phone", "0911", "code", "",
				"address", "12 Phố Huế", "country", "Việt Nam", "xaphuongid", "1"));
		return customerRepository.findByFullnameAndUser_Username(name, username);
	}

	List<XaPhuong> addresses(long customer) {
		// A get() on a missing id throws, so every id that getIds returns must still have its
		// address row.
		return deleteXaPhuongRepository.getIds(List.of(customer)).stream().map(i -> xaPhuongRepository.findById(i).get())
				.collect(Collectors.toList());
	}

	/** An order of the customer that earned points, as a finished order books them. */
	OrderProduct finishedOrder(Customer c, double points) {
		// The status string "Kết thúc" is the finished state that the points balance counts. The
		// points row hangs off the order, not off the customer.
		OrderProduct order = new OrderProduct();
		order.setCustomer(c);
		order.setStatus("Kết thúc");
		// Reassigned to the saved instance so that the points row refers to the persisted order
		// with its id.
		order = orderRepository.save(order);
		CustomerPoints p = new CustomerPoints();
		p.setPoints(points);
		p.setOrder(order);
		customerPointsRepository.save(p);
		return order;
	}

	@Test
	void customersAreAddedListedSearchedShownEditedAndDeleted() throws Exception {
		Customer c = addCustomer("Khách kt An");
		// The code was sent empty, so the "KH" prefix shows that the server generated it.
		assertTrue(c.getCode().startsWith("KH"), c.getCode());
		assertTrue(page("/khach-hang").contains("Khách kt An"));
		// The keyword is padded with spaces but must still find the customer, shown by the link to
		// its detail page.
		assertTrue(page("/khach-hang/tim-kiem", "keyword", " kt An ").contains("chi-tiet?id=" + c.getId()));
		assertTrue(page("/khach-hang/them").contains("name=\"xaphuongid\""));

		String detail = page("/khach-hang/chi-tiet", "id", "" + c.getId());
		// Ward 1 renders as "street - ward, district, city".
		assertTrue(detail.contains("12 Phố Huế - Phường Phúc Xá, Quận Ba Đình, Thành phố Hà Nội"), detail);
		assertTrue(detail.contains("Dùng điểm"));

		String form = page("/khach-hang/sua", "id", "" + c.getId());
		assertTrue(form.contains("kt An\"") && form.contains("value=\"12 Phố Huế\""), form);
		assertTrue(form.contains("<option value=\"1\" selected=\"selected\">Phúc Xá</option>"), form);
		// The edit changes name, phone, email, street and ward (3 is Hàng Bạc), and keeps the
		// generated code.
		assertEquals("/khach-hang", redirect(post("/khach-hang/sua"), "id", "" + c.getId(), "fullname", "Khách kt Ân",
				"phone", "0922", "code", c.getCode(), "email", "an@kt.vn", "address", "99 Hàng Bạc", "xaphuongid", "3"));
		detail = page("/khach-hang/chi-tiet", "id", "" + c.getId());
		assertTrue(detail.contains("Khách kt Ân") && detail.contains("an@kt.vn"), detail);
		assertTrue(detail.contains("99 Hàng Bạc - Phường Hàng Bạc"), detail);

		// An invalid email answers with the form and its error instead of a redirect, and the next
		// check shows that no row was saved.
		assertTrue(send(post("/khach-hang/them"), "fullname", "Khách kt sai", "email", "sai").getContentAsString(StandardCharsets.UTF_8)
				.contains("Email không hợp lệ"));
		assertNull(customerRepository.findByFullnameAndUser_Username("Khách kt sai", OWNER));

		Customer b = addCustomer("Khách kt Bình");
		Customer d = addCustomer("Khách kt Dũng");
		// This customer gets an order, so both delete routes must leave it in place.
		Customer kept = addCustomer("Khách kt có đơn");
		finishedOrder(kept, 0);
		assertEquals("/khach-hang", redirect(get("/khach-hang/xoa"), "id", "" + c.getId()));
		// The bulk route takes ids as one comma-joined parameter and mixes deletable customers
		// with the one that has an order.
		assertEquals("/khach-hang", redirect(get("/khach-hang/xoa-nhieu"), "ids", b.getId() + "," + d.getId() + "," + kept.getId()));
		assertFalse(customerRepository.existsById(c.getId()) || customerRepository.existsById(b.getId())
				|| customerRepository.existsById(d.getId()));
		assertTrue(customerRepository.existsById(kept.getId()), "a customer with orders is kept");
		// Opening the detail page of a deleted customer redirects to the list.
		assertEquals("/khach-hang", redirect(get("/khach-hang/chi-tiet"), "id", "" + c.getId()));
	}

	@Test
	void deliveryAddressesAreAddedEditedAndDeleted() throws Exception {
		Customer c = addCustomer("Khách kt địa chỉ");
		long id = c.getId();
		// The add form posts back to its own URL.
		assertTrue(page("/khach-hang/them-dia-chi-nhan-hang", "id", "" + id).contains("action=\"/khach-hang/them-dia-chi-nhan-hang\""));
		assertEquals("/khach-hang/chi-tiet?id=" + id, redirect(post("/khach-hang/them-dia-chi-nhan-hang"), "id", "" + id,
				"fullname", "Nguoi nhan kt", "phone", "0933", "address", "5 Lê Lợi", "xaphuongid", "2"));
		// Without xaphuongid the form comes back with the ward error.
		String missing = send(post("/khach-hang/them-dia-chi-nhan-hang"), "id", "" + id, "fullname", "Không xã").getContentAsString(
				StandardCharsets.UTF_8);
		assertTrue(missing.contains("Vui lòng chọn xã phường"), missing);

		List<XaPhuong> addresses = addresses(id);
		// Two addresses: the default one created with the customer plus the one just added; the
		// failed post added none.
		assertEquals(2, addresses.size());
		XaPhuong main = addresses.stream().filter(XaPhuong::isDefaultAddress).findFirst().get();
		XaPhuong second = addresses.stream().filter(x -> !x.isDefaultAddress()).findFirst().get();
		String list = page("/khach-hang/dia-chi-nhan-hang", "id", "" + id);
		assertTrue(list.contains("12 Phố Huế - Phường Phúc Xá") && list.contains("5 Lê Lợi - Phường Trúc Bạch"), list);

		String form = page("/khach-hang/sua-dia-chi-nhan-hang", "id", "" + second.getId());
		assertTrue(form.contains("value=\"Nguoi nhan kt\"") && form.contains("<option value=\"2\" selected=\"selected\">Trúc Bạch</option>"), form);
		// Saving an address redirects back to its own edit form.
		assertEquals("/khach-hang/sua-dia-chi-nhan-hang?id=" + second.getId(), redirect(post("/khach-hang/sua-dia-chi-nhan-hang"),
				"id", "" + second.getId(), "fullname", "Nguoi nhan kt mới", "phone", "0944", "address", "7 Lê Lợi", "xaphuongid", "4"));
		list = page("/khach-hang/dia-chi-nhan-hang", "id", "" + id);
		assertTrue(list.contains("Nguoi nhan kt mới") && list.contains("7 Lê Lợi - Phường Bến Nghé, Quận 1"), list);

		// The default address can't be deleted: the request redirects to the list and the row
		// stays.
		assertEquals("/khach-hang", redirect(get("/khach-hang/xoa-dia-chi-nhan-hang"), "id", "" + main.getId()));
		assertTrue(xaPhuongRepository.existsById(main.getId()), "the default address stays");
		// A non-default address is removed, and the redirect goes to the customer's detail page.
		assertEquals("/khach-hang/chi-tiet?id=" + id, redirect(get("/khach-hang/xoa-dia-chi-nhan-hang"), "id", "" + second.getId()));
		assertFalse(xaPhuongRepository.existsById(second.getId()));
	}

	@Test
	void pointsAreRedeemedAndTheBalanceIsEarnedMinusFinishedUses() throws Exception {
		Customer c = addCustomer("Khách kt điểm");
		String id = "" + c.getId();
		// One finished order worth 50 points gives the starting balance.
		finishedOrder(c, 50);
		assertTrue(page("/khach-hang/chi-tiet", "id", id).contains("id=\"curentPoints\">50.0<"));
		assertTrue(page("/khach-hang/dung-diem", "id", id).contains("Điểm hiện có: <b>50.0</b>"));

		String list = "/khach-hang/danh-sach-dung-diem?id=" + id;
		// A finished use of 20 and a draft ("Nháp") use of 5 follow. Only the finished use counts,
		// so the balance is 50 − 20 = 30 and the used total is 20.
		assertEquals(list, redirect(post("/khach-hang/dung-diem"), "id", id, "points", "20", "startdate", "07/03/2024",
				"description", "Giam gia kt", "status", "Kết thúc"));
		assertEquals(list, redirect(post("/khach-hang/dung-diem"), "id", id, "points", "5", "description", "Nháp kt", "status", "Nháp"));
		String detail = page("/khach-hang/chi-tiet", "id", id);
		assertTrue(detail.contains("id=\"curentPoints\">30.0<") && detail.contains("id=\"usedpoints\">20.0<"), detail);
		// Negative points are rejected with a message rather than a redirect.
		assertTrue(send(post("/khach-hang/dung-diem"), "id", id, "points", "-1", "status", "Kết thúc")
				.getContentAsString(StandardCharsets.UTF_8).contains("Số điểm không hợp lệ"));

		String rows = page("/khach-hang/danh-sach-dung-diem", "id", id);
		assertTrue(rows.contains("Giam gia kt") && rows.contains("Nháp kt"), rows);
		// Picks the id of the 20-point use so that it can be searched, edited and deleted.
		long used = usePointsRepository.findByCustomer_Id(c.getId()).stream().filter(u -> u.getPoints() == 20).findFirst().get().getId();
		// In HTML the query separator shows as &amp;.
		assertTrue(page("/khach-hang/dung-diem/tim-kiem/" + id, "keyword", "Giam").contains("sua?id=" + id + "&amp;usepointid=" + used));
		assertTrue(page("/khach-hang/dung-diem/sua", "id", id, "usepointid", "" + used).contains("value=\"Giam gia kt\""));
		// The customer id goes in the query string and the use id in "id". Raising the use to 45
		// leaves 50 − 45 = 5.
		assertEquals(list, redirect(post("/khach-hang/dung-diem/sua?customer=" + id), "id", "" + used, "points", "45",
				"description", "Giam gia kt", "status", "Kết thúc"));
		assertTrue(page("/khach-hang/chi-tiet", "id", id).contains("id=\"curentPoints\">5.0<"));

		// The delete routes redirect to the path of the Referer header, and to /khach-hang when
		// there is none, as the final check shows.
		String referer = "http://localhost" + list;
		assertEquals(list, redirect(get("/khach-hang/dung-diem/xoa/" + id).header("Referer", referer), "id", "" + used));
		// Removing the only finished use brings the balance back to the full 50.
		assertTrue(page("/khach-hang/chi-tiet", "id", id).contains("id=\"curentPoints\">50.0<"));
		// With the 5-point draft still there, this makes two rows, which the next check counts.
		redirect(post("/khach-hang/dung-diem"), "id", id, "points", "1", "description", "Khác kt", "status", "Nháp");
		long[] ids = usePointsRepository.findByCustomer_Id(c.getId()).stream().mapToLong(u -> u.getId()).toArray();
		assertEquals(2, ids.length);
		// Deleting by keyword removes only the "Khác kt" row, leaving one.
		assertEquals(list, redirect(get("/khach-hang/dung-diem/xoa-het/tim-kiem/" + id).header("Referer", referer), "keyword", "Khác"));
		assertEquals(1, usePointsRepository.countByCustomer_Id(c.getId()));
		redirect(post("/khach-hang/dung-diem"), "id", id, "points", "1", "status", "Nháp");
		redirect(post("/khach-hang/dung-diem"), "id", id, "points", "2", "status", "Nháp");
		ids = usePointsRepository.findByCustomer_Id(c.getId()).stream().mapToLong(u -> u.getId()).toArray();
		// Two more drafts give three rows. Deleting the first two listed ids leaves one.
		assertEquals(list, redirect(get("/khach-hang/dung-diem/xoa-nhieu/" + id).header("Referer", referer), "ids", ids[0] + "," + ids[1]));
		assertEquals(1, usePointsRepository.countByCustomer_Id(c.getId()));
		assertEquals(list, redirect(get("/khach-hang/dung-diem/xoa-het").header("Referer", referer), "id", id));
		assertEquals(0, usePointsRepository.countByCustomer_Id(c.getId()));
		assertEquals("/khach-hang", redirect(get("/khach-hang/dung-diem/xoa-het"), "id", id), "a delete without a Referer");
	}

	@Test
	void aCustomerWithoutAnAddressGetsADefaultOneThatOpensForEditing() throws Exception {
		// Saved directly, so this customer starts with no address row.
		Customer c = new Customer();
		c.setFullname("Khách kt không địa chỉ");
		c.setCode("");
		c.setUser(userRepository.findByUsername(OWNER));
		c = customerRepository.save(c);
		// Editing with only a street creates the missing address, and the next lines show it
		// becomes the default.
		assertEquals("/khach-hang", redirect(post("/khach-hang/sua"), "id", "" + c.getId(), "fullname", "Khách kt không địa chỉ",
				"code", "", "address", "1 Lý Thái Tổ"));
		XaPhuong x = addresses(c.getId()).get(0);
		assertTrue(x.isDefaultAddress());
		String form = page("/khach-hang/sua-dia-chi-nhan-hang", "id", "" + x.getId());
		// The new address has no country sent, yet its edit form preselects Việt Nam.
		assertTrue(form.contains("<option value=\"Việt Nam\" selected=\"selected\">"), form);
	}

	@Test
	void aPersonalLicenceTurnsRedemptionOff() throws Exception {
		Customer c = addCustomer("Khách kt cá nhân");
		String id = "" + c.getId();
		try {
			// With the licence type set to 'canhan', every redemption route redirects to the list,
			// a post saves nothing, and the detail page hides the "Dùng điểm" link.
			jdbcTemplate.update("UPDATE licence SET type = 'canhan'");
			h2Tool.load();
			assertEquals("/khach-hang", redirect(get("/khach-hang/dung-diem"), "id", id));
			assertEquals("/khach-hang", redirect(post("/khach-hang/dung-diem"), "id", id, "points", "1", "status", "Kết thúc"));
			assertEquals("/khach-hang", redirect(get("/khach-hang/danh-sach-dung-diem"), "id", id));
			assertEquals("/khach-hang", redirect(get("/khach-hang/dung-diem/xoa-het"), "id", id));
			assertFalse(page("/khach-hang/chi-tiet", "id", id).contains("Dùng điểm"));
			assertEquals(0, usePointsRepository.countByCustomer_Id(c.getId()));
		} finally {
			// Runs even if an assertion fails, so later tests run under the 'free' type.
			jdbcTemplate.update("UPDATE licence SET type = 'free'");
			h2Tool.load();
		}
	}

	@Test
	void deleteAllRemovesOnlyTheUsersCustomersWithoutOrders() throws Exception {
		Customer mine = addCustomer("Khách kt của chủ");
		User other = new User();
		other.setUsername("ktother");
		other.setPassword("x");
		userRepository.save(other);
		as = user("ktother").roles("USER");
		Customer a = addCustomer("Khách kt khác A", "ktother");
		Customer b = addCustomer("Khách kt khác B", "ktother");
		// b gets an order, so delete-all must keep it.
		finishedOrder(b, 0);

		assertEquals("/khach-hang", redirect(get("/khach-hang/xoa-het")));
		assertFalse(customerRepository.existsById(a.getId()));
		// Deleting a customer also removes its addresses, while the kept customer b still has its
		// one default address.
		assertTrue(addresses(a.getId()).isEmpty());
		assertTrue(customerRepository.existsById(b.getId()), "a customer with orders is kept");
		assertEquals(1, addresses(b.getId()).size());
		assertTrue(customerRepository.existsById(mine.getId()), "other users' customers are kept");
	}

	@Test
	void deleteAllWithDataTakesAddressesOrdersAndShipments() throws Exception {
		User other = new User();
		other.setUsername("ktdata");
		other.setPassword("x");
		other = userRepository.save(other);
		as = user("ktdata").roles("USER");
		Customer a = addCustomer("Khách kt dữ liệu", "ktdata");
		Operation op = new Operation();
		op.setUser(other);
		OrderProduct order = finishedOrder(a, 0);
		// The order is linked to an operation of the same user, and the order is saved again
		// before the bill of lading refers to it.
		order.setOperation(operationRepository.save(op));
		BillOfLading b = new BillOfLading();
		b.setOrder(orderRepository.save(order));
		b = billOfLadingRepository.save(b);

		assertEquals("/khach-hang", redirect(get("/khach-hang/xoa-het-du-lieu")));
		// Deleting all with data removes the customer together with its order and the order's bill
		// of lading.
		assertFalse(customerRepository.existsById(a.getId()) || orderRepository.existsById(order.getId()) || billOfLadingRepository.existsById(b.getId()));
	}
}
