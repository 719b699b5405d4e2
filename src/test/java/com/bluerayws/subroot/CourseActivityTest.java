/*
 * Drives CourseActivity and VideoControlActivity under Robolectric against a MockWebServer that
 * serves course 7. The media body has one unit with two videos, the documents body has one file,
 * and any other path gets 404. setUp points api.url at the server, so the app's Retrofit calls
 * reach it. page opens the activity, selects a pager page and polls until that page's list has
 * rows, because the answers arrive off the main thread. The tests check the tab titles, the shown
 * texts, the intent started by a video click, the player's URI and the two outcomes of a file
 * click.
 */
package com.bluerayws.subroot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {
    private static final String MEDIA = "{\"units\":[{\"unitName\":\"Unit 1\",\"videos\":["
            + "{\"title\":\"Intro\",\"url\":\"http://localhost/intro.mp4\"},{\"title\":\"Sums\",\"url\":\"http://localhost/sums.mp4\"}]}]}";
    private static final String DOCUMENTS = "{\"files\":[{\"title\":\"Sheet\",\"url\":\"http://localhost/sheet.pdf\"}]}";
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Answers by path, so the order in which the two parallel requests arrive does not matter.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                return path.equals("/courses/7/media") ? new MockResponse().setBody(MEDIA)
                        : path.equals("/courses/7/documents") ? new MockResponse().setBody(DOCUMENTS)
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // ApiClient reads this property when it builds the service, so it has to be set before any
        // activity is built.
        System.setProperty("api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Each test gets a fresh server, which is stopped here.
        server.shutdown();
    }

    /** Opens the course screen on the given page and idles until its list is filled. */
    private RecyclerView page(int page) throws InterruptedException {
        // setup() runs create, start and resume, so load begins here with id 7.
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class,
                new Intent().putExtra("course_id", "7")).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.pager);
        // false skips the smooth scroll, so the page is selected at once.
        pager.setCurrentItem(page, false);
        RecyclerView list = null;
        // At most 200 rounds of 10 ms, about 2 s: idling the main looper delivers the LiveData
        // updates and lays out pages, then the page's list is looked up again. The result may be
        // null or empty on timeout.
        for (int i = 0; i < 200 && (list == null || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // ViewPager2's first child is its internal RecyclerView; the page view is found by
            // adapter position.
            View pageView = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(page);
            list = pageView == null ? null : pageView.findViewById(R.id.content_list);
        }
        return list;
    }

    /**
     * Walks the tree depth-first, parent before children, so texts follow view order; for example,
     * the unit title comes before its videos.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void videosPageListsUnitsAndPlaysAVideo() throws Exception {
        RecyclerView list = page(0);
        // The tabs belong to the activity layout and are reached through the root view.
        TabLayout tabs = list.getRootView().findViewById(R.id.tabs);
        assertEquals("Videos", tabs.getTabAt(0).getText());
        assertEquals("Files", tabs.getTabAt(1).getText());
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        // The unit name, then its two video titles in the order of the MEDIA body.
        assertEquals(List.of("Unit 1", "Intro", "Sums"), shown);

        // findViewById returns the first frame_video, the one for Intro, so the started intent
        // must carry intro.mp4.
        list.findViewById(R.id.frame_video).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoControlActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://localhost/intro.mp4", started.getStringExtra("video_url"));
    }

    @Test
    public void playerPlaysTheUrl() {
        Intent intent = new Intent().putExtra("video_url", "http://localhost/intro.mp4");
        ViewGroup content = Robolectric.buildActivity(VideoControlActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
        // The player's VideoView is read back through the content frame.
        assertEquals("http://localhost/intro.mp4", shadowOf((VideoView) content.getChildAt(0)).getVideoURIString());
    }

    @Test
    public void filesPageOpensAFileWhereAnAppCan() throws Exception {
        RecyclerView list = page(1);
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertEquals(List.of("Sheet"), shown);
        ImageView icon = list.findViewById(R.id.play_video);
        // A file row shows the ic_file icon.
        assertEquals(R.drawable.ic_file, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // With no app able to handle ACTION_VIEW for the file URL, nothing starts and the generic
        // error toast shows.
        list.findViewById(R.id.frame_video).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());

        // Registering a handler for exactly this view intent makes the same click start it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/sheet.pdf"));
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new android.content.pm.ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, viewer);
        list.findViewById(R.id.frame_video).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://localhost/sheet.pdf", started.getDataString());
    }
}
