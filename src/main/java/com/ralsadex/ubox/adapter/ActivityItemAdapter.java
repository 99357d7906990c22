/*
 * Binds a list of YouTube Data API Activity objects to item_playlist_item rows in a list widget.
 * updateList swaps in a new list and addList appends to the current one, and both then call
 * notifyDataSetChanged so the widget asks again for getCount and getView. getView reuses rows
 * through a ViewHolder kept in the view's tag and fills in the title, the description and a
 * thumbnail loaded by Glide.
 */
package com.ralsadex.ubox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.R;
import com.google.api.services.youtube.model.Activity;

import java.util.List;

import net.glib.view.GTextView;

public class ActivityItemAdapter extends BaseAdapter {
    public static final String TAG = ActivityItemAdapter.class.getName();

    /**
     * Stays null until updateList is first called. getCount and getItemAt treat null as an empty
     * list, but addList calls addAll on it, so updateList must run first.
     */
    private List<Activity> mItems;
    private Context context;

    public ActivityItemAdapter(Context context) {
        this.context = context;
    }

    public void updateList(List<Activity> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list object last passed to updateList, so the caller's list grows too, and
     * then refreshes the widget.
     */
    public void addList(List<Activity> items) {
        this.mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.mItems == null) {
            return 0;
        }
        return this.mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Bounds-checked lookup that returns null for a null list or for a position at or past the
     * end, e.g. position 5 in a 5-item list.
     */
    public Activity getItemAt(int position) {
        if (this.mItems != null && this.mItems.size() > position) {
            return this.mItems.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are cached in a ViewHolder set as the tag. Recycled rows read that tag back
        // instead of searching the layout again.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.item_playlist_item, parent, false);
            holder = new ViewHolder();
            holder.itemTitle = (GTextView) convertView.findViewById(R.id.itemTitle);
            holder.itemSubtitle = (GTextView) convertView.findViewById(R.id.itemSubtitle);
            holder.itemDesc = (GTextView) convertView.findViewById(R.id.itemDesc);
            holder.itemImage = (ImageView)convertView.findViewById(R.id.itemImage);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        Activity modelItem = this.mItems.get(position);
        if (modelItem != null) {
            holder.itemTitle.setText(modelItem.getSnippet().getTitle());
            // Activities have no subtitle here, so the subtitle view is hidden on every bind.
            holder.itemSubtitle.setVisibility(View.GONE);
            holder.itemDesc.setText(modelItem.getSnippet().getDescription());

            // Uses the standard thumbnail first and falls back to the high one. When neither is
            // present, no Glide load is started for this row.
            if (modelItem.getSnippet().getThumbnails().getStandard() != null) {
                Glide.with(this.context)
                        .load(modelItem.getSnippet().getThumbnails().getStandard().getUrl())
                        .placeholder(R.drawable.load_image_land_med)
                        .error(R.drawable.not_available)
                        .into(holder.itemImage);
            }
            else if (modelItem.getSnippet().getThumbnails().getHigh() != null) {
                Glide.with(this.context)
                        .load(modelItem.getSnippet().getThumbnails().getHigh().getUrl())
                        .placeholder(R.drawable.load_image_land_med)
                        .error(R.drawable.not_available)
                        .into(holder.itemImage);
            }
        }

        return convertView;
    }

    /**
     * Caches one row's child views so they are looked up only when the row is first inflated.
     */
    class ViewHolder {
        GTextView itemTitle;
        GTextView itemSubtitle;
        GTextView itemDesc;
        ImageView itemImage;
    }
}
