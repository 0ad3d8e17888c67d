package com.ixtavan.live.data.model.playback;

import java.io.Serializable;

/**
 * A row of the playback lists: a course, or a long-term room, with the list's sort state.
 */
public interface IBJYPlaybackLessonModel extends Serializable {
    String getCategoryName();

    void setCategoryName(String categoryName);

    String getTitle();

    String getUploadDate();

    boolean isCourse();

    boolean isPositiveOrder();

    void setPositiveOrder(boolean isPositiveOrder);

    boolean isSelected();

    void setSelected(boolean isSelected);

    boolean isTimeSort();

    void setTimeSort(boolean isTimeSort);

    int getPlaybackCount();

    long getClassId();
}
