/*
 * Feeds a list of VideoModel rows to an AdapterView and picks one of four row kinds from each
 * item's getJenisAds value: a webview ad, an AdMob banner, an article-style ad, or an inline
 * YouTube video row. Each row is built once per position and kept in the newView array rather than
 * recycled from convertView, so updateList must run first to size that array along with loadedAds,
 * seektime and the static initializedYouTubePlayer2. Video rows swap a thumbnail for a
 * YouTubePlayerView and can open full-screen or article screens. Article ads load their image
 * through a custom Glide target, and its successful display reports an impression to a server,
 * with the result tracked in loadedAds.
 */
package com.ralsadex.ubox.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralsadex.ubox.ArticleAdsVideoActivity;
import com.ralsadex.ubox.ArticleVideoActivity;
import com.ralsadex.ubox.BaseActivity;
import com.ralsadex.ubox.FullScreenYoutubeActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.VideoModel;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.List;

import net.glib.view.GTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are indexed by position into parallel arrays (newView, loadedAds, seektime,
 * initializedYouTubePlayer2), all sized by updateList from the list it receives; a getView
 * position at or beyond those arrays' length throws ArrayIndexOutOfBoundsException.
 */
public class VideoAdapter extends BaseAdapter {
    private static final String TAG = "VideoAdapter";
    private List<VideoModel> mItems;
    private Context mContext;
    private View convertView;
    private boolean stopFilling = false;
    /**
     * Cache of built row views, one slot per list position; a null slot means the row has not been
     * built yet, and once filled it is returned on every later getView for that position instead
     * of the convertView passed in.
     */
    private View[] newView;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    private int screenW = 0;
    private Boolean webviewopen = false;
    private YouTubePlayerView youtube_fullscreen;
    private int Pos;
    private int PagerCount;
    private Lifecycle lifecycle;
    private Activity act;
    /**
     * Per-position flag for article ads, true once the server answered "ok" to the impression
     * report for that row's image, which stops internalAds from reporting it again.
     */
    private Boolean[] loadedAds;
    private View decorView;
    /**
     * Static, so it is shared by every adapter instance; each updateList call on any instance
     * replaces it with a fresh array sized to that instance's list, and a video row stores its
     * player here once the player reports ready.
     */
    public static YouTubePlayer[] initializedYouTubePlayer2;
    public static int posvideo;
    /**
     * Start offset passed to the full-screen player for each position; updateList sets every entry
     * to 0 and no method in this class writes another value.
     */
    private float[] seektime;

    private boolean showAds = false;

    public void setAds(boolean showAds) {
        this.showAds = showAds;
    }

    public boolean isShowAds() {
        return showAds;
    }

    /**
     * Needs a non-null act because its window's decor view is read at once; the screen width is
     * measured only here, so screenW keeps the width seen at construction.
     */
    public VideoAdapter(Context context, Activity act, YouTubePlayerView youtube_fullscreen, Lifecycle lifecycle, int count, int position) {
        this.PagerCount = count;
        this.Pos = position;
        mContext = context;
        this.act = act;
        convertView = null;
        screenW = mUtils.getScreenWidth(mContext);
        this.youtube_fullscreen = youtube_fullscreen;
        this.lifecycle = lifecycle;
        decorView = act.getWindow().getDecorView();
    }

    /**
     * Must be called before the list is shown: it allocates the per-position arrays at the new
     * list's size, discarding every cached row view, stored player and impression flag. A null
     * Items sets mItems to null and then throws at size(); the exception is only logged, so
     * getCount reports 0 while the old arrays stay.
     */
    public void updateList(List<VideoModel> Items) {
        try {
            this.mItems = Items;
            this.stopFilling = false;

            newView = new View[this.mItems.size()];
            loadedAds = new Boolean[mItems.size()];
            seektime = new float[mItems.size()];
            initializedYouTubePlayer2 = new YouTubePlayer[mItems.size()];
            // Boolean[] entries start as null and would throw when internalAds unboxes them, so
            // each is set to false here.
            for (int i = 0; i < this.loadedAds.length; i++) {
                loadedAds[i] = false;
                seektime[i] = 0;
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Debug.e(TAG, "UpdateList " + e.toString());
        }
    }

    /**
     * Drops the list so getCount returns 0; the cached views and per-position arrays are left as
     * they are.
     */
    public void clearAll() {
        try {
            this.mItems = null;
            notifyDataSetChanged();
        } catch (Exception e) {
            Debug.e(TAG, "clearAll " + e.toString());
        }
    }

    /**
     * Replaces the list without resizing the per-position arrays, so the new list must be no
     * longer than the one last passed to updateList.
     */
    public void setItems(List<VideoModel> Items) {
        this.mItems = Items;
        notifyDataSetChanged();
    }

    public List<VideoModel> getList() {
        return mItems;
    }

    /**
     * Returns null for a null or empty list; otherwise an idx outside the list throws from
     * List.get.
     */
    public VideoModel getItemAt(int idx) {
        if (mItems == null) return null;
        if (mItems.size() == 0) return null;

        return mItems.get(idx);
    }

    /**
     * Always null, and getItemId always 0; the model for a row is read through getItemAt.
     */
    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows.
        if (mItems == null) return 0;
        if (mItems.size() == 0) return 0;

        return mItems.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        if (mItems.get(position).getJenisAds().equalsIgnoreCase("webview")) {
            view = fillListAdsWebView(LayoutInflater.from(mContext), parent, position);
        } else if (mItems.get(position).getJenisAds().equalsIgnoreCase("admobbanner")) {
            view = fillListAdsMobBanner(LayoutInflater.from(mContext), parent, position, mItems.get(position));
        } else if (mItems.get(position).getJenisAds().equalsIgnoreCase("article")) {
            view = fillListAdsArticle(LayoutInflater.from(mContext), parent, position);
        } else {
            view = fillList(LayoutInflater.from(mContext), parent, position);
        }

        // Runs on every call, cached rows included: article ads get the screen background colour
        // and every other kind gets white.
        if (mItems.get(position).getJenisAds().equalsIgnoreCase("article")) {
            view.setBackgroundResource(R.color.screen_bg);
        } else {
            view.setBackgroundResource(R.color.white);
        }
        return view;
    }

    /**
     * The label returned by playerStateToString is discarded; only its visibility changes matter
     * here.
     */
    private void onNewState(PlayerConstants.PlayerState state, TextView textWaveTitle, ImageView btnPlay, ImageView fullsize, YouTubePlayerView youTubePlayerView) {
        playerStateToString(state, textWaveTitle, btnPlay, fullsize, youTubePlayerView);
    }

    /**
     * Only PLAYING and BUFFERING change the row. PLAYING shows the player and hides the play
     * button and title, and BUFFERING hides just the title. The other states only return a label.
     */
    private String playerStateToString(PlayerConstants.PlayerState playerState, TextView textWaveTitle, ImageView btnPlay, ImageView fullsize, YouTubePlayerView youTubePlayerView) {
        String stringState = "";
        switch (playerState) {
            case UNKNOWN:
                stringState = "UNKNOWN";
                break;
            case UNSTARTED:
                stringState = "UNSTARTED";
                break;
            case ENDED:
                stringState = "ENDED";
                break;
            case PLAYING:
                youTubePlayerView.setVisibility(View.VISIBLE);
                btnPlay.setVisibility(View.GONE);
                textWaveTitle.setVisibility(View.GONE);
                stringState = "PLAYING";
                break;
            case PAUSED:
                stringState = "PAUSED";
                break;
            case BUFFERING:
                textWaveTitle.setVisibility(View.GONE);
                stringState = "BUFFERING";
                break;
            case VIDEO_CUED:
                stringState = "VIDEO_CUED";
                break;
            default:
                stringState = "status unknown";
                break;
        }

        return stringState;
    }

    /**
     * Builds a video row the first time a position is shown and reuses it after that. Every call,
     * cached or not, then resets the row to its idle look (title and play button visible, player
     * hidden) and reloads the thumbnail, so a row scrolled back into view shows its thumbnail
     * again instead of the player.
     */
    private View fillList(LayoutInflater inflate, final ViewGroup parent, final int position) {
        final VideoModel mYoutubeVideo = mItems.get(position);
        ViewHolder holder;
        if (newView[position] == null) {
            newView[position] = inflate.inflate(R.layout.item_youtube_list, null);
            holder = new ViewHolder(newView[position]);

            // The thumbnail load is skipped when no URL is set; if the load fails, Glide shows the
            // landscape video placeholder.
            if (mYoutubeVideo.getThumb() != null) {
                Glide.with(mContext).load(mYoutubeVideo.getThumb())
                        .error(R.drawable.load_image_land_video)
                        .into(holder.imageViewItems);
            }
            if (mYoutubeVideo.getTitle() != null) {
                holder.textWaveTitle.setText(mYoutubeVideo.getTitle());
            }
            holder.fullsize.setVisibility(View.VISIBLE);
            holder.btnPlay.setVisibility(View.VISIBLE);
            holder.imageViewItems.setVisibility(View.VISIBLE);
            holder.youTubePlayerView.setVisibility(View.GONE);
            holder.ttlLike.setText(mYoutubeVideo.getTtllike());
            holder.ttlChats.setText(mYoutubeVideo.getTtlchats());
            // The chat branch below runs after this one and sets linlike again, so the chat flag
            // decides the final visibility: islike "1" with ischats "2" leaves linlike hidden,
            // while islike "2" with ischats "0" shows it.
            if (mYoutubeVideo.getIslike().equalsIgnoreCase("0")) {
                holder.imgLike.setImageResource(R.drawable.likes);
                holder.linlike.setVisibility(View.VISIBLE);
            } else if (mYoutubeVideo.getIslike().equalsIgnoreCase("1")) {
                holder.imgLike.setImageResource(R.drawable.likes_blue);
                holder.linlike.setVisibility(View.VISIBLE);
            } else {
                holder.linlike.setVisibility(View.GONE);
            }
            if (mYoutubeVideo.getIschats().equalsIgnoreCase("0")) {
                holder.imgChats.setImageResource(R.drawable.comment);
                holder.linlike.setVisibility(View.VISIBLE);
            } else if (mYoutubeVideo.getIschats().equalsIgnoreCase("1")) {
                holder.imgChats.setImageResource(R.drawable.comment_blue);
                holder.linlike.setVisibility(View.VISIBLE);
            } else {
                holder.linlike.setVisibility(View.GONE);
            }
            holder.details.setText(mYoutubeVideo.getSource());

            // An empty source makes details INVISIBLE, which keeps its space in the layout, and no
            // click listener is attached.
            if (mYoutubeVideo.getSource().equalsIgnoreCase("")) {
                holder.details.setVisibility(View.INVISIBLE);
            } else {
                holder.details.setVisibility(View.VISIBLE);
                holder.details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ad sources are not opened as articles
                        if (mYoutubeVideo.getSource().length() >= 5) {
                            // Only the first five characters are compared, case-insensitively, and
                            // a source shorter than five characters skips this check and opens the
                            // article.
                            if (mYoutubeVideo.getSource().substring(0, 5).equalsIgnoreCase("Iklan")) return;
                        }

                        // Opens the in-app article screen with type 1 and the whole model as an
                        // extra.
                        Intent intent = new Intent(mContext, ArticleVideoActivity.class);
                        intent.putExtra("article.type", 1);
                        intent.putExtra("article.content", mYoutubeVideo);
                        mContext.startActivity(intent);
                    }
                });
            }


            holder.fullsize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getImage() supplies the video reference for the full-screen player, the same
                    // value loadVideo uses below; the seek time is read from seektime at this
                    // row's position.
                    final Intent intent = new Intent(mContext, FullScreenYoutubeActivity.class);
                    intent.putExtra("link", mYoutubeVideo.getImage());
                    intent.putExtra("seektime", seektime[position]);
                    mContext.startActivity(intent);
                }
            });


            // The player view is registered with the host lifecycle so it follows the host's
            // lifecycle events, and automatic initialization is turned off so the view does not
            // start a player on its own when it is attached.
            lifecycle.addObserver(holder.youTubePlayerView);
            holder.youTubePlayerView.setEnableAutomaticInitialization(false);
            // A final copy of the holder, captured by the anonymous listeners below.
            ViewHolder finalHolder = holder;
            holder.btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click on play swaps the play button for the player view and keeps the
                    // title visible; playerStateToString hides the title later, on BUFFERING or
                    // PLAYING.
                    finalHolder.btnPlay.setVisibility(View.GONE);
                    finalHolder.youTubePlayerView.setVisibility(View.VISIBLE);
                    finalHolder.textWaveTitle.setVisibility(View.VISIBLE);

                    finalHolder.youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                        @Override
                        public void onReady(YouTubePlayer youTubePlayer) {
                            // The ready player is stored at this row's position in the static
                            // array, then the item's video starts from 0 seconds.
                            initializedYouTubePlayer2[position] = youTubePlayer;
                            youTubePlayer.loadVideo(mYoutubeVideo.getImage(), 0f);
                        }

                        @Override
                        public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                            onNewState(state, finalHolder.textWaveTitle, finalHolder.btnPlay, finalHolder.fullsize, finalHolder.youTubePlayerView);
                        }

                        @Override
                        public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {

                        }

                        @Override
                        public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {

                        }

                        @Override
                        public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {

                        }

                        @Override
                        public void onApiChange(YouTubePlayer youTubePlayer) {

                        }

                        @Override
                        public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {

                        }

                        @Override
                        public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {

                        }

                        @Override
                        public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float loadedFraction) {

                        }

                        @Override
                        public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {


                        }
                    });
                }
            });
            // The holder is stored on the cached view so the else branch can get it back without
            // new lookups.
            newView[position].setTag(holder);
        } else {
            holder = (ViewHolder) newView[position].getTag();
        }

        holder.textWaveTitle.setVisibility(View.VISIBLE);
        holder.btnPlay.setVisibility(View.VISIBLE);
        holder.youTubePlayerView.setVisibility(View.GONE);

        if (mYoutubeVideo.getThumb() != null) {
            Glide.with(mContext).load(mYoutubeVideo.getThumb())
                    .error(R.drawable.load_image_land_video)
                    .into(holder.imageViewItems);
        }
        return newView[position];
    }

    /**
     * Banner rows exist only when the context is a BaseActivity; otherwise null is returned. The
     * view is built once, but a new AdRequest is loaded on every call, cached or not, so each
     * rebind of the row requests a new banner.
     */
    private View fillListAdsMobBanner(LayoutInflater inflate, final ViewGroup parent, final int position, final VideoModel youtubeItem) {
        if (mContext instanceof BaseActivity) {
            ViewHolderAdsMob holder;
            if (newView[position] == null) {
                newView[position] = inflate.inflate(R.layout.item_ads_mob_thumb_banner, null);
                holder = new ViewHolderAdsMob(newView[position]);
                newView[position].setTag(holder);
            } else {
                holder = (ViewHolderAdsMob) newView[position].getTag();
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            holder.mAdView.loadAd(adRequest);

            // Every callback is empty; a new listener is set on each call, after loadAd, and
            // replaces the previous one.
            holder.mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClicked() {
                }
            });

            return newView[position];
        }
        return null;
    }

    /**
     * Builds an article-ad row once per position; later calls return the cached view with no
     * rebinding. Size "Big" picks the full-width layout and any other size picks the thumbnail
     * layout. Inflating against parent with attachToRoot false gives the row the parent's layout
     * params without adding it to the parent.
     */
    private View fillListAdsArticle(LayoutInflater inflate, final ViewGroup parent, final int position) {
        ViewHolder2 holder;
        if (newView[position] == null) {

            final VideoModel mYoutubeVideo = mItems.get(position);
            if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
                newView[position] = inflate.inflate(R.layout.item_news_full_ads_video, parent, false);
            } else {
                newView[position] = inflate.inflate(R.layout.item_news_thumb_ads_video, parent, false);
            }
            holder = new ViewHolder2(newView[position]);
            holder.ttlLike.setText(mYoutubeVideo.getTtllike());
            holder.ttlChats.setText(mYoutubeVideo.getTtlchats());
            // As in fillList, the chat branch runs second and decides linlike's final visibility.
            if (mYoutubeVideo.getIslike().equalsIgnoreCase("0")) {
                holder.imgLike.setImageResource(R.drawable.likes);
                holder.linlike.setVisibility(View.VISIBLE);
            } else if (mYoutubeVideo.getIslike().equalsIgnoreCase("1")) {
                holder.imgLike.setImageResource(R.drawable.likes_blue);
                holder.linlike.setVisibility(View.VISIBLE);
            } else {
                holder.linlike.setVisibility(View.GONE);
            }
            if (mYoutubeVideo.getIschats().equalsIgnoreCase("0")) {
                holder.imgChats.setImageResource(R.drawable.comment);
                holder.linlike.setVisibility(View.VISIBLE);
            } else if (mYoutubeVideo.getIschats().equalsIgnoreCase("1")) {
                holder.imgChats.setImageResource(R.drawable.comment_blue);
                holder.linlike.setVisibility(View.VISIBLE);
            } else {
                holder.linlike.setVisibility(View.GONE);
            }

            // The header is "source - category", or just the source when the category is null or
            // empty: "News" with "Sports" gives "News - Sports", and "News" with "" gives "News".
            String cat = "";
            if (mYoutubeVideo.getCategory() != null && !mYoutubeVideo.getCategory().isEmpty()) {
                cat = " - " + mYoutubeVideo.getCategory();
            }

            String header = mYoutubeVideo.getSource() + cat;
            holder.textSource.setText(header);

            // The Html.fromHtml overload that takes a mode flag exists only from API 24 (N); older
            // versions use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.textTitle.setText(Html.fromHtml(mYoutubeVideo.getTitle(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.textTitle.setText(Html.fromHtml(mYoutubeVideo.getTitle()));
            }

            // By default the thumb URL is used with the portrait placeholder; "Big" switches to
            // the large image and the landscape placeholder. Position 0 always gets the landscape
            // placeholder, so a small ad at position 0 loads its thumb URL with load_image_land.
            String imageUrl = mYoutubeVideo.getThumb();
            int res = R.drawable.loading_port;
            if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
                imageUrl = mYoutubeVideo.getImage();
                res = R.drawable.load_image_land;
            }

            if (position == 0) {
                res = R.drawable.load_image_land;
            }

            // A null or empty URL skips loading, and imgItem keeps whatever its layout defines.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {

                    if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")) {
                        // Big article images get match_parent width and wrap_content height before
                        // internalAds sets the original-size image.
                        RelativeLayout.LayoutParams imgItemLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        holder.imgItem.setLayoutParams(imgItemLayout);
                        internalAds(mContext, imageUrl, holder.imgItem, screenW, res, mYoutubeVideo.getSize(), position);
                    } else {
                        Glide.with(mContext)
                                .load(imageUrl)
                                .error(R.drawable.not_available)
                                .into(holder.imgItem);
                    }

                } else {
                    if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")) {
                        // Small article images are centre-cropped into the thumbnail frame.
                        holder.imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        internalAds(mContext, imageUrl, holder.imgItem, screenW, res, mYoutubeVideo.getSize(), position);
                    } else {
                        Glide.with(mContext)
                                .load(imageUrl)
                                .fitCenter()
                                .centerCrop()
                                .error(R.drawable.not_available)
                                .into(holder.imgItem);
                    }
                }
            }


            // For article ads the like row and timestamp are hidden, and the source and title set
            // above are cleared and then rebuilt from the title alone.
            if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")) {
                holder.linlike.setVisibility(View.GONE);
                holder.textTimestamps.setVisibility(View.GONE);
                holder.textSource.setText("");
                holder.textTitle.setText("");

                // An empty title hides every text view for Big ads, so only the image shows; small
                // ads keep the text views visible but empty.
                if (mYoutubeVideo.getTitle().equalsIgnoreCase("")) {
                    if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
                        holder.textTitle.setVisibility(View.GONE);
                        holder.textSource.setVisibility(View.GONE);
                        holder.textTimestamps.setVisibility(View.GONE);
                        holder.textBanner.setVisibility(View.GONE);
                    } else {
                        holder.textTitle.setVisibility(View.VISIBLE);
                        holder.textSource.setVisibility(View.VISIBLE);
                        holder.textTimestamps.setVisibility(View.VISIBLE);
                        holder.textBanner.setVisibility(View.VISIBLE);
                    }
                } else if (mYoutubeVideo.getTitle().indexOf("|") != -1) {
                    // title is "title|source"
                    String replace = "\\|";
                    // Splitting with limit -1 keeps trailing empty parts: "Promo|Shop" gives title
                    // "Promo" and source "Shop", "Promo|" gives source "", and "a|b|c" uses only
                    // "a" and "b". The title is set here as plain text, not through Html.fromHtml.
                    String[] temp = mYoutubeVideo.getTitle().split(replace, -1);
                    holder.textSource.setText(temp[1]);
                    holder.textTitle.setText(temp[0]);
                } else {
                    holder.textSource.setText("");
                }
            } else {
                holder.linlike.setVisibility(View.VISIBLE);
                holder.textTimestamps.setVisibility(View.VISIBLE);
            }


            // A click does nothing for an empty kind or any kind other than "article". An article
            // ad with an empty article body opens its link in an external app when the link is
            // non-empty; otherwise the click opens the in-app article-ads screen with the model.
            holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("")) return;
                    if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")) {
                        if (mYoutubeVideo.getArticle().equalsIgnoreCase("")) {
                            if (!mYoutubeVideo.getLink().equalsIgnoreCase("")) {
                                String link = mYoutubeVideo.getLink();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                mContext.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(mContext, ArticleAdsVideoActivity.class);
                            intent.putExtra("article.type", 1);
                            intent.putExtra("article.content", mYoutubeVideo);
                            mContext.startActivity(intent);
                        }
                    }
                }
            });

            newView[position].setTag(holder);
        } else {
            holder = (ViewHolder2) newView[position].getTag();
        }

        return newView[position];
    }

    /**
     * Looks up the same view ids as the ViewHolder2 constructor and writes them into the holder it
     * is given.
     */
    private void setRow(ViewHolder2 holder, View view, int position, VideoModel item) {
        holder.textSource = (GTextView) view.findViewById(R.id.textSource);
        holder.textTitle = (GTextView) view.findViewById(R.id.textTitle);
        holder.imgItem = (ImageView) view.findViewById(R.id.imgItem);

        holder.linlike = (LinearLayout) view.findViewById(R.id.linlike);
        holder.textTimestamps = (GTextView) view.findViewById(R.id.textTimestamps);
        holder.textBanner = (LinearLayout) view.findViewById(R.id.textBanner);

        holder.frameLayout = (LinearLayout) view.findViewById(R.id.frameLayout);

        holder.ttlLike = (GTextView) view.findViewById(R.id.ttlLike);
        holder.ttlChats = (GTextView) view.findViewById(R.id.ttlChats);
        holder.imgLike = (ImageView) view.findViewById(R.id.imgLike);
        holder.imgChats = (ImageView) view.findViewById(R.id.imgChats);
    }

    /**
     * Webview ad rows exist only for a BaseActivity context, and null is returned otherwise. The
     * WebView is configured and its page requested only when the row is first built; later calls
     * return the cached view without reloading, so the page keeps its state for as long as the
     * cache holds it.
     */
    private View fillListAdsWebView(LayoutInflater inflate, final ViewGroup parent, final int position) {
        final VideoModel youtubeItem = mItems.get(position);
        if (mContext instanceof BaseActivity) {
            ViewHolderAdsWebView holder;
            if (newView[position] == null) {
                newView[position] = inflate.inflate(R.layout.item_ads_webview, null);
                holder = new ViewHolderAdsWebView(newView[position]);
                // Text autosizing is applied only where mUtils.hasKitKat reports true.
                if (mUtils.hasKitKat()) {
                    holder.mAdWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                }

                holder.mAdWebView.getSettings().setJavaScriptEnabled(true);
                holder.mAdWebView.getSettings().setUseWideViewPort(true);
                holder.mAdWebView.getSettings().setLoadWithOverviewMode(true);
                // Exposes a JavaScriptInterface to the page's scripts as the global object
                // MyAndroid, so they can call receiveValueFromJs.
                holder.mAdWebView.addJavascriptInterface(new JavaScriptInterface(mContext), "MyAndroid");
                holder.mAdWebView.getSettings().setSupportZoom(false);
                holder.mAdWebView.getSettings().setBuiltInZoomControls(false);
                holder.mAdWebView.getSettings().setDisplayZoomControls(false);
                holder.mAdWebView.setBackgroundColor(0x00000000); // transparent

                holder.mAdWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                    }

                    // Each navigation the page starts is handed to an external app with
                    // ACTION_VIEW, and returning true stops the WebView from loading it, so the ad
                    // frame keeps its first page. This String overload serves older platform
                    // versions and the WebResourceRequest overload below serves newer ones.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        mContext.startActivity(intent);
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String url = request.getUrl().toString();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        mContext.startActivity(intent);
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // hide the ad when the page title starts with an HTTP error code
                        String title = view.getTitle();
                        // A title shorter than three characters is compared whole. For example
                        // "503 Service Unavailable" gives "503" and hides the view, while "Summer
                        // Sale" gives "Sum" and shows it.
                        String kode = title.length() >= 3 ? title.substring(0, 3) : title;
                        if (kode.equals("404") || kode.equals("400") || kode.equals("403") || kode.equals("401")
                                || kode.equals("500") || kode.equals("501") || kode.equals("502") || kode.equals("503") ||
                                kode.equals("504") || kode.equals("505") ||
                                title.equalsIgnoreCase("webpage not available")) {
                            holder.mAdWebView.setVisibility(View.GONE);
                        } else {
                            holder.mAdWebView.setVisibility(View.VISIBLE);
                        }

                        webviewopen = true;
                    }
                });
                holder.mAdWebView.setWebChromeClient(new MyWebChromeClient());

                // The page is fetched with a POST to the item's link, and the body is the "json="
                // payload built by postString.
                String postData = this.postString();
                String url = youtubeItem.getLink();
                holder.mAdWebView.postUrl(url, postData.getBytes());
                newView[position].setTag(holder);
            } else {
                holder = (ViewHolderAdsWebView) newView[position].getTag();

            }
            return newView[position];
        }
        return null;
    }

    /**
     * Shows a page's confirm() as a native dialog. Returning true tells the WebView the app will
     * answer, and the OK or Cancel button passes that answer back through JsResult; other script
     * dialogs keep the WebChromeClient defaults.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(mContext)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            })
                    .create()
                    .show();
            return true;
        }
    }

    public class JavaScriptInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * Parses whatever string the page passes as a URI and opens it with ACTION_VIEW, so page
         * script can send the user to an external app or browser.
         */
        @JavascriptInterface
        public void receiveValueFromJs(String data) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(data));
            mContext.startActivity(intent);
        }

    }

    /**
     * Loads an article-ad image into imgItem through a hand-written Glide Target instead of the
     * ImageView itself, so the adapter learns when the image is actually shown and can report the
     * impression.
     */
    private void internalAds(final Context context, final String imgUrl, final ImageView imgItem, final
    int screenW, int res, String size, final int position) {
        Debug.d(TAG, "Bitmap From URL Loaded");
        Target<Drawable> target = new Target<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                Debug.e(TAG, "Drawable From URL Prepare");
                // Each new load clears the flag for this position, so an image whose load starts
                // again is reported again once it is ready.
                imgItem.setImageDrawable(placeholder);
                loadedAds[position] = false;
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Debug.e(TAG, "Drawable From URL Error " + errorDrawable.toString());
                imgItem.setImageDrawable(errorDrawable);
                loadedAds[position] = false;
            }

            @Override
            public void onResourceReady(@NonNull Drawable imgDrawable, @Nullable Transition<? super Drawable> transition) {
                Debug.e(TAG, "Drawable From URL Loaded");
                imgItem.setImageDrawable(imgDrawable);
                // report the ad impression once
                if (!loadedAds[position]) {
                    // The flag turns true only when the server replies, so two ready callbacks
                    // that arrive before the reply both send a report, and a reply other than "ok"
                    // leaves the flag false so the next ready callback reports again.
                    updateAdsOpen(context, imgUrl, position);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void getSize(@NonNull SizeReadyCallback cb) {
                // Reporting SIZE_ORIGINAL makes Glide decode the image at its full size instead of
                // fitting it to a view size.
                cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }

            @Override
            public void removeCallback(@NonNull SizeReadyCallback cb) {

            }

            @Override
            public void setRequest(@Nullable Request request) {

            }

            @Nullable
            @Override
            public Request getRequest() {
                return null;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }
        };
        if (size.equalsIgnoreCase("Big")) {
            Glide.with(context)
                    .load(imgUrl)
                    .error(R.drawable.not_available)
                    .into(target);
        } else {
            Glide.with(context)
                    .load(imgUrl)
                    .error(R.drawable.not_available)
                    .into(target);
        }

    }

    /**
     * Posts the image URL and the package name with HttpHelper to the endpoint from
     * core.getApiUrl(155). loadedAds[position] becomes true only on a case-insensitive "ok"
     * response and false on failure; a JSONException only prints its stack trace.
     */
    private void updateAdsOpen(Context context, String url, int position) {
        LibCore core = new LibCore(context);
        try {
            JSONObject params = new JSONObject();
            params.put("app_id", context.getPackageName());
            params.put("url", url);
            HttpHelper httpHelper = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String response) {
                    if (response.equalsIgnoreCase("ok")) {
                        loadedAds[position] = true;
                    }
                }

                @Override
                public void onFailed(String message) {
                    loadedAds[position] = false;
                }
            });
            httpHelper.setTimeout(10);
            httpHelper.run(core.getApiUrl(155), 1, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a POST body of "json=" followed by a JSON object: request time in milliseconds, app
     * version code and name, device model and manufacturer, the two SIM values from TelephonyInfo,
     * the package name, and the "regid" string from the "firebase" preferences (empty when
     * absent). The object is appended only after every field is set, so any exception leaves the
     * body as just "json=".
     */
    private String postString() {
        String result = "json=";
        try {
            JSONObject object = new JSONObject();
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(mContext);

            object.put("req_timestamps", System.currentTimeMillis());
            object.put("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
            object.put("ver_name", mUtils.getAppVersion(mContext));
            object.put("model", mUtils.getDeviceModel());
            object.put("imei1", telephonyInfo.getImeiSIM1());
            object.put("imei2", telephonyInfo.getImeiSIM2());
            object.put("manufacture", mUtils.getDeviceManufacture());
            object.put("packagename", mContext.getPackageName());

            SharedPreferences sharedPreferences = mContext.getSharedPreferences("firebase", Context.MODE_PRIVATE);
            String regId = sharedPreferences.getString("regid", "");
            object.put("gcm", regId);
            result += object.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Holds the WebView of a webview ad row, found once when the row is built.
     */
    private class ViewHolderAdsWebView {
        WebView mAdWebView;

        public ViewHolderAdsWebView(View v) {
            mAdWebView = (WebView) v.findViewById(R.id.adsWebView);
        }
    }

    /**
     * Holds the AdView of a banner row, found once when the row is built.
     */
    private class ViewHolderAdsMob {
        AdView mAdView;

        public ViewHolderAdsMob(View v) {
            mAdView = (AdView) v.findViewById(R.id.adView);
        }
    }

    /**
     * Holds a video row's views. The native-ad fields are looked up as well, and findViewById
     * leaves any of them null when the inflated layout lacks that id.
     */
    private class ViewHolder {

        public ImageView btnPlay, fullsize;

        public GTextView ttlLike, ttlChats;
        public ImageView imgLike, imgChats;
        public LinearLayout linlike;

        public TextView nativeAdTitle;
        public TextView nativeAdSocialContext;
        public TextView nativeAdBody;
        public Button nativeAdCallToAction;
        public TextView sponsoredLabel;
        public ImageView imageViewItems;
        public YouTubePlayerView youTubePlayerView;
        public TextView textWaveTitle;

        public GTextView details;

        public ViewHolder(View v) {
            btnPlay = (ImageView) v.findViewById(R.id.btnPlay);
            fullsize = (ImageView) v.findViewById(R.id.fullsize);
            ttlLike = (GTextView) v.findViewById(R.id.ttlLike);
            ttlChats = (GTextView) v.findViewById(R.id.ttlChats);
            imgLike = (ImageView) v.findViewById(R.id.imgLike);
            imgChats = (ImageView) v.findViewById(R.id.imgChats);
            linlike = (LinearLayout) v.findViewById(R.id.linlike);
            details = (GTextView) v.findViewById(R.id.ttlDetails);
            textWaveTitle = (TextView) v.findViewById(R.id.textViewTitle);
            imageViewItems = (ImageView) v.findViewById(R.id.imageViewItem);
            youTubePlayerView = (YouTubePlayerView) v.findViewById(R.id.youtube_view);

            nativeAdTitle = (TextView) v.findViewById(R.id.native_ad_title);
            nativeAdSocialContext = (TextView) v.findViewById(R.id.native_ad_social_context);
            nativeAdBody = (TextView) v.findViewById(R.id.native_ad_body);
            sponsoredLabel = (TextView) v.findViewById(R.id.native_ad_sponsored_label);
            nativeAdCallToAction = (Button) v.findViewById(R.id.native_ad_call_to_action);
        }
    }

    /**
     * Used for both article layouts, full and thumbnail; each field is looked up once per row, and
     * any id missing from the inflated layout leaves its field null.
     */
    public class ViewHolder2 {
        GTextView textSource;
        GTextView textTitle;
        ImageView imgItem;
        LinearLayout linlike;
        GTextView textTimestamps;
        LinearLayout textBanner;

        LinearLayout frameLayout;

        GTextView ttlLike, ttlChats;
        ImageView imgLike, imgChats;

        public ViewHolder2(View v) {
            textSource = (GTextView) v.findViewById(R.id.textSource);
            textTitle = (GTextView) v.findViewById(R.id.textTitle);
            imgItem = (ImageView) v.findViewById(R.id.imgItem);
            linlike = (LinearLayout) v.findViewById(R.id.linlike);
            textTimestamps = (GTextView) v.findViewById(R.id.textTimestamps);
            textBanner = (LinearLayout) v.findViewById(R.id.textBanner);

            frameLayout = (LinearLayout) v.findViewById(R.id.frameLayout);

            ttlLike = (GTextView) v.findViewById(R.id.ttlLike);
            ttlChats = (GTextView) v.findViewById(R.id.ttlChats);
            imgLike = (ImageView) v.findViewById(R.id.imgLike);
            imgChats = (ImageView) v.findViewById(R.id.imgChats);
        }
    }
}
