/*
 * Shows one notification from the launching intent, either as an image (a message starting with
 * "http" is loaded with Glide) or as HTML text, and adds action buttons that depend on the
 * notification's navigation code. Each button calls executeButton with its own URL. For codes 1 to
 * 4, executeButton opens another screen and closes this one. For codes 6 and 7, it calls
 * downloadCoupon, which checks the storage permission, logs an analytics event, runs
 * DownloadCouponTask, then stores the returned promo, may schedule an alarm, and finishes. The
 * model field, set in onCreate, is read by all three paths.
 */
package com.ralsadex.ubox;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.ApkModel;
import com.ralsadex.ubox.model.NotificationModel;
import com.ralsadex.ubox.model.PromoModel;
import com.ralsadex.ubox.task.DownloadCouponTask;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.MAlarm;
import com.ralsadex.ubox.utils.mUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.glib.view.GButton;
import net.glib.view.GTextView;

public class NotifDialogActivity extends Activity {

    public static final String TAG = NotifDialogActivity.class.getName();

    public static final String EXTRA_EXTION = "action";
    /**
     * Request code for the storage permission asked for in downloadCoupon;
     * onRequestPermissionsResult uses it to tell that request apart from any other.
     */
    public static final int PERMISSION_CODE = 1205;

    private FirebaseAnalytics mFirebaseAnalytics;
    private LinearLayout layText;
    private GTextView textInfo;
    private ScrollView layImage;
    private ImageView imageView;

    /**
     * Read in loadInfo, executeButton and downloadCoupon, so the launching intent must carry a
     * NotificationModel under "notif".
     */
    private NotificationModel model;
    private Context ctx;
    /**
     * Created when a coupon save starts and dismissed in the task callback before the activity
     * finishes.
     */
    private ProgressDialog progressDialog;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        ctx = this;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        layText = findViewById(R.id.layText);
        textInfo = findViewById(R.id.textInfo);
        GButton buttonClose = findViewById(R.id.buttonCancel);
        // The close button and the cancel text both just finish the activity, with no action
        // taken.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layImage = findViewById(R.id.layImage);
        imageView = findViewById(R.id.imageInfo);
        GTextView textCancel = findViewById(R.id.textCancel);
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must be set before loadInfo runs, because loadInfo dereferences the model at once.
        model = getIntent().getParcelableExtra("notif");

        loadInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for this activity's storage request are handled here; any other request
        // code goes to the superclass.
        if (requestCode == PERMISSION_CODE) {
            // A grant does not resume the save; the toast only tells the user the button can now
            // be tapped again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Sekarang anda dapat menyimpan kupon.", Toast.LENGTH_SHORT).show();
            } else{
                // After a denial, false means the system will no longer show the prompt, so the
                // user is sent towards app settings instead; when true, nothing happens and the
                // next tap asks again.
                boolean showRationale = shouldShowRequestPermissionRationale( Manifest.permission.WRITE_EXTERNAL_STORAGE );
                if (!showRationale) {
                    showPermissionDialog();
                }
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // EXTRA STRING FORMAT
    // [title#url;title#url]
    private void loadInfo() {
        mUtils.getScreenWidth(getApplicationContext());

        boolean isImage = false;
        String content = model.getMessage();
        // Any message with this prefix, "https" included, is treated as an image URL and the text
        // panel is hidden; otherwise the message is rendered as HTML.
        if (content.startsWith("http")) {
            isImage = true;
            layText.setVisibility(View.GONE);
            layImage.setVisibility(View.VISIBLE);
            // The placeholder shows while loading, and the error drawable replaces it if the load
            // fails.
            Glide.with(ctx).load(model.getMessage())
                    .placeholder(R.drawable.load_image_port).error(R.drawable.not_available).into(imageView);
        }
        else {
            layText.setVisibility(View.VISIBLE);
            layImage.setVisibility(View.GONE);

            // The flag-taking overload exists from API 24 on; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textInfo.setText(Html.fromHtml(model.getMessage(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                textInfo.setText(Html.fromHtml(model.getMessage()));
            }
        }

        String url = model.getUrl();

        // The navigation code picks both the button set built here and the action executeButton
        // later takes; any code not listed adds no buttons, leaving only close and cancel.
        switch (model.getNavigation()) {
            case 1:
            case 2:
            case 5:
                // For codes 1, 2 and 5 the URL holds several "title#url" entries joined by ";";
                // for example "Open#a;Web#b" gives a button "Open" for a and a button "Web" for b.
                String[] buttons = url.split(";");
                for (String button : buttons) {
                    // Each entry must contain "#": the split is at the first one, so the URL part
                    // may hold more "#", while a missing one gives -1 and substring throws.
                    int ind = button.indexOf("#");
                    String title = button.substring(0, ind);
                    String url2 = button.substring(ind + 1);
                    addButton(isImage, title, url2);
                }
                break;
            case 3:
            case 4:
                // Codes 3 and 4 get a single button carrying the whole URL field, which
                // executeButton reads as a package name or a catalog id.
                addButton(isImage, getString(R.string.label_see), url);
                break;
            case 6:
            case 7:
                // The URL passed for codes 6 and 7 is not used by the click; downloadCoupon reads
                // the URL from the model itself.
                addButton(isImage, getString(R.string.label_save), url);
                break;
            default:
                break;
        }
    }

    /**
     * The layout chosen in loadInfo decides the container: a text-style button in layButton under
     * an image, or a GButton in layButtonText under text. Inflating with the parent and false
     * gives the view the parent's layout params without attaching it, so the single addView
     * attaches it. The URL is final so each listener keeps its own value.
     */
    private void addButton(boolean isImage, String title, final String url) {
        LayoutInflater infalInflater = LayoutInflater.from(getApplicationContext());
        if (isImage) {
            LinearLayout layButton = findViewById(R.id.layButton);
            GTextView tv = (GTextView) infalInflater.inflate(R.layout.button_text, layButton, false);
            tv.setText(title);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    executeButton(url);
                }
            });
            layButton.addView(tv);
        }
        else {
            LinearLayout layButton = findViewById(R.id.layButtonText);
            GButton btn = (GButton) infalInflater.inflate(R.layout.button_custom, layButton, false);
            btn.setText(title);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    executeButton(url);
                }
            });
            layButton.addView(btn);
        }
    }

    /*
    * Executing Notification Button
    * - Save Coupon
    * - Open Webview
    * - Open Browser
    * - Open Screen
    * */
    protected void executeButton(String url) {
        // Stays null for codes 6, 7 and any unlisted code, so the activity is then left open. The
        // coupon path finishes from its own callback instead.
        Intent intent = null;
        switch (model.getNavigation()) {
            case 1:
                // Lets the system choose which app handles the URL.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                break;
            case 2:
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("web.url", url);
                break;
            case 3:
                intent = new Intent(getApplicationContext(), DetailApkActivity.class);
                // For code 3 the URL is a package name. The ApkModel gets empty description and
                // image, and takes its title from the notification.
                ApkModel apk = new ApkModel();
                apk.setDesc("");
                apk.setImage("");
                apk.setPkg(url);
                apk.setTitle(model.getTitle());
                intent.putExtra("apk", apk);
                break;
            case 4:
                intent = new Intent(getApplicationContext(), CatalogDetailActivity.class);
                // For code 4 the URL is passed on unchanged as the catalog detail id.
                intent.putExtra("cdae.id", url);
                break;
            case 6:
            case 7:
                downloadCoupon(model);
                break;
        }
        if (intent != null){
            startActivity(intent);
            // Closing after the launch keeps this dialog-style screen from staying behind the one
            // it opened.
            finish();
        }
    }

    /**
     * Explains why the permission is needed and offers the app settings screen. The dialog is not
     * cancelable, so the user must choose; Cancel just closes it and leaves this screen open.
     */
    private void showPermissionDialog() {
        String title = getString(R.string.save_coupon_title);
        String message = getString(R.string.save_coupon_permission);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        dialog.setMessage(message)
            .setPositiveButton(R.string.button_next, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    openPermissionActivity();
                }
            })
            .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // do Nothing
                }
            });
        dialog.show();
    }

    private void openPermissionActivity() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Settings opens in its own task; this activity is not finished, so the user comes back to
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void downloadCoupon(NotificationModel model) {
        // Runtime permissions apply from API 23; on older versions the permission is granted at
        // install and the check is skipped.
        if (Build.VERSION.SDK_INT > 22) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_CODE);
                // The request is answered asynchronously in onRequestPermissionsResult, which does
                // not restart the save, so nothing further happens here.
                return;
            }
        }
        // LOG
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Coupon");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, model.getTitle());
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(model.getId()));
        // Logged before the task runs, so the event is recorded whether or not the save succeeds.
        mFirebaseAnalytics.logEvent("Download", bundle);

        progressDialog = ProgressDialog.show(this, getString(R.string.app_name), "Menyimpan kupon...", false);
        // Inside this callback, model is the PromoModel result, shadowing the method's
        // NotificationModel parameter; null means the download failed.
        DownloadCouponTask task = new DownloadCouponTask(this, new DownloadCouponTask.TaskListener() {

            @Override
            public void onFinish(PromoModel model) {
                Debug.d(TAG, "onPostExecute");
                // Guarded so a dialog that is null or already dismissed is left alone.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (model != null) {
                    DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                    db.addPromo(model);

                    // Create Alarm
                    Calendar expire = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        // The promo end date must be in yyyy-MM-dd form. A parse failure is caught
                        // and logged, skipping only the alarm; the promo stays saved and the
                        // success toast still shows.
                        expire.setTime(df.parse(model.getTo()));

                        Calendar now = Calendar.getInstance();
                        // Shifts now one day ahead. The alarm is set only when the expiry lies
                        // beyond that point, and it is scheduled at that shifted time. For
                        // example, an expiry at midnight three days away passes and the alarm
                        // fires in 24 hours; an expiry at the coming midnight fails and no alarm
                        // is set.
                        now.add(Calendar.DATE, 1);

                        if (expire.getTimeInMillis() > now.getTimeInMillis()) {
                            MAlarm mAlarm = new MAlarm(getApplicationContext());
                            mAlarm.createOrUpdateAlarm(model.getId(), now);
                        }
                    }
                    catch (Exception e) {
                        Debug.e(TAG, e.getMessage());
                    }
                    Toast.makeText(getApplicationContext(), "Berhasil menyimpan kupon. Silahkan buka uBox untuk melihat !", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getApplicationContext(), "Gagal menyimpan kupon. Silahkan mencoba kembali !", Toast.LENGTH_SHORT).show();
                }
                // Reached on success and failure alike, so the dialog always closes once the task
                // reports back.
                finish();
            }
        });
        // The task receives the notification URL and the notification id as a string, in that
        // order.
        task.execute(model.getUrl(), String.valueOf(model.getId()));
    }
}
