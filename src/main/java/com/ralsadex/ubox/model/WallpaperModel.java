package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wallpaper entry; fname is the file name it is saved under.
 */
public class WallpaperModel implements Parcelable {
    private int id;
    private String name;
    private String fname;
    private String thumbUrl;
    private String fileUrl;
    private boolean downloaded;

    public WallpaperModel() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(fname);
        parcel.writeString(thumbUrl);
        parcel.writeString(fileUrl);
        parcel.writeByte((byte) (downloaded ? 1 : 0));
    }

    public static final Creator<WallpaperModel> CREATOR = new Creator<WallpaperModel>() {
        @Override
        public WallpaperModel createFromParcel(Parcel in) {
            return new WallpaperModel(in);
        }

        @Override
        public WallpaperModel[] newArray(int size) {
            return new WallpaperModel[size];
        }
    };

    protected WallpaperModel(Parcel parcel) {
        id = parcel.readInt();
        name = parcel.readString();
        fname = parcel.readString();
        thumbUrl = parcel.readString();
        fileUrl = parcel.readString();
        downloaded = parcel.readByte() != 0;
    }
}
