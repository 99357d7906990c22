/*
 * Shows a filterable list of ApkModel entries as item_updates rows with a title, a description, an
 * image and a footer that gives the price or the install state. updateList sets both the full list
 * and the shown list to the same list. The ItemFilter returned by getFilter builds a subset of the
 * full list by matching titles and publishes it as the shown list. getCount, getItemAt and getView
 * all read the shown list. The install state is checked again through mUtils on every bind.
 */
package com.ralsadex.ubox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.model.ApkModel;
import com.ralsadex.ubox.utils.mUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.glib.view.GTextView;

public class ApkListAdapter extends BaseAdapter implements Filterable {
    public static final String TAG = ApkListAdapter.class.getName();
    /**
     * Full list from updateList, which the filter always searches.
     */
    private List<ApkModel> mItems;
    /**
     * The list currently shown. It is the same list as mItems after updateList and is replaced by
     * each filter result.
     */
    private List<ApkModel> mFilteredItems;
    private ItemFilter mFilter = new ItemFilter();

    private Context context;

    public ApkListAdapter(Context context) {
        this.context = context;
    }

    public void updateList(List<ApkModel> items) {
        this.mItems = items;
        this.mFilteredItems = items;
        notifyDataSetChanged();
    }

    /**
     * Indexes the filtered list, so a position matches the row the widget shows after filtering.
     */
    public ApkModel getItemAt(int position) {
        return this.mFilteredItems.get(position);
    }

    @Override
    public int getCount() {
        if (this.mFilteredItems == null) {
            return 0;
        }
        return this.mFilteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.item_updates, parent, false);
            holder = new ViewHolder();
            holder.textTitle = (GTextView) convertView.findViewById(R.id.textTitle);
            holder.textDesc = (GTextView) convertView.findViewById(R.id.textDesc);
            holder.textFooter = (GTextView) convertView.findViewById(R.id.textFooter);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        ApkModel apkItem = mFilteredItems.get(position);
        if (apkItem != null) {
            holder.textTitle.setText(apkItem.getTitle());
            holder.textDesc.setText(apkItem.getDesc());

            // A nonzero price becomes "Rp" plus the number, e.g. 15000 gives "Rp15000", and 0
            // gives "Free". If mUtils.isAppInstalled is true for the package, this is replaced by
            // "Update" when mUtils.isAppOld returns true for the package and getVersion, and by
            // "Installed" otherwise.
            String priceStr;
            if (apkItem.getPrice() != 0) {
                priceStr = "Rp" + apkItem.getPrice();
            }
            else {
                priceStr = "Free";
            }

            if (mUtils.isAppInstalled(this.context, apkItem.getPkg())) {
                // installed
                if (mUtils.isAppOld(this.context, apkItem.getPkg(),apkItem.getVersion())) {
                    priceStr = "Update";
                }
                else {
                    priceStr = "Installed";
                }
            }
            holder.textFooter.setText(priceStr);

            Glide.with(this.context)
                    .load(apkItem.getImage())
                    .placeholder(R.drawable.load_image_land)
                    .error(R.drawable.not_available)
                    .into(holder.imageView);
            // Set visible again because the null-item branch hides the image, and a recycled row
            // may come from that branch.
            holder.imageView.setVisibility(View.VISIBLE);
        }
        else {
            // placeholder for a missing item
            holder.textTitle.setText("Unknown");
            holder.textDesc.setText("Unknown");
            holder.imageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        /**
         * Android's Filter runs this method on a worker thread and then hands its result to
         * publishResults on the UI thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Matching ignores case because the constraint and each title are lowercased in the
            // default locale. A title matches when it contains the constraint anywhere, e.g.
            // "tube" matches "UTube Player".
            String filterString = constraint.toString().toLowerCase(Locale.getDefault());

            FilterResults results = new FilterResults();

            // Filters a copy of mItems, so the list stored by updateList is left unchanged.
            final List<ApkModel> list = new ArrayList<>(mItems);

            List<ApkModel> nlist = new ArrayList<>();
            // An empty constraint returns the whole copied list rather than no matches.
            if (filterString.length() == 0) {
                results.values = list;
                results.count = list.size();
                return results;
            }

            int count = list.size();

            for (int i = 0; i < count; i++) {
                if (list.get(i).getTitle().toLowerCase(Locale.getDefault()).contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        /**
         * performFiltering always stores an ArrayList in results.values, which is why this cast
         * holds.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With no matches the filtered list becomes the empty result, so no earlier
            // results stay in mFilteredItems.
            if (results.count == 0) {
                mFilteredItems = (ArrayList<ApkModel>) results.values;
                notifyDataSetChanged();
            }
            else {
                mFilteredItems = (ArrayList<ApkModel>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * One row's cached child views, kept in the row's tag.
     */
    class ViewHolder {
        GTextView textTitle;
        GTextView textDesc;
        GTextView textFooter;
        ImageView imageView;
    }
}
