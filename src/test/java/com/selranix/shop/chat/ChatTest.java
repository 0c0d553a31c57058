/*
 * Tests the support chat two ways: a live STOMP-over-WebSocket exchange with the server on the
 * test port, and MockMvc requests to the seller console and the pages that manage guests and
 * messages. The live test signs the owner in through the HTTP client, copies its JSESSIONID cookie
 * into the WebSocket handshake, subscribes both sides to topics named after the guest's key, and
 * only then sends. Stored results are checked through the guest and chat-content repositories,
 * while the content and message helpers build rows and STOMP payloads directly.
 */
package com.selranix.shop.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.selranix.shop.AppTest;
import com.selranix.shop.domain.app.chat.database.ChatContentRepository;
import com.selranix.shop.domain.app.chat.database.GuestRepository;
import com.selranix.shop.domain.app.chat.model.ChatContent;
import com.selranix.shop.domain.app.chat.model.ChatMessage;
import com.selranix.shop.domain.app.chat.model.Guest;

import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.servlet.Filter;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.messaging.converter.MappingJackson2MessageConverter;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.socket.WebSocketHttpHeaders;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;

/** The support chat: live STOMP chat, the seller's console, guests and history. */
public class ChatTest extends AppTest {

	/**
	 * Used to find the guest created by a live join and to save guests directly.
	 */
	@Autowired
	GuestRepository guestRepository;
	/**
	 * Used to save messages and to check that deletes removed them.
	 */
	@Autowired
	ChatContentRepository chatContentRepository;
	/**
	 * Together with the security filter below, builds a MockMvc that has only the security chain.
	 */
	@Autowired
	WebApplicationContext context;
	/**
	 * Chosen by bean name, since the field's type is only Filter.
	 */
	@Autowired
	@Qualifier("springSecurityFilterChain")
	Filter springSecurityFilterChain;

	@Test
	void guestAndSignedInSellerChatOverStomp() throws Exception {
		WebSocketStompClient stomp = new WebSocketStompClient(new StandardWebSocketClient());
		// Jackson maps payloads to and from ChatMessage on both sides of the socket.
		stomp.setMessageConverter(new MappingJackson2MessageConverter());
		String url = "ws://localhost:" + port + "/ws";

		// the seller's handshake carries the signed-in session, so the server knows its Principal
		signIn(OWNER, OWNER_PASSWORD);
		// After signIn, the client's cookie store holds the session cookie; get() throws if it is
		// missing, which fails the test.
		HttpCookie cookie = ((CookieManager) client.cookieHandler().get()).getCookieStore().getCookies().stream()
				.filter(c -> c.getName().equals("JSESSIONID")).findFirst().get();
		WebSocketHttpHeaders headers = new WebSocketHttpHeaders();
		headers.add("Cookie", "JSESSIONID=" + cookie.getValue());
		StompSession seller = stomp.connect(url, headers, new StompSessionHandlerAdapter() {
		}).get(10, TimeUnit.SECONDS);
		// Receives what guests send to the seller, their join notices included.
		BlockingQueue<ChatMessage> toSeller = subscribe(seller, "/topic/admin");
		// Receives the seller's own join echo.
		BlockingQueue<ChatMessage> sellerJoined = subscribe(seller, "/topic/public/admin");
		seller.send("/app/chat.addUser/admin", message("admin", "Nhà bán hàng 0", null, null));
		// poll returns null after 10 s with no message, and getSender then throws, which fails the
		// test.
		assertEquals("admin", sellerJoined.poll(10, TimeUnit.SECONDS).getSender());

		// an anonymous "admin" is not let in
		StompSession guest = stomp.connect(url, new StompSessionHandlerAdapter() {
		}).get(10, TimeUnit.SECONDS);
		// The same join sent over a session with no signed-in user.
		BlockingQueue<ChatMessage> fakeAdmin = subscribe(guest, "/topic/public/admin");
		guest.send("/app/chat.addUser/admin", message("admin", "Fake", "0900", null));
		// No echo within one second means the server dropped the anonymous admin join.
		assertNull(fakeAdmin.poll(1, TimeUnit.SECONDS));

		// The clock suffix keeps each run's guest unique for the lookup by name and phone below.
		String fullname = "H6 Khach " + System.nanoTime();
		// Key = lower-cased name + "-" + phone, e.g. "H6 Khach 42" and 0911 give "h6 khach
		// 42-0911"; the guest's topics are named after it.
		String key = fullname.toLowerCase() + "-0911";
		BlockingQueue<ChatMessage> joined = subscribe(guest, "/topic/public/" + key);
		BlockingQueue<ChatMessage> toGuest = subscribe(guest, "/topic/" + key);
		// One join reaches two places: a welcome on the guest's public topic and a notice on the
		// seller's topic.
		guest.send("/app/chat.addUser/" + key, message(key, fullname, "0911", null));
		ChatMessage welcome = joined.poll(10, TimeUnit.SECONDS);
		assertTrue(welcome.getContent().startsWith("nhân viên "), welcome.getContent());
		assertEquals(fullname, toSeller.poll(10, TimeUnit.SECONDS).getFullname());
		Guest g = guestRepository.findByFullnameAndPhone(fullname, "0911");
		assertNotNull(g);

		// Each side sends to /app/receiver/ followed by the other side's key.
		guest.send("/app/receiver/admin", message(key, fullname, "0911", "Xin chào"));
		assertEquals("Xin chào", toSeller.poll(10, TimeUnit.SECONDS).getContent());
		seller.send("/app/receiver/" + key, message("admin", "Nhà bán hàng 0", null, "Chào bạn"));
		assertEquals("Chào bạn", toGuest.poll(10, TimeUnit.SECONDS).getContent());
		guest.disconnect();
		seller.disconnect();

		// both lines are stored and make up the guest's conversation
		MvcResult detail = mvc.perform(get("/guest/chi-tiet").param("id", "" + g.getId()).session(owner())).andReturn();
		assertEquals("lte/user/guest/item", detail.getModelAndView().getViewName());
		assertEquals(List.of("Xin chào", "Chào bạn"), contents(detail, "answers"));
		assertTrue(detail.getResponse().getContentAsString().contains("Chào bạn"));
	}

	@Test
	void storePagesCarryTheGuestChatBox() throws Exception {
		// the security chain without NoRoleFilter, as OnlineStoreShoppingTest: the trial locks /gian-hang
		MockMvc store = MockMvcBuilders.webAppContextSetup(context).addFilters(springSecurityFilterChain).build();
		String page = store.perform(get("/gian-hang/vi")).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		// The store page builds the same topic names as the test does; the whole page is the
		// failure message.
		assertTrue(page.contains("'/app/chat.addUser/' + key") && page.contains("'/app/receiver/admin'"), page);
	}

	@Test
	void sellerConsolePage() throws Exception {
		MvcResult page = mvc.perform(get("/nha-ban-hang/chat-support").session(owner())).andReturn();
		assertEquals("lte/user/chat/chat-support", page.getModelAndView().getViewName());
		assertEquals("Nhà bán hàng 0", page.getModelAndView().getModel().get("fullname"));
		String html = page.getResponse().getContentAsString();
		// The greedy leading .* makes this the src of the last script tag; if no tag matches, the
		// whole HTML is returned.
		String script = html.replaceAll("(?s).*<script src=\"([^\"]+)\".*", "$1");
		// Fetched over real HTTP from the running server, not through MockMvc.
		assertTrue(httpGet(script).body().contains("Stomp"), script);
		assertTrue(html.contains("/app/chat.addUser/admin"));
	}

	@Test
	void guestsAreListedSearchedShownAndDeleted() throws Exception {
		String name = "H6 Xoa " + System.nanoTime();
		// The second guest's name extends the first's, so searching by the first name finds both.
		Guest g = guestRepository.save(new Guest(name, "0922", System.currentTimeMillis()));
		Guest other = guestRepository.save(new Guest(name + " B", "0933", System.currentTimeMillis()));
		ChatContent a = content(g, "admin", "Một");
		ChatContent b = content(g, "admin", "Hai");
		ChatContent c = content(g, "admin", "Ba");
		MockHttpSession owner = owner();

		MvcResult list = mvc.perform(get("/guest").session(owner)).andReturn();
		assertEquals("lte/user/guest/list-item", list.getModelAndView().getViewName());
		assertTrue(list.getResponse().getContentAsString().contains(name));
		MvcResult search = mvc.perform(get("/guest/tim-kiem").param("keyword", name).session(owner)).andReturn();
		assertEquals("lte/user/guest/search-item", search.getModelAndView().getViewName());
		assertEquals(2, ((List<?>) search.getModelAndView().getModel().get("items")).size());
		MvcResult detail = mvc.perform(get("/guest/chi-tiet").param("id", "" + g.getId()).session(owner)).andReturn();
		assertEquals(List.of("Một", "Hai", "Ba"), contents(detail, "items"));

		// The single delete redirects to the guest list; the multi-delete takes comma-separated
		// ids.
		assertEquals("/guest", mvc.perform(get("/chat/xoa").param("id", "" + a.getId()).session(owner)).andReturn()
				.getResponse().getRedirectedUrl());
		assertFalse(chatContentRepository.findById(a.getId()).isPresent());
		mvc.perform(get("/chat/xoa-nhieu").param("ids", "" + b.getId()).session(owner));
		assertFalse(chatContentRepository.findById(b.getId()).isPresent());

		// deleting a guest takes its messages along
		mvc.perform(get("/guest/xoa").param("id", "" + g.getId()).session(owner));
		assertFalse(guestRepository.findById(g.getId()).isPresent());
		assertFalse(chatContentRepository.findById(c.getId()).isPresent());
		mvc.perform(get("/guest/xoa-nhieu").param("ids", "" + other.getId()).session(owner));
		assertFalse(guestRepository.findById(other.getId()).isPresent());
		// The detail page of a deleted guest redirects to the list.
		assertEquals("/guest", mvc.perform(get("/guest/chi-tiet").param("id", "" + g.getId()).session(owner))
				.andReturn().getResponse().getRedirectedUrl());
	}

	@Test
	void deleteAllEmptiesTheMessagesAndTheGuests() throws Exception {
		Guest g = guestRepository.save(new Guest("H6 Het " + System.nanoTime(), "0944", System.currentTimeMillis()));
		content(g, "admin", "Một");
		MockHttpSession owner = owner();
		// Clears the whole message table, not only this guest's rows, hence the check that the
		// count is 0.
		mvc.perform(get("/chat/xoa-het").session(owner));
		assertEquals(0, chatContentRepository.count());
		content(g, "admin", "Hai");
		// Clearing the guests leaves both tables empty, including the message added after the
		// first clear.
		mvc.perform(get("/guest/xoa-het").session(owner));
		assertEquals(0, guestRepository.count());
		assertEquals(0, chatContentRepository.count());
	}

	private ChatContent content(Guest g, String target, String text) {
		// Saved straight to the repository, stamped with the current time.
		ChatContent c = new ChatContent(target, text);
		c.setGuest(g);
		c.setTime(System.currentTimeMillis());
		return chatContentRepository.save(c);
	}

	@SuppressWarnings("unchecked")
	private static List<String> contents(MvcResult result, String name) {
		Map<String, Object> model = result.getModelAndView().getModel();
		return ((List<ChatContent>) model.get(name)).stream().map(ChatContent::getContent).collect(Collectors.toList());
	}

	private static ChatMessage message(String sender, String fullname, String phone, String content) {
		ChatMessage m = new ChatMessage();
		m.setSender(sender);
		m.setFullname(fullname);
		m.setPhone(phone);
		m.setContent(content);
		// A null content makes the message a JOIN, anything else a CHAT.
		m.setType(content == null ? ChatMessage.MessageType.JOIN : ChatMessage.MessageType.CHAT);
		return m;
	}

	/** Messages arriving on a topic; waits a moment so the subscription is in place before sends. */
	private static BlockingQueue<ChatMessage> subscribe(StompSession session, String topic) throws Exception {
		BlockingQueue<ChatMessage> queue = new LinkedBlockingQueue<>();
		// Each frame is converted to ChatMessage and queued on the client's thread; the test
		// thread polls the same queue with a timeout.
		session.subscribe(topic, new StompFrameHandler() {
			@Override
			public Type getPayloadType(StompHeaders headers) {
				return ChatMessage.class;
			}

			@Override
			public void handleFrame(StompHeaders headers, Object payload) {
				queue.add((ChatMessage) payload);
			}
		});
		// subscribe returns before the server has registered the subscription, so a message sent
		// at once could be missed.
		Thread.sleep(300);
		return queue;
	}
}
