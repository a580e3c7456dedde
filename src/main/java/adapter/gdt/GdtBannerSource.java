/*
 * Loads one GDT banner for the top activity and returns it as a GdtBannerAd. load posts to the
 * front of the main-thread queue, checks the activity, builds a UnifiedBannerView with a listener
 * and stores the view in a per-load BannerHolder before calling loadAD. When the ad arrives, the
 * listener wraps the view in a GdtBannerAd, keeps it in the same holder and passes it to the
 * callback. Later exposure, close and click events reach that wrapper through the holder. Unlike
 * the Funeng sources, it keeps no record of used placement IDs.
 */
package adapter.gdt;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.ArrayList;
import java.util.List;

public class GdtBannerSource implements MaterialLoader<GdtBannerAd> {

    @Override
    public void load(final Context context,
                     final RequestContext requestContext,
                     final LoadCallback<GdtBannerAd> callback) {
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // The banner view is built on the activity that is on top when the Runnable runs,
                // not when load was called.
                final Activity activity = CM.use(IActivityLifecycleObservable.class).topActivity();
                if (activity == null || !CM.use(IUtils.class).isActivityAlive(activity)) {
                    if (callback != null) {
                        LoadMaterialError error = new LoadMaterialError(-1,
                                "activity not alive");
                        callback.onError(error);
                    }
                    return;
                }
                // One holder per load links the view, created now, and its wrapper, created on
                // receipt, to the listener that needs both.
                final BannerHolder holder = new BannerHolder();

                UnifiedBannerView bannerView = new UnifiedBannerView(activity,
                        requestContext.pageType,
                        new UnifiedBannerADListener() {
                            @Override
                            public void onNoAD(AdError adError) {
                                // A null AdError becomes the message "unknown"; otherwise the
                                // SDK's own message is passed on with code -1.
                                String message = "";
                                if (adError == null) {
                                    message = "unknown";
                                } else {
                                    message = adError.getErrorMsg();
                                }
                                LoadMaterialError error = new LoadMaterialError(-1, message);
                                callback.onError(error);
                            }

                            @Override
                            public void onADReceive() {
                                // The holder is filled before loadAD starts; the else branch
                                // reports "unknown" when a receipt finds no stored view.
                                if (BannerHolder.getBanner(holder) != null) {
                                    List<GdtBannerAd> banners = new ArrayList<>(1);
                                    GdtBannerAd fengNiaoBannerAd = createBannerOnMain(
                                            GdtBannerSource.this,
                                            BannerHolder.getBanner(holder), requestContext);
                                    // Stored before onSuccess so events that follow delivery reach
                                    // this wrapper.
                                    BannerHolder.setBannerAd(holder, fengNiaoBannerAd);
                                    // Always a one-element list.
                                    banners.add(fengNiaoBannerAd);
                                    callback.onSuccess(banners);
                                } else {
                                    LoadMaterialError error = new LoadMaterialError(-1, "unknown");
                                    callback.onError(error);
                                }
                            }

                            @Override
                            public void onADExposure() {
                                // Events that arrive before onADReceive find no wrapper and are
                                // dropped.
                                if (BannerHolder.getBannerAd(holder) != null) {
                                    BannerHolder.getBannerAd(holder).notifyShow();
                                }
                            }

                            @Override
                            public void onADClosed() {
                                if (BannerHolder.getBannerAd(holder) != null) {
                                    BannerHolder.getBannerAd(holder).notifyClose();
                                }
                            }

                            @Override
                            public void onADClicked() {
                                if (BannerHolder.getBannerAd(holder) != null) {
                                    BannerHolder.getBannerAd(holder).notifyClick();
                                }
                            }

                            @Override
                            public void onADLeftApplication() {

                            }
                        });

                // This must come before loadAD so that onADReceive can find the view.
                BannerHolder.setBanner(holder, bannerView);

                // disable auto refresh
                bannerView.setRefresh(0);
                // Loading starts only after the listener, holder and refresh setting are in place.
                bannerView.loadAD();

            }
        });
    }

    /**
     * Static accessors take the holder explicitly; the setters return the value just stored.
     */
    public static class BannerHolder {
        public UnifiedBannerView banner;
        public GdtBannerAd bannerAd;

        public static UnifiedBannerView getBanner(BannerHolder holder) {
            return holder.banner;
        }

        public static UnifiedBannerView setBanner(BannerHolder holder,
                                                  UnifiedBannerView banner) {
            holder.banner = banner;
            return holder.banner;
        }

        public static GdtBannerAd getBannerAd(BannerHolder holder) {
            return holder.bannerAd;
        }

        public static GdtBannerAd setBannerAd(BannerHolder holder, GdtBannerAd bannerAd) {
            holder.bannerAd = bannerAd;
            return holder.bannerAd;
        }
    }

    private GdtBannerAd createBanner(UnifiedBannerView bannerView, RequestContext requestContext) {
        return new GdtBannerAd(bannerView);
    }

    /**
     * Static entry point that forwards to the private createBanner, which builds the wrapper from
     * the view alone.
     */
    public static GdtBannerAd createBannerOnMain(
            final GdtBannerSource iSource,
            final UnifiedBannerView bannerView,
            final RequestContext requestContext
    ) {
        return iSource.createBanner(bannerView, requestContext);
    }
}
