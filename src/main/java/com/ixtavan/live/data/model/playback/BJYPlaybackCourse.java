/*
 * Holds one recorded playback lesson as read from JSON by Gson, with each field taking the key
 * named in its SerializedName annotation or else the field's own name. Besides plain accessors,
 * two getters build display text: getUploadDate reduces the upload date-time string to a
 * slash-separated date, and getDuration turns the length in seconds into a clock string. The three
 * boolean flags are set only through their setters or a JSON key matching the field name.
 */
package com.ixtavan.live.data.model.playback;

import com.google.gson.annotations.SerializedName;

public final class BJYPlaybackCourse {
    private int id;

    @SerializedName("course_id")
    private int courseId;
    @SerializedName("lesson_id")
    private int lessonId;

    /**
     * Gson fills this from either "title" or "name"; if both keys appear, the one processed last
     * wins.
     */
    @SerializedName(value = "title",alternate = "name")
    private String title;

    /**
     * Gson builds the object through the implicit no-arg constructor, so this empty default
     * survives when the key is missing, but an explicit JSON null still overwrites it with null.
     */
    @SerializedName("category_name")
    private String categoryName = "";

    @SerializedName("publish_status")
    private int publishStatus;
    private int status;

    @SerializedName("publish_time")
    private String publishTime;

    @SerializedName("upload_date")
    private String uploadDate;
    /**
     * Boxed with a default of 0, so a missing key leaves 0 while a JSON null leaves null, and
     * callers unboxing the getter's result must allow for that.
     */
    @SerializedName("play_times")
    private Integer playTimes = 0;
    @SerializedName("playback_sign")
    private Integer playbackSign = 0;

    /**
     * Read by getDuration as a count of seconds.
     */
    private int length;
    @SerializedName("total_size")
    private double totalSize;

    @SerializedName("video_unique")
    private int videoUnique;
    private int vid;

    @SerializedName("play_url")
    private String playUrl;
    @SerializedName("player_token")
    private String playerToken;
    @SerializedName("preface_url")
    private String prefaceUrl;

    @SerializedName("verify_code")
    private String verifyCode;

    @SerializedName("room_id")
    private long roomId;
    @SerializedName("session_id")
    private long sessionId;

    //上一次的播放进度 为true
    private boolean isLastPosition;

    private boolean isChecked;

    //是否显示选项
    private boolean showOpts;

    /**
     * For a value shaped "YYYY-MM-DD hh:mm" the result is "YYYY/MM/DD"; a value with no space but
     * with dashes has each dash turned into a slash.
     */
    public final String getUploadDate() {
        if (uploadDate != null && uploadDate.contains(" ")) {
            // only the date part before the space, without changing the stored value
            String date = uploadDate.split(" ", -1)[0];
            if (date != null && date.contains("-")) {
                date = date.replace("-", "/");
            }
            return date;
        } else if (uploadDate != null && uploadDate.contains("-")) {
            // Unlike the branch above, this one rewrites the stored field, so later calls find no
            // dash and return it as is.
            uploadDate = uploadDate.replace("-", "/");
        }
        // A null upload date comes back as an empty string rather than null.
        return uploadDate != null ? uploadDate : "";
    }

    /**
     * For length 3725 the parts are 01, 02 and 05, giving "01:02:05"; for length 125 the hour part
     * is 00, so only "02:05" is returned.
     */
    public final String getDuration() {
        // Hours are not wrapped, so a length of 360000 seconds or more gives an hour part of three
        // or more digits.
        String hours = String.format("%02d", this.length / 3600);
        // The modulo keeps minutes in 0 to 59, since whole hours are already counted in the hour
        // part.
        String minutes = String.format("%02d", (this.length / 60) % 60);
        String seconds = String.format("%02d", this.length % 60);
        // The hour field is left out only when it formats to exactly "00".
        return !hours.equals("00") ? hours + ":" + minutes + ":" + seconds : minutes + ":" + seconds;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getCourseId() {
        return this.courseId;
    }

    public final void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public final int getLessonId() {
        return this.lessonId;
    }

    public final void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public final int getPublishStatus() {
        return this.publishStatus;
    }

    public final void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getPublishTime() {
        return this.publishTime;
    }

    public final void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public final void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    /**
     * Can return null when the JSON held an explicit null for "play_times".
     */
    public final Integer getPlayTimes() {
        return this.playTimes;
    }

    public final void setPlayTimes(Integer playTimes) {
        this.playTimes = playTimes;
    }

    /**
     * Like playTimes, defaults to 0 but may be null after reading a JSON null.
     */
    public final Integer getPlaybackSign() {
        return this.playbackSign;
    }

    public final void setPlaybackSign(Integer playbackSign) {
        this.playbackSign = playbackSign;
    }

    public final int getLength() {
        return this.length;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public final double getTotalSize() {
        return this.totalSize;
    }

    public final void setTotalSize(double totalSize) {
        this.totalSize = totalSize;
    }

    public final int getVideoUnique() {
        return this.videoUnique;
    }

    public final void setVideoUnique(int videoUnique) {
        this.videoUnique = videoUnique;
    }

    public final int getVid() {
        return this.vid;
    }

    public final void setVid(int vid) {
        this.vid = vid;
    }

    public final String getPlayUrl() {
        return this.playUrl;
    }

    public final void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public final String getPlayerToken() {
        return this.playerToken;
    }

    public final void setPlayerToken(String playerToken) {
        this.playerToken = playerToken;
    }

    public final String getPrefaceUrl() {
        return this.prefaceUrl;
    }

    public final void setPrefaceUrl(String prefaceUrl) {
        this.prefaceUrl = prefaceUrl;
    }

    public final String getVerifyCode() {
        return this.verifyCode;
    }

    public final void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public final long getRoomId() {
        return this.roomId;
    }

    public final void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public final long getSessionId() {
        return this.sessionId;
    }

    public final void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Gson matches this flag against a JSON key "isLastPosition", the field name, not the accessor
     * name.
     */
    public final boolean isLastPosition() {
        return this.isLastPosition;
    }

    public final void setLastPosition(boolean isLastPosition) {
        this.isLastPosition = isLastPosition;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Unlike the other two flags, this accessor uses a get prefix rather than is.
     */
    public final boolean getShowOpts() {
        return this.showOpts;
    }

    public final void setShowOpts(boolean showOpts) {
        this.showOpts = showOpts;
    }
}
