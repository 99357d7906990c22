/*
 * Holds one article record (identifiers, title, text, images, link, counters and a set of
 * ad-placement flags) and lets it cross Android component boundaries as a Parcelable. A new
 * instance starts with empty strings, zero ints and false flags. Setters fill it in, and getters
 * return the stored values unchanged, except the title, which loses its backslashes. writeToParcel
 * flattens every field into a Parcel in one fixed order, and CREATOR rebuilds an instance through
 * the Parcel constructor, which reads the fields back in that same order. The two sequences form
 * an implicit format, so any field that is added, removed or moved must change in both.
 */
package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifNewsModel implements Parcelable {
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
     * Travels through the Parcel as a single byte value, 1 for true and 0 for false, like every
     * other boolean in this class.
     */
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
    /**
     * Together with id and idx, this is one of the three int fields, and all three are parcelled
     * with writeInt rather than as strings.
     */
    private int beritaUtama;

    private boolean showAdmobNativeSmallTop;
    private boolean showAdmobNativeSmallBottom;
    private boolean showAdmobNativeMediumTop;
    private boolean showAdmobNativeMediumBottom;

    private boolean showInterstitial;
    private boolean showInterstitialUnity;

    private boolean showUnityTop;
    private boolean showUnityBottom;

    /**
     * Gives every String field "" rather than null, every int 0 and every flag false. An instance
     * built here can therefore be parcelled and have its title read until a setter stores null.
     */
    public NotifNewsModel() {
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

        showAdmobNativeSmallTop = false;
        showAdmobNativeSmallBottom = false;
        showAdmobNativeMediumTop = false;
        showAdmobNativeMediumBottom = false;

        showInterstitial = false;
        showInterstitialUnity = false;

        showUnityTop = false;
        showUnityBottom = false;
    }

    /**
     * Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote them.
     * Parcel values carry no names, so a single mismatch shifts every later read onto the wrong
     * data. CREATOR.createFromParcel is what calls it.
     */
    protected NotifNewsModel(Parcel in) {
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
        // Any non-zero byte decodes as true, matching the 1/0 encoding used when writing.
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
        // This int sits between the mainNews string and the first trailing flag, so reading it as
        // a string or out of place would misalign all eight flags that follow.
        beritaUtama = in.readInt();

        // The eight trailing flags are two small native, two medium native, two interstitial and
        // two Unity top/bottom, and they are read in the same sequence they are written.
        showAdmobNativeSmallTop = in.readByte() != 0;
        showAdmobNativeSmallBottom = in.readByte() != 0;
        showAdmobNativeMediumTop = in.readByte() != 0;
        showAdmobNativeMediumBottom = in.readByte() != 0;
        showInterstitial = in.readByte() != 0;
        showInterstitialUnity = in.readByte() != 0;

        showUnityTop = in.readByte() != 0;
        showUnityBottom = in.readByte() != 0;
    }

    /**
     * Writes every field as an int, string or byte, in the order the Parcel constructor reads
     * them, and ignores flags. For example, a default instance writes 0, 0, then ten empty
     * strings, then byte 0 for showAds.
     */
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
        // Encodes the flag as byte 1 or 0, and the constructor turns it back with != 0.
        dest.writeByte((byte) (showAds ? 1 : 0));

        dest.writeString(ttllike);
        dest.writeString(ttlchats);
        dest.writeString(islike);
        dest.writeString(ischats);

        dest.writeString(jenisads);
        dest.writeString(size);
        // showAdsTop and showAdsBottom are written between the size string and the internal-ad
        // strings, not with the other flags at the end.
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

        // From here on only flags follow, eight values in total, each read back with readByte.
        dest.writeByte((byte) (showAdmobNativeSmallTop ? 1 : 0));
        dest.writeByte((byte) (showAdmobNativeSmallBottom ? 1 : 0));
        dest.writeByte((byte) (showAdmobNativeMediumTop ? 1 : 0));
        dest.writeByte((byte) (showAdmobNativeMediumBottom ? 1 : 0));

        dest.writeByte((byte) (showInterstitial ? 1 : 0));
        dest.writeByte((byte) (showInterstitialUnity ? 1 : 0));

        dest.writeByte((byte) (showUnityTop ? 1 : 0));
        dest.writeByte((byte) (showUnityBottom ? 1 : 0));
    }

    /**
     * Returns 0 because no field is a file descriptor, so the Parcel needs no special-content
     * marking.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static factory by the name CREATOR to unparcel this class, and
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<NotifNewsModel> CREATOR = new Creator<NotifNewsModel>() {
        @Override
        public NotifNewsModel createFromParcel(Parcel in) {
            return new NotifNewsModel(in);
        }

        // Allocates an array of the requested length for unparcelling many of these objects at
        // once, and every slot starts null.
        @Override
        public NotifNewsModel[] newArray(int size) {
            return new NotifNewsModel[size];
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
     * Removes every backslash character, not only escape pairs, so a stored title of It\'s \"ok\"
     * comes back as It's "ok". The field itself keeps the backslashes, so the Parcel carries the
     * raw text. The title must be non-null here because replace is called on it directly.
     */
    public String getTitle() {
        return title.replace("\\","");
    }

    /**
     * Stores the title exactly as given, and backslash removal happens only when getTitle reads
     * it.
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
     * The like and chat counters are held as Strings and returned as stored, and this class never
     * parses them as numbers.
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
     * The internal-ad strings and their links are stored and returned verbatim, with no checks on
     * their content in this class.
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
     * Returns the int last stored by setBeritaUtama or the Parcel constructor, which is 0 for a
     * fresh instance.
     */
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

    public boolean isShowInterstitial() {
        return showInterstitial;
    }

    public void setShowInterstitial(boolean showInterstitial) {
        this.showInterstitial = showInterstitial;
    }

    public boolean isShowInterstitialUnity() {
        return showInterstitialUnity;
    }

    public void setShowInterstitialUnity(boolean showInterstitialUnity) {
        this.showInterstitialUnity = showInterstitialUnity;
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

    /**
     * showUnityBottom is the final value writeToParcel emits and the constructor reads, so a new
     * field appended after it must go at the end of both methods.
     */
    public void setShowUnityBottom(boolean showUnityBottom) {
        this.showUnityBottom = showUnityBottom;
    }
}
