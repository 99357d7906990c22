/*
 * Parses a JSON "data" array of feedback entries into FeedbackModel objects. Each entry needs
 * every key read below; id and status must be numeric strings. One bad entry stops the loop, and
 * the list then holds only the entries before it.
 */
package com.ralsadex.ubox.parser;

import android.content.Context;

import com.ralsadex.ubox.model.FeedbackModel;
import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackParser {

	public static final String TAG = FeedbackParser.class.getCanonicalName();

	public static List<FeedbackModel> getItemList(Context context, String json) {
		List<FeedbackModel> items = null;
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.isNull("data")) {
				JSONArray jsondatalist = obj.getJSONArray("data");
				if (jsondatalist != null) {
					items = new ArrayList<FeedbackModel>();
					for (int i = 0; i < jsondatalist.length(); i++) {
						FeedbackModel model = new FeedbackModel();
						JSONObject objdata = jsondatalist.getJSONObject(i);
						// Entry 0 with id "12" gives 12; an id of "12a" throws
						// NumberFormatException and ends the parse.
						int id = Integer.parseInt(objdata.getString("id"));
						String category = objdata.getString("category");
						String subcategory = objdata.getString("subcategory");
						String message = objdata.getString("message");
						String created = objdata.getString("created");
						// The JSON key is "updated" but the value is stored through setUpdate.
						String update = objdata.getString("updated");
						int status = Integer.parseInt(objdata.getString("status"));

						model.setId(id);
						model.setCategory(category);
						model.setSubcategory(subcategory);
						model.setMessage(message);
						model.setCreated(created);
						model.setUpdate(update);
						model.setStatus(status);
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
