/*
 * Subclasses JadCustomController and obtains an IDeviceUtils instance once, when each controller
 * is constructed.
 */
package mediation.jingdong;

import com.jd.ad.sdk.widget.JadCustomController;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.utils.IDeviceUtils;

public class JingdongDeviceController extends JadCustomController {

    public IDeviceUtils deviceUtils = CM.use(IDeviceUtils.class);
}
