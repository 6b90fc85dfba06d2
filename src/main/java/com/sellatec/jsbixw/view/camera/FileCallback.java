/*
 * Receives the recorded video file from CameraCore.stopRecord.
 */
package com.sellatec.jsbixw.view.camera;

import java.io.File;

public interface FileCallback {

    void onData(File file);
}
