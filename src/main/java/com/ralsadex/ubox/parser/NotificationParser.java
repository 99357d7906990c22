/*
 * Parses a JSON "data" array into NotificationModel items. The numeric "category" field becomes
 * the navigation value, and each item gets a fixed status. Returns null for invalid JSON or a
 * missing "data" key. After the list exists, one bad entry ends the loop and the earlier items are
 * returned.
 */
package com.ralsadex.ubox.parser;

import android.content.Context;

import com.ralsadex.ubox.model.NotificationModel;
import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationParser {
	
	public static final String TAG = NotificationParser.class.getCanonicalName();

	public static List<NotificationModel> getItemList(Context context, String json) {
		List<NotificationModel> items = null;
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.isNull("data")) {
				JSONArray jsondatalist = obj.getJSONArray("data");
				if (jsondatalist != null) {
					items = new ArrayList<NotificationModel>();
					for (int i = 0; i < jsondatalist.length(); i++) {
						NotificationModel model = new NotificationModel();
						JSONObject objdata = jsondatalist.getJSONObject(i);
						int id = Integer.parseInt(objdata.getString("id"));
						String title = objdata.getString("title");
						String message = objdata.getString("message");
						String date = objdata.getString("date");
						// Status is not read from the JSON; each parsed notification starts at 1.
						int status = 1;
						// "category" must be a numeric string, for example "3" gives navigation 3.
						int navigation= Integer.parseInt(objdata.getString("category"));
						String url=objdata.getString("url");
					
						model.setId(id);
						model.setTitle(title);
						model.setMessage(message);
						model.setDate(date);
						model.setStatus(status);
						model.setNavigation(navigation);
						model.setUrl(url);
						items.add(model);
					}
				}
			}
		} catch (Exception e) {
			// Unlike the sibling parsers, only the exception message is logged, not the input
			// text.
			Debug.e(TAG, "Exception >> " + e.getMessage());
		}
		return items;
	}
}
