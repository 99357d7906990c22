/*
 * Loads one page, whose URL comes from LibCore.getApiUrl(153), into a WebView. It switches between
 * that WebView and a description TextView that serves as the error and retry view. Following a
 * link, the first load and each retry show the WebView and the progress bar and hide the
 * description. A load error for the main frame hides the WebView and shows the description, and
 * tapping the description reloads the same URL. Links stay inside the WebView, JavaScript
 * confirm() prompts become native dialogs, and the WebView's timers follow the activity's pause
 * and resume.
 */
package com.ralsadex.ubox;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.view.RainbowProgressBar;

public class WebViewSyaratActivity extends BaseActivity {
    public static final String TAG = WebViewSyaratActivity.class.getName();
    /**
     * Created in onCreate, then destroyed and set to null in onDestroy; the lifecycle methods
     * assume it is set.
     */
    private WebView wvDesc;
    /**
     * Shown in place of the WebView after a main-frame load error; its click listener retries the
     * load.
     */
    private TextView description;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_webview_syarat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle(getResources().getString(R.string.ubox_syarat_ketentuan));

        description = (TextView) findViewById(R.id.description);
        wvDesc = (WebView) findViewById(R.id.webView);
        // Enables JavaScript, lays the page out at its own width and fits it to the screen, and
        // allows pinch zoom without on-screen buttons.
        wvDesc.getSettings().setJavaScriptEnabled(true);
        wvDesc.getSettings().setUseWideViewPort(true);
        wvDesc.getSettings().setLoadWithOverviewMode(true);
        wvDesc.getSettings().setSupportZoom(true);
        wvDesc.getSettings().setBuiltInZoomControls(true);
        wvDesc.getSettings().setDisplayZoomControls(false);

        final RainbowProgressBar progressBar = (RainbowProgressBar) findViewById(R.id.progressBar);
        // A transparent background lets the activity background show behind the page.
        wvDesc.setBackgroundColor(0);
        wvDesc.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                description.setVisibility(View.GONE);
                wvDesc.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                description.setVisibility(View.GONE);
                wvDesc.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at the start of each page load and hidden again in onPageFinished,
                // including after an error.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (!request.isForMainFrame()) {
                    return;
                }
                wvDesc.setVisibility(View.GONE);
                description.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String errorDescription, String failingUrl) {
                super.onReceivedError(view, errorCode, errorDescription, failingUrl);
                wvDesc.setVisibility(View.GONE);
                description.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            private void handleError(WebView view, int errorCode, String errorDescription, Uri uri) {
                wvDesc.setVisibility(View.GONE);
                description.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }
        });

        wvDesc.setWebChromeClient(new MyWebChromeClient());

        // Built directly from this activity rather than through a shared instance.
        LibCore core = new LibCore(this);

        final String url = core.getApiUrl(153);
        // The first load sets the same view state as a retry, so both behave alike.
        description.setVisibility(View.GONE);
        wvDesc.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        wvDesc.loadUrl(url);
        // Retrying reloads the same url captured by the listener, not whatever page the WebView
        // last showed.
        description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description.setVisibility(View.GONE);
                wvDesc.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                wvDesc.loadUrl(url);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process; onResume resumes
        // them before the WebView itself.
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
        // The logged content is a fixed label rather than the loaded URL.
        data.putString("content", "Syarat & Ketentuan");
        sentLog("view_item", data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Home closes the screen directly, without stepping back through WebView history.
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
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
