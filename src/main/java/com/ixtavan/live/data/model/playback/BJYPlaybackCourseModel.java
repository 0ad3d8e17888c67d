package com.ixtavan.live.data.model.playback;

import kotlin.text.StringsKt;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Metadata(d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\t\n\u0002\b\r\n\u0002\u0010\u000b\n\u0002\b\t\n\u0002\u0010\b\n\u0002\b\t\n\u0002\u0010\u0006\n\u0002\b\b\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002R\u001e\u0010\u0003\u001a\u00020\u00048\u0016@\u0016X\u0097\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u0014\u0010\t\u001a\u00020\n8VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u000b\u0010\fR \u0010\r\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u0006\"\u0004\b\u000f\u0010\bR\u001e\u0010\u0010\u001a\u00020\n8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\f\"\u0004\b\u0012\u0010\u0013R \u0010\u0014\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0015\u0010\u0006\"\u0004\b\u0016\u0010\bR\u0014\u0010\u0017\u001a\u00020\u00188VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0017\u0010\u0019R\u001a\u0010\u001a\u001a\u00020\u0018X\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u0019\"\u0004\b\u001b\u0010\u001cR\u001a\u0010\u001d\u001a\u00020\u0018X\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001d\u0010\u0019\"\u0004\b\u001e\u0010\u001cR\u001a\u0010\u001f\u001a\u00020\u0018X\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010\u0019\"\u0004\b \u0010\u001cR\u001e\u0010!\u001a\u00020\"8\u0016@\u0016X\u0097\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b#\u0010$\"\u0004\b%\u0010&R\u000e\u0010'\u001a\u00020\nX\u0082D\u00a2\u0006\u0002\n\0R\u001a\u0010(\u001a\u00020\u0004X\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b)\u0010\u0006\"\u0004\b*\u0010\bR\u001e\u0010+\u001a\u00020,8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b-\u0010.\"\u0004\b/\u00100R \u00101\u001a\u0004\u0018\u00010\u00048V@\u0016X\u0097\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b2\u0010\u0006\"\u0004\b3\u0010\b\u00a8\u00064", d2 = {"Lcom/ixtavan/live/data/model/playback/BJYPlaybackCourseModel;",
        "Lcom/ixtavan/live/data/model/playback/IBJYPlaybackLessonModel;", "()V", "categoryName", "", "getCategoryName",
        "()Ljava/lang/String;", "setCategoryName", "(Ljava/lang/String;)V", "classId", "", "getClassId", "()J",
        "courseEndTime", "getCourseEndTime", "setCourseEndTime", "courseId", "getCourseId", "setCourseId", "(J)V",
        "courseStartTime", "getCourseStartTime", "setCourseStartTime", "isCourse", "", "()Z", "isPositiveOrder",
        "setPositiveOrder", "(Z)V", "isSelected", "setSelected", "isTimeSort", "setTimeSort", "playbackCount", "",
        "getPlaybackCount", "()I", "setPlaybackCount", "(I)V", "serialVersionUID", "title", "getTitle", "setTitle",
        "totalSize", "", "getTotalSize", "()D", "setTotalSize", "(D)V", "uploadDate", "getUploadDate", "setUploadDate",
        "app_IxtaVanYunSaasRelease"}, k = 1, mv = {1, 7, 1}, xi = 48)
public final class BJYPlaybackCourseModel implements IBJYPlaybackLessonModel {
   private final long serialVersionUID;
   @SerializedName(
      value = "course_id"
   )
   private long courseId;
   @SerializedName(
      value = "total_size"
   )
   private double totalSize;
   @SerializedName(
      value = "upload_date"
   )
   @Nullable
   private String uploadDate;
   @SerializedName(
      value = "playback_count"
   )
   private int playbackCount;
   @SerializedName(
      value = "course_end_time"
   )
   @Nullable
   private String courseEndTime;
   @SerializedName(
      value = "course_start_time"
   )
   @Nullable
   private String courseStartTime;
   @NotNull
   private String title;
   private boolean isTimeSort;
   private boolean isPositiveOrder;
   private boolean isSelected;
   @SerializedName(
      value = "category_name"
   )
   @NotNull
   private String categoryName;

   public final long getCourseId() {
      return this.courseId;
   }

   public final void setCourseId(long courseId) {
      this.courseId = courseId;
   }

   public final double getTotalSize() {
      return this.totalSize;
   }

   public final void setTotalSize(double totalSize) {
      this.totalSize = totalSize;
   }

   // Returns only the date part (before a space) with "-" turned into "/"
   @Override
   @Nullable
   public String getUploadDate() {
      String date;
      if (this.uploadDate != null && StringsKt.contains(this.uploadDate, " ", false)) {
         List parts = StringsKt.split(this.uploadDate, new String[]{" "}, false, 0);
         date = parts != null ? (String) parts.get(0) : null;
         if (date != null && StringsKt.contains(date, "-", false)) {
            date = StringsKt.replace(date, "-", "/", false);
         }
      } else {
         if (this.uploadDate != null && StringsKt.contains(this.uploadDate, "-", false)) {
            this.uploadDate = StringsKt.replace(this.uploadDate, "-", "/", false);
         }
         date = this.uploadDate;
         if (date == null) {
            date = "";
         }
      }
      return date;
   }

   public void setUploadDate(@Nullable String uploadDate) {
      this.uploadDate = uploadDate;
   }

   @Override
   public int getPlaybackCount() {
      return this.playbackCount;
   }

   public void setPlaybackCount(int playbackCount) {
      this.playbackCount = playbackCount;
   }

   @Nullable
   public final String getCourseEndTime() {
      return this.courseEndTime;
   }

   public final void setCourseEndTime(@Nullable String courseEndTime) {
      this.courseEndTime = courseEndTime;
   }

   @Nullable
   public final String getCourseStartTime() {
      return this.courseStartTime;
   }

   public final void setCourseStartTime(@Nullable String courseStartTime) {
      this.courseStartTime = courseStartTime;
   }

   @Override
   @NotNull
   public String getTitle() {
      return this.title;
   }

   public void setTitle(@NotNull String title) {
      Intrinsics.checkNotNullParameter(title, "<set-?>");
      this.title = title;
   }

   @Override
   public boolean isTimeSort() {
      return this.isTimeSort;
   }

   @Override
   public void setTimeSort(boolean isTimeSort) {
      this.isTimeSort = isTimeSort;
   }

   @Override
   public boolean isPositiveOrder() {
      return this.isPositiveOrder;
   }

   @Override
   public void setPositiveOrder(boolean isPositiveOrder) {
      this.isPositiveOrder = isPositiveOrder;
   }

   @Override
   public boolean isSelected() {
      return this.isSelected;
   }

   @Override
   public void setSelected(boolean isSelected) {
      this.isSelected = isSelected;
   }

   @Override
   public boolean isCourse() {
      return true;
   }

   @Override
   @NotNull
   public String getCategoryName() {
      return this.categoryName;
   }

   @Override
   public void setCategoryName(@NotNull String categoryName) {
      Intrinsics.checkNotNullParameter(categoryName, "<set-?>");
      this.categoryName = categoryName;
   }

   @Override
   public long getClassId() {
      return this.courseId;
   }

   public BJYPlaybackCourseModel() {
      this.serialVersionUID = 1002L;
      this.title = "";
      this.isTimeSort = true;
      this.isPositiveOrder = true;
      this.categoryName = "";
   }
}
