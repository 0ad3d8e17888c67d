/*
 * Feedback form with a text box capped at 300 characters, a contact field and one optional
 * picture. While both the text and the picture are empty, the submit button is dimmed to 0.3 alpha
 * and has no listener. A picture pick, or any edit that leaves text or a picture present, calls
 * submitFeedback, which brightens the button and installs a listener that captures the text at
 * that moment. On click, feedback without a picture is sent directly; with a picture, the image is
 * uploaded first and the URL it returns goes into the feedback request. Success shows a toast and
 * closes the screen; a failure shows a toast and leaves the form as it is.
 */
package com.ixtavan.live.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.EmptyModel;
import com.ixtavan.live.data.model.FeedbackImageModel;
import com.ixtavan.live.network.WebServer;
import com.ixtavan.live.utils.LaunchCompat;
import com.baijiahulian.android.base.activity.BaseNavigatorActivity;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.common.cropperv2.BJCommonImageCropHelper;
import com.baijiahulian.common.cropperv2.ThemeConfig;
import com.baijiahulian.common.cropperv2.model.PhotoInfo;
import com.baijiayun.bjyutils.toast.ToastCompat;

import java.io.File;
import java.util.List;

public class UserFeedbackActivity extends BaseNavigatorActivity {

    @BindView(R.id.activity_user_feedback_text)
    EditText editFeedbackText;
    @BindView(R.id.activity_user_feedback_text_left)
    TextView leftChars;
    @BindView(R.id.activity_user_feedback_edit)
    RelativeLayout editTextLayout;
    @BindView(R.id.activity_user_feedback_contact)
    EditText editContact;
    @BindView(R.id.activity_user_feedback_add_picture)
    RelativeLayout addPicture;
    @BindView(R.id.activity_user_feedback_image)
    ImageView feedbackImage;
    @BindView(R.id.activity_user_feedback_delete_image)
    ImageView deleteImage;
    @BindView(R.id.activity_user_feedback_image_layout)
    RelativeLayout feedbackImageAndButton;
    @BindView(R.id.activity_user_feedback_submit_button)
    Button submitButton;

    /**
     * Path of the chosen picture file; null before any pick and "" after a delete, and
     * TextUtils.isEmpty treats both as no picture.
     */
    private String photoPath;

    @Override
    protected void onCreateCompleted(Bundle savedInstanceState) {
        // Binding must come before init, which uses every bound field.
        ButterKnife.bind(this);
        init();
    }

    public static void launch(Context context) {
        LaunchCompat.startActivity(context, UserFeedbackActivity.class);
    }

    private void init() {
        editFeedbackText.addTextChangedListener(new MessageTextWatcher());
        // The filter blocks input past 300 characters, so the counter never goes above 300/300.
        editFeedbackText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        editTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Tapping the area around the text box asks the input method to show the keyboard
                // for it.
                inputMethodManager.showSoftInput(editFeedbackText, 1);
            }
        });

        editContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is requested only when isActive reports that the input method is
                // not active.
                if (!inputMethodManager.isActive()) {
                    inputMethodManager.showSoftInput(editContact, 1);
                }
            }
        });

        // Starts disabled: no listener, so taps do nothing, and 0.3 alpha shows it, since both
        // text and picture start empty.
        submitButton.setOnClickListener(null);
        submitButton.setAlpha(0.3f);

        addPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens one album in free-crop mode, with its main elements tinted in
                // the app's blue.
                ThemeConfig.Builder builder = new ThemeConfig.Builder();
                builder.setMainElementsColor(ContextCompat.getColor(UserFeedbackActivity.this,
                        R.color.bjysc_live_blue));
                BJCommonImageCropHelper.openImageSingleAblum(UserFeedbackActivity.this,
                        BJCommonImageCropHelper.PhotoCropType.Free,
                        builder.build(), new BJCommonImageCropHelper.OnHandlerResultCallback() {
                            @Override
                            public void onHandlerSuccess(List<PhotoInfo> resultList) {
                                // Only a list of exactly one photo is accepted; an empty or longer
                                // list leaves the form unchanged.
                                if (resultList.size() == 1) {
                                    addPicture.setVisibility(View.GONE);
                                    photoPath = resultList.get(0).getPhotoPath();
                                    feedbackImage.setImageURI(Uri.fromFile(new File(photoPath)));
                                    feedbackImageAndButton.setVisibility(View.VISIBLE);

                                    // Rebuilds the submit listener with the current text and makes
                                    // the button active even when no text has been typed.
                                    submitFeedback(editFeedbackText.getText().toString());

                                    // A new delete listener is installed after each successful
                                    // pick.
                                    deleteImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            feedbackImageAndButton.setVisibility(View.GONE);
                                            addPicture.setVisibility(View.VISIBLE);
                                            // Clearing the path makes both the emptiness checks
                                            // and the submit listener, which reads photoPath at
                                            // click time, treat the feedback as text only.
                                            photoPath = "";
                                            // Submit is disabled again only when the text is also
                                            // empty; if text is present, the current listener
                                            // stays and now sends without an image.
                                            if (TextUtils.isEmpty(editFeedbackText.getText())
                                                    && TextUtils.isEmpty(photoPath)) {
                                                submitButton.setOnClickListener(null);
                                                submitButton.setAlpha(0.3f);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onHandlerFailure(String errorMsg) {
                                showToastMessage(errorMsg);
                            }
                        });
            }
        });
    }

    /**
     * text is fixed when the listener is built, but photoPath and the contact field are read at
     * click time. Example: type "abc", pick a picture, then delete it; a click sends "abc" with an
     * empty image URL.
     */
    private void submitFeedback(final String text) {
        // Alpha is compared with exactly 1 and only set when it differs.
        if (submitButton.getAlpha() != 1) {
            submitButton.setAlpha(1f);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(photoPath)) {
                    // Text-only path: the image URL argument is an empty string.
                    WebServer.getInstance().uploadUserFeedback(this, UserFeedbackActivity.this,
                            text, editContact.getText().toString(), "", new NetworkManager.NetworkListener<EmptyModel>() {
                                @Override
                                public void onSuccess(EmptyModel data, long requestId) {
                                    showToastMessage("提交成功");
                                    finish();
                                }

                                @Override
                                public void onFailure(NetworkException exception) {
                                    showToastMessage("提交失败");
                                }
                            });
                } else {
                    // upload the picture first, then send the feedback with its URL
                    WebServer.getInstance().uploadFeedbackImage(this, UserFeedbackActivity.this,
                            photoPath, new NetworkManager.NetworkProgressListener<FeedbackImageModel>() {
                                @Override
                                public void onSuccess(FeedbackImageModel data, long requestId) {
                                    // The feedback request runs only after the image upload
                                    // succeeds and carries the returned imgUrl; a failed upload
                                    // sends no feedback.
                                    WebServer.getInstance().uploadUserFeedback(this,
                                            UserFeedbackActivity.this, text,
                                            editContact.getText().toString(), data.imgUrl, new NetworkManager.NetworkListener<EmptyModel>() {
                                                @Override
                                                public void onSuccess(EmptyModel data, long requestId) {
                                                    showToastMessage("提交成功");
                                                    finish();
                                                }

                                                @Override
                                                public void onFailure(NetworkException exception) {
                                                    showToastMessage("提交失败");
                                                }
                                            });
                                }

                                @Override
                                public void onFailure(NetworkException exception) {
                                    showToastMessage("提交失败");
                                }

                                @Override
                                public void onProgress(long cur, long total) {

                                }
                            });
                }
            }
        });
    }

    /**
     * Runs on every edit of the feedback text, keeping the character counter and the submit
     * button's state current.
     */
    private class MessageTextWatcher implements TextWatcher {

        /**
         * Captured when the watcher is built in init, so it holds the counter's original colours
         * to restore once the length drops below 300.
         */
        private final ColorStateList normalColors = leftChars.getTextColors();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, 12 characters shows "12/300"; at 300 the counter turns red.
            leftChars.setText(String.valueOf(s.length()) + "/300");
            if (s.length() >= 300) {
                leftChars.setTextColor(getResources().getColor(R.color.red));
            } else {
                leftChars.setTextColor(normalColors);
            }

            // This brightens the button even when the text has just become empty; afterTextChanged
            // runs next and dims it again in that case.
            if (submitButton.getAlpha() != 1) {
                submitButton.setAlpha(1f);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // If both the text and the picture are empty, the listener is removed and the button
            // dimmed; otherwise the listener is rebuilt, so a click always sends the latest text.
            if (TextUtils.isEmpty(s) && TextUtils.isEmpty(photoPath)) {
                submitButton.setOnClickListener(null);
                submitButton.setAlpha(0.3f);
            } else {
                submitFeedback(s.toString());
            }
        }
    }

    private void showToastMessage(String message) {
        ToastCompat.showToast(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        getToolbar().setTitle(R.string.user_feedback);
        getToolbar().setTitleTextColor(ContextCompat.getColor(this, R.color.black_big));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected Fragment getPopFragment() {
        return null;
    }
}
