/*
 * A TextView that shows the cues it is handed, replacing its whole text on each setCues call.
 */
package com.baijiayun.videoplayer.ui.subtitle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baijiayun.videoplayer.subtitle.Cue;

import java.util.List;

/** Shows the subtitle cues of the time played, one under another; nothing when there are none. */
public class SubtitleView extends AppCompatTextView {

    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCues(@Nullable List<Cue> cues) {
        StringBuilder text = new StringBuilder();
        if (cues != null) {
            for (Cue cue : cues) {
                // The separator is chosen by what has been built so far: cues "a" and "b" give
                // "a\nb", with no break before the first.
                text.append(text.length() == 0 ? "" : "\n").append(cue.text);
            }
        }
        setText(text);
    }
}
