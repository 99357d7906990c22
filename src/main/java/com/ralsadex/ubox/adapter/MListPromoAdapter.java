/*
 * Lists PromoModel coupons, each with a title, a footer counting down to its end date, and an
 * image loaded from the app's private files directory. updateList points the full list and the
 * shown list at the same reference. The ItemFilter copies the full list, keeps the entries whose
 * title contains the query regardless of case, and publishResults replaces only the shown list.
 * getCount, getItemList and getView all read the shown list, so positions follow the current
 * filter. The click listener is only stored and returned here.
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
import com.ralsadex.ubox.listener.OneClickListener;
import com.ralsadex.ubox.model.PromoModel;
import com.ralsadex.ubox.utils.mUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.glib.view.GTextView;

public class MListPromoAdapter extends BaseAdapter implements Filterable {
    private OneClickListener mListener;
    /**
     * mItems is the unfiltered source the filter copies from, and mFilteredItems is what the
     * adapter displays; both stay null until updateList is called.
     */
    private List<PromoModel> mItems;
    private List<PromoModel> mFilteredItems;
    /**
     * A single ItemFilter instance is created with the adapter and returned by every getFilter
     * call.
     */
    private ItemFilter mFilter = new ItemFilter();
    private Context context;
    private int screenW = 0;

    public MListPromoAdapter(Context context) {
        this.context = context;
        this.mListener = null;
        this.screenW = mUtils.getScreenWidth(context);
    }

    public void updateList(List<PromoModel> listModels) {
        this.mItems = listModels;
        this.mFilteredItems = listModels;
        notifyDataSetChanged();
    }

    public OneClickListener getListener() {
        return mListener;
    }

    public void setListener(OneClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Indexes the filtered list, so a position refers to what is on screen, not to the full list.
     */
    public PromoModel getItemList(int position) {
        return mFilteredItems.get(position);
    }

    public int getCount() {
        if (mFilteredItems == null) return 0;    //get Size of List
        return mFilteredItems.size();
    }

    /**
     * getItem and getItemId return null and 0 for every position; the model is reached through
     * getItemList instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_coupon, parent, false);

            holder = new ViewHolder();
            holder.textTitle =  convertView.findViewById(R.id.textTitle);
            holder.textDesc =  convertView.findViewById(R.id.textDesc);
            holder.textFooter =  convertView.findViewById(R.id.textFooter);
            holder.imageView = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PromoModel theItem = mFilteredItems.get(position);
        if (theItem != null) {
            holder.textTitle.setText(theItem.getTitle());

            // getTo is parsed as yyyy-MM-dd, which gives midnight local time of the end day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            int dayss = 0;
            try {
                Calendar calendarNow = Calendar.getInstance();
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTime(sdf.parse(theItem.getTo()));

                long milliSeconds = calendarStart.getTimeInMillis() - calendarNow.getTimeInMillis();
                // 86,400,000 fits in an int, so the int multiplication does not overflow before it
                // is widened to long.
                long oneDay = 1000 * 60 * 60 * 24;
                // The division truncates toward zero. Example: with now at 10:00 and an end date
                // two days later, 38 hours remain and the result is 1. An end date of tomorrow or
                // of today gives 0, and the footer then shows "Hari terakhir".
                dayss = (int) (milliSeconds / oneDay);

                String days = String.format("%d hari lagi", dayss);
                if(dayss == 0){
                    days = "Hari terakhir";
                }
                holder.textFooter.setText(days);
            }catch (Exception xx){
                holder.textFooter.setText("Unknown");
            }

            // FOR PROMO
            File imgFile = new File(context.getFilesDir(), theItem.getImg());

            Glide.with(context)
                    .load(imgFile)
                    .placeholder(R.drawable.load_image_land) // loading image
                    .error(R.drawable.not_available) // image not found
                    .into(holder.imageView);
        }else {
            holder.textTitle.setText("Unknown");
            holder.textFooter.setText("Unknown");
            // A null entry hides the image view and shows "Unknown" for the title and footer.
            holder.imageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        public GTextView textTitle, textDesc, textFooter;
        public ImageView imageView;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The query and each title are lowercased with the default locale, so matching is a
            // case-insensitive substring test.
            String filterString = constraint.toString().toLowerCase(Locale.getDefault());

            FilterResults results = new FilterResults();

            // performFiltering runs on a background thread, so it works on a copy of mItems.
            // updateList must have run before filtering, because copying a null list throws.
            final List<PromoModel> list = new ArrayList<PromoModel>(mItems);

            int count = list.size();
            final List<PromoModel> nlist = new ArrayList<PromoModel>(count);

            String filterableString;

            // An empty query returns the whole copy, which restores the full list.
            if (filterString.length() == 0) {
                results.values = list;
                results.count = list.size();
                return results;
            }

            // Example: the query "sale" keeps titles "Big SALE" and "Wholesale" but drops "Sold
            // out".
            for (int i = 0; i < count; i++) {
                filterableString = list.get(i).getTitle();

                if (filterableString.toLowerCase(Locale.getDefault()).contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // When nothing matches, mFilteredItems becomes the empty result and the view is
            // invalidated.
            if (results.count == 0) {
                mFilteredItems = (ArrayList<PromoModel>) results.values;
                notifyDataSetInvalidated();
            } else {
                // With one or more matches, the shown list is swapped and observers are told the
                // data changed, so the list redraws with the matches.
                mFilteredItems = (ArrayList<PromoModel>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
