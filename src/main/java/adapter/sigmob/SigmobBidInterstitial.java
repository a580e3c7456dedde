/*
 * Interstitial material built from a bid result rather than a loaded ad. It only carries the bid's
 * price and notices until the loader sets biddingAd, and from then on show plays that ad. Its
 * setRequestContext marks a context as bidding and attaches the bid info, which the loader's
 * bidding branch reads back to load by token.
 */
package adapter.sigmob;

import android.app.Activity;

import com.sigmob.windad.bidding.WindBiddingInterstitialAd;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.mediation.source.RequestContext;

public class SigmobBidInterstitial extends SigmobInterstitialMaterial {

    public SigmobBidInfo bidInfo;

    public WindBiddingInterstitialAd biddingAd;
    public IInterstitialListener listener2;

    public SigmobBidInterstitial(SigmobBidInfo bidInfo) {
        super(null);
        this.bidInfo = bidInfo;
    }

    @Override
    public void setRequestContext(RequestContext requestContext) {
        super.setRequestContext(requestContext);
        requestContext.isBidding = true;
        // SigmobInterstitialLoader.bidInterstitial checks isBidding and reads requestTracker for
        // the bid token, so both must be set here.
        requestContext.requestTracker = bidInfo;
    }

    @Override
    public boolean isBidPriceMaterial() {
        // True while only the bid price is known and no ad has been loaded for it yet.
        return this.biddingAd == null;
    }

    @Override
    public boolean isAllowRemove() {
        return true;
    }


    @Override
    public String lossNotificationWrapper(int winPrice, int lossReason, String ADNID) {
        SigmobNotifier.notifyLoss(bidInfo.lossNotice);
        // Sends the loss notice, then reports the winning price back as text, e.g. 250 gives
        // "250".
        return "" + winPrice;
    }

    @Override
    public void winNotificationWrapper(int ecpm, int winECPMLevel) {
        SigmobNotifier.notifyWin(bidInfo.winNotice, ecpm);
    }

    @Override
    public void show(Activity activity, IInterstitialListener l) {
        this.listener = l;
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
