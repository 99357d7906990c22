/*
 * Parses a JSON "categories" array into a two-level tree of FeedbackCategoryModel, each category
 * holding its subcategories as children. Ids arrive as strings and go through Integer.parseInt.
 * Any failure stops the parse: null comes back if it happens before the list exists, otherwise the
 * categories added so far are returned.
 */
package com.ralsadex.ubox.parser;

import android.content.Context;

import com.ralsadex.ubox.model.FeedbackCategoryModel;
import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackCategoryParser {
	
	public static final String TAG = FeedbackCategoryParser.class.getCanonicalName();

	public static List<FeedbackCategoryModel> getItemList(Context context, String json) {
		List<FeedbackCategoryModel> items = null;
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.isNull("categories")) {
				JSONArray jsondatalist = obj.getJSONArray("categories");
				if (jsondatalist != null) {
					items = new ArrayList<FeedbackCategoryModel>();
					for (int i = 0; i < jsondatalist.length(); i++) {
						FeedbackCategoryModel model = new FeedbackCategoryModel();
						JSONObject objdata = jsondatalist.getJSONObject(i);
						int id = Integer.parseInt(objdata.getString("id"));
						String name = objdata.getString("name");
						
						// Every category needs a "subcategory" array; getJSONArray throws when the
						// key is missing, which ends the whole parse.
						JSONArray jsondatalist2 = objdata.getJSONArray("subcategory");
						// An empty subcategory array leaves the category's children unset, so
						// callers see no child list rather than an empty one.
						if (jsondatalist2 != null && jsondatalist2.length()>0) {
							List<FeedbackCategoryModel> child=new ArrayList<FeedbackCategoryModel>();
							for (int j = 0; j < jsondatalist2.length(); j++) {
								// Subcategories are leaves: only their id and name are read, and
								// they are given no children of their own.
								FeedbackCategoryModel model2 = new FeedbackCategoryModel();
								JSONObject objdata2 = jsondatalist2.getJSONObject(j);
								int id2 = Integer.parseInt(objdata2.getString("id"));
								String name2 = objdata2.getString("name");
								
								model2.setId(id2);
								model2.setName(name2);
								child.add(model2);
							}
							model.setChilds(child);
						}
						
						model.setId(id);
						model.setName(name);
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
