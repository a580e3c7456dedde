/*
 * Posts form parameters once through HttpHelper without retry, passes the reply through
 * Encoder.encodeString, parses it as JSON and hands the result to a typed ResponseCallback. A
 * "code" of "0" delivers the "data" field, either as raw text or deserialized into the callback's
 * responseType. Any other code calls onError with that code and the message. The requesting flag
 * makes an instance ignore new calls until the current one answers, so callers that need
 * overlapping requests use separate instances.
 */
package com.rallero.business.common.model;

import com.rallero.business.AppContext;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.util.LogUtil2;
import com.rallero.lib.common.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求
 */
public class NetworkModel {

	/**
	 * Set before posting and cleared first thing in both HTTP outcomes; while it is true, request
	 * returns without ever invoking the new callback.
	 */
	private boolean requesting = false;
	private boolean active = true;

	public NetworkModel() {
	}

	public <T> void request(final String url, final Map<String, String> params, final ResponseCallback<T> callback) {
		if (requesting) {
			return;
		}
		requesting = true;

		active = true;

		HttpHelper.postParamsNoRetry(url, params, new com.rallero.business.network.ResponseCallback() {
			@Override
			public void onSuccess(final String response) {
				requesting = false;

				// A null reply or an inactive model is reported as onError with an empty code and
				// message, without parsing.
				if (response == null || callback == null || !active) {
					if (callback != null) {
						callback.onError("", "");
					}

					return;
				}

				try {
					String resultData = Encoder.encodeString(response);

					JSONObject jsonObject = new JSONObject(resultData);

					if (AppContext.isReady()) {
						LogUtil2.debugWithTag("CommonModel",
								"url=" + url
										+ "\nmap=" + JsonUtils.toJson(params)
										+ "\nresult=" + resultData);
					}

					String resultCode = jsonObject.optString("code");

					if ("0".equals(resultCode)) { // 成功
						T data;
						String dataString = jsonObject.optString("data");
						// Compared by identity, so only a callback declared as
						// ResponseCallback<String> gets the data field's text unparsed, for
						// example "{\"id\":1}" as a string rather than an object.
						if (callback.responseType == String.class) {// 如果返回结果希望是string，则不解析
							data = (T) dataString;
						} else {
							data = (T) JsonUtils.fromJson(dataString, callback.responseType);
						}
						callback.onSuccess(data);
					} else { // 错误
						// The isNull check turns a JSON null message into "" instead of the text
						// that optString would return for it.
						String errorMessage = jsonObject.isNull("message") ? "" : jsonObject.optString("message");

						callback.onError(resultCode, errorMessage);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.onError("", "");
				}

			}

			@Override
			public void onFailure(String errorMessage) {
				// The HTTP layer's message is not forwarded; the callback always gets an empty
				// code and message here.
				requesting = false;
				if (callback != null && active) {
					callback.onError("", "");
				}
			}
		});

	}
}
