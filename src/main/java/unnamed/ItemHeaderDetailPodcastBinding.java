package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaririx.deephousemusic.R;

/**
 * Binding for the item_header_detail_podcast layout: the podcast screen's header (artwork over
 * its blurred copy, name, artist, episode count, description, play all and website).
 */
public class ItemHeaderDetailPodcastBinding extends ViewDataBinding {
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

    public ItemHeaderDetailPodcastBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.imgPodcast = root.findViewById(R.id.img_podcast);
        this.imgBackground = root.findViewById(R.id.img_background);
        this.tvName = root.findViewById(R.id.tv_name);
        this.tvArtist = root.findViewById(R.id.tv_artist);
        this.tvDescription = root.findViewById(R.id.tv_description);
        this.tvEpisodes = root.findViewById(R.id.tv_episodes);
        this.btnPlayAll = root.findViewById(R.id.btn_play_all);
        this.layoutHeader = root.findViewById(R.id.layout_header);
        this.layoutWebsite = root.findViewById(R.id.layout_website);
        this.btnWebsite = root.findViewById(R.id.btn_website);
    }
}
