package com.ralsadex.ubox.parser;

import android.content.Context;

import com.ralsadex.ubox.model.ApkModel;
import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApkParser {
	
	public static final String TAG = ApkParser.class.getCanonicalName();

	/**
	 * Returns null if "data" is missing or the JSON is invalid, and an empty list for an empty
	 * array.
	 */
	public static List<ApkModel> getItemList(Context context, String json) {
		List<ApkModel> items = null;
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.isNull("data")) {
				JSONArray jsondatalist = obj.getJSONArray("data");
				if (jsondatalist != null) {
					items = new ArrayList<ApkModel>();
					// An entry without "image" is skipped; any other bad entry throws out of the
					// loop, so the whole result becomes whatever was built before it.
					for (int i = 0; i < jsondatalist.length(); i++) {
						ApkModel model = new ApkModel();
						JSONObject objdata = jsondatalist.getJSONObject(i);
						if (objdata.isNull("image")) {
							continue;
						}
						int id = Integer.parseInt(objdata.getString("id"));
						String title = objdata.getString("title");
						String desc = objdata.getString("desc");
						String category = objdata.getString("category");
						String pkg = objdata.getString("pkg");
						String url = objdata.getString("url");
						int price = Integer.parseInt(objdata.getString("price"));
						String icon = objdata.getString("image");
						
						model.setId(id);
						model.setTitle(title);
						model.setDesc(desc);
						model.setCategory(category);
						model.setPkg(pkg);
						model.setUrl(url);
						model.setPrice(price);
						model.setImage(icon);
						// Version is optional, but when present it must parse as an int; "1.2"
						// throws and drops the rest of the list.
						if (!objdata.isNull("version")) {
							int version = Integer.parseInt(objdata.getString("version"));
							model.setVersion(version);
						}
						items.add(model);
					}
				}
			}
		} catch (Exception e) {
			// The raw JSON is logged in full along with the error.
			Debug.e(TAG, json + " Exception >> " + e.getMessage());
		}
		return items;
	}
}
