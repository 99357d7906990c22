package com.ralsadex.ubox;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralsadex.ubox.fragment.CouponListFragment;
import com.ralsadex.ubox.fragment.CouponSavedFragment;

/**
 * Two tabs: the coupons offered by the server and the coupons saved on this device.
 */
public class CouponActivity extends BaseActivity {
	public static final String TAG = CouponActivity.class.getName();

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_coupon;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle(getString(R.string.coupon_title));

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new CouponPagerAdapter(getSupportFragmentManager()));
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private class CouponPagerAdapter extends FragmentPagerAdapter {

		CouponPagerAdapter(FragmentManager fm) {
			super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				return CouponListFragment.newInstance();
			}
			return CouponSavedFragment.newInstance();
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getString(position == 0 ? R.string.coupon_available : R.string.coupon_list);
		}
	}
}
