/*
 * Binds ThemeModel rows into RecyclerView cards in the item_themes layout, showing the name, a
 * thumbnail loaded with Glide and a downloaded or not-downloaded mark. The owner supplies rows
 * with updateList, which replaces the list reference and rebinds everything. Card taps go to
 * OnItemClickListener with the row's current adapter position, and binding the last row notifies
 * OnBottomReachedListener.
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
import com.ralsadex.ubox.model.ThemeModel;

import java.util.List;

import net.glib.view.GTextView;

public class ThemesAdapter extends RecyclerView.Adapter<ThemesAdapter.ViewHolder> {
    public static final String TAG = ThemesAdapter.class.getName();
    /**
     * Null until the first updateList; getItemCount reports 0 in that state, so onBindViewHolder
     * is not reached.
     */
    private List<ThemeModel> mItems;
    private OnItemClickListener onItemClickListener;
    private OnBottomReachedListener onBottomReachedListener;
    private Context context;


    public ThemesAdapter(Context context, OnBottomReachedListener onBottomReachedListener) {

        this.context = context;
        this.onBottomReachedListener = onBottomReachedListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it appear only after
     * another update or notify call.
     */
    public void updateList(List<ThemeModel> itemList) {
        mItems = itemList;
        notifyDataSetChanged();
    }

    @Override
    public ThemesAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contactView = inflater.inflate(R.layout.item_themes, parent, false);
        return new ThemesAdapter.ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(final ThemesAdapter.ViewHolder holder, int position) {
        final ThemeModel item = mItems.get(position);
        holder.textTitle.setText(item.getName());

        // With no thumbnail URL the earlier row's load is cleared and the holder shows not_available.
        if(item.getThumbs()!=null && !item.getThumbs().isEmpty()) {
            // Glide shows load_image_land while fetching and not_available if the URL fails.
            // Loading into the holder's ImageView also replaces any request still pending from the
            // row it showed before.
            Glide.with(context)
                    .load(item.getThumbs())
                    .placeholder(R.drawable.load_image_land)
                    .error(R.drawable.not_available)
                    .into(holder.imageItem);
        } else {
            Glide.with(context).clear(holder.imageItem);
            holder.imageItem.setImageResource(R.drawable.not_available);
        }

        // Triggered every time the last position is bound, for example position 9 of a 10-row
        // list, so the listener can see the same position more than once.
        if(onBottomReachedListener!=null && position == (mItems.size()-1)){
            onBottomReachedListener.onBottomReached(position);
        }

        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener!=null) {
                    // The position is read when the click happens, so it reflects moves since
                    // binding; it can be RecyclerView.NO_POSITION during removal.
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
        public GTextView textTitle;
        public ImageView imageItem;
        public ImageView imageStatus;
        public LinearLayout frameLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            textTitle = (GTextView)itemView.findViewById(R.id.textTitle);
            imageItem = (ImageView)itemView.findViewById(R.id.imageItem);
            imageStatus = (ImageView)itemView.findViewById(R.id.imageStatus);
            frameLayout = (LinearLayout) itemView.findViewById(R.id.frameLayout);
        }
    }

    public interface OnItemClickListener{
        void onItemClicked(int position);
    }

    public interface OnBottomReachedListener {
        void onBottomReached(int position);
    }

}
