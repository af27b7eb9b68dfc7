/*
 * Runs one of two POST calls to the shop API off the UI thread for a PayInfoEntity. With
 * "getorder" as the first argument it requests an order for the entity's cost and stores the
 * returned code, order code and callback URL on the entity; with any other argument it posts a
 * signed callback for the order code already on the entity. Results go into that shared entity,
 * and the return value only signals the outcome: an empty string when the request and parsing
 * finish, null after any Throwable, which onPostExecute routes to the listener.
 */
package com.selvaren.mobile.services;

import android.os.AsyncTask;

import com.selvaren.mobile.comm.RequestByPost;
import com.selvaren.mobile.entity.PayInfoEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.tools.MD5Util;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PayAcynService extends AsyncTask<Object, Object, Object> {
	private PayInfoEntity payinfo;
	private OnAsyncCompletionListener listener;

	public PayAcynService(PayInfoEntity payinfo) {
		this.payinfo = payinfo;
		// The listener is read once here, so the entity must already carry one when the task is
		// built.
		this.listener = payinfo.getListener();
	}

	@Override
	protected Object doInBackground(Object... args) {
		String s = null;
		try {
			// args[0] must be present; running with no arguments throws inside the try, which
			// leaves s null.
			if (args[0].toString().equals("getorder")) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("c", "Recharge"));
				params.add(new BasicNameValuePair("a", "index"));
				params.add(new BasicNameValuePair("cost", payinfo.getCost()));
				params.add(new BasicNameValuePair("cookie", payinfo.getCookie()));
				String data = RequestByPost.postDate("http://api.shop.example/api.php", params);
				JSONObject jsonObject = new JSONObject(data);

				payinfo.setCode(jsonObject.optInt("code"));
				payinfo.setOrder_code(jsonObject.optString("order_code"));
				payinfo.setCallback_url(jsonObject.optString("callback_url"));
				// s becomes non-null only after the reply parsed and every setter ran, so reaching
				// this line is what reports success.
				s = "";
			} else {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("c", "Recharge"));
				params.add(new BasicNameValuePair("a", "appCallback"));
				params.add(new BasicNameValuePair("cookie", payinfo.getCookie()));
				
				// The sign is the MD5 of "order_code=<order code>&KEY=" plus the key text, so the
				// order code must already be on the entity, as the getorder branch sets it.
				String datas = String.format("{\"order_code\":\"%s\",\"sign\": \"%s\"}", payinfo.getOrder_code(), MD5Util.MD5("order_code="+payinfo.getOrder_code()+"&KEY=SIGN_KEY_PLACEHOLDER"));
				params.add(new BasicNameValuePair("data", datas));
				String data = RequestByPost.postDate("http://api.shop.example/api.php", params);
				JSONObject jsonObject = new JSONObject(data);
				payinfo.setCode(jsonObject.optInt("code"));
				payinfo.setSign("SIGN_KEY_PLACEHOLDER");
				s = "";
			}
		} catch (Throwable e) {

		}
		return s;
	}

	@Override
	protected void onPostExecute(Object result) {

		super.onPostExecute(result);
		if (result != null) {
			listener.onPostExecute(result);
		} else {
			listener.onExecuteError(result);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		// Forwards null rather than the published values.
		listener.onProgressUpdate(null);
	}

}
