/*
 * Fetches a text response off the main thread and reports the outcome per request id. execute
 * takes the URL, the request id and an optional JSONObject; fetchData builds the URL with
 * ApiClient.buildUrl and returns HttpHelper.fetch's result. When fetch throws, fetchData publishes
 * a code 1 to 5 as progress, which onProgressUpdate hands to reportError on the main thread, and
 * then returns null. onPostExecute calls LoadCallback.onLoaded only for a non-null reply.
 */
package com.belvelor.core.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.belvelor.core.net.ApiClient;
import com.belvelor.core.net.HttpHelper;

import java.io.IOException;

import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * Always runs without a dialog. Failures go to a LoadErrorCallback with the request id instead of
 * to the handler.
 */
public final class CallbackDataLoader extends AsyncTask {
	/**
	 * Static, so each new instance replaces it for all; it is read only when a dialog is built,
	 * which this class's constructor prevents.
	 */
	private static Context context;
	private ProgressDialog progressDialog;
	private String url;
	private int requestId;
	private JSONObject params;
	/**
	 * The only constructor sets this to false, so onPreExecute never creates a dialog and
	 * progressDialog stays null.
	 */
	private boolean showDialog = true;
	private String msg = "正在加载数据...";
	private LoadCallback callback = null;
	static Handler handler = new CallbackLoaderHandler();
	private LoadErrorCallback errorCallback = null;

	public CallbackDataLoader(Context context, LoadCallback callback,LoadErrorCallback errorCallback) {
		CallbackDataLoader.context = context;
		this.showDialog = false;
		this.callback = callback;
		this.errorCallback = errorCallback;
	}

	@Override
	protected final String doInBackground(Object[] param) {
		return this.fetchData(param);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	/**
	 * A null result skips callback, so failures reach the caller only through errorCallback.
	 */
	@Override
	protected final void onPostExecute(Object result) {
		String reply = (String) result;
		super.onPostExecute(reply);
		if (showDialog && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (callback != null && reply != null) {
			callback.onLoaded(requestId, reply);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (showDialog) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(this.msg);
			progressDialog.show();
		}
	}

	@Override
	protected final void onProgressUpdate(Object[] progress) {
		this.reportError((Integer[]) progress);
	}

	/**
	 * Reached from fetchData through publishProgress, so the listener runs on the main thread. The
	 * error code is dropped, and errorCallback must be non-null or this throws.
	 */
	private void reportError(Integer... codes) {
		super.onProgressUpdate(codes);
		errorCallback.onLoadError(requestId);
	}

	private String fetchData(Object[] params) {
		// With null params no request is made and the task returns null, so neither onLoaded nor
		// onLoadError is called.
		if (params != null) {
			if (params.length > 0) {
				this.url = (String) params[0];
			}
			if (params.length >= 2) {
				// Parsed through toString, so Integer 5 and "5" both give 5; a non-numeric value
				// throws outside the try and does not reach onLoadError.
				this.requestId = Integer.parseInt(params[1].toString());
			}
			if (params.length >= 3) {
				this.params = (JSONObject)params[2];
			}
			String request_url = ApiClient.buildUrl(this.url, this.requestId,this.params);
			Log.e("", request_url);
			try {
				return HttpHelper.fetch(request_url);
			} catch (ConnectTimeoutException cte) {
				// Passing an Integer[] makes it the varargs array itself, so the Integer[] cast in
				// onProgressUpdate succeeds. The IOException subtypes are caught before
				// IOException itself.
				this.publishProgress(new Integer[] { TimeoutMsgId });
				cte.printStackTrace();
			} catch (ClientProtocolException cpep) {
				this.publishProgress(new Integer[] { CpErrMsgId });
				cpep.printStackTrace();
			} catch (ParseException pe) {
				this.publishProgress(new Integer[] { ParseMsgId });
				pe.printStackTrace();
			} catch (IOException ioe) {
				this.publishProgress(new Integer[] { IOErrMsgId });
				ioe.printStackTrace();
			} catch (Exception ex) {
				this.publishProgress(new Integer[] { ErrMsgId });
				ex.printStackTrace();
			}
		}
		return null;
	}

	private static final int TimeoutMsgId = 1;
	private static final int CpErrMsgId = 2;
	private static final int ParseMsgId = 3;
	private static final int IOErrMsgId = 4;
	private static final int ErrMsgId = 5;
}
