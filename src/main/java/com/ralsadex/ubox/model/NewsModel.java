/*
 * Describes one news item as a Parcelable: identifiers, timestamps and categories, title, source,
 * images, article text and link, like and chat counters, and a large set of ad placement settings
 * for the top and bottom of the item. The default constructor sets every string to empty and every
 * int or flag to zero or false. writeToParcel and the protected Parcel constructor move thirty-six
 * fields in one fixed order, and they must stay in step or later fields are read from the wrong
 * place. The title is the only value the class alters on the way out: getTitle strips backslashes,
 * while the stored and parcelled value stays raw.
 */
package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsModel implements Parcelable {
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
    /**
     * Master ad flag, parcelled as a single byte like every boolean here.
     */
    private boolean showAds;
    private String ttllike;
    private String ttlchats;
    private String islike;
    private String ischats;
    private String jenisads;
    private String size;
    /**
     * The remaining booleans form top and bottom pairs for several ad kinds. The string fields
     * around them hold internal ad content, links and native web settings for the same two
     * positions, and each is read and written independently.
     */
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
    /**
     * The only int besides id and idx, written in its own slot between mainNews and the six
     * trailing flag bytes.
     */
    private int beritaUtama;
    private boolean showAdmobNativeSmallTop;
    private boolean showAdmobNativeSmallBottom;
    private boolean showAdmobNativeMediumTop;
    private boolean showAdmobNativeMediumBottom;
    private boolean showUnityTop;
    private boolean showUnityBottom;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(idx);
        parcel.writeString(timestamps);
        parcel.writeString(category);
        parcel.writeString(category2);
        parcel.writeString(title);
        parcel.writeString(source);
        parcel.writeString(thumb);
        // Strings are written exactly as stored, so a null string survives the round trip as null.
        parcel.writeString(image);
        parcel.writeString(imageDesc);
        // The raw title field was already written above, with any backslashes kept. Only getTitle
        // removes them.
        parcel.writeString(article);
        parcel.writeString(link);
        parcel.writeByte((byte) (showAds ? 1 : 0));
        parcel.writeString(ttllike);
        parcel.writeString(ttlchats);
        parcel.writeString(islike);
        parcel.writeString(ischats);
        parcel.writeString(jenisads);
        parcel.writeString(size);
        // Each flag becomes one byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (showAdsTop ? 1 : 0));
        parcel.writeByte((byte) (showAdsBottom ? 1 : 0));
        parcel.writeString(adsInternalTop);
        parcel.writeString(adsInternalBottom);
        parcel.writeString(linkAdsInternalTop);
        parcel.writeString(linkAdsInternalBottom);
        parcel.writeString(nativeWebAdsInternalTop);
        parcel.writeString(nativeWebAdsInternalBottom);
        parcel.writeString(adsAlwaysReload);
        parcel.writeString(mainNews);
        // beritaUtama takes a full int slot. Moving it among the byte writes would misalign all
        // six flag reads that follow.
        parcel.writeInt(beritaUtama);
        parcel.writeByte((byte) (showAdmobNativeSmallTop ? 1 : 0));
        parcel.writeByte((byte) (showAdmobNativeSmallBottom ? 1 : 0));
        parcel.writeByte((byte) (showAdmobNativeMediumTop ? 1 : 0));
        parcel.writeByte((byte) (showAdmobNativeMediumBottom ? 1 : 0));
        parcel.writeByte((byte) (showUnityTop ? 1 : 0));
        parcel.writeByte((byte) (showUnityBottom ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero, as no file descriptors are written.
        return 0;
    }

    /**
     * Android requires this static field under the name CREATOR to rebuild NewsModel objects.
     * newArray backs typed array creation when a list or array of items is unparcelled.
     */
    public static final Creator<NewsModel> CREATOR = new Creator<NewsModel>() {
        @Override
        public NewsModel createFromParcel(Parcel in) {
            return new NewsModel(in);
        }

        @Override
        public NewsModel[] newArray(int size) {
            return new NewsModel[size];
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

    /**
     * Removes every backslash from the stored title on each call. A stored A\'s comes back as A's.
     * The field itself is unchanged, and a null title throws here because replace is called on it.
     */
    public String getTitle() {
        return title.replace("\\", "");
    }

    /**
     * Stores the value as given, backslashes included; getTitle does the stripping.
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

    /**
     * Reads and writes the jenisads field, which is also parcelled in its own slot after ischats.
     */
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

    /**
     * A plain string like the other ad settings, not a boolean. No conversion is done here, so
     * callers must interpret its contents.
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
     * Parcelled as an int, unlike mainNews, which is a separate string field.
     */
    public int getBeritaUtama() {
        return beritaUtama;
    }

    public void setBeritaUtama(int beritaUtama) {
        this.beritaUtama = beritaUtama;
    }

    /**
     * The four native flags below are separate top and bottom, small and medium switches. Each is
     * written as its own byte.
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

    /**
     * The last two flags are the final bytes written and read.
     */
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

    /**
     * Every string starts empty rather than null. getTitle therefore returns an empty string on a
     * fresh object, and other getters can be used without null checks until a setter stores null.
     */
    public NewsModel() {
        id = 0;
        idx = 0;
        timestamps = "";
        category = "";
        category2 = "";
        title = "";
        source = "";
        thumb = "";
        image = "";
        imageDesc = "";
        article = "";
        link = "";
        showAds = false;
        ttllike = "";
        ttlchats = "";
        islike = "";
        ischats = "";
        jenisads = "";
        size = "";
        showAdsTop = false;
        showAdsBottom = false;
        adsInternalTop = "";
        adsInternalBottom = "";
        linkAdsInternalTop = "";
        linkAdsInternalBottom = "";
        nativeWebAdsInternalTop = "";
        nativeWebAdsInternalBottom = "";
        adsAlwaysReload = "";
        mainNews = "";
        beritaUtama = 0;
        showAdmobNativeSmallTop = false;
        showAdmobNativeSmallBottom = false;
        showAdmobNativeMediumTop = false;
        showAdmobNativeMediumBottom = false;
        showUnityTop = false;
        showUnityBottom = false;
    }

    /**
     * Protected, so same-package classes and subclasses can also build from a Parcel. Any caller
     * must supply data laid out exactly as writeToParcel writes it.
     */
    protected NewsModel(Parcel parcel) {
        id = parcel.readInt();
        idx = parcel.readInt();
        timestamps = parcel.readString();
        category = parcel.readString();
        category2 = parcel.readString();
        // The title is read raw. Backslashes remain in the field and are only removed when
        // getTitle is called.
        title = parcel.readString();
        source = parcel.readString();
        thumb = parcel.readString();
        image = parcel.readString();
        imageDesc = parcel.readString();
        article = parcel.readString();
        link = parcel.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 that writeToParcel emits.
        showAds = parcel.readByte() != 0;
        ttllike = parcel.readString();
        ttlchats = parcel.readString();
        islike = parcel.readString();
        ischats = parcel.readString();
        jenisads = parcel.readString();
        size = parcel.readString();
        // The top flag is read before the bottom flag, the same order they were written.
        showAdsTop = parcel.readByte() != 0;
        showAdsBottom = parcel.readByte() != 0;
        adsInternalTop = parcel.readString();
        adsInternalBottom = parcel.readString();
        linkAdsInternalTop = parcel.readString();
        linkAdsInternalBottom = parcel.readString();
        nativeWebAdsInternalTop = parcel.readString();
        nativeWebAdsInternalBottom = parcel.readString();
        adsAlwaysReload = parcel.readString();
        mainNews = parcel.readString();
        // Read as an int between mainNews and the flag bytes, keeping the same slot it was written
        // in.
        beritaUtama = parcel.readInt();
        // The six closing flags are read in write order: small top, small bottom, medium top,
        // medium bottom, then the two Unity flags.
        showAdmobNativeSmallTop = parcel.readByte() != 0;
        showAdmobNativeSmallBottom = parcel.readByte() != 0;
        showAdmobNativeMediumTop = parcel.readByte() != 0;
        showAdmobNativeMediumBottom = parcel.readByte() != 0;
        showUnityTop = parcel.readByte() != 0;
        showUnityBottom = parcel.readByte() != 0;
    }
}
