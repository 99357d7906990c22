package com.ralsadex.ubox.parser;

import android.content.Context;

import com.ralsadex.ubox.model.CommentsModel;
import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentsParser {
	
	public static final String TAG = CommentsParser.class.getCanonicalName();

	/**
	 * Returns null when "data" is absent or the input is invalid JSON; an empty array gives an
	 * empty list. A bad comment is skipped and the others kept.
	 */
	public static List<CommentsModel> getItemList(Context context, String json) {
		List<CommentsModel> items = null;
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.isNull("data")) {
				JSONArray jsondatalist = obj.getJSONArray("data");
				if (jsondatalist != null) {
					items = new ArrayList<CommentsModel>();
					for (int i = 0; i < jsondatalist.length(); i++) {
						try {
							CommentsModel model = new CommentsModel();
							JSONObject objdata = jsondatalist.getJSONObject(i);
							// Both id and type arrive as strings and must parse as int; otherwise
							// this comment is skipped.
							int id = Integer.parseInt(objdata.getString("id"));
							String message = objdata.getString("message");
							String created = objdata.getString("created");
							String sender = objdata.getString("sender");
							int type = Integer.parseInt(objdata.getString("type"));
				
							model.setId(id);
							model.setMessage(message);
							model.setCreated(created);
							model.setSender(sender);
							model.setType(type);
							items.add(model);
						} catch (Exception e) {
							Debug.e(TAG, "comment " + i + " Exception >> " + e.getMessage());
						}
					}
				}
			}
		} catch (Exception e) {
			Debug.e(TAG, json + " Exception >> " + e.getMessage());
		}
		return items;
	}
}
