/*
 * Holds typed references to the views of the fragment_layout_cloud layout. bind walks the view
 * tree once and looks up each ID under the root. If any of eleven required IDs is absent, it
 * throws a NullPointerException that names the missing resource. Every other lookup is stored as
 * found and may be null when the inflated tree lacks that ID. The root must itself be a
 * ConstraintLayout.
 */
package com.baijiayun.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.live.R;
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CloudFragmentBinding implements ViewBinding {
  /**
   * Bound from app_fragment_cloud_file_last; required, and the first ID that bind checks.
   */
  @NonNull
  public final AppCompatImageView backImage;

  /**
   * Bound from iv_no_mini_class; required, and the last ID that bind checks.
   */
  @NonNull
  public final ImageView noMiniClassImage;

  /**
   * Bound from app_fragment_cloud_search_et; required.
   */
  @NonNull
  public final EditText searchEdit;

  /**
   * Bound from app_fragment_cloud_search_tv; required.
   */
  @NonNull
  public final TextView searchText;

  /**
   * From app_fragment_cloud_avatar_iv; null when that ID is absent.
   */
  @Nullable
  public final ImageView avatarImage;

  /**
   * From app_fragment_cloud_divider_view; may be null.
   */
  @Nullable
  public final View dividerView;

  /**
   * From app_fragment_cloud_empty_tv; may be null.
   */
  @Nullable
  public final TextView emptyText;

  /**
   * From app_fragment_cloud_header_layout; may be null.
   */
  @Nullable
  public final ConstraintLayout headerLayout;

  /**
   * From app_fragment_cloud_item_iv; may be null.
   */
  @Nullable
  public final ImageView itemImage;

  /**
   * From app_fragment_cloud_item_layout_three; may be null.
   */
  @Nullable
  public final LinearLayout itemLayoutThree;

  /**
   * From app_fragment_cloud_subtitle2_tv; may be null.
   */
  @Nullable
  public final TextView secondaryText;

  /**
   * From app_fragment_cloud_subtitle_tv; may be null.
   */
  @Nullable
  public final TextView subtitleText;

  /**
   * From app_fragment_cloud_subtitle3_tv; may be null.
   */
  @Nullable
  public final TextView tertiaryText;

  /**
   * From app_fragment_cloud_title_tv; may be null.
   */
  @Nullable
  public final TextView titleText;

  /**
   * The root view passed to bind, cast to ConstraintLayout; a root of any other type fails that
   * cast before the constructor runs.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bound from app_fragment_preview_container; required.
   */
  @NonNull
  public final FrameLayout previewContainer;

  /**
   * From cloud_file_copy_tv; may be null.
   */
  @Nullable
  public final TextView cloudFileCopyText;

  /**
   * From cloud_file_rename_tv; may be null.
   */
  @Nullable
  public final TextView cloudFileRenameText;

  /**
   * Bound from app_fragment_transfer_container; required.
   */
  @NonNull
  public final FrameLayout transferContainer;

  /**
   * From file_browser_divider_line; may be null.
   */
  @Nullable
  public final View bottomDividerView;

  /**
   * From app_fragment_cloud_item_layout_one; may be null.
   */
  @Nullable
  public final ConstraintLayout itemLayoutOne;

  /**
   * From app_fragment_cloud_item_layout_two; may be null.
   */
  @Nullable
  public final ConstraintLayout itemLayoutTwo;

  /**
   * From app_fragment_pad_cloud_row_layout; may be null.
   */
  @Nullable
  public final ConstraintLayout padCloudRowLayout;

  /**
   * From app_fragment_pad_cloud_size_row_layout; may be null.
   */
  @Nullable
  public final ConstraintLayout padCloudSizeRowLayout;

  /**
   * From app_fragment_cloud_toolbar_layout; may be null.
   */
  @Nullable
  public final ConstraintLayout toolbarLayout;

  /**
   * From cloud_file_copy_iv; may be null.
   */
  @Nullable
  public final ImageView cloudFileCopyImage;

  /**
   * From cloud_file_delete_iv; may be null.
   */
  @Nullable
  public final ImageView cloudFileDeleteImage;

  /**
   * From cloud_file_move_iv; may be null.
   */
  @Nullable
  public final ImageView cloudFileMoveImage;

  /**
   * From cloud_file_rename_iv; may be null.
   */
  @Nullable
  public final ImageView cloudFileRenameImage;

  /**
   * From app_fragment_pad_cloud_arrow_iv; may be null.
   */
  @Nullable
  public final ImageView padCloudArrowImage;

  /**
   * From app_fragment_pad_cloud_icon_iv; may be null.
   */
  @Nullable
  public final ImageView padCloudIconImage;

  /**
   * From app_fragment_pad_cloud_time_iv; may be null.
   */
  @Nullable
  public final ImageView padCloudTimeImage;

  /**
   * From app_fragment_cloud_status_iv; may be null.
   */
  @Nullable
  public final ImageView statusImage;

  /**
   * From app_fragment_cloud_filter_layout; may be null.
   */
  @Nullable
  public final LinearLayout filterLayout;

  /**
   * From app_fragment_pad_cloud_menu_layout; may be null.
   */
  @Nullable
  public final LinearLayout padCloudMenuLayout;

  /**
   * From app_fragment_pad_cloud_time_layout; may be null.
   */
  @Nullable
  public final LinearLayout padCloudTimeLayout;

  /**
   * From app_fragment_cloud_sort_layout; may be null.
   */
  @Nullable
  public final LinearLayout sortLayout;

  /**
   * Bound from app_fragment_cloud_refreshLayout; required.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * From cloud_file_item_menu; may be null.
   */
  @Nullable
  public final RelativeLayout cloudFileItemMenu;

  /**
   * Bound from app_fragment_cloud_content_layout; required.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Bound from app_fragment_cloud_rlv; required.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from app_fragment_cloud_search_iv; required.
   */
  @NonNull
  public final ImageView searchImage;

  /**
   * From app_fragment_cloud_count_tv; may be null.
   */
  @Nullable
  public final TextView countText;

  /**
   * From app_fragment_pad_cloud_name_tv; may be null.
   */
  @Nullable
  public final TextView padCloudNameText;

  /**
   * From app_fragment_pad_cloud_operate_tv; may be null.
   */
  @Nullable
  public final TextView padCloudOperateText;

  /**
   * From app_fragment_pad_cloud_size_tv; may be null.
   */
  @Nullable
  public final TextView padCloudSizeText;

  /**
   * From app_fragment_pad_cloud_title_tv; may be null.
   */
  @Nullable
  public final TextView padCloudTitleText;

  /**
   * From app_fragment_pad_cloud_update_time_tv; may be null.
   */
  @Nullable
  public final TextView padCloudUpdateTimeText;

  /**
   * From app_fragment_cloud_search_cancel_tv; may be null.
   */
  @Nullable
  public final TextView searchCancelText;

  /**
   * Bound from app_fragment_cloud_rec_overlay; required.
   */
  @NonNull
  public final View overlayView;

  /**
   * Stores each argument as given without any null checks. Only bind enforces the required views,
   * so code that calls this constructor directly must supply them.
   */
  public CloudFragmentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView backImage, @Nullable TextView titleText,
      @Nullable View dividerView, @Nullable TextView subtitleText,
      @Nullable TextView secondaryText, @Nullable TextView tertiaryText,
      @Nullable ConstraintLayout headerLayout, @Nullable ImageView avatarImage,
      @NonNull RelativeLayout contentLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull View overlayView,
      @Nullable TextView emptyText, @NonNull EditText searchEdit, @NonNull ImageView searchImage,
      @NonNull TextView searchText, @Nullable ConstraintLayout toolbarLayout,
      @Nullable TextView searchCancelText, @Nullable ImageView statusImage,
      @Nullable TextView countText, @Nullable LinearLayout filterLayout,
      @Nullable LinearLayout sortLayout, @Nullable ConstraintLayout itemLayoutOne,
      @Nullable ConstraintLayout itemLayoutTwo, @Nullable LinearLayout itemLayoutThree,
      @Nullable ImageView itemImage, @Nullable TextView padCloudNameText,
      @Nullable TextView padCloudOperateText, @Nullable ConstraintLayout padCloudRowLayout,
      @Nullable TextView padCloudTitleText, @Nullable ImageView padCloudIconImage,
      @Nullable ImageView padCloudArrowImage, @Nullable TextView padCloudSizeText,
      @Nullable ConstraintLayout padCloudSizeRowLayout, @Nullable LinearLayout padCloudTimeLayout,
      @Nullable ImageView padCloudTimeImage, @Nullable TextView padCloudUpdateTimeText,
      @Nullable LinearLayout padCloudMenuLayout, @NonNull FrameLayout previewContainer,
      @NonNull FrameLayout transferContainer, @Nullable ImageView cloudFileCopyImage,
      @Nullable TextView cloudFileCopyText, @Nullable ImageView cloudFileDeleteImage,
      @Nullable RelativeLayout cloudFileItemMenu, @Nullable ImageView cloudFileMoveImage,
      @Nullable ImageView cloudFileRenameImage, @Nullable TextView cloudFileRenameText,
      @Nullable View bottomDividerView, @NonNull ImageView noMiniClassImage) {
    this.rootLayout = rootLayout;
    this.backImage = backImage;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.subtitleText = subtitleText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.headerLayout = headerLayout;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.overlayView = overlayView;
    this.emptyText = emptyText;
    this.searchEdit = searchEdit;
    this.searchImage = searchImage;
    this.searchText = searchText;
    this.toolbarLayout = toolbarLayout;
    this.searchCancelText = searchCancelText;
    this.statusImage = statusImage;
    this.countText = countText;
    this.filterLayout = filterLayout;
    this.sortLayout = sortLayout;
    this.itemLayoutOne = itemLayoutOne;
    this.itemLayoutTwo = itemLayoutTwo;
    this.itemLayoutThree = itemLayoutThree;
    this.itemImage = itemImage;
    this.padCloudNameText = padCloudNameText;
    this.padCloudOperateText = padCloudOperateText;
    this.padCloudRowLayout = padCloudRowLayout;
    this.padCloudTitleText = padCloudTitleText;
    this.padCloudIconImage = padCloudIconImage;
    this.padCloudArrowImage = padCloudArrowImage;
    this.padCloudSizeText = padCloudSizeText;
    this.padCloudSizeRowLayout = padCloudSizeRowLayout;
    this.padCloudTimeLayout = padCloudTimeLayout;
    this.padCloudTimeImage = padCloudTimeImage;
    this.padCloudUpdateTimeText = padCloudUpdateTimeText;
    this.padCloudMenuLayout = padCloudMenuLayout;
    this.previewContainer = previewContainer;
    this.transferContainer = transferContainer;
    this.cloudFileCopyImage = cloudFileCopyImage;
    this.cloudFileCopyText = cloudFileCopyText;
    this.cloudFileDeleteImage = cloudFileDeleteImage;
    this.cloudFileItemMenu = cloudFileItemMenu;
    this.cloudFileMoveImage = cloudFileMoveImage;
    this.cloudFileRenameImage = cloudFileRenameImage;
    this.cloudFileRenameText = cloudFileRenameText;
    this.bottomDividerView = bottomDividerView;
    this.noMiniClassImage = noMiniClassImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root is the same ConstraintLayout that bind received.
    return rootLayout;
  }

  @NonNull
  public static CloudFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; this still lets parent supply layout params, and
    // the add is done separately below.
    View root = inflater.inflate(R.layout.fragment_layout_cloud, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // Each break leaves this block with id still set to the lookup that failed. The code after the
    // block then turns that id into its resource name for the error message.
    missingId: {
      id = R.id.app_fragment_cloud_file_last;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      // Only the eleven required lookups have a check like this one; the optional ones fall
      // through with whatever was found, including null.
      if (backImage == null) {
        break missingId;
      }

      id = R.id.app_fragment_cloud_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_subtitle_tv;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_subtitle2_tv;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_subtitle3_tv;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_avatar_iv;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.app_fragment_cloud_refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.app_fragment_cloud_rlv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.app_fragment_cloud_rec_overlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.app_fragment_cloud_empty_tv;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_search_et;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.app_fragment_cloud_search_iv;
      ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.app_fragment_cloud_search_tv;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.app_fragment_cloud_toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_search_cancel_tv;
      TextView searchCancelText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_status_iv;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_count_tv;
      TextView countText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_sort_layout;
      LinearLayout sortLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_item_layout_one;
      ConstraintLayout itemLayoutOne = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_item_layout_two;
      ConstraintLayout itemLayoutTwo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_item_layout_three;
      LinearLayout itemLayoutThree = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_cloud_item_iv;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_pad_cloud_name_tv;
      TextView padCloudNameText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_pad_cloud_operate_tv;
      TextView padCloudOperateText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_pad_cloud_row_layout;
      ConstraintLayout padCloudRowLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_pad_cloud_title_tv;
      TextView padCloudTitleText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_pad_cloud_icon_iv;
      ImageView padCloudIconImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_pad_cloud_arrow_iv;
      ImageView padCloudArrowImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_pad_cloud_size_tv;
      TextView padCloudSizeText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_pad_cloud_size_row_layout;
      ConstraintLayout padCloudSizeRowLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_pad_cloud_time_layout;
      LinearLayout padCloudTimeLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_pad_cloud_time_iv;
      ImageView padCloudTimeImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_pad_cloud_update_time_tv;
      TextView padCloudUpdateTimeText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_pad_cloud_menu_layout;
      LinearLayout padCloudMenuLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.app_fragment_preview_container;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.app_fragment_transfer_container;
      FrameLayout transferContainer = ViewBindings.findChildViewById(rootView, id);
      if (transferContainer == null) {
        break missingId;
      }

      id = R.id.cloud_file_copy_iv;
      ImageView cloudFileCopyImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cloud_file_copy_tv;
      TextView cloudFileCopyText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cloud_file_delete_iv;
      ImageView cloudFileDeleteImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cloud_file_item_menu;
      RelativeLayout cloudFileItemMenu = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cloud_file_move_iv;
      ImageView cloudFileMoveImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cloud_file_rename_iv;
      ImageView cloudFileRenameImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cloud_file_rename_tv;
      TextView cloudFileRenameText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.file_browser_divider_line;
      View bottomDividerView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_no_mini_class;
      ImageView noMiniClassImage = ViewBindings.findChildViewById(rootView, id);
      if (noMiniClassImage == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the order of the lookups
      // above, so keep the two lists aligned when adding a view.
      return new CloudFragmentBinding((ConstraintLayout) rootView, backImage, titleText,
          dividerView, subtitleText, secondaryText, tertiaryText, headerLayout, avatarImage,
          contentLayout, refreshLayout, recyclerView, overlayView, emptyText, searchEdit,
          searchImage, searchText, toolbarLayout, searchCancelText, statusImage, countText,
          filterLayout, sortLayout, itemLayoutOne, itemLayoutTwo, itemLayoutThree, itemImage,
          padCloudNameText, padCloudOperateText, padCloudRowLayout, padCloudTitleText,
          padCloudIconImage, padCloudArrowImage, padCloudSizeText, padCloudSizeRowLayout,
          padCloudTimeLayout, padCloudTimeImage, padCloudUpdateTimeText, padCloudMenuLayout,
          previewContainer, transferContainer, cloudFileCopyImage, cloudFileCopyText,
          cloudFileDeleteImage, cloudFileItemMenu, cloudFileMoveImage, cloudFileRenameImage,
          cloudFileRenameText, bottomDividerView, noMiniClassImage);
    }
    // Only reached through a break, so id is the ID of the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
