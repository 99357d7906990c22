package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable app detail read by ApkDetailParser; news defaults to an empty string because readers
 * take its length.
 */
public class ApkDetailModel implements Parcelable {
    private int id;
    private String title;
    private String category;
    private String feature;
    private String shortDesc;
    private String fullDesc;
    private String news = "";
    private String icon;
    private String pkg;
    private String url;
    private int price;
    private String publisher;
    private String size;
    private String version;
    private boolean fromPS;
    private List<String> screenshot;

    public ApkDetailModel() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getFullDesc() {
        return fullDesc;
    }

    public void setFullDesc(String fullDesc) {
        this.fullDesc = fullDesc;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isFromPS() {
        return fromPS;
    }

    public void setFromPS(boolean fromPS) {
        this.fromPS = fromPS;
    }

    public List<String> getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(List<String> screenshot) {
        this.screenshot = screenshot;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(category);
        parcel.writeString(feature);
        parcel.writeString(shortDesc);
        parcel.writeString(fullDesc);
        parcel.writeString(news);
        parcel.writeString(icon);
        parcel.writeString(pkg);
        parcel.writeString(url);
        parcel.writeInt(price);
        parcel.writeString(publisher);
        parcel.writeString(size);
        parcel.writeString(version);
        parcel.writeByte((byte) (fromPS ? 1 : 0));
        parcel.writeStringList(screenshot);
    }

    public static final Creator<ApkDetailModel> CREATOR = new Creator<ApkDetailModel>() {
        @Override
        public ApkDetailModel createFromParcel(Parcel in) {
            return new ApkDetailModel(in);
        }

        @Override
        public ApkDetailModel[] newArray(int size) {
            return new ApkDetailModel[size];
        }
    };

    protected ApkDetailModel(Parcel parcel) {
        id = parcel.readInt();
        title = parcel.readString();
        category = parcel.readString();
        feature = parcel.readString();
        shortDesc = parcel.readString();
        fullDesc = parcel.readString();
        news = parcel.readString();
        icon = parcel.readString();
        pkg = parcel.readString();
        url = parcel.readString();
        price = parcel.readInt();
        publisher = parcel.readString();
        size = parcel.readString();
        version = parcel.readString();
        fromPS = parcel.readByte() != 0;
        screenshot = parcel.createStringArrayList();
    }
}
