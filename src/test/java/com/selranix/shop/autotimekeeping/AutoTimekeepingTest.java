/*
 * Drives the timekeeping features through MockMvc: staff clock in and out with the owner's code,
 * and the owner lists, searches, edits, deletes, exports and generates codes. Fixtures come from
 * helpers: staff saves a sub-account through the repository, shift posts a shift as the owner and
 * reads it back by its content, and code asks the owner's code page for a code. clockIn posts as
 * the staff member after loading the form, manager posts as the owner, and record fetches the
 * stored row by date, username, type and shift. The @Order tests run first in that order, and
 * JUnit runs the unordered ones after them. Every test shares one database, so each uses its own
 * usernames and shift contents.
 */
package com.selranix.shop.autotimekeeping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.selranix.shop.AppTest;
import com.selranix.shop.domain.app.employee.AutoTimekeeping;
import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.repository.app.RoleRepository;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.shift.ShiftRepository;
import com.selranix.shop.repository.timekeeping.AutoTimeKeepingRepository;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.google.common.collect.Lists;

/**
 * Automatic timekeeping: a staff account clocks in and out with the owner's
 * timekeeping code against shifts laid around the current time.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class AutoTimekeepingTest extends AppTest {

	/**
	 * Shared by every account staff creates, so session can sign any of them in.
	 */
	static final String PASSWORD = "abc123";

	@Autowired
	UserRepository userRepository;
	@Autowired
	RoleRepository roleRepository;
	@Autowired
	OperationRepository operationRepository;
	@Autowired
	ShiftRepository shiftRepository;
	@Autowired
	AutoTimeKeepingRepository autoTimeKeepingRepository;
	@Autowired
	BCryptPasswordEncoder passwordEncoder;
	@Autowired
	JdbcTemplate jdbcTemplate;
	/**
	 * load is run after each change to the licence row.
	 */
	@Autowired
	H2Tool h2Tool;

	@Test
	@Order(1)
	void staffClocksInAndOutWithTheCode() throws Exception {
		User staff = staff("ccin");
		// Captured once, so the posted createTime, the record lookup and the assert on the stored
		// time all use the same millisecond.
		long now = System.currentTimeMillis();
		// clock-in opens an hour ago, the shift runs from in an hour for two hours
		Shift shift = shift("cc ca tu cham", staff, now, -60, 60, 120);
		MockHttpSession session = session("ccin", PASSWORD);

		// Loading the form first is what puts the code in the session; the noForm case below shows
		// a post without it is refused.
		MvcResult form = mvc.perform(get("/nhan-vien-tu-cham-cong/them").session(session)).andReturn();
		assertEquals("lte/user/autotimekeeping/add", view(form));
		assertTrue(form.getResponse().getContentAsString().contains("name=\"code\""));

		String code = code();
		MvcResult in = clockIn(session, shift, code, now, "Vào ca");
		assertEquals("lte/user/autotimekeeping/ok", view(in));
		// The clock-in also sets a shiftid cookie holding the shift's id.
		assertEquals("" + shift.getId(), in.getResponse().getCookie("shiftid").getValue());
		AutoTimekeeping row = record(staff, shift, now, "Vào ca");
		assertEquals("Đúng giờ", row.getStatus());
		// The stored create time is exactly the posted createTime.
		assertEquals(now, row.getCreateTime());

		// the same clock-in again within the window is refused
		MvcResult again = clockIn(session, shift, code, now + 60000, "Vào ca");
		assertEquals("lte/user/autotimekeeping/error", view(again));
		// A refused repeat renders the error view with this message in the model.
		assertEquals("Đã chấm công", model(again).get("message"));
		// another person clocks in the same day
		staff("ccin2");
		// The second staff member uses a fresh session but the same shift and code.
		assertEquals("lte/user/autotimekeeping/ok", view(clockIn(session("ccin2", PASSWORD), shift, code, now, "Vào ca")));

		MvcResult wrong = clockIn(session, shift, "WRONG1", now, "Tan ca");
		// A wrong code gets the same message as a missing session code.
		assertEquals("Không có mã chấm công", model(wrong).get("message"));
		// without the form first there is no code in the session
		MvcResult noForm = mvc.perform(post("/nhan-vien-tu-cham-cong/them").session(session("ccin", PASSWORD))
				.param("shiftid", "" + shift.getId()).param("code", code)).andReturn();
		assertEquals("Không có mã chấm công", model(noForm).get("message"));

		// ten minutes after the shift end: an on-time clock-out
		long out = now + 190 * 60000L;
		assertEquals("lte/user/autotimekeeping/ok", view(clockIn(session, shift, code, out, "Tan ca")));
		assertEquals("Đúng giờ", record(staff, shift, out, "Tan ca").getStatus());
	}

	@Test
	@Order(2)
	void ownHistoryShowsOnlyOwnRows() throws Exception {
		User staff = staff("ccown");
		User other = staff("ccother");
		// Shift for 4 January 2021: clock-in opens 07:30, starts 08:00, runs 540 minutes.
		Shift shift = shift("cc ca lich su", staff, at(2021, 1, 4, 8, 0), -30, 0, 540);
		String code = code();
		manager(staff, shift, code, at(2021, 1, 4, 7, 50));
		// The other account's punch falls on 5 January in the same month and shift, so only the
		// username filter can keep it out.
		manager(other, shift, code, at(2021, 1, 5, 7, 50));

		MvcResult list = mvc.perform(get("/nhan-vien-tu-cham-cong").param("month", "01").param("year", "2021")
				.session(session("ccown", PASSWORD))).andReturn();
		assertEquals("lte/user/autotimekeeping/list-item", view(list));
		List<AutoTimekeeping> items = items(list);
		// The signed-in staff member's month lists one row, not the other account's.
		assertEquals(1, items.size());
		// Dates are stored as dd/MM/yyyy text, the same pattern date() uses.
		assertEquals("04/01/2021", items.get(0).getDate());
		assertTrue(list.getResponse().getContentAsString().contains("04/01/2021"));
	}

	@Test
	@Order(3)
	void liveDashboardCountsTodaysClockOuts() throws Exception {
		User staff = staff("cclive");
		long now = System.currentTimeMillis();
		// a one-hour shift that ended an hour ago: a punch five minutes ago is a clock-out
		Shift shift = shift("cc ca thoi gian thuc", staff, now, -150, -120, 60);
		// The punch is posted by the owner; the server chooses the type, which record below
		// expects to be Tan ca.
		manager(staff, shift, code(), now - 5 * 60000);
		assertEquals("Tan ca", record(staff, shift, now - 5 * 60000, "Tan ca").getType());

		MockHttpSession owner = owner();
		MvcResult page = mvc.perform(get("/cham-cong-tu-dong").session(owner)).andReturn();
		assertEquals("lte/user/autotimekeeping/real-time", view(page));
		// The model value must be a Long for this cast.
		assertTrue((Long) model(page).get("countend") >= 1);
		// a manager of two shifts is one sub-account
		shift("cc ca thu hai", staff, now, -150, -120, 60);
		// Counts the owner's sub-accounts straight from the users table; the model's counttotal
		// must equal it, so the second shift for the same staff member adds nothing.
		long children = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM users WHERE user_id = ?", Long.class,
				userRepository.findByUsername(OWNER).getId());
		// The model value must be an Integer; the cast unboxes it and the int widens to long for
		// the comparison.
		assertEquals(children, (int) model(mvc.perform(get("/cham-cong-tu-dong").session(owner)).andReturn()).get("counttotal"));
		String json = mvc.perform(get("/cham-cong-tu-dong/thoi-gian-thuc").session(owner)).andReturn().getResponse()
				.getContentAsString();
		// Strips the brackets and splits on commas: "[0,1,0]" becomes three counts.
		String[] counts = json.replaceAll("[\\[\\]]", "").split(",");
		assertEquals(60, counts.length);
		// The punch five minutes ago must show in at least one of the 60 counts.
		assertTrue(Arrays.stream(counts).mapToLong(Long::valueOf).sum() >= 1, json);
		assertTrue(mvc.perform(get("/cham-cong-tu-dong/so-nhan-vien").session(owner)).andReturn().getResponse()
				.getContentAsString().matches(".*\"Tan ca\":[1-9].*"));
	}

	@Test
	@Order(4)
	void recordsAreListedSearchedEditedAndDeleted() throws Exception {
		User staff = staff("ccrec");
		Shift day = shift("cc ca ngay", staff, at(2021, 3, 1, 8, 0), -30, 0, 540);
		// Belongs to a second staff account, opens at 07:30, starts 09:00 and runs 540 minutes.
		Shift night = shift("cc ca dem", staff("ccrec2"), at(2021, 3, 1, 8, 0), -30, 60, 540);
		String code = code();
		// Three 07:50 punches on 2, 3 and 4 March, each stored as a Vào ca row.
		manager(staff, day, code, at(2021, 3, 2, 7, 50));
		manager(staff, day, code, at(2021, 3, 3, 7, 50));
		manager(staff, day, code, at(2021, 3, 4, 7, 50));
		AutoTimekeeping first = record(staff, day, at(2021, 3, 2, 7, 50), "Vào ca");
		MockHttpSession owner = owner();

		MvcResult list = mvc.perform(get("/cham-cong-tu-dong/danh-sach").param("month", "03").param("year", "2021")
				.session(owner)).andReturn();
		assertEquals("lte/user/autotimekeeping/list-all", view(list));
		// Rows are filtered to this staff member before counting.
		assertEquals(3, items(list).stream().filter(i -> i.getUser().getId() == staff.getId()).count());
		MvcResult search = mvc.perform(get("/cham-cong-tu-dong/tim-kiem").param("startdate", "02/03/2021")
				.param("username", "ccrec").session(owner)).andReturn();
		assertEquals("lte/user/autotimekeeping/search-all", view(search));
		// Date plus username narrows the search to the 2 March punch.
		assertEquals(1, items(search).size());
		// a date alone, as the next-page link carries it, searches every staff member's records
		MvcResult byDate = mvc.perform(get("/cham-cong-tu-dong/tim-kiem").param("startdate", "02/03/2021").session(owner)).andReturn();
		assertTrue(items(byDate).stream().anyMatch(i -> i.getId() == first.getId()));

		MvcResult edit = mvc.perform(get("/cham-cong-tu-dong/sua").param("id", "" + first.getId()).session(owner))
				.andReturn();
		assertEquals("lte/user/autotimekeeping/edit", view(edit));
		// the other shift starts an hour later: the same punch is now early, still on time
		mvc.perform(post("/cham-cong-tu-dong/sua").param("id", "" + first.getId()).param("shiftid", "" + night.getId())
				.session(owner));
		// The edit moves the record onto the other shift.
		assertEquals(night.getId(), autoTimeKeepingRepository.findById(first.getId()).get().getShift().getId());

		String referer = "http://localhost/cham-cong-tu-dong/danh-sach";
		MockHttpServletResponse deleted = mvc.perform(get("/cham-cong-tu-dong/xoa").param("id", "" + first.getId())
				.header("referer", referer).session(owner)).andReturn().getResponse();
		// Deletion redirects back to the page named in the referer header.
		assertEquals(referer, deleted.getRedirectedUrl());
		assertFalse(autoTimeKeepingRepository.findById(first.getId()).isPresent());
		long second = record(staff, day, at(2021, 3, 3, 7, 50), "Vào ca").getId();
		long third = record(staff, day, at(2021, 3, 4, 7, 50), "Vào ca").getId();
		// Several records are deleted at once from a comma-separated id list.
		mvc.perform(get("/cham-cong-tu-dong/xoa-nhieu").param("ids", second + "," + third).header("referer", referer)
				.session(owner));
		assertFalse(autoTimeKeepingRepository.findById(second).isPresent());
		assertFalse(autoTimeKeepingRepository.findById(third).isPresent());
	}

	@Test
	@Order(5)
	void managerRecordsOnTimeLateAndLeaveAndTheMonthExportsToXls() throws Exception {
		User staff = staff("ccxls");
		staff.setFirstName("Xls");
		staff.setLastName("Nhan");
		// The export labels each row last name, space, first name, so this account's row reads
		// "Nhan Xls".
		userRepository.save(staff);
		// 08:00 to 17:00, 9 hours with 1 of rest, clock-in from 07:30
		Shift shift = shift("cc ca excel", staff, at(2021, 2, 1, 8, 0), -30, 0, 540);
		MockHttpSession owner = owner();
		assertEquals("lte/user/autotimekeeping/manager-add",
				view(mvc.perform(get("/quan-li-cham-cong/them").session(owner)).andReturn()));
		assertEquals("lte/user/autotimekeeping/manager-add-off",
				view(mvc.perform(get("/quan-li-cham-cong/them-nghi").session(owner)).andReturn()));
		assertEquals("lte/user/autotimekeeping/manager-search",
				view(mvc.perform(get("/quan-li-cham-cong/tim-kiem").session(owner)).andReturn()));

		String code = code();
		assertEquals("Không có mã chấm công",
				model(manager(staff, shift, "WRONG2", at(2021, 2, 3, 7, 50))).get("message"));
		assertEquals("lte/user/autotimekeeping/ok", view(manager(staff, shift, code, at(2021, 2, 3, 7, 50))));
		manager(staff, shift, code, at(2021, 2, 3, 17, 30));
		// 08:20 is after the 08:00 start, so this clock-in is stored as late.
		manager(staff, shift, code, at(2021, 2, 4, 8, 20));
		manager(staff, shift, code, at(2021, 2, 4, 17, 10));
		assertEquals("Đúng giờ", record(staff, shift, at(2021, 2, 3, 7, 50), "Vào ca").getStatus());
		assertEquals("Đi Trễ", record(staff, shift, at(2021, 2, 4, 8, 20), "Vào ca").getStatus());
		assertEquals("Đúng giờ", record(staff, shift, at(2021, 2, 4, 17, 10), "Tan ca").getStatus());

		// A leave entry at midnight on 5 February; its status equals the posted type and the note
		// is kept.
		MvcResult off = mvc.perform(post("/quan-li-cham-cong/them-nghi").session(owner).param("userId", "" + staff.getId())
				.param("shiftid", "" + shift.getId()).param("type", "Vắng mặt").param("note", "Nghỉ ốm")
				.param("createTime", "" + at(2021, 2, 5, 0, 0))).andReturn();
		assertEquals("lte/user/autotimekeeping/ok", view(off));
		AutoTimekeeping leave = record(staff, shift, at(2021, 2, 5, 0, 0), "Vắng mặt");
		assertEquals("Vắng mặt", leave.getStatus());
		assertEquals("Nghỉ ốm", leave.getNote());

		MockHttpServletResponse xls = mvc.perform(get("/cham-cong-tu-dong/excel").param("month", "02").param("year", "2021")
				.session(owner)).andReturn().getResponse();
		// The download's file name carries the month and year.
		assertTrue(xls.getHeader("Content-Disposition").contains("02-2021.xls"));
		try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(xls.getContentAsByteArray()))) {
			Sheet sheet = wb.getSheetAt(0);
			Row header = sheet.getRow(1);
			// Header row 1 puts day 01 in column 2 through day 28 in column 29 for February 2021;
			// getLastCellNum is one past the last index, so 30.
			assertEquals("01", header.getCell(2).getStringCellValue());
			assertEquals("28", header.getCell(29).getStringCellValue());
			assertEquals(30, header.getLastCellNum());
			Row row = null;
			// Data rows start at row 2; the loop keeps the last row whose first cell is this
			// account's label.
			for (int r = 2; r <= sheet.getLastRowNum(); r++)
				if (sheet.getRow(r).getCell(0).getStringCellValue().equals("Nhan Xls"))
					row = sheet.getRow(r);
			assertNotNull(row);
			// day 3: in and out on time, 4 hours each; day 4: late in counts nothing
			assertEquals("8.0x1.0", row.getCell(2 + 2).getStringCellValue());
			assertEquals("4.0x1.0", row.getCell(2 + 3).getStringCellValue());
			// Column 6 is 5 February, the leave day, which is empty.
			assertEquals("", row.getCell(2 + 4).getStringCellValue());
			// Column 2 is 1 February, with no punches.
			assertEquals("", row.getCell(2).getStringCellValue());
		}
	}

	@Test
	void codeAndQr() throws Exception {
		MockHttpSession owner = owner();
		MvcResult page = mvc.perform(get("/cham-cong-tu-dong/phat-sinh-code").session(owner)).andReturn();
		assertEquals("lte/user/autotimekeeping/code", view(page));
		String code = (String) model(page).get("code");
		// The generated code is stored in the owner's properties under timekeepingcode.
		assertEquals(code, userRepository.findByUsername(OWNER).getProperties().get("timekeepingcode"));
		assertTrue(page.getResponse().getContentAsString().contains(code));

		MvcResult link = mvc.perform(get("/cham-cong-tu-dong/phat-sinh-code").param("text", "url-cham-cong").session(owner))
				.andReturn();
		assertEquals("lte/user/autotimekeeping/qr", view(link));
		// With a text parameter the page renders the QR view, whose link ends in the URL-encoded
		// staff clock-in path.
		assertTrue(((String) model(link).get("qr")).endsWith("%2Fnhan-vien-tu-cham-cong%2Fthem"));

		byte[] png = mvc.perform(get("/cham-cong-tu-dong/phat-sinh-qrcode").param("text", code).session(owner)).andReturn()
				.getResponse().getContentAsByteArray();
		BinaryBitmap bitmap = new BinaryBitmap(
				new HybridBinarizer(new BufferedImageLuminanceSource(ImageIO.read(new ByteArrayInputStream(png)))));
		// ZXing decodes the returned PNG, which must give back the code.
		assertEquals(code, new MultiFormatReader().decode(bitmap).getText());
	}

	@Test
	void staffLookupsForTheManagerForms() throws Exception {
		User staff = staff("cclook");
		// The first, and only, location set by staff.
		long op = staff.getOperationIds().get(0);
		MockHttpSession owner = owner();
		String list = mvc.perform(get("/co-so-kinh-doanh/nhan-vien-de-cham-cong").param("id", "" + op)
				.param("username", "cclook").session(owner)).andReturn().getResponse().getContentAsString();
		// The JSON list must start with this staff member's object.
		assertTrue(list.startsWith("[{\"id\":" + staff.getId() + ","), list);
		String one = mvc.perform(get("/co-so-kinh-doanh/tim-uid").param("id", "" + op).param("uid", staff.getUserId())
				.session(owner)).andReturn().getResponse().getContentAsString();
		assertTrue(one.contains("\"username\":\"cclook\""), one);
	}

	@Test
	void personalLicenceShowsTheUpdateKeyPage() throws Exception {
		MockHttpSession owner = owner();
		// The finally block restores type 'free' and reruns load even when an assert fails, so the
		// tests after this one do not see the changed row.
		jdbcTemplate.update("UPDATE licence SET type = 'canhan'");
		h2Tool.load();
		try {
			// Each page must render the updatekey view instead of its own.
			for (String url : new String[] { "/cham-cong-tu-dong", "/cham-cong-tu-dong/danh-sach",
					"/cham-cong-tu-dong/phat-sinh-code", "/quan-li-cham-cong/them", "/nhan-vien-tu-cham-cong" })
				assertEquals("lte/user/autotimekeeping/updatekey", view(mvc.perform(get(url).session(owner)).andReturn()),
						url);
			// The JSON endpoint returns an empty object and the export an empty body.
			assertEquals("{}", mvc.perform(get("/cham-cong-tu-dong/so-nhan-vien").session(owner)).andReturn()
					.getResponse().getContentAsString());
			assertEquals(0, mvc.perform(get("/cham-cong-tu-dong/excel").session(owner)).andReturn().getResponse()
					.getContentAsByteArray().length);
		} finally {
			jdbcTemplate.update("UPDATE licence SET type = 'free'");
			h2Tool.load();
		}
	}

	/** A timekeeping staff account of the owner, at the owner's first business location. */
	private User staff(String username) {
		User owner = userRepository.findByUsername(OWNER);
		Operation op = operationRepository.findByUser_Username(OWNER).get(0);
		User u = new User();
		u.setUsername(username);
		u.setPassword(passwordEncoder.encode(PASSWORD));
		u.setFirstName(username);
		u.setLastName("");
		// staffLookupsForTheManagerForms looks the account up by this userId.
		u.setUserId("UID" + username);
		u.setParent(owner);
		// Set.of is immutable, so it is copied into a HashSet before it goes on the entity.
		u.setRole(new HashSet<>(Set.of(roleRepository.findByName("ROLE_EMPLOYEE_TIMEKEEPING"))));
		u.setUrls(Lists.newArrayList("/nhan-vien-tu-cham-cong", "/nhan-vien-tu-cham-cong/them"));
		// staffLookupsForTheManagerForms reads the first entry back.
		u.setOperationIds(Lists.newArrayList(op.getId()));
		return userRepository.save(u);
	}

	/**
	 * An active shift through POST /ca-lam/them: clock-in opens at base+open minutes, the shift
	 * starts at base+start and lasts length minutes.
	 */
	private Shift shift(String content, User manager, long base, int open, int start, int length) throws Exception {
		// Shift times are posted as local time of day only; hhmm keeps hour and minute, so base
		// 08:00 with open -30 posts "07:30".
		LocalDateTime b = LocalDateTime.ofInstant(new Date(base).toInstant(), ZoneId.systemDefault());
		mvc.perform(post("/ca-lam/them").session(owner()).param("userid", "" + manager.getId()).param("content", content)
				.param("startTimekeeping", hhmm(b.plusMinutes(open))).param("startTime", hhmm(b.plusMinutes(start)))
				.param("endTime", hhmm(b.plusMinutes(start + length))).param("duration", "" + length / 60.0)
				.param("rest", "1").param("coefficient", "1").param("status", "Hoạt động"));
		// The shift is found by its content text, so every call needs distinct text; get throws if
		// the post created nothing.
		return shiftRepository.findByUser_Username(OWNER).stream().filter(s -> content.equals(s.getContent())).findFirst()
				.get();
	}

	private static String hhmm(LocalDateTime t) {
		// Zero-padded, so 7:05 becomes "07:05".
		return String.format("%02d:%02d", t.getHour(), t.getMinute());
	}

	private static long at(int year, int month, int day, int hour, int minute) {
		// Uses the system zone, the same zone the SimpleDateFormat in date applies, so record
		// lookups fall on the posted day.
		return LocalDateTime.of(year, month, day, hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	private static String date(long time) {
		return new SimpleDateFormat("dd/MM/yyyy").format(new Date(time));
	}

	/** A fresh timekeeping code from the owner's code page. */
	private String code() throws Exception {
		// The code is read from the page's model.
		return (String) model(mvc.perform(get("/cham-cong-tu-dong/phat-sinh-code").session(owner())).andReturn())
				.get("code");
	}

	private MvcResult clockIn(MockHttpSession session, Shift shift, String code, long time, String type)
			throws Exception {
		// Reloads the form before each post so the session holds a code.
		mvc.perform(get("/nhan-vien-tu-cham-cong/them").session(session));
		// date and createTime are both derived from the same time, so they agree on the day.
		return mvc.perform(post("/nhan-vien-tu-cham-cong/them").session(session).param("shiftid", "" + shift.getId())
				.param("code", code).param("date", date(time)).param("type", type).param("createTime", "" + time))
				.andReturn();
	}

	private MvcResult manager(User staff, Shift shift, String code, long time) throws Exception {
		// Each call opens a new owner session and sends no type; the server sets it, and record
		// lookups pass the expected type.
		MockHttpServletRequestBuilder request = post("/quan-li-cham-cong/them").session(owner())
				.param("userId", "" + staff.getId()).param("shiftid", "" + shift.getId()).param("code", code)
				.param("createTime", "" + time);
		return mvc.perform(request).andReturn();
	}

	private AutoTimekeeping record(User staff, Shift shift, long time, String type) {
		return autoTimeKeepingRepository
				.findByDateAndUser_UsernameAndTypeAndShift_Id(date(time), staff.getUsername(), type, shift.getId()).get();
	}

	private static String view(MvcResult result) {
		// getModelAndView is null for responses that render no view, so view and model only suit
		// view endpoints.
		return result.getModelAndView().getViewName();
	}

	private static Map<String, Object> model(MvcResult result) {
		return result.getModelAndView().getModel();
	}

	@SuppressWarnings("unchecked")
	private static List<AutoTimekeeping> items(MvcResult result) {
		// Unchecked cast of the list the list and search views put under nhabanhang_items.
		return (List<AutoTimekeeping>) model(result).get("nhabanhang_items");
	}
}
