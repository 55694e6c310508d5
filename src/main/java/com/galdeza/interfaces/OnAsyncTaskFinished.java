/*
 * Callback receiving a loaded JSON object together with the request and origin ids the caller
 * supplied.
 */
package com.galdeza.interfaces;

import org.json.JSONObject;

public interface OnAsyncTaskFinished {
	void onAsyncTaskFinished(JSONObject json, int requestId, int from);
}
