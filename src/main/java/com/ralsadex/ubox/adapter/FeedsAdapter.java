/*
 * Shows notification entries as rows and narrows them by a search over titles. Each row has a kind
 * badge, a title, either text or a remote image, and a relative time. updateList points both the
 * full list and the shown list at the given list, and getCount, getItemAt and getView read the
 * shown one. A listener set through setListener receives the row position when the row's options
 * image is tapped. ItemFilter builds matches from a copy of the full list off the main thread and
 * swaps them in as the shown list.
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
import com.ralsadex.ubox.model.NotificationModel;
import com.ralsadex.ubox.utils.mUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glib.view.GTextView;

import org.ocpsoft.prettytime.PrettyTime;

public class FeedsAdapter extends BaseAdapter implements Filterable {
    public static final String TAG = FeedsAdapter.class.getName();

    /**
     * A single filter instance is shared by every getFilter caller.
     */
    private ItemFilter mFilter = new ItemFilter();
    private List<NotificationModel> mItems, mFilteredItems;
    private SimpleDateFormat format;
    private PrettyTime prettyTime;
    private Context context;
    /**
     * Null until setListener is called; taps on the options image do nothing while it stays null.
     */
    private OneClickListener mListener;
    private int screenW = 0;

    public FeedsAdapter(Context context) {
        this.context = context;
        this.mListener = null;

        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        prettyTime = new PrettyTime(new Locale("ina"));
        screenW = mUtils.getScreenWidth(context);
    }

    /**
     * Clears any filtered view, because both references point at the caller's list until the next
     * filter run.
     */
    public void updateList(List<NotificationModel> list) {
        mItems = list;
        mFilteredItems = list;
        notifyDataSetChanged();
    }

    public OneClickListener getListener() {
        return mListener;
    }

    public void setListener(OneClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The position counts in the shown list, so after filtering it matches what the list view
     * displays.
     */
    public NotificationModel getItemAt(int position) {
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
     * Row lookup goes through getItemAt; this returns null, and getItemId returns 0 for every row.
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
        // Only new rows inflate and collect their six views into a holder stored in the tag;
        // reused rows skip this step.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_feeds, viewGroup, false);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.textTitle = view.findViewById(R.id.textTitle);
            viewHolder.textLeft = view.findViewById(R.id.textLeft);
            viewHolder.textDesc = view.findViewById(R.id.textDesc);
            viewHolder.textFooter = view.findViewById(R.id.textFooter);
            viewHolder.imageView = view.findViewById(R.id.imageView);
            viewHolder.imageOpts = view.findViewById(R.id.imageOpts);
            view.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // A fresh click listener is attached on every bind and replaces the one a recycled row
        // carried, so a tap reports this bind's position i.
        NotificationModel item = mFilteredItems.get(i);
        // The row's X hands its position to the listener set through setListener.
        viewHolder.imageOpts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemClick(i);
            }
        });
        if (item != null) {

            // The url field selects the badge: "1" gives the apk symbol on green, "2" gives the
            // update symbol on blue, and anything else gives the notification symbol on orange.
            if (item.getUrl().equalsIgnoreCase("1")) {
                // apk notif
                viewHolder.textLeft.setText(R.string.apk_symbol);
                viewHolder.textLeft.setBackgroundResource(R.drawable.circle_green);
            } else if (item.getUrl().equalsIgnoreCase("2")) {
                // update version
                viewHolder.textLeft.setText(R.string.update_symbol);
                viewHolder.textLeft.setBackgroundResource(R.drawable.circle_blue);
            } else {
                viewHolder.textLeft.setText(R.string.notification_symbol);
                viewHolder.textLeft.setBackgroundResource(R.drawable.circle_orange);
            }

            viewHolder.textTitle.setText(item.getTitle());

            // A message starting with http is treated as an image address: the text is hidden and
            // Glide loads it into imageView, showing load_image_land while loading and
            // not_available on failure.
            if(item.getMessage().startsWith("http")){
                viewHolder.textDesc.setVisibility(View.GONE);
                viewHolder.imageView.setVisibility(View.VISIBLE);

                Glide.with(context)
                        .load(item.getMessage())
                        .placeholder(R.drawable.load_image_land)
                        .error(R.drawable.not_available)
                        .into(viewHolder.imageView);


            }else {
                // Plain-text messages hide the image; both branches set both visibilities because
                // the row may be recycled from the other kind.
                viewHolder.textDesc.setText(item.getMessage());
                viewHolder.textDesc.setVisibility(View.VISIBLE);
                viewHolder.imageView.setVisibility(View.GONE);
            }

            Date result = null;
            try {
                // ParseException is swallowed, so a date in another format reaches prettyTime as
                // null.
                result = format.parse(item.getDate());
            } catch (ParseException e) {

            }


            viewHolder.textFooter.setText(prettyTime.format(result));
            // Restores the footer that the null-item branch hides on a recycled row.
            viewHolder.textFooter.setVisibility(View.VISIBLE);

        } else {
            // default everything
            viewHolder.textLeft.setText(R.string.notification_symbol);
            // A null entry shows placeholder text and hides both the image and the footer.
            viewHolder.textLeft.setBackgroundResource(R.drawable.circle_orange);
            viewHolder.textTitle.setText("Unknown");
            viewHolder.textDesc.setText("Unknown");
            viewHolder.textDesc.setVisibility(View.VISIBLE);
            viewHolder.textFooter.setText("");
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.textFooter.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    class ViewHolder {
        GTextView textLeft, textTitle, textDesc, textFooter;
        ImageView imageView, imageOpts;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // The query and the titles are both lowercased with the default locale, so matching
            // ignores case.
            String filterString = charSequence.toString().toLowerCase(Locale.getDefault());
            FilterResults results = new FilterResults();
            // The scan runs over this copy rather than the live mItems reference; an empty query
            // returns it whole, so clearing the search shows every row.
            final List<NotificationModel> list = new ArrayList<>(mItems);

            if (filterString.length() == 0) {
                results.values = list;
                results.count = list.size();
                return results;
            }

            final int count = list.size();
            final ArrayList<NotificationModel> nlist = new ArrayList<>(count);


            for (int i = 0; i < count; i++) {
                // Only titles are searched; for example, query "upd" keeps the title "App Update"
                // because "app update" contains it.
                String filterStr = list.get(i).getTitle().toLowerCase(Locale.getDefault());

                if (filterStr.contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;

        }

        /**
         * Runs on the main thread; both branches replace the shown list, so getItemAt positions
         * follow the filtered rows afterwards.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // With no matches, mFilteredItems becomes the empty result and the view is
            // invalidated.
            if (results.count == 0) {
                mFilteredItems = (ArrayList<NotificationModel>) results.values;
                notifyDataSetInvalidated();
            } else {
                mFilteredItems = (ArrayList<NotificationModel>) results.values;
                notifyDataSetChanged();
            }
        }
    }


}
