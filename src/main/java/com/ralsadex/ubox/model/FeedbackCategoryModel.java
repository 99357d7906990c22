/*
 * Holds one category node with an integer id, a name and an optional list of child nodes of the
 * same type. The class is Parcelable, so a whole category tree can pass between Android components
 * in one object. writeToParcel and the private Parcel constructor handle id, name and then the
 * children in the same order, and the children are rebuilt recursively through CREATOR.
 */
package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FeedbackCategoryModel implements Parcelable {
    private int id;
    private String name;
    /**
     * Null by default. A null list is written as a null marker and read back as null, not as an
     * empty list.
     */
    private List<FeedbackCategoryModel> childs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FeedbackCategoryModel> getChilds() {
        return childs;
    }

    public void setChilds(List<FeedbackCategoryModel> childs) {
        this.childs = childs;
    }

    public FeedbackCategoryModel() {
        id = 0;
        name = "";
        childs = null;
    }

    private FeedbackCategoryModel(Parcel parcel) {
        id = parcel.readInt();
        name = parcel.readString();

        // Reads the child count that writeTypedList wrote, then calls CREATOR once per child. Each
        // child rebuilds its whole subtree before the next sibling is read.
        childs = parcel.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeTypedList(childs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR. It is also passed to createTypedArrayList
     * above, which makes the tree's parcel format recursive.
     */
    public static final Creator<FeedbackCategoryModel> CREATOR = new Creator<FeedbackCategoryModel>() {
        public FeedbackCategoryModel createFromParcel(Parcel parcel) {
            return new FeedbackCategoryModel(parcel);
        }

        public FeedbackCategoryModel[] newArray(int size) {
            return new FeedbackCategoryModel[size];
        }
    };
}
