/*
 * Builds the two-tab course screen from the intent's course id. The id goes to the pager adapter,
 * together with the fragment manager and lifecycle, and to the activity-scoped CourseViewModel,
 * whose load starts the fetches. The page fragments ask for the ViewModel with the activity as
 * owner, so they observe the results of this same load.
 */
package com.bluerayws.subroot;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.verification.TaskDispatcher;

import com.bluerayws.subroot.viewmodel.CourseViewModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import coursevideo.CoursePagerAdapter;

/** A course's videos and files in two tabs; the course id comes in the extra "course_id". */
public class CourseActivity extends AppCompatActivity {
    public CoursePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        String courseId = getIntent().getStringExtra("course_id");
        pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), getLifecycle(), courseId);
        // The titles are added before attach because attach builds the tabs at once; the tests
        // expect Videos at index 0 and Files at index 1.
        pagerAdapter.fragmentTitles.add(getString(R.string.videos));
        pagerAdapter.fragmentTitles.add(getString(R.string.files));
        ViewPager2 pager = findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        // TaskDispatcher wrapping this activity is the mediator's per-tab configuration callback.
        new TabLayoutMediator(tabs, pager, new TaskDispatcher(this)).attach();
        // Runs on every onCreate, including re-creation after a configuration change, so both
        // fetches start again for the same id.
        new ViewModelProvider(this).get(CourseViewModel.class).load(courseId);
    }
}
