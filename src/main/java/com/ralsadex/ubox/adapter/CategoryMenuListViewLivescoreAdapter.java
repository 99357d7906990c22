package com.ralsadex.ubox.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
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
import com.ralsadex.ubox.model.LivescoreCategoryGridModel;

import java.util.List;

import net.glib.view.GTextView;

/**
 * Livescore version of CategoryMenuListViewAdapter: the tab and recommend switches are written to
 * tbl_category_livescore, under the same rules DatabaseHandler applies to the other category
 * tables; at least 3 stay shown.
 */
public class CategoryMenuListViewLivescoreAdapter extends BaseAdapter {
    public static final String TAG = CategoryMenuListViewLivescoreAdapter.class.getName();

    private Context context;
    private List<LivescoreCategoryGridModel> mCategories;
    public CategoryMenuListViewLivescoreAdapter(Context context, List<LivescoreCategoryGridModel> categories) {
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
        final LivescoreCategoryGridModel model = mCategories.get(position);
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
                    setShow(db, model.getId(), "1");
                    model.setShow("1");
                }else{
                    int jmlchek=countShown(db);

                    if(jmlchek<4){
                        viewHolder.switchtabs.setChecked(true);
                        Toast.makeText(context, "Kategory Yang Dipilih Harus Minimal " + String.valueOf(3), Toast.LENGTH_SHORT).show();
                    } else{
                        setShow(db, model.getId(), "0");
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
                    setRecommend(db, model.getId(), "1");
                    model.setRecommend("1");
                }else{
                    setRecommend(db, model.getId(), "0");
                    model.setRecommend("0");
                }
            }
        });

        return convertView;
    }

    // Shown categories with a web icon, as DatabaseHandler counts them for the other sections.
    private int countShown(DatabaseHandler dbHandler) {
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        int counter = (int) DatabaseUtils.queryNumEntries(db, "tbl_category_livescore",
                "show = ? AND icon LIKE ?", new String[]{"1", "http%"});
        db.close();
        return counter;
    }

    private void setShow(DatabaseHandler dbHandler, int id, String value) {
        update(dbHandler, id, "show", value);
    }

    private void setRecommend(DatabaseHandler dbHandler, int id, String value) {
        update(dbHandler, id, "recommend", value);
    }

    private void update(DatabaseHandler dbHandler, int id, String column, String value) {
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.update("tbl_category_livescore", values, "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    class ViewHolder {
        GTextView textTitle;
        GTextView textTitle1;
        ImageView imageView;
        LinearLayout frameLayout;
        Switch switchfavorite,switchtabs;

    }
}
