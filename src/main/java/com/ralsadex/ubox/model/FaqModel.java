/*
 * Groups a category name with its list of FaqItemModel entries and makes the pair Parcelable. The
 * list travels as a typed list, so FaqItemModel must supply its own CREATOR.
 */
package com.ralsadex.ubox.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FaqModel implements Parcelable {
	
	private String category;
	private List<FaqItemModel> items;
	
	public FaqModel () {
		this.category = "";
		// Null, not an empty list; a null list survives parceling as null.
		this.items = null;
	}
	
	public FaqModel (String category, List<FaqItemModel> items) {
		this.category = category;
		this.items = items;
	}
	
	public String getCategory() {
		return category;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public List<FaqItemModel> getItems() {
		return items;
	}
	
	public void setItems(List<FaqItemModel> items) {
		this.items = items;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(category);
		// writeTypedList marks a null list, so createTypedArrayList returns null on read. A
		// non-null list comes back as a new ArrayList holding rebuilt items.
		dest.writeTypedList(items);
	}
	
	public static final Parcelable.Creator<FaqModel> CREATOR = new Parcelable.Creator<FaqModel>() {

		@Override
		public FaqModel createFromParcel(Parcel source) {
			return new FaqModel(source);
		}

		@Override
		public FaqModel[] newArray(int size) {
			return new FaqModel[size];
		}
		
	};
	
	private FaqModel (Parcel in) {
		this.category = in.readString();
		this.items = in.createTypedArrayList(FaqItemModel.CREATOR);
	}

}
