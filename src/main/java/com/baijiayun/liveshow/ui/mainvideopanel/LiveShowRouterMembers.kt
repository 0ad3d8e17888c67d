package com.baijiayun.liveshow.ui.mainvideopanel

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/*
 * The live show's router members as the main video's pieces (LiveShowVideoFragment, VideoContainer)
 * reach them through the room's shared RouterViewModel: in the live-show room that router is the
 * LiveShowRouterViewModel, which LiveShowActivity registers under both classes.
 */

private val RouterViewModel.liveShow: LiveShowRouterViewModel
    get() = this as LiveShowRouterViewModel

internal val RouterViewModel.teacherIn: MutableLiveData<Pair<Boolean, IUserModel?>>
    get() = liveShow.teacherIn

internal var RouterViewModel.isVideoOn: Boolean
    get() = liveShow.isVideoOn
    set(value) {
        liveShow.isVideoOn = value
    }

internal var RouterViewModel.isAudioOn: Boolean
    get() = liveShow.isAudioOn
    set(value) {
        liveShow.isAudioOn = value
    }

internal val RouterViewModel.speakStatus: MutableLiveData<Int>
    get() = liveShow.speakStatus

internal val RouterViewModel.speakMessage: MutableLiveData<String>
    get() = liveShow.speakMessage

internal val RouterViewModel.updateTeacherSpeakButton: MutableLiveData<Unit>
    get() = liveShow.updateTeacherSpeakButton

internal val RouterViewModel.settingCameraAndMicStatus: MutableLiveData<Unit>
    get() = liveShow.settingCameraAndMicStatus

internal val RouterViewModel.liveShowNoVideoLivedata: MutableLiveData<Boolean>
    get() = liveShow.liveShowNoVideoLivedata

internal val RouterViewModel.showStudentVideoMenu: MutableLiveData<IMediaModel>
    get() = liveShow.showStudentVideoMenu

internal val RouterViewModel.switchFullScreen: MutableLiveData<Boolean>
    get() = liveShow.switchFullScreen

/** The container's isKeepAlive() as the fragment reads it. */
internal val VideoContainer.isKeepAlive: Boolean
    get() = isKeepAlive()

/** The container's isVideoAttached as the fragment asks for it. */
internal fun VideoContainer.isVideoAttached(): Boolean = isVideoAttached
