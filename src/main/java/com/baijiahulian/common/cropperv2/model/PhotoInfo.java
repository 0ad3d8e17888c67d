package com.baijiahulian.common.cropperv2.model;

import java.io.Serializable;

/** One picked (or taken) picture: the file it is in. */
public class PhotoInfo implements Serializable {

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
