package app.mintegral;

import com.xyz.sdk.e.source.common.FullScreenInterstitialMaterial;

/**
 * A loaded Mintegral interstitial or interstitial video; show runs the handler's show, and the
 * loader's SDK listener forwards the events here.
 */
public class MintegralInterstitialMaterial extends FullScreenInterstitialMaterial {

    public Runnable showAction;

    public MintegralInterstitialMaterial(Runnable showAction) {
        super(new MintegralAdInfo());
        this.showAction = showAction;
        shower = activity -> showAction.run();
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    public void onShown() {
        notifyShow();
    }

    public void onClicked() {
        notifyClick();
    }

    public void onClosed() {
        notifyClose();
    }
}
