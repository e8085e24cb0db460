package app.ads.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.model.VideoItem;

import com.quatazo.like.video.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The search list: the videos whose title holds the typed text; empty text shows them all. Null
 * ad slots in the given list are left out.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public final ArrayList<VideoItem> videos;
    public final Context context;
    public final OnItemClickListener listener;
    public List<VideoItem> shown;

    public VideoListAdapter(ArrayList<VideoItem> videos, Context context, OnItemClickListener listener) {
        this.videos = videos;
        this.context = context;
        this.listener = listener;
        this.shown = matching("");
    }

    public final List<VideoItem> matching(String text) {
        String query = text.toLowerCase(Locale.ROOT);
        List<VideoItem> result = new ArrayList<>();
        for (VideoItem video : videos) {
            if (video != null && video.getTitle().toLowerCase(Locale.ROOT).contains(query)) {
                result.add(video);
            }
        }
        return result;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                FilterResults results = new FilterResults();
                results.values = matching(text.toString());
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                shown = (List<VideoItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.like_item_video, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItem video = shown.get(position);
        ((TextView) holder.itemView).setText(video.getTitle());
        holder.itemView.setOnClickListener(v -> listener.onVideoClicked(holder.getAdapterPosition(), video));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    public interface OnItemClickListener {
        void onVideoClicked(int position, VideoItem clickedObject);
    }
}
