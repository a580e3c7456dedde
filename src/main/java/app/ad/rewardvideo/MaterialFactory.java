/*
 * Builds the ad info that backs reward video materials: a JuheAdInfo with its type set to 2.
 */
package app.ad.rewardvideo;

import app.ad.api.AdMaterial;
import mediation.juhe.JuheAdInfo;

public class MaterialFactory {
    
    public static AdMaterial create() {
        AdMaterial adMaterial = new JuheAdInfo();
        adMaterial.setType(2);
        return adMaterial;
    }
}
