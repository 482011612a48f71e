/*
 * Feeds a RecyclerView grid from a list of Video items. Each cell shows the title and a thumbnail
 * loaded by Picasso. A tap is forwarded to the hosting GridActivity, which opens the video or
 * link. The list is read at bind time and is never copied, so the caller owns it.
 */
package karaoke.musicagratis.presentation.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import karaoke.musicagratis.R;
import karaoke.musicagratis.datamodel.Video;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.VideoHolder> {
    private List<Video> mVideoList;
    private final Context mContext;

    public GridAdapter(Context context, List<Video> videoList) {
        mContext = context;
        mVideoList = videoList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built before videos arrive shows no cells.
        if (mVideoList != null) {
            return mVideoList.size();
        }
        return 0;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        final Video item = mVideoList.get(position);
        holder.title.setText(item.getTitle());
        // String.replace changes every occurrence, for example ".../1.jpg" becomes ".../0.jpg".
        // The thumbnail must not be null.
        String url = item.getThumbnail().replace("1.jpg", "0.jpg");
        Picasso.get().load(url).into(holder.image);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GridActivity) mContext).handleItemClick(item);
            }
        });
    }

    /**
     * Caches the cell's views once, when it is inflated, so binding does no lookups.
     */
    protected static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public View layout;

        public VideoHolder(View view) {
            super(view);
            layout = view;
            image = view.findViewById(R.id.list_item_preview);
            title = view.findViewById(R.id.list_item_title);
        }
    }
}
