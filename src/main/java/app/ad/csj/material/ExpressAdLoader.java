package app.ad.csj.material;

import android.content.Context;
import android.view.View;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.csj.CSJLoadMaterialError;
import com.xyz.sdk.e.utils.IDensityUtils;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

/**
 * 穿山甲 Express 广告请求器
 */
public class ExpressAdLoader implements MaterialLoader<ToutiaoExpressMaterial> {

    public IDensityUtils densityUtils = CM.use(IDensityUtils.class);

    /**
     * Requests one express ad and renders it before reporting. The callback gets materials only
     * from onRenderSuccess, an empty list when the load returns no ads, and gets a failure from a
     * load error or a render error.
     */
    @Override
    public void load(Context context, RequestContext requestContext, LoadCallback<ToutiaoExpressMaterial> callback) {
        TTVfNative mTTAdNative = TTVfSdk.getVfManager().createVfNative(context);

        // The slot code id is read from requestContext.pageType.
        String slotId = requestContext.pageType;

        int adCount = requestContext.showSource;
        // The accepted express size arrives in pixels through clickCount and maxCount and is
        // converted to dp before the slot is built.
        float expressViewWidth = densityUtils.px2dp(context, requestContext.clickCount);
        float expressViewHeight = densityUtils.px2dp(context, requestContext.maxCount);

        // Both branches ask for a single ad whatever showSource holds. The first branch applies
        // only to non-preload requests while the stored KEY_ADV_DROP_OPEN flag is true (default
        // false), and it also passes priority as the load sequence and sourceChannel as the prime
        // rit.
        VfSlot adSlot;

        // 只请求一条广告并渲染
        if (!requestContext.isPreload && CM.use(ISPUtils.class).getBoolean(CoreShadow.getInstance().getContext(), "KEY_ADV_DROP_OPEN", false)) {
            adSlot = new VfSlot.Builder()
                    .setCodeId(slotId)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .setImageAcceptedSize(640, 320)
                    .setAdloadSeq(requestContext.priority)
                    .setPrimeRit(requestContext.sourceChannel)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        } else {
            adSlot = new VfSlot.Builder()
                    .setCodeId(slotId)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .setImageAcceptedSize(640, 320)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }

        mTTAdNative.loadNtExpressVn(adSlot, new ExpressLoadListener(this, callback, requestContext));
    }

    /**
     * Wraps every returned ad with the same rendered view and drops those whose material type is
     * -1. Null or empty input gives null, while input where every ad is dropped gives an empty
     * list.
     */
    private List<ToutiaoExpressMaterial> buildMaterials(RequestContext context, List<TTNtExpressObject> ads, View bindView) {
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        List<ToutiaoExpressMaterial> list = new ArrayList<>(ads.size());

        for (TTNtExpressObject ad : ads) {
            ToutiaoExpressMaterial material = new ToutiaoExpressMaterial(ad, bindView);

            if (material.getMaterialType() != -1) {
                list.add(material);
            }
        }

        return list;
    }

    private class ExpressLoadListener implements TTVfNative.NtExpressVfListener {

        final ExpressAdLoader loader;
        final LoadCallback callback;
        final RequestContext context;

        ExpressLoadListener(ExpressAdLoader loader, LoadCallback callback, RequestContext context) {
            this.loader = loader;
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void onError(int code, String message) {
            LoadMaterialError error = new LoadMaterialError(code, message, new CSJLoadMaterialError(code, message));
            callback.onError(error);
        }

        @Override
        public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
            if (ads == null || ads.isEmpty()) {
                callback.onSuccess(new ArrayList<>());
                return;
            }
            // Only the first ad gets a render listener and is rendered, but its listener still
            // carries the whole list on to buildMaterials.
            TTNtExpressObject ad = ads.get(0);
            ad.setExpressInteractionListener(new ExpressRenderListener(this, ads));
            ad.render();
        }

        private class ExpressRenderListener implements TTNtExpressObject.ExpressNtInteractionListener {

            final ExpressLoadListener listener;
            final List<TTNtExpressObject> ads;

            ExpressRenderListener(ExpressLoadListener listener, List<TTNtExpressObject> ads) {
                this.listener = listener;
                this.ads = ads;
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                LoadMaterialError error = new LoadMaterialError(code, message, new CSJLoadMaterialError(code, message));
                this.listener.callback.onError(error);
            }

            @Override
            public void onRenderSuccess(View v, float width, float height) {
                // The list goes to onSuccess as built, so it can be empty when every ad had
                // material type -1.
                List list = listener.loader.buildMaterials(listener.context, ads, v);
                this.listener.callback.onSuccess(list);
            }

            @Override
            public void onShow(View view, int type) {
                // nothing
            }

            @Override
            public void onClicked(View v, int type) {
                // nothing
            }
        }
    }
}
