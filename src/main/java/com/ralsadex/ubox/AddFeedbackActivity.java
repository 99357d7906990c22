/*
 * Collects a feedback report and posts it to the server. On creation it fetches a category list,
 * then lets the user pick a category and, when that category has children, a sub-category through
 * list dialogs. The send button checks the choices and the message, then posts them as a form with
 * app and device details. selectedCategory and selectedSubCategory are indexes into categories and
 * its child list, with -1 meaning nothing is chosen yet. Network results are posted to the main
 * looper before any toast or finish(). A successful send returns the raw server reply to the
 * caller; if no categories load, the screen closes.
 */
package com.ralsadex.ubox;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.ralsadex.ubox.model.FeedbackCategoryModel;
import com.ralsadex.ubox.parser.FeedbackCategoryParser;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;

import java.util.List;

import net.glib.view.GButton;
import net.glib.view.GEditText;
import net.glib.view.GTextView;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFeedbackActivity extends BaseActivity {
    public static final String TAG = "com.ralsadex.ubox.AddFeedbackActivity";
    /**
     * Key under which the server's reply string is put in the result Intent after a send whose
     * status is "OK".
     */
    public static final String EXTRA_RESPONSE = "extra.response";
    /**
     * Stays null until the load callback parses a response; a null reply or one of at most 5
     * characters leaves it as it was.
     */
    private List<FeedbackCategoryModel> categories;
    /**
     * Index into categories, -1 until the user picks one; the send handler and openSubCategories
     * both index with it.
     */
    private int selectedCategory = -1;
    /**
     * Index into the chosen category's child list; reset to -1 whenever a different category is
     * picked, so it never points into another category's children.
     */
    private int selectedSubCategory = -1;
    private GTextView buttonCategory;
    private GTextView buttonSubCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setPageTitle(getResources().getString(R.string.ubox_feedback));

        buttonCategory = findViewById(R.id.buttonCategory);
        buttonCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategoriesDialog();
            }
        });

        buttonSubCategory = findViewById(R.id.buttonSubCategory);
        buttonSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubCategories();
            }
        });

        GButton buttonSend = findViewById(R.id.buttonSend);
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (category, then sub-category if needed, then message), and
                // the first failure shows a toast and stops the send.
                if(selectedCategory == -1){
                    Toast.makeText(mContext, "Pilih kategori terlebih dahulu !", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A sub-category is required only when the category has a non-empty child list.
                if(categories.get(selectedCategory).getChilds() != null && categories.get(selectedCategory).getChilds().size() > 0) {
                    if (selectedSubCategory == -1) {
                        Toast.makeText(mContext, "Pilih sub-kategori terlebih dahulu !", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                GEditText message = findViewById(R.id.textMessage);
                // The message is trimmed here and again when it is sent, so text made only of
                // spaces counts as empty.
                if(message.getText().toString().trim().isEmpty()){
                    Toast.makeText(mContext, "Silahkan ketik laporan atau masukan anda !", Toast.LENGTH_SHORT).show();
                }else{
                    sendFeedbackTask();
                }
            }
        });

        GButton buttonCancel = findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Categories are requested once per creation; both selection dialogs read the list this
        // fills.
        loadCategoriesTask();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_feedback;
    }

    protected void sendFeedbackTask(){
        boolean permissionCheck = false;
        // On API 23 and above the IMEI is sent only if READ_PHONE_STATE is granted at run time;
        // below that, permissions are granted at install, so the check is skipped.
        if (android.os.Build.VERSION.SDK_INT > 22) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                permissionCheck = true;
        }else
            permissionCheck = true;

        GEditText message = findViewById(R.id.textMessage);

        // The dialog stays up until one of the HttpHelper callbacks dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(this, getResources().getString(R.string.app_name), "Mengirimkan data...",false);

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("category", String.valueOf(categories.get(selectedCategory).getId()));
        // Sends the child's id, or "0" when no sub-category is chosen, which is the case for
        // categories without children.
        if(selectedSubCategory != -1)
            builder.add("subcategory", ""+categories.get(selectedCategory).getChilds().get(selectedSubCategory).getId());
        else
            builder.add("subcategory", "0");
        if(permissionCheck)
            builder.add("imei", TelephonyInfo.getInstance(getApplicationContext()).getImeiSIM1());
        builder.add("message", message.getText().toString().trim());
        builder.add("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
        builder.add("ver_name", mUtils.getAppVersion(mContext));
        builder.add("model", mUtils.getDeviceModel());
        builder.add("manufacture", mUtils.getDeviceManufacture());
        builder.add("uuid", mUtils.getUUID(mContext));
        FormBody body = builder.build();

        HttpHelper httpHelper = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // newResponse stays empty unless the body parses as JSON whose "status" is "OK";
                // for example {"status":"FAIL"}, non-JSON text, or a missing "status" key (a
                // caught JSONException) all lead to the failure toast.
                String newResponse = "";
                if(response != null && !response.isEmpty()){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if(status.equals("OK"))
                            newResponse = response;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if(newResponse.isEmpty()){
                    toastOnThread("Gagal mengirimkan data, silahkan coba kembali !");
                }else{
                    onTaskSuccess(newResponse);
                }
            }

            // On a transport failure only the dialog is dismissed; the screen stays open, so send
            // can be pressed again.
            @Override
            public void onFailed(String exception) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        httpHelper.run(mCore.getApiUrl(109), body);

        // The analytics event is logged as soon as the request starts, before its result is known,
        // and is tagged with the chosen category's name.
        Bundle event = new Bundle();
        event.putString("content_type", "Feedbacks");
        event.putString("item_category", categories.get(selectedCategory).getName());
        sentLog("view_promotion", event);
    }

    /**
     * Posts to the main looper so that setResult and finish run on the main thread, returning the
     * reply under EXTRA_RESPONSE with RESULT_OK.
     */
    public void onTaskSuccess(final String result){
        if (mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_RESPONSE, result);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
    }

    /**
     * Posts the toast to the main looper so it can be called from a network callback.
     */
    public void toastOnThread(final String msg){
        if (mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Dialog items follow the child list's order, so the clicked position `which` is used directly
     * as the index into subcategory.
     */
    protected void openSubCategories(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final List<FeedbackCategoryModel> subcategory = categories.get(selectedCategory).getChilds();

        String[] items = new String[subcategory.size()];
        for(int i=0;i<subcategory.size();i++) items[i] = subcategory.get(i).getName();

        builder.setTitle(getResources().getString(R.string.choose_subcategory))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedSubCategory = which;
                        buttonSubCategory.setText(subcategory.get(which).getName());
                    }
                });
        builder.create().show();
    }

    /**
     * Picking the category that is already selected changes nothing and keeps the current
     * sub-category. Picking a different one shows the sub-category button only if the new category
     * has children, then clears the previous sub-category choice.
     */
    protected void openCategoriesDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String[] items = new String[categories.size()];
        for(int i=0;i<categories.size();i++) items[i] = categories.get(i).getName();

        builder.setTitle(getResources().getString(R.string.choose_category))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which != selectedCategory) {
                            if(categories.get(which).getChilds() != null && categories.get(which).getChilds().size() > 0) {
                                buttonSubCategory.setVisibility(View.VISIBLE);
                            }else{
                                buttonSubCategory.setVisibility(View.GONE);
                            }
                            selectedCategory = which;
                            buttonCategory.setText(categories.get(which).getName());
                            selectedSubCategory = -1;
                            buttonSubCategory.setText(R.string.choose_subcategory);
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Fills categories from the server; both the response and failure paths end in
     * onLoadCategoryDone, which closes the screen if nothing usable arrived.
     */
    private void loadCategoriesTask(){
        final ProgressDialog dialog = ProgressDialog.show(this, getResources().getString(R.string.app_name), "Tunggu sebentar...",false);
        HttpHelper httpHelper = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String response) {
                // Replies of 5 characters or fewer are not parsed, so on first load categories
                // stays null and the screen closes.
                if(response != null && response.length() > 5){
                    categories = FeedbackCategoryParser.getItemList(mContext, response);
                }

                onLoadCategoryDone();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailed(String exception) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                onLoadCategoryDone();
            }
        });
        httpHelper.run(mCore.getApiUrl(106), 1, null);
    }

    /**
     * Runs its check on the main looper; a null or empty list shows an error toast and finishes,
     * since neither dialog can offer a choice without entries.
     */
    private void onLoadCategoryDone() {
        if (mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (categories == null || categories.size()==0) {
                        Toast.makeText(mContext, "Gagal menghubungi server. Silahkan coba kembali !", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The toolbar home button closes the screen; the item is still passed on to the
        // superclass.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
