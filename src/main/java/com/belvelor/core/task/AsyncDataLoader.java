/*
 * Fetches a text response off the main thread and delivers it to a LoadCallback with a
 * caller-chosen request id. execute takes the URL, the request id and an optional JSONObject;
 * fetchData builds the request URL with ApiClient.buildUrl and returns HttpHelper.fetch's result.
 * onPreExecute may show a non-cancelable spinner, which onPostExecute dismisses before calling the
 * callback. Fetch failures become codes 1 to 5 sent to a shared static handler, and the task
 * result is then null. The context field is static, so each new instance replaces the one stored
 * by the last.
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
public final class AsyncDataLoader extends AsyncTask {
	private static Context context;
	private ProgressDialog progressDialog;
	private String url;
	private int requestId;
	private JSONObject params;
	private boolean showDialog = true;
	private String msg = "正在加载数据...";
	private LoadCallback callback = null;
	/**
	 * Created once at class initialization and shared by all instances; it receives only the what
	 * codes from reportError.
	 */
	static Handler handler = new LoaderHandler();

	public AsyncDataLoader(Context context, LoadCallback callback) {
		AsyncDataLoader.context = context;
		this.callback = callback;
	}

	public AsyncDataLoader(Context context, LoadCallback callback, String msg) {
		AsyncDataLoader.context = context;
		this.msg = msg;
		this.callback = callback;
	}

	/**
	 * The byte value is ignored; choosing this overload is what turns the dialog off.
	 */
	public AsyncDataLoader(Context context, LoadCallback callback,
			byte noDialog) {
		AsyncDataLoader.context = context;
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
			progressDialog.dismiss();
		}
		// A null reply, from a failed fetch or from null params, skips the callback, so such
		// failures are seen only by the handler.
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

	private void reportError(Integer... codes) {
		super.onProgressUpdate(codes);
		// Sends the first code as the message's what; a code outside 1 to 5 sends nothing.
		// fetchData calls this directly on the background thread.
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
			if (params.length > 0) {
				this.url = (String) params[0];
			}
			if (params.length >= 2) {
				// Parsed through toString, so Integer 5 and "5" both give 5; a non-numeric value
				// throws here, outside the try, and gets no error code.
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
