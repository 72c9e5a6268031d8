/*
 * Supplies a fixed user name and password to JavaMail whenever a session asks for SMTP
 * credentials; the no-argument constructor leaves both null.
 */
package com.drasafen.webvideo.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class SmtpAuthenticator extends Authenticator {

	String username = null;
	String password = null;

	public SmtpAuthenticator() {
		super();
	}

	public SmtpAuthenticator(String user, String pwd) {
		super();
		username = user;
		password = pwd;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(username, password);
	}
}
