package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable feedback thread entry. The parser never fills imei, so it stays an empty string.
 */
public class FeedbackModel implements Parcelable {
    private int id;
    private String category;
    private String subcategory;
    private String message;
    private String created;
    private String update;
    private int status;
    private String imei = "";

    public FeedbackModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImei() {
        return imei;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(category);
        parcel.writeString(subcategory);
        parcel.writeString(message);
        parcel.writeString(created);
        parcel.writeString(update);
        parcel.writeInt(status);
        parcel.writeString(imei);
    }

    public static final Creator<FeedbackModel> CREATOR = new Creator<FeedbackModel>() {
        @Override
        public FeedbackModel createFromParcel(Parcel in) {
            return new FeedbackModel(in);
        }

        @Override
        public FeedbackModel[] newArray(int size) {
            return new FeedbackModel[size];
        }
    };

    protected FeedbackModel(Parcel parcel) {
        id = parcel.readInt();
        category = parcel.readString();
        subcategory = parcel.readString();
        message = parcel.readString();
        created = parcel.readString();
        update = parcel.readString();
        status = parcel.readInt();
        imei = parcel.readString();
    }
}
