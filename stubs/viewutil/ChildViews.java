// Stand-in for androidx viewbinding's child lookup, which is not served here.
package viewutil;

import android.view.View;
import android.view.ViewGroup;

public final class ChildViews {
    /** The view with this id inside one of the root's children, or null when there is none. */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
