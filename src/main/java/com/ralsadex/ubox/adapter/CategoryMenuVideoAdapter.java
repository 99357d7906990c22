package com.ralsadex.ubox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.model.VideoCategoryGridModel;

import java.util.List;

import net.glib.view.GTextView;

/**
 * Same grid as CategoryMenuAdapter, over video categories; the list must be non-null.
 */
public class CategoryMenuVideoAdapter extends BaseAdapter {
    public static final String TAG = CategoryMenuVideoAdapter.class.getName();

    private Context context;
    private List<VideoCategoryGridModel> mCategories;
    public CategoryMenuVideoAdapter(Context context, List<VideoCategoryGridModel> categories) {
        this.context = context;
        this.mCategories = categories;
    }
    @Override
    public int getCount() {
        return mCategories.size();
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
            convertView = inflater.inflate(R.layout.item_category_grid, parent, false);
            holder = new ViewHolder();
            holder.textTitle = (GTextView) convertView.findViewById(R.id.textTitle);
            holder.textTitle1 = (GTextView) convertView.findViewById(R.id.textTitle1);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgItem);
            holder.frameLayout = (RelativeLayout) convertView.findViewById(R.id.frameLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoCategoryGridModel categoryItem = mCategories.get(position);

        if(categoryItem.getIcon().indexOf(".png") == -1){
            holder.frameLayout.setVisibility(View.GONE);
            holder.textTitle.setVisibility(View.VISIBLE);
            holder.textTitle1.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.textTitle.setText(categoryItem.getName());
        }else{
            holder.frameLayout.setVisibility(View.VISIBLE);
            holder.textTitle.setVisibility(View.VISIBLE);
            holder.textTitle1.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.textTitle.setText(categoryItem.getName());
            String url = categoryItem.getIcon().replace("_def.png", "_sel.png");

            Glide.with(this.context)
                    .load(url)
                    .error(R.drawable.not_available)
                    .into(holder.imageView);
        }


        return convertView;
    }

    class ViewHolder {
        GTextView textTitle;
        GTextView textTitle1;
        ImageView imageView;
        RelativeLayout frameLayout;
    }
}
