/*
 * Builds a question panel with a text field and a grid of picked images. The grid has a trailing
 * "add" tile that opens a multi-image picker. The outer view owns the shared state: the uploaded
 * flag and the image count limit. The inner adapter reads both on every bind and count, so after
 * changing either the caller must call refresh(). Uploaded mode turns the panel read-only: delete
 * icons and the add tile go away, and a plain text view replaces the edit field. The constructor
 * inflates the layout and wires the grid and the length filter before any other method can run.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.live.R;
import com.baijiahulian.common.cropperv2.BJCommonImageCropHelper;
import com.baijiahulian.common.cropperv2.ThemeConfig;
import com.baijiahulian.common.cropperv2.model.PhotoInfo;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.bumptech.glide.Glide;
import com.baijiayun.groupclassui.window.multiupload.GridSpacingItemDecoration;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.liveuibase.chat.LengthFilter;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class QuestionImageUploadView implements ImageUploadView {

    public static final int MAX_CONTENT_LENGTH = 300;

    public final QueryPlus query;
    public Context context;
    public View contentView;
    /**
     * When true, the panel is read-only: delete icons are hidden, the add tile is dropped, and the
     * question shows as plain text.
     */
    public boolean uploaded = false;
    /**
     * Serves as both the maximum number of images and the grid's column count, so with the default
     * 5 every tile fits in one row.
     */
    public int imgCountLimit = 5;

    public ImageAdapter adapter;
    public ImagePreviewDialog previewDialog;

    public QuestionImageUploadView(Context context) {
        this.context = context;
        // Inflated with no parent. The caller attaches the view it gets from getContentView.
        this.contentView = View.inflate(context, R.layout.layout_upload_multi, null);
        query = QueryPlus.with(contentView);
        initViews();
    }

    public final void initViews() {
        RecyclerView recyclerView = (RecyclerView) query.id(com.baijiayun.live.ui.R.id.recycler_view).view();
        adapter = new ImageAdapter();
        // The span count and the spacing decoration read imgCountLimit only here, so a later
        // setImgCountLimit does not change the column count.
        recyclerView.setLayoutManager(new GridLayoutManager(context, imgCountLimit));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(imgCountLimit, UtilsKt.getDp(6), false));
        // limit the length of the question text
        EditText editText = (EditText) query.id(R.id.et_question).view();
        // The filter stops input at 300 characters, and its tip formats the same constant into the
        // message.
        LengthFilter lengthFilter = new LengthFilter(context, MAX_CONTENT_LENGTH);
        lengthFilter.setTip(context.getString(R.string.bjysc_enter_limit_less, MAX_CONTENT_LENGTH));
        editText.setFilters(new InputFilter[]{lengthFilter});

    }

    public void bindQuestion(LPStudyRoomQuestionModel question) {
        query.id(com.baijiayun.live.ui.R.id.tv_title).text(question.getStudentName());
        query.id(R.id.tv_state).text(context.getString(R.string.bjysc_study_room_question_tutor_state,
                question.getStudentStatusDesc(context)));
        query.id(R.id.tv_time).text(context.getString(R.string.bjysc_study_room_question_time,
                question.getCreateTime()));
    }

    /**
     * Positions 0 to images.size()-1 show images. One further position, when present, shows the
     * add tile.
     */
    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static final int TYPE_IMAGE = 1;
        public static final int TYPE_ADD = 2;

        public List<String> images = new ArrayList<>();

        public void setData(List<String> images) {
            // Stores the caller's list itself rather than a copy, so later deletes and picker
            // additions change that same list.
            this.images = images;
            notifyDataSetChanged();
        }

        public List<String> getImages() {
            return images;
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 images, positions 0 and 1 are images and position 2 is the add tile.
            if (position < images.size())
                return TYPE_IMAGE;
            else
                return TYPE_ADD;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_IMAGE) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjysc_item_img_upload, parent, false);
                DisplayUtils.setRoundCorner(itemView, context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius));
                return new ImageViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjysc_item_img_add, parent, false);
                DisplayUtils.setRoundCorner(itemView, context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius));
                return new AddViewHolder(itemView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder viewHolder = (ImageViewHolder) holder;
                String url = images.get(position);
                Glide.with(context).load(url).into(viewHolder.image);
                viewHolder.deleteIcon.setVisibility(uploaded ? View.INVISIBLE : View.VISIBLE);
                // The lambda captures the position at bind time. notifyDataSetChanged rebinds
                // every holder, so the captured positions are refreshed after each removal.
                viewHolder.deleteIcon.setOnClickListener(v -> {
                    images.remove(position);
                    notifyDataSetChanged();
                });
                viewHolder.image.setOnClickListener(v -> {
                    previewDialog = ImagePreviewDialog.Companion.newInstance(url);
                    // The dialog is shown only from a FragmentActivity, because it needs a support
                    // fragment manager. With any other context, nothing appears.
                    if (context instanceof FragmentActivity) {
                        FragmentActivity activity = (FragmentActivity) context;
                        previewDialog.show(activity.getSupportFragmentManager(), "preView");
                    }
                });
            } else {
                AddViewHolder viewHolder = (AddViewHolder) holder;
                viewHolder.addIcon.setOnClickListener(v -> {
                    ThemeConfig.Builder builder = new ThemeConfig.Builder();
                    builder.setMainElementsColor(ContextCompat.getColor(context, R.color.base_theme_live_product));
                    // Asks for only the remaining slots. With the limit at 5 and 3 images, the
                    // picker allows 2 more.
                    BJCommonImageCropHelper.openImageMulti(context, imgCountLimit - images.size(), builder.build(), new BJCommonImageCropHelper.OnHandlerResultCallback() {
                        @Override
                        public void onHandlerSuccess(List<PhotoInfo> resultList) {
                            for (PhotoInfo photoInfo : resultList) {
                                // Picked paths are appended after the existing images, in the
                                // order the picker returns them.
                                images.add(photoInfo.getPhotoPath());
                            }
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onHandlerFailure(String errorMsg) {
                            ToastCompat.showToast(context, errorMsg, Toast.LENGTH_SHORT);
                        }
                    });
                });
            }
        }

        @Override
        public int getItemCount() {
            if (uploaded) {
                // In uploaded mode no add tile is counted, so every position is an image.
                return images.size();
            } else {
                // Adds one slot for the add tile only while below the limit. With a limit of 5, 3
                // images give 4 items, and 5 images give 5 items with no add tile.
                return images == null ? 1 : (images.size() < imgCountLimit ? images.size() + 1 : imgCountLimit);
            }
        }
    }

    /**
     * Holds the thumbnail and its delete button for one image tile.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteIcon;
        public ImageView image;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
            image = itemView.findViewById(com.baijiayun.live.ui.R.id.iv);
        }
    }

    /**
     * Holds the single add button of the trailing tile.
     */
    public static class AddViewHolder extends RecyclerView.ViewHolder {
        public ImageView addIcon;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            addIcon = itemView.findViewById(R.id.iv_add);
        }
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void setImages(List<String> imageList) {
        // A null or empty list hides the grid and leaves the adapter's current data in place.
        // Nothing in this class makes the grid visible again.
        if (imageList == null || imageList.isEmpty()) {
            query.id(com.baijiayun.live.ui.R.id.recycler_view).gone();
            return;
        }
        adapter.setData(imageList);
    }

    @Override
    public List<String> getImages() {
        return adapter.getImages();
    }

    @Override
    public String getContent() {
        // Always reads the edit field, even in uploaded mode when that field is hidden.
        return ((TextView) query.id(R.id.et_question).view()).getText().toString();
    }

    @Override
    public void setContent(String text) {
        // Writes both views so that the text survives a switch of setUploaded in either direction.
        query.id(R.id.et_question).text(text);
        query.id(R.id.tv_question).text(text);
    }

    @Override
    public void setUploaded(boolean uploaded) {
        // Only switches which text view is visible. The delete icons and the add tile change after
        // refresh() rebinds the grid.
        this.uploaded = uploaded;
        if (uploaded) {
            query.id(R.id.et_question).gone();
            query.id(R.id.tv_question).visible();
        } else {
            query.id(R.id.et_question).visible();
            query.id(R.id.tv_question).gone();
        }
    }

    @Override
    public void setImgCountLimit(int limit) {
        this.imgCountLimit = limit;
    }

    public void setTitleVisible(boolean visible) {
        query.id(R.id.title_container).visibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void release() {
    }
}
