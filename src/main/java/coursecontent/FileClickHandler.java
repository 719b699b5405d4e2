package coursecontent;

import coursevideo.MediaVideoAdapter;

/** Opens a clicked item from a course page: mode 1 plays a video, mode 2 opens a file. */
public final class FileClickHandler implements MediaVideoAdapter.FileClickListener {
    public final CourseContentFragment fragment;
    public final int mode;

    public FileClickHandler(CourseContentFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }
}
