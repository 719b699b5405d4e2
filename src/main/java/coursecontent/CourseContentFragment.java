/*
 * Shows one tab of the course screen as a RecyclerView filled from the CourseViewModel shared with
 * the host activity. newInstance stores the page index in the arguments. onViewCreated reads the
 * index back and hands either the courses or the documents LiveData to show, together with a
 * function that builds the adapter. show observes that LiveData for the view's lifetime and swaps
 * in a new adapter on each success.
 */
package coursecontent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bluerayws.subroot.R;
import com.bluerayws.subroot.model.CourseDocumentModel;
import com.bluerayws.subroot.model.CourseResourceModel;
import com.bluerayws.subroot.model.NetworkResults;
import com.bluerayws.subroot.viewmodel.CourseViewModel;

import coursevideo.CourseUnitAdapter;
import coursevideo.MediaVideoAdapter;

import java.util.function.Function;

/** One page of the course screen: page 0 lists the units with their videos, page 1 the files. */
public class CourseContentFragment extends Fragment {
    /**
     * Set in onAttach and used as the toast context in show.
     */
    public Context context;

    /**
     * The index is kept in the arguments bundle rather than a field, so it is restored when the
     * system recreates the fragment.
     */
    public static CourseContentFragment newInstance(int page) {
        CourseContentFragment fragment = new CourseContentFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.content_list);
        // Passing requireActivity() as owner returns the instance CourseActivity already created
        // and loaded.
        CourseViewModel viewModel = new ViewModelProvider(requireActivity()).get(CourseViewModel.class);
        // Any index other than 0 takes the files branch.
        if (requireArguments().getInt("page") == 0) {
            // Unit videos get click mode 1.
            show(viewModel.getCourses(), list, (CourseResourceModel data) ->
                    new CourseUnitAdapter(data.getUnits(), new FileClickHandler(this, 1)));
        } else {
            // Files get click mode 2 and a fixed string passed to the adapter as it stands.
            show(viewModel.getDocuments(), list, (CourseDocumentModel data) ->
                    new MediaVideoAdapter(data.getFiles(), "mobile-app-view-file", new FileClickHandler(this, 2)));
        }
    }

    /**
     * Generic over the payload type, so one observer serves both lists; the function turns Success
     * data into the list's adapter.
     */
    private <T> void show(LiveData<NetworkResults<T>> results, RecyclerView list,
                          Function<T, RecyclerView.Adapter> adapter) {
        // Tied to the view's lifecycle, so the observer goes away with the view; a recreated view
        // registers again and receives the last stored result.
        results.observe(getViewLifecycleOwner(), result -> {
            // Error is the only other subtype, so every failure gets the generic string, never the
            // exception's text.
            if (result instanceof NetworkResults.Success) {
                list.setAdapter(adapter.apply(((NetworkResults.Success<T>) result).getData()));
            } else {
                Toast.makeText(context, getString(R.string.error), Toast.LENGTH_LONG).show();
            }
        });
    }
}
