package com.ralsadex.ubox;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralsadex.ubox.adapter.CategoryMenuAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuAstrologyAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuListViewAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuListViewAstrologyAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuListViewLivescoreAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuListViewVideoAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuLivescoreAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuVideoAdapter;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.AstrologyCategoryGridModel;
import com.ralsadex.ubox.model.AstrologyCategoryNewModel;
import com.ralsadex.ubox.model.LivescoreCategoryGridModel;
import com.ralsadex.ubox.model.LivescoreCategoryNewModel;
import com.ralsadex.ubox.model.NewsCategoryGridModel;
import com.ralsadex.ubox.model.NewsCategoryNewModel;
import com.ralsadex.ubox.model.VideoCategoryGridModel;
import com.ralsadex.ubox.model.VideoCategoryNewModel;
import com.google.android.material.tabs.TabLayout;
import java.util.List;

import net.glib.view.GButton;
import net.glib.view.GTextView;

public class NewsNewActivity extends BaseActivity {

    private Dialog dialogMenu;
    private Dialog dialogMenuVideo;
    private Dialog dialogMenuLivescore;
    private Dialog dialogMenuAstrology;

    private GTextView textPageTitle;

    private GridView gridview;
    private ListView listViewCategory;
    private CategoryMenuAdapter cma;
    private CategoryMenuListViewAdapter cmaLV;

    private CategoryMenuLivescoreAdapter cmaLivescore;
    private CategoryMenuListViewLivescoreAdapter cmaLVLivescore;

    private CategoryMenuVideoAdapter cmaVideo;
    private CategoryMenuListViewVideoAdapter cmaLVVideo;

    private CategoryMenuAstrologyAdapter cmaAstrology;
    private CategoryMenuListViewAstrologyAdapter cmaLVAstrology;

    private TabLayout tabLay;
    private ViewPager viewPager;

    private TabLayout tabLayVideo;
    private ViewPager viewPagerVideo;

    public static ViewPager viewPagerLivescore;
    private TabLayout tabLayLivescore;

    private TabLayout tabLayAstrology;
    private ViewPager viewPagerAstrology;

    private List<NewsCategoryNewModel> nCategories;
    private List<NewsCategoryGridModel> gCategories;

    private List<VideoCategoryNewModel> nCategoriesVideo;
    private List<VideoCategoryGridModel> gCategoriesVideo;

    private List<LivescoreCategoryNewModel> nCategoriesLivescore;
    private List<LivescoreCategoryGridModel> gCategoriesLivescore;

    private List<AstrologyCategoryNewModel> nCategoriesAstrology;
    private List<AstrologyCategoryGridModel> gCategoriesAstrology;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.notif_page) {
            startActivity(new Intent(mContext, NewsNotifActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.search_page) {
            // The search target is picked from the page title text, compared without regard to
            // case. A title that matches neither label still uses up the menu event and opens
            // nothing.
            if (textPageTitle.getText().toString().equalsIgnoreCase("Cari Berita")) {
                startActivity(new Intent(mContext, NewsSearchActivity.class));
            }
            else if (textPageTitle.getText().toString().equalsIgnoreCase("Cari Video")) {
                startActivity(new Intent(mContext, VideoSearchActivity.class));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and shows the news category picker on top of the current screen. The grid and the
     * list share the same gCategories data. Choosing a grid item jumps tabLay and viewPager to the
     * tab with the same name. Each call makes a new Dialog and puts new views in gridview and
     * listViewCategory.
     */
    public void menuDialog() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The dialog takes 95% of the screen in each direction. For example, a 1080 x 1920 display
        // gives a 1026 x 1824 window; the float product is truncated by the int cast.
        int displayWidth = (int) (metrics.widthPixels * 0.95f);
        int displayHeight = (int) (metrics.heightPixels * 0.95f);
        dialogMenu = new Dialog(mContext);
        dialogMenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMenu.setContentView(R.layout.dialog_category);
        Window window = dialogMenu.getWindow();
        // With a transparent window background, only the rounded or padded shape drawn by
        // dialog_category shows, not the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // setLayout must run after setContentView. Otherwise the window may size itself to wrap
        // its content and ignore this width and height.
        dialogMenu.getWindow().setLayout(displayWidth, displayHeight);

        listViewCategory = (ListView) dialogMenu.findViewById(R.id.listViewCategory);
        gridview = (GridView) dialogMenu.findViewById(R.id.gridView);

        DatabaseHandler db = new DatabaseHandler(mContext);

        gCategories = db.getCategoryNewsGrid();
        // If the grid query yields null, the method returns before any listener is set or show()
        // is called. No dialog appears, but dialogMenu still holds the unshown Dialog.
        if (gCategories == null) {
            return;
        }

        cmaLV = new CategoryMenuListViewAdapter(mContext,gCategories);

        cma = new CategoryMenuAdapter(mContext,gCategories);
        gridview.setAdapter(cma);
        listViewCategory.setAdapter(cmaLV);

        String separatorName = "|";
        String arrCatName = "";

        List<NewsCategoryNewModel> lc = db.getCategoryNewsList("1");
        for (int i=0; i<lc.size(); i++) {
            arrCatName += lc.get(i).getName()+separatorName;
        }

        GButton btnView = (GButton) dialogMenu.findViewById(R.id.textCancel);
        btnView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    dialogMenu.dismiss();
                    // The field is cleared after dismiss, so a later call builds a new dialog
                    // instead of reusing this one. The try/catch keeps a dismiss on a detached
                    // window from crashing the tap.
                    dialogMenu = null;
                } catch(Exception e) {}
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // find the tab whose category name matches the clicked grid item
                int idx = 0;
                // The grid lists gCategories while the tabs follow nCategories, so positions can
                // differ; the tab is matched by case-insensitive name. If no name matches, idx
                // stays 0 and the first tab is chosen. If several match, the last match wins
                // because the loop does not stop early.
                for (int a=0; a<nCategories.size(); a++) {
                    if (nCategories.get(a).getName().equalsIgnoreCase(gCategories.get(i).getName())) {
                        idx = a;
                    }
                }

                // The custom tab views carry their own selected state. The old tab is cleared
                // before the new one is set, so only one tab looks highlighted. If the clicked tab
                // is already selected, the second call sets it back to true, so the order matters.
                tabLay.getTabAt(tabLay.getSelectedTabPosition()).getCustomView().setSelected(false);
                tabLay.getTabAt(idx).getCustomView().setSelected(true);
                // The tab strip is scrolled and the pager moved to the same index, so the strip
                // and page stay in step. Both need idx to be a valid tab position, so nCategories
                // must line up with the tabs in tabLay.
                tabLay.setScrollPosition(idx, 0, true);
                viewPager.setCurrentItem(idx, true);

                try {
                    dialogMenu.dismiss();
                    dialogMenu = null;
                } catch(Exception e) {}
            }
        });

        // This null check protects against a dismiss that has already cleared the field. isShowing
        // stops a second show() on a dialog that is already visible.
        if (dialogMenu != null) {
            if (!dialogMenu.isShowing()) {
                dialogMenu.show();
            }
        }
    }

    /**
     * This is the astrology version of menuDialog. It uses the same layout and the same 95% size,
     * and it sets the title to the astrology label. A grid click drives tabLayAstrology and
     * viewPagerAstrology.
     */
    public void menuDialogAstrology() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = (int) (metrics.widthPixels * 0.95f);
        int displayHeight = (int) (metrics.heightPixels * 0.95f);
        dialogMenuAstrology = new Dialog(mContext);
        dialogMenuAstrology.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMenuAstrology.setContentView(R.layout.dialog_category);
        Window window = dialogMenuAstrology.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogMenuAstrology.getWindow().setLayout(displayWidth, displayHeight);

        listViewCategory = (ListView) dialogMenuAstrology.findViewById(R.id.listViewCategory);
        gridview = (GridView) dialogMenuAstrology.findViewById(R.id.gridView);

        GTextView textTitle = (GTextView) dialogMenuAstrology.findViewById(R.id.title);
        textTitle.setText("Kategori Astrology");

        DatabaseHandler db = new DatabaseHandler(mContext);

        gCategoriesAstrology = db.getCategoryAstrologyGrid();
        if (gCategoriesAstrology == null) {
            return;
        }

        cmaLVAstrology = new CategoryMenuListViewAstrologyAdapter(mContext,gCategoriesAstrology);

        cmaAstrology = new CategoryMenuAstrologyAdapter(mContext,gCategoriesAstrology);
        gridview.setAdapter(cmaAstrology);
        listViewCategory.setAdapter(cmaAstrology);

        String separatorName = "|";
        String arrCatName = "";

        List<AstrologyCategoryNewModel> lc = db.getCategoryAstrologyList("1");
        for (int i=0; i<lc.size(); i++) {
            arrCatName += lc.get(i).getName()+separatorName;
        }


        GButton btnView = (GButton) dialogMenuAstrology.findViewById(R.id.textCancel);
        btnView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    dialogMenuAstrology.dismiss();
                    dialogMenuAstrology = null;
                } catch(Exception e) {}
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int idx = 0;
                // Like the news picker, idx falls back to 0 when no name matches, and the last
                // match wins.
                for (int a=0; a<nCategoriesAstrology.size(); a++) {
                    if (nCategoriesAstrology.get(a).getName().equalsIgnoreCase(nCategoriesAstrology.get(i).getName())) {
                        idx = a;
                    }
                }

                // The old tab is cleared and then the new one is marked, so one tab looks
                // selected. Then the strip and pager are moved to the same idx.
                tabLayAstrology.getTabAt(tabLayAstrology.getSelectedTabPosition()).getCustomView().setSelected(false);
                tabLayAstrology.getTabAt(idx).getCustomView().setSelected(true);
                tabLayAstrology.setScrollPosition(idx, 0, true);
                viewPagerAstrology.setCurrentItem(idx, true);

                try {
                    dialogMenuAstrology.dismiss();
                    dialogMenuAstrology = null;
                } catch(Exception e) {}
            }
        });

        if (dialogMenuAstrology != null) {
            if (!dialogMenuAstrology.isShowing()) {
                dialogMenuAstrology.show();
            }
        }
    }

    /**
     * This is the video version of the picker. It sets its own title, and a grid click switches
     * tabLayVideo and viewPagerVideo.
     */
    public void menuDialogVideo() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = (int) (metrics.widthPixels * 0.95f);
        int displayHeight = (int) (metrics.heightPixels * 0.95f);
        dialogMenuVideo = new Dialog(mContext);
        dialogMenuVideo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMenuVideo.setContentView(R.layout.dialog_category);
        Window window = dialogMenuVideo.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogMenuVideo.getWindow().setLayout(displayWidth, displayHeight);

        listViewCategory = (ListView) dialogMenuVideo.findViewById(R.id.listViewCategory);
        gridview = (GridView) dialogMenuVideo.findViewById(R.id.gridView);

        GTextView textTitle = (GTextView) dialogMenuVideo.findViewById(R.id.title);
        textTitle.setText("Kategori Video");

        DatabaseHandler db = new DatabaseHandler(mContext);

        gCategoriesVideo = db.getCategoryVideoGrid();
        if (gCategoriesVideo == null) {
            return;
        }

        cmaLVVideo = new CategoryMenuListViewVideoAdapter(mContext,gCategoriesVideo);

        cmaVideo = new CategoryMenuVideoAdapter(mContext,gCategoriesVideo);
        gridview.setAdapter(cmaVideo);
        listViewCategory.setAdapter(cmaVideo);

        String separatorName = "|";
        String arrCatName = "";

        List<VideoCategoryNewModel> lc = db.getCategoryVideoList("1");
        for (int i=0; i<lc.size(); i++) {
            arrCatName += lc.get(i).getName()+separatorName;
        }


        GButton btnView = (GButton) dialogMenuVideo.findViewById(R.id.textCancel);
        btnView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    dialogMenuVideo.dismiss();
                    dialogMenuVideo = null;
                } catch(Exception e) {}
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int idx = 0;
                // idx stays 0 unless a name matches. The loop runs over all entries, so a later
                // duplicate name overrides an earlier one.
                for (int a=0; a<nCategoriesVideo.size(); a++) {
                    if (nCategoriesVideo.get(a).getName().equalsIgnoreCase(nCategoriesVideo.get(i).getName())) {
                        idx = a;
                    }
                }

                tabLayVideo.getTabAt(tabLayVideo.getSelectedTabPosition()).getCustomView().setSelected(false);
                tabLayVideo.getTabAt(idx).getCustomView().setSelected(true);
                tabLayVideo.setScrollPosition(idx, 0, true);
                viewPagerVideo.setCurrentItem(idx, true);

                try {
                    dialogMenuVideo.dismiss();
                    dialogMenuVideo = null;
                } catch(Exception e) {}
            }
        });

        if (dialogMenuVideo != null) {
            if (!dialogMenuVideo.isShowing()) {
                dialogMenuVideo.show();
            }
        }
    }

    /**
     * This is the livescore version of the picker. viewPagerLivescore is static, so this code
     * reaches it through the class field and not through an instance.
     */
    public void menuDialogLivescore() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = (int) (metrics.widthPixels * 0.95f);
        int displayHeight = (int) (metrics.heightPixels * 0.95f);
        dialogMenuLivescore = new Dialog(mContext);
        dialogMenuLivescore.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMenuLivescore.setContentView(R.layout.dialog_category);
        Window window = dialogMenuLivescore.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogMenuLivescore.getWindow().setLayout(displayWidth, displayHeight);

        listViewCategory = (ListView) dialogMenuLivescore.findViewById(R.id.listViewCategory);
        gridview = (GridView) dialogMenuLivescore.findViewById(R.id.gridView);

        GTextView textTitle = (GTextView) dialogMenuLivescore.findViewById(R.id.title);
        textTitle.setText("Kategori Livescore");

        DatabaseHandler db = new DatabaseHandler(mContext);

        gCategoriesLivescore = db.getCategoryLivescoreGrid();
        if (gCategoriesLivescore == null) {
            return;
        }

        cmaLVLivescore = new CategoryMenuListViewLivescoreAdapter(mContext,gCategoriesLivescore);

        cmaLivescore = new CategoryMenuLivescoreAdapter(mContext,gCategoriesLivescore);
        gridview.setAdapter(cmaLivescore);
        listViewCategory.setAdapter(cmaLivescore);

        String separatorName = "|";
        String arrCatName = "";

        List<LivescoreCategoryNewModel> lc = db.getCategoryLivescoreList("1");
        for (int i=0; i<lc.size(); i++) {
            arrCatName += lc.get(i).getName()+separatorName;
        }


        GButton btnView = (GButton) dialogMenuLivescore.findViewById(R.id.textCancel);
        btnView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    dialogMenuLivescore.dismiss();
                    dialogMenuLivescore = null;
                } catch(Exception e) {}
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int idx = 0;
                // idx defaults to 0, and the last name that matches wins.
                for (int a=0; a<nCategoriesLivescore.size(); a++) {
                    if (nCategoriesLivescore.get(a).getName().equalsIgnoreCase(nCategoriesLivescore.get(i).getName())) {
                        idx = a;
                    }
                }

                tabLayLivescore.getTabAt(tabLayLivescore.getSelectedTabPosition()).getCustomView().setSelected(false);
                tabLayLivescore.getTabAt(idx).getCustomView().setSelected(true);
                tabLayLivescore.setScrollPosition(idx, 0, true);
                // viewPagerLivescore is static and shared by every instance of this activity, so
                // it points to whichever pager was assigned last.
                viewPagerLivescore.setCurrentItem(idx, true);

                try {
                    dialogMenuLivescore.dismiss();
                    dialogMenuLivescore = null;
                } catch(Exception e) {}
            }
        });

        if (dialogMenuLivescore != null) {
            if (!dialogMenuLivescore.isShowing()) {
                dialogMenuLivescore.show();
            }
        }
    }

    /**
     * Builds an image-only tab view whose id is its tab index. Glide loads the image at a 32sp
     * square, which scales with the user's font size. For example, at scale 3.0 that is 96 x 96
     * pixels.
     */
    private View createTabImageView(String imgUrl, int tabIndex) {
        ImageView tabImage = new ImageView(this);
        tabImage.setId(tabIndex);
        tabImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        float tImageHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 32, getResources().getDisplayMetrics());

        // override() makes Glide decode at the given size, so a large remote image is not held in
        // memory at full resolution.
        Glide.with(mContext).load(imgUrl).apply(new RequestOptions().override((int) tImageHeight, (int) tImageHeight)).into(tabImage);

        return tabImage;
    }

    /**
     * Builds a bold text tab view whose id is its tab index. The fontSize argument is not applied
     * here.
     */
    private View createTabTextView(String tabText, int fontSize, int tabIndex) {
        GTextView tabText1 = new GTextView(this);
        tabText1.setId(tabIndex);
        tabText1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tabText1.setText(tabText);
        // The color comes from R.color.tabs_textcolor. If that resource is a selector, it can
        // follow the setSelected state toggled in the picker dialogs.
        tabText1.setTextColor(getResources().getColor(R.color.tabs_textcolor));
        tabText1.setTypeface(null, Typeface.BOLD);

        return tabText1;
    }

}
