package app.ads.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.model.Category;

import com.quatazo.like.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the categories, each with the icon its colour index picks; a tap hands it to the
 * listener.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<Category> categories;
    public final List<Integer> iconResIds;
    public final CategoryClickListener listener;

    public CategoryListAdapter(Context context, ArrayList<Category> categories, List<Integer> iconResIds, CategoryClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.iconResIds = iconResIds;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.like_item_category, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Category category = categories.get(position);
        View item = holder.itemView;
        ((ImageView) item.findViewById(R.id.category_icon)).setImageResource(iconResIds.get(category.getColorIndex()));
        ((TextView) item.findViewById(R.id.text_category)).setText(category.getTitle());
        item.setOnClickListener(v -> listener.onCategoryClick(category));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public interface CategoryClickListener {
        void onCategoryClick(Category category);
    }
}
