// Stand-in for the CSJ SDK dislike dialog (com.bykv.vk.openvk.TTVfDislike): closing an express ad reports a dislike selection.
package com.bykv.vk.openvk;

public interface TTVfDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
