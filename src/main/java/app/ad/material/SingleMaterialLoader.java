/*
 * Loads native materials for one request context and hands the first result to a LoadCallback.
 * load reports the batch request, picks a loader from AdSlotManager by the context's expose count
 * and starts it with the core context. MaterialLoadListener then writes reporting fields into the
 * shared RequestContext, reports the outcome and calls the callback, which receives null on
 * failure.
 */
package app.ad.material;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.source.IInnerMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;

import app.sdk.core.loader.MaterialLoader;
import app.report.AdReporter;
import app.report.DownloadReporter;
import app.ad.splash.AdSlotManager;

import java.util.List;

public class SingleMaterialLoader<T extends IMaterial> {

    public RequestContext requestContext;
    public LoadCallback callback;

    public SingleMaterialLoader(RequestContext requestContext, LoadCallback callback) {
        this.requestContext = requestContext;
        this.callback = callback;
    }

    public void load() {
        AdReporter.reportBatchSingle(requestContext);
        // The expose count on the context decides which native source serves this request.
        MaterialLoader loader = AdSlotManager.getInstance().getNativeSource(requestContext.exposeCount);
        MaterialLoadListener listener = new MaterialLoadListener(callback, requestContext);
        loader.load(CoreShadow.getInstance().getContext(), requestContext, listener);
    }

    public interface LoadCallback<T extends IMaterial>{

        /**
         * Receives the first loaded material, or null when loading failed.
         */
        void onLoaded(T material);
    }

    public static class MaterialLoadListener<T extends IMaterial> implements app.sdk.core.loader.LoadCallback<T> {

        public LoadCallback callback;
        public RequestContext requestContext;

        public MaterialLoadListener(LoadCallback callback, RequestContext requestContext) {
            this.callback = callback;
            this.requestContext = requestContext;
        }

        @Override
        public void onError(LoadMaterialError loadMaterialError) {
            // On failure the context's size fields are reused for reporting: width 0 for no
            // materials, height for the error code, and dspId for the error message; the callback
            // runs after the report.
            requestContext.expireTime=System.currentTimeMillis();
            requestContext.width = 0;
            requestContext.height=loadMaterialError.getCode();
            requestContext.dspId =loadMaterialError.getMessage();
            requestContext.adSlotId="0";
            AdReporter.reportBatchShow(requestContext,null);
            callback.onLoaded(null);
        }

        @Override
        public void onSuccess(List<T> list) {
            // Only the first material is passed on, while the whole list is reported.
            T material = list.get(0);
            final IInnerMaterial ext = (IInnerMaterial) material;
            // A downloadable material gets one DownloadReporter registered both as its report
            // listener and as its download listener.
            if (ext.isDownload()) {
                final DownloadReporter downloadReporter = new DownloadReporter(ext);
                ext.setReportDownloadListener(downloadReporter);
                ext.registerDownloadListener(downloadReporter);
            }
            requestContext.expireTime = System.currentTimeMillis();
            // Records how many materials arrived, for example 3 for a list of three.
            requestContext.width = list.size();
            requestContext.adSlotId = "0";


            final String slotType = ext.getECPMLevel();
            requestContext.adSlotType = ext.getAdPlayableType();
            // Append a comma and cut at the last one, so a null level becomes "null"
            String realStyle = slotType + ",";
            if (realStyle.length() > 0 && realStyle.contains(",")) {
                requestContext.slotType = realStyle.substring(0, realStyle.lastIndexOf(","));
            }
            // The context is set on the material before the report and the callback, so the
            // receiver gets a material already carrying it.
            ext.setRequestContext(requestContext);
            AdReporter.reportBatchShow(requestContext, list);
            callback.onLoaded(material);
        }
    }
}
