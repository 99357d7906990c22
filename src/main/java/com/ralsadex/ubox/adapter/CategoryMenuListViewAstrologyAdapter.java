/*
 * Lists astrology categories as item_category_listview rows, each with a tab switch and a
 * recommend switch. Every bind sets the switches from the model's show and recommend strings,
 * loads the icon in the same way as the grid adapters, and then attaches new listeners. Those
 * listeners save each change through the astrology methods of DatabaseHandler and copy it into the
 * model, so the adapter's list stays in step with the database. Turning off a tab is refused while
 * countCategoryAstrologyOnOff returns less than 4.
 */
package com.ralsadex.ubox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.AstrologyCategoryGridModel;

import java.util.List;

import net.glib.view.GTextView;

/**
 * Astrology version of CategoryMenuListViewAdapter; tab and recommend toggles go to the
 * astrology versions of its DatabaseHandler methods, keyed by model id.
 */
public class CategoryMenuListViewAstrologyAdapter extends BaseAdapter {
    public static final String TAG = CategoryMenuListViewAstrologyAdapter.class.getName();

    private Context context;
    /**
     * Caller's list, held by reference. Its models are changed by the switch listeners and read by
     * getView, so both must stay the same objects.
     */
    private List<AstrologyCategoryGridModel> mCategories;
    public CategoryMenuListViewAstrologyAdapter(Context context, List<AstrologyCategoryGridModel> categories) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Looked up first because it is both bound to the row and captured by the listeners
        // created further down.
        final AstrologyCategoryGridModel model = mCategories.get(position);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.item_category_listview, parent, false);
            holder = new ViewHolder();
            holder.textTitle = (GTextView) convertView.findViewById(R.id.textTitle);
            holder.textTitle1 = (GTextView) convertView.findViewById(R.id.textTitle1);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgItem);
            holder.frameLayout = (LinearLayout) convertView.findViewById(R.id.frameLayout);
            holder.switchfavorite = (Switch) convertView.findViewById(R.id.switchfavorite);
            holder.switchtabs = (Switch) convertView.findViewById(R.id.switchtabs);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Switch states are set on every bind from the current item; the listeners are cleared
        // first so a reused view does not save them for the previous item.
        holder.switchtabs.setOnCheckedChangeListener(null);
        holder.switchfavorite.setOnCheckedChangeListener(null);
        // The check is case-insensitive against "1". Every other value, including "0", shows the
        // switch off.
        if(model.getShow().equalsIgnoreCase("1")){
            holder.switchtabs.setChecked(true);
        }else {
            holder.switchtabs.setChecked(false);
        }
        if(model.getRecommend().equalsIgnoreCase("1")){
            holder.switchfavorite.setChecked(true);
        } else {
            holder.switchfavorite.setChecked(false);
        }

        // Icons without ".png" hide frameLayout and load nothing. Otherwise the "_def.png" part of
        // the URL is changed to "_sel.png" before loading, e.g. "aries_def.png" becomes
        // "aries_sel.png".
        if(model.getIcon().indexOf(".png") == -1){
            holder.frameLayout.setVisibility(View.GONE);
            holder.textTitle.setVisibility(View.VISIBLE);
            holder.textTitle1.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.textTitle.setText(model.getName());
        }else{
            holder.frameLayout.setVisibility(View.VISIBLE);
            holder.textTitle.setVisibility(View.VISIBLE);
            holder.textTitle1.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.textTitle.setText(model.getName());
            String url = model.getIcon().replace("_def.png", "_sel.png");

            Glide.with(this.context)
                    .load(url)
                    .error(R.drawable.not_available)
                    .into(holder.imageView);
        }

        // A final reference is needed because holder is assigned more than once and the anonymous
        // listener must reach the row's tab switch.
        final ViewHolder viewHolder = holder ;
        // New listeners are set on each bind so they capture the current model; the switch
        // states above are set while no listener is attached.
        holder.switchtabs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A fresh DatabaseHandler is made for every change.
                DatabaseHandler db = new DatabaseHandler(context);
                if(isChecked){
                    db.setCategoryAstrologyOnOff(model.getId(), "1");
                    model.setShow("1");
                }else{
                    // Trace: with a count of 2, the switch goes back on, which fires this listener
                    // again with isChecked true. That call saves "1" for the id and sets show to
                    // "1", so the model and the database stay on. With a count of 5, "0" is saved
                    // and show becomes "0".
                    int jmlchek=db.countCategoryAstrologyOnOff();

                    if(jmlchek<4){
                        viewHolder.switchtabs.setChecked(true);
                        Toast.makeText(context, "Kategory Yang Dipilih Harus Minimal " + String.valueOf(3), Toast.LENGTH_SHORT).show();
                    } else{
                        db.setCategoryAstrologyOnOff(model.getId(), "0");
                        model.setShow("0");
                    }
                }
            }
        });
        // Recommend changes are not limited, and each one is written to the database and then to
        // the model.
        holder.switchfavorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DatabaseHandler db = new DatabaseHandler(context);
                if(isChecked){
                    db.setCategoryRecommendAstrologyOnOff(model.getId(), "1");
                    model.setRecommend("1");
                }else{
                    db.setCategoryRecommendAstrologyOnOff(model.getId(), "0");
                    model.setRecommend("0");
                }
            }
        });

        return convertView;
    }

    /**
     * Views of one row, found once at inflation and rebound on every getView.
     */
    class ViewHolder {
        GTextView textTitle;
        GTextView textTitle1;
        ImageView imageView;
        LinearLayout frameLayout;
        Switch switchfavorite,switchtabs;

    }
}
