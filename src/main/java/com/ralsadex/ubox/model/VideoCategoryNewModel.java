/*
 * Holds one video category record (ids, name, icons, link, an ads flag and several string
 * settings) and moves it between Android components as a Parcelable. The no-argument constructor
 * fills strings with "" and numbers with 0. writeToParcel and the private Parcel constructor,
 * reached through CREATOR, must list the eleven fields in the same order.
 */
package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoCategoryNewModel implements Parcelable {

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
    private String native_web;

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
     * Every String starts as "" and showAds as false, so a default instance never parcels a null
     * string.
     */
    public VideoCategoryNewModel() {
        this.id = 0;
        this.idx = 0;
        this.name = "";
        this.icon = "";
        this.icon_sel = "";
        this.link = "";
        this.showAds = false;
        this.video = "";
        this.show = "";
        this.recommend = "";
        this.native_web = "";
    }

    /**
     * Being private, it is called only by CREATOR within this class. It reads two ints, four
     * strings, one flag byte and four more strings, mirroring writeToParcel.
     */
    private VideoCategoryNewModel(Parcel in) {
        id = in.readInt();
        idx = in.readInt();
        name = in.readString();
        icon = in.readString();
        icon_sel = in.readString();
        link = in.readString();
        // A non-zero byte means true, and writeToParcel emits 1 or 0.
        showAds = in.readByte() != 0;
        video = in.readString();
        show = in.readString();
        recommend = in.readString();
        native_web = in.readString();
    }

    /**
     * Writes the fields in declaration order and ignores flags. For example, a default instance
     * yields 0, 0, four empty strings, byte 0 and four more empty strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(idx);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(icon_sel);
        dest.writeString(link);
        dest.writeByte((byte) (showAds ? 1 : 0));
        dest.writeString(video);
        dest.writeString(show);
        dest.writeString(recommend);
        dest.writeString(native_web);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this factory by the name CREATOR, and newArray returns a null-filled array of
     * the given size.
     */
    public static final Creator<VideoCategoryNewModel> CREATOR = new Creator<VideoCategoryNewModel>() {
        @Override
        public VideoCategoryNewModel createFromParcel(Parcel in) {
            return new VideoCategoryNewModel(in);
        }

        @Override
        public VideoCategoryNewModel[] newArray(int size) {
            return new VideoCategoryNewModel[size];
        }
    };
}
