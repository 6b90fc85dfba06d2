// Stand-in for the Pangle ad service (not reachable here): the dislike callback of a served ad;
// the stand-in serves none.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
