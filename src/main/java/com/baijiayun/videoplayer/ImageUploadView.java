package com.baijiayun.videoplayer;

import java.util.List;

/**
 * A form of text and pictures to upload (a question or its answer); once uploaded it only shows
 * them.
 */
public interface ImageUploadView {

    void setImages(List<String> imageList);

    List<String> getImages();

    String getContent();

    void setContent(String text);

    void setUploaded(boolean uploaded);

    void setImgCountLimit(int limit);

    void refresh();
}
