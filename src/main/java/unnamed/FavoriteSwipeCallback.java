/*
 * ItemTouchHelper callback for FavoriteRadioAdapter: drags begin only through the adapter's drag
 * listener, moves go to moveItem, and swipes go to onItemSwiped. Only normal rows move, and
 * swiping can be turned on or off at runtime through setSwipeEnabled.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to reorder the favourites (started by the adapter's drag listener) and, when enabled,
 * swipe a row away to unfavourite it.
 */
public class FavoriteSwipeCallback extends ItemTouchHelper.Callback {

    private final FavoriteRadioAdapter adapter;
    private boolean isSwipeEnabled = true;

    public FavoriteSwipeCallback(FavoriteRadioAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSwipeEnabled(boolean isSwipeEnabled) {
        this.isSwipeEnabled = isSwipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Kept off so that only the adapter's long-click listener starts drags, which it does only
        // in drag mode.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isSwipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Header and placeholder rows get no flags, so they can be neither dragged nor swiped.
        if (viewHolder.getItemViewType() != BaseListAdapter.TYPE_ITEM) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
        // With swipe off, rows still drag in every direction but cannot be swiped away.
        int swipeFlags = isSwipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Refusing a non-item target keeps a dragged row from trading places with the header or a
        // placeholder.
        if (target.getItemViewType() != BaseListAdapter.TYPE_ITEM) {
            return false;
        }
        adapter.moveItem(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemSwiped(viewHolder.getBindingAdapterPosition());
    }
}
