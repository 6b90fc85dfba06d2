/*
 * Receives the JPEG bytes that CameraCore.takePicture delivers.
 */
package com.sellatec.jsbixw.view.camera;

public interface ImageCallback {

    void onData(byte[] bytes);
}
