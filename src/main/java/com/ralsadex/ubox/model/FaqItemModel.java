package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable FAQ entry; updated is "yyyy-MM-dd HH:mm:ss".
 */
public class FaqItemModel implements Parcelable {
    private int id;
    private String title;
    private String description;
    private String updated;

    public FaqItemModel() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(updated);
    }

    public static final Creator<FaqItemModel> CREATOR = new Creator<FaqItemModel>() {
        @Override
        public FaqItemModel createFromParcel(Parcel in) {
            return new FaqItemModel(in);
        }

        @Override
        public FaqItemModel[] newArray(int size) {
            return new FaqItemModel[size];
        }
    };

    protected FaqItemModel(Parcel parcel) {
        id = parcel.readInt();
        title = parcel.readString();
        description = parcel.readString();
        updated = parcel.readString();
    }
}
