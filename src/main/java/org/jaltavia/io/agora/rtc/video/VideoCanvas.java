package org.jaltavia.io.agora.rtc.video;

import android.view.View;

/**
 * A view and the user whose video shows in it.
 */
public class VideoCanvas {
    public View view;
    public int uid;
    /** The name the view's renderer goes by. */
    public String attachedName;

    public VideoCanvas(View view, int uid) {
        this.view = view;
        this.uid = uid;
        this.attachedName = uid + "_Big";
    }
}
