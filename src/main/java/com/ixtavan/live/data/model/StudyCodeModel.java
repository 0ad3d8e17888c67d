/*
 * Holds the teacher code read from a study-room response.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class StudyCodeModel {
    @SerializedName("teacher_code")
    public String teacherCode;
}
