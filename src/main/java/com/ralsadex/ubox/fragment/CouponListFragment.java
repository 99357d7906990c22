/*
 * Shows a pageable list of coupons kept in a local database and refreshes them from a server
 * endpoint when the list is forced or empty. loadItems reads local rows on the main looper and
 * either shows them or calls taskLoadFromNet, whose success and failure callbacks both end in
 * onLoadDone. onLoadDone saves any server result into the database, updates the list or the empty
 * view, and advances the page size. The fields mItems, numToShow and isLoading are shared across
 * these steps. Scrolling to the bottom, pull-to-refresh, onResume and the delete dialog are the
 * entry points.
 */
package com.ralsadex.ubox.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsadex.ubox.CouponDetailActivity;
import com.ralsadex.ubox.NotifDialogActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.adapter.FeedsAdapter;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.listener.OneClickListener;
import com.ralsadex.ubox.model.NotificationModel;
import com.ralsadex.ubox.model.PromoModel;
import com.ralsadex.ubox.parser.NotificationParser;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;

import java.util.List;

import net.glib.view.GListView;
import net.glib.view.GScrollView;
import net.glib.view.GTextView;

public class CouponListFragment extends Fragment {

    public static final String TAG = CouponListFragment.class.getName();
    public static final int NOTIF_DIALOG = 101;
    private SwipeRefreshLayout swipeContainer;
    private GListView listView;
    private FeedsAdapter adapter;
    /**
     * Most recent list shown; loadItems fills it from the local read, and onLoadDone keeps that
     * value when the network gives no usable result.
     */
    private List<NotificationModel> mItems;
    private LinearLayout layEmpty;
    /**
     * Set just before NotifDialogActivity opens, so that the next onResume skips its reload once
     * and keeps the current page size.
     */
    private boolean isActivityResult = false;
    private static final int DEF_NUM_SHOW = 10;
    /**
     * Row limit already on screen; a load asks for numToShow + val rows, and onLoadDone adds val
     * afterwards, so each bottom-reached load grows it 10, 20, 30.
     */
    private int numToShow = DEF_NUM_SHOW;
    /**
     * True from loadItems until onLoadDone finishes, so bottom-reached events cannot queue
     * overlapping page loads.
     */
    private boolean isLoading = false;

    public static CouponListFragment newInstance() {
        return new CouponListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_feeds, container, false);
        adapter = new FeedsAdapter(getActivity());
        listView = view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A coupon that has a promo record for the same id opens the detail screen with
                // that record; otherwise the notification dialog opens.
                NotificationModel notifData = adapter.getItemAt(position);
                DatabaseHandler db = new DatabaseHandler(getActivity());
                PromoModel promoModel = db.getPromoInfo(notifData.getId());
                if(promoModel == null) {
                    openNotifDialog(notifData);
                } else {
                    Intent i = new Intent(getActivity(), CouponDetailActivity.class);
                    i.putExtra("coupon", promoModel);
                    startActivity(i);
                }
            }
        });
        GScrollView scrollView = view.findViewById(R.id.mScrollView);
        scrollView.setOnBottomReachedListener(new GScrollView.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                // Counts every stored coupon and only loads another page when more exist than are
                // shown, for example 25 stored and 10 shown gives a load of 20 rows.
                if(!isLoading) {
                    try {
                        DatabaseHandler db = new DatabaseHandler(getActivity());
                        int count = db.getTotalCoupon();
                        if(count > numToShow)
                        {
                            // Posted to the view's queue so the spinner is set and the load starts
                            // after the current event completes.
                            swipeContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    swipeContainer.setRefreshing(true);
                                    loadItems(false, DEF_NUM_SHOW);
                                }
                            });
                        } else {
                            // Every stored coupon is already on screen, so nothing is loaded.
                            Debug.e(TAG , ">>> FULLL");
                        }
                    } catch (Exception ex) {
                        Debug.e(TAG, "onBottomReached >>> " + ex.getMessage());
                    }
                }
            }
        });
        // Adapter callback with an item index; it asks for confirmation before that coupon's
        // status is changed.
        adapter.setListener(new OneClickListener() {
            @Override
            public void onItemClick(int index) {
                NotificationModel notifData = adapter.getItemAt(index);
                showDeleteDialog(notifData);
            }
        });
        GTextView txtInfo = view.findViewById(R.id.textRefresh);
        txtInfo.setText(R.string.coupon_available);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh returns to the first page and forces a server fetch (isForce
                // true, val 0).
                numToShow = DEF_NUM_SHOW;
                loadItems(true, 0);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);
        layEmpty = view.findViewById(R.id.layEmpty);
        return view;
    }

    private void showDeleteDialog(final NotificationModel model) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setTitle(R.string.app_name).setMessage("Anda yakin ingin menghapus kupon ini ?")
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        try {
                            DatabaseHandler db = new DatabaseHandler(getActivity());
                            // Coupon status is changed rather than the row being removed.
                            db.updateCouponStatus(model.getId(), 3);

                            // Reloads from the local database without forcing a network call;
                            // since val is numToShow, the row limit requested is twice the current
                            // numToShow.
                            loadItems(false, numToShow);
                        } catch (Exception ex) {
                            Debug.e(TAG, "showDeleteDialog >>> "+ex.getMessage());
                        }
                    }
                }).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /*
     * open NotifDialogActivity
     *
     * */
    private void openNotifDialog(NotificationModel notifData) {
        isActivityResult = true;
        Intent i = new Intent(getActivity(), NotifDialogActivity.class);
        i.putExtra("notif", notifData);
        startActivity(i);
    }

    /*
     * loading local data, if null or empty will call server
     *
     * */
    private void loadItems(final boolean isForce, final int val) {
        // Fragment is detached, so there is no context for the database or views.
        if(getActivity() == null) return;
        // Empty view is hidden while loading; onLoadDone decides again whether to show it.
        layEmpty.setVisibility(View.GONE);
        isLoading = true;
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                //get local data first
                DatabaseHandler db = new DatabaseHandler(getActivity());
                // Reads up to numToShow + val local rows; with numToShow 10 and val 10 this asks
                // for 20.
                mItems = db.getAllCoupon(numToShow + val);
                // A forced refresh or an empty local table goes to the server; otherwise the local
                // rows are shown directly with no network call.
                if (isForce || mItems == null || mItems.size() == 0) {
                    taskLoadFromNet(val);
                } else {
                    onLoadDone(null, val);
                }
            }
        });
    }

    /*
     * load data from server
     *
     * */
    private void taskLoadFromNet(final int val) {
        LibCore libCore = new LibCore(getActivity());
        // Both callbacks pass the same val, so paging advances even when the request fails.
        HttpHelper helper = new HttpHelper(getActivity(), new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String result) {
                onLoadDone(result, val);
            }

            @Override
            public void onFailed(String reason) {
                onLoadDone(null, val);
            }
        });
        // Loads the URL that LibCore returns for this request code.
        helper.run(libCore.getApiUrl(114), 1, null);
    }

    /*
     * callback when loading done
     *
     * */
    private void onLoadDone(final String jsonString, final int val) {
        // Skips the update if the fragment has detached while the request was in flight.
        if(getActivity() == null) return;
        // Posted to the main looper so that views are touched on the UI thread, whichever thread
        // called back.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                // A response of five characters or fewer is treated like a failure, and mItems
                // keeps the local rows read in loadItems.
                if (jsonString != null && jsonString.length() > 5) {
                    DatabaseHandler db = new DatabaseHandler(getActivity());
                    mItems = NotificationParser.getItemList(getActivity(), jsonString);
                    // Local coupons are cleared before the parsed items are inserted, so the table
                    // ends up matching the server list; an empty parse leaves the table empty.
                    db.deleteAllCoupon();
                    if (mItems != null && mItems.size() > 0) {
                        for(NotificationModel model : mItems) {
                            db.insertOrUpdateCoupon(model);
                        }
                        // Re-reads from the database so the list is limited and ordered the same
                        // way as a local load.
                        mItems = db.getAllCoupon(numToShow + val);
                    }

                }

                // Null or empty list shows the empty layout in place of the list.
                if (mItems == null || mItems.size() == 0) {
                    layEmpty.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    layEmpty.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    adapter.updateList(mItems);
                }
                isLoading = false;
                // Page size grows only after a load completes; refresh and resume pass 0, so they
                // keep 10.
                numToShow += val;
                swipeContainer.setRefreshing(false);
                // Re-enables pull-to-refresh and stops the spinner, which was started by the
                // caller or by the refresh gesture.
                swipeContainer.setEnabled(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page, except the first one after the notification dialog
        // returns, which only clears the flag.
        if (!isActivityResult) {
            numToShow = DEF_NUM_SHOW;
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(true);
                    loadItems(false, 0);
                }
            });
        } else isActivityResult = false;
    }
}
