package com.baijiayun.liveuibase.base;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.baijiahulian.common.permission.AppPermissions;
import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.liveuibase.utils.PermissionTipBuilderFactory;
import com.baijiayun.livebase.base.BaseViewModelFactory;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Pair;

/**
 * A fragment of the room screen: inflates getLayoutId(), finds the activity's RouterViewModel,
 * then runs init(view) and observeActions() once its view exists.
 */
public abstract class BasePadFragment extends Fragment {

    protected RouterViewModel routerViewModel;
    protected Context contextReference;
    /** Looks up views of this fragment's layout. */
    protected QueryPlus $;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    private AndroidLifecycleScopeProvider scopeProvider;

    public abstract int getLayoutId();

    /** Ends a subscription when this fragment is destroyed. */
    public AndroidLifecycleScopeProvider getScopeProvider() {
        if (scopeProvider == null) {
            scopeProvider = AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY);
        }
        return scopeProvider;
    }

    public void init(@NonNull View view) {
    }

    public void observeActions() {
    }

    public RouterViewModel getRouterViewModel() {
        return routerViewModel;
    }

    public void setRouterViewModel(RouterViewModel routerViewModel) {
        this.routerViewModel = routerViewModel;
    }

    public Context getContextReference() {
        return contextReference;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        contextReference = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        $ = QueryPlus.with(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        routerViewModel = new ViewModelProvider(requireActivity(), new BaseViewModelFactory<>(RouterViewModel::new)).get(RouterViewModel.class);
        init(view);
        observeActions();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        compositeDisposable.clear();
        cancelPendingVideoPermission();
        cancelPendingAudioPermission();
        cancelPendingAVideoPermission();
    }

    public void addFragment(@IdRes int layoutId, Fragment fragment) {
        getChildFragmentManager().beginTransaction().add(layoutId, fragment).commitAllowingStateLoss();
    }

    public void replaceFragment(@IdRes int layoutId, Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(layoutId, fragment).commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public void showToastMessage(String message) {
        if (contextReference != null) {
            ToastCompat.showToast(contextReference, message, android.widget.Toast.LENGTH_SHORT);
        }
    }

    // ---- what the room's screens read of the room ----

    public boolean isFullScreen() {
        return routerViewModel.isFullScreen();
    }

    /** Q&A is on in this room (the partner's enableLiveQuestionAnswer). */
    public boolean enableQaBtn() {
        return routerViewModel.getLiveRoom().getPartnerConfig().enableLiveQuestionAnswer == 1;
    }

    /** The room hides students' cameras and the current user is a student. */
    public boolean liveHideStudentCamera() {
        return routerViewModel.getLiveRoom().getPartnerConfig().liveHideStudentCamera == 1
                && routerViewModel.getLiveRoom().getCurrentUser().getType() == com.baijiayun.livebase.context.LPConstants.LPUserType.Student;
    }

    /** A warming-up video plays before the class. */
    public boolean enableWarmingUpVideo() {
        return routerViewModel.getLiveRoom().getSpeakQueueVM().enableWarmingUpVideo();
    }

    /** The room plays a recording as live (mock) or a pushed stream: nobody speaks in it. */
    public boolean isMockOrPushLive() {
        return routerViewModel.getLiveRoom().getRoomInfo().isMockLive || routerViewModel.getLiveRoom().getRoomInfo().isPushLive;
    }

    /** Shows the dialog over the room screen (through the activity when it is a room). */
    public void showDialogFragment(DialogFragment dialogFragment) {
        if (getActivity() instanceof LiveRoomActivity) {
            ((LiveRoomActivity) getActivity()).showDialogFragment(dialogFragment);
        } else if (isAdded() && !dialogFragment.isAdded()) {
            dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
        }
    }

    /** Told what the local camera and microphone are once an attach is done: (video, audio). */
    public interface LocalMediaCallback {
        void onAttached(Pair<Boolean, Boolean> videoAndAudio);
    }

    private Disposable videoPermission;
    private Disposable audioPermission;
    private Disposable aVideoPermission;

    public void attachLocalVideo() {
        attachLocalVideo(null);
    }

    /**
     * Publishes the camera once its permission is granted; the speak list hears of it
     * (notifyLocalPlayableChanged) unless a callback is given.
     */
    public void attachLocalVideo(LocalMediaCallback callback) {
        cancelPendingVideoPermission();
        videoPermission = requestLocalMedia(Manifest.permission.CAMERA).subscribe(granted -> {
            if (!granted) return;
            LPRecorder recorder = routerViewModel.getLiveRoom().getRecorder();
            if (!recorder.isPublishing()) recorder.publish();
            recorder.attachVideo();
            onLocalMediaAttached(callback, new Pair<>(true, recorder.isAudioAttached()));
        });
    }

    public void attachLocalAudio() {
        attachLocalAudio(null);
    }

    public void attachLocalAudio(LocalMediaCallback callback) {
        cancelPendingAudioPermission();
        audioPermission = requestLocalMedia(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
            if (!granted) return;
            LPRecorder recorder = routerViewModel.getLiveRoom().getRecorder();
            if (!recorder.isPublishing()) recorder.publish();
            recorder.attachAudio();
            onLocalMediaAttached(callback, new Pair<>(recorder.isVideoAttached(), true));
        });
    }

    /** Camera and microphone together (the user was let on stage). */
    public void attachLocalAVideo() {
        cancelPendingAVideoPermission();
        aVideoPermission = requestLocalMedia(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
            if (!granted) return;
            LPRecorder recorder = routerViewModel.getLiveRoom().getRecorder();
            if (!recorder.isPublishing()) recorder.publish();
            recorder.attachAVideo();
            onLocalMediaAttached(null, new Pair<>(true, true));
        });
    }

    public void detachLocalVideo() {
        routerViewModel.getLiveRoom().getRecorder().detachVideo();
        routerViewModel.getNotifyLocalPlayableChanged().setValue(new Pair<>(false, routerViewModel.getLiveRoom().getRecorder().isAudioAttached()));
    }

    public void detachLocalAVideo() {
        LPRecorder recorder = routerViewModel.getLiveRoom().getRecorder();
        recorder.detachAVideo();
        if (recorder.isPublishing()) recorder.stopPublishing();
        routerViewModel.getNotifyLocalPlayableChanged().setValue(new Pair<>(false, false));
    }

    public void cancelPendingVideoPermission() {
        RxUtils.dispose(videoPermission);
    }

    public void cancelPendingAudioPermission() {
        RxUtils.dispose(audioPermission);
    }

    public void cancelPendingAVideoPermission() {
        RxUtils.dispose(aVideoPermission);
    }

    private Observable<Boolean> requestLocalMedia(String... permissions) {
        return AppPermissions.newPermissions(requireActivity())
                .request(PermissionTipBuilderFactory.createPermissionTipsView(requireContext(), permissions[0]), permissions);
    }

    private void onLocalMediaAttached(LocalMediaCallback callback, Pair<Boolean, Boolean> videoAndAudio) {
        if (callback != null) {
            callback.onAttached(videoAndAudio);
        } else {
            routerViewModel.getNotifyLocalPlayableChanged().setValue(videoAndAudio);
        }
    }
}
