/*
 * Parses a JSON "data" array into MenuModel items holding an id, name, API URL and visibility
 * flag. Returns null for invalid JSON or a missing "data" key. An error partway through returns
 * the items read so far.
 */
package com.ralsadex.ubox.parser;

import android.content.Context;

import com.ralsadex.ubox.model.MenuModel;
import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuParser {

	public static final String TAG = MenuParser.class.getCanonicalName();

	public static List<MenuModel> getItemList(Context context, String json) {
		List<MenuModel> items = null;
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.isNull("data")) {
				JSONArray jsondatalist = obj.getJSONArray("data");
				if (jsondatalist != null) {
					items = new ArrayList<MenuModel>();
					for (int i = 0; i < jsondatalist.length(); i++) {
						MenuModel model = new MenuModel();
						JSONObject objdata = jsondatalist.getJSONObject(i);
						int id = Integer.parseInt(objdata.getString("id"));
						String url = objdata.getString("api_url");
						String title = objdata.getString("name");
						// Boolean.parseBoolean is true only for "true" in any letter case, so "1"
						// or "yes" makes the item invisible, and no error is thrown.
						boolean visible=Boolean.parseBoolean(objdata.getString("is_visible"));
						model.setId(id);
						model.setName(title);
						model.setApiUrl(url);
						model.setVisibility(visible);
						items.add(model);
					}
				}
			}
		} catch (Exception e) {
			Debug.e(TAG, json + " Exception >> " + e.getMessage());
		}
		return items;
	}
}
