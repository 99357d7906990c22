/*
 * Carries one news category entry: two integer ids, a display name, normal and selected icon
 * strings, a link, an ad flag and four further string settings. It is Parcelable so it can travel
 * between Android components. The no-argument constructor starts every string empty and the
 * numbers and flag at zero or false. writeToParcel and the private Parcel constructor must visit
 * the eleven fields in the same fixed sequence. A field changed in only one of them shifts every
 * later read and corrupts the rebuilt object.
 */
package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsCategoryNewModel implements Parcelable {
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
     * Strings start as empty rather than null, so getters return usable values until a setter or a
     * parcel stores null.
     */
    public NewsCategoryNewModel() {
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
     * Reads back in exactly the write order: id and idx as ints, name, icon, icon_sel and link,
     * the ad byte, then video, show, recommend and native_web.
     */
    private NewsCategoryNewModel(Parcel parcel) {
        id = parcel.readInt();
        idx = parcel.readInt();
        name = parcel.readString();
        icon = parcel.readString();
        icon_sel = parcel.readString();
        link = parcel.readString();
        // The flag was written as 1 or 0; any non-zero byte is taken as true.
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
        // The boolean is stored as one byte so the constructor can read it back with readByte.
        parcel.writeByte((byte) (showAds ? 1 : 0));
        parcel.writeString(video);
        parcel.writeString(show);
        parcel.writeString(recommend);
        parcel.writeString(native_web);
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are among the written fields.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels the class. createFromParcel
     * delegates to the private constructor, and newArray builds typed arrays.
     */
    public static final Creator<NewsCategoryNewModel> CREATOR = new Creator<NewsCategoryNewModel>() {
        public NewsCategoryNewModel createFromParcel(Parcel parcel) {
            return new NewsCategoryNewModel(parcel);
        }

        public NewsCategoryNewModel[] newArray(int size) {
            return new NewsCategoryNewModel[size];
        }
    };
}
