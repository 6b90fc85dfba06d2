/*
 * Carries a file name, a file id and a cover string through an Android Parcel. writeToParcel and
 * the Parcel constructor must use the same field order (fileName, fileId, cover), and CREATOR
 * connects them when instances are unparcelled.
 */
package com.sample.app.util.oss;

import android.os.Parcel;
import android.os.Parcelable;

public class OssFile implements Parcelable {
    private String fileName;
    private String fileId;
    private String cover;

    public OssFile() {
    }

    public String getCover() {
        return cover;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileName);
        dest.writeString(this.fileId);
        dest.writeString(this.cover);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them; swapping either side would
     * put values into the wrong fields.
     */
    protected OssFile(Parcel in) {
        this.fileName = in.readString();
        this.fileId = in.readString();
        this.cover = in.readString();
    }

    /**
     * The platform uses this static field to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<OssFile> CREATOR = new Parcelable.Creator<OssFile>() {
        @Override
        public OssFile createFromParcel(Parcel source) {
            return new OssFile(source);
        }

        @Override
        public OssFile[] newArray(int size) {
            return new OssFile[size];
        }
    };
}
