package com.esri.core.io;

/**
 * Stand-in for ArcGIS Runtime's UserCredentials: the account a service is asked with. The stand-in
 * services ask for none, so it is only kept.
 */
public class UserCredentials {
	private String userName;
	private String password;

	public void setUserAccount(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}
}
