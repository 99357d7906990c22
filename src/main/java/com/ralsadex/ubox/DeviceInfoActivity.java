package com.ralsadex.ubox;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;

import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;

import net.glib.view.GTextView;

public class DeviceInfoActivity extends BaseActivity {
    public static final String TAG = "com.ralsadex.ubox.DeviceInfoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle(getString(R.string.device_info_title));

        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(this);
        String info = "<strong>Manufacture</strong><br>" + mUtils.getDeviceManufacture() + "<br><br>"
                + "<strong>Model</strong><br>" + mUtils.getDeviceModel() + "<br><br>"
                + "<strong>Android</strong><br>" + Build.VERSION.RELEASE + "<br><br>"
                + "<strong>Versi Aplikasi</strong><br>" + mUtils.getAppVersion(this) + "<br><br>"
                + "<strong>IMEI 1</strong><br>" + telephonyInfo.getImeiSIM1() + "<br><br>"
                + "<strong>IMEI 2</strong><br>" + telephonyInfo.getImeiSIM2() + "<br><br>"
                + "<strong>Operator</strong><br>" + telephonyInfo.getOperatorSim1() + " " + telephonyInfo.getOperatorSim2() + "<br><br>"
                + "<strong>UUID</strong><br>" + mUtils.getUUID(this);

        GTextView textDeviceInfo = findViewById(R.id.textDeviceInfo);
        if (Build.VERSION.SDK_INT >= 24) {
            textDeviceInfo.setText(Html.fromHtml(info, 0));
        } else {
            textDeviceInfo.setText(Html.fromHtml(info));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_device_info;
    }
}
