package coursebinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Views of the layout item_course. */
public final class ItemCourseBinding {
    public final int variant;
    public final View root;
    public final View courseVideoRecycler;
    public final View unitTitle;

    public ItemCourseBinding(LinearLayout root, RecyclerView courseVideoRecycler, TextView unitTitle) {
        this.variant = 0;
        this.root = root;
        this.courseVideoRecycler = courseVideoRecycler;
        this.unitTitle = unitTitle;
    }
}
