package com.ralsadex.ubox;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import net.glib.view.GTextView;

/**
 * Shows the "message" extra in a dialog with an OK button.
 */
public class DialogActivity extends Activity {

    public static final String TAG = "com.ralsadex.ubox.DialogActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dialog_message);

        GTextView message = findViewById(R.id.textDialogMessage);
        message.setText(getIntent().getStringExtra("message"));

        GTextView buttonOk = findViewById(R.id.buttonDialogOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
