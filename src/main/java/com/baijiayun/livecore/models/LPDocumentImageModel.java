package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * An uploaded image made into a document page.
 */
public class LPDocumentImageModel extends LPDataModel {

    public String name;
    public int width;
    public int height;
    public String url;
}
