/*
 * An in-app browser that shows either an HTML string or a URL from the intent in a single WebView.
 * With EXTRA_TEXT, the string is wrapped by mUtils.getCssStyle and loaded against the app's asset
 * folder as its base. Otherwise the EXTRA_URL address is loaded. Links keep navigating inside the
 * same WebView, a progress bar follows each page load, and JavaScript confirm() prompts appear as
 * native AlertDialogs. Back and the toolbar home button step back through WebView history before
 * closing, and the WebView's timers and lifecycle follow the activity's pause, resume and destroy.
 */
package com.ralsadex.ubox;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Xml;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.mUtils;

public class WebViewActivity extends BaseActivity {
    public static final String TAG = WebViewActivity.class.getName();
    public static final String EXTRA_URL = "web.url";
    public static final String EXTRA_TEXT = "web.text";
    /**
     * Created in onCreate, then destroyed and set to null in onDestroy; the lifecycle and back
     * handlers assume it is set.
     */
    private WebView wvDesc;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle(getResources().getString(R.string.ubox_browser));

        wvDesc = (WebView) findViewById(R.id.webView);
        // Applied only when mUtils.hasKitKat() is true; TEXT_AUTOSIZING was added in API 19.
        if (mUtils.hasKitKat()) {
            wvDesc.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        wvDesc.getSettings().setJavaScriptEnabled(true);
        // A wide viewport with overview mode lays the page out at its own width and then zooms out
        // to fit the screen.
        wvDesc.getSettings().setUseWideViewPort(true);
        wvDesc.getSettings().setLoadWithOverviewMode(true);
        // Compatibility mode lets a secure page load some insecure subresources instead of
        // blocking all of them.
        wvDesc.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        wvDesc.getSettings().setSupportZoom(true);
        wvDesc.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom works through the built-in controls, but no on-screen zoom buttons are drawn.
        wvDesc.getSettings().setDisplayZoomControls(false);

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // A transparent background lets the activity background show through while a page loads.
        wvDesc.setBackgroundColor(0);
        wvDesc.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at the start of each page load and hidden again in onPageFinished.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }
        });

        // Needed so confirm() prompts from page scripts appear as the dialog defined in
        // MyWebChromeClient.
        wvDesc.setWebChromeClient(new MyWebChromeClient());

        // EXTRA_TEXT takes precedence when both extras are present.
        if (getIntent().hasExtra(EXTRA_TEXT)) {
            Debug.i(TAG, getIntent().getExtras().getString(EXTRA_TEXT));
            wvDesc.loadDataWithBaseURL("file:///android_asset/", mUtils.getCssStyle(getIntent().getExtras().getString(EXTRA_TEXT), mContext),
                    "text/html", Xml.Encoding.UTF_8.toString(), null);
        } else {
            // Assumes the intent has extras; getExtras() is dereferenced directly.
            Debug.e(TAG, getIntent().getExtras().getString(EXTRA_URL));
            wvDesc.loadUrl(getIntent().getExtras().getString(EXTRA_URL));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one, and resumeTimers undoes it in onResume.
        wvDesc.onPause();
        wvDesc.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wvDesc.resumeTimers();
        wvDesc.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the field is then dropped.
        wvDesc.destroy();
        wvDesc = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Bundle data = new Bundle();
        data.putString("content_type", "Web");
        // When the page came from EXTRA_TEXT, this key is absent and the logged content is null.
        data.putString("content", getIntent().getExtras().getString(EXTRA_URL));
        sentLog("view_item", data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Home behaves like back: it steps through page history and closes the screen only
            // when no history is left.
            if (!wvDesc.canGoBack()) {
                finish();
            } else {
                wvDesc.goBack();
            }
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        if (!wvDesc.canGoBack()) {
            finish();
        } else {
            wvDesc.goBack();
        }
    }

    /**
     * Returning true tells the WebView that the app handles the prompt; the page's confirm() is
     * settled only when one of the two buttons calls confirm or cancel.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(mContext)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            })
                    .create()
                    .show();
            return true;
        }
    }
}
