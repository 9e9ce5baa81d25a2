package com.esri.core.internal.tasks.g;

import com.esri.core.internal.io.handler.h;
import com.esri.core.internal.tasks.TaskListener;
import com.esri.core.internal.tasks.d_2;
import com.esri.core.internal.util.d;
import com.esri.core.io.EsriServiceException;
import com.esri.core.io.UserCredentials;
import com.esri.core.tasks.tilecache.ExportTileCacheParameters;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;

/**
 * This task accesses JSON services that work with tile caches of a map or image
 * service.
 * 
 */
public class a extends d_2 {

	private static final long serialVersionUID = 1L;
	/** True to submit the job to the estimate service instead of the export service. */
	private boolean a;

	/**
	 * This constructor takes the parameters used by the service to post the
	 * data, that is exportParameters, the service URL, and the user's
	 * credentials to send to the service.
	 * <p>
	 * Use {@link #a(boolean)} to determine whether a job should be submitted
	 * to the estimate service or the export service.
	 * 
	 * @param exportParameters
	 *            export tile cache input parameters
	 * @param serviceUrl
	 *            the JSON service URL that hosts the tile cache
	 * @param userCredentials
	 *            the user's credentials
	 * @throws EsriServiceException
	 *             if the parameters are missing or incorrect.
	 */
	public a(ExportTileCacheParameters exportParameters,
			String serviceUrl, UserCredentials userCredentials) {
		super(exportParameters, serviceUrl, userCredentials);
		if (!exportParameters.validate()) {
			throw new EsriServiceException(
					"At least one parameter is missing or incorrect. Note that the area of interest should be an envelope or polygon");
		}
	}

	/**
	 * This constructor takes the parameters used by the service to post the
	 * data, that is exportParameters, the service URL, and the user's
	 * credentials to send to the service, plus in addition the listener to send
	 * status of the task to.
	 * <p>
	 * Use {@link #a(boolean)} to determine whether a job should be submitted
	 * to the estimate service or the export service.
	 * 
	 * @param exportParameters
	 *            export tile cache input parameters
	 * @param serviceUrl
	 *            the JSON service URL that hosts the tile cache
	 * @param userCredentials
	 *            the user's credentials
	 * @param listener
	 *            the listener to send the task's status to
	 * @throws EsriServiceException
	 *             if the parameters are missing or incorrect.
	 */
	public a(ExportTileCacheParameters exportParameters,
			String serviceUrl, UserCredentials userCredentials,
			TaskListener listener) {
		super(exportParameters, serviceUrl, userCredentials, listener);
		if (!exportParameters.validate()) {
			throw new EsriServiceException(
					"At least one parameter is missing or incorrect. Note that the area of interest should be an envelope or polygon");
		}
	}

	/**
	 * This is used by the submit method to decide whether to submit a job to
	 * export or to estimate the tile cache size.
	 * <p>
	 * If true, the task will post a request to the estimateExportTilesSize
	 * service. If false, the task will post to the exportTiles service.
	 * <p>
	 * By default, this property is false.
	 * 
	 * @param estimateSize
	 *            True to use the estimate service, otherwise false.
	 */
	public void a(boolean estimateSize) {
		// Read by b() when the job is submitted, so it must be set before execute is called.
		a = estimateSize;
	}

	/**
	 * @return true if submitting a job posts a request to the estimate
	 *         service, false if it posts to the export service.
	 */
	public boolean a() {
		return a;
	}

	/**
	 * This is called to execute the job by submitting it to the server.
	 * 
	 * @return the job id returned by the server, or an empty string if there
	 *         is none.
	 * @throws IOException
	 *             if the request fails.
	 */
	@Override
	public Object execute() throws IOException {
		// Returns the job id string from b(), which may be empty when the response has none.
		return b();
	}

	/**
	 * This is called to submit a job to the server. It appends
	 * estimateExportTilesSize or exportTiles to the service URL string,
	 * depending on the estimate flag. After submitting the job, the job id
	 * returned by the server is read.
	 * <p>
	 * If the response contains no job id, the error in the response is sent to
	 * the listener, if there is one.
	 * 
	 * @return the job id, or an empty string if the response contains none.
	 * @throws IOException
	 *             if the request fails.
	 */
	public String b() throws IOException {
		JsonParser jsonParser;
		// Stays empty when the response carries no jobId.
		String jobId = "";
		// For example, the service URL followed by "/exportTiles/submitJob", or
		// "/estimateExportTilesSize/submitJob" when the flag is set.
		String url = getServiceURL()
				+ (a ? "/estimateExportTilesSize" : "/exportTiles")
				+ "/submitJob";
		jsonParser = h.a(url,
				actionInput.generateRequestParams(), false,
				getServiceCredentials());
		JsonNode rootNode = d.a().readTree(jsonParser);
		// findValue searches the whole tree, so the first jobId found at any depth is used.
		JsonNode node = rootNode.findValue("jobId");

		if (node != null) {
			// A jobId that is not a text node gives null here, not the empty string.
			jobId = node.getTextValue();
		}
		if (node == null) {
			TaskListener listener = getListener();
			if (listener != null) {
				// A parser from traverse has no current token yet, so it is moved onto the root
				// object before fromJson reads it.
				JsonParser parser = rootNode.traverse();
				parser.nextToken();
				EsriServiceException ex = EsriServiceException
						.fromJson(parser);
				parser.close();
				listener.onError(ex);
				// onError is sent before onCompletion. Without a listener, a missing jobId shows
				// only as the empty return value.
				listener.onCompletion((short) -1, null);
			}
		}

		// The response parser is closed on both the success and the error path.
		jsonParser.close();

		return jobId;
	}

}
