/*
 * Lists media items as cards that show a title and an icon, and sends a tap on a card's frame to
 * VideoClickListener. Rows inflate item_video, and four child views are checked into an
 * ItemVideoBinding. Each holder installs its click listener once, when it is created, while
 * binding only sets the text and, for the file source, the icon. The click listener reads back
 * this adapter's videos list, so clicks index into the same list the rows were bound from.
 */
package coursevideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bluerayws.subroot.R;
import com.bluerayws.subroot.model.MediaData;

import videobinding.ItemVideoBinding;
import viewutil.ChildViews;

import java.util.List;
import java.util.Objects;

public final class MediaVideoAdapter extends RecyclerView.Adapter {

    public final List<MediaData> videos;
    /**
     * Compared with "mobile-app-view-file" when binding. Any other value leaves the layout's own
     * icon in place.
     */
    public final String source;
    public final FileClickListener listener;

    public MediaVideoAdapter(List<MediaData> videos, String source, FileClickListener listener) {
        this.videos = videos;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        MediaData data = videos.get(position);
        // Only the file source swaps the icon, and nothing resets it. This holds steady because
        // every row of one adapter has the same source.
        if (Objects.equals(source, "mobile-app-view-file")) {
            holder.playButton.setImageResource(R.drawable.ic_file);
        }
        holder.titleText.setText(data.getTitle());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_video, viewGroup, false);
        CardView cardView = (CardView) view;
        // missingId follows each lookup, so the exception reports the first missing ID.
        int missingId = R.id.frame_video;
        FrameLayout frameVideo = (FrameLayout) ChildViews.findChildViewById(view, R.id.frame_video);
        if (frameVideo != null) {
            missingId = R.id.play_video;
            ImageView playVideo = (ImageView) ChildViews.findChildViewById(view, R.id.play_video);
            if (playVideo != null) {
                missingId = R.id.thumbnail_image;
                ImageView thumbnailImage = (ImageView) ChildViews.findChildViewById(view, R.id.thumbnail_image);
                if (thumbnailImage != null) {
                    missingId = R.id.title_course;
                    TextView titleCourse = (TextView) ChildViews.findChildViewById(view, R.id.title_course);
                    if (titleCourse != null) {
                        ItemVideoBinding binding = new ItemVideoBinding(cardView, cardView, frameVideo, playVideo, thumbnailImage, titleCourse);
                        return new VideoViewHolder(binding, listener);
                    }
                }
            }
        }
        // Reached when any of the four lookups returns null. The message names the first ID that
        // was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final ImageView playButton;

       public VideoViewHolder(ItemVideoBinding binding, FileClickListener onFileListener) {
            super(binding.root);
            this.titleText = binding.titleCourse;
            this.playButton = binding.playVideo;
            // Attached once per holder rather than on each bind. The listener looks up the
            // position at tap time, so it stays correct after the holder is rebound to another
            // item.
            binding.frameVideo.setOnClickListener(new VideoClickListener(MediaVideoAdapter.this, this, onFileListener));
        }
    }

    /**
     * Declares no methods. VideoClickListener casts the instance to FileClickHandler, so any
     * object passed here must be one.
     */
    public interface FileClickListener {
    }
}
