/*
 * Episode list under a header. BaseListAdapter supplies the header handling, and this subclass
 * creates and binds the item rows. Each row shows the name, the tags as its description and the
 * artwork, through the caller's rounded-corner transform with a podcast placeholder. Each row also
 * has a heart that reflects isFavorite and a menu button. A heart click first toggles the
 * favourite through toggleFavorite, then reports that call's result to OnPodCastListener. A menu
 * click hands the button view and the episode to OnMenuClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.imageloader.GlideImageLoader;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The episodes of a podcast under its header: artwork with rounded corners, title, owner, a heart
 * and a menu button.
 */
public class PodCastAdapter extends BaseListAdapter<RadioModel> {

    /**
     * One transformation instance, supplied by the caller, is applied to every row's artwork.
     */
    private final RoundedCornersTransformation cornerTransform;
    private OnMenuClickListener onMenuClickListener;
    private OnPodCastListener podCastListener;

    public interface OnMenuClickListener {
        void onMenuClick(View anchor, Object item);
    }

    public interface OnPodCastListener {
        void onFavoriteClick(RadioModel episode, boolean isFavorite);
    }

    public PodCastAdapter(Context context, ArrayList<RadioModel> listModels, View headerView, RoundedCornersTransformation cornerTransform) {
        super(context, listModels, headerView);
        this.cornerTransform = cornerTransform;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public void setPodCastListener(OnPodCastListener podCastListener) {
        this.podCastListener = podCastListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new EpisodeHolder(inflater.inflate(R.layout.item_flat_list_episode, parent, false));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder viewHolder, final RadioModel model, int position) {
        final EpisodeHolder holder = (EpisodeHolder) viewHolder;
        holder.tvName.setText(model.getName());
        // The description line shows the model's tags, not a separate description.
        holder.tvDesc.setText(model.getTags());
        GlideImageLoader.displayImage(context, holder.imgEpisode, model.getArtWork(), cornerTransform, R.drawable.ic_podcast_default);

        // The icon is set on every bind because holders are recycled. Without this, a reused row
        // could keep the previous episode's heart.
        holder.btnFavorite.setImageResource(model.isFavorite() ? R.drawable.ic_favorite_24dp : R.drawable.ic_favorite_border_24dp);
        holder.btnFavorite.setOnClickListener(v -> {
            // toggleFavorite receives this adapter and the holder. The listener receives the
            // boolean it returns as the episode's new favourite state.
            boolean isFavorite = toggleFavorite(this, holder, model);
            if (podCastListener != null) {
                podCastListener.onFavoriteClick(model, isFavorite);
            }
        });
        // Both listeners are optional; with none set, the click does nothing.
        holder.btnMenu.setOnClickListener(v -> {
            if (onMenuClickListener != null) {
                // v is the menu button itself, passed as the anchor.
                onMenuClickListener.onMenuClick(v, model);
            }
        });
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    static class EpisodeHolder extends RecyclerView.ViewHolder {
        final ImageView imgEpisode;
        final TextView tvName;
        final TextView tvDesc;
        final ImageView btnFavorite;
        final View btnMenu;

        EpisodeHolder(View itemView) {
            super(itemView);
            imgEpisode = itemView.findViewById(R.id.img_episode);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            btnFavorite = itemView.findViewById(R.id.btn_favorite);
            btnMenu = itemView.findViewById(R.id.btn_menu);
        }
    }
}
