package com.esri.core.io;

/**
 * Stand-in for ArcGIS Runtime's UserCredentials: the account a service is asked with. The stand-in
 * services ask for none, so it keeps none.
 */
public class UserCredentials {

	public void setUserAccount(String userName, String password) {
	}
}
