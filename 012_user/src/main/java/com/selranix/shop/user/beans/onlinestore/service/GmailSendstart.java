package com.selranix.shop.user.beans.onlinestore.service;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the Gmail SMTP sender: no mail library or mail host is available in this build,
 * so the mail is only written to the log and the call returns normally.
 */
@Service
public class GmailSendstart {

	public void send(String from, String to, String subject, String html) {
		System.out.println("mail not sent (no SMTP sender): from=" + from + " to=" + to + " subject=" + subject);
		System.out.println(html);
	}

}
