package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable font entry.
 */
public class FontModel implements Parcelable {
    private int id;
    private String name;
    private String thumbs;
    private String fontUrl;
    private String propUrl;
    private boolean downloaded;

    public FontModel() {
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

    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

    public String getPropUrl() {
        return propUrl;
    }

    public void setPropUrl(String propUrl) {
        this.propUrl = propUrl;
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
        parcel.writeString(thumbs);
        parcel.writeString(fontUrl);
        parcel.writeString(propUrl);
        parcel.writeByte((byte) (downloaded ? 1 : 0));
    }

    public static final Creator<FontModel> CREATOR = new Creator<FontModel>() {
        @Override
        public FontModel createFromParcel(Parcel in) {
            return new FontModel(in);
        }

        @Override
        public FontModel[] newArray(int size) {
            return new FontModel[size];
        }
    };

    protected FontModel(Parcel parcel) {
        id = parcel.readInt();
        name = parcel.readString();
        thumbs = parcel.readString();
        fontUrl = parcel.readString();
        propUrl = parcel.readString();
        downloaded = parcel.readByte() != 0;
    }
}
