/*
 * Binds RingtoneModel rows into RecyclerView cards and gives each row a status icon: a download
 * arrow, a ringtone icon, or a check when the row's file name matches the title of the device's
 * current default ringtone. The owner supplies rows through updateList, reports playback with
 * playItem and stopPlaying, and calls reloadAdapter after the default ringtone changes. Each of
 * these calls rebinds every row. Taps on the card and on the status icon go to separate
 * OnItemClickListener callbacks, and binding the last row notifies OnBottomReachedListener.
 */
package com.ralsadex.ubox.adapter;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.ubox.GlideApp;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.model.RingtoneModel;

import java.util.List;

import net.glib.view.GTextView;

public class RingtonesAdapter extends RecyclerView.Adapter<RingtonesAdapter.ViewHolder> {
    public static final String TAG = RingtonesAdapter.class.getName();
    private List<RingtoneModel> mItems;
    private Context context;
    /**
     * Adapter position of the row that is playing, or -1 when none is; only that row can show the
     * equalizer image.
     */
    private int playingItem;
    /**
     * Title of the system default ringtone, read at construction and again in reloadAdapter; each
     * downloaded row's file name is compared against it.
     */
    private String currRingtone;
    private RingtonesAdapter.OnItemClickListener onItemClickListener;
    private RingtonesAdapter.OnBottomReachedListener onBottomReachedListener;

    public RingtonesAdapter(final Context context, OnBottomReachedListener onBottomReachedListener) {

        this.context = context;
        this.playingItem = -1;
        this.onBottomReachedListener = onBottomReachedListener;
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        final String currRingtoneTitle = ringtone.getTitle(context);
        this.currRingtone = currRingtoneTitle;
    }

    /**
     * Call after changing the default ringtone: it re-reads the title and rebinds every row, so
     * the check mark moves to the new match.
     */
    public void reloadAdapter(){
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        currRingtone = ringtone.getTitle(context);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final RingtonesAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateList(List<RingtoneModel> itemList) {
        mItems = itemList;
        notifyDataSetChanged();
    }

    /**
     * Marks one position as playing; notifyDataSetChanged rebinds all rows, so the row that was
     * playing before goes back to the play icon.
     */
    public void playItem(int position){
        this.playingItem = position;
        notifyDataSetChanged();
    }

    public void stopPlaying(){
        this.playingItem = -1;
        notifyDataSetChanged();
    }

    @Override
    public RingtonesAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contactView = inflater.inflate(R.layout.item_themes, parent, false);
        return new RingtonesAdapter.ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(final RingtonesAdapter.ViewHolder holder, int position) {
        final RingtoneModel item = mItems.get(position);
        holder.textTitle.setText(item.getName());

        // Fires each time the last row is bound, not only the first time. With 20 rows, binding
        // position 19 calls onBottomReached(19), and it does so again whenever that row is
        // rebound.
        if(onBottomReachedListener!=null && position == (mItems.size()-1)){
            onBottomReachedListener.onBottomReached(position);
        }

        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener!=null) {
                    // The position is read at click time instead of capturing position, since the
                    // holder may have been rebound to another row; it is RecyclerView.NO_POSITION
                    // while the row is being removed.
                    onItemClickListener.onItemClicked(holder.getAdapterPosition());
                }
            }
        });

        // Set on every bind (rows not downloaded get the layout's download arrow), so a recycled
        // holder never keeps another row's icon.
        if(item.isDownloaded()) {
            // The match ignores case, so a file name "Chime" counts as current when the default
            // ringtone title is "chime".
            if(item.getFname().equalsIgnoreCase(currRingtone)) {
                holder.imageStatus.setImageResource(R.drawable.ic_checked);
            }else{
                holder.imageStatus.setImageResource(R.drawable.ic_ringtone);
            }
        }else{
            holder.imageStatus.setImageResource(R.drawable.downarrow);
        }

        holder.imageStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null) {
                    onItemClickListener.onButtonClicked(holder.getAdapterPosition());
                }
            }
        });

        // A row shows the play icon unless it is the playing position and has a non-empty file
        // URL; with playingItem at -1, no row qualifies.
        if(playingItem!=position || item.getFileUrl().isEmpty()){
            holder.imageItem.setImageResource(R.drawable.ic_tm_ringtone_play);
        }else{
            GlideApp.with(context).load(R.drawable.equalizer).into(holder.imageItem);
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public GTextView textTitle;
        public ImageView imageItem;
        public ImageView imageStatus;
        public LinearLayout frameLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            textTitle = (GTextView)itemView. findViewById(R.id.textTitle);
            imageItem = (ImageView)itemView.findViewById(R.id.imageItem);
            imageStatus = (ImageView)itemView.findViewById(R.id.imageStatus);
            frameLayout = (LinearLayout) itemView.findViewById(R.id.frameLayout);
        }
    }

    public interface OnItemClickListener{
        void onItemClicked(int position);
        void onButtonClicked(int position);
    }

    public interface OnBottomReachedListener {
        void onBottomReached(int position);
    }

}
