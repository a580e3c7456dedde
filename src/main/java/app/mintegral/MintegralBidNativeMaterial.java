/*
 * Wraps a Mintegral bid result as a material in two forms: price-only, built from a BidResponsed
 * alone, and loaded, which also holds the MBBidNativeHandler used to show it. A price-only
 * material reports its price and sends win or loss notices, while the display methods here fall
 * back to -1, null, false or no action. Through setRequestContext it writes the bid back into the
 * request, so the next load through a Mintegral source takes its token branch.
 */
package app.mintegral;

import app.sdk.core.MediaBindOptions;
import app.sdk.core.MediaConfig;
import app.sdkinfo.MediationUtils;

import android.view.View;

import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.FJMediaView;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;
import com.xyz.sdk.e.mediation.source.RequestContext;

import java.util.List;

public class MintegralBidNativeMaterial extends MintegralNativeMaterial {

    public MBBidNativeHandler bidHandler;
    public BidResponsed bidResponse;

    /**
     * super(null) leaves nativeHandler unset; this material shows through bidHandler instead.
     */
    public MintegralBidNativeMaterial(BidResponsed bidResponse) {
        super(null);
        this.bidResponse = bidResponse;
    }

    public MintegralBidNativeMaterial(MBBidNativeHandler handler, BidResponsed bidResponse) {
        this(bidResponse);
        bidHandler = handler;
        // Both inherited counters go up by one for each loaded material; the price-only
        // constructor leaves them unchanged.
        sendBiddingWinCount++;
        sendBiddingLossCount++;
    }

    @Override
    public boolean isDownload() {
        return bidHandler == null ? false : super.isDownload();
    }

    @Override
    public String getECPMLevel() {
        // The eCPM level is the bid price as MediationUtils.priceInCents formats it from the
        // response.
        return MediationUtils.priceInCents(bidResponse);
    }

    @Override
    public void winNotificationWrapper(int secondPrice, int winner) {
        // Both arguments are ignored; the win notice goes out with the core app context.
        bidResponse.sendWinNotice(CoreShadow.getInstance().getContext());
    }

    @Override
    public String lossNotificationWrapper(int winPrice, int reason, String adnId) {
        // The rival's winning price picks the loss code, which is sent to Mintegral and also
        // returned as its numeric code in text.
        BidLossCode lossCode = MediationUtils.bidLossCode(winPrice);
        bidResponse.sendLossNotice(CoreShadow.getInstance().getContext(), lossCode);
        return lossCode.getCurrentCode() + "";
    }

    @Override
    public boolean isAllowRemove() {
        return true;
    }

    @Override
    public int getMaterialType() {
        return bidHandler == null ? -1 : super.getMaterialType();
    }

    @Override
    public List<Image> getImageList() {
        return bidHandler == null ? null : super.getImageList();
    }

    @Override
    public void setRequestContext(RequestContext requestContext) {
        super.setRequestContext(requestContext);
        // These two writes make the next load for this request take the isBidding branch and load
        // from bidResponse's token.
        requestContext.isBidding = true;
        requestContext.bidResponse = bidResponse;
    }

    @Override
    public void bindMediaView(FJMediaView container, MediaConfig data, MediaBindOptions options) {
        if (bidHandler == null) {
            return;
        }
        super.bindMediaView(container, data, options);
    }

    @Override
    public boolean isBidPriceMaterial() {
        return bidHandler == null;
    }

    @Override
    public View bindView(View clickContainer, List<View> originImageViews, List<View> contentListViews, List<View> excludeViews, View rejectionView, IMaterialInteractionListener interactionListener) {
        // Only a loaded material registers views, using the campaign set by MintegralNativeSource;
        // a price-only one returns the container unchanged.
        if (bidHandler != null) {
            setInteractionListener(new EmbeddedMaterialListener(this, interactionListener));
            originImageViews.addAll(excludeViews);
            bidHandler.registerView(clickContainer, originImageViews, campaign);
        }
        return clickContainer;
    }
}
