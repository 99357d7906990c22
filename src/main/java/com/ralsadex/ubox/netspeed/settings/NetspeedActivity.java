package com.ralsadex.ubox.netspeed.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.ralsadex.ubox.R;
import com.ralsadex.ubox.netspeed.IndicatorServiceHelper;

/**
 * Settings of the net speed meter on the default preferences (keys in Settings). The meter is
 * (re)started with the current settings after every change while it is enabled, and the floating
 * meter needs the draw-over-apps permission first.
 */
public class NetspeedActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final int REQUEST_OVERLAY = 1206;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.netspeed_title);
        addPreferencesFromResource(R.xml.netspeed_settings);
        // Writes the defaults once, so every reader of these keys sees the same values.
        PreferenceManager.setDefaultValues(this, R.xml.netspeed_settings, false);
        sp = PreferenceManager.getDefaultSharedPreferences(this);

        if (sp.getBoolean(Settings.KEY_SHOW_OVERLAY, false) && !canDrawOverlays()) {
            requestOverlayPermission();
        } else if (sp.getBoolean(Settings.KEY_INDICATOR_ENABLED, true)) {
            IndicatorServiceHelper.startService(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sp.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        sp.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (Settings.KEY_INDICATOR_STARTED.equals(key) || Settings.KEY_START_ON_BOOT.equals(key)) {
            return;
        }
        if (Settings.KEY_SHOW_OVERLAY.equals(key) && sharedPreferences.getBoolean(key, false) && !canDrawOverlays()) {
            requestOverlayPermission();
            return;
        }
        if (sharedPreferences.getBoolean(Settings.KEY_INDICATOR_ENABLED, true)) {
            IndicatorServiceHelper.startService(this);
        } else {
            IndicatorServiceHelper.stopService(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY) {
            // Without the grant the floating meter stays off; the notification meter still runs.
            if (!canDrawOverlays()) {
                ((SwitchPreference) findPreference(Settings.KEY_SHOW_OVERLAY)).setChecked(false);
            }
            if (sp.getBoolean(Settings.KEY_INDICATOR_ENABLED, true)) {
                IndicatorServiceHelper.startService(this);
            }
        }
    }

    private boolean canDrawOverlays() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || android.provider.Settings.canDrawOverlays(this);
    }

    private void requestOverlayPermission() {
        startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())), REQUEST_OVERLAY);
    }
}
