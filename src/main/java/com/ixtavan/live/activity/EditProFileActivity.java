/*
 * Shows the user's avatar and name, opens EditNameActivity and the password reset screen, and
 * shows a slide-up panel for choosing a new avatar. isShown tracks whether the panel and its mask
 * are visible, and showAnim and hideAnim are the only places that change it. Camera and gallery
 * choices first request a runtime permission through a subscription held in disposables, then open
 * the square crop helper. The cropped file path goes to EditProfilePresenter, whose upload result
 * comes back through uploadSuccess or uploadFailed. Returning from the name editor with RESULT_OK
 * reloads the name from the current user.
 */
package com.ixtavan.live.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtavan.live.R;
import com.ixtavan.live.data.User;
import com.ixtavan.live.logic.editprofile.EditContract;
import com.ixtavan.live.logic.editprofile.EditProfilePresenter;
import com.ixtavan.live.utils.LaunchCompat;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiahulian.common.cropperv2.BJCommonImageCropHelper;
import com.baijiahulian.common.cropperv2.ThemeConfig;
import com.baijiahulian.common.cropperv2.model.PhotoInfo;
import de.hdodenhof.circleimageview.CircleImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.permission.AppPermissions;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class EditProFileActivity extends LiveBaseNavActivity implements EditContract.EditProfileView{

    View viewMask;

    CircleImageView civAvatar;

    TextView tvName;

    FrameLayout flMask;

    RelativeLayout rlPicPanel;

    /**
     * Matched in onActivityResult to tell the name editor's result apart.
     */
    private static final int REQUEST_CODE_EDIT_NAME = 111;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_file;
    }

    @Override
    protected Fragment getPopFragment() {
        return null;
    }

    public void onClickRlAvatar(){
        // The panel opens only while hidden, so repeated taps on the avatar row do not restart the
        // slide-in.
        if(!isShown){
            showAnim();
        }

    }

    public void onClickRlName(){
        // Started for a result so the shown name can be refreshed when the editor returns
        // RESULT_OK.
        startActivityForResult(new Intent(this, EditNameActivity.class),REQUEST_CODE_EDIT_NAME);
    }

    public void onClickRlPassword(){
        Intent intent = LaunchCompat.buildIntent(this, ForgetPwdActivity.class);
        intent.putExtra(ForgetPwdActivity.INTENT_ORIGIN, "fromEditProfile");
        startActivity(intent);
    }

    public void onClickCamera(){
        // The panel is closed before the permission dialog appears.
        if(isShown){
            hideAnim();
        }
        // disposables is created in initToolBar; adding the subscription lets onDestroy dispose it
        // if the screen closes while the request is pending.
        disposables.add(AppPermissions.newPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(grant -> {
                    // A granted permission opens the camera; a refusal only shows an error tip.
                    if(grant){
                        takePhoto(PHOTO_TYPE_CAMERA);
                    } else {
                        TipUtil.showError("未获取拍照权限");
                    }
                }, Throwable::printStackTrace));
    }

    public void onClickGallery(){
        if(isShown){
            hideAnim();
        }
        // The gallery path asks for write access to external storage rather than the camera.
        disposables.add(AppPermissions.newPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(grant -> {
                    if(grant){
                        takePhoto(PHOTO_TYPE_ABLUM);
                    } else {
                        TipUtil.showError("未获取读写SD卡权限");
                    }
                }, Throwable::printStackTrace));

    }

    public void onClickCancel(){
        if(isShown){
            hideAnim();
        }
    }

    public void onClickMask(){
        if(isShown){
            hideAnim();
        }
    }


    private CompositeDisposable disposables;
    private final int PHOTO_TYPE_CAMERA = 1;
    private final int PHOTO_TYPE_ABLUM = 2;
    private EditProfilePresenter mPresenter;
    /**
     * True while the picture panel and masks are visible; the click handlers check it so show and
     * hide alternate.
     */
    private boolean isShown = false;

    private void takePhoto(int photoType){
        // The crop screens are tinted with the app's accent color.
        ThemeConfig themeConfig = new ThemeConfig.Builder().setMainElementsColor(getResources().getColor(R.color.colorAccent)).build();
        if(photoType == PHOTO_TYPE_CAMERA){
            BJCommonImageCropHelper.openImageSingleCamera(EditProFileActivity.this, BJCommonImageCropHelper.PhotoCropType.Square, themeConfig, new BJCommonImageCropHelper.OnHandlerResultCallback() {
                @Override
                public void onHandlerSuccess(List<PhotoInfo> resultList) {
                    // Only the first result is used, matching the single-image helper.
                    PhotoInfo photoInfo = resultList.get(0);
                    mPresenter.uploadAvatar(photoInfo.getPhotoPath());
                }

                @Override
                public void onHandlerFailure(String errorMsg) {
                    TipUtil.showError(errorMsg);
                }
            });
        }
        // The two checks are independent; any type other than the two constants opens nothing.
        if(photoType == PHOTO_TYPE_ABLUM){
            BJCommonImageCropHelper.openImageSingleAblum(EditProFileActivity.this, BJCommonImageCropHelper.PhotoCropType.Square, themeConfig, new BJCommonImageCropHelper.OnHandlerResultCallback() {
                @Override
                public void onHandlerSuccess(List<PhotoInfo> resultList) {
                    PhotoInfo photoInfo = resultList.get(0);
                    mPresenter.uploadAvatar(photoInfo.getPhotoPath());
                }

                @Override
                public void onHandlerFailure(String errorMsg) {
                    TipUtil.showError(errorMsg);
                }
            });
        }
    }
    private void showAnim(){
        isShown = true;
        // The y offset runs from 1 to 0 of the panel's own height, so it slides up from just below
        // its resting place over 200 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(200);
        rlPicPanel.setAnimation(animation);
        rlPicPanel.startAnimation(animation);
        flMask.setVisibility(View.VISIBLE);
        viewMask.setVisibility(View.VISIBLE);
        rlPicPanel.setVisibility(View.VISIBLE);
    }

    private void hideAnim(){
        isShown = false;
        // The reverse slide from 0 to 1 of its height; visibility is set to GONE right after the
        // animation starts.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(200);
        rlPicPanel.setAnimation(animation);
        rlPicPanel.startAnimation(animation);
        rlPicPanel.setVisibility(View.GONE);
        viewMask.setVisibility(View.GONE);
        flMask.setVisibility(View.GONE);
    }

    @Override
    protected void onCreateCompleted(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mPresenter = new EditProfilePresenter(this);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The disposable container is built here, not in onCreateCompleted.
        disposables = new CompositeDisposable();
        getToolbar().setTitle(R.string.edit_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any permission subscription still running when the screen goes away.
        LPRxUtils.dispose(disposables);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_EDIT_NAME:
                User user = (User) UserAccount.getInstance().getCurrentUser();
                // Shows the contact value that EditNameActivity wrote into the current user before
                // finishing.
                tvName.setText(user.contact);
                break;
            default:
                break;
        }
    }

    @Override
    public void uploadSuccess(String url) {
        // Displays the image from the URL returned by the upload.
        ImageLoader.displayImage(url, civAvatar, null);

    }

    @Override
    public void uploadFailed(String msg) {
        TipUtil.showError(msg);
    }

    @Override
    public void showAvatarInit(String url) {
        ImageLoader.displayImage(url, civAvatar, null);
    }

    @Override
    public void showNameInit(String name) {
        tvName.setText(name);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(EditContract.EditProfilePresenter presenter) {
    }
}
