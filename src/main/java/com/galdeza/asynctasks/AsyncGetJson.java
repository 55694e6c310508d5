/*
 * Fetches a JSON object from a URL off the main thread and hands it to the creating Context, which
 * must implement OnAsyncTaskFinished or the constructor throws ClassCastException. A progress
 * dialog shows during the load unless stringId is -1. The result arrives with the caller's
 * requestId and from values, so one listener can tell requests apart.
 */
package com.galdeza.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.galdeza.interfaces.OnAsyncTaskFinished;
import com.galdeza.utils.HttpHelper;

import org.json.JSONObject;

public class AsyncGetJson extends AsyncTask<Void, Void, JSONObject> {
	String tag = "AsyncGet";
	String url;
	int from;

	OnAsyncTaskFinished listener;
	Context context;
	ProgressDialog dialog;
	int requestId;

	int stringId;

	public AsyncGetJson(Context context, String url, int stringId,
			int requestId, int from) {
		super();
		this.url = url;
		this.from = from;
		this.context = context;
		this.stringId = stringId;
		this.requestId = requestId;

		dialog = new ProgressDialog(context);
		listener = (OnAsyncTaskFinished) context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (stringId != -1) {
			dialog.setMessage(context.getResources().getString(stringId));
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return HttpHelper.loadJSON(context, url);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		super.onPostExecute(json);

		// Exceptions from dismissing the dialog or from the listener are printed and swallowed, so
		// the references below are still cleared.
		try {
			if (dialog.isShowing())
				dialog.dismiss();
			listener.onAsyncTaskFinished(json, requestId, from);
		} catch (Exception e) {
			e.printStackTrace();
		}
		listener = null;
		dialog = null;
	}
}
