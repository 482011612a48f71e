/*
 * Feeds a ViewPager a single page, a GridFragment, titled with the category named in the config,
 * or with the category string resource when the config names none. instantiateItem records
 * whichever fragment the pager actually uses, and updateVideos hands video lists to that fragment.
 * updateVideos therefore needs instantiateItem to have run first.
 */
package karaoke.musicagratis.presentation.list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import karaoke.musicagratis.R;
import karaoke.musicagratis.datamodel.Config;
import karaoke.musicagratis.datamodel.Video;

/**
 * One page, the video grid, titled with the category it shows.
 */
public class GridPagerAdapter extends FragmentPagerAdapter {
    private GridFragment mGridFragment;
    private final String mCategory;

    public GridPagerAdapter(FragmentManager fragmentManager, Context context, Config config) {
        super(fragmentManager);
        String category = config.getShowCategory();
        // A config whose getShowCategory() is null falls back to R.string.category.
        mCategory = category != null ? category : context.getString(R.string.category);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // page yet.
        return new GridFragment();
    }

    /**
     * Keeps the page in use, which is a restored one after the activity was recreated.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        mGridFragment = (GridFragment) super.instantiateItem(container, position);
        return mGridFragment;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategory;
    }

    public void updateVideos(List<Video> videoList) {
        mGridFragment.setVideos(videoList);
    }
}
