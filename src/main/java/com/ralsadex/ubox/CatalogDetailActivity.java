package com.ralsadex.ubox;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralsadex.ubox.fragment.PageImageFragment;
import com.ralsadex.ubox.parser.CatalogParser;
import com.ralsadex.ubox.utils.HttpHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gallery of one catalog's images, fetched by the catalog id given in "cdae.id".
 */
public class CatalogDetailActivity extends BaseActivity {

    public static final String	TAG = CatalogDetailActivity.class.getName();
    public static final String	EXTRA_ID = "cdae.id";

    private ImagePagerAdapter	mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle(getString(R.string.catalog_title));

        mAdapter = new ImagePagerAdapter(getSupportFragmentManager());

        ViewPager mPager = (ViewPager) findViewById(R.id.pager);
        CirclePageIndicator	mIndicator = (CirclePageIndicator)findViewById(R.id.headerIndicator);

        mPager.setAdapter(mAdapter);
        mPager.setPageMargin(0);
        mIndicator.setViewPager(mPager);

        loadItems(getIntent().getStringExtra(EXTRA_ID));
    }

    private void loadItems(String catalogId) {
        final ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        JSONObject extras = new JSONObject();
        try {
            extras.put("id", catalogId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpHelper httpHelper = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String response) {
                List<String> items = null;
                if (response != null && !response.isEmpty()) {
                    items = CatalogParser.getCatalogItems(response);
                }
                onLoadDone(progressBar, items, getString(R.string.loading_catalog_failed));
            }

            @Override
            public void onFailed(String message) {
                onLoadDone(progressBar, null, message);
            }
        });

        httpHelper.run(mCore.getApiUrl(118), 1, extras);
    }

    /**
     * Closes the screen with the message when no image came back.
     */
    private void onLoadDone(final ProgressBar progressBar, final List<String> items, final String message) {
        if (mContext != null) {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    if (items == null || items.isEmpty()) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        CatalogDetailActivity.this.finish();
                    } else {
                        mAdapter.updateAdapter(items);
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_catalog_detail;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        private List<String> mItems = null;

        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        void updateAdapter(List<String> listItems) {
            mItems = listItems;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (mItems == null)
                return 0;

            return mItems.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PageImageFragment.newInstance(mItems.get(position));
        }
    }
}
