/*
 * Stand-in for GifImageView of android-gif-drawable (pl.droidsonroids.gif), whose native GIF
 * decoder can't load on a desktop JVM. The project only declares it and sets drawable resources
 * and visibility on it, so a plain ImageView (still images, first frame of a GIF) does that.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
