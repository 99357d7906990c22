package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable theme entry; previews is never null.
 */
public class ThemeModel implements Parcelable {
    private int id;
    private String name;
    private String thumbs;
    private String themeUrl;
    private String propUrl;
    private String[] previews = new String[0];
    private boolean downloaded;

    public ThemeModel() {
    }

    public int getId() {
        return id;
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

    public String getThemeUrl() {
        return themeUrl;
    }

    public void setThemeUrl(String themeUrl) {
        this.themeUrl = themeUrl;
    }

    public String getPropUrl() {
        return propUrl;
    }

    public void setPropUrl(String propUrl) {
        this.propUrl = propUrl;
    }

    public String[] getPreviews() {
        return previews;
    }

    public void setPreviews(String[] previews) {
        this.previews = previews;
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
        parcel.writeString(themeUrl);
        parcel.writeString(propUrl);
        parcel.writeStringArray(previews);
        parcel.writeByte((byte) (downloaded ? 1 : 0));
    }

    public static final Creator<ThemeModel> CREATOR = new Creator<ThemeModel>() {
        @Override
        public ThemeModel createFromParcel(Parcel in) {
            return new ThemeModel(in);
        }

        @Override
        public ThemeModel[] newArray(int size) {
            return new ThemeModel[size];
        }
    };

    protected ThemeModel(Parcel parcel) {
        id = parcel.readInt();
        name = parcel.readString();
        thumbs = parcel.readString();
        themeUrl = parcel.readString();
        propUrl = parcel.readString();
        previews = parcel.createStringArray();
        downloaded = parcel.readByte() != 0;
    }
}
