/*
 * Backs a list or grid of ApkModel entries, each cell showing an image, a title and a status tag.
 * updateAdapter swaps in the list and picks the cell layout params: when the list has no more
 * entries than the column count (2 if the isTablet resource is true, else 1), cells match the
 * parent's width; otherwise they take the fixed thumbnail width. getView applies the same count
 * check when it inflates a row, choosing the list or grid layout. It sizes the image square and
 * sets the tag from the price first, then from the install state.
 */
package com.ralsadex.ubox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.model.ApkModel;
import com.ralsadex.ubox.utils.mUtils;

import java.util.List;

import net.glib.view.GTextView;

public class ImageAdapter extends BaseAdapter {
    public static final String TAG = ImageAdapter.class.getCanonicalName();

    private Context context;
    private List<ApkModel> mItems = null;
    /**
     * Layout params applied to each cell's frameLayout in getView; they change only when
     * updateAdapter runs.
     */
    private AbsListView.LayoutParams mImageViewLayoutParams;

    /**
     * Both thumbnail dimensions come from the single constructor argument, so the image is always
     * square.
     */
    private int mImageThumbWidth = 0;
    private int mImageThumbHeight = 0;

    public ImageAdapter(Context context, int imageWidth) {
        this.context = context;
        this.mImageThumbWidth = imageWidth;
        this.mImageThumbHeight = imageWidth;
        this.mImageViewLayoutParams = new AbsListView.LayoutParams(imageWidth, AbsListView.LayoutParams.MATCH_PARENT);
    }

    public void updateAdapter(List<ApkModel> listImages) {
        this.mItems = listImages;

        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        int colum = (isTablet) ? 2 : 1;

        // Example: on a phone the column count is 1, so a one-item list gets full-width cells,
        // while a two-item list gets cells of the fixed thumbnail width.
        if(mItems != null && mItems.size() <= colum){
            mImageViewLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        }else{
            mImageViewLayoutParams = new AbsListView.LayoutParams(mImageThumbWidth, AbsListView.LayoutParams.MATCH_PARENT);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        if (mItems == null) return 0;    //get Size of List
        return mItems.size();
    }

    public Object getItem(int position) {
        // getItem returns null rather than throwing when no list is set or the position is at or
        // past the end.
        if (mItems == null) return null;
        if (mItems.size() <= position) return null;
        return mItems.get(position);    //get Item List position
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);

            boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
            int colum = (isTablet) ? 2 : 1;

            // Same count rule as updateAdapter; it runs only when a new row is inflated, and
            // recycled rows keep the layout they were created with.
            if(mItems != null && mItems.size() <= colum){
                convertView = inflater.inflate(R.layout.item_list, parent, false);
            }else{
                convertView = inflater.inflate(R.layout.item_grid, parent, false);
            }

            holder = new GridViewHolder();
            holder.frameLayout = convertView.findViewById(R.id.frameLayout);
            holder.imgItem = convertView.findViewById(R.id.imgItem);
            holder.textTitle = convertView.findViewById(R.id.textTitle);
            holder.textTag = convertView.findViewById(R.id.textTag);

            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        // Size the thumbnail to the column width
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.imgItem.getLayoutParams();
        // The cast above needs imgItem's parent to be a RelativeLayout in both item_list and
        // item_grid, or a ClassCastException is thrown.
        lp.width = this.mImageThumbWidth;
        lp.height = this.mImageThumbHeight;
        holder.imgItem.setLayoutParams(lp);
        holder.imgItem.setScaleType(ImageView.ScaleType.FIT_CENTER);

        holder.frameLayout.setLayoutParams(mImageViewLayoutParams);

        // mItems is not null-checked here; getView is only reached for positions below getCount,
        // which is 0 while mItems is null.
        final ApkModel apkItem = mItems.get(position);
        if (apkItem != null) {
            holder.textTitle.setText(apkItem.getTitle());
            Glide.with(context)
                    .load(apkItem.getImage())
                    .placeholder(R.drawable.load_image_port) // loading image
                    .error(R.drawable.not_available) // image not found
                    .into(holder.imgItem);

            //Price
            String tag;

            // A price of 0 gives "Free"; any other value, e.g. 15000, gives "Rp15000".
            if (apkItem.getPrice() != 0) {
                tag = "Rp" + apkItem.getPrice();
            }else {
                tag = "Free";
            }

            // Install state outranks price: an installed package shows "Update" when
            // mUtils.isAppOld returns true for the model's version, and "Installed" otherwise.
            if(mUtils.isAppInstalled(this.context, apkItem.getPkg())){
                if(mUtils.isAppOld(this.context, apkItem.getPkg(), apkItem.getVersion())){
                    tag = "Update";
                }else{
                    tag = "Installed";
                }
            }

            holder.textTag.setText(tag);
        }

        return convertView;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    class GridViewHolder {
        public ImageView imgItem;
        public GTextView textTitle;
        public GTextView textTag;
        public RelativeLayout frameLayout;
    }
}
