/*
 * Supplies the ViewPager2 pages for a course screen. Each page is a CourseContentFragment built
 * from its position, and the page count follows how many entries sit in fragmentTitles.
 */
package coursevideo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import coursecontent.CourseContentFragment;

import java.util.ArrayList;

public final class CoursePagerAdapter extends FragmentStateAdapter {
    public final ArrayList<String> fragmentTitles;
    public final String title;

    public CoursePagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, String title) {
        super(fragmentManager, lifecycle);
        this.title = title;
        this.fragmentTitles = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // The list starts empty, so the pager shows no pages until a caller adds titles, and each
        // added title adds one page.
        return fragmentTitles.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Page 0 lists the videos, page 1 the files. The title is never used here.
        return CourseContentFragment.newInstance(position);
    }
}
