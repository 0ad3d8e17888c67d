package com.baijiayun.liveuibase.widgets.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import java.util.Set;

/**
 * A page of the room's settings window (camera, microphone, room control, other): its layout,
 * init() once the view is made, dispose() when it goes; and what the pages read of the room and
 * ask of it, for the current user.
 */
public abstract class BaseSettingFragment extends Fragment {

    protected RouterViewModel routerViewModel;
    /** Looks up views of the page. */
    protected QueryPlus $;

    public abstract int getLayoutId();

    public void init(@Nullable Bundle savedInstanceState) {
    }

    /** Ends what the page subscribed to. */
    public abstract void dispose();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof LiveRoomBaseActivity) {
            routerViewModel = ((LiveRoomBaseActivity) context).getRouterViewModel();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        $ = QueryPlus.with(view);
        init(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        dispose();
        super.onDestroyView();
    }

    protected LiveRoom getLiveRoom() {
        return routerViewModel.getLiveRoom();
    }

    public void showToastMessage(String message) {
        if (getContext() != null && message != null) {
            ToastCompat.showToast(getContext(), message, android.widget.Toast.LENGTH_SHORT);
        }
    }

    // ---- the room and the current user ----

    public boolean isClassStart() {
        return getLiveRoom().isClassStarted();
    }

    public boolean isTeacherOrAssistant() {
        return getLiveRoom().isTeacherOrAssistant();
    }

    /** A student of a room where students raise their hands to speak (not a one-to-one or small class). */
    public boolean isStudentSpeakApply() {
        LPConstants.LPRoomType roomType = getRoomType();
        return getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student
                && (roomType == LPConstants.LPRoomType.Multi || roomType == LPConstants.LPRoomType.DoubleTeachers);
    }

    public boolean isVideoAttached() {
        return getLiveRoom().getRecorder().isVideoAttached();
    }

    public boolean isAudioAttached() {
        return getLiveRoom().getRecorder().isAudioAttached();
    }

    /** The user's camera is replaced by a phone's (the phone camera shows instead). */
    public boolean isReplaceCamera() {
        return getLiveRoom().getSpeakQueueVM().isReplacedUser();
    }

    public LPConstants.LPRoomType getRoomType() {
        return getLiveRoom().getRoomInfo().roomType;
    }

    public int getWebrtcType() {
        return getLiveRoom().getRoomInfo().webRTCType;
    }

    public LPEnterRoomNative.LPPartnerConfig getPartnerConfig() {
        return getLiveRoom().getPartnerConfig();
    }

    public boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    // ---- camera and sound ----

    public LPConstants.LPResolutionType getVideoDefinition() {
        return getLiveRoom().getRecorder().getVideoDefinition();
    }

    public LPError setCaptureVideoDefinition(LPConstants.LPResolutionType definition) {
        return getLiveRoom().getRecorder().setCaptureVideoDefinition(definition);
    }

    public boolean isMusicModeOn() {
        return routerViewModel.isMusicModeOn();
    }

    /** Music mode: the sound is sent as music (wide band, no voice processing). */
    public void changeMusicMode(boolean on) {
        getLiveRoom().getRecorder().changeMusicModeOn(on);
        routerViewModel.setMusicModeOn(on);
    }

    /** Refuses a change made too soon after the last one, with the tip given. */
    public boolean checkClickable(String tip) {
        if (UtilsKt.clickableCheck()) {
            return true;
        }
        showToastMessage(tip);
        return false;
    }

    /** Lists the writing boards near by to connect one (none is ever found here). */
    public void showBleDialog() {
        getLiveRoom().getZXYBVM().connectZXYB();
    }

    // ---- room control (teachers and assistants) ----

    public boolean getForbidRaiseHandStatus() {
        return !getLiveRoom().hasStudentRaise();
    }

    public boolean getForbidStatus() {
        return getLiveRoom().getChatVM().isChatForbidden();
    }

    public boolean getForbidAllAudioStatus() {
        return routerViewModel.isForbidAllAudio();
    }

    public Set<String> getHorizontalMirrorModeSet() {
        return getLiveRoom().getSpeakQueueVM().getHorizontalMirrorModeSet();
    }

    public Set<String> getVerticalMirrorModeSet() {
        return getLiveRoom().getSpeakQueueVM().getVerticalMirrorModeSet();
    }

    public void switchForbidRaiseHand() {
        LPError error = getLiveRoom().requestForbidRaiseHand(!getForbidRaiseHandStatus());
        if (error != null) showToastMessage(error.getMessage());
    }

    /** Forbids or allows everyone's chat; false when the room refused. */
    public boolean switchForbidStatus() {
        LPError error = getLiveRoom().requestForbidAllChat(!getForbidStatus());
        if (error != null) {
            showToastMessage(error.getMessage());
            return false;
        }
        return true;
    }

    public void switchForbidAllAudio(boolean forbid) {
        LPError error = getLiveRoom().requestForbidAllAudio(forbid);
        if (error != null) {
            showToastMessage(error.getMessage());
        } else {
            routerViewModel.setForbidAllAudio(forbid);
        }
    }

    public void switchAllHorizonMirrorMode(boolean on) {
        getLiveRoom().getSpeakQueueVM().requestMirrorModeAllSwitch(on, !getVerticalMirrorModeSet().isEmpty());
    }

    public void switchAllVerticalMirrorMode(boolean on) {
        getLiveRoom().getSpeakQueueVM().requestMirrorModeAllSwitch(!getHorizontalMirrorModeSet().isEmpty(), on);
    }
}
