package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable catalogue app entry, as listed by ApkParser and kept in tbl_apk.
 */
public class ApkModel implements Parcelable {
    private int id;
    private String title;
    private String desc;
    private String category;
    private String pkg;
    private String url;
    private int price;
    private String image;
    private int version;

    public ApkModel() {
    }

    public int getId() {
        return id;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(desc);
        parcel.writeString(category);
        parcel.writeString(pkg);
        parcel.writeString(url);
        parcel.writeInt(price);
        parcel.writeString(image);
        parcel.writeInt(version);
    }

    public static final Creator<ApkModel> CREATOR = new Creator<ApkModel>() {
        @Override
        public ApkModel createFromParcel(Parcel in) {
            return new ApkModel(in);
        }

        @Override
        public ApkModel[] newArray(int size) {
            return new ApkModel[size];
        }
    };

    protected ApkModel(Parcel parcel) {
        id = parcel.readInt();
        title = parcel.readString();
        desc = parcel.readString();
        category = parcel.readString();
        pkg = parcel.readString();
        url = parcel.readString();
        price = parcel.readInt();
        image = parcel.readString();
        version = parcel.readInt();
    }
}
