/*
 * Binds RadioModel rows into item_flat_list_radio and reports heart taps, menu taps, swipes and
 * drag moves to listeners set by the screen. A heart tap flips the model's favourite flag through
 * toggleFavorite before telling radioListener, while a swipe clears the flag. A drag swaps entries
 * in the adapter's own list and reports list indices. A long press only hands the holder to
 * dragStartListener, which FavoriteSwipeCallback depends on because its own long-press drag is
 * off. Every listener is optional and is read when its event happens.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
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
import java.util.Collections;

/**
 * Station rows with a heart and a menu button. In local mode (files on the device) there is no
 * heart. With drag enabled (the Favourites tab) a long press starts moving the row.
 */
public class FavoriteRadioAdapter extends BaseListAdapter<RadioModel> {

    /**
     * Fixed at construction; when false, bound rows get no long-click listener and so never start
     * a drag.
     */
    private final boolean isDragEnabled;
    /**
     * Read at bind time, so rows already shown keep their old look until they are rebound after a
     * notify.
     */
    private boolean isLocalMode;
    private RadioItemListener radioListener;
    private OnOrderChangedListener onOrderChangedListener;
    private DragStartListener dragStartListener;

    public interface RadioItemListener {
        void onMenuClick(View anchor, RadioModel item, boolean isFavorite);

        void onFavoriteClick(RadioModel item, boolean isFavorite);
    }

    public interface OnOrderChangedListener {
        void onOrderChanged(int fromPosition, int toPosition);
    }

    public interface DragStartListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public FavoriteRadioAdapter(Context context, ArrayList<RadioModel> listModels) {
        this(context, listModels, null, false);
    }

    public FavoriteRadioAdapter(Context context, ArrayList<RadioModel> listModels, View headerView) {
        this(context, listModels, headerView, false);
    }

    public FavoriteRadioAdapter(Context context, ArrayList<RadioModel> listModels, View headerView, boolean isDragEnabled) {
        super(context, listModels, headerView);
        this.isDragEnabled = isDragEnabled;
    }

    public void setRadioListener(RadioItemListener radioListener) {
        this.radioListener = radioListener;
    }

    public void setLocalMode(boolean isLocalMode) {
        this.isLocalMode = isLocalMode;
    }

    public void setOnOrderChangedListener(OnOrderChangedListener onOrderChangedListener) {
        this.onOrderChangedListener = onOrderChangedListener;
    }

    public void setDragStartListener(DragStartListener dragStartListener) {
        this.dragStartListener = dragStartListener;
    }

    /**
     * The adapter's own list (placeholders included); changes to it show after a notify.
     */
    public ArrayList<RadioModel> getListRadios() {
        return listModels;
    }

    public void setItems(ArrayList<RadioModel> items) {
        // The list passed in becomes the adapter's own and is shared with the caller; null becomes
        // an empty list.
        this.listModels = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Moves a row while it is dragged (adapter positions) and reports the new order.
     */
    public void moveItem(int fromPosition, int toPosition) {
        // Example: with a header, moving from position 2 to 4 swaps list indices 1 and 3.
        int from = fromPosition - getHeaderCount();
        int to = toPosition - getHeaderCount();
        // Moves involving the header or a position past the list are dropped without any notify.
        if (from < 0 || to < 0 || from >= listModels.size() || to >= listModels.size()) {
            return;
        }
        // Only the two entries trade places; the rows between them do not shift.
        Collections.swap(listModels, from, to);
        notifyItemMoved(fromPosition, toPosition);
        if (onOrderChangedListener != null) {
            // The listener receives list indices rather than adapter positions, matching the swap
            // just applied.
            onOrderChangedListener.onOrderChanged(from, to);
        }
    }

    /**
     * A row swiped away is taken as "no longer a favourite".
     */
    public void onItemSwiped(int position) {
        // getItem returns null for the header or a position outside the list; with no
        // radioListener, the model is left unchanged.
        RadioModel model = getItem(position);
        if (model != null && radioListener != null) {
            model.setFavorite(false);
            radioListener.onFavoriteClick(model, false);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new RadioHolder(inflater.inflate(R.layout.item_flat_list_radio, parent, false));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder viewHolder, final RadioModel model, int position) {
        final RadioHolder holder = (RadioHolder) viewHolder;
        holder.tvName.setText(model.getName());
        // Tags are shown when present, otherwise the stream link.
        String desc = !TextUtils.isEmpty(model.getTags()) ? model.getTags() : model.getLinkRadio();
        holder.tvDesc.setText(desc);
        GlideImageLoader.displayImage(context, holder.imgRadio, model.getArtWork(), R.drawable.ic_radio_default);

        // Visibility is set both ways on every bind because holders are reused between rows.
        holder.btnFavorite.setVisibility(isLocalMode ? View.GONE : View.VISIBLE);
        holder.btnFavorite.setImageResource(model.isFavorite() ? R.drawable.ic_favorite_24dp : R.drawable.ic_favorite_border_24dp);
        holder.btnFavorite.setOnClickListener(v -> {
            // The model flips and the row redraws first, then the listener receives the new state.
            boolean isFavorite = toggleFavorite(this, holder, model);
            if (radioListener != null) {
                radioListener.onFavoriteClick(model, isFavorite);
            }
        });
        holder.btnMenu.setOnClickListener(v -> {
            if (radioListener != null) {
                // The favourite state is read at tap time, so it reflects any heart taps since
                // binding.
                radioListener.onMenuClick(v, model, model.isFavorite());
            }
        });
        holder.itemView.setOnLongClickListener(isDragEnabled ? v -> {
            if (dragStartListener != null) {
                dragStartListener.onStartDrag(holder);
            }
            // Returning true consumes the long press, so it does not also count as a click.
            return true;
        } : null);
    }

    static class RadioHolder extends RecyclerView.ViewHolder {
        final ImageView imgRadio;
        final TextView tvName;
        final TextView tvDesc;
        final ImageView btnFavorite;
        final View btnMenu;

        /**
         * Each view is looked up once per holder; btnMenu stays a plain View because only its
         * click is used.
         */
        RadioHolder(View itemView) {
            super(itemView);
            imgRadio = itemView.findViewById(R.id.img_radio);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            btnFavorite = itemView.findViewById(R.id.btn_favorite);
            btnMenu = itemView.findViewById(R.id.btn_menu);
        }
    }
}
