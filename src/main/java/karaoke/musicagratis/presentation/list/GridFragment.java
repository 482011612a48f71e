/*
 * Shows a category's videos as a grid. The fragment's whole view is a RecyclerView inflated from
 * fragment_grid, and setVideos puts in a new GridAdapter for each list it receives.
 */
package karaoke.musicagratis.presentation.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import karaoke.musicagratis.R;
import karaoke.musicagratis.datamodel.Video;

/**
 * The grid page: the videos' cards, built on the hosting GridActivity.
 */
public class GridFragment extends Fragment {
    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_grid, container, false);
        return mRecyclerView;
    }

    /**
     * Must not run before onCreateView, because mRecyclerView is null until then. Each call
     * replaces the adapter rather than changing the old one.
     */
    public void setVideos(List<Video> videoList) {
        mRecyclerView.setAdapter(new GridAdapter(getActivity(), videoList));
    }
}
