/*
 * Full-screen player: the VideoView is built in code, so no layout file is involved.
 */
package com.bluerayws.subroot;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/** Plays the URL of the extra "video_url". */
public class VideoControlActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is the whole content, which is why the test reads it as the content frame's
        // only child.
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_url")));
        // Playback starts right after the URI is set, with no controls attached.
        videoView.start();
    }
}
