/*
 * Holds the views of one unit row: a LinearLayout root, the unit title and a nested RecyclerView
 * for that unit's videos. Each field is final and set once by the constructor, which stores its
 * arguments without checks.
 */
package coursebinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Views of the layout item_course. */
public final class ItemCourseBinding {
    public final LinearLayout root;
    public final RecyclerView courseVideoRecycler;
    public final TextView unitTitle;

    public ItemCourseBinding(LinearLayout root, RecyclerView courseVideoRecycler, TextView unitTitle) {
        this.root = root;
        this.courseVideoRecycler = courseVideoRecycler;
        this.unitTitle = unitTitle;
    }
}
