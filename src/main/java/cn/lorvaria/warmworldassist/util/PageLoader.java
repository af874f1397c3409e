/*
 * Starts one JSON request for a screen and, from its outcome, settles the screen's loading and
 * no-result views. The constructor shows the loading view, then queues the request on the
 * application's shared queue with this object as both listeners. When offline it takes the error
 * path at once instead. Subclasses only implement show, which runs when an answer arrives.
 */
package cn.lorvaria.warmworldassist.util;

import android.content.Context;
import android.view.View;

import cn.lorvaria.warmworldassist.MainApplication;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the answer a screen shows. The loading view is hidden when it is done, and the
 * no-result view shown when offline, when the server fails, or when the answer has nothing to
 * show.
 */
public abstract class PageLoader implements Response.Listener<JSONObject>, Response.ErrorListener {
	private final View loading;
	private final View noResult;

	public PageLoader(Context context, String url, View loading, View noResult) {
		this.loading = loading;
		this.noResult = noResult;
		loading.setVisibility(View.VISIBLE);
		noResult.setVisibility(View.GONE);
		if (NetTool.isConnecting(context)) {
			// Passing this twice routes a success to onResponse and a failure to onErrorResponse.
			MainApplication.queue.add(new JsonObjectRequest(url, null, this, this));
		} else {
			// This runs synchronously inside the constructor, so both view fields must already be
			// assigned above it.
			onErrorResponse(null);
		}
	}

	/** Shows the answer; false when it holds nothing to show. */
	protected abstract boolean show(JSONObject response) throws JSONException;

	@Override
	public void onResponse(JSONObject response) {
		boolean shown;
		try {
			shown = show(response);
		} catch (JSONException e) {
			shown = false;
		}
		loading.setVisibility(View.GONE);
		noResult.setVisibility(shown ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		loading.setVisibility(View.GONE);
		noResult.setVisibility(View.VISIBLE);
	}
}
