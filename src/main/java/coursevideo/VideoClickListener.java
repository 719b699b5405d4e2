/*
 * Handles a tap on a media card by taking the tapped item's URL and either opening it in an
 * external app or starting VideoControlActivity with it. It needs the adapter and holder it was
 * built with to find the current item. It also needs the listener to be a FileClickHandler, whose
 * mode chooses the action and whose fragment supplies the context and launches the activity.
 */
package coursevideo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bluerayws.subroot.R;
import com.bluerayws.subroot.VideoControlActivity;

import coursecontent.CourseContentFragment;
import coursecontent.FileClickHandler;

import java.util.Objects;

public final class VideoClickListener implements View.OnClickListener {
    public final MediaVideoAdapter mediaAdapter;
    public final MediaVideoAdapter.VideoViewHolder holder;
    public final MediaVideoAdapter.FileClickListener listener;

    @Override
    public final void onClick(View view) {
        // NO_POSITION (-1) means the holder is being removed or rebound, so the tap is dropped.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Reads the item from the adapter's list at tap time, so the URL matches the row shown
        // now.
        String url = mediaAdapter.videos.get(position).getUrl();
        FileClickHandler handler = (FileClickHandler) listener;
        // Mode 2 opens the file in an external app; any other mode plays it in the built-in player.
        switch (handler.mode) {
            case 2: {
                CourseContentFragment fragment = handler.fragment;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                Context context = fragment.context;
                PackageManager packageManager = context != null ? context.getPackageManager() : null;
                // A null fragment context gives a null manager, and requireNonNull then throws
                // before resolveActivity is reached.
                Objects.requireNonNull(packageManager);
                // resolveActivity returns null when no installed app can handle the URL, so the
                // error toast is shown instead of calling startActivity.
                if (intent.resolveActivity(packageManager) != null) {
                    fragment.startActivity(intent);
                    return;
                }
                Toast.makeText(fragment.context, fragment.getString(R.string.error), Toast.LENGTH_LONG).show();
                return;
            }
            default: {
                CourseContentFragment fragment = handler.fragment;
                Intent intent = new Intent(fragment.context, VideoControlActivity.class);
                // The URL is passed to the player under the "video_url" key.
                intent.putExtra("video_url", url);
                fragment.startActivity(intent);
                return;
            }
        }
    }

    public VideoClickListener(MediaVideoAdapter mediaAdapter, MediaVideoAdapter.VideoViewHolder holder, MediaVideoAdapter.FileClickListener listener) {
        this.mediaAdapter = mediaAdapter;
        this.holder = holder;
        this.listener = listener;
    }
}
