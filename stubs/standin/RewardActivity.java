// Shared part of the CSJ, GDT, Juhe and Baidu reward stand-ins, and the ad activity of a full-screen ad shown from a non-activity context (PlainAds.show): the SDK's own ad activity (a subclass bears the SDK's name); it shows the ad and ends when the person closes it.
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class RewardActivity extends Activity {
    private static PlainAd pending;

    /** Starts type (declared in the manifest) from context to show ad; its 关闭 closes the ad and the activity. A used ad answers its onUsed. */
    public static void open(Context context, Class<? extends RewardActivity> type, PlainAd ad) {
        if (ad.used()) return;
        pending = ad;
        context.startActivity(new Intent(context, type).addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainAd ad = pending;
        pending = null;
        ad.show(this);
        // closing the ad takes its view off the screen
        ad.getAdView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                finish();
            }
        });
    }
}
