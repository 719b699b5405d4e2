/*
 * Shows course units as a list in which each row holds the unit name and a nested list of that
 * unit's videos. Rows are inflated from item_course, and their two child views are checked and
 * wrapped in an ItemCourseBinding. On each bind a new MediaVideoAdapter is built from the unit's
 * videos and the shared click listener, so taps in any nested row reach the same handler.
 */
package coursevideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluerayws.subroot.R;
import com.bluerayws.subroot.model.FileData;
import com.bluerayws.subroot.model.MediaData;

import coursebinding.ItemCourseBinding;
import viewutil.ChildViews;

import java.util.List;

public final class CourseUnitAdapter extends RecyclerView.Adapter {
    public final List<FileData> units;
    /**
     * Passed unchanged to every nested MediaVideoAdapter, which hands it to each video row's click
     * handler.
     */
    public final MediaVideoAdapter.FileClickListener fileListener;

    public CourseUnitAdapter(List<FileData> units, MediaVideoAdapter.FileClickListener fileListener) {
        this.units = units;
        this.fileListener = fileListener;
    }

    @Override
    public int getItemCount() {
        return units.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UnitViewHolder holder = (UnitViewHolder) viewHolder;
        FileData data = units.get(position);
        holder.unitTitle.setText(data.getUnitName());
        List<MediaData> videos = data.getVideos();
        // A new adapter is made on every bind, so a recycled row drops the previous unit's videos.
        // This source value is not the file marker, so nested rows keep their layout's play icon.
        MediaVideoAdapter videoAdapter = new MediaVideoAdapter(videos, "mobile-app-view-video", fileListener);
        holder.videoRecycler.setAdapter(videoAdapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_course, viewGroup, false);

        // missingId always holds the ID being looked up, so the exception below names the first view
        // that is missing.
        int missingId = R.id.courseVideoRecycler;
        RecyclerView courseVideoRecycler = (RecyclerView) ChildViews.findChildViewById(view, R.id.courseVideoRecycler);
        if (courseVideoRecycler != null) {
            missingId = R.id.unit_title;
            TextView unitTitleTextView = (TextView) ChildViews.findChildViewById(view, R.id.unit_title);
            if (unitTitleTextView != null) {
                ItemCourseBinding binding = new ItemCourseBinding((LinearLayout) view, courseVideoRecycler, unitTitleTextView);
                return new UnitViewHolder(binding);
            }
        }
        // Reached when either lookup returns null. getResourceName turns missingId into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Keeps the title view and nested recycler taken from the binding, so each bind skips the view
     * lookups.
     */
    public final class UnitViewHolder extends RecyclerView.ViewHolder {
        public final TextView unitTitle;
        public final RecyclerView videoRecycler;

       public UnitViewHolder(ItemCourseBinding binding) {
            super(binding.root);
            this.unitTitle = binding.unitTitle;
            this.videoRecycler = binding.courseVideoRecycler;
        }
    }
}
