/*
 * Feeds a ViewPager one page per NowPlayingScreen constant. Each page is a TextView showing the
 * constant's name. The page view itself is the key the pager keeps, so adding and removing pages
 * is just adding and removing that view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.ypylibs.utils.NowPlayingScreen;

/**
 * One page per Now Playing screen style, in NowPlayingScreen order.
 */
public class NowPlayingPagerAdapter extends PagerAdapter {
    private final FragmentActivity activity;

    public NowPlayingPagerAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return NowPlayingScreen.values().length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view as its key, so identity comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The layout's root must be a TextView or this cast fails. It is inflated unattached and
        // then added by hand, as a PagerAdapter must do.
        TextView page = (TextView) activity.getLayoutInflater().inflate(R.layout.row_now_playing_screen, container, false);
        page.setText(NowPlayingScreen.values()[position].name());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
