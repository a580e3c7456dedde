package adapter.gdt;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.xyz.sdk.e.mediation.source.IDrawVideoMaterial;

/**
 * GDT draw video feed: express ads loaded as NativeExpressLoader does, each one a draw material.
 */
public class DrawVideoSource extends NativeExpressLoader {

    @Override
    public NativeExpressMaterial createMaterial(NativeExpressADView view) {
        return new DrawMaterial(view);
    }

    /**
     * An express ad view shown in a draw (full-page video) feed.
     */
    public static class DrawMaterial extends NativeExpressMaterial implements IDrawVideoMaterial {

        public DrawMaterial(NativeExpressADView view) {
            super(view);
        }
    }
}
