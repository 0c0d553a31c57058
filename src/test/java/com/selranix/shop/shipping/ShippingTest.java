/*
 * Drives the shipping-unit and shipment screens through MockMvc as the signed-in owner, then
 * checks stored rows through repositories and plain SQL. Each test builds its own data. unit()
 * posts the unit form and reads the unit back by its name. shipped() saves a product and customer
 * directly, posts an order tied to a unit, and finds the bill of lading that the order created.
 * The shared counter N keeps names and codes distinct. call() attaches the session s, which
 * signIn() replaces before every test.
 */
package com.selranix.shop.shipping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.selranix.shop.AppTest;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.billoflading.BillOfLadingRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.repository.transaction.OrderRepository;

import datetime.JavaTool;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Shipping: shipments (bills of lading) and shipping units. */
public class ShippingTest extends AppTest {

	/**
	 * Computed once when the class loads, so every order, sale line and update in a run sends the
	 * same day string.
	 */
	static final String TODAY = JavaTool.toDay();
	/**
	 * WAIT and END are sent as status values in forms and JSON, and are also looked up as keys of
	 * the unit detail page's count maps, so they must match the application's status text exactly.
	 */
	static final String WAIT = "Chờ lấy hàng", END = "Kết thúc";
	/**
	 * Seeded from nanoTime so names and codes differ from rows left by earlier runs.
	 * incrementAndGet draws a new number, and get repeats the last one, so a name and its code
	 * built in sequence share a number.
	 */
	static final AtomicLong N = new AtomicLong(System.nanoTime());

	@Autowired
	ShippingUnitRepository shippingUnitRepository;
	@Autowired
	BillOfLadingRepository billOfLadingRepository;
	@Autowired
	OrderRepository orderRepository;
	@Autowired
	ProductRepository productRepository;
	@Autowired
	CustomerRepository customerRepository;
	@Autowired
	OperationRepository operationRepository;
	@Autowired
	UserRepository userRepository;
	@Autowired
	JdbcTemplate jdbcTemplate;

	/**
	 * Used by every call(). deletingAllUnitsWithDataAsANewOwner reassigns it to act as a different
	 * owner.
	 */
	MockHttpSession s;

	@BeforeEach
	void signIn() throws Exception {
		// A fresh owner session for each test, so a test that swaps s cannot affect the next one.
		s = owner();
	}

	private MockHttpServletResponse call(MockHttpServletRequestBuilder request) throws Exception {
		MockHttpServletResponse response = mvc.perform(request.session(s)).andReturn().getResponse();
		// Set after the request so that getContentAsString decodes the accented page text as
		// UTF-8. Without it, contains checks on Vietnamese text could fail.
		response.setCharacterEncoding("UTF-8");
		return response;
	}

	private String body(String url) throws Exception {
		MockHttpServletResponse response = call(get(url));
		// The url is passed as the assertion message so that a wrong status names the page.
		assertEquals(200, response.getStatus(), url);
		return response.getContentAsString();
	}

	private MockHttpServletRequestBuilder unitForm(String url, String name, String phone) {
		// The code uses N.get() without incrementing, so it repeats the number last drawn. When
		// called from unit(), that is the number in the name. The edit tests reuse this form and
		// add an id parameter.
		return post(url).param("name", name).param("code", "C" + N.get()).param("phone", phone)
				.param("address", "12 Lê Lợi").param("xaphuongid", "1").param("country", "Việt Nam").param("miniprice", "15000")
				.param("nofdel", "3").param("luukho", "5");
	}

	/** A shipping unit added through its form. */
	private ShippingUnit unit() throws Exception {
		// The name is the only key used to read the unit back, so it must be unique for the owner.
		String name = "DVVC " + N.incrementAndGet();
		// A redirect to the list means the form was accepted. Rejected input re-renders the form
		// instead, as the validation test shows.
		assertEquals("/don-vi-van-chuyen", call(unitForm("/don-vi-van-chuyen/them", name, "1900")).getRedirectedUrl());
		return shippingUnitRepository.findByNameAndUser_Username(name, OWNER);
	}

	/** An order shipped by the unit, made through the order form; answers its shipment. */
	private BillOfLading shipped(ShippingUnit unit) throws Exception {
		// The product and customer are saved straight through repositories and owned by the OWNER
		// user, the same user the order form runs as.
		Product p = new Product();
		p.setName("Hàng " + N.incrementAndGet());
		p.setCode("H" + N.get());
		p.setBuy(10);
		p.setRequireTime(false);
		p.setUser(userRepository.findByUsername(OWNER));
		p = productRepository.save(p);
		Customer c = new Customer();
		c.setFullname("Khách " + N.get());
		c.setUser(p.getUser());
		c = customerRepository.save(c);
		// Posts one order with status WAIT, cod 25000 and a single sale line given as JSON in
		// saleproducts. The keys qualtity and sold_price must be spelled as the controller reads
		// them.
		String to = call(post("/don-hang/them").param("operationid", "" + operationRepository.findByUser_Username(OWNER).get(0).getId())
				.param("customerId", "" + c.getId()).param("shippingUnitId", "" + unit.getId()).param("statusOrder", WAIT)
				.param("startDate", TODAY).param("cod", "25000").param("detect", "").param("saleproducts", "[{\"productId\":" + p.getId()
						+ ",\"qualtity\":1,\"sold_price\":10000,\"status\":\"" + WAIT + "\",\"startdate\":\"" + TODAY + "\"}]"))
				.getRedirectedUrl();
		// Everything after the first '=' of the redirect is parsed as the order id. For example, a
		// redirect ending in "?id=57" yields 57.
		long order = Long.parseLong(to.substring(to.indexOf('=') + 1));
		// queryForObject needs exactly one bill_of_lading row for the order. Zero or several rows
		// make it throw.
		long id = jdbcTemplate.queryForObject("SELECT id FROM bill_of_lading WHERE order_id = ?", Long.class, order);
		return billOfLadingRepository.findById(id).get();
	}

	@Test
	void shippingUnitIsAddedShownEditedAndDeleted() throws Exception {
		assertTrue(body("/don-vi-van-chuyen/them").contains("Thêm đơn vị vận chuyển"));
		ShippingUnit u = unit();
		assertTrue(body("/don-vi-van-chuyen").contains(u.getName()));
		assertTrue(body("/don-vi-van-chuyen/tim-kiem?keyword=" + u.getName()).contains(u.getName()));
		// The shipment is created before the detail page is opened, so that page counts one order
		// and one shipment in WAIT.
		BillOfLading shipment = shipped(u);

		MvcResult detail = mvc.perform(get("/don-vi-van-chuyen/chi-tiet?id=" + u.getId()).session(s)).andReturn();
		detail.getResponse().setCharacterEncoding("UTF-8");
		assertTrue(detail.getResponse().getContentAsString().contains("12 Lê Lợi"));
		// The model maps are keyed by status text and hold Long counts, so 1L is needed for
		// assertEquals to match.
		assertEquals(1L, ((Map<?, ?>) detail.getModelAndView().getModel().get("orders")).get(WAIT));
		assertEquals(1L, ((Map<?, ?>) detail.getModelAndView().getModel().get("billOfLadings")).get(WAIT));
		// END is present in the map with a count of 0 rather than missing.
		assertEquals(0L, ((Map<?, ?>) detail.getModelAndView().getModel().get("billOfLadings")).get(END));

		assertTrue(body("/don-vi-van-chuyen/sua?id=" + u.getId()).contains(u.getName()));
		String name = u.getName() + " nhanh";
		// The edit posts the same form with the unit's id and changes the phone from 1900 to 1901
		// along with the name.
		assertEquals("/don-vi-van-chuyen", call(unitForm("/don-vi-van-chuyen/sua", name, "1901").param("id", "" + u.getId())).getRedirectedUrl());
		assertEquals("1901", shippingUnitRepository.findById(u.getId()).get().getPhone());
		assertEquals(name, shippingUnitRepository.findById(u.getId()).get().getName());

		assertEquals("/don-vi-van-chuyen", call(get("/don-vi-van-chuyen/xoa?id=" + u.getId())).getRedirectedUrl());
		assertFalse(shippingUnitRepository.existsById(u.getId()));
		// the shipment's line is finished once its unit is gone
		long line = jdbcTemplate.queryForObject("SELECT id FROM saleproduct WHERE order_id = ?", Long.class, shipment.getOrder().getId());
		// Updates the order's sale line as JSON and expects a body containing "ok". The unit's
		// deletion must not block this update.
		assertTrue(call(post("/ban-mat-hang/sua").contentType(MediaType.APPLICATION_JSON).content("{\"id\":" + line + ",\"status\":\"" + END
				+ "\",\"qualtity\":1,\"sold_price\":10000,\"startdate\":\"" + TODAY + "\",\"freeShip\":false}")).getContentAsString().contains("\"ok\""));
		ShippingUnit a = unit(), b = unit();
		// Ids are comma-separated. The response is not checked, only the repository afterwards.
		call(get("/don-vi-van-chuyen/xoa-nhieu?ids=" + a.getId() + "," + b.getId()));
		assertFalse(shippingUnitRepository.existsById(a.getId()) || shippingUnitRepository.existsById(b.getId()));
	}

	@Test
	void deletingAllUnitsWithDataAsANewOwner() throws Exception {
		String owner = "dvvc" + N.incrementAndGet();
		// Runs under a separate new owner so that wiping all data does not remove OWNER's units
		// used by other tests.
		s = newOwner(owner);
		call(unitForm("/don-vi-van-chuyen/them", "DVVC " + N.incrementAndGet(), "1900"));
		assertEquals("/don-vi-van-chuyen", call(get("/don-vi-van-chuyen/xoa-het-du-lieu")).getRedirectedUrl());
		assertTrue(shippingUnitRepository.findByUser_Username(owner).isEmpty());
	}

	@Test
	void shippingUnitFormsRefuseAnEmptyNameAndABadEmail() throws Exception {
		// An empty name re-renders the form with an error message instead of redirecting. The page
		// is passed as the message to show it on failure.
		String page = call(unitForm("/don-vi-van-chuyen/them", "", "1900")).getContentAsString();
		assertTrue(page.contains("Vui lòng nhập tên đơn vị vận chuyển"), page);
		page = call(unitForm("/don-vi-van-chuyen/them", "X " + N.incrementAndGet(), "1900").param("email", "khong-phai-email")).getContentAsString();
		assertTrue(page.contains("Email không hợp lệ"), page);
		// N.get() repeats the number drawn for the name rejected over its email, so this checks
		// that exactly that unit was not saved.
		assertNull(shippingUnitRepository.findByNameAndUser_Username("X " + N.get(), OWNER));
		ShippingUnit u = unit();
		page = call(unitForm("/don-vi-van-chuyen/sua", "", "1900").param("id", "" + u.getId())).getContentAsString();
		assertTrue(page.contains("Vui lòng nhập tên đơn vị vận chuyển"), page);
		// A rejected edit leaves the stored name unchanged.
		assertEquals(u.getName(), shippingUnitRepository.findById(u.getId()).get().getName());
	}

	@Test
	void shipmentIsListedSearchedUpdatedAndDeleted() throws Exception {
		ShippingUnit u = unit();
		BillOfLading b = shipped(u);
		// The cod of 25000 sent with the order is carried onto the shipment as a double.
		assertEquals(25000.0, b.getCod());
		assertTrue(body("/van-don").contains(b.getCode()));
		assertTrue(body("/van-don/tim-kiem?keyword=" + b.getCode()).contains(b.getCode()));
		// Searching by status text also finds the shipment.
		assertTrue(body("/van-don/tim-kiem?keyword=" + WAIT).contains(b.getCode()));
		String page = body("/van-don/chi-tiet?id=" + b.getId());
		assertTrue(page.contains(b.getCode()) && page.contains(u.getName()), page);

		// One JSON update sets the outside code, note, status END, both dates and the cochecked
		// flag.
		String update = "{\"id\":" + b.getId() + ",\"outCode\":\"GHN123\",\"note\":\"giao sáng\",\"status\":\"" + END + "\",\"startDate\":\""
				+ TODAY + "\",\"finishDate\":\"" + TODAY + "\",\"cochecked\":true}";
		assertTrue(call(post("/van-don/cap-nhat").contentType(MediaType.APPLICATION_JSON).content(update)).getContentAsString().contains("\"ok\""));
		BillOfLading saved = billOfLadingRepository.findById(b.getId()).get();
		assertEquals("GHN123", saved.getOutCode());
		assertEquals(END, saved.getStatus());
		assertEquals("giao sáng", saved.getNote());
		assertTrue(saved.getCochecked());
		assertTrue(body("/van-don/tim-kiem?keyword=" + END).contains(b.getCode()));
		// An id with no row answers a body containing "no data" instead of an error status.
		assertTrue(call(post("/van-don/cap-nhat").contentType(MediaType.APPLICATION_JSON).content("{\"id\":" + Long.MAX_VALUE + "}"))
				.getContentAsString().contains("no data"));

		// The order id is read before deletion because deleting the shipment also removes its
		// order, which the next checks confirm.
		long order = saved.getOrder().getId();
		assertEquals("/van-don", call(get("/van-don/xoa?id=" + b.getId())).getRedirectedUrl());
		assertFalse(billOfLadingRepository.existsById(b.getId()));
		assertFalse(orderRepository.existsById(order));
		BillOfLading c = shipped(u), d = shipped(u);
		call(get("/van-don/xoa-nhieu?ids=" + c.getId() + "," + d.getId()));
		assertFalse(billOfLadingRepository.existsById(c.getId()) || billOfLadingRepository.existsById(d.getId()));
	}

	@Test
	void barcodeDecodesBackToItsText() throws Exception {
		// The barcode endpoint answers a JPEG image of the given text.
		MockHttpServletResponse response = call(get("/van-don/phat-sinh-codebar?text=VD000123"));
		assertTrue(response.getContentType().startsWith(MediaType.IMAGE_JPEG_VALUE));
		var image = ImageIO.read(new ByteArrayInputStream(response.getContentAsByteArray()));
		// ZXing reads the image back. MultiFormatReader tries its supported formats and throws
		// NotFoundException if none is found, which fails the test.
		String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)))).getText();
		assertEquals("VD000123", text);
	}
}
