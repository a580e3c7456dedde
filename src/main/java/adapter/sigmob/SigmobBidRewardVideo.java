/*
 * Reward video counterpart of the bid interstitial: it holds a bid result until a
 * WindBiddingRewardedAd is attached, then plays that ad and reports win and loss through the bid's
 * notices.
 */
package adapter.sigmob;

import android.app.Activity;

import com.sigmob.windad.bidding.WindBiddingRewardedAd;
import com.xyz.sdk.e.mediation.source.RequestContext;

public class SigmobBidRewardVideo extends SigmobRewardVideoMaterial {

    public SigmobBidInfo bidInfo;

    public WindBiddingRewardedAd biddingAd;

    public SigmobBidRewardVideo(SigmobBidInfo bidInfo) {
        super(null);
        this.bidInfo = bidInfo;
    }

    @Override
    public void setRequestContext(RequestContext requestContext) {
        super.setRequestContext(requestContext);
        // Flags the context as bidding and attaches the bid info, so a load made with this context
        // can use the bid's token.
        requestContext.isBidding = true;
        requestContext.requestTracker = bidInfo;
    }

    @Override
    public boolean isBidPriceMaterial() {
        return this.biddingAd == null;
    }

    @Override
    public boolean isAllowRemove() {
        return true;
    }


    @Override
    public String lossNotificationWrapper(int winPrice, int lossReason, String ADNID) {
        SigmobNotifier.notifyLoss(bidInfo.lossNotice);
        // The loss notice is sent first; the returned text is the winning price, e.g. 300 becomes
        // "300".
        return "" + winPrice;
    }

    @Override
    public void winNotificationWrapper(int ecpm, int winECPMLevel) {
        SigmobNotifier.notifyWin(bidInfo.winNotice, ecpm);
    }

    @Override
    public void playVideo(Activity activity) {
        // Without a loaded ad, playing does nothing and the exposure count stays unchanged.
        if (biddingAd != null) {
            increaseExposedCount();
            biddingAd.show(activity, null);
        }
    }

    @Override
    public String getECPMLevel() {
        return "" + bidInfo.ecpm;
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

}
