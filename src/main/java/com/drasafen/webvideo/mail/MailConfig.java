/*
 * Holds the server settings, addresses, credentials and content of one outgoing email as mutable
 * fields. toProperties turns the server part into JavaMail session properties, and MailSender
 * reads the rest through the getters.
 */
package com.drasafen.webvideo.mail;

import java.util.Properties;

public class MailConfig {

	private String 		host;
	/**
	 * Kept as a string and passed to the properties unconverted; defaults to the standard SMTP
	 * port.
	 */
	private String 		port = "25";
	private String 		from;
	private String 		to;
	private String 		user;
	private String 		password;
	/**
	 * When false, MailSender gives the session no authenticator.
	 */
	private boolean		auth = true;
	private String 		subject;
	private String 		body;
	private String[] 	attachments;
	
	
	/**
	 * Only host, port and auth are copied. Host must be set first, because Properties rejects a
	 * null value.
	 */
	public Properties toProperties() { 
		Properties p = new Properties(); 
		p.put("mail.smtp.host"			, host); 
		p.put("mail.smtp.port"			, port); 
		p.put("mail.smtp.auth"	, 
				auth?"true":"false"); 
		return p; 
	} 
	
	public void setHost(String host) {
		this.host = host;
	}
	
	public void setAuth(boolean b) {
		auth = b;
	}
	
	public void setPort (String port) {
		this.port = port;
	}
	
	public boolean getAuth() {
		return auth;
	}
	
	public void setFrom(String from) {
		this.from		= from;
	}
	
	public String[] getAttachments () {
		return attachments;
	}
	
	public String getFrom() {
		return from;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getPassword() {
		return password;
	}

	public void setTo(String to) {
		this.to = to;
	}
	
	public String getTo() {
		return to;
	}
	
	public void setUser(String user) {
		this.user = user;
	}
	
	public String getUser() {
		return user;
	}
	
	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubject() {
		return subject;
	}

	public void setBody(String body) {
		this.body = body;
	}
	
	public String getBody() {
		return body;
	}
}
