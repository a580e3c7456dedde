package com.rallero.business.indulge;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmantiaddiction.interfaces.IAntiAddictionCallback;

/**
 * Forwards each non-null message from the anti-addiction SDK to IndulgeManager and remembers its
 * status as lastStatus.
 */
public class AntiAddictionCallback implements IAntiAddictionCallback {

    String lastStatus = "";

    @Override
    public void onMessage(AntiAddictionMsg msg) {

        if (msg == null) {
            return;
        }

        // 比较结果未被使用
        String.valueOf(lastStatus).equals(msg.getStatus());

        // The message is stored first so that showPendingDialog decides using this new message.
        IndulgeManager.getInstance().updateMessage(msg);
        IndulgeManager.getInstance().showPendingDialog();
        lastStatus = msg.getStatus();

    }
}
