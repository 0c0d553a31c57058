/*
 * Exercises the employee, manual timekeeping, shift and sub-account screens through MockMvc with
 * owner sessions. Results are checked through repositories, rendered pages and model attributes.
 * Sign-in and URL permissions are checked through the base class's signIn, httpGet and location
 * helpers. addEmployee and newEmployee post the employee form, and employee() finds the saved
 * employee again by phone. newAccount posts the sub-account form with granted URLs, and its id
 * becomes a shift manager in the shift tests. Phones, notes, usernames and shift contents are
 * fixed literals that double as lookup keys, so each must stay distinct across the tests.
 */
package com.selranix.shop.staff;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.selranix.shop.AppTest;
import com.selranix.shop.domain.app.employee.AutoTimekeeping;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.domain.app.employee.Timekeeping;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.employee.EmployeeRepository;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.repository.shift.ShiftRepository;
import com.selranix.shop.repository.timekeeping.AutoTimeKeepingRepository;
import com.selranix.shop.repository.timekeeping.TimekeepingRepository;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Employees, manual timekeeping, shifts, sub-accounts and their URL permissions. */
public class StaffTest extends AppTest {

	@Autowired
	EmployeeRepository employeeRepository;
	@Autowired
	TimekeepingRepository timekeepingRepository;
	@Autowired
	ShiftRepository shiftRepository;
	@Autowired
	AutoTimeKeepingRepository autoTimeKeepingRepository;
	@Autowired
	UserRepository userRepository;
	@Autowired
	OperationRepository operationRepository;
	@Autowired
	JdbcTemplate jdbcTemplate;
	@Autowired
	H2Tool h2Tool;

	private long operationId() {
		// The owner's first operation. Every employee and account form is tied to it.
		return operationRepository.findByUser_Username(OWNER).get(0).getId();
	}

	private ResultActions addEmployee(MockHttpSession s, String firstName, String phone, String email) throws Exception {
		// Fills every field the add form needs, including a ward and start and end times. The
		// ResultActions is returned so that callers check either the redirect or the validation
		// view.
		return mvc.perform(post("/nhan-vien/them").session(s).param("lastName", "Nhân viên").param("firstName", firstName)
				.param("phone", phone).param("email", email).param("operationId", "" + operationId()).param("xaphuongid", "1")
				.param("address", "3 Ngõ C").param("role", "Thu ngân").param("status", "Làm chính thức").param("startTime", "08:00")
				.param("endTime", "17:00"));
	}

	private Employee employee(String phone) {
		// Scans every employee of every owner by phone and answers null when none matches, which
		// is how tests prove that nothing was saved.
		return StreamSupport.stream(employeeRepository.findAll().spliterator(), false).filter(e -> phone.equals(e.getPhone()))
				.findFirst().orElse(null);
	}

	private long newEmployee(MockHttpSession s, String firstName, String phone) throws Exception {
		addEmployee(s, firstName, phone, firstName.toLowerCase() + "@nv.vn").andExpect(redirectedUrl("/nhan-vien"));
		// Throws NullPointerException if the form saved no employee with this phone.
		return employee(phone).getId();
	}

	private Timekeeping timekeeping(String note) {
		// Finds a timekeeping record by its note across all records. Tests give each record a
		// distinct note and use null to mean deleted.
		return StreamSupport.stream(timekeepingRepository.findAll().spliterator(), false).filter(t -> note.equals(t.getNote()))
				.findFirst().orElse(null);
	}

	private String body(MockHttpServletRequestBuilder request, MockHttpSession s) throws Exception {
		// Decoded explicitly as UTF-8 so that accented text compares correctly.
		return mvc.perform(request.session(s)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	/** A sub-account made through the form, with the given role and granted URLs. */
	private long newAccount(MockHttpSession s, String username, String password, String role, String... urls) throws Exception {
		// The id parameter is the owner's user id. The password is sent twice to satisfy the
		// repassword field. The phone is "09" followed by the username's hashCode, which the phone
		// lookup test rebuilds the same way. Each granted URL is sent as a repeated urls
		// parameter.
		mvc.perform(post("/quan-li-du-lieu/them").session(s).param("id", "" + userRepository.findByUsername(OWNER).getId())
				.param("username", username).param("password", password).param("repassword", password).param("roleName", role)
				.param("lastName", "Tài khoản").param("firstName", username).param("phone", "09" + username.hashCode())
				.param("email", username + "@tk.vn").param("xaphuongid", "1").param("address", "9 Ngõ D")
				.param("operationIds", "" + operationId()).param("urls", urls)).andExpect(redirectedUrl("/quan-li-du-lieu"));
		// Read back by username, so each username must be new to the database.
		return userRepository.findByUsername(username).getId();
	}

	private ResultActions addShift(MockHttpSession s, long manager, String content, String start, String startTimekeeping)
			throws Exception {
		// Only the start time and the start of the check window vary. The end time, the end of the
		// check window and the duration of 4 hours are fixed.
		return mvc.perform(post("/ca-lam/them").session(s).param("userid", "" + manager).param("content", content)
				.param("startTime", start).param("endTime", "12:00").param("startTimekeeping", startTimekeeping)
				.param("endTimekeeping", "12:30").param("duration", "4").param("status", "Hoạt động"));
	}

	private Shift shift(String content) {
		// Searches only OWNER's shifts by their content and answers null when none matches.
		return shiftRepository.findByUser_Username(OWNER).stream().filter(x -> content.equals(x.getContent())).findFirst().orElse(null);
	}

	@Test
	void employeesAreAddedListedSearchedShownEditedAndDeleted() throws Exception {
		MockHttpSession s = owner();
		mvc.perform(get("/nhan-vien/them").session(s)).andExpect(view().name("lte/user/employee/add"));
		long an = newEmployee(s, "Ân", "0961000001");
		long binh = newEmployee(s, "Bình", "0961000002");
		long chi = newEmployee(s, "Chi", "0961000003");
		// The address is stored on the employee's ward record, not on the employee itself.
		assertEquals("3 Ngõ C", employee("0961000001").getXaphuong().getAddress());

		assertTrue(body(get("/nhan-vien"), s).contains("Nhân viên Ân"));
		for (String keyword : new String[] { "Ân", "0961000001", "ân@nv.vn" })
			assertTrue(body(get("/nhan-vien/tim-kiem").param("keyword", keyword), s).contains("Nhân viên Ân"), keyword);
		// With three matching phones and a limit of 1, the page links must carry the keyword. The
		// link to offset 2 proves this, with & escaped as &amp; in the HTML.
		assertTrue(body(get("/nhan-vien/tim-kiem").param("keyword", "096100000").param("limit", "1"), s)
				.contains("href=\"/nhan-vien/tim-kiem?keyword=096100000&amp;offset=2&amp;limit=1\""), "page links keep the keyword");
		// Ward id 1 is shown on the detail page by that ward's name.
		assertTrue(body(get("/nhan-vien/chi-tiet").param("id", "" + an), s).contains("Phường Phúc Xá"));
		assertTrue(body(get("/co-so-kinh-doanh/nhan-vien").param("id", "" + operationId()), s).contains("0961000001"));

		mvc.perform(get("/nhan-vien/sua").param("id", "" + an).session(s)).andExpect(view().name("lte/user/employee/edit"))
				.andExpect(content().string(containsString("value=\"0961000001\"")));
		// The edit moves the employee to ward 2 with a new address and role. The email is omitted,
		// which the form accepts here.
		mvc.perform(post("/nhan-vien/sua").session(s).param("id", "" + an).param("lastName", "Nhân viên").param("firstName", "Ân Hai")
				.param("phone", "0961000001").param("operationId", "" + operationId()).param("xaphuongid", "2")
				.param("address", "4 Ngõ E").param("role", "Quản lý")).andExpect(redirectedUrl("/nhan-vien"));
		Employee edited = employee("0961000001");
		assertEquals("Ân Hai", edited.getFirstName());
		assertEquals("Quản lý", edited.getRole());
		assertEquals("4 Ngõ E", edited.getXaphuong().getAddress());

		mvc.perform(get("/nhan-vien/xoa").param("id", "" + an).session(s)).andExpect(redirectedUrl("/nhan-vien"));
		// Ids are comma-separated. Only the repository is checked afterwards.
		mvc.perform(get("/nhan-vien/xoa-nhieu").param("ids", binh + "," + chi).session(s));
		assertFalse(employeeRepository.existsById(an) || employeeRepository.existsById(binh) || employeeRepository.existsById(chi));
	}

	@Test
	void anEmployeeNeedsAWardAndAValidEmail() throws Exception {
		MockHttpSession s = owner();
		// A missing ward and a malformed email both become field errors on employeeForm, and the
		// add view is rendered again.
		mvc.perform(post("/nhan-vien/them").session(s).param("firstName", "Dũng").param("phone", "0961000009").param("email", "sai")
				.param("operationId", "" + operationId())).andExpect(view().name("lte/user/employee/add"))
				.andExpect(model().attributeHasFieldErrors("employeeForm", "email", "xaphuongid"))
				.andExpect(content().string(containsString("Vui lòng chọn xã phường")));
		assertEquals(null, employee("0961000009"));
		mvc.perform(post("/nhan-vien/them").session(s).param("firstName", "Dũng").param("phone", "0961000009").param("operationId", "" + operationId())
				.param("xaphuongid", "999999")).andExpect(view().name("lte/user/employee/add"));
		assertEquals(null, employee("0961000009"), "a ward that is not there saves no employee");
		long id = newEmployee(s, "Dương", "0961000010");
		// A rejected edit renders the add view, not the edit view.
		mvc.perform(post("/nhan-vien/sua").session(s).param("id", "" + id).param("firstName", "Dương").param("email", "sai")
				.param("xaphuongid", "1")).andExpect(view().name("lte/user/employee/add"))
				.andExpect(content().string(containsString("Email không hợp lệ")));
	}

	@Test
	void manualTimekeepingIsRecordedSearchedEditedAndDeleted() throws Exception {
		MockHttpSession s = owner();
		long e = newEmployee(s, "Giang", "0962000001");
		// The add form pre-fills the employee's start time of 08:00.
		mvc.perform(get("/cham-cong/nhan-vien/them").param("id", "" + e).session(s)).andExpect(view().name("lte/user/timekeeping/add"))
				.andExpect(content().string(containsString("value=\"08:00\"")));
		// Three records are made on consecutive days in dd/MM/yyyy form. Each is found later by
		// its note.
		for (String day : new String[] { "01", "02", "03" })
			mvc.perform(post("/cham-cong/nhan-vien/them").session(s).param("employeeId", "" + e).param("date", day + "/01/2031")
					.param("startTime", "08:00").param("endTime", "17:00").param("status", "Đúng giờ").param("rate", "Bình thường")
					.param("note", "tk-giang-" + day)).andExpect(redirectedUrl("/nhan-vien/chi-tiet?id=" + e));
		assertTrue(body(get("/nhan-vien/chi-tiet").param("id", "" + e), s).contains("02/01/2031"));
		assertTrue(body(get("/cham-cong/nhan-vien").param("id", "" + e), s).contains("tk-giang-03"));

		long t1 = timekeeping("tk-giang-01").getId();
		mvc.perform(get("/cham-cong/sua").param("id", "" + t1).session(s)).andExpect(view().name("lte/user/timekeeping/edit"));
		// Changes the first record's start time to 08:40 and its status to late, keeping the same
		// note so the record can still be found.
		mvc.perform(post("/cham-cong/sua").session(s).param("id", "" + t1).param("employeeId", "" + e).param("date", "01/01/2031")
				.param("startTime", "08:40").param("status", "Đi Trễ").param("note", "tk-giang-01")).andExpect(redirectedUrl("/nhan-vien/chi-tiet?id=" + e));
		assertEquals("Đi Trễ", timekeeping("tk-giang-01").getStatus());
		// The edit form marks the saved status as the selected option.
		mvc.perform(get("/cham-cong/sua").param("id", "" + t1).session(s))
				.andExpect(content().string(containsString("<option value=\"Đi Trễ\" selected=\"selected\">")));
		String found = body(get("/cham-cong/nhan-vien/tim-kiem").param("id", "" + e).param("keyword", "Đi Trễ"), s);
		// A status search returns only the matching record, so day 02, still on time, must be
		// absent.
		assertTrue(found.contains("tk-giang-01") && !found.contains("tk-giang-02"));

		// An empty date re-renders the add view with its required-date message.
		mvc.perform(post("/cham-cong/nhan-vien/them").session(s).param("employeeId", "" + e).param("date", ""))
				.andExpect(view().name("lte/user/timekeeping/add")).andExpect(content().string(containsString("Vui lòng nhập ngày")));

		// The redirect is not checked, only that the record is gone. The employee_id parameter
		// goes with each delete.
		mvc.perform(get("/cham-cong/nhan-vien/xoa").param("employee_id", "" + e).param("id", "" + t1).session(s));
		assertEquals(null, timekeeping("tk-giang-01"));
		mvc.perform(get("/cham-cong/nhan-vien/xoa-nhieu").param("employee_id", "" + e).param("ids", "" + timekeeping("tk-giang-02").getId())
				.session(s));
		assertEquals(null, timekeeping("tk-giang-02"));
		// xoa-het removes the employee's one remaining record.
		mvc.perform(get("/cham-cong/nhan-vien/xoa-het").param("employee_id", "" + e).session(s));
		assertEquals(null, timekeeping("tk-giang-03"));
	}

	@Test
	void thePersonalLicenceTurnsManualTimekeepingOff() throws Exception {
		MockHttpSession s = owner();
		long e = newEmployee(s, "Hà", "0962000002");
		try {
			// The licence type is changed in the table and h2Tool.load() is called after the
			// change. The finally block restores 'free' the same way so that later tests run under
			// the usual licence.
			jdbcTemplate.update("UPDATE licence SET type = 'canhan'");
			h2Tool.load();
			// Under this licence, the timekeeping pages redirect to the employee list. The add
			// post saves nothing, and the detail model sets chamcong to false.
			mvc.perform(get("/cham-cong/nhan-vien").param("id", "" + e).session(s)).andExpect(redirectedUrl("/nhan-vien"));
			mvc.perform(post("/cham-cong/nhan-vien/them").session(s).param("employeeId", "" + e).param("date", "04/01/2031")
					.param("note", "tk-ha")).andExpect(redirectedUrl("/nhan-vien"));
			assertEquals(null, timekeeping("tk-ha"));
			mvc.perform(get("/nhan-vien/chi-tiet").param("id", "" + e).session(s)).andExpect(model().attribute("chamcong", false));
		} finally {
			jdbcTemplate.update("UPDATE licence SET type = 'free'");
			h2Tool.load();
		}
	}

	@Test
	void shiftsAreAddedWithTheirCheckWindowsEditedSearchedAndDeleted() throws Exception {
		MockHttpSession s = owner();
		// The manager is a sub-account granted /ca-lam. The add form then lists it by username.
		long manager = newAccount(s, "qlca1", "mk-qlca1", "Quản lý chấm công", "/ca-lam");
		mvc.perform(get("/ca-lam/them").session(s)).andExpect(view().name("lte/user/shift/add"))
				.andExpect(content().string(containsString("qlca1")));
		addShift(s, manager, "Ca sáng thử", "08:00", "07:30").andExpect(redirectedUrl("/ca-lam"));
		Shift shift = shift("Ca sáng thử");
		// start 08:00 = 480 min; the first check opens at startTimekeeping and ends at the start, the
		// second opens after the duration (4 h) and lasts an hour
		assertEquals(450, shift.getStartcheck1());
		assertEquals(480, shift.getEndcheck1());
		// Worked through: 07:30 gives 450, 08:00 gives 480, 480 + 4 × 60 = 720, and 720 + 60 =
		// 780.
		assertEquals(720, shift.getStartcheck2());
		assertEquals(780, shift.getEndcheck2());
		assertEquals(manager, shift.getManager().getId());

		assertTrue(body(get("/ca-lam"), s).contains("Ca sáng thử"));
		assertTrue(body(get("/ca-lam/tim-kiem").param("keyword", "sáng thử"), s).contains("Ca sáng thử"));
		assertTrue(body(get("/ca-lam/chi-tiet").param("id", "" + shift.getId()), s).contains("qlca1"));
		mvc.perform(get("/ca-lam/sua").param("id", "" + shift.getId()).session(s)).andExpect(view().name("lte/user/shift/edit"));
		// The edit omits endTime and endTimekeeping, yet all four checks are recomputed from
		// start, start of timekeeping and duration.
		mvc.perform(post("/ca-lam/sua").session(s).param("id", "" + shift.getId()).param("userid", "" + manager)
				.param("content", "Ca chiều thử").param("startTime", "13:00").param("startTimekeeping", "12:45").param("duration", "5")
				.param("status", "Hoạt động")).andExpect(redirectedUrl("/ca-lam"));
		Shift edited = shift("Ca chiều thử");
		// 12:45 gives 765, 13:00 gives 780, 780 + 5 × 60 = 1080, and 1080 + 60 = 1140.
		assertEquals(765, edited.getStartcheck1());
		assertEquals(780, edited.getEndcheck1());
		assertEquals(1080, edited.getStartcheck2());
		assertEquals(1140, edited.getEndcheck2());

		// "8h" is not a valid time and an empty start of timekeeping is missing, so both become
		// field errors and no shift is saved.
		addShift(s, manager, "Ca sai", "8h", "").andExpect(view().name("lte/user/shift/add"))
				.andExpect(model().attributeHasFieldErrors("shiftForm", "startTime", "startTimekeeping"));
		assertEquals(null, shift("Ca sai"));

		mvc.perform(get("/ca-lam/xoa").param("id", "" + shift.getId()).session(s)).andExpect(redirectedUrl("/ca-lam"));
		assertFalse(shiftRepository.existsById(shift.getId()));
	}

	@Test
	void aShiftOfHalfHoursOpensItsSecondCheckAfterTheWholeDuration() throws Exception {
		MockHttpSession s = owner();
		long manager = newAccount(s, "qlca4", "mk-qlca4", "Quản lý chấm công", "/ca-lam");
		mvc.perform(post("/ca-lam/them").session(s).param("userid", "" + manager).param("content", "Ca rưỡi")
				.param("startTime", "08:00").param("endTime", "12:30").param("startTimekeeping", "07:30")
				.param("endTimekeeping", "13:00").param("duration", "4.5").param("status", "Hoạt động"))
				.andExpect(redirectedUrl("/ca-lam"));
		Shift shift = shift("Ca rưỡi");
		// A duration of 4.5 is kept as 270 minutes, not cut to 4 hours: 480 + 270 = 750.
		assertEquals(750, shift.getStartcheck2());
		mvc.perform(post("/ca-lam/sua").session(s).param("id", "" + shift.getId()).param("userid", "" + manager)
				.param("content", "Ca rưỡi").param("startTime", "08:00").param("startTimekeeping", "07:30").param("duration", "5.5")
				.param("status", "Hoạt động")).andExpect(redirectedUrl("/ca-lam"));
		// After the edit, 5.5 hours is 330 minutes: 480 + 330 = 810.
		assertEquals(810, shift("Ca rưỡi").getStartcheck2());
	}

	@Test
	void deletingAShiftDeletesItsOwnAutomaticTimekeeping() throws Exception {
		MockHttpSession s = owner();
		long manager = newAccount(s, "qlca2", "mk-qlca2", "Quản lý chấm công", "/ca-lam");
		addShift(s, manager, "Ca có chấm công", "08:00", "07:30").andExpect(redirectedUrl("/ca-lam"));
		Shift shift = shift("Ca có chấm công");
		// One record belongs to the shift and its manager. The other has no shift and must survive
		// the shift's deletion.
		AutoTimekeeping own = new AutoTimekeeping();
		own.setShift(shift);
		own.setUser(userRepository.findByUsername("qlca2"));
		own.setDate("05/01/2031");
		own = autoTimeKeepingRepository.save(own);
		AutoTimekeeping other = new AutoTimekeeping();
		// The other record's user is any stored user. Only its lack of a shift matters.
		other.setUser(userRepository.findAll().iterator().next());
		other.setDate("05/01/2031");
		other = autoTimeKeepingRepository.save(other);
		assertNotEquals(shift.getId(), own.getUser().getId());

		mvc.perform(get("/ca-lam/xoa").param("id", "" + shift.getId()).session(s)).andExpect(redirectedUrl("/ca-lam"));
		assertFalse(shiftRepository.existsById(shift.getId()));
		assertFalse(autoTimeKeepingRepository.existsById(own.getId()));
		assertTrue(autoTimeKeepingRepository.existsById(other.getId()));
		// Removes the surviving record so it does not linger for other tests.
		autoTimeKeepingRepository.deleteById(other.getId());
	}

	@Test
	void anEmployeeSearchListsOnlyTheOwnersEmployees() throws Exception {
		MockHttpSession s = owner();
		newEmployee(s, "Giang", "0961000021");
		assertTrue(body(get("/nhan-vien/tim-kiem").param("keyword", "Giang"), s).contains("Nhân viên Giang"));
		// A second owner with a unique name searches for the same keyword. Its results must not
		// include OWNER's employees.
		MockHttpSession other = newOwner("chu" + System.nanoTime());
		assertFalse(body(get("/nhan-vien/tim-kiem").param("keyword", "Giang"), other).contains("Nhân viên Giang"));
	}

	@Test
	void subAccountsAreAddedListedShownEditedAndDeleted() throws Exception {
		MockHttpSession s = owner();
		// The add form offers grantable URLs as options, including /phieu-chi.
		mvc.perform(get("/quan-li-du-lieu/them").session(s)).andExpect(view().name("lte/user/datamanager/add"))
				.andExpect(content().string(containsString("value=\"/phieu-chi\"")));
		long id = newAccount(s, "tkql1", "mk-tkql1", "Nhân viên bán hàng", "/don-hang", "/khach-hang");
		assertTrue(body(get("/quan-li-du-lieu"), s).contains("tkql1"));
		assertTrue(body(get("/quan-li-du-lieu/tim-kiem").param("keyword", "tkql1"), s).contains("tkql1"));
		assertTrue(body(get("/quan-li-du-lieu/chi-tiet").param("id", "" + id), s).contains("/khach-hang"));
		// The email and phone lookups answer "1" for values that an existing account uses.
		assertEquals("1", body(get("/co-so-kinh-doanh/tim-email").param("email", "tkql1@tk.vn"), s));
		assertEquals("1", body(get("/co-so-kinh-doanh/tim-phone").param("phone", "09" + "tkql1".hashCode()), s));
		// The permissions page for a role lists its URLs in quotes. The sales role includes
		// /don-hang but not /quan-li-du-lieu.
		String sale = body(get("/phan-quyen").param("role", "Nhân viên bán hàng"), s);
		assertTrue(sale.contains("\"/don-hang\"") && !sale.contains("\"/quan-li-du-lieu\""), sale);

		mvc.perform(get("/quan-li-du-lieu/sua").param("id", "" + id).session(s)).andExpect(view().name("lte/user/datamanager/edit"))
				.andExpect(content().string(containsString("tkql1")));
		// The edit sends an empty password, a new role and address, and /ca-lam as the only URL.
		// The shown page must then list /ca-lam and no longer /khach-hang.
		mvc.perform(post("/quan-li-du-lieu/sua").session(s).param("id", "" + id).param("password", "").param("firstName", "Mới")
				.param("roleName", "Quản lý").param("xaphuongid", "2").param("address", "10 Ngõ F").param("urls", "/ca-lam"))
				.andExpect(redirectedUrl("/quan-li-du-lieu"));
		String shown = body(get("/quan-li-du-lieu/chi-tiet").param("id", "" + id), s);
		assertTrue(shown.contains("Quản lý") && shown.contains("10 Ngõ F") && shown.contains("/ca-lam") && !shown.contains("/khach-hang"));
		assertTrue(location(signIn("tkql1", "mk-tkql1")).endsWith("/login-success"), "an empty password keeps the old one");

		// A second account is made so that the comma-separated multi-delete can be checked with a
		// single id.
		long other = newAccount(s, "tkql2", "mk-tkql2", "Nhân viên kho", "/nhap-hang");
		mvc.perform(get("/quan-li-du-lieu/xoa").param("id", "" + id).session(s)).andExpect(redirectedUrl("/quan-li-du-lieu"));
		mvc.perform(get("/quan-li-du-lieu/xoa-nhieu").param("ids", "" + other).session(s));
		assertFalse(userRepository.existsById(id) || userRepository.existsById(other));
	}

	@Test
	void aSubAccountSignsInAndOpensOnlyTheUrlsItWasGiven() throws Exception {
		MockHttpSession s = owner();
		// Only /nhan-vien and /ca-lam are granted. Signing in must lead to /login-success before
		// the URL checks.
		newAccount(s, "tkban1", "mk-tkban1", "Nhân viên bán hàng", "/nhan-vien", "/ca-lam");
		HttpResponse<String> response = signIn("tkban1", "mk-tkban1");
		assertTrue(location(response).endsWith("/login-success"), location(response));
		assertEquals(200, httpGet("/nhan-vien").statusCode());
		assertEquals(200, httpGet("/ca-lam").statusCode());
		// Each URL not granted redirects to /bad-role instead of answering 200.
		for (String refused : new String[] { "/phieu-chi", "/quan-li-du-lieu", "/co-so-kinh-doanh" })
			assertTrue(location(httpGet(refused)).endsWith("/bad-role"), refused);
	}

	@Test
	void aManagerWithAShiftCanBeDeletedAndThenNoLongerSignsIn() throws Exception {
		MockHttpSession s = owner();
		long manager = newAccount(s, "qlca3", "mk-qlca3", "Quản lý chấm công", "/ca-lam");
		addShift(s, manager, "Ca của qlca3", "08:00", "07:30").andExpect(redirectedUrl("/ca-lam"));
		// Deleting a manager who has a shift removes the account but keeps the shift with no
		// manager. Signing in afterwards redirects to /login?error.
		mvc.perform(get("/quan-li-du-lieu/xoa").param("id", "" + manager).session(s)).andExpect(redirectedUrl("/quan-li-du-lieu"));
		assertFalse(userRepository.existsById(manager));
		assertEquals(null, shift("Ca của qlca3").getManager());
		assertTrue(location(signIn("qlca3", "mk-qlca3")).contains("/login?error"));
	}
}
