/*
 * Share screen for one room, whose id arrives as the roomId extra. SharePresenter is built with
 * that id and answers through showContent, showShare, setShareData and the per-role show*Checked
 * callbacks. Each role callback sets up the invite-code card and swaps the platform list on the
 * single ShareFragment. Tapping the code card copies the shown code to the clipboard. The fragment
 * is created in showShare, so callbacks that use it need showShare to have run first.
 */
package com.ixtavan.live.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.ixtavan.live.R;
import com.ixtavan.live.data.Course;
import com.baijiahulian.android.base.share.ErrorModel;
import com.baijiahulian.android.base.share.ShareFragment;
import com.baijiahulian.android.base.share.SharePlatform;
import com.baijiayun.videoplayer.ActivityShareBinding;
import com.baijiayun.videoplayer.IntentUtils;
import com.ixtavan.live.logic.share.ShareContract;
import com.ixtavan.live.logic.share.SharePresenter;
import com.baijiahulian.android.base.share.ShareMessage;
import com.ixtavan.live.utils.CalendarUtil;

import java.util.ArrayList;

/**
 * Shows a room's invite code for the selected role, plus the share targets. The role is chosen in
 * the UI, and sharePresenter answers through the show*Checked callbacks.
 */
public class ShareActivity extends LiveBaseNavActivity implements ShareContract.View {
    /**
     * Toast text shown after any code copy.
     */
    public static final String COPY_SUCCESS_MESSAGE = "参加码复制成功";
    public ActivityShareBinding binding;
    public ShareContract.Presenter sharePresenter;

    /**
     * Stays null if the clipboard service is absent, and then tapping the code copies nothing.
     */
    public ClipboardManager clipboardManager = null;

    public static void launch(Context context, String roomId) {
        Intent intent = IntentUtils.createIntent(context, ShareActivity.class);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        getToolbar().setTitle(R.string.share);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_share;
    }

    @Override
    public Fragment getPopFragment() {
        return null;
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        // The binding is taken from the window's existing views rather than inflated here.
        binding = ActivityShareBinding.bind(getWindow().getDecorView());
        sharePresenter = new SharePresenter(this, getIntent().getStringExtra("roomId"));
        // Student is the role selected when the screen opens.
        binding.roleRadioGroup.check(R.id.activity_share_radio_btn_stu);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        bindRoleListener();

    }

    private void onRoleChecked(RadioGroup group, int checkedId) {
        // Ids other than the three role buttons are ignored.
        switch (checkedId) {
            case R.id.activity_share_radio_btn_stu:
                sharePresenter.checkStudent();
                break;
            case R.id.activity_share_radio_btn_tch:
                sharePresenter.checkTeacher();
                break;
            case R.id.activity_share_radio_btn_asi:
                sharePresenter.checkAssistant();
                break;
        }
    }

    /**
     * Copies the code as plain text with no label and confirms it with a toast; the student and
     * teacher helpers below do the same.
     */
    private void copyAssistantCode(String code, View view) {
        if (clipboardManager != null) {
            ClipData cData = ClipData.newPlainText(null, code);
            clipboardManager.setPrimaryClip(cData);
            showToast(COPY_SUCCESS_MESSAGE);
        }
    }

    private void copyStudentCode(String code, View view) {
        if (clipboardManager != null) {
            ClipData cData = ClipData.newPlainText(null, code);
            clipboardManager.setPrimaryClip(cData);
            showToast(COPY_SUCCESS_MESSAGE);
        }
    }

    private void copyTeacherCode(String code, View view) {
        if (clipboardManager != null) {
            ClipData cData = ClipData.newPlainText(null, code);
            clipboardManager.setPrimaryClip(cData);
            showToast(COPY_SUCCESS_MESSAGE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter reference is dropped when the screen is destroyed.
        sharePresenter = null;
    }

    @Override
    public void showAssistantChecked(String inviteCode) {
        // Assistant and teacher share the teacher card background and the shorter platform list.
        binding.codeCard.setBackground(getResources().getDrawable(R.drawable.ic_bg_share_teacher));
        binding.secretLayout.setVisibility(View.GONE);
        binding.codeLayout.setVisibility(View.VISIBLE);
        binding.placeholderLayout.setVisibility(View.GONE);
        binding.codeTitle.setText(getString(R.string.join_code_assistant));
        binding.codeHint.setText(getString(R.string.join_code_assistant_hint));
        binding.codeText.setText(inviteCode);
        binding.codeLayout.setOnClickListener(v -> copyAssistantCode(inviteCode, v));
        showTeacherShare();
    }

    @Override
    public void showContent(Course course) {
        binding.courseTitle.setText(course.title);
        // The start and end time stamps are formatted by CalendarUtil into one range.
        binding.courseTime.setText(CalendarUtil.getStartAndEndTimeByTS(course.startTime, course.endTime));
    }

    public ShareFragment shareFragment;

    @Override
    public void setShareData(ShareMessage shareMessage) {
        // Needs showShare to have run, as shareFragment is null until then.
        shareFragment.setShareMessage(shareMessage);
    }

    @Override
    public void showShare() {
        // Attaches the fragment into activity_share_container. The role callbacks later only hide
        // this instance, change its platform list and show it again.
        shareFragment = ShareFragment.attachShare(this, R.id.activity_share_container);
        shareFragment.setShareListener(new ShareFragment.ShareFragmentListener() {
            @Override
            public void onClick(SharePlatform sharePlatform) {
                // getShareMessage may throw. For COPY a failure toast is shown; other platforms
                // fail silently. A copy's success is told by onShare.
                try {
                    shareFragment.setShareMessage(sharePresenter.getShareMessageByPlatform(sharePlatform));
                } catch (Exception e) {
                    if (sharePlatform == SharePlatform.COPY) {
                        showToast("链接复制失败");
                    }
                }

            }

            @Override
            public void onShare(SharePlatform sharePlatform, ErrorModel errorModel) {
                if (sharePlatform == SharePlatform.COPY) {
                    // Only a COPY with error code 0 shows success; other platforms and failed
                    // copies show nothing here.
                    if (errorModel.code == 0) {
                        showToast("链接复制成功");
                    }
                }
            }
        });
    }

    @Override
    public void showStudentChecked(int role, String inviteCode) {
        binding.codeCard.setBackground(getResources().getDrawable(R.drawable.ic_bg_share));
        binding.placeholderLayout.setVisibility(View.GONE);
        // Role 1 hides the code and shows only the secret hint. Other roles show the student code,
        // clear the hint and make the card copy the code. Both cases use the full student platform
        // list.
        if (role == 1) {
            binding.secretLayout.setVisibility(View.VISIBLE);
            binding.codeLayout.setVisibility(View.GONE);
            binding.codeHint.setText(getString(R.string.join_code_app_secret));
        } else {
            binding.secretLayout.setVisibility(View.GONE);
            binding.codeLayout.setVisibility(View.VISIBLE);
            binding.codeTitle.setText(getString(R.string.join_code_student));
            binding.codeText.setText(inviteCode);
            binding.codeHint.setText("");
            binding.codeLayout.setOnClickListener(v -> copyStudentCode(inviteCode, v));
        }
        showStudentShare();
    }

    public final void showStudentShare() {

        // Students get four platforms, including friend circle; teachers and assistants get three.
        ArrayList<SharePlatform> list = new ArrayList<>();
        list.add(SharePlatform.WECHAT);
        list.add(SharePlatform.FRIEND_CIRCLE);
        list.add(SharePlatform.QQ);
        list.add(SharePlatform.COPY);
        hideFragment(shareFragment);
        shareFragment.setSharePlatforms(list);
        showFragment(shareFragment);
    }

    @Override
    public void showTeacherChecked(String inviteCode) {
        binding.codeCard.setBackground(getResources().getDrawable(R.drawable.ic_bg_share_teacher));
        binding.secretLayout.setVisibility(View.GONE);
        binding.codeLayout.setVisibility(View.VISIBLE);
        binding.placeholderLayout.setVisibility(View.GONE);
        binding.codeTitle.setText(getString(R.string.join_code_teacher));
        binding.codeHint.setText(getString(R.string.join_code_teacher_hint));
        binding.codeText.setText(inviteCode);
        binding.codeLayout.setOnClickListener(v -> copyTeacherCode(inviteCode, v));
        showTeacherShare();
    }

    public final void showTeacherShare() {
        ArrayList<SharePlatform> list = new ArrayList<>();
        list.add(SharePlatform.WECHAT);
        list.add(SharePlatform.QQ);
        list.add(SharePlatform.COPY);
        hideFragment(shareFragment);
        shareFragment.setSharePlatforms(list);
        showFragment(shareFragment);
    }


    /**
     * Bound after the initial check in onCreateCompleted, so only later user selections reach
     * sharePresenter.
     */
    public final void bindRoleListener() {
        binding.roleRadioGroup.setOnCheckedChangeListener(this::onRoleChecked);
    }

    @Override
    public Context getContext() {
        // The presenter receives this activity as its context.
        return this;
    }
}
