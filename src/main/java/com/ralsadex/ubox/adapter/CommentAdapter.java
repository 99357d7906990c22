package com.ralsadex.ubox.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralsadex.ubox.R;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.glib.view.GTextView;

import okhttp3.FormBody;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * Article comments. Each item is the JSON text of one comment, {"id", "name", "email", "comment"
 * (Java-escaped, as the article screens send it), "created" "yyyy-MM-dd HH:mm:ss"}. The list
 * belongs to the article screen, which adds to it and then notifies. Comments whose email is the
 * one saved in uboxLogin are the user's own: shown on the right, and a long press offers to delete
 * them (API 152).
 */
public class CommentAdapter extends BaseAdapter {
    public static final String TAG = CommentAdapter.class.getName();

    private Context context;
    private ArrayList<String> mItems;
    private SimpleDateFormat format;
    private PrettyTime prettyTime;

    public CommentAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.mItems = items;
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        prettyTime = new PrettyTime(new Locale("ina"));
    }

    @Override
    public int getCount() {
        return (mItems == null) ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.item_feedback_detail, parent, false);
            holder = new ViewHolder();
            holder.layContent = (LinearLayout) convertView.findViewById(R.id.layContent);
            holder.layRight = (GTextView) convertView.findViewById(R.id.layRight);
            holder.layLeft = (GTextView) convertView.findViewById(R.id.layLeft);
            holder.textHeader = (GTextView) convertView.findViewById(R.id.textHeader);
            holder.textFooter = (GTextView) convertView.findViewById(R.id.textFooter);
            holder.textMessage = (GTextView) convertView.findViewById(R.id.textMessage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String item = mItems.get(position);
        JSONObject comment;
        try {
            comment = new JSONObject(item);
        } catch (JSONException e) {
            comment = new JSONObject();
        }

        holder.textMessage.setText(StringEscapeUtils.unescapeJava(comment.optString("comment")));
        holder.textFooter.setText(comment.optString("name"));
        Date date = null;
        try {
            date = format.parse(comment.optString("created"));
        } catch (ParseException e) {
        }
        holder.textHeader.setText(date == null ? "" : prettyTime.format(date));

        String email = getLoginEmail();
        if (!email.isEmpty() && email.equalsIgnoreCase(comment.optString("email"))) {
            holder.layContent.setBackgroundResource(R.drawable.bg_chat_white);
            holder.layRight.setVisibility(View.VISIBLE);
            holder.layLeft.setVisibility(View.GONE);
            final String commentId = comment.optString("id");
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    confirmDelete(item, commentId);
                    return true;
                }
            });
        } else {
            holder.layContent.setBackgroundResource(R.drawable.bg_chat_green);
            holder.layRight.setVisibility(View.GONE);
            holder.layLeft.setVisibility(View.VISIBLE);
            convertView.setOnLongClickListener(null);
            convertView.setLongClickable(false);
        }

        return convertView;
    }

    private String getLoginEmail() {
        SharedPreferences setProfil = context.getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
        return setProfil.getString("email", "").trim();
    }

    private void confirmDelete(final String item, final String commentId) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle("Hapus Komentar");
        b.setMessage("Hapus komentar ini?");
        b.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteComment(item, commentId);
            }
        });
        b.setNegativeButton("Batal", null);
        b.show();
    }

    /**
     * Posts the comment id and the user's email; the reply {"sts":"ok"} removes the comment from
     * the list.
     */
    private void deleteComment(final String item, String commentId) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("id", commentId);
        formBuilder.add("email", getLoginEmail());

        final Handler handler = new Handler(Looper.getMainLooper());
        HttpHelper http = new HttpHelper(context, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean deleted = false;
                        try {
                            deleted = new JSONObject(response).getString("sts").equalsIgnoreCase("ok");
                        } catch (Exception e) {
                            Debug.e(TAG, "deleteComment >> " + e.toString());
                        }
                        if (deleted) {
                            mItems.remove(item);
                            notifyDataSetChanged();
                            Toast.makeText(context, "Komentar Dihapus", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Komentar Gagal Dihapus, Silahkan Dicoba Kembali", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Komentar Gagal Dihapus, Silahkan Dicoba Kembali", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        http.run(new LibCore(context).getApiUrl(LibCore.API.DELETE_COMMENT_API), formBuilder.build());
    }

    class ViewHolder {
        LinearLayout layContent;
        GTextView layRight;
        GTextView layLeft;
        GTextView textHeader;
        GTextView textFooter;
        GTextView textMessage;
    }
}
