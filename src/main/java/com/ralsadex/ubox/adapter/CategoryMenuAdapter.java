/*
 * Fills a grid with news categories, one item_category_grid cell for each NewsCategoryGridModel
 * passed to the constructor. getView reuses cells through a ViewHolder stored in the tag and shows
 * the category name. For icons containing ".png" it also loads a changed form of the icon URL with
 * Glide. The adapter keeps the caller's list and has no method to replace it, so changes to that
 * list show only after the owner calls notifyDataSetChanged.
 */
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
import com.ralsadex.ubox.model.NewsCategoryGridModel;

import java.util.List;

import net.glib.view.GTextView;

public class CategoryMenuAdapter extends BaseAdapter {
    public static final String TAG = CategoryMenuAdapter.class.getName();

    private Context context;
    /**
     * Must be non-null, since getCount and getView read it without a check.
     */
    private List<NewsCategoryGridModel> mCategories;
    public CategoryMenuAdapter(Context context, List<NewsCategoryGridModel> categories) {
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
        // New cells are inflated once and their views are cached in a ViewHolder tag, and recycled
        // cells read that tag back.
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
        NewsCategoryGridModel categoryItem = mCategories.get(position);

        // Icons without ".png" get no image load and hide frameLayout; the png branch
        // makes frameLayout visible again for recycled views.
        if(categoryItem.getIcon().indexOf(".png") == -1){
            holder.frameLayout.setVisibility(View.GONE);
            holder.textTitle.setVisibility(View.VISIBLE);
            // textTitle1 is hidden in both branches, so only textTitle ever shows the name.
            holder.textTitle1.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.textTitle.setText(categoryItem.getName());
        }else{
            holder.frameLayout.setVisibility(View.VISIBLE);
            holder.textTitle.setVisibility(View.VISIBLE);
            holder.textTitle1.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.textTitle.setText(categoryItem.getName());
            // Replaces the "_def.png" suffix with "_sel.png", e.g. ".../sport_def.png" becomes
            // ".../sport_sel.png". An icon that contains ".png" but not "_def.png" is loaded
            // unchanged.
            String url = categoryItem.getIcon().replace("_def.png", "_sel.png");

            // No placeholder is set, only an error drawable that shows when the load fails.
            Glide.with(this.context)
                    .load(url)
                    .error(R.drawable.not_available)
                    .into(holder.imageView);
        }


        return convertView;
    }

    /**
     * One grid cell's child views, found once when the cell is inflated.
     */
    class ViewHolder {
        GTextView textTitle;
        GTextView textTitle1;
        ImageView imageView;
        RelativeLayout frameLayout;
    }
}
