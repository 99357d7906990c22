/*
 * Feeds a ListView of chat-style comment bubbles and lets them be filtered by message text.
 * updateList points both the full and the shown list at the same list. The filter builds a new
 * list from the full one on a worker thread and publishes it as the shown list, which getView and
 * getItemAt read. Each row shows the message, a relative time parsed from the created string and
 * the sender. The comment type picks the bubble colour and side.
 */
package com.ralsadex.ubox.adapter;

import android.content.Context;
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

public class FaqDetailAdapter extends BaseAdapter implements Filterable
{

	// Debug
	public static final String TAG = FaqDetailAdapter.class.getName();

	/**
	 * One filter instance is returned for every getFilter call.
	 */
	private ItemFilter mFilter = new ItemFilter();
	/**
	 * The unfiltered source; mFilteredItems is what is displayed and is the same list object until
	 * a filter result replaces it.
	 */
	private List<CommentsModel> mItems;
	private List<CommentsModel> mFilteredItems;
	private Context context;

	private SimpleDateFormat format;
	private PrettyTime prettyTime;

	public FaqDetailAdapter(Context ctx)
	{
		this.context = ctx;
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		prettyTime = new PrettyTime(new Locale("ina"));
	}

	// Update adapter
	public void updateList(List<CommentsModel> items)
	{
		// The list is not copied, so later changes by the caller appear after the next notify.
		this.mItems = items;
		this.mFilteredItems = items;
		notifyDataSetChanged();
	}

	// Get Objects at index
	public CommentsModel getItemAt(int index)
	{
		// The index refers to the filtered list, matching the row positions the ListView uses.
		return mFilteredItems.get(index);
	}

	@Override
	public int getCount()
	{
		return (mFilteredItems == null) ? 0 : mFilteredItems.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		// Returns no model; use getItemAt to reach a row's data.
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent)
	{
		ViewHolder vh;
		// Rows are recycled: a new row inflates the layout and caches its views in a ViewHolder
		// tag, while a reused row just reads the tag.
		if (view == null)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_feedback_detail, parent, false);

			vh = new ViewHolder();

			vh.layContent = (LinearLayout) view.findViewById(R.id.layContent);
			vh.layRight = (GTextView) view.findViewById(R.id.layRight);
			vh.layLeft = (GTextView) view.findViewById(R.id.layLeft);
			vh.textHeader = (GTextView) view.findViewById(R.id.textHeader);
			vh.textFooter = (GTextView) view.findViewById(R.id.textFooter);
			vh.textMessage = (GTextView) view.findViewById(R.id.textMessage);

			view.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) view.getTag();
		}

		CommentsModel data = mFilteredItems.get(index);
		if (data != null)
		{
			vh.textMessage.setText(data.getMessage());

			Date date = null;
			try
			{
				// If created does not parse, date stays null and is passed to PrettyTime as is.
				date = format.parse(data.getCreated());
			}
			catch (ParseException e)
			{

			}

			// Set time ago
			vh.textHeader.setText(prettyTime.format(date));
			vh.textFooter.setText(data.getSender());

			// Type 0 uses the white background and shows layRight; any other type uses green and
			// shows layLeft.
			if (data.getType() == 0)
			{
				vh.layContent.setBackgroundResource(R.drawable.bg_chat_white);
				vh.layRight.setVisibility(View.VISIBLE);
				vh.layLeft.setVisibility(View.GONE);
			}
			else
			{
				vh.layContent.setBackgroundResource(R.drawable.bg_chat_green);
				vh.layRight.setVisibility(View.GONE);
				vh.layLeft.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			// A null entry blanks the recycled row so no stale text remains.
			vh.layRight.setVisibility(View.GONE);
			vh.layLeft.setVisibility(View.GONE);

			vh.textMessage.setText("");
			vh.textHeader.setText("");
			vh.textFooter.setText("");
		}

		return view;
	}

	@Override
	public Filter getFilter()
	{
		return mFilter;
	}

	/**
	 * Item filter
	 */
	private class ItemFilter extends Filter
	{
		@Override
		protected FilterResults performFiltering(CharSequence constraint)
		{

			// The constraint and each message are lower-cased in the default locale, so matching
			// ignores case.
			String filterString = constraint.toString().toLowerCase(Locale.getDefault());

			FilterResults results = new FilterResults();

			// Copy of the full list taken on the worker thread; an empty constraint returns this
			// copy unchanged.
			final List<CommentsModel> list = new ArrayList<CommentsModel>(mItems);

			if (filterString.length() == 0)
			{
				results.values = list;
				results.count = list.size();
				return results;
			}

			int count = list.size();
			final ArrayList<CommentsModel> nlist = new ArrayList<CommentsModel>(count);

			CommentsModel filterableString;

			for (int i = 0; i < count; i++)
			{
				filterableString = list.get(i);
				// Keeps comments whose message contains the text anywhere, e.g. 'pay' matches
				// 'Payment done'.
				if (filterableString.getMessage().toLowerCase(Locale.getDefault()).contains(filterString))
				{
					nlist.add(list.get(i));
				}
			}

			results.values = nlist;
			results.count = nlist.size();

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results)
		{

			// An empty result invalidates the list view and a non-empty one signals a change;
			// either way the result becomes the shown list.
			if (results.count == 0)
			{
				mFilteredItems = (ArrayList<CommentsModel>) results.values;
				notifyDataSetInvalidated();
			}
			else
			{
				mFilteredItems = (ArrayList<CommentsModel>) results.values;
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * View holder class
	 */
	class ViewHolder
	{
		LinearLayout layContent;
		GTextView layRight;
		GTextView layLeft;
		GTextView textHeader;
		GTextView textFooter;
		GTextView textMessage;
	}
}
