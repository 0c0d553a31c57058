/*
 * Drives the purchasing screens end to end through MockMvc as the shop owner, then checks three
 * things after each step: the product's bought and on-hand quantities, and the monthly import
 * report. setUp signs in and makes a provider. The small helpers post forms and JSON, read pages
 * and pull ids out of redirects, HTML and JSON. product, batch and lineId build the data the tests
 * edit. Stock and the report count a line only when it is finished. Each finished line adds its
 * quantity times the purchase price, plus fee 100 and shipping 200, to its month. Each test books
 * into its own month of a far year, so the report rows it reads are its own.
 */
package com.selranix.shop.purchasing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selranix.shop.AppTest;

/**
 * Import goods (purchase batches) and their lines: stock and the "Nhập hàng" money report follow
 * the finished lines. Each test books into its own month of a far year, so the report rows it
 * reads are its own.
 */
public class PurchasingTest extends AppTest {

	/**
	 * Bytes decoded from Base64 and uploaded as the image/jpeg file that product attaches to each
	 * new product.
	 */
	static final byte[] JPEG = Base64.getDecoder().decode("/9j/4AAQSkZJRgABAQEASABIAAD/2wBDAP//////////////////////////////"
			+ "////////////////////////////////////////////////////////wgALCAABAAEBAREA/8QAFBABAAAAAAAAAAAAAAAAAAAAAP/aAAgBAQABPxA=");

	/**
	 * Extra JSON fields for editLine. Each starts with a comma, so the string can be appended
	 * right before the closing brace of the line's JSON.
	 */
	static final String COUNTS = ",\"error\":1,\"lost\":1,\"returnproduct\":1";

	final ObjectMapper json = new ObjectMapper();
	/**
	 * A base-36 suffix from the nanosecond clock that makes the names of providers, products and
	 * notes differ between tests and runs. Lookups by name then find only the current test's rows.
	 */
	final String u = Long.toString(System.nanoTime(), 36);
	/**
	 * The owner's session, set before each test. send attaches it to every request, so all helper
	 * calls act as the owner.
	 */
	MockHttpSession s;
	/**
	 * Id of the provider made in setUp. line and editLine put it into each line's JSON.
	 */
	long provider;

	@BeforeEach
	void setUp() throws Exception {
		// The provider must exist before option can read its id from the provider name list, so
		// the form post comes first.
		s = owner();
		form("/nha-cung-cap/them", "providerName", "NCC " + u, "country", "Việt Nam", "address", "1 Lê Lợi", "xaphuongid", "1");
		provider = option("/nha-cung-cap/ten", "NCC " + u);
	}

	/**
	 * Runs the request in the shared session and returns the raw response without asserting
	 * anything, so callers can check redirects as well as bodies.
	 */
	MockHttpServletResponse send(MockHttpServletRequestBuilder request) throws Exception {
		return mvc.perform(request.session(s)).andReturn().getResponse();
	}

	/**
	 * Fails the test with the URL as the message unless the status is 200. The body is then
	 * decoded as UTF-8, because the pages hold Vietnamese text.
	 */
	String page(String url) throws Exception {
		MockHttpServletResponse r = send(get(url));
		assertEquals(200, r.getStatus(), url);
		return r.getContentAsString(StandardCharsets.UTF_8);
	}

	JsonNode json(String url) throws Exception {
		return json.readTree(page(url));
	}

	/**
	 * Takes alternating name and value arguments, so params must have an even length. The redirect
	 * target is returned, or "" when the answer does not redirect. Callers use that to tell an
	 * accepted form from a refused one.
	 */
	String form(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder b = post(url);
		for (int i = 0; i < params.length; i += 2)
			b.param(params[i], params[i + 1]);
		String target = send(b).getRedirectedUrl();
		return target == null ? "" : target;
	}

	/** POSTs a JSON body and returns the "message" of the answer. */
	String postJson(String url, String body, MockHttpServletRequestBuilder b) throws Exception {
		// The request builder comes from the caller, so the same helper serves different
		// endpoints. A reply that is not JSON or has no "message" field makes this throw.
		return json.readTree(send(b.contentType(MediaType.APPLICATION_JSON).content(body)).getContentAsString(StandardCharsets.UTF_8))
				.get("message").asText();
	}

	long option(String url, String name) throws Exception {
		// Reads the id from an HTML option whose text is exactly the name. Pattern.quote keeps
		// characters in the name from acting as regex syntax. The first match wins, so names must
		// be unique, which the suffix u provides.
		Matcher m = Pattern.compile("<option value=\"(\\d+)\">" + Pattern.quote(name) + "</option>").matcher(page(url));
		assertTrue(m.find(), name);
		return Long.parseLong(m.group(1));
	}

	/** A product at purchase price 1000 with a quantity limit, in a category and producer of its own. */
	long product(String name, int limit) throws Exception {
		// Category and producer get names built from the product name, so option can find them
		// again right below.
		form("/nhom-hang/them", "categoryName", "Nhóm " + name);
		form("/nha-san-xuat/them", "producerName", "NSX " + name);
		// Uploads the image as a multipart file and reads the media id from the JSON reply. That
		// id goes into the product form's "files" field.
		long media = json.readTree(send(multipart("/nha-ban-hang/hinh-anh").file(new MockMultipartFile("file", "a.jpg", "image/jpeg", JPEG)))
				.getContentAsString(StandardCharsets.UTF_8)).get("id").asLong();
		// A saved product redirects to the product list. Any other target means the form was
		// refused, and the assertion fails.
		assertEquals("/hang-hoa/tat-ca", form("/hang-hoa/them", "name", name, "categoryId", "" + option("/nhom-hang/ten", "Nhóm " + name),
				"producerId", "" + option("/nha-san-xuat/ten", "NSX " + name), "providerId", "" + provider, "moneyId", "1", "unitId", "1",
				"purchase_price", "1000", "sold_price", "2000", "limit", "" + limit, "expired", "", "locale", "vi", "files", "" + media));
		// The product id is read from the first hit of a keyword search. This relies on the name
		// being unique to the test.
		return json("/hang-hoa/nhap-hang?keyword=" + name).get(0).get("id").asLong();
	}

	/** Ids of the items of a JSON list. */
	List<Long> ids(String url) throws Exception {
		List<Long> ids = new ArrayList<>();
		// Each element of the JSON array must carry an "id" field.
		json(url).forEach(b -> ids.add(b.get("id").asLong()));
		return ids;
	}

	double bought(String name) throws Exception {
		// "buy" is the quantity booked in by finished lines. The first search hit is taken, as in
		// product.
		return json("/hang-hoa/nhap-hang?keyword=" + name).get(0).get("buy").asDouble();
	}

	/** Stock on hand: bought less the faulty, lost, returned and sold. */
	double have(String name) throws Exception {
		return json("/hang-hoa/nhap-hang?keyword=" + name).get(0).get("have").asDouble();
	}

	/** The "Nhập hàng" report of operation 1 for one month ("MM"), 0 when there is no row. */
	double report(String month, String year) throws Exception {
		// Scans the yearly rows of operation 1 for the month given as two digits, for example
		// "02". A month with no bookings has no row, so the method returns 0.
		for (JsonNode row : json("/bao-cao/nhap-hang?operation_id=1&year=" + year))
			if (row.get("month").asText().equals(month))
				return row.get("value").asDouble();
		return 0;
	}

	/**
	 * Builds one batch line as JSON. "qualtity" is the key the server reads. The fixed fee of 100
	 * and shipping of 200 add 300 to a finished line's report amount. For example, 10 units at
	 * 1000 give 10 * 1000 + 300 = 10300.
	 */
	String line(long product, double qty, String status, String date) {
		return "{\"productId\":" + product + ",\"providerId\":" + provider + ",\"qualtity\":" + qty + ",\"fee\":100,\"shipping_price\":200,"
				+ "\"prepayment\":0,\"status\":\"" + status + "\",\"startdate\":\"" + date + "\",\"total\":0}";
	}

	/** Saves a batch and returns its id. */
	long batch(String... lines) throws Exception {
		// The batch itself is saved as a draft. Whether stock changes depends on each line's own
		// status.
		String target = form("/nhap-hang/them", "operationId", "1", "status", "Nháp", "startDate", "01/01/2041", "data", "[" + String.join(",", lines) + "]");
		// A saved batch redirects to its detail page. The id is the text after '=' in that URL.
		assertTrue(target.startsWith("/nhap-hang/chi-tiet?id="), target);
		return Long.parseLong(target.substring(target.indexOf('=') + 1));
	}

	/** Line id of a product in a batch, from the batch's detail page. */
	long lineId(long batch, long product) throws Exception {
		// Finds the row whose data-id is followed by a cell linking to the product's detail page.
		// The row's data-id is the line id. If a batch held the product twice, only the first row
		// would be found.
		Matcher m = Pattern.compile("data-id=\"(\\d+)\">\\s*<td><a href=\"/hang-hoa/chi-tiet\\?id=" + product + "\"").matcher(page("/nhap-hang/chi-tiet?id=" + batch));
		assertTrue(m.find());
		return Long.parseLong(m.group(1));
	}

	/** Edits a line; more holds further JSON fields, each starting with a comma. */
	String editLine(long id, double qty, String status, String date, String... more) throws Exception {
		// Sends the same fee and shipping as line, so the report amounts stay comparable. Returns
		// the server's "ok" or "error".
		return postJson("/nhap-mat-hang/sua", "{\"id\":" + id + ",\"providerId\":" + provider + ",\"status\":\"" + status + "\",\"qualtity\":" + qty
				+ ",\"fee\":100,\"shipping_price\":200,\"startdate\":\"" + date + "\"" + String.join("", more) + "}", post("/nhap-mat-hang/sua"));
	}

	@Test
	void importGoods() throws Exception {
		// Both products have limit 0, so no quantity cap gets in the way.
		long tea = product("Trà " + u, 0), cake = product("Bánh " + u, 0);
		// One finished line and one draft line in the same batch. Only the tea line should reach
		// stock and the report.
		long id = batch(line(tea, 10, "Kết thúc", "15/01/2041"), line(cake, 4, "Nháp", "15/01/2041"));
		String detail = page("/nhap-hang/chi-tiet?id=" + id);
		assertTrue(detail.contains("Trà " + u) && detail.contains("Bánh " + u));
		assertTrue(page("/nhap-hang/xem-nhanh?id=" + id).contains("Bánh " + u));
		assertTrue(page("/nhap-hang").contains("/rest/nhap-hang"));
		assertTrue(page("/nhap-hang/tim-kiem?keyword=Nháp").contains("Tìm kiếm nhập hàng"));
		assertTrue(page("/nhap-hang/ket-thuc").contains("Kết thúc"));
		assertTrue(page("/nhap-hang/them").contains("name=\"operationId\""));
		assertTrue(ids("/rest/nhap-hang").contains(id));
		assertTrue(ids("/rest/nhap-hang/tim-kiem?keyword=Nháp").contains(id));

		// the finished line is in stock and in the report, once
		assertEquals(10, bought("Trà " + u));
		assertEquals(0, bought("Bánh " + u));
		// 10 tea at 1000 plus fee 100 and shipping 200 gives 10300, booked into the line's month.
		assertEquals(10 * 1000 + 300, report("01", "2041"));
		// Saving the finished line again with the same values must not count it twice.
		assertEquals("ok", editLine(lineId(id, tea), 10, "Kết thúc", "15/01/2041"));
		assertEquals(10, bought("Trà " + u));
		assertEquals(10300, report("01", "2041"));
		// edited: the old amount is taken back, also from its old month
		assertEquals("ok", editLine(lineId(id, tea), 8, "Kết thúc", "15/02/2041", COUNTS));
		assertEquals(8, bought("Trà " + u));
		assertEquals(0, report("01", "2041"));
		assertEquals(8300, report("02", "2041"));
		// a finished line stays finished
		assertEquals("error", editLine(lineId(id, tea), 8, "Nháp", "15/02/2041"));
		// a new purchase price re-values the finished line
		assertEquals("/hang-hoa/tat-ca", form("/hang-hoa/sua", "id", "" + tea, "name", "Trà " + u, "categoryId", "" + option("/nhom-hang/ten", "Nhóm Trà " + u),
				"producerId", "" + option("/nha-san-xuat/ten", "NSX Trà " + u), "providerId", "" + provider, "moneyId", "1", "unitId", "1",
				"purchase_price", "1500", "sold_price", "2000", "limit", "0", "limit_sold_price2", "10", "expired", "", "locale", "vi",
				"files", page("/hang-hoa/sua?id=" + tea).replaceAll("(?s).*name=\"files\" value=\"(\\d+)\".*", "$1")));
		// The product form keeps its media by reading the current files value off the edit page.
		// With purchase price 1500, the same 8 units are now worth 8 * 1500 + 300 = 12300.
		assertEquals(8 * 1500 + 300, report("02", "2041"));

		// finishing the last line finishes the batch
		assertEquals("ok", editLine(lineId(id, cake), 4, "Kết thúc", "20/02/2041", COUNTS));
		assertEquals(4, bought("Bánh " + u));
		// Finishing the cake line adds 4 * 1000 + 300 = 4300 to the 12300 already in that month.
		assertEquals(12300 + 4300, report("02", "2041"));
		// The batch now shows up in the finished search, because its last draft line was finished.
		assertTrue(ids("/rest/nhap-hang/tim-kiem?keyword=Kết thúc").contains(id));
		assertEquals("ok", postJson("/nhap-hang/sua", "{\"id\":" + id + ",\"operationId\":1,\"status\":\"Kết thúc\",\"note\":\"ghi chú " + u
				+ "\",\"startDate\":\"01/02/2041\",\"finishDate\":\"28/02/2041\",\"employeeIds\":[]}", post("/nhap-hang/sua")));
		assertTrue(page("/nhap-hang/chi-tiet?id=" + id).contains("ghi chú " + u));
		assertTrue(page("/thong-tin-kho?keyword=" + u).contains("Bánh " + u));

		// a deleted line takes its stock and amount back; the line is gone
		long teaLine = lineId(id, tea);
		assertEquals("ok", json("/nhap-mat-hang/xoa?id=" + teaLine).get("message").asText());
		assertEquals(0, bought("Trà " + u));
		assertEquals(0, have("Trà " + u));
		// Only the cake line's 4300 is left in that month.
		assertEquals(4300, report("02", "2041"));
		assertFalse(page("/nhap-hang/chi-tiet?id=" + id).contains("data-id=\"" + teaLine + "\""));
		assertFalse(ids("/hang-hoa/da-nhap").contains(teaLine));
		// a deleted finished batch too
		assertEquals("/nhap-hang", send(get("/nhap-hang/xoa?id=" + id)).getRedirectedUrl());
		assertEquals(0, bought("Bánh " + u));
		assertEquals(0, have("Bánh " + u));
		assertEquals(0, report("02", "2041"));
		// Asking for the detail page of a deleted batch sends the browser back to the batch list.
		assertEquals("/nhap-hang", send(get("/nhap-hang/chi-tiet?id=" + id)).getRedirectedUrl());
	}

	@Test
	void deleteSeveralAndAll() throws Exception {
		long p = product("Gạo " + u, 0);
		// Batch a holds a draft line of 1 and a finished line of 4. Batch b holds a finished line
		// of 2.
		long a = batch(line(p, 1, "Nháp", "01/03/2041"), line(p, 4, "Kết thúc", "01/03/2041")), b = batch(line(p, 2, "Kết thúc", "01/03/2041"));
		// a batch marked finished whose line is a draft
		String c = form("/nhap-hang/them", "operationId", "1", "status", "Kết thúc", "data", "[" + line(p, 8, "Nháp", "01/03/2041") + "]");
		// Only the finished lines count: 4 + 2 = 6. The draft lines of 1 and 8 do not count, even
		// though batch c itself is marked finished.
		assertEquals(6, bought("Gạo " + u));
		// The id of batch c is the text after '=' in its redirect. All three ids go in one
		// comma-separated parameter.
		assertEquals("/nhap-hang", send(get("/nhap-hang/xoa-nhieu?ids=" + a + "," + b + "," + c.substring(c.indexOf('=') + 1))).getRedirectedUrl());
		assertEquals(0, bought("Gạo " + u));
		assertEquals(0, report("03", "2041"));
		assertFalse(ids("/rest/nhap-hang").contains(a) || ids("/rest/nhap-hang").contains(b));
	}

	@Test
	void quantityOverTheLimitIsRefused() throws Exception {
		// Limit 5 caps the quantity a line may take.
		long p = product("Muối " + u, 5);
		int batches = ids("/rest/nhap-hang").size();
		// Quantity 6 is over the limit. The form sends the user back to the add page and creates
		// no batch, so the batch count below is unchanged.
		assertEquals("/nhap-hang/them", form("/nhap-hang/them", "operationId", "1", "status", "Nháp", "startDate", "01/04/2041", "data",
				"[" + line(p, 6, "Kết thúc", "01/04/2041") + "]"));
		assertEquals(batches, ids("/rest/nhap-hang").size());
		assertEquals(0, bought("Muối " + u));
		assertEquals(0, report("04", "2041"));
		// Quantity 5, equal to the limit, is accepted.
		long id = batch(line(p, 5, "Kết thúc", "01/04/2041"));
		assertEquals(5, bought("Muối " + u));
		// a batch without lines is refused by the form
		assertTrue(send(post("/nhap-hang/them").param("operationId", "1").param("status", "Nháp").param("data", ""))
				.getContentAsString(StandardCharsets.UTF_8).contains("Vui lòng chọn hàng hóa"));
		send(get("/nhap-hang/xoa?id=" + id));
	}

	@Test
	void refusedBatchEditKeepsItsEmployees() throws Exception {
		// Makes an employee of operation 1 whose first name is the unique suffix, so the staff
		// list below can find it.
		form("/nhan-vien/them", "lastName", "Kho", "firstName", u, "phone", "0972000022", "email", u + "@nv.vn", "operationId", "1", "xaphuongid", "1",
				"address", "3 Ngõ C", "role", "Thu ngân", "status", "Làm chính thức", "startTime", "08:00", "endTime", "17:00");
		long e = 0;
		// e stays 0 if the employee list has no one with that first name.
		for (JsonNode n : json("/co-so-kinh-doanh/nhan-vien?id=1"))
			if (n.get("firstName").asText().equals(u))
				e = n.get("id").asLong();
		String target = form("/nhap-hang/them", "operationId", "1", "status", "Nháp", "employees", "" + e, "data",
				"[" + line(product("Muối " + u, 0), 1, "Kết thúc", "01/06/2041") + "]");
		long id = Long.parseLong(target.substring(target.indexOf('=') + 1));
		// The batch holds a finished line, so going back to draft is refused with "error". The
		// employee list sent with it must not be applied either.
		assertEquals("error", postJson("/nhap-hang/sua", "{\"id\":" + id + ",\"operationId\":1,\"status\":\"Nháp\",\"employeeIds\":[]}", post("/nhap-hang/sua")));
		// The detail page still writes the original employee id into its script.
		assertTrue(page("/nhap-hang/chi-tiet?id=" + id).contains("var employeeIds = [" + e + "]"));
		send(get("/nhap-hang/xoa?id=" + id));
	}

	@Test
	void roleWithoutImportGoodsIsRefused() throws Exception {
		long p = product("Đường " + u, 0);
		long id = batch(line(p, 3, "Nháp", "01/05/2041"));
		long lineId = lineId(id, p);
		// These requests carry their own user with the SALE role instead of the owner session.
		// Each one must be refused without touching stock.
		MockHttpServletRequestBuilder sale = post("/nhap-hang/them").with(user(OWNER).roles("SALE")).param("operationId", "1")
				.param("status", "Nháp").param("data", "[" + line(p, 3, "Kết thúc", "01/05/2041") + "]");
		assertEquals("/nhap-hang", mvc.perform(sale).andReturn().getResponse().getRedirectedUrl());
		assertEquals("/nhap-hang", mvc.perform(get("/nhap-hang/them").with(user(OWNER).roles("SALE"))).andReturn().getResponse().getRedirectedUrl());
		// The line edit and the batch edit both answer "error" to the SALE role.
		assertEquals("error", json.readTree(mvc.perform(post("/nhap-mat-hang/sua").with(user(OWNER).roles("SALE")).contentType(MediaType.APPLICATION_JSON)
				.content("{\"id\":" + lineId + ",\"status\":\"Kết thúc\",\"qualtity\":3}")).andReturn().getResponse().getContentAsString()).get("message").asText());
		assertEquals("error", json.readTree(mvc.perform(post("/nhap-hang/sua").with(user(OWNER).roles("SALE")).contentType(MediaType.APPLICATION_JSON)
				.content("{\"id\":" + id + ",\"operationId\":1,\"status\":\"Kết thúc\"}")).andReturn().getResponse().getContentAsString()).get("message").asText());
		assertEquals(0, bought("Đường " + u));
		// a storekeeper may
		assertEquals("ok", json.readTree(mvc.perform(post("/nhap-mat-hang/sua").with(user(OWNER).roles("IMPORTGOODS")).contentType(MediaType.APPLICATION_JSON)
				.content("{\"id\":" + lineId + ",\"status\":\"Kết thúc\",\"qualtity\":3,\"startdate\":\"01/05/2041\"}")).andReturn().getResponse()
				.getContentAsString()).get("message").asText());
		assertEquals(3, bought("Đường " + u));
		send(get("/nhap-hang/xoa?id=" + id));
	}
}
