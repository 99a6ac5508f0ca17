/*
 * RecyclerView adapter that binds each PlaylistModel to a card with its name, owner, formatted
 * track count and medium artwork. The two- and three-argument constructors chain to the one that
 * takes a layout. They use item_playlist unless a layout is given. A click on a card reports its
 * playlist to the ClickListener. The adapter reads that listener at click time, so a listener set
 * after binding still gets the clicks.
 */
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
import com.quaririx.deephousemusic.model.PlaylistModel;
import com.quaririx.deephousemusic.ypylibs.imageloader.GlideImageLoader;

import java.util.List;

/**
 * Audius playlists as cards of item_playlist (or the given item layout). The list is shown by
 * reference; updateItems switches to another list.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> {

    public interface ClickListener {
        void onPlaylistClick(PlaylistModel playlist);
    }

    private final Context context;
    private final int itemLayoutRes;
    /**
     * Not copied. Changes the caller makes to this list show only after a notify call. A null list
     * makes getItemCount throw.
     */
    private List<PlaylistModel> playlists;
    private ClickListener listener;

    public PlaylistAdapter(Context context, List<PlaylistModel> playlists) {
        this(context, playlists, R.layout.item_playlist);
    }

    public PlaylistAdapter(Context context, List<PlaylistModel> playlists, int itemLayoutRes) {
        this.context = context;
        this.playlists = playlists;
        this.itemLayoutRes = itemLayoutRes;
    }

    /**
     * This constructor always uses item_playlist; there is no overload that takes both a listener
     * and a layout.
     */
    public PlaylistAdapter(Context context, List<PlaylistModel> playlists, ClickListener listener) {
        this(context, playlists, R.layout.item_playlist);
        this.listener = listener;
    }

    public void setOnItemClickListener(ClickListener listener) {
        this.listener = listener;
    }

    public void updateItems(List<PlaylistModel> playlists) {
        this.playlists = playlists;
        // Rebinds every row, with no per-item change animations.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlaylistModel playlist = playlists.get(position);
        holder.title.setText(playlist.getName());
        holder.owner.setText(playlist.getOwnerName());
        // The count is formatted through the track_count_format string resource; for 12 tracks, 12
        // fills its placeholder.
        holder.count.setText(context.getString(R.string.track_count_format, playlist.getTrackCount()));
        // A playlist with no artwork object passes a null URL to the loader, together with the
        // gallery icon resource.
        String artwork = playlist.getArtwork() != null ? playlist.getArtwork().getMedium() : null;
        GlideImageLoader.displayImage(context, holder.artwork, artwork, android.R.drawable.ic_menu_gallery);
        // Binding replaces the click handler each time, so a recycled holder reports the playlist
        // it is bound to now.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlaylistClick(playlist);
            }
        });
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    /**
     * Looks up the four child views once per holder rather than on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView artwork;
        final TextView title;
        final TextView owner;
        final TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            artwork = itemView.findViewById(R.id.playlist_artwork);
            title = itemView.findViewById(R.id.playlist_title);
            owner = itemView.findViewById(R.id.playlist_owner);
            count = itemView.findViewById(R.id.playlist_count);
        }
    }
}
