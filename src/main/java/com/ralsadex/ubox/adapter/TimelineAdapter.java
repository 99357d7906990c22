/*
 * Feeds a ListView-style widget with TimelineModel rows and supports title search through the
 * Filterable contract. updateList points both the full list and the visible list at the same rows.
 * ItemFilter builds a new visible list from a snapshot of the full list. getCount, getItemAt and
 * getView all read the visible list, so positions always refer to what is shown. getView inflates
 * a layout chosen by the row's type and fills in the title, message, image and date.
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
import com.ralsadex.ubox.model.TimelineModel;
import com.ralsadex.ubox.utils.mUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.glib.view.GTextView;

public class TimelineAdapter extends BaseAdapter implements Filterable {
    public static final String TAG = TimelineAdapter.class.getName();
    private Context context;
    private List<TimelineModel> mItems;
    /**
     * The rows currently shown: the same list as mItems after updateList, or a filter result after
     * filtering.
     */
    private List<TimelineModel> mFilteredItems;
    private ItemFilter mFilter = new ItemFilter();
    private int screenW = 0;

    public TimelineAdapter(Context context) {
        this.context = context;
        screenW = mUtils.getScreenWidth(context);
    }

    public void updateList(List<TimelineModel> itemList) {
        mItems = itemList;
        mFilteredItems = itemList;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return null;
    }

    /**
     * Reads from the filtered list, so a position taken from a click on the list maps to the
     * displayed row.
     */
    public TimelineModel getItemAt(int position) {
       return mFilteredItems.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public int getCount() {
        return mFilteredItems == null ? 0 : mFilteredItems.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TimelineModel row = mFilteredItems.get(position);
        // A null row skips inflation and binding and returns the view that was passed in.
        if (row != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Type 3 uses the app layout, type 4 the catalog layout, and every other value,
            // including 1, 2 and 5, the news layout. Each layout must define textTitle, textDesc,
            // imgItem and textDate, or the lookups below return null.
            switch (row.getTipe()){
                case 1:
                    view = inflater.inflate(R.layout.item_timeline_news, parent, false);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.item_timeline_news, parent, false);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.item_timeline_app, parent, false);
                    break;
                case 4:
                    view = inflater.inflate(R.layout.item_timeline_catalog, parent, false);
                    break;
                case 5:
                    view = inflater.inflate(R.layout.item_timeline_news, parent, false);
                    break;
                default:
                    view = inflater.inflate(R.layout.item_timeline_news, parent, false);
                    break;
            }

            ViewHolder holder = new ViewHolder();
            holder.textTitle = view.findViewById(R.id.textTitle);
            holder.textDesc = view.findViewById(R.id.textDesc);
            holder.imgItem = view.findViewById(R.id.imgItem);
            holder.textDate = view.findViewById(R.id.textDate);

            holder.textTitle.setText(row.getJudul());
            holder.textDesc.setText(row.getPesan());
            Glide.with(context)
                    .load(row.getGambar())
                    .placeholder(R.drawable.load_image_land)
                    .error(R.drawable.not_available)
                    .into(holder.imgItem);
            // Wraps the row's date string in a fixed caption through String.format.
            holder.textDate.setText(String.format("Diposting tanggal %s", row.getTanggal()));
        }
        return view;
    }

    class ViewHolder{
        GTextView textTitle;
        GTextView textDesc;
        GTextView textDate;
        ImageView imgItem;
    }

    public Filter getFilter(){
        return mFilter;
    }

    private class ItemFilter extends Filter {
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase(Locale.getDefault());
            Filter.FilterResults results = new Filter.FilterResults();
            // performFiltering runs on a Filter worker thread, so it works on a copy of the full
            // list taken at the start.
            final List<TimelineModel> list = new ArrayList<>(mItems);
            // An empty constraint matches everything, and the copy of all rows is returned.
            if(filterString.length() == 0) {
                results.values = list;
                results.count = list.size();
                return results;
            } else {
                int count = list.size();
                final ArrayList<TimelineModel> nlist = new ArrayList<>(count);

                for(int i = 0; i <count; ++i) {
                    // Both sides are lowercased with the default locale, so the constraint "Promo"
                    // matches the title "Big PROMO Day" as a substring.
                    if (list.get(i).getJudul().toLowerCase(Locale.getDefault()).contains(filterString)) {
                        nlist.add(list.get(i));
                    }
                }

                results.values = nlist;
                results.count = nlist.size();

            }
            return results;
        }

        /**
         * Runs on the UI thread. The casts hold because performFiltering always stores an
         * ArrayList in results.values.
         */
        @SuppressWarnings("unchecked")
        protected void publishResults(final CharSequence constraint, FilterResults results) {

            // With no matches the filtered list becomes the empty result and the view is
            // invalidated.
            if(results.count == 0) {
                mFilteredItems = (ArrayList<TimelineModel>) results.values;
                notifyDataSetInvalidated();
            } else {
                mFilteredItems = (ArrayList<TimelineModel>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
