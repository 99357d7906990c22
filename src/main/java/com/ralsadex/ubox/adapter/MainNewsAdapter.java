/*
 * Builds one ViewPager page per NewsModel headline, each with an HTML-rendered title and an image
 * loaded with Glide. instantiateItem inflates the page and adds it to the container, destroyItem
 * removes it, and isViewFromObject compares the page against the returned key. A tap looks the
 * article up again with getNewsUseIdCategory, using the item's idx and category2, and opens
 * ArticleNewActivity with the first row found.
 */
package com.ralsadex.ubox.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.ArticleNewActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.mUtils;
import com.ralsadex.ubox.view.RainbowProgressBar;

import java.util.List;

public class MainNewsAdapter extends PagerAdapter {
    private static final String TAG = MainNewsAdapter.class.getSimpleName();

    private Context mContext;
    private List<NewsModel> mItemsMainNews;
    private Activity act;
    /**
     * Static arrays shared by all instances; each new adapter replaces them with arrays sized to
     * its own list.
     */
    public static RainbowProgressBar[] rp;
    public static int[] idx;

    public MainNewsAdapter(Context context, List<NewsModel> itemsMainNews, Activity act) {
        this.mContext = context;
        this.mItemsMainNews = itemsMainNews;
        this.act = act;

        rp = new RainbowProgressBar[getCount()];
        idx = new int[getCount()];
    }

    @Override
    public int getCount() {
        // The constructor calls getCount to size the static arrays, so the list passed in must be
        // non-null.
        return mItemsMainNews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup parent, final int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        ViewGroup itemView = null;

        // Errors are logged and swallowed, so a failed page yields null or an unattached view as
        // its key.
        try{
            final NewsModel article = mItemsMainNews.get(position);
            final String photoUrl = article.getImage();

            itemView = (ViewGroup) inflater.inflate(R.layout.item_main_news, parent, false);
            RelativeLayout frameLayout = itemView.findViewById(R.id.frameLayout);
            TextView textTitle = itemView.findViewById(R.id.textTitle);

            // The flagged Html.fromHtml overload requires API 24 (N); earlier releases fall back
            // to the deprecated form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textTitle.setText(Html.fromHtml(article.getTitle(), Html.FROM_HTML_MODE_COMPACT));
            }else{
                textTitle.setText(Html.fromHtml(article.getTitle()));
            }

            ImageView imageView = itemView.findViewById(R.id.imgItem);

            mUtils.getScreenWidth(mContext);
            Glide.with(mContext)
                    .load(photoUrl)
                    .error(R.drawable.not_available) // image not found
                    .into(imageView);

            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DatabaseHandler db = new DatabaseHandler(mContext);
                    String id = String.valueOf(mItemsMainNews.get(position).getIdx());
                    String cat = mItemsMainNews.get(position).getCategory2();

                    // The first row of the result is sent, so the query must return at least one
                    // row or the click throws IndexOutOfBoundsException.
                    List<NewsModel> newsList = db.getNewsUseIdCategory(id, cat);

                    final Intent iArticle = new Intent(mContext, ArticleNewActivity.class);
                    // "article.type" is 1 and "article.content" holds the NewsModel, which must be
                    // Serializable or Parcelable for this putExtra call to compile.
                    iArticle.putExtra("article.type", 1);
                    iArticle.putExtra("article.content", newsList.get(0));
                    mContext.startActivity(iArticle);
                }
            });

            parent.addView(itemView);
        }catch (Exception xx){
            Debug.e(TAG, "Main News Error >> " + xx.toString());
        }

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison is correct because the page view is its own key.
        return view == object;
    }

    /**
     * Destroyed pages are removed from the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
