/*
 * Holds one page of graphic-live posts: the page number and the posts on it.
 */
package com.baijiayun.livecore.models.graphiclive;

import com.baijiayun.livebase.models.LPDataModel;
import java.util.List;

/**
 * A page of graphic-live posts.
 */
public class LPGraphicLiveDataModel extends LPDataModel {

    public int page;
    public List<LPGraphicLiveContentModel> list;
}
