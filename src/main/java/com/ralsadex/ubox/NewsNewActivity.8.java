package com.ralsadex.ubox;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.ralsadex.ubox.adapter.CustomPagerAstrologyAdapter;
import com.ralsadex.ubox.adapter.CustomPagerLivescoreAdapter;
import com.ralsadex.ubox.adapter.CustomPagerVideoAdapter;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.AstrologyCategoryNewModel;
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
import org.json.JSONException;
import org.json.JSONObject;

public class NewsNewActivity extends BaseActivity {

    public static final String TAG = NewsNewActivity.class.getSimpleName();

    public static boolean stopreload;
    public static boolean stopreloadastrology;
    public static boolean stopreloadlivescore;
    public static boolean stopreloadvideo;

    private TabLayout tabLay, tabLayLivescore, tabLayVideo, tabLayAstrology;
    private ViewPager viewPager, viewPagerAstrology, viewPagerVideo ;
    public static ViewPager viewPagerLivescore ;
    private List<NewsCategoryNewModel> nCategories;
    private List<LivescoreCategoryNewModel> nCategoriesLivescore;
    private List<VideoCategoryNewModel> nCategoriesVideo;
    private List<AstrologyCategoryNewModel> nCategoriesAstrology;

    private CustomPagerAstrologyAdapter cpAstrologyAdapter;
    private CustomPagerLivescoreAdapter cpLivescoreAdapter;
    private CustomPagerVideoAdapter cpVideoAdapter;

    private DatabaseHandler db;
    private Activity act;
    private HttpHelper HHCategoryLivescore ;
    private boolean isLoadingLivescore ;

    /**
     * Guarded by isLoadingLivescore so only one livescore category request runs at a time. Every
     * exit path (onResponse, onFailed, the JSONException catch) must reset the flag, or later
     * calls return here silently forever.
     */
    private void loadingCategoryLivescoreFirstTime(final boolean show_loading) {

        try
        {
            if (isLoadingLivescore) {
                return;
            }
            isLoadingLivescore = true;

            JSONObject data = new JSONObject();
            data.put("app_id", getPackageName());

            // With show_loading the server gets an empty categorylist. Otherwise it gets the
            // current names joined by "|", e.g. names A, B, C give "A|B|C".
            if (show_loading) {
                data.put("categorylist", "");
            } else
            {
                String text = "";
                for (int i = 0; i < nCategoriesLivescore.size(); i++) {
                    LivescoreCategoryNewModel ncat = nCategoriesLivescore.get(i);
                    if (text.equalsIgnoreCase("")) {
                        text = ncat.getName();
                    } else {
                        text += "|" + ncat.getName();
                    }
                }
                data.put("categorylist", text);
            }

            // Stops the previous helper before replacing the reference, so an older call cannot
            // deliver a response after the new one starts.
            if (HHCategoryLivescore != null) {
                HHCategoryLivescore.stopCall();
            }
            HHCategoryLivescore = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String json) {
                    // Cleared first so that every branch below, including the early return, leaves
                    // the activity able to request again.
                    isLoadingLivescore = false;
                    // A "[]" response keeps the current categories. Only the visible livescore
                    // page is reloaded and stamped with the current time.
                    if (json.equalsIgnoreCase("[]"))
                    {
                        // Formatting and parsing back drops the milliseconds, so the stored date
                        // has whole-second precision. The pattern has no zone or AM/PM field, so
                        // the result depends on the default locale and clock format.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                        String currentDateandTime = sdf.format(new Date());
                        try {
                            Date d = sdf.parse(currentDateandTime);
                            // The static viewPagerLivescore is read through the class, so this
                            // assumes the pager was set up before any response arrives.
                            cpLivescoreAdapter.reloadWeb(NewsNewActivity.viewPagerLivescore.getCurrentItem());
                            cpLivescoreAdapter.setCurrDate1(NewsNewActivity.viewPagerLivescore.getCurrentItem(), d);
                        } catch (ParseException e) {
                        }
                        return;
                    }
                    // Any body that is not "[]" and not a JSON object takes the catch path, which
                    // behaves like "[]".
                    try {
                        // only checks that the response is a JSON object
                        new JSONObject(json);

                        // Stored livescore categories are cleared before the new list is parsed.
                        // If parsing yields null, the tabs are already removed and nothing is
                        // rebuilt.
                        db.clearCatergoryLivescore();
                        // Posted to the main looper so the tab and pager changes run on the UI
                        // thread, whatever thread delivers onResponse.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                tabLayLivescore.removeAllTabs();
                                nCategoriesLivescore = NewsParser.parseCategoryLivescore(mContext, json);
                                if (nCategoriesLivescore != null) {
                                    // Passes the same show_loading flag that chose the request
                                    // payload, so the rebuild mode matches the request mode.
                                    NewsNewActivity.this.setFromLocalDatabaseLivescore(show_loading);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                        String currentDateandTime = sdf.format(new Date());
                        try {
                            Date d = sdf.parse(currentDateandTime);
                            cpLivescoreAdapter.reloadWeb(NewsNewActivity.viewPagerLivescore.getCurrentItem());
                            cpLivescoreAdapter.setCurrDate1(NewsNewActivity.viewPagerLivescore.getCurrentItem(), d);
                        } catch (ParseException ee) {
                        }
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    isLoadingLivescore = false;
                }
            });
            HHCategoryLivescore.setTimeout(60);
            HHCategoryLivescore.run(mCore.getApiUrl(160), 1, data);
        } catch (JSONException e) {
            e.printStackTrace();
            isLoadingLivescore = false;
        }

    }

    /**
     * Builds the news tabs from nCategories. With show_loading, tabs and pager are always rebuilt.
     * Without it, they are cleared only when the existing tab count is non-zero and differs from
     * the list size; tabs are then added either way.
     */
    private void setFromLocalDatabase(boolean show_loading) {
        if (show_loading) {
            if (nCategories == null) {
                Toast.makeText(mContext, "Kategori Berita Tidak Ditemuakan", Toast.LENGTH_SHORT).show();
                return;
            }
            tabLay.removeAllTabs();
            viewPager.setAdapter(null);
            for (int i = 0; i < nCategories.size(); i++) {
                NewsCategoryNewModel ncat = nCategories.get(i);
                // A category whose icon contains ".png" gets an image tab from getIcon_sel. Any
                // other value is shown as text from getIcon.
                if (ncat.getIcon().indexOf(".png") == -1) {
                    tabLay.addTab(tabLay.newTab().setCustomView(createTabTextView(ncat.getIcon(), R.color.grey_hard, i)));
                } else {
                    tabLay.addTab(tabLay.newTab().setCustomView(createTabImageView(ncat.getIcon_sel(), i)));
                }
            }

            // The pager is set up after the tabs so its page positions line up with tab indexes
            // 0..size-1.
            viewPagerInitialize();
        } else {
            if (nCategories == null) {
                Toast.makeText(mContext, "Kategori Berita Tidak Ditemuakan", Toast.LENGTH_SHORT).show();
                return;
            }
            if (tabLay.getTabCount() != 0 && tabLay.getTabCount() != nCategories.size()) {
                tabLay.removeAllTabs();
                viewPager.setAdapter(null);
            }

            for (int i = 0; i < nCategories.size(); i++) {
                NewsCategoryNewModel ncat = nCategories.get(i);
                if (ncat.getIcon().indexOf(".png") == -1) {
                    tabLay.addTab(tabLay.newTab().setCustomView(createTabTextView(ncat.getIcon(), R.color.grey_hard, i)));
                } else {
                    tabLay.addTab(tabLay.newTab().setCustomView(createTabImageView(ncat.getIcon_sel(), i)));
                }
            }
            viewPagerInitialize();
            // Cleared only after a successful rebuild. The null-list return above leaves
            // stopreload unchanged.
            stopreload = false;
        }
    }

    /**
     * Everything here is wrapped in a catch-all, so a failure while building tabs is only logged
     * and the tab strip may be left partly filled.
     */
    private void setFromLocalDatabaseLivescore(boolean show_loading) {
        try {
            if (show_loading) {
                if (nCategoriesLivescore == null) {
                    Toast.makeText(mContext, "Kategori Livescore Tidak Ditemuakan", Toast.LENGTH_SHORT).show();
                    return;
                }
                tabLayLivescore.removeAllTabs();
                viewPagerLivescore.setAdapter(null);
                for (int i = 0; i < nCategoriesLivescore.size(); i++) {
                    LivescoreCategoryNewModel ncat = nCategoriesLivescore.get(i);
                    if (ncat.getIcon().indexOf(".png") == -1) {
                        tabLayLivescore.addTab(tabLayLivescore.newTab().setCustomView(createTabTextView(ncat.getIcon(), R.color.grey_hard, i)));
                    } else {
                        tabLayLivescore.addTab(tabLayLivescore.newTab().setCustomView(createTabImageView(ncat.getIcon_sel(), i)));
                    }
                }

                // A new adapter is created on each full rebuild. Callers reach cpLivescoreAdapter
                // through this field, so it must point at the adapter currently set on the pager.
                cpLivescoreAdapter = new CustomPagerLivescoreAdapter(mContext, nCategoriesLivescore, act);
                viewPagerLivescore.setAdapter(cpLivescoreAdapter);
                // The offscreen limit equals the category count, so every livescore page stays
                // alive once created. For 5 categories the limit is 5.
                viewPagerLivescore.setOffscreenPageLimit(nCategoriesLivescore.size());
            } else {
                if (nCategoriesLivescore == null) {
                    Toast.makeText(mContext, "Kategori Berita Tidak Ditemuakan", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Unlike the other sections, this branch does not replace the livescore adapter.
                // The pager keeps whatever adapter it already had.
                if (tabLayLivescore.getTabCount() != 0 && tabLayLivescore.getTabCount() != nCategoriesLivescore.size()) {
                    tabLayLivescore.removeAllTabs();
                    viewPagerLivescore.setAdapter(null);
                }

                for (int i = 0; i < nCategoriesLivescore.size(); i++) {
                    LivescoreCategoryNewModel ncat = nCategoriesLivescore.get(i);
                    if (ncat.getIcon().indexOf(".png") == -1) {
                        tabLayLivescore.addTab(tabLayLivescore.newTab().setCustomView(createTabTextView(ncat.getIcon(), R.color.grey_hard, i)));
                    } else {
                        tabLayLivescore.addTab(tabLayLivescore.newTab().setCustomView(createTabImageView(ncat.getIcon_sel(), i)));
                    }
                }
                // Cleared after the tabs are added. The null-list return above leaves the flag
                // set.
                stopreloadlivescore = false;
            }
        } catch (Exception e){
            Debug.e(TAG, e.toString());
        }
    }

    /**
     * In both modes the video pager gets a fresh adapter and an offscreen limit equal to the
     * category count.
     */
    private void setFromLocalDatabaseVideo(boolean show_loading) {
        if (show_loading) {
            if (nCategoriesVideo == null) {
                Toast.makeText(mContext, "Kategori Livescore Tidak Ditemuakan", Toast.LENGTH_SHORT).show();
                return;
            }
            tabLayVideo.removeAllTabs();
            viewPagerVideo.setAdapter(null);
            for (int i = 0; i < nCategoriesVideo.size(); i++) {
                VideoCategoryNewModel ncat = nCategoriesVideo.get(i);
                if (ncat.getIcon().indexOf(".png") == -1) {
                    tabLayVideo.addTab(tabLayVideo.newTab().setCustomView(createTabTextView(ncat.getIcon(), R.color.grey_hard, i)));
                } else {
                    tabLayVideo.addTab(tabLayVideo.newTab().setCustomView(createTabImageView(ncat.getIcon_sel(), i)));
                }
            }

            cpVideoAdapter = new CustomPagerVideoAdapter(mContext, nCategoriesVideo, act);
            viewPagerVideo.setAdapter(cpVideoAdapter);
            viewPagerVideo.setOffscreenPageLimit(nCategoriesVideo.size());
        } else {
            if (nCategoriesVideo == null) {
                Toast.makeText(mContext, "Kategori Video Tidak Ditemuakan", Toast.LENGTH_SHORT).show();
                return;
            }
            if (tabLayVideo.getTabCount() != 0 && tabLayVideo.getTabCount() != nCategoriesVideo.size()) {
                tabLayVideo.removeAllTabs();
                viewPagerVideo.setAdapter(null);
            }

            for (int i = 0; i < nCategoriesVideo.size(); i++) {
                VideoCategoryNewModel ncat = nCategoriesVideo.get(i);
                if (ncat.getIcon().indexOf(".png") == -1) {
                    tabLayVideo.addTab(tabLayVideo.newTab().setCustomView(createTabTextView(ncat.getIcon(), R.color.grey_hard, i)));
                } else {
                    tabLayVideo.addTab(tabLayVideo.newTab().setCustomView(createTabImageView(ncat.getIcon_sel(), i)));
                }
            }

            cpVideoAdapter = new CustomPagerVideoAdapter(mContext, nCategoriesVideo, act);
            viewPagerVideo.setAdapter(cpVideoAdapter);
            viewPagerVideo.setOffscreenPageLimit(nCategoriesVideo.size());
            stopreloadvideo = false;
        }

    }

    /**
     * Same flow as the video section: a fresh adapter in both modes, with stopreloadastrology
     * cleared only on the non-loading path.
     */
    private void setFromLocalDatabaseAstrology(boolean show_loading) {
        if (show_loading) {
            if (nCategoriesAstrology == null) {
                Toast.makeText(mContext, "Kategori Astrology Tidak Ditemuakan", Toast.LENGTH_SHORT).show();
                return;
            }
            tabLayAstrology.removeAllTabs();
            viewPagerAstrology.setAdapter(null);
            for (int i = 0; i < nCategoriesAstrology.size(); i++) {
                AstrologyCategoryNewModel ncat = nCategoriesAstrology.get(i);
                if (ncat.getIcon().indexOf(".png") == -1) {
                    tabLayAstrology.addTab(tabLayAstrology.newTab().setCustomView(createTabTextView(ncat.getIcon(), R.color.grey_hard, i)));
                } else {
                    tabLayAstrology.addTab(tabLayAstrology.newTab().setCustomView(createTabImageView(ncat.getIcon_sel(), i)));
                }
            }

            cpAstrologyAdapter = new CustomPagerAstrologyAdapter(mContext, nCategoriesAstrology, act);
            viewPagerAstrology.setAdapter(cpAstrologyAdapter);
            viewPagerAstrology.setOffscreenPageLimit(nCategoriesAstrology.size());
        } else {
            if (nCategoriesAstrology == null) {
                Toast.makeText(mContext, "Kategori Astrology Tidak Ditemuakan", Toast.LENGTH_SHORT).show();
                return;
            }
            if (tabLayAstrology.getTabCount() != 0 && tabLayAstrology.getTabCount() != nCategoriesAstrology.size()) {
                tabLayAstrology.removeAllTabs();
                viewPagerAstrology.setAdapter(null);
            }

            for (int i = 0; i < nCategoriesAstrology.size(); i++) {
                AstrologyCategoryNewModel ncat = nCategoriesAstrology.get(i);
                if (ncat.getIcon().indexOf(".png") == -1) {
                    tabLayAstrology.addTab(tabLayAstrology.newTab().setCustomView(createTabTextView(ncat.getIcon(), R.color.grey_hard, i)));
                } else {
                    tabLayAstrology.addTab(tabLayAstrology.newTab().setCustomView(createTabImageView(ncat.getIcon_sel(), i)));
                }
            }

            cpAstrologyAdapter = new CustomPagerAstrologyAdapter(mContext, nCategoriesAstrology, act);
            viewPagerAstrology.setAdapter(cpAstrologyAdapter);
            viewPagerAstrology.setOffscreenPageLimit(nCategoriesAstrology.size());
            stopreloadastrology = false;
        }
    }

    /**
     * Marks the old tab's custom view as unselected and the new one as selected, in that order, so
     * exactly one view shows as selected. With no selected tab, getSelectedTabPosition gives -1
     * and getTabAt returns null. The resulting exception is swallowed, and the new tab is then
     * neither marked nor scrolled to.
     */
    private void pageSelect(int pos){
        try{
            tabLay.getTabAt(tabLay.getSelectedTabPosition()).getCustomView().setSelected(false);
            tabLay.getTabAt(pos).getCustomView().setSelected(true);
            // Scrolls the strip to the tab at pos with no offset and also moves the selection
            // indicator.
            tabLay.setScrollPosition(pos, 0f, true);
        }catch (Exception e){
        }
    }

    private void pageSelectAstrology(int pos){
        try{
            tabLayAstrology.getTabAt(tabLayAstrology.getSelectedTabPosition()).getCustomView().setSelected(false);
            tabLayAstrology.getTabAt(pos).getCustomView().setSelected(true);
            tabLayAstrology.setScrollPosition(pos, 0f, true);
        }catch (Exception e){
        }
    }

    private void pageSelectVideo(int pos){
        try{
            tabLayVideo.getTabAt(tabLayVideo.getSelectedTabPosition()).getCustomView().setSelected(false);
            tabLayVideo.getTabAt(pos).getCustomView().setSelected(true);
            tabLayVideo.setScrollPosition(pos, 0f, true);
        }catch (Exception e){
        }
    }

    private void pageSelectLivescore(int pos){
        try{
            tabLayLivescore.getTabAt(tabLayLivescore.getSelectedTabPosition()).getCustomView().setSelected(false);
            tabLayLivescore.getTabAt(pos).getCustomView().setSelected(true);
            tabLayLivescore.setScrollPosition(pos, 0f, true);
        }catch (Exception e){
        }
    }

    /**
     * A tap on a tab moves the pager to the same index with smooth scrolling. Unselect and
     * reselect events are ignored.
     */
    private void setTabListiner(){
        tabLay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setTabListinerAstrology(){
        tabLayAstrology.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerAstrology.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setTabListinerVideo(){
        tabLayVideo.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerVideo.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The livescore pager is static, so this listener always drives whichever pager was last
     * assigned to that field.
     */
    private void setTabListinerLivescore(){
        tabLayLivescore.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerLivescore.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
