/*
 * Carries one bid result: the token used to load the won ad, the win and loss notices, and the
 * ecpm.
 */
package adapter.sigmob;

public class SigmobBidInfo {

    public String bidToken;
    public String winNotice;
    public String lossNotice;

    public int ecpm;

    public interface BidCallback {
        void onBidResult(SigmobBidInfo bidResult);
    }

}
