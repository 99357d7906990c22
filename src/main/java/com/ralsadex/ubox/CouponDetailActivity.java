package com.ralsadex.ubox;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.PromoModel;

import java.io.File;

import net.glib.view.GButton;
import net.glib.view.GTextView;

/**
 * One saved coupon: its image, title and validity. Using it marks it used, which ends its
 * reminders and drops it from the saved list.
 */
public class CouponDetailActivity extends BaseActivity {
	public static final String TAG = CouponDetailActivity.class.getName();
	public static final String EXTRA_COUPON = "coupon";

	private PromoModel mPromo;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_coupon_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle(getString(R.string.coupon_title));

		mPromo = (PromoModel) getIntent().getExtras().get(EXTRA_COUPON);

		ImageView imgCoupon = (ImageView) findViewById(R.id.imgCoupon);
		GTextView textTitle = (GTextView) findViewById(R.id.textTitle);
		GTextView textValid = (GTextView) findViewById(R.id.textValid);
		GButton btnPage = (GButton) findViewById(R.id.btnPage);
		GButton btnUse = (GButton) findViewById(R.id.btnUse);

		textTitle.setText(mPromo.getTitle());
		textValid.setText(getString(R.string.coupon_valid, mPromo.getFrom(), mPromo.getTo()));
		Glide.with(mContext)
				.load(new File(getFilesDir(), mPromo.getImg()))
				.placeholder(R.drawable.load_image_land)
				.error(R.drawable.not_available)
				.into(imgCoupon);

		if (mPromo.getPage() == null || mPromo.getPage().isEmpty()) {
			btnPage.setVisibility(View.GONE);
		} else {
			btnPage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext, WebViewActivity.class);
					intent.putExtra("web.url", mPromo.getPage());
					startActivity(intent);
				}
			});
		}

		btnUse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new DatabaseHandler(mContext).usePromo(mPromo.getId());
				Toast.makeText(mContext, R.string.coupon_used, Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
