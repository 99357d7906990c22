/*
 * Carries one live-score category entry: two integer ids, a display name, icon and selected-icon
 * strings, a link, an ad flag and four further string settings. It is moved between Android
 * components as a Parcelable. The default constructor gives every string an empty value and the
 * numbers and flag zero or false. The Parcel constructor restores whatever writeToParcel wrote,
 * nulls included. Both Parcel methods walk the eleven fields in one fixed sequence, so any field
 * added, removed or moved must change in both places together, or every later field is read from
 * the wrong position.
 */
package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LivescoreCategoryNewModel implements Parcelable {
    private int id;
    private int idx;
    private String name;
    private String icon;
    private String icon_sel;
    private String link;
    private boolean showAds;
    private String video;
    private String show;
    private String recommend;
    private  String native_web;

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

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon_sel() {
        return icon_sel;
    }

    public void setIcon_sel(String icon_sel) {
        this.icon_sel = icon_sel;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getNative_web() {
        return native_web;
    }

    public void setNative_web(String native_web) {
        this.native_web = native_web;
    }

    /**
     * Empty strings rather than nulls let the getters be used without a null check, until a setter
     * or a parcel stores null.
     */
    public LivescoreCategoryNewModel() {
        id = 0;
        idx = 0;
        name = "";
        icon = "";
        icon_sel = "";
        link = "";
        showAds = false;
        video = "";
        show = "";
        recommend = "";
        native_web = "";
    }

    /**
     * Mirrors writeToParcel exactly: two ints, four strings, one byte for the ad flag, then four
     * more strings.
     */
    private LivescoreCategoryNewModel(Parcel parcel) {
        id = parcel.readInt();
        idx = parcel.readInt();
        name = parcel.readString();
        icon = parcel.readString();
        icon_sel = parcel.readString();
        link = parcel.readString();
        // Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
        showAds = parcel.readByte() != 0;
        video = parcel.readString();
        show = parcel.readString();
        recommend = parcel.readString();
        native_web = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(idx);
        parcel.writeString(name);
        parcel.writeString(icon);
        parcel.writeString(icon_sel);
        parcel.writeString(link);
        // Parcel has no boolean writer used here, so the flag goes out as a single byte, 1 for
        // true and 0 for false.
        parcel.writeByte((byte) (showAds ? 1 : 0));
        parcel.writeString(video);
        parcel.writeString(show);
        parcel.writeString(recommend);
        parcel.writeString(native_web);
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened data holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances. newArray supplies
     * correctly typed arrays when an array of entries is unparcelled.
     */
    public static final Creator<LivescoreCategoryNewModel> CREATOR = new Creator<LivescoreCategoryNewModel>() {
        public LivescoreCategoryNewModel createFromParcel(Parcel parcel) {
            return new LivescoreCategoryNewModel(parcel);
        }

        public LivescoreCategoryNewModel[] newArray(int size) {
            return new LivescoreCategoryNewModel[size];
        }
    };
}
