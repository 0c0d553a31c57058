package com.selranix.shop.user.beans.onlinestore.service;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

/**
 * Sends the store's HTML mails (e-mail verification, password reset) through the SMTP server named
 * by spring.mail.host and spring.mail.port.
 */
@Service
public class GmailSendstart {

	@Autowired
	JavaMailSender javaMailSender;

	/**
	 * from is the store's e-mail; while the store has none, the SMTP session's default sender is used.
	 */
	public void send(String from, String to, String subject, String html) throws MessagingException {
		MimeMessage message = javaMailSender.createMimeMessage();
		MimeMessageHelper helper = new MimeMessageHelper(message, "UTF-8");
		if (from != null && !from.isEmpty())
			helper.setFrom(from);
		helper.setTo(to);
		helper.setSubject(subject);
		helper.setText(html, true);
		javaMailSender.send(message);
	}

}
