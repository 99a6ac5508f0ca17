/*
 * Data binding for the Library tab header: three LinearLayout rows, three cards and seven text
 * views, all taken from the one array mapBindings fills over the header's LinearLayout root. No
 * variables are bound, so callers set texts and listeners on the public fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaririx.deephousemusic.R;

/**
 * Binding for the item_header_library layout, the Library tab's header: downloads, my radios, add
 * radio and the records title.
 */
public class LibraryHeaderBinding extends NoVariablesBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Shared by all instances and filled once. Slot numbers are the array indices read in the
     * constructor, so ids and indices must change together.
     */
    private static final SparseIntArray viewIndexById;
    public final View layoutDownloads;
    public final View layoutMyRadios;
    public final View layoutAddRadio;
    public final TextView tvArrow;
    public final TextView tvDownloads;
    public final TextView tvMyRadios;
    public final TextView tvMyRadiosInfo;
    public final TextView tvRecords;
    public final TextView tvRecordsInfo;
    public final TextView tvRecordsCount;
    public final CardView cardDownloads;
    public final CardView cardAddRadio;
    public final CardView cardRecords;

    static {
        viewIndexById = new SparseIntArray();
        // slot 0 is the root, tagged layout/item_header_library_0
        viewIndexById.put(R.id.layout_downloads, 1);
        viewIndexById.put(R.id.layout_my_radios, 2);
        viewIndexById.put(R.id.layout_add_radio, 3);
        viewIndexById.put(R.id.tv_arrow, 4);
        viewIndexById.put(R.id.tv_downloads, 5);
        viewIndexById.put(R.id.tv_my_radios, 6);
        viewIndexById.put(R.id.tv_my_radios_info, 7);
        viewIndexById.put(R.id.tv_records, 8);
        viewIndexById.put(R.id.tv_records_info, 9);
        viewIndexById.put(R.id.tv_records_count, 10);
        viewIndexById.put(R.id.card_downloads, 11);
        viewIndexById.put(R.id.card_add_radio, 12);
        viewIndexById.put(R.id.card_records, 13);
    }

    public LibraryHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is one more than the highest slot, 13; the size must cover every slot the map names.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIndexById));
    }

    private LibraryHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The three layout fields are typed View but cast to LinearLayout, so a layout using
        // another container class fails here. Slots missing from the layout stay null.
        this.layoutDownloads = (LinearLayout) bindings[1];
        this.layoutMyRadios = (LinearLayout) bindings[2];
        this.layoutAddRadio = (LinearLayout) bindings[3];
        this.tvArrow = (TextView) bindings[4];
        this.tvDownloads = (TextView) bindings[5];
        this.tvMyRadios = (TextView) bindings[6];
        this.tvMyRadiosInfo = (TextView) bindings[7];
        this.tvRecords = (TextView) bindings[8];
        this.tvRecordsInfo = (TextView) bindings[9];
        this.tvRecordsCount = (TextView) bindings[10];
        this.cardDownloads = (CardView) bindings[11];
        this.cardAddRadio = (CardView) bindings[12];
        this.cardRecords = (CardView) bindings[13];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
