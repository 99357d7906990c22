package com.ralsadex.ubox;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;

import net.glib.view.GButton;

import org.json.JSONObject;

/**
 * Erases the registration data: the e-mail is first checked on the server (165), then after a
 * confirmation the server data is deleted (166) and the saved registration is cleared and
 * announced with the "intent.profile" broadcast, as a registration is. Both replies are
 * {"status":"OK"|..., "message"}; any other status shows its message.
 */
public class EraseDataActivity extends BaseActivity {
    public static final String TAG = "com.ralsadex.ubox.EraseDataActivity";

    private EditText inputEmail;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle(getString(R.string.erase_data_title));

        inputEmail = findViewById(R.id.inputEmail);
        inputEmail.setText(mPrefs.getString("reg.email", ""));

        GButton buttonErase = findViewById(R.id.buttonErase);
        buttonErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = inputEmail.getText().toString().trim();
                if (email.length() == 0) {
                    Toast.makeText(mContext, "Input Email Terlebih Dahulu", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendRequest(165, email);
            }
        });
    }

    private void sendRequest(final int api, final String email) {
        progressDialog = ProgressDialog.show(mContext, "", getString(R.string.erase_data_process), true);
        try {
            JSONObject json = new JSONObject();
            json.put("email", email);
            HttpHelper httpHelper = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            JSONObject reply = null;
                            try {
                                reply = new JSONObject(response);
                            } catch (Exception e) {
                                Debug.e(TAG, "reply error >> " + e.toString());
                            }
                            if (reply == null) {
                                Toast.makeText(mContext, getString(R.string.erase_data_failed), Toast.LENGTH_SHORT).show();
                            } else if (!reply.optString("status").equalsIgnoreCase("OK")) {
                                Toast.makeText(mContext, reply.optString("message"), Toast.LENGTH_SHORT).show();
                            } else if (api == 165) {
                                confirmErase(email);
                            } else {
                                clearLocalData();
                                Toast.makeText(mContext, reply.optString("message"), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(mContext, getString(R.string.erase_data_failed), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            httpHelper.run(mCore.getApiUrl(api), HttpHelper.POST, json);
        } catch (Exception e) {
            Debug.e(TAG, "sendRequest error >> " + e.toString());
        }
    }

    private void confirmErase(final String email) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.erase_data_title)
                .setMessage(R.string.erase_data_confirm)
                .setPositiveButton(R.string.erase_data_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sendRequest(166, email);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void clearLocalData() {
        mPrefs.edit().remove("reg.name").remove("reg.email").remove("reg.birth").remove("reg.phone")
                .remove("reg.gender").putBoolean("is.registered", false).commit();
        sendBroadcast(new Intent("intent.profile"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_erase_data;
    }
}
