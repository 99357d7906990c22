/*
 * Feeds a list or grid of NewsModel rows and can mix ad rows in among them. getCount, getView and
 * fillItem all branch on isGrid and showAds. In grid mode a single ad cell follows the last item.
 * In list mode ad slots sit at positions 6, 11, 16 and so on, and the other positions are mapped
 * back to item indices. List rows at positions divisible by 5 use the full layout with the large
 * image; other rows use the thumbnail layout, and backgrounds alternate. Every getView call
 * inflates a fresh view, and convertView is never reused.
 */
package com.ralsadex.ubox.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.BaseActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.utils.mUtils;

import java.util.List;

import net.glib.view.GTextView;

public class NewsOldAdapter extends BaseAdapter {
    public static final String TAG = NewsOldAdapter.class.getCanonicalName();

    private Context context;
    private List<NewsModel> mItems = null;
    private boolean stopFilling = false;
    private boolean showAds = false;
    private int screenW = 0;
    private boolean isGrid = false;

    public NewsOldAdapter(Context context, boolean isGrid) {
        this.context = context;
        this.isGrid = isGrid;
        this.stopFilling = false;
        this.screenW = mUtils.getScreenWidth(context);
    }

    /**
     * stopFilling sets the flag, and updateList clears it again when a new list arrives.
     */
    public void stopFilling() {
        stopFilling = true;
    }

    public void setAds(boolean showit){
        this.showAds = showit;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public List<NewsModel> getList(){
        return mItems;
    }

    public void updateList(List<NewsModel> listImages) {
        this.mItems = listImages;
        stopFilling = false;
        notifyDataSetChanged();
    }

    public void clearAll(){
        // Clearing to null makes getCount return 0, so the view empties on the notify.
        mItems = null;
        notifyDataSetChanged();
    }

    /**
     * In list mode with ads, a list position is mapped back to an item index by taking away one
     * slot per five positions, then adding one on multiples of 5 from 5 on. Example: position 7 maps to 6
     * and position 10 maps to 9.
     */
    public NewsModel getItemAt(int position) {
        if (mItems == null || mItems.size() == 0) return null;
        if(!isGrid && showAds){
            int val = position - (position / 5);
            if (position >= 5 && position % 5 == 0) {
                val += 1;
            }
            return mItems.get(val);
        }
        return mItems.get(position);
    }

    public int getCount() {
        if (mItems == null || mItems.size() == 0) return 0;

        if(showAds){
            if(isGrid){
                // Grid mode adds one trailing ad cell. Example: 10 items give a count of 11, and
                // position 10 is the ad.
                return mItems.size() + 1;
            }else{
                // List mode shows the first six items, then one ad slot before each further group
                // of up to four items. Example: 12 items give 12 + 2 = 14.
                int count = mItems.size() + (mItems.size() - 3) / 4;
                return count;
            }
        }
        return mItems.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View itemView;
        if (isShowAds()) {
            if(isGrid) {
                if (position == mItems.size()) {
                    itemView = fillGridAds(inflater, parent);
                }else {
                    itemView = fillItem(inflater, parent, position);
                }
            }else {
                // Example: positions 6, 11 and 16 are ad slots. Position 1 passes the modulo test
                // but not position > 5, so the first five positions after 0 are always items.
                if (position > 5 && position % 5 == 1) {
                    itemView = fillListAds(inflater, parent);
                }else{
                    itemView = fillItem(inflater, parent, position);
                }
            }
        }else{
            itemView = fillItem(inflater, parent, position);
        }

        // The row returned is the ad or item view built above.
        if(itemView == null){
            // When a row can't be built, an empty view stands in its place.
            return new View(context);
        }

        // Only list rows get alternating backgrounds, white on even positions and screen_bg on odd
        // ones, counted over all positions including ad rows.
        if(!isGrid) {
            if (position % 2 == 0) {
                itemView.setBackgroundResource(R.color.white);
            } else {
                itemView.setBackgroundResource(R.color.screen_bg);
            }
        }

        return itemView;
    }

    private View fillListAds(LayoutInflater inflater, ViewGroup parent){
        try {
            // Ads are inflated only when the context is a BaseActivity; otherwise null is returned
            // and getView puts an empty View in the slot.
            if (context instanceof BaseActivity) {
                return inflater.inflate(R.layout.item_ads_thumb, parent, false);
            }
        }catch (Exception xx){
            xx.printStackTrace();
        }

        return null;
    }

    private View fillGridAds(LayoutInflater inflater, ViewGroup parent){
        try {
            if (context instanceof BaseActivity) {
                return inflater.inflate(R.layout.item_ads_grid, parent, false);
            }
        }catch (Exception xx){
            xx.printStackTrace();
        }
        return null;
    }

    private View fillItem(LayoutInflater inflater, ViewGroup parent, int position){
        try {
            NewsModel theItem = null;
            // The list-mode index uses the same mapping as getItemAt. Example: position 15 gives
            // 15 - 3 + 1 = 13, matching the two ads at 6 and 11 that come before it.
            if (isShowAds()) {
                if (isGrid) {
                    theItem = mItems.get(position);
                } else {
                    int val = position - (position / 5);
                    if (position >= 5 && position % 5 == 0) {
                        val += 1;
                    }
                    theItem = mItems.get(val);
                }
            } else {
                theItem = mItems.get(position);
            }

            if (theItem != null) {
                View convertView = null;

                if(isGrid){
                    convertView = inflater.inflate(R.layout.item_news_grid_old, parent, false);
                }else{
                    // Positions divisible by 5 take the full layout. The test is on the list
                    // position, not the item index, so position 10 (item 9) is full-width.
                    if (position % 5 == 0) {
                        convertView = inflater.inflate(R.layout.item_news_full_old, parent, false);
                    }else{
                        convertView = inflater.inflate(R.layout.item_news_thumb_old, parent, false);
                    }
                }

                ViewHolder holder = new ViewHolder();
                holder.textSource = convertView.findViewById(R.id.textSource);
                holder.textTitle = convertView.findViewById(R.id.textTitle);
                holder.imgItem = convertView.findViewById(R.id.imgItem);

                // The timestamp view is looked up and filled only in list mode; the grid layout
                // path never touches it.
                if(!isGrid) {
                    holder.textTimestamps = convertView.findViewById(R.id.textTimestamps);
                }

                // Example: source "X" with category "Y" shows "X - Y". An empty or null category
                // shows the source alone, and a null source shows "null".
                String sourceText = String.valueOf(theItem.getSource());
                if(theItem.getCategory() != null && !theItem.getCategory().isEmpty()){
                    sourceText += " - " + theItem.getCategory();
                }
                holder.textSource.setText(sourceText);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.textTitle.setText(Html.fromHtml(theItem.getTitle(), Html.FROM_HTML_MODE_COMPACT));
                }else{
                    holder.textTitle.setText(Html.fromHtml(theItem.getTitle()));
                }

                if(!isGrid) {
                    holder.textTimestamps.setText(theItem.getTimestamps());
                }

                String thum = theItem.getThumb();
                int phId = R.drawable.loading_port;
                // Every fifth position switches from the thumbnail to the full image with a
                // landscape placeholder. This also applies in grid mode, even though the layout
                // stays the grid one.
                if(position % 5 == 0){
                    thum = theItem.getImage();
                    phId = R.drawable.load_image_land;
                }

                // A null or empty URL skips Glide, so the image view keeps whatever its layout
                // defines.
                if(thum != null && !thum.isEmpty()) {
                    if (!isGrid) {
                        if (position % 5 == 0) {
                            Glide.with(context)
                                    .load(thum)
                                    .placeholder(phId)
                                    .fitCenter()
                                    .centerCrop()
                                    .error(R.drawable.not_available) // image not found
                                    .into(holder.imgItem);
                        } else {
                            Glide.with(context)
                                    .load(thum)
                                    .placeholder(phId)
                                    .fitCenter()
                                    .centerCrop()
                                    .error(R.drawable.not_available) // image not found
                                    .into(holder.imgItem);
                        }
                    } else {
                        Glide.with(context)
                                .load(thum)
                                .placeholder(phId)
                                .fitCenter()
                                .centerCrop()
                                .error(R.drawable.not_available) // image not found
                                .into(holder.imgItem);
                    }
                }

                return convertView;
            }
        }catch (Exception xx){
            xx.printStackTrace();
        }

        return null;
    }

    /**
     * Used only as a local bundle of looked-up views inside fillItem; it is never attached to a
     * view as a tag.
     */
    private class ViewHolder {
        public ImageView imgItem;
        public ImageView imgLike, imgChats;
        public GTextView textTitle, textSource, textTimestamps, ttlLike, ttlChats;
    }
}
