/*
 * Shows a list of playback courses for one long-term room. getPopFragment builds a
 * PlaybackCourseListFragment, gives it the download service's manager, and attaches a presenter
 * built from the "longTermRoomId" extra. The toolbar title comes from the "courseTitle" extra.
 */
package com.ixtavan.live.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.ixtavan.live.fragment.PlaybackCourseListFragment;
import com.ixtavan.live.logic.course.PlaybackCoursePresenter;
import com.baijiayun.download.DownloadService;

public class LongTermCourseActivity extends LiveBaseNavActivity {
    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected void onCreateCompleted(Bundle savedInstanceState) {
    }

    @Override
    protected Fragment getPopFragment() {
        PlaybackCourseListFragment fragment = new PlaybackCourseListFragment();
        // getStringExtra returns null when the launching intent lacks "longTermRoomId", and that
        // null is passed straight to the presenter.
        PlaybackCoursePresenter presenter = new PlaybackCoursePresenter(fragment, getIntent().getStringExtra("longTermRoomId"));
        // The downloader gets the manager from the application context, not from this activity.
        fragment.initPlaybackDownloader(DownloadService.getDownloadManager(getApplicationContext()));
        fragment.setPresenter(presenter);
        return fragment;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // If "courseTitle" is absent, getStringExtra yields null and the toolbar shows no title.
        getToolbar().setTitle(getIntent().getStringExtra("courseTitle"));
    }

}
