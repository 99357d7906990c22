/*
 * Carries one content item (text fields, like and chat values, ad slot settings and display flags)
 * as a Parcelable. The no-arg constructor sets every field to 0, "" or false. The Parcel
 * constructor and writeToParcel move the same fields in the same interleaved order of ints,
 * strings and byte-encoded booleans. Values such as ttllike and islike are kept as Strings, not
 * numbers or booleans, so readers must parse them. Only getTitle changes a value on the way out;
 * every other accessor returns or stores the field as is.
 */
package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AstrologyModel implements Parcelable {
    private int id, idx;
    /**
     * There are 24 string fields, all defaulting to "". None is validated, so a setter can store
     * null, which getTitle cannot handle.
     */
    private String timestamps, category, category2, title, source, thumb, image, imageDesc, article, link, ttllike, ttlchats, islike, ischats, jenisads, size, adsInternalTop, adsInternalBottom, linkAdsInternalTop, linkAdsInternalBottom, nativeWebAdsInternalTop, nativeWebAdsInternalBottom, adsAlwaysReload, mainNews;
    /**
     * Nine booleans, each written to a Parcel as one byte. beritaUtama, below, is the only int
     * field outside the head of the parcel layout.
     */
    private boolean showAds, showAdsTop, showAdsBottom, showAdmobNativeSmallTop, showAdmobNativeSmallBottom, showAdmobNativeMediumTop, showAdmobNativeMediumBottom, showUnityTop, showUnityBottom;
    private int beritaUtama;

    /**
     * Filling every string with "" means getTitle has a non-null title to work on for a freshly
     * built object.
     */
    public AstrologyModel() {
        this.id = 0;
        this.idx = 0;
        this.timestamps = "";
        this.category = "";
        this.category2 = "";
        this.title = "";
        this.source = "";
        this.thumb = "";
        this.image = "";
        this.imageDesc = "";
        this.article = "";
        this.link = "";
        this.showAds = false;
        this.ttllike = "";
        this.ttlchats = "";
        this.islike = "";
        this.ischats = "";
        this.jenisads = "";
        this.size = "";
        this.showAdsTop = false;
        this.showAdsBottom = false;
        this.adsInternalTop = "";
        this.adsInternalBottom = "";
        this.linkAdsInternalTop = "";
        this.linkAdsInternalBottom = "";
        this.nativeWebAdsInternalTop = "";
        this.nativeWebAdsInternalBottom = "";
        this.adsAlwaysReload = "";
        this.mainNews = "";
        this.beritaUtama = 0;
        this.showAdmobNativeSmallTop = false;
        this.showAdmobNativeSmallBottom = false;
        this.showAdmobNativeMediumTop = false;
        this.showAdmobNativeMediumBottom = false;
        this.showUnityTop = false;
        this.showUnityBottom = false;
    }

    /**
     * Protected, so it is visible to subclasses and the package; CREATOR calls it. Its reads must
     * match writeToParcel one for one.
     */
    protected AstrologyModel(Parcel in) {
        id = in.readInt();
        idx = in.readInt();
        timestamps = in.readString();
        category = in.readString();
        category2 = in.readString();
        title = in.readString();
        source = in.readString();
        thumb = in.readString();
        image = in.readString();
        imageDesc = in.readString();
        article = in.readString();
        link = in.readString();
        // Booleans come back as byte != 0, so 1, or any other nonzero byte, reads as true.
        showAds = in.readByte() != 0;
        ttllike = in.readString();
        ttlchats = in.readString();
        islike = in.readString();
        ischats = in.readString();
        jenisads = in.readString();
        size = in.readString();
        showAdsTop = in.readByte() != 0;
        showAdsBottom = in.readByte() != 0;
        adsInternalTop = in.readString();
        adsInternalBottom = in.readString();
        linkAdsInternalTop = in.readString();
        linkAdsInternalBottom = in.readString();
        nativeWebAdsInternalTop = in.readString();
        nativeWebAdsInternalBottom = in.readString();
        adsAlwaysReload = in.readString();
        mainNews = in.readString();
        // beritaUtama sits between mainNews and the six ad-network flags. Reading it with the
        // wrong type, or skipping it, would misplace all six flags.
        beritaUtama = in.readInt();
        showAdmobNativeSmallTop = in.readByte() != 0;
        showAdmobNativeSmallBottom = in.readByte() != 0;
        showAdmobNativeMediumTop = in.readByte() != 0;
        showAdmobNativeMediumBottom = in.readByte() != 0;
        showUnityTop = in.readByte() != 0;
        showUnityBottom = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(idx);
        dest.writeString(timestamps);
        dest.writeString(category);
        dest.writeString(category2);
        dest.writeString(title);
        dest.writeString(source);
        dest.writeString(thumb);
        dest.writeString(image);
        dest.writeString(imageDesc);
        dest.writeString(article);
        dest.writeString(link);
        // true is written as 1 and false as 0, which matches the != 0 test on read.
        dest.writeByte((byte) (showAds ? 1 : 0));
        dest.writeString(ttllike);
        dest.writeString(ttlchats);
        dest.writeString(islike);
        dest.writeString(ischats);
        dest.writeString(jenisads);
        dest.writeString(size);
        dest.writeByte((byte) (showAdsTop ? 1 : 0));
        dest.writeByte((byte) (showAdsBottom ? 1 : 0));
        dest.writeString(adsInternalTop);
        dest.writeString(adsInternalBottom);
        dest.writeString(linkAdsInternalTop);
        dest.writeString(linkAdsInternalBottom);
        dest.writeString(nativeWebAdsInternalTop);
        dest.writeString(nativeWebAdsInternalBottom);
        dest.writeString(adsAlwaysReload);
        dest.writeString(mainNews);
        dest.writeInt(beritaUtama);
        dest.writeByte((byte) (showAdmobNativeSmallTop ? 1 : 0));
        dest.writeByte((byte) (showAdmobNativeSmallBottom ? 1 : 0));
        dest.writeByte((byte) (showAdmobNativeMediumTop ? 1 : 0));
        dest.writeByte((byte) (showAdmobNativeMediumBottom ? 1 : 0));
        dest.writeByte((byte) (showUnityTop ? 1 : 0));
        dest.writeByte((byte) (showUnityBottom ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name. createFromParcel hands the Parcel to the protected
     * constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<AstrologyModel> CREATOR = new Creator<AstrologyModel>() {
        @Override
        public AstrologyModel createFromParcel(Parcel in) {
            return new AstrologyModel(in);
        }

        @Override
        public AstrologyModel[] newArray(int size) {
            return new AstrologyModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getTimestamps() {
        return timestamps;
    }

    public void setTimestamps(String timestamps) {
        this.timestamps = timestamps;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory2() {
        return category2;
    }

    public void setCategory2(String category2) {
        this.category2 = category2;
    }

    public String getTitle() {
        // Removes every backslash, so a stored title Don\'t comes back as Don't. The field itself
        // keeps the backslashes, so those are what writeToParcel sends. A null title throws
        // NullPointerException here.
        String replaceTitle = this.title.replace("\\", "");
        return replaceTitle;
    }

    /**
     * Stored raw; backslashes are stripped only when the title is read through getTitle.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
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

    /**
     * ttllike and the three values after it are strings, so parse them before doing arithmetic or
     * tests, and expect "" when nothing was set.
     */
    public String getTtllike() {
        return ttllike;
    }

    public void setTtllike(String ttllike) {
        this.ttllike = ttllike;
    }

    public String getTtlchats() {
        return ttlchats;
    }

    public void setTtlchats(String ttlchats) {
        this.ttlchats = ttlchats;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getIschats() {
        return ischats;
    }

    public void setIschats(String ischats) {
        this.ischats = ischats;
    }

    public String getJenisAds() {
        return jenisads;
    }

    public void setJenisAds(String jenisads) {
        this.jenisads = jenisads;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * showAdsTop and showAdsBottom are kept apart from showAds; no accessor here links them or
     * derives one from another.
     */
    public boolean isShowAdsTop() {
        return showAdsTop;
    }

    public void setShowAdsTop(boolean showAdsTop) {
        this.showAdsTop = showAdsTop;
    }

    public boolean isShowAdsBottom() {
        return showAdsBottom;
    }

    public void setShowAdsBottom(boolean showAdsBottom) {
        this.showAdsBottom = showAdsBottom;
    }

    /**
     * The Top and Bottom values of adsInternal, linkAdsInternal and nativeWebAdsInternal are
     * independent strings; nothing in the model keeps a Top value and its Bottom value in step.
     */
    public String getAdsInternalTop() {
        return adsInternalTop;
    }

    public void setAdsInternalTop(String adsInternalTop) {
        this.adsInternalTop = adsInternalTop;
    }

    public String getAdsInternalBottom() {
        return adsInternalBottom;
    }

    public void setAdsInternalBottom(String adsInternalBottom) {
        this.adsInternalBottom = adsInternalBottom;
    }

    public String getLinkAdsInternalTop() {
        return linkAdsInternalTop;
    }

    public void setLinkAdsInternalTop(String linkAdsInternalTop) {
        this.linkAdsInternalTop = linkAdsInternalTop;
    }

    public String getLinkAdsInternalBottom() {
        return linkAdsInternalBottom;
    }

    public void setLinkAdsInternalBottom(String linkAdsInternalBottom) {
        this.linkAdsInternalBottom = linkAdsInternalBottom;
    }

    public String getNativeWebAdsInternalTop() {
        return nativeWebAdsInternalTop;
    }

    public void setNativeWebAdsInternalTop(String nativeWebAdsInternalTop) {
        this.nativeWebAdsInternalTop = nativeWebAdsInternalTop;
    }

    public String getNativeWebAdsInternalBottom() {
        return nativeWebAdsInternalBottom;
    }

    public void setNativeWebAdsInternalBottom(String nativeWebAdsInternalBottom) {
        this.nativeWebAdsInternalBottom = nativeWebAdsInternalBottom;
    }

    /**
     * A string, unlike the boolean show flags, so any test on it compares text.
     */
    public String getAdsAlwaysReload() {
        return adsAlwaysReload;
    }

    public void setAdsAlwaysReload(String adsAlwaysReload) {
        this.adsAlwaysReload = adsAlwaysReload;
    }

    public String getMainNews() {
        return mainNews;
    }

    public void setMainNews(String mainNews) {
        this.mainNews = mainNews;
    }

    /**
     * beritaUtama is an int while mainNews is a string, and the class derives neither from the
     * other.
     */
    public int getBeritaUtama() {
        return beritaUtama;
    }

    public void setBeritaUtama(int beritaUtama) {
        this.beritaUtama = beritaUtama;
    }

    /**
     * The six Admob and Unity flags default to false and are the last six bytes of the parcel
     * layout, in the order their accessors appear here.
     */
    public boolean isShowAdmobNativeSmallTop() {
        return showAdmobNativeSmallTop;
    }

    public void setShowAdmobNativeSmallTop(boolean showAdmobNativeSmallTop) {
        this.showAdmobNativeSmallTop = showAdmobNativeSmallTop;
    }

    public boolean isShowAdmobNativeSmallBottom() {
        return showAdmobNativeSmallBottom;
    }

    public void setShowAdmobNativeSmallBottom(boolean showAdmobNativeSmallBottom) {
        this.showAdmobNativeSmallBottom = showAdmobNativeSmallBottom;
    }

    public boolean isShowAdmobNativeMediumTop() {
        return showAdmobNativeMediumTop;
    }

    public void setShowAdmobNativeMediumTop(boolean showAdmobNativeMediumTop) {
        this.showAdmobNativeMediumTop = showAdmobNativeMediumTop;
    }

    public boolean isShowAdmobNativeMediumBottom() {
        return showAdmobNativeMediumBottom;
    }

    public void setShowAdmobNativeMediumBottom(boolean showAdmobNativeMediumBottom) {
        this.showAdmobNativeMediumBottom = showAdmobNativeMediumBottom;
    }

    public boolean isShowUnityTop() {
        return showUnityTop;
    }

    public void setShowUnityTop(boolean showUnityTop) {
        this.showUnityTop = showUnityTop;
    }

    public boolean isShowUnityBottom() {
        return showUnityBottom;
    }

    public void setShowUnityBottom(boolean showUnityBottom) {
        this.showUnityBottom = showUnityBottom;
    }
}
