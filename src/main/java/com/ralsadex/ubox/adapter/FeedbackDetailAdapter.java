/*
 * Shows the comment thread of one feedback item as chat rows and narrows it by a text search over
 * the message bodies. updateList points both the full list and the shown list at the given list,
 * and getCount, getItemAt and getView read only the shown list. Each row is laid out as sent or
 * received according to the comment's type, with the local user's name read from shared
 * preferences. ItemFilter copies the full list on the filter's worker thread and publishes the
 * matches back as the shown list.
 */
package com.ralsadex.ubox.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import com.ralsadex.ubox.R;
import com.ralsadex.ubox.model.CommentsModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glib.view.GTextView;

import org.ocpsoft.prettytime.PrettyTime;

public class FeedbackDetailAdapter extends BaseAdapter implements Filterable {
    public static final String TAG = FeedbackDetailAdapter.class.getName();

    private ItemFilter mFilter = new ItemFilter();
    private List<CommentsModel> mItems, mFilteredItems;
    private SimpleDateFormat format;
    private PrettyTime prettyTime;
    private Context context;

    /**
     * Opened once in the constructor; getView reads the stored reg.name key from it for rows of
     * type 0.
     */
    private SharedPreferences prefs;

    public FeedbackDetailAdapter(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("GCM_DEMO", Context.MODE_PRIVATE);
        // Parses each comment's created text; if the text does not fit the pattern, the header
        // gets a null date.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        prettyTime = new PrettyTime(new Locale("ina"));
    }

    /**
     * Drops any active query, because both lists become the caller's list until the filter runs
     * again.
     */
    public void updateList(List<CommentsModel> list) {
        mItems = list;
        mFilteredItems = list;
        notifyDataSetChanged();
    }

    /**
     * Indexes the filtered list, which is the one the list view counts through getCount.
     */
    public CommentsModel getItemAt(int position) {
        return mFilteredItems.get(position);
    }

    @Override
    public int getCount() {
        // Before the first updateList there is nothing to show, so the list is empty rather than
        // failing.
        if (mFilteredItems == null) {
            return 0;
        }
        return mFilteredItems.size();
    }

    /**
     * Row lookup uses getItemAt, which returns the model; this method returns null.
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
        // Inflates the row and caches its six views once per new row; reused rows read the cached
        // holder from the tag.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_feedback_detail, viewGroup, false);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.layContent = view.findViewById(R.id.layContent);
            viewHolder.layRight =  view.findViewById(R.id.layRight);
            viewHolder.layLeft =  view.findViewById(R.id.layLeft);
            viewHolder.textHeader =  view.findViewById(R.id.textHeader);
            viewHolder.textFooter =  view.findViewById(R.id.textFooter);
            viewHolder.textMessage =  view.findViewById(R.id.textMessage);
            view.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // A recycled row keeps whatever the last bind left, so each branch below sets the message,
        // header, footer and both side views.
        CommentsModel item = mFilteredItems.get(i);
        if (item != null) {
            viewHolder.textMessage.setText(item.getMessage());
            Date result = null;
            try {
                // ParseException is swallowed, leaving result null for prettyTime.format.
                result = format.parse(item.getCreated());
            } catch (ParseException e) {

            }
            viewHolder.textHeader.setText(prettyTime.format(result));

            // Type 0 is drawn as the local user's message: the stored name (or "Me" if none is
            // saved), layRight shown and a white bubble. Any other type shows the comment's
            // sender, layLeft and a green bubble.
            if (item.getType() == 0) {
                // sender
                viewHolder.textFooter.setText(prefs.getString("reg.name", "Me"));
                viewHolder.layRight.setVisibility(View.VISIBLE);
                viewHolder.layLeft.setVisibility(View.GONE);
                viewHolder.layContent.setBackgroundResource(R.drawable.bg_chat_white);
            } else {
                // receiver
                viewHolder.textFooter.setText(item.getSender());
                viewHolder.layRight.setVisibility(View.GONE);
                viewHolder.layLeft.setVisibility(View.VISIBLE);
                viewHolder.layContent.setBackgroundResource(R.drawable.bg_chat_green);
            }

        } else {
            // default everything
            viewHolder.layRight.setVisibility(View.GONE);
            // A null entry hides both side views and blanks the texts; the bubble background stays
            // as the last bind set it.
            viewHolder.layLeft.setVisibility(View.GONE);
            viewHolder.textMessage.setText("");
            viewHolder.textHeader.setText("");
            viewHolder.textFooter.setText("");

        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * layRight and layLeft are text views in this holder, and getView toggles them only by
     * visibility.
     */
    class ViewHolder {
        LinearLayout layContent;
        GTextView layRight, layLeft, textHeader, textFooter, textMessage;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Lowercasing both the query and each message with the default locale makes the match
            // ignore case.
            String filterString = charSequence.toString().toLowerCase(Locale.getDefault());
            FilterResults results = new FilterResults();
            // The loop runs over a copy, not mItems itself; an empty query returns that copy, so
            // clearing the search restores all comments.
            final List<CommentsModel> list = new ArrayList<>(mItems);

            if (filterString.length() == 0) {
                results.values = list;
                results.count = list.size();
                return results;
            }

            final int count = list.size();
            final ArrayList<CommentsModel> nlist = new ArrayList<>(count);


            for (int i = 0; i < count; i++) {
                // Keeps a comment when its lowercased message contains the query anywhere; for
                // example, query "late" keeps "Delivery was LATE again".
                String filterStr = list.get(i).getMessage().toLowerCase(Locale.getDefault());

                if (filterStr.contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;

        }

        /**
         * Called on the main thread with performFiltering's result; both branches swap in the new
         * list and differ only in the notification sent.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Zero matches empties mFilteredItems and invalidates the view.
            if (results.count == 0) {
                mFilteredItems = (ArrayList<CommentsModel>) results.values;
                notifyDataSetInvalidated();
            } else {
                mFilteredItems = (ArrayList<CommentsModel>) results.values;
                notifyDataSetChanged();
            }
        }
    }


}
