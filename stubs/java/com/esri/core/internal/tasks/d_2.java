package com.esri.core.internal.tasks;

import com.esri.core.io.UserCredentials;
import com.esri.core.tasks.tilecache.ExportTileCacheParameters;

import java.io.Serializable;

/**
 * Stand-in for ArcGIS Runtime's internal base of the service tasks (the project's copy of the
 * export-tiles task names it d_2): the task's parameters, service URL, credentials and listener.
 */
public abstract class d_2 implements Serializable {
	private static final long serialVersionUID = 1L;
	protected final ExportTileCacheParameters actionInput;
	private final String serviceUrl;
	private final UserCredentials credentials;
	private final TaskListener listener;

	public d_2(ExportTileCacheParameters params, String serviceUrl, UserCredentials credentials) {
		this(params, serviceUrl, credentials, null);
	}

	public d_2(ExportTileCacheParameters params, String serviceUrl, UserCredentials credentials,
			TaskListener listener) {
		this.actionInput = params;
		this.serviceUrl = serviceUrl;
		this.credentials = credentials;
		this.listener = listener;
	}

	public String getServiceURL() {
		return serviceUrl;
	}

	public UserCredentials getServiceCredentials() {
		return credentials;
	}

	public TaskListener getListener() {
		return listener;
	}

	public abstract Object execute() throws Exception;
}
