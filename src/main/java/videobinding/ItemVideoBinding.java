/*
 * Holds the views of one media row: a CardView root, a second CardView, a FrameLayout, two
 * ImageViews and a title TextView. The constructor takes all six in field order and stores them
 * unchanged, so a wrong argument order puts a view in the wrong field without any error.
 */
package videobinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/** Views of the layout item_video. */
public final class ItemVideoBinding {
    public final CardView root;
    public final CardView cardView;
    public final FrameLayout frameVideo;
    public final ImageView playVideo;
    public final ImageView thumbnailImage;
    public final TextView titleCourse;

    public ItemVideoBinding(CardView root, CardView cardView, FrameLayout frameVideo, ImageView playVideo,
                            ImageView thumbnailImage, TextView titleCourse) {
        this.root = root;
        this.cardView = cardView;
        this.frameVideo = frameVideo;
        this.playVideo = playVideo;
        this.thumbnailImage = thumbnailImage;
        this.titleCourse = titleCourse;
    }
}
