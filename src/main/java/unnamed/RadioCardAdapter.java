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

/**
 * The cards of a horizontal section on the Live tab. A model named "RANDOM" shows the
 * random-station card instead of a station.
 */
public class RadioCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type depends only on the name being exactly "RANDOM" (case-sensitive), so a station
     * with that name shows as the random card.
     */
    private static final int TYPE_RANDOM = 0;
    private static final int TYPE_CARD = 1;

    private final Context context;
    private final ArrayList<RadioModel> listItems;
    private Runnable onRandomClickListener;
    private BaseListAdapter.OnItemClickListener onItemClickListener;
    private OnFavoriteClickListener onFavoriteClickListener;

    public interface OnFavoriteClickListener {
        void onFavoriteClick(Object item, boolean isFavorite);
    }

    public RadioCardAdapter(Context context, ArrayList<RadioModel> listItems) {
        this.context = context;
        // A null list becomes an empty one owned here. A given list is used by reference, so
        // getListItems returns the caller's list.
        this.listItems = listItems != null ? listItems : new ArrayList<>();
    }

    public void setOnRandomClickListener(Runnable onRandomClickListener) {
        this.onRandomClickListener = onRandomClickListener;
    }

    public void setOnItemClickListener(BaseListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnFavoriteClickListener(OnFavoriteClickListener onFavoriteClickListener) {
        this.onFavoriteClickListener = onFavoriteClickListener;
    }

    /**
     * This is the live list; changes to it show only after a notify call.
     */
    public ArrayList<RadioModel> getListItems() {
        return listItems;
    }

    @Override
    public int getItemViewType(int position) {
        return "RANDOM".equals(listItems.get(position).getName()) ? TYPE_RANDOM : TYPE_CARD;
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Both layouts share CardHolder, so the random layout need not contain the station views.
        int layout = viewType == TYPE_RANDOM ? R.layout.item_radio_random : R.layout.item_radio_featured;
        return new CardHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CardHolder holder = (CardHolder) viewHolder;
        final RadioModel model = listItems.get(position);
        // The random card binds only a click that runs the random listener, and its model is not
        // shown. Station fields are never touched for it.
        if (getItemViewType(position) == TYPE_RANDOM) {
            holder.itemView.setOnClickListener(v -> {
                if (onRandomClickListener != null) {
                    onRandomClickListener.run();
                }
            });
            return;
        }
        holder.tvName.setText(model.getName());
        GlideImageLoader.displayImage(context, holder.imgRadio, model.getArtWork(), R.drawable.ic_radio_default);
        // Reset on every bind because holders are recycled.
        holder.btnFavorite.setImageResource(model.isFavorite() ? R.drawable.ic_favorite_24dp : R.drawable.ic_favorite_border_24dp);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(model);
            }
        });
        holder.btnFavorite.setOnClickListener(v -> {
            // The listener receives the state that toggleFavorite returns.
            boolean isFavorite = BaseListAdapter.toggleFavorite(this, holder, model);
            if (onFavoriteClickListener != null) {
                onFavoriteClickListener.onFavoriteClick(model, isFavorite);
            }
        });
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView imgRadio;
        final TextView tvName;
        final ImageView btnFavorite;

        CardHolder(View itemView) {
            super(itemView);
            imgRadio = itemView.findViewById(R.id.img_radio);
            tvName = itemView.findViewById(R.id.tv_name);
            btnFavorite = itemView.findViewById(R.id.btn_favorite);
        }
    }
}
