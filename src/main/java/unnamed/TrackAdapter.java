package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.model.TrackModel;
import com.quaririx.deephousemusic.ypylibs.imageloader.GlideImageLoader;

import java.util.List;
import java.util.Locale;

/**
 * Audius tracks as rows of item_audius_track. The adapter shows the list it is given, by
 * reference: callers that change that list call notifyDataSetChanged themselves.
 */
public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.ViewHolder> {

    public interface OnTrackClickListener {
        void onTrackClick(TrackModel track, int position);
    }

    private final Context context;
    /**
     * Shared with the caller. getItemCount copes with null, but addTracks needs a non-null list.
     */
    private List<TrackModel> tracks;
    private OnTrackClickListener listener;

    public TrackAdapter(Context context, List<TrackModel> tracks) {
        this(context, tracks, null);
    }

    public TrackAdapter(Context context, List<TrackModel> tracks, OnTrackClickListener listener) {
        this.context = context;
        this.tracks = tracks;
        this.listener = listener;
    }

    public void setOnItemClickListener(OnTrackClickListener listener) {
        this.listener = listener;
    }

    public void setTracks(List<TrackModel> tracks) {
        this.tracks = tracks;
        notifyDataSetChanged();
    }

    /**
     * Appends to the caller's list in place and reports only the new range, so rows already bound
     * are not rebound.
     */
    public void addTracks(List<TrackModel> more) {
        int start = tracks.size();
        tracks.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_audius_track, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TrackModel track = tracks.get(position);
        holder.title.setText(track.getTitle());
        holder.artist.setText(track.getArtistName());
        // Whole seconds shown as m:ss. For example, 245300 ms is 245 s, shown as "4:05". Minutes
        // are not capped, so 3725000 ms shows "62:05".
        long seconds = track.getDurationMs() / 1000;
        // Locale.US keeps ASCII digits whatever the device language.
        holder.duration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        String artwork = track.getArtwork() != null ? track.getArtwork().getSmall() : null;
        GlideImageLoader.displayImage(context, holder.artwork, artwork, android.R.drawable.ic_menu_gallery);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind, because rows may have
            // moved. NO_POSITION means the row has none now, and the click is ignored.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onTrackClick(tracks.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tracks != null ? tracks.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView artwork;
        final TextView title;
        final TextView artist;
        final TextView duration;

        ViewHolder(View itemView) {
            super(itemView);
            artwork = itemView.findViewById(R.id.track_artwork);
            title = itemView.findViewById(R.id.track_title);
            artist = itemView.findViewById(R.id.track_artist);
            duration = itemView.findViewById(R.id.track_duration);
        }
    }
}
