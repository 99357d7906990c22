/*
 * Binds WallpaperModel rows into RecyclerView tiles using the item_wallpaper layout: a thumbnail
 * loaded with Glide and a mark showing whether the wallpaper is downloaded. Rows arrive through
 * updateList, which swaps the list and rebinds all tiles. Tile taps report the current adapter
 * position to OnItemClickListener, and binding the last tile calls OnBottomReachedListener.
 */
package com.ralsadex.ubox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.model.WallpaperModel;

import java.util.List;

public class WallpapersAdapter extends RecyclerView.Adapter<WallpapersAdapter.ViewHolder> {
    public static final String TAG = WallpapersAdapter.class.getName();
    /**
     * Null before the first updateList; getItemCount then returns 0.
     */
    private List<WallpaperModel> mItems;
    private OnItemClickListener onItemClickListener;
    private OnBottomReachedListener onBottomReachedListener;
    private Context context;

    public WallpapersAdapter(Context context, OnBottomReachedListener onBottomReachedListener) {
        this.context = context;
        this.onBottomReachedListener = onBottomReachedListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateList(List<WallpaperModel> itemList) {
        mItems = itemList;
        notifyDataSetChanged();
    }

    @Override
    public WallpapersAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contactView = inflater.inflate(R.layout.item_wallpaper, parent, false);
        return new WallpapersAdapter.ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(final WallpapersAdapter.ViewHolder holder, int position) {
        final WallpaperModel item = mItems.get(position);

        // Only a non-null, non-empty thumbnail URL starts a load. If the fetch fails, Glide shows
        // load_image_land, and no placeholder is set while the load is in progress.
        if(item.getThumbUrl()!=null  && !item.getThumbUrl().isEmpty()) {
            Glide.with(context)
                    .load(item.getThumbUrl())
                    .error(R.drawable.load_image_land)
                    .into(holder.imageItem);
        }

        // Called on every bind of the last position, for example position 29 in a 30-tile list, so
        // the listener may see the same position more than once.
        if(onBottomReachedListener!=null && position == (mItems.size()-1)){
            onBottomReachedListener.onBottomReached(position);
        }

        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener!=null) {
                    // Reads the position at click time, so a tile moved or rebound since binding
                    // still reports its current index; it is RecyclerView.NO_POSITION if the tile
                    // is being removed.
                    onItemClickListener.onItemClicked(holder.getAdapterPosition());
                }
            }
        });

        // Set on every bind, so a recycled holder never keeps another row's mark.
        holder.imageStatus.setImageResource(item.isDownloaded() ? R.drawable.ic_checked : R.drawable.downarrow);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageItem;
        public ImageView imageStatus;
        public RelativeLayout frameLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            imageItem = (ImageView)itemView. findViewById(R.id.imageItem);
            imageStatus = (ImageView)itemView.findViewById(R.id.imageStatus);
            frameLayout = (RelativeLayout) itemView.findViewById(R.id.frameLayout);
        }
    }

    public interface OnItemClickListener{
        void onItemClicked(int position);
    }

    public interface OnBottomReachedListener {
        void onBottomReached(int position);
    }

}
