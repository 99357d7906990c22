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
import com.ralsadex.ubox.model.VideoCategoryGridModel;

import java.util.List;

import net.glib.view.GTextView;

/**
 * Video version of CategoryMenuListViewAdapter: the tab and recommend switches are written to the
 * video categories; at least 3 stay shown.
 */
public class CategoryMenuListViewVideoAdapter extends BaseAdapter {
    public static final String TAG = CategoryMenuListViewVideoAdapter.class.getName();

    private Context context;
    private List<VideoCategoryGridModel> mCategories;
    public CategoryMenuListViewVideoAdapter(Context context, List<VideoCategoryGridModel> categories) {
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
        final VideoCategoryGridModel model = mCategories.get(position);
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

        holder.switchtabs.setOnCheckedChangeListener(null);
        holder.switchfavorite.setOnCheckedChangeListener(null);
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

        final ViewHolder viewHolder = holder ;
        holder.switchtabs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DatabaseHandler db = new DatabaseHandler(context);
                if(isChecked){
                    db.setCategoryVideoOnOff(model.getId(), "1");
                    model.setShow("1");
                }else{
                    int jmlchek=db.countCategoryVideoOnOff();

                    if(jmlchek<4){
                        viewHolder.switchtabs.setChecked(true);
                        Toast.makeText(context, "Kategory Yang Dipilih Harus Minimal " + String.valueOf(3), Toast.LENGTH_SHORT).show();
                    } else{
                        db.setCategoryVideoOnOff(model.getId(), "0");
                        model.setShow("0");
                    }
                }
            }
        });
        holder.switchfavorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DatabaseHandler db = new DatabaseHandler(context);
                if(isChecked){
                    db.setCategoryVideoRecommendOnOff(model.getId(), "1");
                    model.setRecommend("1");
                }else{
                    db.setCategoryVideoRecommendOnOff(model.getId(), "0");
                    model.setRecommend("0");
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        GTextView textTitle;
        GTextView textTitle1;
        ImageView imageView;
        LinearLayout frameLayout;
        Switch switchfavorite,switchtabs;

    }
}
