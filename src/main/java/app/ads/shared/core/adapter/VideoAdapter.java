package app.ads.shared.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.shared.core.model.CreatedVideo;

import com.quatazo.like.video.R;

import java.util.ArrayList;

/**
 * Lists the user's own videos by name; a tap hands the video to the listener.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<CreatedVideo> videos;
    public final Context context;
    public final VideoClickListener listener;

    public VideoAdapter(ArrayList<CreatedVideo> videos, Context context, VideoClickListener listener) {
        this.videos = videos;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.like_item_video, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CreatedVideo video = videos.get(position);
        ((TextView) holder.itemView).setText(video.getName());
        holder.itemView.setOnClickListener(v -> listener.onVideoClicked(holder.getAdapterPosition(), video));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public interface VideoClickListener {
        void onVideoClicked(int position, CreatedVideo video);
    }
}
