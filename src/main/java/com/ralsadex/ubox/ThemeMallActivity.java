package com.ralsadex.ubox;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.ralsadex.ubox.utils.mUtils;

import java.util.Locale;

/**
 * Hub screen with entry points for themes, fonts, wallpapers and ringtones.
 */
public class ThemeMallActivity extends BaseActivity {

    public static final String TAG = "com.ralsadex.ubox.ThemeMallActivity";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_360;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle(getResources().getString(R.string.resource_360));

        ImageView mTmTheme = findViewById(R.id.tmTheme);
        mTmTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent themesIntent = new Intent(mContext, ThemesActivity.class);
                startActivity(themesIntent);
            }
        });

        ImageView mTmFont = findViewById(R.id.tmFont);
        mTmFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fontIntent = new Intent(mContext, FontsActivity.class);
                startActivity(fontIntent);
            }
        });

        ImageView mTmWallpaper = findViewById(R.id.tmWallpaper);
        mTmWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wallpaperIntent = new Intent(mContext, WallpapersActivity.class);
                startActivity(wallpaperIntent);
            }
        });

        ImageView mTmRingtone = findViewById(R.id.tmRingtone);
        mTmRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ringtoneIntent = new Intent(mContext, RingtonesActivity.class);
                startActivity(ringtoneIntent);
            }
        });

        // Without the theme package there is nothing to open themes with, so the theme tile is
        // hidden and the ringtone tile takes a landscape image to fill the gap.
        if (!mUtils.isAppInstalled(mContext, "com.qiku.android.show")) {
            mTmTheme.setVisibility(View.GONE);
            mTmRingtone.setImageResource(R.drawable.ic_tm_ringtone_land);
        }

        // The check is upper-cased first, so any case of the manufacturer name matches; the screen
        // closes right after being built.
        if (mUtils.getDeviceManufacture().toUpperCase(Locale.getDefault()).contains("ADVAN"))
            finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            exitActivity();
        }

        return super.onOptionsItemSelected(item);
    }

    private void exitActivity() {
        finish();
    }

    /**
     * Back and the home button both go through exitActivity so they leave the same way.
     */
    @Override
    public void onBackPressed() {
        exitActivity();
    }
}
