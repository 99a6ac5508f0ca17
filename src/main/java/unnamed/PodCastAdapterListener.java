package unnamed;

import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.fragment.FragmentDetailPodCast;
import com.quaririx.deephousemusic.fragment.XRadioListFragment;
import com.quaririx.deephousemusic.model.RadioModel;

/**
 * The episode rows' heart on the podcast screen: the episode becomes a favourite (or stops being
 * one) through MainActivity, like a station.
 */
public class PodCastAdapterListener implements PodCastAdapter.OnPodCastListener {

    private final FragmentDetailPodCast fragment;

    public PodCastAdapterListener(FragmentDetailPodCast fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFavoriteClick(RadioModel episode, boolean isFavorite) {
        // getActivity is null once the fragment is detached, and the host may be another activity;
        // in either case nothing is saved here.
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).setFavorite(episode, XRadioListFragment.TYPE_FAVORITE, isFavorite);
        }
    }
}
