/*
 * Base RecyclerView adapter that puts an optional header view before a list of models and maps
 * adapter positions to list indices by subtracting the header count. getItemViewType picks header,
 * item or placeholder for each position; a placeholder is a RadioModel whose isEmptyModel is true.
 * onCreateViewHolder builds header and placeholder holders itself and leaves normal rows to the
 * subclass. onBindViewHolder sets the row click and then delegates to onBindItem, so a subclass
 * supplies only row creation and binding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.model.RadioModel;

import java.util.ArrayList;

/**
 * The adapter of XRadioListFragment's lists: the models, an optional header view on top and a
 * footer row for each placeholder model (an empty RadioModel). Tapping a row hands its model to
 * the item click listener.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * FavoriteSwipeCallback compares against TYPE_ITEM, so only normal rows can be dragged or
     * swiped.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_PLACEHOLDER = 2;

    protected final Context context;
    protected ArrayList<T> listModels;
    protected final View headerView;
    protected OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Object item);
    }

    public BaseListAdapter(Context context, ArrayList<T> listModels, View headerView) {
        this.context = context;
        // A null list becomes an empty one, so counts and lookups need no null check.
        this.listModels = listModels != null ? listModels : new ArrayList<>();
        this.headerView = headerView;
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindItem(RecyclerView.ViewHolder holder, T model, int position);

    /**
     * Turns the model's favourite state over and redraws its row; returns the new state.
     */
    static boolean toggleFavorite(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder holder, RadioModel model) {
        // The model flips before the notify, so the rebinding draws the new state; a holder with
        // NO_POSITION skips the redraw, but the flag still changes.
        boolean isFavorite = !model.isFavorite();
        model.setFavorite(isFavorite);
        int adapterPosition = holder.getBindingAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(adapterPosition);
        }
        return isFavorite;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    public T getItem(int adapterPosition) {
        // Example: with a header, position 3 gives index 2, and position 0 gives index -1, which
        // returns null, as does any index at or past the list size.
        int index = adapterPosition - getHeaderCount();
        return index >= 0 && index < listModels.size() ? listModels.get(index) : null;
    }

    /**
     * The header and the placeholder rows take the whole width of a grid.
     */
    public boolean isFullSpan(int adapterPosition) {
        return getItemViewType(adapterPosition) != TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return listModels.size() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        T model = getItem(position);
        // Only RadioModel entries can be placeholders; in lists of any other type, every
        // non-header row is an item.
        if (model instanceof RadioModel && ((RadioModel) model).isEmptyModel()) {
            return TYPE_PLACEHOLDER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            // The single header view may still sit in an earlier parent, and adding a view that
            // already has a parent throws, so it is detached first.
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            // RecyclerView children need RecyclerView.LayoutParams; these also stretch the header
            // to full width.
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SimpleHolder(headerView);
        }
        if (viewType == TYPE_PLACEHOLDER) {
            return new SimpleHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        return onCreateItemViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and placeholder rows have nothing to bind and get no click listener.
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        final T model = getItem(position);
        // The model is captured at bind time, while the listener field is read at click time, so a
        // listener set later still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(model);
            }
        });
        onBindItem(holder, model, position);
    }

    static class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}
