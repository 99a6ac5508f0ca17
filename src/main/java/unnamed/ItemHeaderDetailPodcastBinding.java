/*
 * Data binding for the podcast detail header over a FrameLayout root, with ten child views
 * resolved by index from one mapBindings pass. No variables or observables are bound, so the views
 * are filled from outside the binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaririx.deephousemusic.R;

/**
 * Binding for the item_header_detail_podcast layout: the podcast screen's header (artwork over
 * its blurred copy, name, artist, episode count, description, play all and website).
 */
public class ItemHeaderDetailPodcastBinding extends NoVariablesBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Ids take slots 1 through 10, and slot 0 is kept for the root, which is why 11 slots are
     * requested below.
     */
    private static final SparseIntArray viewIndexById;
    public final ImageView imgPodcast;
    public final ImageView imgBackground;
    public final TextView tvName;
    public final TextView tvArtist;
    public final TextView tvDescription;
    public final TextView tvEpisodes;
    public final View btnPlayAll;
    public final View layoutHeader;
    public final View layoutWebsite;
    public final View btnWebsite;

    static {
        viewIndexById = new SparseIntArray();
        // slot 0 is the root, tagged layout/item_header_detail_podcast_0
        viewIndexById.put(R.id.img_podcast, 1);
        viewIndexById.put(R.id.img_background, 2);
        viewIndexById.put(R.id.tv_name, 3);
        viewIndexById.put(R.id.tv_artist, 4);
        viewIndexById.put(R.id.tv_description, 5);
        viewIndexById.put(R.id.tv_episodes, 6);
        viewIndexById.put(R.id.btn_play_all, 7);
        viewIndexById.put(R.id.layout_header, 8);
        viewIndexById.put(R.id.layout_website, 9);
        viewIndexById.put(R.id.btn_website, 10);
    }

    public ItemHeaderDetailPodcastBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root once and puts each view whose id is in viewIndexById into its
        // slot. A view absent from the layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIndexById));
    }

    private ItemHeaderDetailPodcastBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.imgPodcast = (ImageView) bindings[1];
        this.imgBackground = (ImageView) bindings[2];
        this.tvName = (TextView) bindings[3];
        this.tvArtist = (TextView) bindings[4];
        this.tvDescription = (TextView) bindings[5];
        this.tvEpisodes = (TextView) bindings[6];
        // Fields typed View are still cast to concrete classes, so a layout that changes the
        // widget class of btnPlayAll, layoutHeader, layoutWebsite or btnWebsite fails here with
        // ClassCastException.
        this.btnPlayAll = (TextView) bindings[7];
        this.layoutHeader = (LinearLayout) bindings[8];
        this.layoutWebsite = (LinearLayout) bindings[9];
        this.btnWebsite = (TextView) bindings[10];
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
