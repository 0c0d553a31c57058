/*
 * Drives the location and customer-area screens through MockMvc in the session from owner(), then
 * checks each outcome both in the rendered page and directly in the repositories. The helpers post
 * the add forms with fixed field values and read the new row back by name, so every test picks
 * names that no other test uses. Two tests rewrite the licence table and call h2Tool.load() before
 * the next request, and a finally block puts the 'free' type back so later tests run under the
 * usual licence. The QR test decodes the returned PNG with ZXing and compares the embedded JSON
 * exactly.
 */
package com.selranix.shop.operation;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.selranix.shop.AppTest;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.transaction.customers.CustomerArea;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.repository.employee.EmployeeRepository;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.repository.transaction.OrderRepository;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;

/** Business locations, their QR codes and guide, customer areas, the checkout board. */
public class OperationAndAreaTest extends AppTest {

	/**
	 * Repositories are read directly to confirm what the HTTP calls stored, without going through
	 * any view.
	 */
	@Autowired
	OperationRepository operationRepository;
	@Autowired
	CustomerAreaRepository customerAreaRepository;
	@Autowired
	EmployeeRepository employeeRepository;
	@Autowired
	OrderRepository orderRepository;
	/**
	 * Used only to rewrite the licence row; each update here is followed by h2Tool.load() before
	 * the next request is made.
	 */
	@Autowired
	JdbcTemplate jdbcTemplate;
	@Autowired
	H2Tool h2Tool;

	/**
	 * Only the name varies; contact, type, address and ward id 1 are fixed. The ResultActions
	 * comes back unchecked, so a caller can expect either the redirect or the form with errors.
	 */
	private ResultActions addOperation(MockHttpSession s, String name) throws Exception {
		return mvc.perform(post("/co-so-kinh-doanh/them").session(s).param("name", name).param("phone", "0900")
				.param("email", "a@b.c").param("type", "Cửa hàng").param("address", "1 Phố A").param("xaphuongid", "1")
				.param("country", "Việt Nam"));
	}

	/**
	 * Matches the owner's locations by exact name and returns null, not an exception, when none
	 * matches; the licence test relies on that null to show nothing was saved. If two locations
	 * share a name, the first one the repository returns wins.
	 */
	private Operation operation(String name) {
		return operationRepository.findByUser_Username(OWNER).stream().filter(o -> name.equals(o.getName())).findFirst()
				.orElse(null);
	}

	/**
	 * The redirect is asserted before the lookup, so a refused add fails here with a clear
	 * message. If the lookup still finds nothing, getId() on the null throws.
	 */
	private long newOperation(MockHttpSession s, String name) throws Exception {
		addOperation(s, name).andExpect(redirectedUrl("/co-so-kinh-doanh"));
		return operation(name).getId();
	}

	/**
	 * Status is fixed to the active value; operationId ties the new area to a location.
	 */
	private ResultActions addArea(MockHttpSession s, String name, String code, long operationId) throws Exception {
		return mvc.perform(post("/khu-vuc-khach-hang/them").session(s).param("name", name).param("code", code)
				.param("status", "Hoạt động").param("operationId", "" + operationId));
	}

	/**
	 * findByName has no owner or location filter, so area names must not repeat across tests.
	 * get() throws if the add did not store the area.
	 */
	private long newArea(MockHttpSession s, String name, String code, long operationId) throws Exception {
		addArea(s, name, code, operationId).andExpect(redirectedUrl("/khu-vuc-khach-hang"));
		return customerAreaRepository.findByName(name).get().getId();
	}

	@Test
	void locationsAreAddedListedSearchedShownEditedAndDeleted() throws Exception {
		MockHttpSession s = owner();
		// The add form must render the ward selector named xaphuongid, which addOperation fills in
		// when it posts.
		mvc.perform(get("/co-so-kinh-doanh/them").session(s)).andExpect(view().name("lte/user/operation/add"))
				.andExpect(content().string(containsString("name=\"xaphuongid\"")));
		long id = newOperation(s, "CS Hồ Tây");
		long other = newOperation(s, "CS Hoàn Kiếm");
		// The address text is stored on the location's xaphuong record, not as a field of the
		// location itself.
		assertEquals("1 Phố A", operation("CS Hồ Tây").getXaphuong().getAddress());

		mvc.perform(get("/co-so-kinh-doanh").session(s)).andExpect(content().string(containsString("CS Hồ Tây")));
		mvc.perform(get("/co-so-kinh-doanh/tim-kiem").param("keyword", "Hồ Tây").session(s))
				.andExpect(content().string(containsString("CS Hồ Tây")));
		// The detail page must render ward id 1, which addOperation posts, under its ward name.
		mvc.perform(get("/co-so-kinh-doanh/chi-tiet").param("id", "" + id).session(s)).andExpect(view().name("lte/user/operation/item"))
				.andExpect(content().string(containsString("Phường Phúc Xá")));
		// The JSON list is decoded as UTF-8 explicitly so the Vietnamese name compares correctly.
		assertTrue(mvc.perform(get("/co-so-kinh-doanh-json").session(s)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8)
				.contains("CS Hồ Tây"));
		// A new location has no employees, so its employee list is an empty JSON array.
		mvc.perform(get("/co-so-kinh-doanh/nhan-vien").param("id", "" + id).session(s)).andExpect(content().json("[]"));

		mvc.perform(get("/co-so-kinh-doanh/sua").param("id", "" + id).session(s)).andExpect(view().name("lte/user/operation/edit"))
				.andExpect(content().string(containsString("value=\"CS Hồ Tây\"")));
		// The edit moves the location to ward id 2. The assertions below check that the ward data
		// id changed as well as the address text, so the ward link itself was updated.
		mvc.perform(post("/co-so-kinh-doanh/sua").session(s).param("id", "" + id).param("name", "CS Hồ Tây 2").param("type", "Nhà hàng")
				.param("address", "2 Phố B").param("xaphuongid", "2")).andExpect(redirectedUrl("/co-so-kinh-doanh"));
		Operation edited = operation("CS Hồ Tây 2");
		assertEquals("Nhà hàng", edited.getType());
		assertEquals("2 Phố B", edited.getXaphuong().getAddress());
		assertEquals(2, edited.getXaphuong().getXaPhuongData().getId());

		// One location goes by single delete; the other two go through the bulk endpoint, whose
		// ids parameter is a comma-separated list.
		mvc.perform(get("/co-so-kinh-doanh/xoa").param("id", "" + id).session(s)).andExpect(redirectedUrl("/co-so-kinh-doanh"));
		assertFalse(operationRepository.findById(id).isPresent());
		long third = newOperation(s, "CS Tây Hồ");
		mvc.perform(get("/co-so-kinh-doanh/xoa-nhieu").param("ids", other + "," + third).session(s));
		assertFalse(operationRepository.findById(other).isPresent() || operationRepository.findById(third).isPresent());
	}

	@Test
	void deletingALocationDeletesItsEmployees() throws Exception {
		MockHttpSession s = owner();
		long id = newOperation(s, "CS Có nhân viên");
		// The employee is linked through operationId, which lets the lookup below find it by owner
		// and location id.
		mvc.perform(post("/nhan-vien/them").session(s).param("lastName", "Nhân viên").param("firstName", "Hoa").param("phone", "0963000001")
				.param("email", "hoa@nv.vn").param("operationId", "" + id).param("xaphuongid", "1").param("address", "3 Ngõ C")
				.param("role", "Thu ngân").param("status", "Làm chính thức").param("startTime", "08:00").param("endTime", "17:00"))
				.andExpect(redirectedUrl("/nhan-vien"));
		long employee = employeeRepository.findByOperation_User_UsernameAndOperation_Id(OWNER, id).iterator().next().getId();
		mvc.perform(get("/co-so-kinh-doanh/xoa").param("id", "" + id).session(s)).andExpect(redirectedUrl("/co-so-kinh-doanh"));
		// Deleting the location must remove the employee row itself, not merely detach it.
		assertFalse(operationRepository.findById(id).isPresent() || employeeRepository.existsById(employee));
	}

	@Test
	void aLocationNeedsANameAndThePersonalLicenceAllowsOnlyOneAndPicksItForAreas() throws Exception {
		MockHttpSession s = owner();
		// An empty name sends the add form back with a field error on name, and nothing is saved.
		addOperation(s, "").andExpect(view().name("lte/user/operation/add")).andExpect(model().attributeHasFieldErrors("operationForm", "name"))
				.andExpect(content().string(containsString("Vui lòng nhập tên")));
		// The licence change stays inside try, and finally restores 'free' and reloads, so a
		// failed assertion cannot leave later tests on the personal licence.
		try {
			jdbcTemplate.update("UPDATE licence SET type = 'canhan'");
			h2Tool.load();
			// The owner already has a location (get(0) below relies on this). Under this licence a
			// second add renders the 'one' view and stores nothing.
			addOperation(s, "CS thứ hai").andExpect(view().name("lte/user/operation/one"));
			assertEquals(null, operation("CS thứ hai"));
			long first = operationRepository.findByUser_Username(OWNER).get(0).getId();
			// With a single location allowed, the area add form comes prefilled with that
			// location's id.
			mvc.perform(get("/khu-vuc-khach-hang/them").session(s)).andExpect(model().attribute("customerAreaForm",
					org.hamcrest.Matchers.hasProperty("operationId", org.hamcrest.Matchers.is(first))));
		} finally {
			jdbcTemplate.update("UPDATE licence SET type = 'free'");
			h2Tool.load();
		}
	}

	@Test
	void qrCodeCarriesTheLocationAndAreaAndTheGuideLinksTheMenu() throws Exception {
		MockHttpSession s = owner();
		long id = newOperation(s, "CS QR");
		// Both text and id go into the code; the response must be a PNG.
		byte[] png = mvc.perform(get("/phat-sinh-qrcode").param("text", "Bàn 2 sân vườn").param("id", "" + id).session(s))
				.andExpect(status().isOk()).andExpect(content().contentType("image/png")).andReturn().getResponse().getContentAsByteArray();
		// ImageIO reads the PNG, HybridBinarizer turns the luminance into bits, and
		// MultiFormatReader finds and decodes the symbol without being told its format.
		String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new BufferedImageLuminanceSource(ImageIO.read(new ByteArrayInputStream(png)))))).getText();
		// The text is compared character for character as compact JSON with id first and detect
		// second, so extra spacing or a different key order fails this test.
		assertEquals("{\"id\":" + id + ",\"detect\":\"Bàn 2 sân vườn\"}", text);

		// The guide page must link the menu, show the wifi name, and embed the QR generator URL
		// with its text parameter.
		mvc.perform(get("/co-so-kinh-doanh/tao-huong-dan").session(s).param("id", "" + id).param("text", "Bàn QR")
				.param("wifiname", "quan-wifi").param("wifiword", "mk123")).andExpect(view().name("lte/user/operation/help"))
				.andExpect(content().string(allOf(containsString("/thuc-don"),
						containsString("quan-wifi"),
						containsString("/phat-sinh-qrcode?text="))));
	}

	@Test
	void aLocationPageListsOnlyItsOwnAreas() throws Exception {
		MockHttpSession s = owner();
		// Each location gets one area, so the detail page for b can be checked for the absence of
		// a's area.
		long a = newOperation(s, "CS riêng A");
		long b = newOperation(s, "CS riêng B");
		newArea(s, "Bàn riêng A", "KV-RA", a);
		newArea(s, "Bàn riêng B", "KV-RB", b);
		// page() also asserts status 200.
		String page = page("/co-so-kinh-doanh/chi-tiet?id=" + b, s);
		assertTrue(page.contains("Bàn riêng B") && !page.contains("Bàn riêng A"));
	}

	@Test
	void areasAreAddedEditedSearchedAndDeleted() throws Exception {
		MockHttpSession s = owner();
		long op = newOperation(s, "CS khu vực");
		mvc.perform(get("/khu-vuc-khach-hang/them").session(s)).andExpect(view().name("lte/user/customerarea/add"));
		// All three codes share the prefix KV-A, so the keyword search below matches every one of
		// them.
		long a1 = newArea(s, "Bàn A1", "KV-A1", op);
		long a2 = newArea(s, "Bàn A2", "KV-A2", op);
		long a3 = newArea(s, "Bàn A3", "KV-A3", op);
		mvc.perform(get("/khu-vuc-khach-hang").session(s)).andExpect(content().string(containsString("Bàn A1")));

		mvc.perform(get("/khu-vuc-khach-hang/sua").param("id", "" + a1).session(s)).andExpect(view().name("lte/user/customerarea/edit"))
				.andExpect(content().string(containsString("value=\"KV-A1\"")));
		// The edit also switches status away from the active value; both changes are read back
		// from the repository.
		mvc.perform(post("/khu-vuc-khach-hang/sua").session(s).param("id", "" + a1).param("name", "Bàn A1 VIP").param("code", "KV-A1V")
				.param("status", "Ngừng hoạt động").param("operationId", "" + op)).andExpect(redirectedUrl("/khu-vuc-khach-hang"));
		CustomerArea edited = customerAreaRepository.findById(a1).get();
		assertEquals("Bàn A1 VIP", edited.getName());
		assertEquals("Ngừng hoạt động", edited.getStatus());
		mvc.perform(get("/khu-vuc-khach-hang/tim-kiem").param("keyword", "KV-A1V").session(s))
				.andExpect(content().string(containsString("Bàn A1 VIP")));
		// A search that matches several areas must list A2 and A3 together on one page.
		mvc.perform(get("/khu-vuc-khach-hang/tim-kiem").param("keyword", "KV-A").session(s)).andExpect(status().isOk())
				.andExpect(content().string(allOf(containsString("Bàn A2"), containsString("Bàn A3"))));
		// With limit 1 the three matches span pages, and the next-page link carries
		// offset=1&limit=1, with the ampersand escaped as &amp; in the HTML.
		mvc.perform(get("/khu-vuc-khach-hang/tim-kiem").param("keyword", "KV-A").param("limit", "1").session(s))
				.andExpect(content().string(containsString("href=\"/khu-vuc-khach-hang/tim-kiem?keyword=KV-A&amp;offset=1&amp;limit=1\"")));

		mvc.perform(get("/khu-vuc-khach-hang/xoa").param("id", "" + a1).session(s)).andExpect(redirectedUrl("/khu-vuc-khach-hang"));
		// The bulk delete takes a comma-separated ids list; its response is not checked, only the
		// repository afterwards.
		mvc.perform(get("/khu-vuc-khach-hang/xoa-nhieu").param("ids", a2 + "," + a3).session(s));
		assertFalse(customerAreaRepository.findById(a1).isPresent() || customerAreaRepository.findById(a2).isPresent()
				|| customerAreaRepository.findById(a3).isPresent());
	}

	@Test
	void anAreaNeedsANameAndACodeThatAreNotTaken() throws Exception {
		MockHttpSession s = owner();
		long op = newOperation(s, "CS trùng");
		long a = newArea(s, "Bàn T1", "KV-T1", op);
		newArea(s, "Bàn T2", "KV-T2", op);
		// Same name with a new code is refused on the name.
		addArea(s, "Bàn T1", "KV-T9", op).andExpect(view().name("lte/user/customerarea/add"))
				.andExpect(content().string(containsString("Tên đã tồn tại")));
		// New name with a taken code is refused on the code.
		addArea(s, "Bàn T9", "KV-T1", op).andExpect(view().name("lte/user/customerarea/add"))
				.andExpect(content().string(containsString("Mã đã tồn tại")));
		// Empty name and code are both flagged as field errors, and the page shows the
		// missing-code message.
		addArea(s, "", "", op).andExpect(view().name("lte/user/customerarea/add"))
				.andExpect(model().attributeHasFieldErrors("customerAreaForm", "name", "code"))
				.andExpect(content().string(containsString("Vui lòng nhập mã")));
		// Editing the first area to take the second area's code sends the edit form back with the
		// taken-code message.
		mvc.perform(post("/khu-vuc-khach-hang/sua").session(s).param("id", "" + a).param("name", "Bàn T1").param("code", "KV-T2")
				.param("operationId", "" + op)).andExpect(view().name("lte/user/customerarea/edit"))
				.andExpect(content().string(containsString("Mã đã tồn tại")));
		// None of the refused posts stored anything: no T9 area exists and the first area keeps
		// its original code.
		assertTrue(customerAreaRepository.findByName("Bàn T9").isEmpty());
		assertEquals("KV-T1", customerAreaRepository.findById(a).get().getCode());
	}

	@Test
	void checkoutBoardShowsAreasByLocationEmptinessAndOrderDate() throws Exception {
		MockHttpSession s = owner();
		long op = newOperation(s, "CS thanh toán");
		newArea(s, "Bàn TT1", "KV-TT1", op);
		// The second area is marked occupied directly in the repository, without any HTTP call.
		CustomerArea busy = customerAreaRepository.findById(newArea(s, "Bàn TT2", "KV-TT2", op)).get();
		busy.setEmptyLocation(false);
		customerAreaRepository.save(busy);
		// The order belongs to this location and names the first area under the detect key of
		// customfields, with a fixed start date; the date filter below depends on that link.
		OrderProduct order = new OrderProduct();
		order.setOperation(operationRepository.findById(op).get());
		order.setStartDate("02/03/2031");
		order.setStatus("Mới");
		order.setCustomfields("{\"detect\":\"Bàn TT1\"}");
		orderRepository.save(order);

		// limit=1000 keeps every area of the owner on one page, since other tests add areas too.
		String all = mvc.perform(get("/khu-vuc-khach-hang/thanh-toan").param("limit", "1000").session(s))
				.andExpect(view().name("lte/user/customerarea/checkout")).andReturn().getResponse().getContentAsString();
		assertTrue(all.contains("Bàn TT1") && all.contains("Bàn TT2"));
		String byOperation = page("/khu-vuc-khach-hang/thanh-toan?operation_id=" + op, s);
		assertTrue(byOperation.contains("Bàn TT1") && byOperation.contains("Bàn TT2"));
		// emptyLocation=1 keeps only the free areas, and 0 keeps only the occupied ones.
		String empty = page("/khu-vuc-khach-hang/thanh-toan?limit=1000&emptyLocation=1", s);
		assertTrue(empty.contains("Bàn TT1") && !empty.contains("Bàn TT2"));
		String taken = page("/khu-vuc-khach-hang/thanh-toan?limit=1000&emptyLocation=0", s);
		assertTrue(taken.contains("Bàn TT2") && !taken.contains("Bàn TT1"));
		// Only TT1 has an order on that date, so the date filter shows it and hides TT2.
		String byDate = page("/khu-vuc-khach-hang/thanh-toan?startDate=02/03/2031", s);
		assertTrue(byDate.contains("Bàn TT1") && !byDate.contains("Bàn TT2"));
	}

	/**
	 * Asserts status 200 before returning the body as a string.
	 */
	private String page(String url, MockHttpSession s) throws Exception {
		return mvc.perform(get(url).session(s)).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
	}
}
