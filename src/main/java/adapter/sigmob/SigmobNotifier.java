package adapter.sigmob;

import android.app.Activity;

import com.sigmob.windad.WindAds;
import com.xyz.sdk.e.mediation.source.RequestContext;

/**
 * Sigmob server bidding: asks for a price for the slot, then sends the win or loss notice.
 */
public class SigmobNotifier {

    public static void requestBid(Activity activity, RequestContext requestContext, final SigmobBidInfo.BidCallback callback) {
        WindAds.sharedAds().requestBid(requestContext.pageType, (token, price, winNotice, lossNotice) -> {
            SigmobBidInfo info = new SigmobBidInfo();
            info.bidToken = token;
            info.ecpm = price;
            info.winNotice = winNotice;
            info.lossNotice = lossNotice;
            callback.onBidResult(info);
        });
    }

    /** The notice carries the price paid (the winning price). */
    public static void notifyWin(String winNotice, int price) {
        if (winNotice != null) {
            WindAds.sharedAds().sendNotice(winNotice + "?price=" + price);
        }
    }

    public static void notifyLoss(String lossNotice) {
        if (lossNotice != null) {
            WindAds.sharedAds().sendNotice(lossNotice);
        }
    }
}
