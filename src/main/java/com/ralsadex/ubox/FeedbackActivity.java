package com.ralsadex.ubox;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsadex.ubox.adapter.FeedbackAdapter;
import com.ralsadex.ubox.model.FeedbackModel;
import com.ralsadex.ubox.parser.FeedbackParser;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import net.glib.view.GListView;
import net.glib.view.GScrollView;
import net.glib.view.GTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists feedback threads sent from this device and pages through them as the scroll view reaches
 * the bottom. Rows open a detail screen, and the button opens a form that returns a refreshed
 * list.
 */
public class FeedbackActivity extends BaseActivity {
	public static final String TAG = FeedbackActivity.class.getName();
  public String imei = "";
	public static final int RC_ADD = 0x01;

	private List<FeedbackModel> mItems;
  /**
   * URL of the next page to request. A null or empty value means there is no further page, so the
   * bottom-reached listener loads nothing.
   */
  private String nextUrl =  null;
  /**
   * Guards against overlapping page loads while scrolling. It is set before each request and
   * cleared when the request ends.
   */
  private boolean isLoading	=	false;

	private GTextView textFeedback;
	private SwipeRefreshLayout swipeContainer;
	private FeedbackAdapter mAdapter;


   /*==============LIFE CYCLE===============*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set page title.
		setPageTitle(getResources().getString(R.string.ubox_feedback));

		// GET VIEW.
		textFeedback = (GTextView) findViewById(R.id.textFeedback);

		// LOAD ADAPTER
		mAdapter = new FeedbackAdapter(mContext);
		// LOAD LIST VIEW
		GListView listView = (GListView) findViewById(R.id.listView);
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long arg3) {
				Intent I = new Intent(mContext, FeedbackDetailActivity.class);
				I.putExtra(FeedbackDetailActivity.EXTRA_ITEM, mAdapter.getItemAt(pos));
				startActivity(I);
			}
		});

    // INIT ADD BUTTON.
    FloatingActionButton btnAdd = (FloatingActionButton) findViewById(R.id.buttonAdd);
    btnAdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent I = new Intent(mContext, AddFeedbackActivity.class);
				startActivityForResult(I, RC_ADD);
			}
		});

    // Use the IMEI when the phone state may be read, otherwise fall back to the UUID.
    boolean canReadPhoneState = !(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
        && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED);
    // Requests below are keyed by this value. On API 22 and lower the permission is granted at
    // install, so the IMEI is read without a runtime check.
    if (canReadPhoneState) {
      imei = TelephonyInfo.getInstance(getApplicationContext()).getImeiSIM1();
    } else {
      imei = mUtils.getUUID(mContext);
    }

		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
        if(mCore !=null) {
          nextUrl = mCore.getApiUrl(107);

          if (nextUrl != null) {
            // The first page is the base URL plus the device id plus offset 0, for example base +
            // "/" + imei + "/0".
            nextUrl = nextUrl + "/" + imei+ "/"+0;
          }
        }
        loadItems(true);
			}
		});

		//	SET COLOR REFRESH
		swipeContainer.setColorSchemeResources(
				R.color.blue_light,
				R.color.green_light,
				R.color.orange_light,
				R.color.red_light);


		GScrollView scrollView = (GScrollView) findViewById(R.id.mScrollView);
		scrollView.setOnBottomReachedListener(new GScrollView.OnBottomReachedListener() {
			@Override
			public void onBottomReached() {
        if(!isLoading ) {
          if(nextUrl != null && !nextUrl.isEmpty()){
            // load the next page.
            swipeContainer.post(new Runnable() {
              @Override
              public void run() {
                swipeContainer.setRefreshing(true);
                loadItems(false);
              }
            });
          }
        }
			}
		});


		reloadItem();
	}


  /**
   * Resets paging to the first page and starts a full reload. It is called once from onCreate,
   * after swipeContainer has been assigned.
   */
  private void reloadItem() {
    if(mCore!=null) {
      nextUrl = mCore.getApiUrl(107);

      if (nextUrl != null) {
        nextUrl = nextUrl + "/" + imei + "/" + 0;
      }
    }

    swipeContainer.post(new Runnable() {
      @Override
      public void run() {
        swipeContainer.setRefreshing(true);
        loadItems(true);
      }
    });
  }

  /**
   * With reload true the list is replaced by the fetched page, otherwise the page is appended. An
   * empty or unparsable page leaves the current list as it is.
   */
  private void loadItems(final boolean reload){
    isLoading = true;
    new HttpHelper(mContext, new HttpHelper.HttpListener() {
      @Override
      public void onResponse(String data) {

        // Responses of five characters or fewer are treated as empty and leave the list and
        // nextUrl unchanged.
        if (data != null && data.length() > 5) {
          List<FeedbackModel> list = FeedbackParser.getItemList(mContext, data);
          if (list != null && list.size() > 0) {
            if (reload || mItems == null) {
              mItems = list;
            } else {
              // Appending is used only when mItems already holds a loaded list.
              mItems.addAll(list);
            }
          }


          try {
            JSONObject jsonObject =  new JSONObject(data);

            // nextUrl is cleared when "next" is null or missing, so no further page is requested
            // on the next bottom reach.
            if (!jsonObject.isNull("next"))
              nextUrl = jsonObject.getString("next");
            else
              nextUrl = null;

          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          Debug.e(TAG, "Load json is null "+nextUrl);
        }

        isLoading = false;
        onSwipeRefreshDone();
        onLoadSuccess();
      }

      @Override
      public void onFailed(String message) {
        isLoading = false;
        onSwipeRefreshDone();
      }
    }).run(nextUrl, 1, null);
  }

	/**
	 * The HTTP callbacks may arrive off the UI thread, so view changes are posted to the main
	 * looper.
	 */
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

	private void onLoadSuccess() {
		if (mContext != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// validate list.
					if (mItems == null || mItems.size() == 0) {
						textFeedback.setText(R.string.no_feedback);
					} else {
						textFeedback.setText(R.string.feedback_desc);
						mAdapter.updateList(mItems);
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RC_ADD) {
			if (resultCode == RESULT_OK) {
        try {
          // parsing json data.
          String response 	=	data.getExtras().getString("extra.response");
          if (response!=null && response.length()>5) {
            // get item list first
            List<FeedbackModel> list = FeedbackParser.getItemList(mContext, response);
            if (list != null && list.size() > 0) {
              mItems = list;
            }
            JSONObject jsonObject =  new JSONObject(response);

            if (!jsonObject.isNull("next"))
              nextUrl = jsonObject.getString("next");
            else
              nextUrl = null;

          } else {
            Debug.e(TAG, "Load json is null "+nextUrl);
          }

          // validate list.
          if (mItems == null || mItems.size() == 0) {
            textFeedback.setText(R.string.no_feedback);
          } else {
            textFeedback.setText(R.string.feedback_desc);
            mAdapter.updateList(mItems);
          }
        } catch (Exception e) {
          Debug.e(TAG, "loadItems " + e.getMessage());
        }

			}
		}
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
		return R.layout.activity_feedback;
	}
}
