package com.ralsadex.ubox;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsadex.ubox.adapter.FaqDetailAdapter;
import com.ralsadex.ubox.model.CommentsModel;
import com.ralsadex.ubox.model.FaqItemModel;
import com.ralsadex.ubox.parser.CommentsParser;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.mUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glib.view.GEditText;
import net.glib.view.GListView;
import net.glib.view.GScrollView;
import net.glib.view.GTextView;

import okhttp3.FormBody;

import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * Shows one FAQ entry and its comment thread, and lets the user post a reply.
 */
public class FaqDetailActivity extends BaseActivity {
	public static final String TAG = FaqDetailActivity.class.getName();
	public static final String EXTRA_ITEM = "faq.item";

	/*==============ATTRIBUTES================*/
	private List<CommentsModel> mItems;


	private SwipeRefreshLayout swipeContainer;
	private FaqDetailAdapter mAdapter;
	private FaqItemModel mFaq;


	private String postData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set page title.
		setPageTitle(getResources().getString(R.string.ubox_faq));

		// GET ITEM.
		Intent intent = getIntent();
		Bundle data 	= intent.getExtras();
		// The extra is required, since every later step reads mFaq without a null check.
		mFaq 		= data.getParcelable(EXTRA_ITEM);

		PrettyTime p = new PrettyTime(new Locale("ina"));
		SimpleDateFormat MTFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = null;
		try {
			date = MTFormat.parse(mFaq.getUpdated());
		} catch (ParseException e) {

		}

		GTextView textTitle = (GTextView) findViewById(R.id.textTitle);
		textTitle.setText(mFaq.getTitle());
		GTextView textDate = (GTextView) findViewById(R.id.textDate);
		textDate.setText(p.format(date));
		GTextView textMessage = (GTextView) findViewById(R.id.textMessage);
		textMessage.setText(mFaq.getDescription());

		ImageButton btnSend = (ImageButton) findViewById(R.id.buttonSend);
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendComment();
			}
		});

		// LOAD ADAPTER
		mAdapter = new FaqDetailAdapter(mContext);
		// LOAD LIST VIEW
		GListView listView = (GListView) findViewById(R.id.listView);
		listView.setAdapter(mAdapter);


		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadItems();
			}
		});

		//	SET COLOR REFRESH
		swipeContainer.setColorSchemeResources(
				R.color.blue_light,
				R.color.green_light,
				R.color.orange_light,
				R.color.red_light);
		swipeContainer.post(new Runnable() {
			@Override
			public void run() {
				swipeContainer.setRefreshing(true);
				loadItems();
			}
		});
	}

	private void scrollToBottom() {
		final GScrollView scrollView = (GScrollView) findViewById(R.id.mScrollView);
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	/**
	 * Posts the trimmed message and does nothing for blank input. The server replies with the full
	 * updated comment list, which replaces the list on screen.
	 */
	protected void sendComment() {
		GEditText inputMessage 	=	(GEditText) findViewById(R.id.inputMessage);
		String message 			=	inputMessage.getText().toString().trim();

		if (message.isEmpty())
			return;

		// BUILD FORM HERE.
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("faq_id", String.valueOf(mFaq.getId()));
		builder.add("message", message);
		builder.add("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
		builder.add("ver_name", mUtils.getAppVersion(mContext));
		builder.add("model", mUtils.getDeviceModel());
		builder.add("manufacture", mUtils.getDeviceManufacture());
		builder.add("uuid", mUtils.getUUID(mContext));
		final FormBody body 	= builder.build();


		// create and show process dialog.
		final ProgressDialog progressDialog 	=	ProgressDialog.show(this, getResources().getString(R.string.app_name),
				"Mengirimkan pesan...", false);

		new HttpHelper(mContext, new HttpHelper.HttpListener() {
			@Override
			public void onResponse(String data) {
				if (progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				String respond = "";
				try {
					JSONObject jObj = new JSONObject(data);
					String status 	= jObj.getString("status");
					// Only a status of "OK" counts as success. Any other status, a missing field
					// or invalid JSON leaves respond empty and shows the failure toast.
					if (status.equals("OK")) {
						respond = data;
					} else {
						respond = "";
					}
				} catch (Exception e) {
					Debug.e(TAG, "Exception: " + e.getMessage());
				}

				if (respond.isEmpty()) {
					toastOnThread("Gagal mengirimkan pesan, silahkan coba kembali !");
				} else {
					onTaskDone(respond);
				}
			}

			// A network failure only closes the dialog and shows no message.
			@Override
			public void onFailed(String message) {
				if (progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}).run(mCore.getApiUrl(123), body);
	}

	/**
	 * Runs on the main looper because it touches views. The input is cleared even when the result
	 * is too short to parse.
	 */
	private void onTaskDone(final String result) {
		if (mContext != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					GEditText inputMessage 	=	(GEditText) findViewById(R.id.inputMessage);

					if (result.length() > 5) {
						mItems = CommentsParser.getItemList(mContext, result);
						mAdapter.updateList(mItems);
					} else {
						Debug.e(TAG, "onPostExecute Load json is null");
					}

					inputMessage.setText("");
					inputMessage.clearComposingText();
					// hide keyboard.
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// toggleSoftInput flips the keyboard's current state, so it hides the keyboard
					// only if it is showing at this point.
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				}
			});
		}
	}

	public void toastOnThread(final String msg) {
		if (mContext != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	private void onSwipeRefreshDone() {
		if (mContext != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					swipeContainer.setRefreshing(false);
					swipeContainer.setEnabled(true);
				}
			});
		}
	}

	private void onLoadItemsDone() {
		if (mContext != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// update list.
					mAdapter.updateList(mItems);

					// validate list.
					GTextView gTextView = (GTextView) findViewById(R.id.textComment);
					if (mItems == null || mItems.size() == 0) {
						gTextView.setText(R.string.no_answer_for_now);
					} else {
						gTextView.setText(R.string.answer_for_your_question);
					}

					// scroll to bottom.
					scrollToBottom();
				}
			});
		}
	}

	/**
	 * Fetches the comment thread from the list URL plus "/" plus the FAQ id.
	 */
	private void loadItems() {
		String ext 	= mCore.getApiUrl(122)+"/"+mFaq.getId();

		new HttpHelper(mContext, new HttpHelper.HttpListener() {
			@Override
			public void onResponse(String data) {
				// A short or null response keeps the previous comments, and the views are still
				// refreshed with that old list.
				if (data != null && data.length() > 5) {
					mItems = CommentsParser.getItemList(mContext, data);
				} else {
					Debug.e(TAG, "Load json is null");
				}

				onSwipeRefreshDone();
				onLoadItemsDone();

			}

			@Override
			public void onFailed(String message) {
				onSwipeRefreshDone();
			}
		}).run(ext, 1, null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}



	@Override
	protected int getLayoutResource() {
		return R.layout.activity_feedback_detail;
	}
}
