/*
 * Builds a new JavaMail session for each send and delivers one plain-text message to one
 * recipient, with the subject and body encoded as UTF-8.
 */
package com.ixlenix.utils;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends mail as the app through the mail host's SMTP server.
 */
public class EmailUtils {

	private static final String HOST = "mail.example";
	private static final int PORT = 25;
	private static final String FROM = "app@mail.example";

	/*发送纯文本 UTF-8 邮件*/
	public static void sendEmail(String to, String subject, String body) throws MessagingException {
		Properties props = new Properties();
		props.put("mail.smtp.host", HOST);
		props.put("mail.smtp.port", String.valueOf(PORT));
		// Both limits are in milliseconds: 10 seconds to connect and 10 seconds for each read.
		props.put("mail.smtp.connectiontimeout", "10000");
		props.put("mail.smtp.timeout", "10000");
		// No authenticator is given, so the server is used without logging in.
		Session session = Session.getInstance(props);
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(FROM));
		message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
		message.setSubject(subject, "UTF-8");
		message.setText(body, "UTF-8");
		// Connects, sends and closes in one blocking call, so it cannot run on Android's main
		// thread; failures come back as MessagingException.
		Transport.send(message);
	}
}
