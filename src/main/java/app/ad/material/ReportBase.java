/*
 * Builds an encoded report string for one ad request from its RequestContext. fromContext copies
 * the page type, game type, source name and bidding price and maps the ad-type token to a numeric
 * code. toString formats these five values into a template and passes the text through the encrypt
 * function's ep.
 */
package app.ad.material;

import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.Locale;

public class ReportBase {
    public String pageType;
    public String gameType;
    public int adTypeCode;
    public String sourceName;
    public String biddingPrice;    //竞价价格

    /**
     * The values are read from the context fields as they are stored, so for example the page type
     * comes from ctx.sdkVersion and the type token from ctx.bidToken.
     */
    public static String fromContext(RequestContext ctx) {
        ReportBase jf = new ReportBase();
        jf.pageType = ctx.sdkVersion;
        jf.gameType = ctx.creativeId;
        jf.sourceName = ctx.dspName;
        jf.biddingPrice = CM.use(IStringUtils.class).string(ctx.biddingprice);
        jf.adTypeCode = typeCodeOf(ctx.bidToken);
        return jf.toString();
    }

    @Override
    public String toString() {
        // The format template is obtained by passing the stored string to dr. Null text fields
        // become notNull values before formatting.
        return CM.use(IEncryptFunction.class).ep(String.format(Locale.CHINA, CM.use(IEncryptFunction.class).dr("@004Ysm1oJC7GwQZdZXjGsX5XD4IbF9lYHOjXEtZmHxZi3mIopC7GwQZdZXjo3X5XNO5zHCDbJmKXEtZmHxZi3mZfFCWfF7NGpmLzeQZdZXjGsm6"),
                CM.use(IStringUtils.class).notNull(pageType),
                CM.use(IStringUtils.class).notNull(gameType),
                adTypeCode,
                CM.use(IStringUtils.class).notNull(sourceName),
                CM.use(IStringUtils.class).notNull(biddingPrice)
        ));
    }

    /**
     * Known tokens map to 1 through 7 (for example "banner" gives 6 and "interstitial_full_video"
     * gives 7); any other token, including null, gives 0.
     */
    public static int typeCodeOf(String bidToken) { // bidToken存放的是type
        if ("feed".equals(bidToken)) {
            return 1;
        } else if ("splash".equals(bidToken)) {
            return 2;
        } else if ("reward_video".equals(bidToken)) {
            return 3;
        } else if ("interstitial".equals(bidToken)) {
            return 4;
        } else if ("interstitial_full_video".equals(bidToken)) {
            return 7;
        } else if ("draw_video_feed".equals(bidToken)) {
            return 5;
        } else if ("banner".equals(bidToken)) {
            return 6;
        }
        return 0;
    }
}
