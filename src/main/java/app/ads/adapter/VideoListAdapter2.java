package app.ads.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.model.VideoItem;

import com.quatazo.like.video.R;

import java.util.ArrayList;

/**
 * The template grid: each video shows its title and a tap hands it to the listener; a null entry
 * is a slot for a native ad.
 */
public class VideoListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AD = 1;

    public final ArrayList<VideoItem> videos;
    public final Activity activity;
    public final VideoClickListener listener;

    public VideoListAdapter2(ArrayList<VideoItem> videos, Activity activity, VideoClickListener listener) {
        this.videos = videos;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return videos.get(position) == null ? TYPE_AD : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            FrameLayout adSlot = new FrameLayout(activity);
            adSlot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(adSlot) { };
        }
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.like_item_video, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItem video = videos.get(position);
        if (video == null) {
            AdManager.getInstance().showNativeAd(activity, (ViewGroup) holder.itemView, AdManager.admobNative2, AdManager.fbNative2);
            return;
        }
        ((TextView) holder.itemView).setText(video.getTitle());
        holder.itemView.setOnClickListener(v -> listener.onVideoClicked(holder.getAdapterPosition(), video));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public interface VideoClickListener {
        void onVideoClicked(int position, VideoItem item);
    }
}
