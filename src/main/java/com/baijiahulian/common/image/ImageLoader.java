package com.baijiahulian.common.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;

/** Loads a picture from its address into an image view (through Glide), with options or none. */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void displayImage(String url, ImageView imageView, RequestOptions options) {
        RequestBuilder<Drawable> request = Glide.with(imageView).load(url);
        if (options != null) {
            request = request.apply(options);
        }
        request.into(imageView);
    }
}
