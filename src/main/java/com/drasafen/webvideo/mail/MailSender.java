/*
 * Builds one email from a MailConfig and sends it with JavaMail. The config's properties set up
 * the session, together with a SmtpAuthenticator when auth is on. The message then gets a sender,
 * one recipient, a multipart holding the body text and each attachment file, a subject and a date.
 * The method returns true only if Transport.send returns, and returns false after a printed
 * MessagingException.
 */
package com.drasafen.webvideo.mail;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailSender {

	public boolean send (MailConfig mailConfig, String title) {
	
		boolean success = false;
		Properties p 	= mailConfig.toProperties();
		SmtpAuthenticator a = mailConfig.getAuth()?
				new SmtpAuthenticator(mailConfig.getUser(), mailConfig.getPassword()) : null;
        Session s = null;
        
		try {
			
			s = Session.getDefaultInstance(p, a);
			Message m = new MimeMessage(s);
			
			try {
				// The sender's display name is a fixed app name, followed by a dash and the title
				// when the title is not empty; title must not be null.
				String from = title.equals("")? "电影云观看App" : "电影云观看App——" + title;
				m.setFrom(new InternetAddress(mailConfig.getFrom(), from));
			} catch (UnsupportedEncodingException e) {
				// If the display name cannot be encoded, the address is set without one and
				// building the message continues.
				m.setFrom(new InternetAddress(mailConfig.getFrom()));
				e.printStackTrace();
			}
			
			InternetAddress iaTo = new InternetAddress(mailConfig.getTo());
			m.setRecipient(Message.RecipientType.TO, iaTo);

			String mailmessage 					= mailConfig.getBody();		
			Multipart multipart 				= new MimeMultipart();
			MimeBodyPart contentPart 			= new MimeBodyPart();
			contentPart.setText(mailmessage);
			multipart.addBodyPart(contentPart);

			String[] fileatt 					= mailConfig.getAttachments();
			if (fileatt != null  && fileatt.length>0) {
				for (String str : fileatt) {
					MimeBodyPart messageBodyPart 	= new MimeBodyPart();
                	FileDataSource fds 			= new FileDataSource(str);
                	messageBodyPart.setDataHandler	(new DataHandler(fds));
                	// The attachment's file name in the mail is the path string exactly as given.
                	messageBodyPart.setFileName		(str);
                	multipart.addBodyPart(messageBodyPart);
        		}	
			}
			m.setContent	(multipart);
			m.setSubject	(mailConfig.getSubject());
			m.setSentDate	(new Date());
			
			Transport.send(m);
			success = true;
						
		} catch (MessagingException e) {
			e.printStackTrace();
		}
		
		return success;
	}
	
}
