/*
 * Shows a welcome screen whose title and message can be replaced by intent extras, and keeps a
 * "welcomexl" flag in the "uboxnotiflistener" preferences saying whether the screen is up.
 * onCreate stores "open" and onDestroy stores "close", then starts SplashActivity.
 */
package com.ralsadex.ubox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import net.glib.view.GTextView;

public class ProviderWelcomeActivity extends Activity {

    public static final String TAG = "com.ralsadex.ubox.ProviderWelcomeActivity";
    public static final String EXTRA_TITLE    = "e.title";
    public static final String EXTRA_MESSAGE  = "e.message";
    public SharedPreferences sharedpreferences;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_provider_welcome);

        // Multi-process mode makes the file reload, so a read in another process sees the latest
        // flag.
        sharedpreferences = getSharedPreferences("uboxnotiflistener", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("welcomexl", "open");
        // commit writes synchronously, so "open" is stored before the screen is drawn.
        editor.commit();

        GTextView title = findViewById(R.id.title);
        // Without the extra, the text from the layout stays.
        if(getIntent().hasExtra(EXTRA_TITLE)) {
            title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        }

        GTextView message = findViewById(R.id.message);
        if(getIntent().hasExtra(EXTRA_MESSAGE)) {
            message.setText(getIntent().getStringExtra(EXTRA_MESSAGE));
        }

        GTextView buttonOk = findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing leads to onDestroy, which clears the flag and opens the splash screen.
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back does the same as the OK button.
        finish();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // a rotation recreates the screen, which is still shown
        if (isChangingConfigurations()) return;
        // The preferences field was set in onCreate, so it is not null here.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("welcomexl", "close");
        editor.commit();
        Intent startMain = new Intent(this, SplashActivity.class);
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }
}
