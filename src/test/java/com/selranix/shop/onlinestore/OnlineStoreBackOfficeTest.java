/*
 * Drives the owner's back office over real HTTP: it posts URL-encoded forms, then checks both the
 * HTML that comes back and the rows the repositories hold afterwards. The before-each hook signs
 * in as the owner, so every test starts with that session. The small helpers build form bodies,
 * assert redirect targets and find the owner's folders and pages by name. A nanosecond suffix goes
 * into names, paths and keywords, so that searches and lookups match only the rows this test
 * created. The settings test writes the store's earlier values back in a finally block, because
 * every test shares that one store row.
 */
package com.selranix.shop.onlinestore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selranix.shop.AppTest;
import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.domain.app.contact.Contact;
import com.selranix.shop.domain.app.folder.PageParent;
import com.selranix.shop.domain.app.media.Media;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.domain.store.product.Curate;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.contact.ContactRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.media.MediaRepository;
import com.selranix.shop.repository.page.PageRepository;
import com.selranix.shop.repository.pageparent.PageParentRepository;
import com.selranix.shop.repository.product.CurateRepository;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;

import java.net.CookieManager;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The owner's back office of the online store: settings, folders, pages, contact inbox, reviews. */
public class OnlineStoreBackOfficeTest extends AppTest {

	/**
	 * The repositories are used to seed rows that the UI does not create here (contacts, reviews,
	 * media) and to check what each request actually saved.
	 */
	@Autowired
	OnlineStoreRepository onlineStoreRepository;
	@Autowired
	PageParentRepository pageParentRepository;
	@Autowired
	PageRepository pageRepository;
	@Autowired
	ContactRepository contactRepository;
	@Autowired
	CurateRepository curateRepository;
	@Autowired
	CustomerRepository customerRepository;
	@Autowired
	UserRepository userRepository;
	@Autowired
	MediaRepository mediaRepository;

	/**
	 * This suffix is added to every name, path, alias and keyword below, so the prefix and
	 * contains checks cannot match rows that already exist in the database.
	 */
	String unique = "" + System.nanoTime();

	/**
	 * Runs before every test. The delete-all test later swaps the HTTP client to act as a newly
	 * registered account instead.
	 */
	@BeforeEach
	void signInAsOwner() throws Exception {
		signIn(OWNER, OWNER_PASSWORD);
	}

	/**
	 * Pairs alternate name, value; only values are URL-encoded, names go out as written. For
	 * example, form("keyword", "a b", "limit", "1") gives "keyword=a+b&limit=1". With no pairs the
	 * result is "", and an odd count fails on pairs[i + 1].
	 */
	private static String form(String... pairs) {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2)
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
		return form.toString();
	}

	/**
	 * Adds "?" only when pairs are given, so a URL that already carries "?id=..." is passed
	 * through unchanged. Any status other than 200 fails the test, with the URL as the message.
	 */
	private String page(String url, String... pairs) throws Exception {
		HttpResponse<String> response = httpGet(url + (pairs.length > 0 ? "?" + form(pairs) : ""));
		assertEquals(200, response.statusCode(), url);
		return response.body();
	}

	/**
	 * The Location header is absolute, so the expected value is built from the test server's port
	 * plus the path.
	 */
	private void redirects(String to, HttpResponse<String> response) {
		assertEquals(302, response.statusCode());
		assertEquals("http://localhost:" + port + to, location(response));
	}

	/**
	 * Unlike page(), this always appends "?", and it leaves the status for the caller to check,
	 * which is usually done through redirects().
	 */
	private HttpResponse<String> get(String url, String... pairs) throws Exception {
		return httpGet(url + "?" + form(pairs));
	}

	private HttpResponse<String> post(String url, String... pairs) throws Exception {
		return httpPost(url, form(pairs));
	}

	/**
	 * Takes the first of the owner's folders whose name matches exactly; orElseThrow fails the
	 * test if the folder was not created.
	 */
	private PageParent folder(String name) {
		return pageParentRepository.findAllByUser_Username(OWNER).stream().filter(f -> name.equals(f.getName())).findFirst().orElseThrow();
	}

	/**
	 * Matches on a title prefix, so "Bài x" returns both "Bài x một" and "Bài x hai", and ""
	 * returns every page the owner has.
	 */
	private List<Page> pages(String title) {
		return pageRepository.findByUser_Username(OWNER).stream().filter(p -> p.getTitle().startsWith(title)).collect(Collectors.toList());
	}

	/**
	 * Fixed fields come first, then the extra pairs. When no extras are given, status=Public is
	 * added, so the caller's own status replaces the default instead of duplicating it. A folderid
	 * of 0 means no folder was chosen.
	 */
	private HttpResponse<String> pageForm(String url, String title, String alias, long folderid, String... more) throws Exception {
		String[] pairs = { "title", title, "alias", alias, "purpose", "Blog", "locale", "vi", "content", "nội dung " + title, "folderid",
				"" + folderid, "files", "" };
		return httpPost(url, form(pairs) + "&" + form(more.length > 0 ? more : new String[] { "status", "Public" }));
	}

	@Test
	void storeSettingsChangeNameAndTheme() throws Exception {
		// This snapshot is taken before any change, so the finally block can put back the original
		// name, theme, language and hotline.
		OnlineStore store = onlineStoreRepository.findByUser_Username(OWNER).orElseThrow();
		String form = page("/website-ban-hang/chi-tiet");
		assertTrue(form.contains("<option value=\"bootstrap5\""), "theme bootstrap5 is offered");
		try {
			redirects("/website-ban-hang/chi-tiet", post("/website-ban-hang/sua", "id", "" + store.getId(), "name", "Cua hang " + unique,
					"hotline", "0909", "domain", "http://localhost", "theme", "bootstrap5", "language", "en", "files", ""));
			form = page("/website-ban-hang/chi-tiet");
			assertTrue(form.contains("value=\"Cua hang " + unique + "\""));
			assertTrue(form.contains("<option value=\"en\" selected=\"selected\">"));
			OnlineStore saved = onlineStoreRepository.findByUser_Username(OWNER).orElseThrow();
			assertEquals("bootstrap5", saved.getTheme());
			assertEquals("0909", saved.getHotline());
		} finally {
			OnlineStore saved = onlineStoreRepository.findByUser_Username(OWNER).orElseThrow();
			saved.setName(store.getName());
			saved.setTheme(store.getTheme());
			saved.setLanguage(store.getLanguage());
			saved.setHotline(store.getHotline());
			onlineStoreRepository.save(saved);
		}
	}

	@Test
	void folderWithTwoPagesThenEditAndDeleteAPage() throws Exception {
		String name = "Tin tức " + unique;
		assertTrue(page("/folders/them").contains("name=\"path\""));
		// The new folder's id is read back from the repository by its unique name, because the
		// redirect does not carry it.
		redirects("/folders", post("/folders/them", "name", name, "path", "tin-tuc-" + unique, "note", "ghi chú"));
		long folderId = folder(name).getId();
		assertTrue(page("/folders").contains(name));
		assertTrue(page("/folders/tim-kiem", "keyword", unique).contains(name));

		assertTrue(page("/online-page/them").contains(name), "the folder is offered in the page form");
		String title = "Bài " + unique;
		// Both pages are saved into the new folder; only their title suffix and alias differ.
		redirects("/online-page", pageForm("/online-page/them", title + " một", "bai-1-" + unique, folderId));
		redirects("/online-page", pageForm("/online-page/them", title + " hai", "bai-2-" + unique, folderId));
		String inFolder = page("/folders/trang?id=" + folderId);
		assertTrue(inFolder.contains(title + " một") && inFolder.contains(title + " hai"), "both pages are listed in their folder");
		assertTrue(page("/online-page").contains(title + " hai"));
		// The preview link is built from the page's locale, its folder's path and its own alias;
		// both the page list and the folder view must render it.
		String preview = "href=\"/gian-hang/vi/tin-tuc-" + unique + "/bai-2-" + unique + "/xem-truoc\">Xem trước</a>";
		assertTrue(page("/online-page").contains(preview) && inFolder.contains(preview), "both lists link the page's preview");
		assertTrue(page("/online-page/tim-kiem", "keyword", unique).contains(title + " một"));

		Page first = pages(title + " một").get(0);
		assertEquals(folderId, first.getPageParent().getId());
		String edit = page("/online-page/sua?id=" + first.getId());
		assertTrue(edit.contains("value=\"bai-1-" + unique + "\""));
		// Editing sends folderid 0 and replaces the default status with Private. The asserts below
		// show that 0 keeps the existing folder rather than clearing it.
		redirects("/online-page", pageForm("/online-page/sua", title + " sửa", "bai-1-sua-" + unique, 0, "id", "" + first.getId(),
				"status", "Private"));
		Page edited = pageRepository.findById(first.getId()).orElseThrow();
		assertEquals(title + " sửa", edited.getTitle());
		assertEquals("Private", edited.getStatus());
		assertEquals(folderId, edited.getPageParent().getId(), "no folder chosen keeps the page's folder");
		assertTrue(page("/folders/trang?id=" + folderId).contains(title + " sửa"));

		// Deletion is a GET that redirects back to the list. Afterwards only the "hai" page still
		// matches the shared title prefix.
		redirects("/online-page", get("/online-page/xoa", "id", "" + first.getId()));
		assertFalse(pageRepository.findById(first.getId()).isPresent());
		assertFalse(page("/folders/trang?id=" + folderId).contains(title + " sửa"));
		assertEquals(1, pages(title).size());
	}

	@Test
	void formsWithoutRequiredFieldsAreShownAgainWithTheirMessages() throws Exception {
		// A failed validation renders the form again with status and body instead of redirecting,
		// so the messages are read from the body.
		String folderForm = post("/folders/them", "name", "", "path", "").body();
		assertTrue(folderForm.contains("Vui lòng nhập tên") && folderForm.contains("Vui lòng nhập đường dẫn"));
		// The empty title and alias are sent with purpose Blog; the form that comes back must keep
		// that choice selected.
		String pageForm = pageForm("/online-page/them", "", "", 0).body();
		assertTrue(pageForm.contains("Vui lòng nhập tiêu đề") && pageForm.contains("Vui lòng nhập đường dẫn"));
		assertTrue(pageForm.contains("<option value=\"Blog\" selected=\"selected\">Blog</option>"), "the purpose is kept");
		// Nothing was saved: none of the owner's pages has an empty title.
		assertTrue(pages("").stream().noneMatch(p -> p.getTitle().isEmpty()));
	}

	@Test
	void editingAFolderAndDeletingItKeepsItsPages() throws Exception {
		String name = "Thư mục " + unique;
		redirects("/folders", post("/folders/them", "name", name, "path", "thu-muc-" + unique));
		long folderId = folder(name).getId();
		redirects("/online-page", pageForm("/online-page/them", "Trang " + unique, "trang-" + unique, folderId));
		assertTrue(page("/folders/sua?id=" + folderId).contains("value=\"thu-muc-" + unique + "\""));
		redirects("/folders", post("/folders/sua", "id", "" + folderId, "name", name + " mới", "path", "moi-" + unique));
		assertEquals("moi-" + unique, folder(name + " mới").getPath());

		// Bulk delete is sent with a single id. The page created in that folder survives, with its
		// folder link set to null.
		redirects("/folders", get("/folders/xoa-nhieu", "ids", "" + folderId));
		assertFalse(pageParentRepository.findById(folderId).isPresent());
		Page kept = pages("Trang " + unique).get(0);
		assertEquals(null, kept.getPageParent());
	}

	@Test
	void deleteAllEmptiesTheOwnersFolderList() throws Exception {
		// A new client with its own cookie store drops the owner's session, so the account
		// registered next owns folders and pages separate from the owner's.
		client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		String username = "chu" + unique;
		post("/dang-ki-thanh-vien", "username", username, "password", "matkhau1", "repassword", "matkhau1");
		signIn(username, "matkhau1");
		httpGet("/login-success");
		post("/folders/them", "name", "Một " + unique, "path", "mot-" + unique);
		post("/folders/them", "name", "Hai " + unique, "path", "hai-" + unique);
		// Counts are scoped to the new user, so deleting everything can be checked without
		// touching the owner's folders.
		assertEquals(2, pageParentRepository.countByUser_Username(username));
		redirects("/folders", httpGet("/folders/xoa-het"));
		assertEquals(0, pageParentRepository.countByUser_Username(username));
		assertFalse(page("/folders").contains(unique));

		// folderid 0 saves the page without a folder.
		post("/online-page/them", "title", "Trang " + unique, "alias", "trang-" + unique, "purpose", "Page", "locale", "vi", "content", "x",
				"folderid", "0", "status", "Public");
		// A media row is linked straight to the page, to show that deleting every page also
		// removes the media linked to those pages.
		Media image = new Media();
		image.setUsername(username);
		image.setName("trang-" + unique + ".png");
		image.setPage(pageRepository.findByUser_Username(username).get(0));
		image = mediaRepository.save(image);
		redirects("/online-page", httpGet("/online-page/xoa-het"));
		assertTrue(pageRepository.findByUser_Username(username).isEmpty());
		assertFalse(mediaRepository.existsById(image.getId()), "the page's image goes with it");
	}

	@Test
	void contactInboxListsSearchesMarksReadAndDeletes() throws Exception {
		// Contacts are seeded through the repository with status "Chưa đọc", so the inbox has two
		// unread messages that share the suffix.
		Contact first = contact("Nguyễn Văn " + unique);
		Contact second = contact("Trần Thị " + unique);
		assertTrue(page("/lien-he").contains("Nguyễn Văn " + unique));
		String detail = page("/lien-he/chi-tiet?id=" + first.getId());
		assertTrue(detail.contains("Hỏi về giao hàng " + unique) && detail.contains("Chưa đọc"));
		assertTrue(page("/lien-he/sua?id=" + first.getId()).contains("<option value=\"Đã đọc\">"));

		// Posting the edit with "Đã đọc" changes only the status field that the next line checks.
		redirects("/lien-he", post("/lien-he/sua", "id", "" + first.getId(), "status", "Đã đọc"));
		assertEquals("Đã đọc", contactRepository.findById(first.getId()).orElseThrow().getStatus());
		String found = page("/lien-he/tim-kiem", "keyword", unique);
		assertTrue(found.contains("Nguyễn Văn " + unique) && found.contains("Trần Thị " + unique));

		redirects("/lien-he", get("/lien-he/xoa", "id", "" + first.getId()));
		assertFalse(contactRepository.findById(first.getId()).isPresent());
		// The second contact goes through bulk delete with one id. After both deletions, no linked
		// name ending in the suffix is left in the search results.
		redirects("/lien-he", get("/lien-he/xoa-nhieu", "ids", "" + second.getId()));
		assertFalse(page("/lien-he/tim-kiem", "keyword", unique).contains(unique + "</a>"));
	}

	/**
	 * The subject and content share the suffix, and the contact belongs to the owner, so it shows
	 * up in the owner's inbox.
	 */
	private Contact contact(String fullname) {
		Contact c = new Contact();
		c.setFullname(fullname);
		c.setEmail("khach@example.vn");
		c.setPhone("0901234567");
		c.setSubject("Hỏi về giao hàng " + unique);
		c.setContent("Hỏi về giao hàng " + unique);
		c.setStatus("Chưa đọc");
		c.setTime(System.currentTimeMillis());
		c.setUser(userRepository.findByUsername(OWNER));
		return contactRepository.save(c);
	}

	@Test
	void reviewsAreFilteredApprovedAndDeleted() throws Exception {
		// One review is seeded with 5 stars and one with 1 star; both start out not approved.
		Curate good = curate("Rất ngon " + unique, 5);
		Curate bad = curate("Không ngon " + unique, 1);
		assertTrue(page("/danh-gia-hang-hoa").contains("Rất ngon " + unique));
		assertTrue(page("/danh-gia-hang-hoa/loc", "keyword", "Chưa kiểm duyệt").contains("Rất ngon " + unique));
		assertTrue(page("/danh-gia-hang-hoa/chi-tiet?id=" + good.getId()).contains("name=\"active\""));

		// Posting active=1 approves the review. The two filters that follow show it moving out of
		// "Chưa kiểm duyệt" and into "Đã kiểm duyệt".
		redirects("/danh-gia-hang-hoa", post("/danh-gia-hang-hoa/chi-tiet", "id", "" + good.getId(), "active", "1"));
		assertTrue(curateRepository.findById(good.getId()).orElseThrow().isActive());
		assertTrue(page("/danh-gia-hang-hoa/loc", "keyword", "Đã kiểm duyệt").contains("Rất ngon " + unique));
		assertFalse(page("/danh-gia-hang-hoa/loc", "keyword", "Chưa kiểm duyệt").contains("Rất ngon " + unique));
		// Posting active=0 leaves the second review unapproved.
		redirects("/danh-gia-hang-hoa", post("/danh-gia-hang-hoa/chi-tiet", "id", "" + bad.getId(), "active", "0"));
		assertFalse(curateRepository.findById(bad.getId()).orElseThrow().isActive(), "only active=1 approves");
		// With limit=1 the results are paged. The paging link repeats the keyword as URLEncoder
		// would write it (spaces as +, non-ASCII as %XX), with & escaped as &amp; and offset
		// starting at 0.
		String found = page("/danh-gia-hang-hoa/tim-kiem", "keyword", "Không ngon " + unique, "limit", "1");
		assertTrue(found.contains("Không ngon " + unique) && found.contains("href=\"/danh-gia-hang-hoa/tim-kiem?keyword=Kh%C3%B4ng+ngon+" + unique + "&amp;offset=0"));
		assertTrue(page("/danh-gia-hang-hoa/loc", "keyword", "Đã kiểm duyệt", "limit", "1").contains("href=\"/danh-gia-hang-hoa/loc?keyword=%C4%90%C3%A3+ki%E1%BB%83m+duy%E1%BB%87t&amp;offset=0"));

		redirects("/danh-gia-hang-hoa", get("/danh-gia-hang-hoa/xoa", "id", "" + good.getId()));
		assertFalse(curateRepository.findById(good.getId()).isPresent());
		redirects("/danh-gia-hang-hoa", get("/danh-gia-hang-hoa/xoa-nhieu", "ids", "" + bad.getId()));
		assertFalse(curateRepository.findById(bad.getId()).isPresent());
	}

	/**
	 * The star count is narrowed to a byte for setStart. The review is tied to the owner's first
	 * customer, so get(0) fails if the owner has none.
	 */
	private Curate curate(String comment, int stars) {
		Curate c = new Curate();
		c.setComment(comment);
		c.setStart((byte) stars);
		c.setTime(System.currentTimeMillis());
		c.setCustomer(customerRepository.findByUser_Username(OWNER).get(0));
		return curateRepository.save(c);
	}
}
