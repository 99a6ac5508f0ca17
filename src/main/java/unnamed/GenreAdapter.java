/*
 * Shows a list of AudisModel genres in a RecyclerView, one inflated item per entry showing its
 * display name, and reports taps to an optional listener. The list passed in is read on each bind
 * and count, so changes to it show only after the caller notifies the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.model.AudisModel;

import java.util.List;

/**
 * Audius genres as chips of the given item layout, which holds a genre_name TextView. The list is
 * shown by reference.
 */
public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(AudisModel genre);
    }

    private final Context context;
    private final List<AudisModel> genres;
    private final int itemLayoutRes;
    /**
     * May stay null; clicks are then ignored.
     */
    private OnItemClickListener listener;

    public GenreAdapter(Context context, List<AudisModel> genres, int itemLayoutRes) {
        this.context = context;
        this.genres = genres;
        this.itemLayoutRes = itemLayoutRes;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AudisModel genre = genres.get(position);
        holder.name.setText(genre.getDisplayName());
        // The listener is read when the tap happens, so one set after binding still receives it.
        // The genre passed is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(genre);
            }
        });
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder. A layout without genre_name leaves name null and makes
            // onBindViewHolder throw.
            name = itemView.findViewById(R.id.genre_name);
        }
    }
}
