/*
 * Lists saved promos from the local database, showing only those whose from–to date range includes
 * today. loadItems walks every promo, deletes the image file of any promo whose end date has
 * passed and marks it used, then collects active promos up to the current page size. The
 * bottom-reached listener counts active promos the same way and asks for ten more rows when more
 * exist than are shown. numToShow and isLoading link the listener to loadItems, and no network
 * call is made.
 */
package com.ralsadex.ubox.fragment;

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
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.adapter.MListPromoAdapter;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.PromoModel;
import com.ralsadex.ubox.utils.Debug;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glib.view.GListView;
import net.glib.view.GScrollView;
import net.glib.view.GTextView;

public class CouponSavedFragment extends Fragment {
    public static final String TAG = CouponSavedFragment.class.getName();
    private SwipeRefreshLayout swipeContainer;
    private GListView listView;
    private LinearLayout layEmpty;
    private MListPromoAdapter adapter;
    /**
     * Active promos currently shown; loadItems replaces the database list with the filtered one.
     */
    private List<PromoModel> mItems;
    private static final int DEF_NUM_SHOW = 10;
    /**
     * Active promos on screen; grows by val after each load and is reset to 10 by refresh and
     * resume.
     */
    private int numToShow = DEF_NUM_SHOW;
    /**
     * Set while loadItems runs so bottom-reached events do not start a second load.
     */
    private boolean isLoading = false;

    public static CouponSavedFragment newInstance() {
        return new CouponSavedFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_feeds, container, false);
        adapter = new MListPromoAdapter(getActivity());
        listView = view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), CouponDetailActivity.class);
                // Passes the tapped PromoModel as the "coupon" extra of the detail screen.
                i.putExtra("coupon", adapter.getItemList(position));
                startActivity(i);
            }
        });
        GScrollView scrollView = view.findViewById(R.id.mScrollView);
        scrollView.setOnBottomReachedListener(new GScrollView.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                if(!isLoading) {
                    // Count stays 0 if the database read throws, so no further page is requested.
                    int count = 0;
                    try {
                        DatabaseHandler db = new DatabaseHandler(getActivity());
                        List<PromoModel> items = db.getAllPromo();
                        if (items != null && items.size() > 0) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Date dateNow = new Date();
                            // Formats the current time and parses it back, which gives today's
                            // date at midnight so comparisons with day-only dates are exact.
                            String date_s = simpleDateFormat.format(dateNow);
                            try {
                                dateNow = simpleDateFormat.parse(date_s);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            for (PromoModel model : items) {
                                try {
                                    Date dateFrom = simpleDateFormat.parse(model.getFrom());
                                    Date dateTo = simpleDateFormat.parse(model.getTo());
                                    // Both ends are inclusive, so a promo whose from and to dates
                                    // are both today counts; an unparsable date skips that promo.
                                    if (dateNow.compareTo(dateFrom) >= 0 && dateNow.compareTo(dateTo) <= 0) count ++;
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Debug.e(TAG, "onBottomReached >>> " + ex.getMessage());
                    }
                    // For example, 15 active and 10 shown triggers a load of 10 more, so up to 20
                    // are shown.
                    if(count > numToShow)
                    {
                        swipeContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                swipeContainer.setRefreshing(true);
                                loadItems(DEF_NUM_SHOW);
                            }
                        });
                    }
                }
            }
        });
        GTextView txtInfo = view.findViewById(R.id.textRefresh);
        txtInfo.setText(R.string.coupon_list);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh returns to the first page without growing it.
                numToShow = DEF_NUM_SHOW;
                loadItems(0);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);
        layEmpty = view.findViewById(R.id.layEmpty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Always reloads the first page on resume, so any extra pages loaded earlier are dropped.
        numToShow = DEF_NUM_SHOW;
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
                loadItems(0);
            }
        });
    }

    /*
     * loading saved coupons from the local database
     *
     * */
    private void loadItems(final int val) {
        // Detached fragment has no files directory or database context, so nothing is loaded.
        if(getActivity() == null) return;
        layEmpty.setVisibility(View.GONE);
        isLoading = true;
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                //get local data
                try {
                    DatabaseHandler db = new DatabaseHandler(getActivity());
                    mItems = db.getAllPromo();
                    if (mItems != null && mItems.size() > 0) {
                        List<PromoModel> tmpItem = new ArrayList<>();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        for (PromoModel model : mItems) {
                            try {
                                Date dateFrom = simpleDateFormat.parse(model.getFrom());
                                Date dateTo = simpleDateFormat.parse(model.getTo());
                                Date dateNow = new Date();
                                String date_s = simpleDateFormat.format(dateNow);
                                // Same midnight truncation as in the bottom-reached listener; the
                                // end date itself still counts as active.
                                dateNow = simpleDateFormat.parse(date_s);
                                //delete when dateTo passed
                                if (dateNow.compareTo(dateTo) > 0) {
                                    File dir = getActivity().getFilesDir();
                                    File file = new File(dir, model.getImg());
                                    file.delete();
                                    db.usePromo(model.getId());
                                }

                                // Only promos within their date range are kept; those whose start
                                // date is in the future are skipped but not deleted.
                                if (dateNow.compareTo(dateFrom) >= 0 && dateNow.compareTo(dateTo) <= 0) {
                                    tmpItem.add(model);
                                    // Stops the walk once the page is full, so promos after that
                                    // point are not checked for expiry on this pass.
                                    if (tmpItem.size() == numToShow + val) {
                                        break;
                                    }
                                }
                            } catch (ParseException e) {
                                // Unparsable from or to date skips only that promo.
                                e.printStackTrace();
                            }
                        }
                        // Replaced only when the database returned rows; a null or empty result is
                        // left as is and shows the empty layout.
                        mItems = tmpItem;
                    }
                } catch (Exception ex) {
                    Debug.e(TAG, "loadItems >>> "+ex.getMessage());
                }
                if (mItems == null || mItems.size() == 0) {
                    layEmpty.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    layEmpty.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    adapter.updateList(mItems);
                }
                isLoading = false;
                // Adds the page step after the rows are shown, matching the numToShow + val limit
                // used in the walk.
                numToShow += val;
                swipeContainer.setRefreshing(false);
                swipeContainer.setEnabled(true);
            }
        });
    }
}
