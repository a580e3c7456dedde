/*
 * Keeps one ext string for ad polling: it is loaded from shared preferences when the singleton is
 * built and replaced by requestExtInfo, which sends encrypted location and source parameters to a
 * link from ILinksProvider. On a decryptable reply with code "1" and a data.ext field, the new
 * value is stored both in memory and under KEY_ADV_POLLING_EXT in preferences. The listener's
 * onComplete is called on each path, including a bad URL, a network error and a parse failure, so
 * callers can chain work after it whatever the outcome.
 */
package com.xyz.sdk.e.mediation.config;

import android.content.Context;

import app.sdk.core.network.retry.RetryPolicy;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.IFullCustomParams;
import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.network.request.StringRequest;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.Map;

import org.json.JSONObject;

public class FJPollingExtHelper {

  public IStringUtils mStringUtils;
  public IEncryptFunction mEncryptFunction;
  public ISPUtils mSPUtils;
  public ICommonParams mCommonParams;
  public Context mContext;
  public IPresetParams mPresetParams;

  public String ext;

  /**
   * Reads the cached ext at construction; it stays null until a first successful request if
   * nothing was saved.
   */
  public FJPollingExtHelper() {
    mStringUtils = CM.use(IStringUtils.class);
    mEncryptFunction = CM.use(IEncryptFunction.class);
    mSPUtils = CM.use(ISPUtils.class);
    mCommonParams = CM.use(ICommonParams.class);
    mContext = CoreShadow.getInstance().getContext();
    mPresetParams = CM.use(IPresetParams.class);

    ext = mSPUtils.getString(mContext, "KEY_ADV_POLLING_EXT", null);
  }

  /**
   * The holder class defers building the singleton until getInstance first touches it.
   */
  public static class InstanceHolder {

    public static FJPollingExtHelper instance = new FJPollingExtHelper();

    public static FJPollingExtHelper get() {
      return instance;
    }
  }

  public static FJPollingExtHelper getInstance() {
    return InstanceHolder.get();
  }

  public String getExt() {
    return ext;
  }

  public void requestExtInfo(final CompleteListener listener) {
    String extInfoUrl = CM.use(ILinksProvider.class).extInfoUrl(mContext);
    if (!mStringUtils.isHttpUrl(extInfoUrl)) {
      // 生成poll url 失败
      listener.onComplete();
      return;
    }
    StringRequest req = new StringRequest(1, extInfoUrl,
        new Response.Callback<String>() {
          @Override
          public void onErrorResponse(Response<String> response) {
            listener.onComplete();
          }

          @Override
          public void onResponse(Response<String> response) {
            // Any failure in decrypting or parsing is caught and logged, so the old ext is kept
            // and onComplete still runs.
            try {
              String body = response.body;
              if (mEncryptFunction != null) {
                body = mEncryptFunction.decrypt(body);
              }

              JSONObject json = new JSONObject(body);
              // Only code "1" with a data object holding ext updates the value; an empty ext
              // string is still saved.
              if ("1".equals(json.optString("code"))) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                  if (data.has("ext")) {
                    FJPollingExtHelper.this.ext = data.optString("ext");
                    mSPUtils.putString(mContext, "KEY_ADV_POLLING_EXT", FJPollingExtHelper.this.ext);
                  }
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            listener.onComplete();
          }
        }) {
      @Override
      public Map<String, String> getParams() {
        String lat = mStringUtils.string(mPresetParams.lat());
        String lng = mStringUtils.string(mPresetParams.lng());
        String srcplat = mPresetParams.srcplat();
        String srcqid = mPresetParams.srcqid();
        Map<String, String> params = mCommonParams.commonParamMap();
        params.put("lat", mStringUtils.notNull(lat));
        params.put("lng", mStringUtils.notNull(lng));
        params.put("srcplat", mStringUtils.notNull(srcplat));
        params.put("srcqid", mStringUtils.notNull(srcqid));
        params.put("userflag", mStringUtils.notNull(CM.use(IFullCustomParams.class).userflag()));
        if (mEncryptFunction != null) {
          params = mEncryptFunction.encryptParams(params);
        }
        return params;
      }
    };
    req.setRetryPolicy(new RetryPolicy() {
      @Override
      public int getTimeout() {
        return 2000; // 总超时时间为 2000
      }
    });
    RequestQueue queue = RequestQueue.getInstance(mContext);
    queue.enqueue(req);

  }

  public interface CompleteListener {

    void onComplete();
  }
}
