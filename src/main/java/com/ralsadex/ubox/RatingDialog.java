/*
 * Shows a web page in a WebView, loading the "url_page" extra with the SIM 1 IMEI appended as its
 * last path segment. The activity closes once a finished page's URL equals the "url_done" extra.
 * On API 23 and later, when phone-state permission is missing, it asks for it first and loads only
 * after it is granted; a denial shows a toast and leaves the page blank.
 */
package com.ralsadex.ubox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;

import java.util.ArrayList;
import java.util.List;

public class RatingDialog extends Activity {
    public static final String TAG = "com.ralsadex.ubox.RatingDialog";

    /**
     * Same value as in PromotorActivity; it is only compared within this activity's own callback.
     */
    public static final int PERMISSION_CODE = 1205;

    /**
     * Intent extras, read for "url_page" when loading and for "url_done" after each page finishes.
     */
    private Bundle bundle;
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_webview);

        Intent intent = getIntent();
        bundle = intent.getExtras();

        progressBar = findViewById(R.id.progressBar);

        webView = findViewById(R.id.webView);

        WebSettings settings = webView.getSettings();
        // Text autosizing is only set on KitKat and later.
        if(mUtils.hasKitKat()) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        settings.setJavaScriptEnabled(true);

        webView.setBackgroundColor(Color.TRANSPARENT);
        // Both override variants load the link in this same WebView and show the spinner;
        // returning true tells the WebView the app handled the navigation. The request-based
        // variant serves newer API levels, the string variant older ones.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progressBar.setVisibility(View.VISIBLE);
                view.loadUrl(url);

                return true;
            }
            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                progressBar.setVisibility(View.VISIBLE);
                view.loadUrl(request.getUrl().toString());

                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // The whole URL must match "url_done", ignoring case; a version with an extra
                // query string does not close the activity.
                if(url.equalsIgnoreCase(bundle.getString("url_done"))) {
                    finish();
                }
            }
        });

        // Set when a permission request is pending, which defers the page load to
        // onRequestPermissionsResult.
        boolean retData = false;
        if(Build.VERSION.SDK_INT > 22) {
            List<String> permissionsNeeded = new ArrayList<String>();
            List<String> permissionsList = new ArrayList<String>();
            if (!addPermission(permissionsList, android.Manifest.permission.READ_PHONE_STATE))
                permissionsNeeded.add("Phone State");

            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), PERMISSION_CODE);
                retData = true;
            }
        }
        if(!retData) {
            progressBar.setVisibility(View.VISIBLE);
            TelephonyInfo instance = TelephonyInfo.getInstance(this);
            // With a "url_page" value P and IMEI I, the loaded address is P/I.
            webView.loadUrl(bundle.getString("url_page")+"/"+instance.getImeiSIM1());
        }
    }

    /**
     * Adds the permission when it is missing and returns whether a rationale should be shown;
     * returns true when it is already granted.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return shouldShowRequestPermissionRationale(permission);
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_CODE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // Only the first result is read because this activity asks for a single permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                progressBar.setVisibility(View.VISIBLE);
                TelephonyInfo instance = TelephonyInfo.getInstance(this);
                webView.loadUrl(bundle.getString("url_page")+"/"+instance.getImeiSIM1());
            } else {
                Toast.makeText(getApplicationContext(), "Phone State" + "denied", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
