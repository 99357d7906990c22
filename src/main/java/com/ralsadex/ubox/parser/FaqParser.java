package com.ralsadex.ubox.parser;

import android.content.Context;

import com.ralsadex.ubox.model.FaqItemModel;
import com.ralsadex.ubox.model.FaqModel;
import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqParser {

	public static final String TAG = FaqParser.class.getCanonicalName();

	/**
	 * Reads {"data":[{"category":..., "items":[{"id", "title", "description", "updated"}]}]} into
	 * one FaqModel per category. Returns null when "data" is missing or the JSON is invalid; a
	 * malformed entry cuts the list short.
	 */
	public static List<FaqModel> getItemList(Context context, String json) {
		List<FaqModel> items = null;
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.isNull("data")) {
				JSONArray jsondatalist = obj.getJSONArray("data");
				if (jsondatalist != null) {
					items = new ArrayList<FaqModel>();
					for (int i = 0; i < jsondatalist.length(); i++) {
						JSONObject objdata = jsondatalist.getJSONObject(i);
						String category = objdata.getString("category");
						List<FaqItemModel> faqItems = new ArrayList<FaqItemModel>();
						if (!objdata.isNull("items")) {
							JSONArray jsonitems = objdata.getJSONArray("items");
							for (int j = 0; j < jsonitems.length(); j++) {
								JSONObject objitem = jsonitems.getJSONObject(j);
								FaqItemModel item = new FaqItemModel();
								item.setId(Integer.parseInt(objitem.getString("id")));
								item.setTitle(objitem.getString("title"));
								item.setDescription(objitem.getString("description"));
								item.setUpdated(objitem.getString("updated"));
								faqItems.add(item);
							}
						}
						items.add(new FaqModel(category, faqItems));
					}
				}
			}
		} catch (Exception e) {
			Debug.e(TAG, json + " Exception >> " + e.getMessage());
		}
		return items;
	}
}
