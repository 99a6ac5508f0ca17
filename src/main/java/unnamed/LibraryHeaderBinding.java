package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaririx.deephousemusic.R;

/**
 * Binding for the item_header_library layout, the Library tab's header: downloads, my radios, add
 * radio and the records title.
 */
public class LibraryHeaderBinding extends ViewDataBinding {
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

    public LibraryHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.layoutDownloads = root.findViewById(R.id.layout_downloads);
        this.layoutMyRadios = root.findViewById(R.id.layout_my_radios);
        this.layoutAddRadio = root.findViewById(R.id.layout_add_radio);
        this.tvArrow = root.findViewById(R.id.tv_arrow);
        this.tvDownloads = root.findViewById(R.id.tv_downloads);
        this.tvMyRadios = root.findViewById(R.id.tv_my_radios);
        this.tvMyRadiosInfo = root.findViewById(R.id.tv_my_radios_info);
        this.tvRecords = root.findViewById(R.id.tv_records);
        this.tvRecordsInfo = root.findViewById(R.id.tv_records_info);
        this.tvRecordsCount = root.findViewById(R.id.tv_records_count);
        this.cardDownloads = root.findViewById(R.id.card_downloads);
        this.cardAddRadio = root.findViewById(R.id.card_add_radio);
        this.cardRecords = root.findViewById(R.id.card_records);
    }
}
