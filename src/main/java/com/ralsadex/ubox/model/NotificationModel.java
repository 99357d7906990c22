package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable notification entry; navigation tells which screen the notification opens.
 */
public class NotificationModel implements Parcelable {
    private int id;
    private String title;
    private String message;
    private String date;
    private int status;
    private int navigation;
    private String url;

    public NotificationModel() {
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNavigation() {
        return navigation;
    }

    public void setNavigation(int navigation) {
        this.navigation = navigation;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(message);
        parcel.writeString(date);
        parcel.writeInt(status);
        parcel.writeInt(navigation);
        parcel.writeString(url);
    }

    public static final Creator<NotificationModel> CREATOR = new Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel in) {
            return new NotificationModel(in);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };

    protected NotificationModel(Parcel parcel) {
        id = parcel.readInt();
        title = parcel.readString();
        message = parcel.readString();
        date = parcel.readString();
        status = parcel.readInt();
        navigation = parcel.readInt();
        url = parcel.readString();
    }
}
