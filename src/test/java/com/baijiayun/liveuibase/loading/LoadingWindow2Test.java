package com.baijiayun.liveuibase.loading;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The room's loading window while the room launches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingWindow2Test {

    @Test
    public void aLaunchStepAfterTheLoadingViewLeftTheScreenIsIgnored() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoadingWindow2 window = new LoadingWindow2(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(window.getView());
        window.onLaunchSteps(1, 3);
        // the room screen takes the loading view off (the launch ended or the user left), then a step still arrives
        content.removeView(window.getView());
        window.onLaunchSteps(2, 3);
        assertNull(window.getView().getParent());
    }
}
