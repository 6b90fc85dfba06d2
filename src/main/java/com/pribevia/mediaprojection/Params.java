/*
 * Holds one recording's settings and carries them across a Parcel. MediaProjectionService reads
 * width, height, fps, orientationDegree and codeRatio, plus only the sign of ratio, when it
 * configures a recorder. The Parcel constructor reads the six ints in the same order that
 * writeToParcel writes them, so the two must change together.
 */
package com.pribevia.mediaprojection;

import android.os.Parcel;
import android.os.Parcelable;

public class Params implements Parcelable {

    /**
     * Frame-rate choices; setFps accepts any int and nothing here checks it against this list.
     */
    public static final int[] FPS_ARY = {24, 25, 30, 50, 60};

    public static final Creator<Params> CREATOR = new Creator<Params>() {
        @Override
        public Params createFromParcel(Parcel in) {
            return new Params(in);
        }

        @Override
        public Params[] newArray(int size) {
            return new Params[size];
        }
    };

    /**
     * Any non-negative ratio makes the service clamp the requested size to the display, and a
     * negative one makes it use the display size.
     */
    private int ratio = 2;
    /**
     * The service multiplies this by width and height to get the bitrate, e.g. 5 × 720 × 1280 =
     * 4,608,000 bits per second.
     */
    private int codeRatio = 5;
    private int fps = 24;
    private int orientationDegree;
    /**
     * Width and height stay 0 until setSize, the setters or the full constructor assign them.
     */
    private int width;
    private int height;

    public Params() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, or fields land in the wrong places.
     */
    protected Params(Parcel in) {
        ratio = in.readInt();
        codeRatio = in.readInt();
        fps = in.readInt();
        orientationDegree = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public int getCodeRatio() {
        return codeRatio;
    }

    public void setCodeRatio(int codeRatio) {
        this.codeRatio = codeRatio;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getOrientationDegree() {
        return orientationDegree;
    }

    public void setOrientationDegree(int orientationDegree) {
        this.orientationDegree = orientationDegree;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    /**
     * Maps a size index to portrait dimensions: 0 gives 480x720, 1 gives 720x1280 and 2 gives
     * 1080x1920; any other value, negatives included, falls back to 720x1280.
     */
    public void setSize(int progress) {
        if (progress == 0) {
            width = 480;
            height = 720;
        } else if (progress == 1) {
            width = 720;
            height = 1280;
        } else if (progress == 2) {
            width = 1080;
            height = 1920;
        } else {
            width = 720;
            height = 1280;
        }
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ratio);
        dest.writeInt(codeRatio);
        dest.writeInt(fps);
        dest.writeInt(orientationDegree);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public Params(int ratio, int codeRatio, int fps, int orientationDegree, int width, int height) {
        this.ratio = ratio;
        this.codeRatio = codeRatio;
        this.fps = fps;
        this.orientationDegree = orientationDegree;
        this.width = width;
        this.height = height;
    }
}
