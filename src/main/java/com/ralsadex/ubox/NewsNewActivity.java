package com.ralsadex.ubox;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.ralsadex.ubox.adapter.CategoryMenuAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuAstrologyAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuListViewAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuListViewAstrologyAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuListViewLivescoreAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuListViewVideoAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuLivescoreAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuVideoAdapter;
import com.ralsadex.ubox.adapter.CustomPagerAstrologyAdapter;
import com.ralsadex.ubox.adapter.CustomPagerLivescoreAdapter;
import com.ralsadex.ubox.adapter.CustomPagerNewsAdapter;
import com.ralsadex.ubox.adapter.CustomPagerVideoAdapter;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.AstrologyCategoryGridModel;
import com.ralsadex.ubox.model.AstrologyCategoryNewModel;
import com.ralsadex.ubox.model.LivescoreCategoryGridModel;
import com.ralsadex.ubox.model.LivescoreCategoryNewModel;
import com.ralsadex.ubox.model.MenuModel;
import com.ralsadex.ubox.model.NewsCategoryGridModel;
import com.ralsadex.ubox.model.NewsCategoryModel;
import com.ralsadex.ubox.model.NewsCategoryNewModel;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.model.VideoCategoryGridModel;
import com.ralsadex.ubox.model.VideoCategoryNewModel;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.view.AnimationDrawableWrapper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.List;
import net.glib.view.GTextView;

public class NewsNewActivity extends BaseActivity {
    /**
     * Request code for the sign-in result; the value only has to differ from other request codes
     * this activity uses.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Request code for the permission result; it is public so other classes can match the same
     * code.
     */
    public static final int PERMISSION_CODE = 1205;
    public static final String TAG = "NewsNewActivity";
    private BroadcastReceiver profileRegistered;
    /**
     * Intent action name shared with the sender of the profile broadcast; both sides must use the
     * same string.
     */
    public static final String INTENT_PROFILE = "intent.profile";

    /**
     * One HttpHelper per request type, so the requests can run side by side without sharing a
     * single helper.
     */
    private HttpHelper HHCategory, HHCategoryVideo, HHCategoryLivescore, HHCategoryAstrology, HHAds, HHSelectCategory;
    private List<NewsCategoryGridModel> gCategories;
    private List<NewsCategoryNewModel> nCategories;
    private List<VideoCategoryGridModel> gCategoriesVideo;
    private List<LivescoreCategoryGridModel> gCategoriesLivescore;
    private List<VideoCategoryNewModel> nCategoriesVideo;
    private List<LivescoreCategoryNewModel> nCategoriesLivescore;
    private List<NewsCategoryModel> mCategories;
    private List<AstrologyCategoryGridModel> gCategoriesAstrology;
    private List<AstrologyCategoryNewModel> nCategoriesAstrology;

    private CategoryMenuAdapter cma;
    private CategoryMenuListViewAdapter cmaLV;
    private CategoryMenuVideoAdapter cmaVideo;
    private CategoryMenuListViewVideoAdapter cmaLVVideo;

    private CategoryMenuLivescoreAdapter cmaLivescore;
    private CategoryMenuListViewLivescoreAdapter cmaLVLivescore;

    private CategoryMenuAstrologyAdapter cmaAstrology;
    private CategoryMenuListViewAstrologyAdapter cmaLVAstrology;

    private DatabaseHandler db;
    private SharedPreferences sharedpreferencesactivity, sharedpreferencesBanner, sharedpreferencesLogin;
    /**
     * Intent extra keys; senders and this activity must agree on these strings.
     */
    public static final String EXTRA_API_URL = "api.url";
    public static final String EXTRA_OUTSIDE = "from.outside";
    private GridView gridview;
    public static boolean openArticle;
    private CustomPagerNewsAdapter cpAdapter;
    private CustomPagerVideoAdapter cpVideoAdapter;
    private CustomPagerLivescoreAdapter cpLivescoreAdapter;
    private CustomPagerAstrologyAdapter cpAstrologyAdapter;

    private BottomNavigationView bottomNavigationView;
    public static int ttlNews;
    /**
     * Static, so the selected category name survives activity recreation and is shared by every
     * instance and by any class reading it directly; it starts on "Terbaru" until something
     * assigns another value.
     */
    public static String category = "Terbaru";
    /**
     * Kept as a String rather than an int, so callers must pass digits and parse it before doing
     * arithmetic; it starts at "0".
     */
    public static String pagestart="0";
    public static String menubottomclick;
    private Menu menubottom, menuicon;
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    public static boolean existsWA;
    /**
     * Flag for the press-back-twice-to-exit pattern; it defaults to false.
     */
    private boolean doubleBackToExitPressedOnce;
    /**
     * Static flag readable without an instance of this activity.
     */
    public static boolean aktif;
    /**
     * One stop-reload flag per section (news, video, livescore, astrology); each is static, so
     * setting one persists across activity instances.
     */
    public static boolean stopreload;
    public static boolean stopreloadvideo;
    public static boolean stopreloadlivescore;
    public static boolean stopreloadastrology;

    private List<MenuModel> mMenuList;
    private ListView listViewCategory;
    private Dialog dialogMenu;
    private Dialog dialogMenuVideo;
    private Dialog dialogMenuLivescore;
    private Dialog dialogMenuAstrology;
    private Dialog dialogLogin;
    private SignInButton signInButton;
    private SignInButton signOutButton;

    private EditText input_email;
    private EditText input_nama;
    private ImageView iv_profil_icon;
    private TextInputLayout tiEmail;
    private TextInputLayout tiNama;
    private ProgressDialog dialogProgressLogin;
    private LinearLayout nativeAdContainer;

    private GTextView textPageTitle;
    private boolean mToolBarNavigationListenerIsRegistered;
    private Activity act;
    private Context ctx;
    private LinearLayout linTablay,linTablayVideo, linTablayLivescore, linTablayAstrology;
    private TabLayout tabLay, tabLayVideo, tabLayLivescore, tabLayAstrology;
    private ViewPager viewPager;
    /**
     * The only static ViewPager here, so other classes can reach the livescore pager through the
     * class itself; being static, it holds its view, and through it a context, beyond this
     * activity's lifetime unless cleared.
     */
    public static ViewPager viewPagerLivescore;
    private ViewPager viewPagerVideo;
    private ViewPager viewPagerAstrology;
    private LinearLayout layAds;
    private HorizontalScrollView hsvAds;
    private AdView adViewHome;
    /**
     * Loading flags per section, kept separate so one section's request in flight does not block
     * another's.
     */
    private boolean isLoadingAds;
    private boolean isLoadingAdsVideo;
    private boolean isLoadingAdsLivescore;
    private boolean isLoading;
    private boolean isLoadingAstrology;

    private boolean isLoadingVideo;
    private boolean isLoadingLivescore;
    /**
     * Boxed Boolean with no initializer, so it is null until assigned and unboxing it earlier
     * throws NullPointerException.
     */
    private Boolean isFirstCreate;
    /**
     * Same null-until-assigned rule as isFirstCreate.
     */
    private Boolean isFirstCreateCategory;
    private int promotorAccessCount;
    private DrawerLayout drawer;
    private TextView txempty;
    private Animation rotation;
    private AnimationDrawableWrapper drawableWrapper;
    /**
     * Static animator shared across instances; one started by an earlier instance is still
     * reachable from here after that instance is gone.
     */
    public static ValueAnimator animator;
    ProgressDialog dialogUpdateNama;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean photoProfileLoaded;
    /**
     * Remembered positions per section, so each section keeps its own place independently of the
     * others.
     */
    private int GlobalPosNews;
    private int GlobalPosAstrology;
    private int GlobalPosVideo;
    private int GlobalPosLivescore;
    private String saveLink;
    private boolean menuIsUpdate;
    private List<NewsModel> mItems;

    /**
     * On selecting bottom nav menus.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener;

}
