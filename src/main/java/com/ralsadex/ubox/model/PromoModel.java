package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable coupon kept in tbl_promo; status 0 means not used yet.
 */
public class PromoModel implements Parcelable {
    private int id;
    private String title;
    private String from;
    private String to;
    private String img;
    private int status;
    private String page;

    public PromoModel() {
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

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(from);
        parcel.writeString(to);
        parcel.writeString(img);
        parcel.writeInt(status);
        parcel.writeString(page);
    }

    public static final Creator<PromoModel> CREATOR = new Creator<PromoModel>() {
        @Override
        public PromoModel createFromParcel(Parcel in) {
            return new PromoModel(in);
        }

        @Override
        public PromoModel[] newArray(int size) {
            return new PromoModel[size];
        }
    };

    protected PromoModel(Parcel parcel) {
        id = parcel.readInt();
        title = parcel.readString();
        from = parcel.readString();
        to = parcel.readString();
        img = parcel.readString();
        status = parcel.readInt();
        page = parcel.readString();
    }
}
