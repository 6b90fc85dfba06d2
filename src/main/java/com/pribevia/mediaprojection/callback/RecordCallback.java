package com.pribevia.mediaprojection.callback;

import java.io.File;

/**
 * Every method is a no-op by default, so subclasses override only the events they need.
 */
public abstract class RecordCallback {

    /**
     * Called when a recording request cannot be served or the recorder reports an error.
     */
    public void onFail() {
    }

    /**
     * Called once recording has started.
     */
    public void onStart() {
    }

    /**
     * save path
     * @param file save file
     */
    public void onSaved(File file) {
    }
}
