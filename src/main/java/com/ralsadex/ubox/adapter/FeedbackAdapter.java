/*
 * Shows a list of feedback entries as rows and narrows that list by a text query on category and
 * subcategory. updateList points both the full list and the shown list at the same list, while
 * getCount, getItemAt and getView read only the shown list. ItemFilter copies the full list, picks
 * matches on the filter's worker thread and publishes them as the new shown list on the main
 * thread. Row views are reused through a ViewHolder kept in each view's tag.
 */
package com.ralsadex.ubox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.ralsadex.ubox.R;
import com.ralsadex.ubox.model.FeedbackModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glib.view.GTextView;

import org.ocpsoft.prettytime.PrettyTime;

public class FeedbackAdapter extends BaseAdapter implements Filterable {
    public static final String TAG = FeedbackAdapter.class.getName();

    /**
     * One filter instance is returned by every getFilter call, so all queries work on the same
     * mItems and mFilteredItems.
     */
    private ItemFilter mFilter = new ItemFilter();
    /**
     * mItems is the unfiltered source and mFilteredItems is what the list shows; they are the same
     * list until a filter result replaces the second. Both stay null until updateList, so getCount
     * reports 0 before then.
     */
    private List<FeedbackModel> mItems, mFilteredItems;
    /**
     * Parses each item's update text in getView; text that does not fit the pattern leaves the
     * footer with a null date.
     */
    private SimpleDateFormat format;
    private PrettyTime prettyTime;
    private Context context;


    public FeedbackAdapter(Context context) {
        this.context = context;

        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        prettyTime = new PrettyTime(new Locale("ina"));
    }

    /**
     * Drops any earlier query, because both references point at the new list until the filter runs
     * again.
     */
    public void updateList(List<FeedbackModel> list) {
        mItems = list;
        mFilteredItems = list;
        notifyDataSetChanged();
    }

    /**
     * The index is into the shown (filtered) list, so positions from the list view map directly
     * onto it.
     */
    public FeedbackModel getItemAt(int position) {
        return mFilteredItems.get(position);
    }

    @Override
    public int getCount() {
        if (mFilteredItems == null) {
            return 0;
        }
        return mFilteredItems.size();
    }

    /**
     * Rows are fetched through getItemAt instead; this returns null, and getItemId returns 0 for
     * every position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a new row inflates the layout and looks up its four text views; a reused row takes
        // its holder from the tag set here.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_feedback, viewGroup, false);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.textTitle =  view.findViewById(R.id.textTitle);
            viewHolder.textLeft =  view.findViewById(R.id.textLeft);
            viewHolder.textDesc =  view.findViewById(R.id.textDesc);
            viewHolder.textFooter =  view.findViewById(R.id.textFooter);
            view.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Every field below is set on each bind, because a reused view may still show another
        // row's values.
        FeedbackModel item = mFilteredItems.get(i);
        if (item != null) {

            // Status 1 gives A on a green circle; any other value gives Q on orange.
            if (item.getStatus() == 1) {
                viewHolder.textLeft.setText("A");
                viewHolder.textLeft.setBackgroundResource(R.drawable.circle_green);
            } else {
                viewHolder.textLeft.setText("Q");
                viewHolder.textLeft.setBackgroundResource(R.drawable.circle_orange);
            }

            // Example: category Billing with subcategory Refund reads "Billing - Refund", and an
            // empty subcategory leaves just "Billing".
            viewHolder.textTitle.setText(item.getCategory() + (!item.getSubcategory().isEmpty() ? " - " + item.getSubcategory() : ""));
            viewHolder.textDesc.setText(item.getMessage());
            // If the text does not fit the pattern, ParseException is swallowed and result stays
            // null when handed to prettyTime.
            Date result = null;
            try {
                result = format.parse(item.getUpdate());
            } catch (ParseException e) {

            }
            // prettyTime turns the parsed date into relative wording in the locale chosen in the
            // constructor.
            viewHolder.textFooter.setText(prettyTime.format(result));
            viewHolder.textFooter.setVisibility(View.VISIBLE);


        } else {
            // default everything
            viewHolder.textLeft.setText("P");
            // Null entries get placeholder text, and the footer's visibility is left as the last
            // bind set it.
            viewHolder.textLeft.setBackgroundResource(R.drawable.circle_orange);
            viewHolder.textTitle.setText("Unknown");
            viewHolder.textDesc.setText("Unknown");
            viewHolder.textFooter.setText("");

        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    class ViewHolder {
        GTextView textLeft, textTitle, textDesc, textFooter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // The query is lowercased with the default locale, as is each row's text, so matching
            // ignores case.
            String filterString = charSequence.toString().toLowerCase(Locale.getDefault());
            FilterResults results = new FilterResults();
            // The loop iterates this copy rather than mItems itself; an empty query returns the
            // copy whole, restoring every row.
            final List<FeedbackModel> list = new ArrayList<>(mItems);

            if (filterString.length() == 0) {
                results.values = list;
                results.count = list.size();
                return results;
            }

            final int count = list.size();
            final ArrayList<FeedbackModel> nlist = new ArrayList<>(count);


            for (int i = 0; i < count; i++) {
                // Builds the same text the row title shows and keeps the item when the query is a
                // substring of it; for example, query "ref" matches "billing - refund".
                String filterStr = (list.get(i).getCategory() + (list.get(i).getSubcategory().isEmpty() ? "" : " - " + list.get(i).getSubcategory())).toLowerCase(Locale.getDefault());

                if (filterStr.contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;

        }

        /**
         * Runs on the main thread after performFiltering and replaces the shown list, so getItemAt
         * positions refer to the filtered rows from here on.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // When nothing matches, mFilteredItems becomes the empty result and the view is
            // invalidated.
            if (results.count == 0) {
                mFilteredItems = (ArrayList<FeedbackModel>) results.values;
                notifyDataSetInvalidated();
            } else {
                mFilteredItems = (ArrayList<FeedbackModel>) results.values;
                notifyDataSetChanged();
            }
        }
    }


}
