package com.ralsadex.ubox;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.ralsadex.ubox.adapter.CustomPagerLivescoreAdapter;
import com.ralsadex.ubox.adapter.RecycleVideoAdapter;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.MenuModel;
import com.ralsadex.ubox.netspeed.settings.NetspeedActivity;
import com.ralsadex.ubox.parser.MenuParser;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.google.android.gms.ads.AdView;
import java.util.List;
import net.glib.view.GTextView;

import okhttp3.FormBody;

public class NewsNewActivity extends BaseActivity {
    public static final String TAG;

    public static ViewPager viewPagerLivescore;
    private AdView adViewHome;
    private CustomPagerLivescoreAdapter cpLivescoreAdapter;

    private DrawerLayout drawer;
    private SharedPreferences sharedpreferencesBanner;

    private Menu menuicon;

    private boolean menuIsUpdate;
    private List<MenuModel> mMenuList;

    private int promotorAccessCount;

    private BroadcastReceiver profileRegistered;

    ProgressDialog dialogUpdateNama;

    private EditText input_nama;

    /**
     * Shows the update prompt. cancelable decides whether tapping outside or pressing back can
     * dismiss it.
     */
    private void openUpdateDialog(final boolean cancelable, String message) {
        //Initiate the Builder
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);

        //Initiate the view component
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);

        //Set the view for the dialog
        builder.setView(view);

        //Create the alert dialog
        androidx.appcompat.app.AlertDialog dlg = builder.create();

        //Define behaviour for dismiss by click outside the dialog
        dlg.setCancelable(cancelable);

        //Initiate the view component
        GTextView doneText = (GTextView) view.findViewById(R.id.textDone);
        GTextView messageText = (GTextView) view.findViewById(R.id.textMessage);

        // An empty message keeps the text set in the layout.
        if(!message.equalsIgnoreCase("")) {
            messageText.setText(message);
        }

        //Open the store page, falling back to the web store
        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                dlg.dismiss();
            }
        });

        //Show the dialog
        dlg.show();
    }

    private void initializeMenuButton() {
        //Menu Button Listener
        ImageView imgMenu = (ImageView) findViewById(R.id.imgHeaderMenu);
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps on supported devices open the promotor screen
                if(mUtils.getDeviceManufacture().equalsIgnoreCase("RALSADEX") ||
                        mUtils.getDeviceManufacture().equalsIgnoreCase("ELEVATE") ||
                        mUtils.getDeviceManufacture().equalsIgnoreCase("LUNA")) {

                    // Only the listed manufacturers count taps; on other devices the counter never
                    // moves. Taps one to four raise the counter, and the fifth tap (count already
                    // 4) opens the promotor screen and resets the counter to 0.
                    if (promotorAccessCount >= 4) {
                        drawer.closeDrawers();
                        promotorAccessCount = 0;
                        Intent intent = new Intent(mContext, PromotorActivity.class);
                        startActivity(intent);
                    } else {
                        promotorAccessCount++;
                        if (promotorAccessCount >= 3) {
                            // The hint shows only on the third and fourth taps. Count 3 shows "2x
                            // lagi" and count 4 shows "1x lagi", which matches the fifth tap
                            // opening the screen.
                            Toast.makeText(mContext, "Tekan " + (5 - promotorAccessCount) + "x lagi untuk membuka akses promotor.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        //App version label
        GTextView menuClose = (GTextView) findViewById(R.id.appVersion);
        // Shows the app version with a "v" prefix, for example "v1.2".
        menuClose.setText(String.format("v%s", mUtils.getAppVersion(this)));

        GTextView menuHome = (GTextView) findViewById(R.id.menuHome);
        menuHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
            }
        });

        //---------- MENU COUPON -----------
        GTextView menuReferral = (GTextView) findViewById(R.id.menuCoupon);
        menuReferral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, CouponActivity.class);
                startActivity(intent);
            }
        });

        //---------- MENU FEEDBACK -----------
        GTextView menuFeedback = (GTextView) findViewById(R.id.menuFeedback);
        menuFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        //---------- MENU ASK EMAIL -----------
        GTextView menuAskEmail = (GTextView) findViewById(R.id.menuContact);
        menuAskEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                String[] TO = {"support@mail.example"};
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ask From Ubox Universal");
                // The chooser lets the user pick a mail app. When none is installed, a toast is
                // shown instead of crashing.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(mContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        //---------- MENU ITEMS -----------
        GTextView menuItem1 = (GTextView) findViewById(R.id.menu1);
        menuItem1.setText(getString(R.string.timeline));
        menuItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, TimelineActivity.class);
                startActivity(intent);
            }
        });

        GTextView menuItem2 = (GTextView) findViewById(R.id.menu2);
        menuItem2.setText(getString(R.string.menu_apps));
        menuItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, AppsActivity.class);
                startActivity(intent);
            }
        });

        GTextView menuItem3 = (GTextView) findViewById(R.id.menu3);
        menuItem3.setText(getString(R.string.menu_video));
        menuItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, ActivityListActivity.class);
                startActivity(intent);
            }
        });

        GTextView menuItem4 = (GTextView) findViewById(R.id.menu4);
        menuItem4.setText(getString(R.string.menu_faq));
        menuItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, FaqActivity.class);
                startActivity(intent);
            }
        });

        //---------- MENU THEME -----------
        GTextView menuThemes = (GTextView) findViewById(R.id.menuThemes);
        menuThemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, ThemeMallActivity.class);
                startActivity(intent);
            }
        });

        //---------- MENU SPEED METER -----------
        GTextView menuSpeedMeter = (GTextView) findViewById(R.id.menuSpeedMeter);
        // Below API 21 the speed meter entry is hidden and gets no click handler.
        if(android.os.Build.VERSION.SDK_INT >= 21) {
            menuSpeedMeter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawer.closeDrawers();
                    Intent intent = new Intent(mContext, NetspeedActivity.class);
                    startActivity(intent);
                }
            });
        }
        else {
            menuSpeedMeter.setVisibility(View.GONE);
        }

        //---------- MENU NOTIFICATION BANNER -----------
        GTextView menuNotificationBanner = (GTextView) findViewById(R.id.menuNotificationBanner);
        // The notification banner entry is hidden on every API level; the click listener only
        // closes the drawer.
        if(android.os.Build.VERSION.SDK_INT >= 21) {
            menuNotificationBanner.setVisibility(View.GONE);
            menuNotificationBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawer.closeDrawers();
                }
            });
        }
        else {
            menuNotificationBanner.setVisibility(View.GONE);
        }

        //---------- MENU PRIVACY POLICY -----------
        GTextView menuPrivacyPolicy = (GTextView) findViewById(R.id.menuPrivacyPolicy);
        // The privacy policy entry is visible on all levels, but only API 21 and above get a click
        // handler.
        if(android.os.Build.VERSION.SDK_INT >= 21) {
            menuPrivacyPolicy.setVisibility(View.VISIBLE);
            menuPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawer.closeDrawers();

                    String webUrl = "https://news.app.example/PrivacyPolicy";
                    Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                    intent.putExtra("web.url", webUrl);
                    startActivity(intent);
                }
            });
        }
        else {
            menuPrivacyPolicy.setVisibility(View.VISIBLE);
        }

        //---------- MENU ERASE DATA -----------
        GTextView menuEraseData = (GTextView) findViewById(R.id.menuEraseData);
        if(android.os.Build.VERSION.SDK_INT >= 21) {
            menuEraseData.setVisibility(View.VISIBLE);
            menuEraseData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawer.closeDrawers();

                    Intent intent = new Intent(mContext, EraseDataActivity.class);
                    startActivity(intent);
                }
            });
        }
        else {
            menuNotificationBanner.setVisibility(View.GONE);
        }

        //---------- MENU DEVICE INFORMATION -----------
        GTextView menuDeviceInformation = (GTextView) findViewById(R.id.menuDeviceInformation);
        menuDeviceInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, DeviceInfoActivity.class);
                startActivity(intent);
            }
        });

        // Once a non-empty menu list has been received, the request is not repeated.
        if(!menuIsUpdate) {
            checkMenu();
        }
    }

    /**
     * Each drawer entry's visibility follows the menu id given with it in the fetched list. Ids
     * are not in the same order as the on-screen entries; for example menu4 follows id 5.
     */
    private void updateMenuItem() {
        GTextView coupon = (GTextView) findViewById(R.id.menuCoupon);
        int couponVisible = MenuModel.isMenuVisible(mMenuList, 4) ? View.VISIBLE : View.GONE;
        coupon.setVisibility(couponVisible);

        GTextView feedback = (GTextView) findViewById(R.id.menuFeedback);
        int feedbackVisible = MenuModel.isMenuVisible(mMenuList, 6) ? View.VISIBLE : View.GONE;
        feedback.setVisibility(feedbackVisible);

        GTextView contact = (GTextView) findViewById(R.id.menuContact);
        int contactVisible = MenuModel.isMenuVisible(mMenuList, 7) ? View.VISIBLE : View.GONE;
        contact.setVisibility(contactVisible);

        GTextView menuItem1 = (GTextView) findViewById(R.id.menu1);
        int menuItem1Visible = MenuModel.isMenuVisible(mMenuList, 0) ? View.VISIBLE : View.GONE;
        menuItem1.setVisibility(menuItem1Visible);

        GTextView menuItem2 = (GTextView) findViewById(R.id.menu2);
        int menuItem2Visible = MenuModel.isMenuVisible(mMenuList, 2) ? View.VISIBLE : View.GONE;
        menuItem2.setVisibility(menuItem2Visible);

        GTextView menuItem3 = (GTextView) findViewById(R.id.menu3);
        int menuItem3Visible = MenuModel.isMenuVisible(mMenuList, 3) ? View.VISIBLE : View.GONE;
        menuItem3.setVisibility(menuItem3Visible);

        GTextView menuItem4 = (GTextView) findViewById(R.id.menu4);
        int menuItem4Visible = MenuModel.isMenuVisible(mMenuList, 5) ? View.VISIBLE : View.GONE;
        menuItem4.setVisibility(menuItem4Visible);

        GTextView menuTheme = (GTextView) findViewById(R.id.menuThemes);
        int menuThemeVisible = MenuModel.isMenuVisible(mMenuList, 8) ? View.VISIBLE : View.GONE;
        menuTheme.setVisibility(menuThemeVisible);

        GTextView menuSpeedMeter = (GTextView) findViewById(R.id.menuSpeedMeter);
        int speedMeterVisible = MenuModel.isMenuVisible(mMenuList, 9) ? View.VISIBLE : View.GONE;
        menuSpeedMeter.setVisibility(speedMeterVisible);

        // The notification banner menu stays hidden regardless of the server setting
        GTextView menuNotificationBanner = (GTextView) findViewById(R.id.menuNotificationBanner);
        MenuModel.isMenuVisible(mMenuList, 10);
        menuNotificationBanner.setVisibility(View.GONE);
    }

    /**
     * The HTTP callback may arrive off the UI thread. Posting to the main looper keeps the
     * visibility changes on the thread that owns the views.
     */
    private void updateMenuItemOnThread() {
        if(mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    updateMenuItem();
                }
            });
        }
    }

    /**
     * Fetches the drawer menu configuration. menuIsUpdate becomes true only for a non-empty parsed
     * list. A null result, an empty list or a failure leaves it false, so the next
     * initializeMenuButton call asks again.
     */
    private void checkMenu() {
        Debug.e(TAG, "check menu");

        HttpHelper.HttpListener httpListener = new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String httpResult) {
                if(httpResult != null) {
                    mMenuList = MenuParser.getItemList(mContext, httpResult);
                    if(mMenuList != null && mMenuList.size() > 0) {
                        updateMenuItemOnThread();
                        // The flag is set after the post is queued, but the update itself runs
                        // later on the main thread.
                        menuIsUpdate = true;
                    } else {
                        Debug.e(TAG, "menu is empty");
                    }
                } else {
                    Debug.e(TAG, "result is NULL");
                }
            }

            @Override
            public void onFailed(String message) {

            }
        };


        // Check Menu Update
        HttpHelper httpHelper = new HttpHelper(mContext, httpListener);
        httpHelper.run(mCore.getApiUrl(124), 1, null);
    }

    /**
     * Back closes an open drawer first. Otherwise the task moves to the background instead of
     * finishing, so this activity stays alive.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Page and player pausing is posted to the main looper and wrapped in empty catches, because
     * the adapter, pager or player may not be set up yet. Any exception is dropped so onPause
     * always finishes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // "0" is passed for the page currently shown in the livescore pager only.
                    cpLivescoreAdapter.setJavascriptReload(viewPagerLivescore.getCurrentItem(), "0");
                } catch (Exception e) {
                }

                try {
                    if(RecycleVideoAdapter.youTubePlayer2 != null) {
                        RecycleVideoAdapter.youTubePlayer2.pause();
                    }
                } catch (Exception e) {
                }
            }
        });

        try {
            if(adViewHome != null) {
                adViewHome.pause();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The ad view is destroyed before super.onDestroy. Its failures are swallowed so the cleanup
     * below still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            if(adViewHome != null) {
                adViewHome.destroy();
            }
        } catch (Exception e) {
        }

        super.onDestroy();
        unregisterReceiver(profileRegistered);
        SharedPreferences.Editor editor = sharedpreferencesBanner.edit();
        // Records that the app was destroyed, and below marks the news screen as no longer active.
        // commit writes both synchronously before the cache is trimmed.
        editor.putBoolean("appdestroy", true);
        editor.commit();

        SharedPreferences editorOnNewsActivity = getBaseContext().getSharedPreferences("uboxActivity", mContext.MODE_PRIVATE);
        editorOnNewsActivity.edit().putBoolean("onNewsActivity", false).commit();
        editor.commit();

        // A cache trim failure is only printed; it does not stop destruction.
        try {
            trimCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When update is true, the progress dialog and the name check are posted to the main looper,
     * so they run after this method has carried on building and sending the request. The form
     * fields come from the "uboxLogin" preferences, not from input_nama.
     */
    private void updateProfil(final Context context, final boolean update, final Dialog dialogLogin) {
        final LibCore core = new LibCore(context);
        try {
            if(update) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        String namaInput = input_nama.getText().toString().trim();
                        if (namaInput.length() == 0) {
                            Toast.makeText(mContext, "Input Nama Terlebih Dahulu", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        dialogUpdateNama = ProgressDialog.show(context, "", "Proses Ganti Nama...", true);
                        dialogUpdateNama.setCancelable(false);
                        dialogUpdateNama.show();
                    }
                });
            }

            FormBody.Builder builder = new FormBody.Builder();

            // Missing login keys are sent as empty strings instead of stopping the request.
            final SharedPreferences sharedpreferencesLogin = getBaseContext().getSharedPreferences("uboxLogin", mContext.MODE_PRIVATE);
            String name = sharedpreferencesLogin.getString("name", "");
            String email = sharedpreferencesLogin.getString("email", "");
            String token = sharedpreferencesLogin.getString("token", "");
            String picUrl = sharedpreferencesLogin.getString("pic_url", "");

            builder.add("name", name);
            builder.add("email", email);
            builder.add("token", token);
            builder.add("pic_url", picUrl);
            FormBody formBody = builder.build();

            HttpHelper httpHelper = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String jsonString) {
                    // Only the update path touches the UI. Otherwise the server reply is ignored.
                    if(update) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // A reply other than "ok" or "fail" shows no toast, but both
                                // dialogs are still dismissed.
                                if (jsonString.equalsIgnoreCase("ok")) {
                                    Toast.makeText(mContext, "Update Profile Sukses", Toast.LENGTH_SHORT).show();
                                } else if (jsonString.equalsIgnoreCase("fail")) {
                                    Toast.makeText(mContext, "Update Profile Gagal", Toast.LENGTH_SHORT).show();
                                }

                                // dialogUpdateNama is assigned in the earlier posted runnable.
                                // Both run on the main looper, so that one is queued before this
                                // one.
                                dialogUpdateNama.dismiss();
                                dialogLogin.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onFailed(String message) {
                    // The failure path closes only the progress dialog and leaves dialogLogin
                    // open, so the user can try again.
                    if(update) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "Update Profile Gagal", Toast.LENGTH_SHORT).show();
                                dialogUpdateNama.dismiss();
                            }
                        });
                    }
                }
            });

            httpHelper.run(core.getApiUrl(147), formBody);
        } catch (Exception e) {
            Debug.e(TAG, "updateProfil error >> " + e.toString());
        }
    }

    /**
     * Posts the two feature flags, both IMEIs and the stored "regid" token. The response and any
     * failure are ignored, and exceptions are swallowed, so nothing reaches the user either way.
     */
    private void sendFeatureUpdate(Context context) {
        Debug.e(TAG, "sendFeatureUpdate...");
        final LibCore core = new LibCore(context);
        try {
            FormBody.Builder builder = new FormBody.Builder();

            int internetSpeed = isInternetSpeedEnable(context);
            int notificationBanner = isNotificationServiceEnabled(context);
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
            String imeiSIM1 = telephonyInfo.getImeiSIM1();
            String imeiSIM2 = telephonyInfo.getImeiSIM2();
            // With no stored token, the "gcm" field is sent as an empty string.
            String gcm = mContext.getSharedPreferences("firebase", mContext.MODE_PRIVATE).getString("regid", "");

            builder.add("internet_speed_meter", String.valueOf(internetSpeed));
            builder.add("notification_banner", String.valueOf(notificationBanner));
            builder.add("imei1", imeiSIM1);
            builder.add("imei2", imeiSIM2);
            builder.add("gcm", gcm);

            FormBody formBody = builder.build();

            HttpHelper httpHelper = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String httpResult) {

                }

                @Override
                public void onFailed(String message) {

                }
            });

            httpHelper.run(core.getApiUrl(138), formBody);
        } catch (Exception e) {
        }

    }

    /**
     * Turns the default-preference boolean into 1 or 0 for the form body. A missing key counts as
     * 0.
     */
    private int isInternetSpeedEnable(Context context){
        SharedPreferences defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        if(defaultSharedPref.getBoolean("indicatorEnabled", false)){
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns 1 when any enabled notification listener belongs to this package, otherwise 0. A
     * null or empty setting gives 0. The int form matches the field sent in sendFeatureUpdate.
     */
    private int isNotificationServiceEnabled(Context context) {
        String pkgName = context.getPackageName();
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            // The setting holds flattened component names joined by ':', so each piece is parsed
            // on its own.
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Entries that don't parse give null and are skipped rather than ending the scan.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Keeps a reference to the menu and forces the notification item visible each time the options
     * menu is created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news, menu);
        menuicon = menu;
        menu.findItem(R.id.notif_page).setVisible(true);
        return true;
    }
}
