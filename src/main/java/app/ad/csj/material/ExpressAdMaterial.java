/*
 * Wraps one express banner object so the mediation layer can show it, dismiss it and report bids
 * on it. Either show overload wires the SDK's render, click, show and dislike callbacks to the
 * InteractionListener stored on this material, then calls render. A successful render places the
 * view in an activity window or in a container. The weak references saved by show tell dismiss
 * where to remove the view from; dismiss then destroys the express object and reports the close.
 */
package app.ad.csj.material;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ad.material.BannerMaterial;
import app.ad.api.InteractionListener;
import app.sdkinfo.MediationUtils;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfDislike;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.utils.IUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ExpressAdMaterial extends BannerMaterial {

    public TTNtExpressObject expressObject; // 1个广告对应1个该对象
    /**
     * Held weakly, so this material does not keep the activity from being collected; dismiss
     * checks this field before containerRef.
     */
    public WeakReference<Activity> activityRef; // 通过Activity展示时，记录activity引用
    public WeakReference<ViewGroup> containerRef; // 通过ViewGroup展示时，记录容器引用

    /**
     * The base class receives the fields that ExpressMaterialFactory extracts from this same
     * express object.
     */
    public ExpressAdMaterial(TTNtExpressObject expressObject) {
        super(ExpressMaterialFactory.create(expressObject));
        this.expressObject = expressObject;
    }

    @Override
    public void dismiss() {
        // The activity path wins whenever activityRef is set, even if the activity has been
        // collected and get() returns null; containerRef is used only when no activity show
        // happened.
        if (activityRef != null) {
            removeFromWindow(activityRef.get());
        } else {
            if (containerRef != null) {
                clearChildren(containerRef.get());
            }
        }
        // The express object is destroyed on every dismiss, whichever path removed the view, and
        // onAdClose follows only when show has set a listener.
        expressObject.destroy();
        InteractionListener listener = getInteractionListener();
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public String getECPMLevel() {
        Map<String, Object> map = expressObject.getMediaExtraInfo();
        // Concatenation turns the price into text, for example 150 becomes "150"; a map without a
        // price key gives the text "null", while a missing map gives null.
        return map != null ? "" + map.get("price") : null;
    }

    @Override
    public String lossNotificationWrapper(final int reason, int winBid, String winType) {
        // The status code, scaled price and platform code are all derived from the same reason by
        // MediationUtils and passed to the SDK's loss call; the status code is also returned as
        // text.
        String bidFail = MediationUtils.bidStatusCode(reason);
        Double winBidD = MediationUtils.scalePrice(reason,winBid);
        String adn = MediationUtils.shortPlatformCode(reason,winType);
        expressObject.loss(winBidD,bidFail, adn);
        return "" + bidFail;
    }

    @Override
    public void winNotificationWrapper(int ecpm, int secBidP) {
        // The winning eCPM is stored on the material before the SDK is told of the win as a
        // double.
        this.setFirstEcpm(ecpm);
        expressObject.win((double) ecpm);
    }

    @Override
    public void show(final Activity activity, final int gravity, final int xOffset, final int yOffset,
                     final boolean visible, final IMaterialInteractionListener listener) {
        // The caller's listener is wrapped in BannerMaterialListener and stored on the material;
        // every SDK callback below reads it back through getInteractionListener.
        setInteractionListener(new BannerMaterialListener(this, listener));
        // The exposure count rises as soon as show is called, before rendering succeeds or the SDK
        // reports a show.
        increaseExposedCount();  // 修改曝光数量
        activityRef = new WeakReference<>(activity);
        expressObject.setSlideIntervalTime(5000);
        expressObject.setExpressInteractionListener(new TTNtExpressObject.ExpressNtInteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Rendering completes later through this callback, so the activity is checked
                // again here; an activity that is no longer alive gets no window view.
                if (activity != null && CM.use(IUtils.class).isActivityAlive(activity)) {
                    showInWindow(activity, view, gravity, xOffset, yOffset, visible);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int i) {

            }

            @Override
            public void onClicked(View view, int i) {
                InteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onShow(View view, int i) {
                InteractionListener listener = getInteractionListener();
                if (listener != null) {
                    // The need-show-reported state is reset before onAdShow is forwarded, and only
                    // when a listener exists.
                    resetNeedShowReported();
                    listener.onAdShow();
                }
            }
        });

        expressObject.setDislikeCallback(activity, // dislike弹窗
                new TTVfDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        InteractionListener listener = getInteractionListener();
                        if (listener != null) {
                            listener.onDislikeSelect();
                        }
                        // Choosing a dislike reason notifies the listener and then dismisses,
                        // which also destroys the express object.
                        dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });

        // Render comes last, so the interaction and dislike callbacks above are already attached
        // when the SDK reports render and show results.
        expressObject.render();
    }

    @Override
    public void show(final ViewGroup container, final IMaterialInteractionListener listener) {
        setInteractionListener(new BannerMaterialListener(this, listener));
        increaseExposedCount();  // 修改曝光数量
        expressObject.setSlideIntervalTime(5000);
        // Recorded so dismiss can clear this container when no activity show has set activityRef.
        containerRef = new WeakReference<>(container);
        // 绑定广告关键事件的回调
        expressObject.setExpressInteractionListener(new TTNtExpressObject.ExpressNtInteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // There is no liveness check on this path: the rendered view replaces the
                // container's content whenever rendering succeeds.
                replaceChild(container, view);
            }

            @Override
            public void onRenderFail(View view, String msg, int i) {

            }

            @Override
            public void onClicked(View view, int i) {
                InteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onShow(View view, int i) {
                InteractionListener listener = getInteractionListener();
                if (listener != null) {
                    resetNeedShowReported();
                    listener.onAdShow();
                }
            }
        });

        // The dislike callback takes an Activity, so it is attached only when the container's
        // context is one.
        if (container.getContext() instanceof Activity) {
            // 设置DislikeIcon监听
            expressObject.setDislikeCallback((Activity) container.getContext(),
                    // dislike弹窗
                    new TTVfDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            InteractionListener listener = getInteractionListener();
                            if (listener != null) {
                                listener.onDislikeSelect();
                            }
                            dismiss();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });
        }
        expressObject.render();
    }
}
