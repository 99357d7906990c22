/*
 * Binds a list of fonts to a RecyclerView, with each row showing a name, a thumbnail and a
 * downloaded-or-download mark. updateList replaces the list and redraws everything. Two callbacks
 * leave the adapter: an item-click listener set after construction, and a bottom-reached listener
 * passed to the constructor and called whenever the last row is bound.
 */
package com.ralsadex.ubox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.model.FontModel;

import java.util.List;

import net.glib.view.GTextView;

public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.ViewHolder> {
    public static final String TAG = FontsAdapter.class.getName();

    private List<FontModel> mItems;
    private OnItemClickListener onItemClickListener;
    private OnBottomReachedListener onBottomReachedListener;
    private Context context;

    /**
     * The bottom listener may be null, in which case no end-of-list calls are made.
     */
    public FontsAdapter(final Context context, OnBottomReachedListener onBottomReachedListener) {
        this.context = context;
        this.onBottomReachedListener = onBottomReachedListener;
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list by reference and redraws every row, since notifyDataSetChanged names
     * no range.
     */
    public void updateList(List<FontModel> list) {
        mItems = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public GTextView textTitle;
        public ImageView imageItem, imageStatus;
        public LinearLayout frameLayout;

        public ViewHolder(View v) {
            super(v);
            textTitle = (GTextView) v.findViewById(R.id.textTitle);
            imageItem = (ImageView) v.findViewById(R.id.imageItem);
            imageStatus = (ImageView) v.findViewById(R.id.imageStatus);
            frameLayout = (LinearLayout) v.findViewById(R.id.frameLayout);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fonts, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // getItemCount reports 0 while mItems is null, so no bind reaches this line before
        // updateList.
        FontModel item = mItems.get(position);
        holder.textTitle.setText(item.getName());
        // With no thumbnail the earlier row's load is cleared and the holder shows not_available.
        if(item.getThumbs()!=null && !item.getThumbs().isEmpty()) {
            Glide.with(context)
                    .load(item.getThumbs())
                    .placeholder(R.drawable.load_image_land)
                    .error(R.drawable.not_available)
                    .into(holder.imageItem);
        } else {
            Glide.with(context).clear(holder.imageItem);
            holder.imageItem.setImageResource(R.drawable.not_available);
        }

        // Fires each time the last position is bound, including rebinds after scrolling back; with
        // 20 items, that is position 19.
        if (onBottomReachedListener != null) {
            if(position == mItems.size() - 1){
                onBottomReachedListener.onBottomReached(position);
            }
        }

        // The position is read at tap time through getAdapterPosition rather than the bound
        // position, so it stays correct after rows move; it can be RecyclerView.NO_POSITION if the
        // row was removed.
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(holder.getAdapterPosition());
                }
            }
        });

        // Set on every bind, so a recycled holder never keeps another row's mark.
        holder.imageStatus.setImageResource(item.isDownloaded() ? R.drawable.ic_checked : R.drawable.downarrow);

    }

    @Override
    public int getItemCount() {
        if (mItems == null) {
            return 0;
        }
        return mItems.size();
    }

    /**
     * Receives the adapter position of a tapped row.
     */
    public interface OnItemClickListener {
        public void onItemClicked(final int position);
    }

    /**
     * Receives the index of the last row each time that row is bound.
     */
    public interface OnBottomReachedListener {
        public void onBottomReached(final int position);
    }
}
