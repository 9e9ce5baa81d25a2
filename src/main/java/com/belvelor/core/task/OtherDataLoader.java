/*
 * Fetches a text response off the main thread from a caller-given URL and appends the optional
 * JSONObject as a query string. execute takes the URL, an Integer request id and the JSONObject;
 * fetchData adds "?" plus ApiClient.toQueryString of the object's JSON text, then returns
 * HttpHelper.fetch's result. onPreExecute may show a non-cancelable spinner that onPostExecute
 * dismisses, and the LoadCallback is then called even when the reply is null. Fetch failures
 * become codes 1 to 5 sent to a shared static handler.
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
 * 异步加载数据的类
 * 
 */
public final class OtherDataLoader extends AsyncTask {
	private static Context context;
	private ProgressDialog progressDialog;
	private int requestId;
	private JSONObject params;
	private boolean showDialog = true;
	private String msg = "正在加载数据...";
	private LoadCallback callback = null;
	static Handler handler = new OtherLoaderHandler();

	public OtherDataLoader(Context context, LoadCallback callback) {
		OtherDataLoader.context = context;
		this.callback = callback;
	}

	public OtherDataLoader(Context context, LoadCallback callback, String msg) {
		OtherDataLoader.context = context;
		this.msg = msg;
		this.callback = callback;
	}

	public OtherDataLoader(Context context, LoadCallback callback,
			byte noDialog) {
		OtherDataLoader.context = context;
		this.showDialog = false;
		this.callback = callback;
	}

	@Override
	protected final String doInBackground(Object[] param) {
		return this.fetchData(param);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String reply = (String) result;
		super.onPostExecute(reply);
		if (showDialog && progressDialog != null && progressDialog.isShowing()) {
			// An exception from dismiss is only logged, so the callback below still runs.
			try {
				progressDialog.dismiss();
			} catch (Exception ex) {
				Log.e("szcg", ex.getMessage());
			}
		}
		// There is no null check on reply: after a failure or null params, onLoaded receives null
		// and must treat it as a failed load.
		if (callback != null) {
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
		this.reportError((Integer[])progress);
	}

	private void reportError(Integer... codes) {
		super.onProgressUpdate(codes);
		// Sends the first code as the message's what; codes outside 1 to 5 send nothing. fetchData
		// calls this directly on the background thread.
		switch (codes[0]) {
		case TimeoutMsgId:
			handler.sendEmptyMessage(TimeoutMsgId);
			break;
		case CpErrMsgId:
			handler.sendEmptyMessage(CpErrMsgId);
			break;
		case ParseMsgId:
			handler.sendEmptyMessage(ParseMsgId);
			break;
		case IOErrMsgId:
			handler.sendEmptyMessage(IOErrMsgId);
			break;
		case ErrMsgId:
			handler.sendEmptyMessage(ErrMsgId);
			break;
		}
	}

	private String fetchData(Object[] params) {
		if (params != null) {
			String url = "";
			if (params.length > 0) {
				url = (String)params[0];
			}
			if (params.length >= 2) {
				// This is a direct cast, so the id must be an Integer; a String such as "5" throws
				// ClassCastException here, outside the try.
				this.requestId = (Integer)params[1];
			}
			if (params.length >= 3) {
				this.params = (JSONObject)params[2];
			}
			try {
				String request_url = url;
				// Example: url "list" plus a JSONObject becomes "list?" followed by
				// toQueryString's output; without a JSONObject the URL is used as given. An
				// exception from toQueryString falls into the catches below.
				if(this.params!=null)
				{
					String queryString = ApiClient.toQueryString(this.params.toString());
					request_url += "?"+ queryString;
				}
				Log.e("AsyncDataLoaderOther", request_url);
				return HttpHelper.fetch(request_url);
			} catch (ConnectTimeoutException cte) {
				this.reportError(TimeoutMsgId);
				cte.printStackTrace();
			} catch (ClientProtocolException cpep) {
				this.reportError(CpErrMsgId);
				cpep.printStackTrace();
			} catch (ParseException pe) {
				this.reportError(ParseMsgId);
				pe.printStackTrace();
			} catch (IOException ioe) {
				this.reportError(IOErrMsgId);
				ioe.printStackTrace();
			} catch (Exception ex) {
				this.reportError(ErrMsgId);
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
