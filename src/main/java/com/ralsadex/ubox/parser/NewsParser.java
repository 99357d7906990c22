/*
 * Turns JSON text from the server into news, video, astrology, livescore, category and
 * notification models, either returning them to the caller or storing them through
 * DatabaseHandler. The parse, parseNew, parseSearch and getNews methods hand back an Object array
 * whose slots callers must read by position. The first three also write paging and count values
 * into static fields of NewsActivity, NewsNewActivity or NewsSearchActivity as a side effect. The
 * methods that take a Context insert each parsed item into the database and then return a query of
 * the store, so their result is what the store returns rather than the parsed objects themselves.
 * Each public method catches any exception raised inside its parsing block, logs it through
 * Debug.e and carries on to its normal return instead of throwing.
 */
package com.ralsadex.ubox.parser;

import android.content.Context;

import com.ralsadex.ubox.NewsActivity;
import com.ralsadex.ubox.NewsNewActivity;
import com.ralsadex.ubox.NewsSearchActivity;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.AstrologyCategoryNewModel;
import com.ralsadex.ubox.model.AstrologyModel;
import com.ralsadex.ubox.model.LivescoreCategoryNewModel;
import com.ralsadex.ubox.model.NewsCategoryGridModel;
import com.ralsadex.ubox.model.NewsCategoryModel;
import com.ralsadex.ubox.model.NewsCategoryNewModel;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.model.NotifNewsModel;
import com.ralsadex.ubox.model.VideoCategoryNewModel;
import com.ralsadex.ubox.model.VideoModel;
import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsParser {
    /**
     * Log tag passed to every Debug.e call here; it is the fully qualified class name.
     */
    public static final String TAG = NewsParser.class.getName();
    /**
     * Returns a four-slot Object array: index 0 the NewsModel list, 1 the message string, 2 the
     * NewsCategoryModel list, 3 the grid category list. Items come through getModelOld, which
     * throws on a bad item, so one malformed entry stops the loop and leaves pagestart, search,
     * ttlNews and both category lists unset for that call.
     */
    public static Object parse(String raw) {
    	List<NewsModel> listNews = new ArrayList<NewsModel>();
    	List<NewsCategoryModel> listCategories = new ArrayList<NewsCategoryModel>();
    	List<NewsCategoryGridModel> glistCategories = new ArrayList<NewsCategoryGridModel>();
        // Stays null unless the response has "more" alongside data, or "message" without data;
        // callers must handle a null message slot.
        String message = null;
        try {
        	JSONObject jso = new JSONObject(raw);
            // parse data
        	if (!jso.isNull("data")) {        		
        		// isNull above is true both for a missing key and for an explicit JSON null, so
        		// this runs only when data holds a value; getJSONArray throws if that value is not
        		// an array, which jumps to the catch with every list still empty.
        		JSONArray jsa_data = jso.getJSONArray("data");
        		if (jsa_data != null) {
        			listNews = new ArrayList<NewsModel>();
            		for (int ii = 0; ii < jsa_data.length(); ii++) {
            			// getModelOld throws on a missing key or a non-numeric id; the exception
            			// leaves the loop, and listNews keeps only the items added before it.
            			// Example: with three items where the second lacks "title", the call
            			// returns one item and a null message.
            			listNews.add(getModelOld(jsa_data.getJSONObject(ii)));
            		}
            	}
        		
        		// When data is present the message slot carries the "more" value, not "message",
        		// so the same slot means different things depending on which branch ran.
        		if (!jso.isNull("more")) {
        			message = jso.getString("more");
        		}

                if (!jso.isNull("pagestart")) {
                    // Written into a static field of NewsActivity, so the activity reads the next
                    // page start from there rather than from the return value.
                    NewsActivity.pagestart = jso.getString("pagestart");
                }

                if (!jso.isNull("search")) {
                    // The "search" value overwrites NewsActivity.category whenever the response
                    // carries it.
                    NewsActivity.category = jso.getString("search");
                }
        		
        		// Holds the number of items in this response's data array, not a server total; a
        		// 20-item page gives 20. It is set only when every item parsed, since a failure in
        		// the loop skips this line.
        		NewsActivity.ttlNews = jsa_data.length();
        		
        		// parse categories (old)
            	if (!jso.isNull("categories")) {
            		// The same "categories" array is read twice, once into NewsCategoryModel
            		// entries here and once into grid entries below, so both lists come from
            		// identical source objects.
            		JSONArray jsa_cats = jso.getJSONArray("categories");
            		if (jsa_cats != null) {
            			listCategories = new ArrayList<NewsCategoryModel>();
                		for (int jj = 0; jj < jsa_cats.length(); jj++) {
                			JSONObject o = jsa_cats.getJSONObject(jj);
                			if (o != null) {
                				listCategories.add(getCategory(o));
                			}
            			}
                	}
            	}
            	
            	// parse glistcategories (old)
            	if (!jso.isNull("categories")) {
            		JSONArray jsa_cats = jso.getJSONArray("categories");
            		if (jsa_cats != null) {
            			glistCategories = new ArrayList<NewsCategoryGridModel>();
                		for (int jj = 0; jj < jsa_cats.length(); jj++) {
                			JSONObject ogrid = jsa_cats.getJSONObject(jj);
							// getString throws when a category has no "icon" key, which aborts the
							// remaining grid entries for the whole response.
							String iconGrid = ogrid.getString("icon");
                			// Only categories whose icon string contains ".png" anywhere go into
                			// the grid list; "sport.png" is kept while "sport.jpg" is skipped, so
                			// the grid list can be shorter than listCategories.
                			if (ogrid != null && iconGrid.indexOf(".png") > -1 ) {
                				glistCategories.add(ggetCategory(ogrid));
                			}
            			}
                	}
            	}
            	
            // parse message
        	} else if (!jso.isNull("message")) {
        		// Reached only when data is missing or null; the server's message then fills slot
        		// 1 and every list stays empty.
        		message = jso.getString("message");
        	}
        } catch (Exception e) {
        	Debug.e(TAG, "parse() Exception >> " + e.getMessage());
        }
        // The array is returned even after an exception, so a failed parse looks to the caller
        // like empty lists and whatever message was read before the failure.
        return new Object[]{listNews, message, listCategories, glistCategories};
    }

    /**
     * Returns a five-slot Object array: the four slots of parse followed by the
     * NewsCategoryNewModel list at index 4. Items go through getModel, which logs and returns null
     * for a bad entry instead of throwing, so listNews may hold null elements while the loop
     * carries on. Static paging values go to NewsNewActivity instead of NewsActivity.
     */
    public static Object parseNew(String raw) {
    	List<NewsModel> listNews = new ArrayList<NewsModel>();
    	List<NewsCategoryModel> listCategories = new ArrayList<NewsCategoryModel>();
		List<NewsCategoryNewModel> listCategoryNews = new ArrayList<NewsCategoryNewModel>();
		List<NewsCategoryGridModel> glistCategories = new ArrayList<NewsCategoryGridModel>();
        String message = null;
        try {
        	JSONObject jso = new JSONObject(raw);
            // parse data
        	if (!jso.isNull("data")) {        		
        		JSONArray jsa_data = jso.getJSONArray("data");
        		if (jsa_data != null) {
        			listNews = new ArrayList<NewsModel>();
            		for (int ii = 0; ii < jsa_data.length(); ii++) {
            			// A null from getModel is added as is; callers iterating listNews must
            			// allow for null entries.
            			listNews.add(getModel(jsa_data.getJSONObject(ii)));
            		}
            	}
        		
        		// As in parse, "more" fills the message slot when data is present.
        		if (!jso.isNull("more")) {
        			message = jso.getString("more");
        		}

                if (!jso.isNull("pagestart")) {
                    // Same paging side effect as parse, aimed at NewsNewActivity's static fields.
                    NewsNewActivity.pagestart = jso.getString("pagestart");
                }

                if (!jso.isNull("search")) {
					NewsNewActivity.category = jso.getString("search");
                }
        		
        		// Item count of this response, including any null entries from failed items.
        		NewsNewActivity.ttlNews = jsa_data.length();
        		
        		// parse categories (old)
            	if (!jso.isNull("categories")) {
            		JSONArray jsa_cats = jso.getJSONArray("categories");
            		if (jsa_cats != null) {
						listCategoryNews = new ArrayList<NewsCategoryNewModel>();
                		for (int jj = 0; jj < jsa_cats.length(); jj++) {
                			JSONObject o = jsa_cats.getJSONObject(jj);
                			if (o != null) {
                				// This pass fills listCategories with NewsCategoryModel entries;
                				// listCategoryNews is built again in the next pass.
                				listCategories.add(getCategory(o));
                			}
            			}
                	}
            	}

				// parse categories (old)
				if (!jso.isNull("categories")) {
					JSONArray jsa_cats = jso.getJSONArray("categories");
					if (jsa_cats != null) {
						listCategoryNews = new ArrayList<NewsCategoryNewModel>();
						for (int jj = 0; jj < jsa_cats.length(); jj++) {
							JSONObject o = jsa_cats.getJSONObject(jj);
							if (o != null) {
								// getCategoryNew requires each category object to carry an array
								// under a key equal to its own name; a category named "Sport"
								// needs a "Sport" array, and one without it throws and stops the
								// remaining categories and the grid list.
								listCategoryNews.add(getCategoryNew(o, listNews));
							}
						}
					}
				}
            	// parse glistcategories (old)
            	if (!jso.isNull("categories")) {
            		JSONArray jsa_cats = jso.getJSONArray("categories");
            		if (jsa_cats != null) {
            			glistCategories = new ArrayList<NewsCategoryGridModel>();
                		for (int jj = 0; jj < jsa_cats.length(); jj++) {
                			JSONObject ogrid = jsa_cats.getJSONObject(jj);
							String iconGrid = ogrid.getString("icon");
                			// Same ".png" filter as in parse.
                			if (ogrid != null && iconGrid.indexOf(".png") > -1 ) {
                				glistCategories.add(ggetCategory(ogrid));
                			}
            			}
                	}
            	}
            	
            // parse message
        	} else if (!jso.isNull("message")) {
        		message = jso.getString("message");
        	}
        } catch (Exception e) {
        	Debug.e(TAG, "parse() Exception >> " + e.getMessage());
        }
        // Slot order matters to callers: index 4 holds the NewsCategoryNewModel list, which parse
        // does not provide.
        return new Object[]{listNews, message, listCategories, glistCategories, listCategoryNews};
    }


	/**
	 * Rebuilds the stored news categories: calls clearAllNews, inserts each category from the
	 * response, then returns the store's category list queried with "1". The clear runs before
	 * parsing and outside the try, so it happens even when raw is not valid JSON, and the returned
	 * list then comes from the store as it stands after the clear.
	 */
	public static List<NewsCategoryNewModel> parseCategory(Context ctx, String raw) {
		List<NewsCategoryNewModel> listCategoryNews = new ArrayList<NewsCategoryNewModel>();

		DatabaseHandler db = new DatabaseHandler(ctx);
		db.clearAllNews();
		try {
			JSONObject jso = new JSONObject(raw);
			// parse categories (old)
			if (!jso.isNull("categories")) {
				JSONArray jsa_cats = jso.getJSONArray("categories");
				if (jsa_cats != null) {
					for (int jj = 0; jj < jsa_cats.length(); jj++) {
						JSONObject o = jsa_cats.getJSONObject(jj);
						if (o != null) {
							// Each category is inserted as soon as it parses, so a failure part
							// way leaves the earlier categories stored and the later ones absent.
							db.addCategoryNews(getCategoryNew2(o));
						}
					}
				}
			}
		} catch (Exception e) {
			// The catch closes before the read-back, so the store query runs whether or not
			// parsing succeeded.
			Debug.e(TAG, "parse() Exception >> " + e.getMessage());
		}
		// Read back from the database rather than built from the parsed objects, so the result
		// follows the store's content and order.
		listCategoryNews = db.getCategoryNewsList("1");
		return listCategoryNews;
	}

	/**
	 * Same flow as parseCategory for astrology categories: clearAllAstrology runs first, each
	 * category is inserted through addCategoryAstrology, and the store is queried with "1".
	 */
	public static List<AstrologyCategoryNewModel> parseCategoryAstrology(Context ctx, String raw) {
		List<AstrologyCategoryNewModel> listCategoryNews = new ArrayList<AstrologyCategoryNewModel>();

		DatabaseHandler db = new DatabaseHandler(ctx);
		db.clearAllAstrology();
		try {
			JSONObject jso = new JSONObject(raw);
			// parse categories (old)
			if (!jso.isNull("categories")) {
				JSONArray jsa_cats = jso.getJSONArray("categories");
				if (jsa_cats != null) {
					for (int jj = 0; jj < jsa_cats.length(); jj++) {
						JSONObject o = jsa_cats.getJSONObject(jj);
						if (o != null) {
							db.addCategoryAstrology(getCategoryAstrology(o));
						}
					}
				}
			}
		} catch (Exception e) {
			Debug.e(TAG, "parse() Exception >> " + e.getMessage());
		}
		listCategoryNews = db.getCategoryAstrologyList("1");
		return listCategoryNews;
	}

	/**
	 * Same flow for video categories, clearing with clearAllVideo and reading back with
	 * getCategoryVideoList("1").
	 */
	public static List<VideoCategoryNewModel> parseCategoryVideo(Context ctx, String raw) {
		List<VideoCategoryNewModel> listCategoryNews = new ArrayList<VideoCategoryNewModel>();

		DatabaseHandler db = new DatabaseHandler(ctx);
		db.clearAllVideo();
		try {
			JSONObject jso = new JSONObject(raw);
			// parse categories (old)
			if (!jso.isNull("categories")) {
				JSONArray jsa_cats = jso.getJSONArray("categories");
				if (jsa_cats != null) {
					for (int jj = 0; jj < jsa_cats.length(); jj++) {
						JSONObject o = jsa_cats.getJSONObject(jj);
						if (o != null) {
							db.addCategoryVideo(getCategoryNewVideo2(o));
						}
					}
				}
			}
		} catch (Exception e) {
			Debug.e(TAG, "parse() Exception >> " + e.getMessage());
		}
		listCategoryNews = db.getCategoryVideoList("1");
		return listCategoryNews;
	}

	/**
	 * Unlike the news, astrology and video category parsers, no clear call runs before the inserts
	 * here; each parsed category is passed to addCategoryLivescore and the store is then queried
	 * with "1".
	 */
	public static List<LivescoreCategoryNewModel> parseCategoryLivescore(Context ctx, String raw) {
		List<LivescoreCategoryNewModel> listCategoryNews = new ArrayList<LivescoreCategoryNewModel>();

		DatabaseHandler db = new DatabaseHandler(ctx);
		try {
			JSONObject jso = new JSONObject(raw);
			// parse categories (old)
			if (!jso.isNull("categories")) {
				JSONArray jsa_cats = jso.getJSONArray("categories");
				if (jsa_cats != null) {
					for (int jj = 0; jj < jsa_cats.length(); jj++) {
						JSONObject o = jsa_cats.getJSONObject(jj);
						if (o != null) {
							db.addCategoryLivescore(getCategoryNewLivescore(o));
						}
					}
				}
			}
		} catch (Exception e) {
			Debug.e(TAG, "parse() Exception >> " + e.getMessage());
		}
		listCategoryNews = db.getCategoryLivescoreList("1");
		return listCategoryNews;
	}



	/**
	 * Inserts each item of "data" through addNews and returns getNewsList(category), so the result
	 * is whatever the store returns for that category, not the parsed items themselves.
	 */
	public static List<NewsModel> parseNews(Context ctx, String raw, String category) {
		List<NewsModel> listNews = new ArrayList<NewsModel>();

		DatabaseHandler db = new DatabaseHandler(ctx);
		try {
			JSONObject jso = new JSONObject(raw);
			// parse data
			if (!jso.isNull("data")) {
				JSONArray jsa_data = jso.getJSONArray("data");
				if (jsa_data != null) {
					for (int ii = 0; ii < jsa_data.length(); ii++) {
						JSONObject o = jsa_data.getJSONObject(ii);

						if (o != null) {
							// getModel returns null for an entry with a missing key or an
							// unparsable number, and that null goes straight to addNews.
							db.addNews(getModel(o));
						}
					}
				}
			}
		} catch (Exception e) {
			Debug.e(TAG, "parse() Exception >> " + e.getMessage());
		}
		listNews = db.getNewsList(category);
		return listNews;
	}

	/**
	 * Video counterpart of parseNews2: each item goes through getModelVideo into addVideo, and the
	 * result is getVideoList with category, keyword and descending passed through unchanged.
	 */
	public static List<VideoModel> parseVideo(Context ctx, String raw, String category,String keyword,boolean descending) {
		List<VideoModel> listNews = new ArrayList<VideoModel>();

		DatabaseHandler db = new DatabaseHandler(ctx);
		try {
			JSONObject jso = new JSONObject(raw);
			// parse data
			if (!jso.isNull("data")) {
				JSONArray jsa_data = jso.getJSONArray("data");
				if (jsa_data != null) {
					for (int ii = 0; ii < jsa_data.length(); ii++) {
						JSONObject o = jsa_data.getJSONObject(ii);

						if (o != null) {
							db.addVideo(getModelVideo(o));
						}
					}
				}
			}
		} catch (Exception e) {
			Debug.e(TAG, "parse() Exception >> " + e.getMessage());
		}
		// The query runs even after a parse failure, so a malformed response still yields the
		// store query result.
		listNews = db.getVideoList(category,keyword,descending);
		return listNews;
	}
	/**
	 * Same as parseNews, but the read-back uses getNewsList2, which also takes a keyword and a
	 * sort direction.
	 */
	public static List<NewsModel> parseNews2(Context ctx, String raw, String category, String keyword, boolean descending) {
		List<NewsModel> listNews = new ArrayList<NewsModel>();

		DatabaseHandler db = new DatabaseHandler(ctx);
		try {
			JSONObject jso = new JSONObject(raw);
			// parse data
			if (!jso.isNull("data")) {
				JSONArray jsa_data = jso.getJSONArray("data");
				if (jsa_data != null) {
					for (int ii = 0; ii < jsa_data.length(); ii++) {
						JSONObject o = jsa_data.getJSONObject(ii);

						if (o != null) {
							db.addNews(getModel(o));
						}
					}
				}
			}
		} catch (Exception e) {
			Debug.e(TAG, "parse() Exception >> " + e.getMessage());
		}
		listNews = db.getNewsList2(category, keyword, descending);
		return listNews;
	}

	/**
	 * Astrology version of parseNews2, storing through addAstrology and reading back through
	 * getAstrologyList2 with the same three arguments.
	 */
	public static List<AstrologyModel> parseAstrology2(Context ctx, String raw, String category, String keyword, boolean descending) {
		List<AstrologyModel> listNews = new ArrayList<AstrologyModel>();

		DatabaseHandler db = new DatabaseHandler(ctx);
		try {
			JSONObject jso = new JSONObject(raw);
			// parse data
			if (!jso.isNull("data")) {
				JSONArray jsa_data = jso.getJSONArray("data");
				if (jsa_data != null) {
					for (int ii = 0; ii < jsa_data.length(); ii++) {
						JSONObject o = jsa_data.getJSONObject(ii);

						if (o != null) {
							db.addAstrology(getModelAstrology(o));
						}
					}
				}
			}
		} catch (Exception e) {
			Debug.e(TAG, "parse() Exception >> " + e.getMessage());
		}
		listNews = db.getAstrologyList2(category, keyword, descending);
		// Logs the returned count through Debug.e on every call, including successful ones.
		Debug.e(TAG, "nNews Astrology " + String.valueOf(listNews.size()));
		return listNews;
	}

	/**
	 * Items are stored through addVideo with getModelVideo, and the return value is read from the video
	 * list with an empty keyword in ascending order.
	 */
	public static List<VideoModel> parseVideoInsertOnly(Context ctx, String raw, String category) {
		List<VideoModel> listNews = new ArrayList<VideoModel>();

		DatabaseHandler db = new DatabaseHandler(ctx);
		try {
			JSONObject jso = new JSONObject(raw);
			// parse data
			if (!jso.isNull("data")) {
				JSONArray jsa_data = jso.getJSONArray("data");
				if (jsa_data != null) {
					for (int ii = 0; ii < jsa_data.length(); ii++) {
						JSONObject o = jsa_data.getJSONObject(ii);

						if (o != null) {
							// Entries are inserted one by one as they parse; a malformed entry
							// yields a null model rather than stopping the loop, since
							// getModelVideo catches its own failures.
							db.addVideo(getModelVideo(o));
						}
					}
				}
			}
		} catch (Exception e) {
			Debug.e(TAG, "parse() Exception >> " + e.getMessage());
		}
		listNews = db.getVideoList(category, "", false);
		return listNews;
	}

    /**
     * Returns a three-slot Object array of news items, message and NewsCategoryModel list, and
     * updates NewsSearchActivity's paging fields and its total label directly. The message starts
     * as "" instead of null, so callers get an empty string when neither "more" nor "message" is
     * present.
     */
    public static Object parseSearch(String raw) {
    	List<NewsModel> listNews = new ArrayList<NewsModel>();
    	List<NewsCategoryModel> listCategories = new ArrayList<NewsCategoryModel>();
        String message  = "";
        try {
        	JSONObject jso = new JSONObject(raw);
            // parse data
        	if (!jso.isNull("data")) {        		
        		JSONArray jsa_data = jso.getJSONArray("data");
        		if (jsa_data != null) {
        			listNews = new ArrayList<NewsModel>();
            		for (int ii = 0; ii < jsa_data.length(); ii++) {
            			listNews.add(getModel(jsa_data.getJSONObject(ii)));
            		}
            	}
        		
        		if (!jso.isNull("more")) {
        			message = jso.getString("more");
        		} else {
        			// Set to "" explicitly so a missing "more" still yields a non-null message
        			// slot.
        			message = "";
        		}

                if (!jso.isNull("pagestart")) {
                	// Paging start for the next search page goes into NewsSearchActivity's static
                	// field.
                	NewsSearchActivity.pagestart = jso.getString("pagestart");
                }
                
                if (!jso.isNull("totalnews")) {
                	// Calls setText on a static view of NewsSearchActivity, so that view must
                	// exist when this runs; if it is null the resulting NullPointerException is
                	// caught and the categories below are left empty.
                	NewsSearchActivity.totalnews.setText("Total Berita : " + jso.getString("totalnews"));
                	// The same string is parsed as an int; "42" gives the label "Total Berita :
                	// 42" and ttlNews 42, while a non-numeric value throws after the label has
                	// already been set.
                	NewsSearchActivity.ttlNews = Integer.parseInt(jso.getString("totalnews"));
                } else {
                	NewsSearchActivity.totalnews.setText("");
                	// With no "totalnews" the label is cleared and the count reset to 0, so a
                	// previous search's total is not kept.
                	NewsSearchActivity.ttlNews = 0;
                }
        		
        		// parse categories
            	if (!jso.isNull("categories")) {
            		JSONArray jsa_cats = jso.getJSONArray("categories");
            		if (jsa_cats != null) {
            			listCategories = new ArrayList<NewsCategoryModel>();
                		for (int jj = 0; jj < jsa_cats.length(); jj++) {
                			JSONObject o = jsa_cats.getJSONObject(jj);
                			if (o != null) {
                				listCategories.add(getCategory(o));
                			}
            			}
                	}
            	}
            	
            // parse message
        	} else if (!jso.isNull("message")) {
        		message = jso.getString("message");
        	}
        } catch (Exception e) {
        	Debug.e(TAG, "parse() Exception >> " + e.getMessage());
        }
        // Unlike parse, there is no grid category slot; the array has three entries.
        return new Object[]{listNews, message, listCategories};
    }

    /**
     * Parses a single article under "data" and returns {model, message}. The model is null when
     * data is absent or when getModel fails on a missing key, and message is null whenever data is
     * present.
     */
    public static Object getNews(String raw) {
    	NewsModel model = null;
        String message = null;
        try {
        	JSONObject jso = new JSONObject(raw);
        	if (!jso.isNull("data")) {
        		// Here data must be a JSON object, not an array; an array makes getJSONObject
        		// throw and both slots stay null.
        		model = getModel(jso.getJSONObject("data"));
        	} else if (!jso.isNull("message")) {
        		message = jso.getString("message");
        	}
        } catch (Exception e) {
        	Debug.e(TAG, "getNews() Exception >> " + e.getMessage());
        }
        return new Object[]{model, message};
    }
    
    /**
     * Older item format: "category" fills both category fields, and the fields this format lacks
     * are set to empty strings or false. This method has no try block, so any missing key or
     * non-numeric id throws to the caller.
     */
    private static NewsModel getModelOld(JSONObject o) throws JSONException {
		NewsModel m = new NewsModel();
		// The id is read as a string and converted, so "15" or a JSON number 15 both give 15; a
		// value like "abc" throws NumberFormatException. Both id and idx receive the same value.
		m.setId(Integer.parseInt(o.getString("id")));
		m.setIdx(Integer.parseInt(o.getString("id")));
		m.setTimestamps(o.getString("timestamps"));
		m.setCategory(o.getString("category"));
		m.setCategory2(o.getString("category"));
		m.setTitle(o.getString("title"));
		m.setSource(o.getString("source"));
		m.setThumb(o.getString("thumb"));
		m.setImage(o.getString("image"));
		m.setImageDesc(o.getString("imageDesc"));
		m.setArticle(o.getString("article"));
		m.setLink(o.getString("link"));
		// Boolean.parseBoolean is true only for the text "true" in any letter case; "1" or "yes"
		// give false.
		m.setShowAds(Boolean.parseBoolean(o.getString("is_show_ads"))); // getting the news is show ads
		
		m.setTtllike("");
		m.setTtlchats("");
		m.setIslike("");
		m.setIschats("");
		m.setJenisAds("");
		m.setSize("");
		m.setShowAdsTop(false);
		m.setShowAdsBottom(false);
		m.setAdsInternalTop("");
		m.setAdsInternalBottom("");
		m.setLinkAdsInternalTop("");
		m.setLinkAdsInternalBottom("");
		m.setNativeWebAdsInternalTop("");
		m.setNativeWebAdsInternalBottom("");
	
        return m;
    }
    
    /**
     * Reads the full item format, including like and chat counts and the ad placement flags. Any
     * failure inside is caught and logged, and the method returns null instead of throwing, so
     * callers receive null for a malformed item.
     */
    private static NewsModel getModel(JSONObject o) throws JSONException {
    	try {
			NewsModel m = new NewsModel();
			m.setId(Integer.parseInt(o.getString("id")));
			m.setIdx(Integer.parseInt(o.getString("id")));
			m.setTimestamps(o.getString("timestamps"));
			m.setCategory(o.getString("category"));
			// Unlike getModelOld, category2 comes from its own "category2" key, which must be
			// present.
			m.setCategory2(o.getString("category2"));
			m.setTitle(o.getString("title"));
			m.setSource(o.getString("source"));
			m.setThumb(o.getString("thumb"));
			m.setImage(o.getString("image"));
			m.setImageDesc(o.getString("imageDesc"));
			m.setArticle(o.getString("article"));
			m.setLink(o.getString("link"));
			m.setShowAds(Boolean.parseBoolean(o.getString("is_show_ads"))); // getting the news is show ads
			m.setTtllike(o.getString("ttllike"));
			m.setTtlchats(o.getString("ttlchats"));
			m.setIslike(o.getString("islike"));
			m.setIschats(o.getString("ischats"));
			m.setJenisAds(o.getString("jenis_ads"));
			m.setSize(o.getString("size"));
			m.setShowAdsTop(Boolean.parseBoolean(o.getString("is_show_ads_top"))); // getting the news is show ads
			m.setShowAdsBottom(Boolean.parseBoolean(o.getString("is_show_ads_bottom"))); // getting the news is show ads
			m.setAdsInternalTop(o.getString("ads_internal_top")); // getting the news ads internal top
			m.setAdsInternalBottom(o.getString("ads_internal_bottom")); // getting the news ads internal bottom
			m.setLinkAdsInternalTop(o.getString("link_internal_top")); // getting the news ads internal top
			m.setLinkAdsInternalBottom(o.getString("link_internal_bottom")); // getting the news ads internal bottom
			m.setNativeWebAdsInternalTop(o.getString("nativeweb_internal_top")); // getting the native web ads internal top
			m.setNativeWebAdsInternalBottom(o.getString("nativeweb_internal_bottom")); // getting the native web ads internal bottom
			m.setAdsAlwaysReload(o.getString("ads_always_reload")); // getting the newads always reload
			// Main news text is always empty here; no server value is read for it.
			m.setMainNews("");
			// "beritautama" must be an integer string; anything else makes the whole model null
			// through the catch below.
			m.setBeritaUtama(Integer.parseInt(o.getString("beritautama")));
			m.setShowAdmobNativeSmallTop(Boolean.parseBoolean(o.getString("is_show_admob_native_small_top"))); // getting the news is show admob native small top
			m.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(o.getString("is_show_admob_native_small_bottom"))); // getting the news is show admob native small bottom
			m.setShowAdmobNativeMediumTop(Boolean.parseBoolean(o.getString("is_show_admob_native_medium_top"))); // getting the news is show admob native medium top
			m.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(o.getString("is_show_admob_native_medium_bottom"))); // getting the news is show admob native medium bottom
			m.setShowUnityTop(Boolean.parseBoolean(o.getString("is_show_unity_top"))); // getting the news is show unity top
			m.setShowUnityBottom(Boolean.parseBoolean(o.getString("is_show_unity_bottom"))); // getting the news is show unity bottom
		
	        return m;
    	} catch (Exception exception) {
    		Debug.e(TAG, exception.toString());
    	}
		// Reached only after an exception; no partly filled model is returned.
		return null;
    }

	/**
	 * Same keys and conversions as getModel, filling an AstrologyModel; a missing key or bad
	 * number returns null.
	 */
	private static AstrologyModel getModelAstrology(JSONObject o) throws JSONException {
		try {
			AstrologyModel m = new AstrologyModel();
			m.setId(Integer.parseInt(o.getString("id")));
			m.setIdx(Integer.parseInt(o.getString("id")));
			m.setTimestamps(o.getString("timestamps"));
			m.setCategory(o.getString("category"));
			m.setCategory2(o.getString("category2"));
			m.setTitle(o.getString("title"));
			m.setSource(o.getString("source"));
			m.setThumb(o.getString("thumb"));
			m.setImage(o.getString("image"));
			m.setImageDesc(o.getString("imageDesc"));
			m.setArticle(o.getString("article"));
			m.setLink(o.getString("link"));
			m.setShowAds(Boolean.parseBoolean(o.getString("is_show_ads"))); // getting the news is show ads
			m.setTtllike(o.getString("ttllike"));
			m.setTtlchats(o.getString("ttlchats"));
			m.setIslike(o.getString("islike"));
			m.setIschats(o.getString("ischats"));
			m.setJenisAds(o.getString("jenis_ads"));
			m.setSize(o.getString("size"));
			m.setShowAdsTop(Boolean.parseBoolean(o.getString("is_show_ads_top"))); // getting the news is show ads
			m.setShowAdsBottom(Boolean.parseBoolean(o.getString("is_show_ads_bottom"))); // getting the news is show ads
			m.setAdsInternalTop(o.getString("ads_internal_top")); // getting the news ads internal top
			m.setAdsInternalBottom(o.getString("ads_internal_bottom")); // getting the news ads internal bottom
			m.setLinkAdsInternalTop(o.getString("link_internal_top")); // getting the news ads internal top
			m.setLinkAdsInternalBottom(o.getString("link_internal_bottom")); // getting the news ads internal bottom
			m.setNativeWebAdsInternalTop(o.getString("nativeweb_internal_top")); // getting the native web ads internal top
			m.setNativeWebAdsInternalBottom(o.getString("nativeweb_internal_bottom")); // getting the native web ads internal bottom
			m.setAdsAlwaysReload(o.getString("ads_always_reload")); // getting the newads always reload
			m.setMainNews("");
			m.setBeritaUtama(Integer.parseInt(o.getString("beritautama")));
			m.setShowAdmobNativeSmallTop(Boolean.parseBoolean(o.getString("is_show_admob_native_small_top"))); // getting the news is show admob native small top
			m.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(o.getString("is_show_admob_native_small_bottom"))); // getting the news is show admob native small bottom
			m.setShowAdmobNativeMediumTop(Boolean.parseBoolean(o.getString("is_show_admob_native_medium_top"))); // getting the news is show admob native medium top
			m.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(o.getString("is_show_admob_native_medium_bottom"))); // getting the news is show admob native medium bottom
			m.setShowUnityTop(Boolean.parseBoolean(o.getString("is_show_unity_top"))); // getting the news is show unity top
			m.setShowUnityBottom(Boolean.parseBoolean(o.getString("is_show_unity_bottom"))); // getting the news is show unity bottom

			return m;
		} catch (Exception exception) {
			Debug.e(TAG, exception.toString());
		}
		return null;
	}

	/**
	 * Notification format: like getModel, but category2 is always empty and two extra keys,
	 * "interstitial" and "interstitial_unity", are required; a missing key returns null.
	 */
	private static NotifNewsModel getModelNotifNews(JSONObject o) throws JSONException {
		try {
			NotifNewsModel m = new NotifNewsModel();
			m.setId(Integer.parseInt(o.getString("id")));
			m.setIdx(Integer.parseInt(o.getString("id")));
			m.setTimestamps(o.getString("timestamps"));
			m.setCategory(o.getString("category"));
			m.setCategory2("");
			m.setTitle(o.getString("title"));
			m.setSource(o.getString("source"));
			m.setThumb(o.getString("thumb"));
			m.setImage(o.getString("image"));
			m.setImageDesc(o.getString("imageDesc"));
			m.setArticle(o.getString("article"));
			m.setLink(o.getString("link"));
			m.setShowAds(Boolean.parseBoolean(o.getString("is_show_ads"))); // getting the news is show ads
			m.setTtllike(o.getString("ttllike"));
			m.setTtlchats(o.getString("ttlchats"));
			m.setIslike(o.getString("islike"));
			m.setIschats(o.getString("ischats"));
			m.setJenisAds(o.getString("jenis_ads"));
			m.setSize(o.getString("size"));
			m.setShowAdsTop(Boolean.parseBoolean(o.getString("is_show_ads_top"))); // getting the news is show ads
			m.setShowAdsBottom(Boolean.parseBoolean(o.getString("is_show_ads_bottom"))); // getting the news is show ads
			m.setAdsInternalTop(o.getString("ads_internal_top")); // getting the news ads internal top
			m.setAdsInternalBottom(o.getString("ads_internal_bottom")); // getting the news ads internal bottom
			m.setLinkAdsInternalTop(o.getString("link_internal_top")); // getting the news ads internal top
			m.setLinkAdsInternalBottom(o.getString("link_internal_bottom")); // getting the news ads internal bottom
			m.setNativeWebAdsInternalTop(o.getString("nativeweb_internal_top")); // getting the native web ads internal top
			m.setNativeWebAdsInternalBottom(o.getString("nativeweb_internal_bottom")); // getting the native web ads internal bottom
			m.setAdsAlwaysReload(o.getString("ads_always_reload")); // getting the newads always reload
			m.setMainNews("");
			m.setBeritaUtama(Integer.parseInt(o.getString("beritautama")));
			m.setShowAdmobNativeSmallTop(Boolean.parseBoolean(o.getString("is_show_admob_native_small_top"))); // getting the news is show admob native small top
			m.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(o.getString("is_show_admob_native_small_bottom"))); // getting the news is show admob native small bottom
			m.setShowAdmobNativeMediumTop(Boolean.parseBoolean(o.getString("is_show_admob_native_medium_top"))); // getting the news is show admob native medium top
			m.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(o.getString("is_show_admob_native_medium_bottom"))); // getting the news is show admob native medium bottom
			// Same parseBoolean rule: only "true" in any case turns these interstitial flags on.
			m.setShowInterstitial(Boolean.parseBoolean(o.getString("interstitial"))); // getting the news is show interstitial
			m.setShowInterstitialUnity(Boolean.parseBoolean(o.getString("interstitial_unity"))); // getting the news is show unity interstitial
			m.setShowUnityTop(Boolean.parseBoolean(o.getString("is_show_unity_top"))); // getting the news is show unity top
			m.setShowUnityBottom(Boolean.parseBoolean(o.getString("is_show_unity_bottom"))); // getting the news is show unity bottom

			return m;
		} catch (Exception exception) {
			Debug.e(TAG, exception.toString());
		}
		return null;
	}

	/**
	 * Video items use the same keys and conversions as getModel and fill a VideoModel; any failure
	 * yields null.
	 */
	private static VideoModel getModelVideo(JSONObject o) throws JSONException {
		try {
			VideoModel m = new VideoModel();
			m.setId(Integer.parseInt(o.getString("id")));
			m.setIdx(Integer.parseInt(o.getString("id")));
			m.setTimestamps(o.getString("timestamps"));
			m.setCategory(o.getString("category"));
			m.setCategory2(o.getString("category2"));
			m.setTitle(o.getString("title"));
			m.setSource(o.getString("source"));
			m.setThumb(o.getString("thumb"));
			m.setImage(o.getString("image"));
			m.setImageDesc(o.getString("imageDesc"));
			m.setArticle(o.getString("article"));
			m.setLink(o.getString("link"));
			m.setShowAds(Boolean.parseBoolean(o.getString("is_show_ads"))); // getting the news is show ads
			m.setTtllike(o.getString("ttllike"));
			m.setTtlchats(o.getString("ttlchats"));
			m.setIslike(o.getString("islike"));
			m.setIschats(o.getString("ischats"));
			m.setJenisAds(o.getString("jenis_ads"));
			m.setSize(o.getString("size"));
			m.setShowAdsTop(Boolean.parseBoolean(o.getString("is_show_ads_top"))); // getting the news is show ads
			m.setShowAdsBottom(Boolean.parseBoolean(o.getString("is_show_ads_bottom"))); // getting the news is show ads
			m.setAdsInternalTop(o.getString("ads_internal_top")); // getting the news ads internal top
			m.setAdsInternalBottom(o.getString("ads_internal_bottom")); // getting the news ads internal bottom
			m.setLinkAdsInternalTop(o.getString("link_internal_top")); // getting the news ads internal top
			m.setLinkAdsInternalBottom(o.getString("link_internal_bottom")); // getting the news ads internal bottom
			m.setNativeWebAdsInternalTop(o.getString("nativeweb_internal_top")); // getting the native web ads internal top
			m.setNativeWebAdsInternalBottom(o.getString("nativeweb_internal_bottom")); // getting the native web ads internal bottom
			m.setAdsAlwaysReload(o.getString("ads_always_reload")); // getting the newads always reload
			m.setMainNews("");
			m.setBeritaUtama(Integer.parseInt(o.getString("beritautama")));
			m.setShowAdmobNativeSmallTop(Boolean.parseBoolean(o.getString("is_show_admob_native_small_top"))); // getting the news is show admob native small top
			m.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(o.getString("is_show_admob_native_small_bottom"))); // getting the news is show admob native small bottom
			m.setShowAdmobNativeMediumTop(Boolean.parseBoolean(o.getString("is_show_admob_native_medium_top"))); // getting the news is show admob native medium top
			m.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(o.getString("is_show_admob_native_medium_bottom"))); // getting the news is show admob native medium bottom
			m.setShowUnityTop(Boolean.parseBoolean(o.getString("is_show_unity_top"))); // getting the news is show unity top
			m.setShowUnityBottom(Boolean.parseBoolean(o.getString("is_show_unity_bottom"))); // getting the news is show unity bottom

			return m;
		} catch (Exception exception) {
			Debug.e(TAG, exception.toString());
		}
		return null;
	}
    
    /**
     * Reads id, name, icon and url; unlike the item readers it lets exceptions escape, so a bad
     * category aborts the caller's loop.
     */
    private static NewsCategoryModel getCategory(JSONObject o) throws JSONException {
        NewsCategoryModel m = new NewsCategoryModel();
        m.setId(Integer.parseInt(o.getString("id")));
        m.setName(o.getString("name"));
        m.setIcon(o.getString("icon"));
        m.setUrl(o.getString("url"));
        return m;
    }


	/**
	 * Fills id, name, both icons and link from the category, then reads the news array stored
	 * under the key named by this category's name and converts each entry with getModel. Because
	 * getJSONArray throws when that key is absent, every category passed in must have such an
	 * array.
	 */
	private static NewsCategoryNewModel getCategoryNew(JSONObject o, List<NewsModel> listNews) throws JSONException {
		NewsCategoryNewModel m = new NewsCategoryNewModel();
		m.setId(Integer.parseInt(o.getString("id")));
		m.setName(o.getString("name"));
		m.setIcon(o.getString("icon"));
		m.setIcon_sel(o.getString("icon_sel"));
		// The server key is "url" but the value is stored as the link.
		m.setLink(o.getString("url"));

		JSONArray jsa_data = o.getJSONArray(o.getString("name"));
		if (jsa_data != null) {
			List<NewsModel> listNews2 = new ArrayList<NewsModel>();
			for (int ii = 0; ii < jsa_data.length(); ii++) {
				listNews2.add(getModel(jsa_data.getJSONObject(ii)));
			}
		}

		return m;
	}
	/**
	 * Category format stored by parseCategory: id also fills idx, and show and recommend come from
	 * "showcategory" and "showrecommend".
	 */
	private static NewsCategoryNewModel getCategoryNew2(JSONObject o) throws JSONException {
		NewsCategoryNewModel m = new NewsCategoryNewModel();
		m.setId(Integer.parseInt(o.getString("id")));
		m.setIdx(Integer.parseInt(o.getString("id")));
		m.setName(o.getString("name"));
		m.setIcon(o.getString("icon"));
		m.setIcon_sel(o.getString("icon_sel"));
		m.setLink(o.getString("url"));

		m.setShowAds(Boolean.parseBoolean(o.getString("is_show_ads"))); // getting the home is show ads
		m.setVideo(o.getString("video"));
		m.setShow("1");
		m.setRecommend("0");

		m.setNative_web(o.getString("nativeweb"));
		// The defaults set above are replaced here; since getString throws when a key is missing,
		// a model that returns always carries the server's values for show and recommend.
		m.setShow(o.getString("showcategory"));
		m.setRecommend(o.getString("showrecommend"));

		return m;
	}

	/**
	 * Same field mapping as getCategoryNew2, filling an AstrologyCategoryNewModel.
	 */
	private static AstrologyCategoryNewModel getCategoryAstrology(JSONObject o) throws JSONException {
		AstrologyCategoryNewModel m = new AstrologyCategoryNewModel();
		m.setId(Integer.parseInt(o.getString("id")));
		m.setIdx(Integer.parseInt(o.getString("id")));
		m.setName(o.getString("name"));
		m.setIcon(o.getString("icon"));
		m.setIcon_sel(o.getString("icon_sel"));
		m.setLink(o.getString("url"));

		m.setShowAds(Boolean.parseBoolean(o.getString("is_show_ads"))); // getting the home is show ads
		m.setVideo(o.getString("video"));
		m.setShow("1");
		m.setRecommend("0");

		m.setNative_web(o.getString("nativeweb"));
		m.setShow(o.getString("showcategory"));
		m.setRecommend(o.getString("showrecommend"));



		return m;
	}

	/**
	 * Same field mapping as getCategoryNew2, filling a VideoCategoryNewModel.
	 */
	private static VideoCategoryNewModel getCategoryNewVideo2(JSONObject o) throws JSONException {
		VideoCategoryNewModel m = new VideoCategoryNewModel();
		m.setId(Integer.parseInt(o.getString("id")));
		m.setIdx(Integer.parseInt(o.getString("id")));
		m.setName(o.getString("name"));
		m.setIcon(o.getString("icon"));
		m.setIcon_sel(o.getString("icon_sel"));
		m.setLink(o.getString("url"));

		m.setShowAds(Boolean.parseBoolean(o.getString("is_show_ads"))); // getting the home is show ads
		m.setVideo(o.getString("video"));
		m.setShow("1");
		m.setRecommend("0");

		m.setNative_web(o.getString("nativeweb"));
		m.setShow(o.getString("showcategory"));
		m.setRecommend(o.getString("showrecommend"));

		return m;
	}

	/**
	 * Same field mapping as getCategoryNew2, filling a LivescoreCategoryNewModel.
	 */
	private static LivescoreCategoryNewModel getCategoryNewLivescore(JSONObject o) throws JSONException {
		LivescoreCategoryNewModel m = new LivescoreCategoryNewModel();
		m.setId(Integer.parseInt(o.getString("id")));
		m.setIdx(Integer.parseInt(o.getString("id")));
		m.setName(o.getString("name"));
		m.setIcon(o.getString("icon"));
		m.setIcon_sel(o.getString("icon_sel"));
		m.setLink(o.getString("url"));

		m.setShowAds(Boolean.parseBoolean(o.getString("is_show_ads"))); // getting the home is show ads
		m.setVideo(o.getString("video"));
		m.setShow("1");
		m.setRecommend("0");

		m.setNative_web(o.getString("nativeweb"));
		m.setShow(o.getString("showcategory"));
		m.setRecommend(o.getString("showrecommend"));

		return m;
	}
    
    /**
     * Reads the same four keys as getCategory into a NewsCategoryGridModel; callers pass only
     * categories whose icon contains ".png".
     */
    private static NewsCategoryGridModel ggetCategory(JSONObject o) throws JSONException {
        NewsCategoryGridModel m = new NewsCategoryGridModel();
        m.setId(Integer.parseInt(o.getString("id")));
        m.setName(o.getString("name"));
        m.setIcon(o.getString("icon"));
        m.setUrl(o.getString("url"));
        return m;
    }

	/**
	 * Parses raw as a JSON array and passes only the object at index 0 to addNotification; later
	 * elements are ignored, so for "[{...},{...}]" only the first object is handled.
	 */
	public static void parseNotifNews(Context ctx, String raw) {
		DatabaseHandler db = new DatabaseHandler(ctx);
		try {
			JSONArray jsa = new JSONArray(raw);
			if (jsa != null) {
				// An empty array makes getJSONObject(0) throw, which is caught and logged, so
				// nothing is stored.
				JSONObject o = jsa.getJSONObject(0);
					if (o != null) {

						// getModelNotifNews returns null when a required key is missing, and that
						// null is passed on as is.
						db.addNotification(getModelNotifNews(o));
					}
				}
		} catch (Exception e) {
			Debug.e(TAG, "parse() Exception >> " + e.getMessage());
		}

	}

}
