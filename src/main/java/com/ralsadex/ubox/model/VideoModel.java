/*
 * Holds one item's text, link, image and ad-placement settings as a mutable bean that can be
 * passed between Android components as a Parcel. The no-argument constructor starts every String
 * at "" and every number or flag at 0 or false. The Parcel constructor and writeToParcel move the
 * same 36 fields in one fixed order. CREATOR rebuilds an instance by calling the Parcel
 * constructor, which must read fields in exactly the order writeToParcel wrote them. Getters and
 * setters pass values through unchanged, except getTitle, which strips backslashes.
 */
package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model : Video
 */
public class VideoModel implements Parcelable{
    /**
     * Fields are declared in the order that writeToParcel writes them and the Parcel constructor
     * reads them. Adding, removing or moving a field means changing both methods together, or
     * every later field is read from the wrong position.
     */
    private int id;
    private int idx;
    private String timestamps;
    private String category;
    private String category2;
    private String title;
    private String source;
    private String thumb;
    private String image;
    private String imageDesc;
    private String article;
    private String link;
    private boolean showAds;
    private String ttllike;
    private String ttlchats;
    private String islike;
    private String ischats;
    private String jenisads;
    private String size;
    private boolean showAdsTop;
    private boolean showAdsBottom;
    private String adsInternalTop;
    private String adsInternalBottom;
    private String linkAdsInternalTop;
    private String linkAdsInternalBottom;
    private String nativeWebAdsInternalTop;
    private String nativeWebAdsInternalBottom;
    private String adsAlwaysReload;
    private String mainNews;
    private int beritaUtama;
    private boolean showAdmobNativeSmallTop;
    private boolean showAdmobNativeSmallBottom;
    private boolean showAdmobNativeMediumTop;
    private boolean showAdmobNativeMediumBottom;
    private boolean showUnityTop;
    private boolean showUnityBottom;


    /**
     * Strings start as "" rather than null, so callers such as getTitle can use them without null
     * checks until a setter or a Parcel stores null.
     */
    public VideoModel() {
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
     * Rebuilds an instance from data written by writeToParcel. A Parcel is read in sequence with
     * no field names, so each read must match the type and position of its write. Swapping the
     * readString calls for title and source would silently exchange their values. Reading an int
     * where a String was written would shift every field after it.
     */
    protected VideoModel(Parcel in) {
        id = in.readInt();
        idx = in.readInt();
        // readString gives back null when null was written, so a String that was set to null
        // before parceling stays null here instead of returning to the constructor's "".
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
        // Each flag travels as one byte, and any nonzero byte reads back as true.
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
        // The only int read after the two leading ones; it must stay at this position to match the
        // writeInt in writeToParcel.
        beritaUtama = in.readInt();
        showAdmobNativeSmallTop = in.readByte() != 0;
        showAdmobNativeSmallBottom = in.readByte() != 0;
        showAdmobNativeMediumTop = in.readByte() != 0;
        showAdmobNativeMediumBottom = in.readByte() != 0;
        showUnityTop = in.readByte() != 0;
        showUnityBottom = in.readByte() != 0;
    }

    /**
     * The Parcelable contract needs a static field named CREATOR, which the platform looks up to
     * turn Parcel data back into VideoModel objects.
     */
    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which holds the field-reading order.
            return new VideoModel(in);
        }

        @Override
        public VideoModel[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new VideoModel[size];
        }
    };

    /**
     * Returning 0 reports that no file descriptors are among the flattened values; every field is
     * written as an int, a String or a byte.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens all fields in declaration order and ignores flags. Any change here must be matched
     * in the Parcel constructor, or unparceled objects get shifted values.
     */
    @Override
    public void writeToParcel(Parcel s, int flags) {
        s.writeInt(id);
        s.writeInt(idx);
        // writeString accepts null and records it as null, so the reader gets null back instead of
        // failing.
        s.writeString(timestamps);
        s.writeString(category);
        s.writeString(category2);
        s.writeString(title);
        s.writeString(source);
        s.writeString(thumb);
        s.writeString(image);
        s.writeString(imageDesc);
        s.writeString(article);
        s.writeString(link);
        // Converts the flag to one byte, 1 for true and 0 for false, the form the Parcel
        // constructor tests with != 0.
        s.writeByte((byte) (showAds ? 1 : 0));
        s.writeString(ttllike);
        s.writeString(ttlchats);
        s.writeString(islike);
        s.writeString(ischats);
        s.writeString(jenisads);
        s.writeString(size);
        s.writeByte((byte) (showAdsTop ? 1 : 0));
        s.writeByte((byte) (showAdsBottom ? 1 : 0));
        s.writeString(adsInternalTop);
        s.writeString(adsInternalBottom);
        s.writeString(linkAdsInternalTop);
        s.writeString(linkAdsInternalBottom);
        s.writeString(nativeWebAdsInternalTop);
        s.writeString(nativeWebAdsInternalBottom);
        s.writeString(adsAlwaysReload);
        s.writeString(mainNews);
        // Written with writeInt to match the readInt at the same position in the Parcel
        // constructor.
        s.writeInt(beritaUtama);
        // The six trailing flags are written in the same order the Parcel constructor reads them
        // back.
        s.writeByte((byte) (showAdmobNativeSmallTop ? 1 : 0));
        s.writeByte((byte) (showAdmobNativeSmallBottom ? 1 : 0));
        s.writeByte((byte) (showAdmobNativeMediumTop ? 1 : 0));
        s.writeByte((byte) (showAdmobNativeMediumBottom ? 1 : 0));
        s.writeByte((byte) (showUnityTop ? 1 : 0));
        s.writeByte((byte) (showUnityBottom ? 1 : 0));
    }

    public int getId() {
        return id;
    }

    /**
     * Like every setter here, stores the value as given with no range, null or format checks.
     */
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
        // Removes every backslash from the stored title before returning it. A stored It\'s comes
        // back as It's, and A\\B comes back as AB. The field keeps its backslashes, so the Parcel
        // carries the raw form. title must be non-null here because replace is called on it.
        return title.replace("\\","");
    }

    public void setTitle(String title) {
        // Stores the title unchanged; backslash removal happens only when it is read through
        // getTitle.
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
        // Returns the jenisads field, although the accessor pair is spelled JenisAds.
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

    public int getBeritaUtama() {
        return beritaUtama;
    }

    public void setBeritaUtama(int beritaUtama) {
        this.beritaUtama = beritaUtama;
    }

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
