/*
 * Shows an app's full details from the ApkDetailModel passed as the "apk" parcelable: title, short
 * and full description, news, a version and size block and the publisher, the last two rendered
 * from HTML. getLayoutResource supplies the layout to BaseActivity, and the toolbar's navigation
 * button closes the screen.
 */
package com.ralsadex.ubox;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;

import com.ralsadex.ubox.model.ApkDetailModel;

import net.glib.view.GTextView;

public class ReadMoreActivity extends BaseActivity {
    public static final String TAG = "com.ralsadex.ubox.ReadMoreActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The navigation icon becomes a cancel mark; its home click is handled in
        // onOptionsItemSelected.
        getToolbar().setNavigationIcon(R.drawable.ic_action_cancel);

        Bundle bundle = getIntent().getExtras();
        final ApkDetailModel apkDetailModel = bundle.getParcelable("apk");
        // When no model is passed, the layout stays as inflated with no text filled in.
        if(apkDetailModel != null) {
            setPageTitle(apkDetailModel.getTitle());

            GTextView shortDesc = findViewById(R.id.textShortDesc);
            shortDesc.setText(apkDetailModel.getShortDesc());

            GTextView fullDesc = findViewById(R.id.textFullDesc);
            fullDesc.setText(apkDetailModel.getFullDesc());

            GTextView news = findViewById(R.id.textNews);
            // An empty news string shows the "not available" text instead.
            if(apkDetailModel.getNews().length() == 0) {
                news.setText(R.string.no_available);
            }
            else {
                news.setText(apkDetailModel.getNews());
            }

            // Version and size are each optional; version "1.2" with a null size gives only the
            // Version block, and both null leave the info text empty.
            String info = "";
            if(apkDetailModel.getVersion() != null) {
                info = "<strong>Version</strong><br>"+apkDetailModel.getVersion()+"<br><br>";
            }
            if(apkDetailModel.getSize() != null) {
                info += "<strong>Size</strong><br>"+apkDetailModel.getSize()+"<br><br>";
            }
            GTextView appInfo = findViewById(R.id.textAppInfo);
            // From API 24 the flags overload is used; 0 selects the legacy HTML mode, matching the
            // older single-argument call.
            if (Build.VERSION.SDK_INT >= 24) {
                appInfo.setText(Html.fromHtml(info, 0));
            } else {
                appInfo.setText(Html.fromHtml(info));
            }

            GTextView infoOffer = findViewById(R.id.textInfoOffer);
            infoOffer.setText(Html.fromHtml("<strong>Offer By</strong><br>"+apkDetailModel.getPublisher()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button closes the activity; the item is still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_read_more;
    }
}
