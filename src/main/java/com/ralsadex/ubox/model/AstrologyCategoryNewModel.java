/*
 * Holds one category entry (two ints, eight strings and an ads flag) and lets it pass between
 * Android components as a Parcelable. The no-arg constructor fills every string with "", so a
 * fresh object returns no null strings. The Parcel constructor and writeToParcel must walk the
 * fields in the same order for a copy to come back intact.
 */
package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AstrologyCategoryNewModel implements Parcelable {

    private int id, idx;
    private String name, icon, icon_sel, link, video, show, recommend, native_web;
    private boolean showAds;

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
     * Defaults are zeros, false and empty strings. A caller that sets only some fields still reads
     * back no nulls, unless a setter stored null.
     */
    public AstrologyCategoryNewModel() {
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
     * Private, and reached only through CREATOR. It reads fields in exactly the order
     * writeToParcel writes them. showAds is one byte, so any nonzero byte reads as true.
     */
    private AstrologyCategoryNewModel(Parcel in) {
        id = in.readInt();
        idx = in.readInt();
        name = in.readString();
        icon = in.readString();
        icon_sel = in.readString();
        link = in.readString();
        showAds = in.readByte() != 0;
        video = in.readString();
        show = in.readString();
        recommend = in.readString();
        native_web = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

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
     * Android looks up this public static field by name to rebuild instances from a Parcel;
     * newArray allocates typed arrays of the requested size.
     */
    public static final Creator<AstrologyCategoryNewModel> CREATOR = new Creator<AstrologyCategoryNewModel>() {
        @Override
        public AstrologyCategoryNewModel createFromParcel(Parcel in) {
            return new AstrologyCategoryNewModel(in);
        }

        @Override
        public AstrologyCategoryNewModel[] newArray(int size) {
            return new AstrologyCategoryNewModel[size];
        }
    };
}
