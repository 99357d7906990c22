package com.ralsadex.ubox;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.adapter.CustomPagerNewsAdapter;
import com.ralsadex.ubox.adapter.CustomPagerVideoAdapter;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.LivescoreCategoryNewModel;
import com.ralsadex.ubox.model.NewsCategoryNewModel;
import com.ralsadex.ubox.model.VideoCategoryNewModel;
import com.ralsadex.ubox.parser.NewsParser;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.google.android.material.tabs.TabLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that loads news, video and livescore category tabs plus a horizontal ads strip from the
 * server. Each request kind keeps its own HttpHelper and its own loading flag, so the kinds never
 * block one another, but a second request of the same kind is dropped while the first is running.
 */
public class NewsNewActivity extends BaseActivity {
    public final static String TAG = NewsNewActivity.class.getSimpleName();
    private TabLayout tabLay, tabLayVideo, tabLayLivescore;
    private ViewPager viewPager, viewPagerVideo;
    private CustomPagerNewsAdapter cpAdapter;
    private CustomPagerVideoAdapter cpVideoAdapter;
    private List<NewsCategoryNewModel> nCategories;
    private HttpHelper HHCategory, HHCategoryVideo, HHCategoryLivescore;
    private HttpHelper HHAds;
    private HttpHelper HHSelectCategory;
    private LinearLayout layAds;
    private HorizontalScrollView hsvAds;
    private boolean isLoading, isLoadingVideo, isLoadingLivescore;
    private boolean isLoadingAds;
    private List<VideoCategoryNewModel> nCategoriesVideo;
    private List<LivescoreCategoryNewModel> nCategoriesLivescore;
    private DatabaseHandler db;

    /**
     * Posts the user's selected and recommended category names to endpoint 157. Each name is
     * followed by "|", trailing one included, e.g. ["A","B"] gives "A|B|". A null or empty list
     * sends "". The response is ignored apart from logging failures.
     */
    private void sendToServer(List<NewsCategoryNewModel> listSelected, List<NewsCategoryNewModel> listRecommend) {
        try {
            String selectedCategory = "";
            String recommendCategory = "";
            if (listSelected != null) {
                for(int index=0; index<listSelected.size(); index++) {
                    selectedCategory = selectedCategory + listSelected.get(index).getName() + "|";
                }
            }
            if (listRecommend != null) {
                for(int index=0; index<listRecommend.size(); index++) {
                    recommendCategory = recommendCategory + listRecommend.get(index).getName() + "|";
                }
            }

            JSONObject json = new JSONObject();
            json.put("app_id", getPackageName());
            json.put("category", selectedCategory);
            json.put("recommend", recommendCategory);

            // Any earlier request still in flight is stopped, so only the latest selection reaches
            // the server.
            if (HHSelectCategory != null) { HHSelectCategory.stopCall(); }
            HHSelectCategory = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());

                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {

                        }
                    };
                    mainHandler.post(myRunnable);
                }

                @Override
                public void onFailed(String errorMessage) {
                    Debug.e(TAG, "Send Select Category Response Error >>" + errorMessage);
                }
            });
            HHSelectCategory.setTimeout(60);
            HHSelectCategory.run(mCore.getApiUrl(157), 1, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads ads once per run while a request is pending. Each array entry must have "image",
     * "title" and "keterangan1"; a missing key stops the loop, and the entries added so far stay
     * on screen.
     */
    private void setAdsList() {
        try {
            if (isLoadingAds) {
                return;
            }
            isLoadingAds = true;
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", getPackageName());

            if (HHAds != null) {
                HHAds.stopCall();
            }
            HHAds = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());

                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The flag is cleared on the main thread only once the response is
                            // handled. A second successful call appends to layAds without removing
                            // earlier items.
                            isLoadingAds = false;
                            try {
                                JSONArray jArray = new JSONArray(jsonString);
                                for (int i = 0; i < jArray.length(); i++) {
                                    LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_ads_horizontal, null, false);
                                    ImageView thumbnail = itemLayout.findViewById(R.id.thumbnail);
                                    TextView title = itemLayout.findViewById(R.id.title);
                                    TextView description = itemLayout.findViewById(R.id.keterangan1);

                                    itemLayout.setVisibility(View.GONE);

                                    JSONObject oneObject = jArray.getJSONObject(i);
                                    Glide.with(mContext).load(oneObject.getString("image")).into(thumbnail);
                                    title.setText(oneObject.getString("title"));
                                    description.setText(oneObject.getString("keterangan1"));

                                    itemLayout.setVisibility(View.VISIBLE);
                                    layAds.addView(itemLayout);
                                    // The scroll view is shown only once at least one ad has been
                                    // added, so an empty array leaves it hidden.
                                    hsvAds.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    mainHandler.post(myRunnable);
                }

                @Override
                public void onFailed(String errorMessage) {
                    Debug.e(TAG, "Ads Response Error >>" + errorMessage);
                    isLoadingAds = false;
                }
            });
            HHAds.setTimeout(60);
            HHAds.run(mCore.getApiUrl(146), 1, jsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
            isLoadingAds = false;
        }
    }

    /**
     * Fetches news categories. With isAll the server gets an empty categorylist. Otherwise the
     * current nCategories names are joined with "|" and no trailing separator, e.g.
     * ["Bola","Tekno"] gives "Bola|Tekno". When isAll is false, nCategories must already be
     * non-null or the loop throws; the outer catch then logs it and isLoading stays true, which
     * blocks later calls.
     */
    private void loadingCategory(final boolean isAll) {
        try {
            if (isLoading) {
                return;
            }
            isLoading = true;

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", getPackageName());
            if (isAll) {
                jsonParam.put("categorylist", "");
            } else {
                String strCategory = "";
                for(int i=0; i<nCategories.size(); i++) {
                    NewsCategoryNewModel one = nCategories.get(i);
                    if (strCategory.equalsIgnoreCase("")) {
                        strCategory = one.getName();
                    } else {
                        strCategory += "|"+one.getName();
                    }
                }
                jsonParam.put("categorylist", strCategory);
            }
            if (HHCategory != null) {
                HHCategory.stopCall();
            }
            HHCategory = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    // The flag is cleared before the body is checked, so a "[]" reply or a reply
                    // that is not a JSON object still allows the next request.
                    isLoading = false;

                    // A literal "[]" reply means there is nothing new, and the stored categories
                    // and tabs are left as they are. Any other array text fails the JSONObject
                    // check below and is only logged.
                    if (jsonString.equalsIgnoreCase("[]")) {
                    } else {

                        try {
                            // only checks that the response is a JSON object
                            new JSONObject(jsonString);

                            // The stored categories are cleared on the callback thread, before the
                            // UI runnable runs. If parsing later returns null, the table stays
                            // empty and the tabs have already been removed.
                            db.clearCatergory();

                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Tabs are rebuilt on the main looper because TabLayout may
                                    // only be touched from the UI thread. Removing them first
                                    // keeps setFromLocalDatabase from adding duplicates to the old
                                    // set.
                                    tabLay.removeAllTabs();
                                    nCategories = NewsParser.parseCategory(mContext, jsonString);
                                    if (nCategories != null) {
                                        setFromLocalDatabase(isAll);
                                    }
                                }
                            };
                            mainHandler.post(myRunnable);
                        } catch (JSONException e) {
                            Debug.e(TAG, "loadingCategory JSONException" + e.toString());
                        } catch (Exception e) {
                            Debug.e(TAG, "loadingCategory Exception" + e.toString());
                        }
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    isLoading = false;
                    Debug.e(TAG, "loadingCategory onFailed" + errorMessage.toString());
                }
            });
            HHCategory.setTimeout(60);
            HHCategory.run(mCore.getApiUrl(143), 1, jsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
            isLoading = false;
            Debug.e(TAG, "loadingCategory JSONException" + e.toString());
        } catch (Exception e) {
            Debug.e(TAG, "loadingCategory Exception" + e.toString());
        }
    }

    /**
     * Same request as loadingCategory, but on the first load a "[]" reply, a non-object reply or a
     * failure falls back to reloading the news page currently shown and stamping it with the
     * current time.
     */
    private void loadingCategoryFirstTime(final boolean isAll) {
        try {
            if (isLoading) {
                return;
            }
            isLoading = true;

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", getPackageName());
            if (isAll) {
                jsonParam.put("categorylist", "");
            } else {
                String strCategory = "";
                for(int i=0; i<nCategories.size(); i++) {
                    NewsCategoryNewModel one = nCategories.get(i);
                    if (strCategory.equalsIgnoreCase("")) {
                        strCategory = one.getName();
                    } else {
                        strCategory += "|"+one.getName();
                    }
                }
                jsonParam.put("categorylist", strCategory);
            }
            if (HHCategory != null) {
                HHCategory.stopCall();
            }
            HHCategory = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    isLoading = false;

                    if (jsonString.equalsIgnoreCase("[]")) {
                        // The date is formatted and then parsed back, so the stored time keeps
                        // only whole seconds. "hh" is a 12-hour field with no AM/PM marker, so
                        // 15:04:05 comes back as 03:04:05. Both the news and video paths use this
                        // same pattern.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                        String strDate = simpleDateFormat.format(new Date());
                        try {
                            Date dCurrDate = simpleDateFormat.parse(strDate);
                            // This runs on the HTTP callback thread rather than being posted to
                            // the main looper. Errors are swallowed so that a missing adapter does
                            // not end the response handling.
                            cpAdapter.reloadNews(viewPager.getCurrentItem());
                            cpAdapter.setCurrDate1(viewPager.getCurrentItem(), dCurrDate);
                        } catch (Exception e) { }
                    } else {
                        try {
                            // only checks that the response is a JSON object
                            new JSONObject(jsonString);
                            // As in loadingCategory, the local table is cleared before the posted
                            // runnable parses and rebuilds the tabs.
                            db.clearCatergory();

                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    tabLay.removeAllTabs();
                                    nCategories = NewsParser.parseCategory(mContext, jsonString);
                                    if (nCategories != null) {
                                        setFromLocalDatabase(isAll);
                                    }
                                }
                            };
                            mainHandler.post(myRunnable);
                        } catch (JSONException e) {
                            // A reply that is neither "[]" nor a JSON object is treated like an
                            // empty reply, and the current page is refreshed from what is already
                            // stored.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                            String strDate = simpleDateFormat.format(new Date());
                            try {
                                Date dCurrDate = simpleDateFormat.parse(strDate);
                                cpAdapter.reloadNews(viewPager.getCurrentItem());
                                cpAdapter.setCurrDate1(viewPager.getCurrentItem(), dCurrDate);
                            } catch (Exception ev) { }
                        }
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                    String strDate = simpleDateFormat.format(new Date());
                    try {
                        Date dCurrDate = simpleDateFormat.parse(strDate);
                        cpAdapter.reloadNews(viewPager.getCurrentItem());
                        cpAdapter.setCurrDate1(viewPager.getCurrentItem(), dCurrDate);
                    } catch (Exception e) { }
                    // The fallback refresh comes before the flag is cleared, so a new first-time
                    // load cannot start while the reload is being set up.
                    isLoading = false;
                }
            });
            HHCategory.setTimeout(60);
            HHCategory.run(mCore.getApiUrl(143), 1, jsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
            isLoading = false;
            Debug.e(TAG, "loadingCategoryFirstTime JSONException" + e.toString());
        } catch (Exception e) {
            Debug.e(TAG, "loadingCategoryFirstTime Exception" + e.toString());
        }
    }

    /**
     * Video version of loadingCategory. It uses endpoint 159, nCategoriesVideo and the video
     * table. When isAll is false, nCategoriesVideo must already be non-null.
     */
    private void loadingCategoryVideo(final boolean isAll) {
        try {
            if (isLoadingVideo) {
                return;
            }
            isLoadingVideo = true;

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", getPackageName());
            if (isAll) {
                jsonParam.put("categorylist", "");
            } else {
                String strCategory = "";
                for(int i=0; i<nCategoriesVideo.size(); i++) {
                    VideoCategoryNewModel one = nCategoriesVideo.get(i);
                    if (strCategory.equalsIgnoreCase("")) {
                        strCategory = one.getName();
                    } else {
                        strCategory += "|"+one.getName();
                    }
                }
                jsonParam.put("categorylist", strCategory);
            }
            if (HHCategoryVideo != null) {
                HHCategoryVideo.stopCall();
            }
            HHCategoryVideo = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    isLoadingVideo = false;

                    if (jsonString.equalsIgnoreCase("[]")) { } else {

                        try {
                            // only checks that the response is a JSON object
                            new JSONObject(jsonString);

                            db.clearCatergoryVideo();

                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    tabLayVideo.removeAllTabs();
                                    nCategoriesVideo = NewsParser.parseCategoryVideo(mContext, jsonString);
                                    if (nCategoriesVideo != null) {
                                        setFromLocalDatabaseVideo(isAll);
                                    }
                                }
                            };
                            mainHandler.post(myRunnable);
                        } catch (JSONException e) {
                            Debug.e(TAG, "loadingCategoryVideo JSONException" + e.toString());
                        } catch (Exception e) {
                            Debug.e(TAG, "loadingCategoryVideo Exception" + e.toString());
                        }
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    isLoadingVideo = false;
                    Debug.e(TAG, "loadingCategoryVideo onFailed" + errorMessage.toString());
                }
            });
            HHCategoryVideo.setTimeout(60);
            HHCategoryVideo.run(mCore.getApiUrl(159), 1,
                    jsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
            isLoadingVideo = false;
            Debug.e(TAG, "loadingCategoryVideo JSONException" + e.toString());
        } catch (Exception e) {
            Debug.e(TAG, "loadingCategoryVideo Exception" + e.toString());
        }
    }

    /**
     * First-time video load. A "[]" reply or a non-object reply reloads the current video page and
     * stamps it with the time. A failure only clears the flag and does no fallback reload, unlike
     * the news version.
     */
    private void loadingCategoryVideoFirstTime(final boolean isAll) {
        try {
            if (isLoadingVideo) {
                return;
            }
            isLoadingVideo = true;

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", getPackageName());
            if (isAll) {
                jsonParam.put("categorylist", "");
            } else {
                String strCategory = "";
                for(int i=0; i<nCategoriesVideo.size(); i++) {
                    VideoCategoryNewModel one = nCategoriesVideo.get(i);
                    if (strCategory.equalsIgnoreCase("")) {
                        strCategory = one.getName();
                    } else {
                        strCategory += "|"+one.getName();
                    }
                }
                jsonParam.put("categorylist", strCategory);
            }
            if (HHCategoryVideo != null) {
                HHCategoryVideo.stopCall();
            }
            HHCategoryVideo = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    isLoadingVideo = false;

                    if (jsonString.equalsIgnoreCase("[]")) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                        String strDate = simpleDateFormat.format(new Date());
                        try {
                            Date dCurrDate = simpleDateFormat.parse(strDate);
                            // Only ParseException is caught here, so an exception from the adapter
                            // propagates out of onResponse, unlike the news path, which catches
                            // all of them.
                            cpVideoAdapter.reloadVideo(viewPagerVideo.getCurrentItem());
                            cpVideoAdapter.setCurrDate1(viewPagerVideo.getCurrentItem(), dCurrDate);
                        } catch (ParseException e) { }
                    } else {

                        try {
                            // only checks that the response is a JSON object
                            new JSONObject(jsonString);

                            db.clearCatergoryVideo();

                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    tabLayVideo.removeAllTabs();
                                    nCategoriesVideo = NewsParser.parseCategoryVideo(mContext, jsonString);
                                    if (nCategoriesVideo != null) {
                                        setFromLocalDatabaseVideo(isAll);
                                    }
                                }
                            };
                            mainHandler.post(myRunnable);
                        } catch (JSONException e) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                            String strDate = simpleDateFormat.format(new Date());
                            try {
                                Date dCurrDate = simpleDateFormat.parse(strDate);
                                cpVideoAdapter.reloadVideo(viewPagerVideo.getCurrentItem());
                                cpVideoAdapter.setCurrDate1(viewPagerVideo.getCurrentItem(), dCurrDate);
                            } catch (ParseException ev) { }
                        }
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    isLoadingVideo = false;
                }
            });
            HHCategoryVideo.setTimeout(60);
            HHCategoryVideo.run(mCore.getApiUrl(159), 1,
                    jsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
            isLoadingVideo = false;
            Debug.e(TAG, "loadingCategoryVideoFirstTime JSONException" + e.toString());
        } catch (Exception e) {
            Debug.e(TAG, "loadingCategoryVideoFirstTime Exception" + e.toString());
        }
    }

    /**
     * Livescore version using endpoint 160 and nCategoriesLivescore. A non-object reply is dropped
     * without a log, and there is no first-time fallback.
     */
    private void loadingCategoryLivescore(final boolean isAll) {
        try {
            if (isLoadingLivescore) {
                return;
            }
            isLoadingLivescore = true;

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", getPackageName());
            if (isAll) {
                jsonParam.put("categorylist", "");
            } else {
                String strCategory = "";
                for(int i=0; i<nCategoriesLivescore.size(); i++) {
                    LivescoreCategoryNewModel one = nCategoriesLivescore.get(i);
                    if (strCategory.equalsIgnoreCase("")) {
                        strCategory = one.getName();
                    } else {
                        strCategory += "|"+one.getName();
                    }
                }
                jsonParam.put("categorylist", strCategory);
            }
            if (HHCategoryLivescore != null) {
                HHCategoryLivescore.stopCall();
            }
            HHCategoryLivescore = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    isLoadingLivescore = false;

                    if (jsonString.equalsIgnoreCase("[]")) {
                    } else {

                        try {
                            // only checks that the response is a JSON object
                            new JSONObject(jsonString);

                            db.clearCatergoryLivescore();

                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    tabLayLivescore.removeAllTabs();
                                    nCategoriesLivescore = NewsParser.parseCategoryLivescore(mContext, jsonString);
                                    if (nCategoriesLivescore != null) {
                                        setFromLocalDatabaseLivescore(isAll);
                                    }
                                }
                            };
                            mainHandler.post(myRunnable);
                        } catch (JSONException e) { }
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    isLoadingLivescore = false;
                }
            });
            HHCategoryLivescore.setTimeout(60);
            HHCategoryLivescore.run(mCore.getApiUrl(160), 1, jsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
            Debug.e(TAG, "error JSONException " + e.toString());
            isLoadingLivescore = false;
        } catch (Exception e) {
            Debug.e(TAG, "error Exception " + e.toString());
        }
    }
}
