/*
 * Top-level helpers for a live-classroom UI that decide, from the LiveRoom's current user type,
 * room type and partner config, whether features such as roll call, starting class, drawing, the
 * bonus tab and pre-class preview are available. Resolution choices are built twice, as labels and
 * as enum values, both capped by the recorder's maximum definition. Other helpers gate the
 * Bluetooth permission request, open or save files, detach Switchable views and run one-time setup
 * of the HTTP cache, SVGA parser, image loader and player. Two top-level vars hold state shared by
 * every caller in the process.
 */
package com.baijiayun.liveuibase.utils

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.ViewGroup
import androidx.core.content.FileProvider
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.bjyutils.kt.isBluetoothEnable
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livebase.utils.FileUtils
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.utils.LPMediaIdUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.toolbox.responder.model.ResponderRecordModel
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallStatus
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import com.baijiayun.videoplayer.ImageLoaderConfig
import com.opensource.svgaplayer.SVGAParser
import io.reactivex.Observable
import com.baijiayun.videoplayer.PlayerCore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import com.baijiayun.liveuibase.base.LiveRoomActivity.Companion.SPEAK_APPLY_SPEAKING

/**
 * Single process-wide roll call state, starting at None; any code that imports this file may read
 * or replace it.
 */
var rollCallStatus = RollCallStatus.None

/**
 * Shared responder records; being a var holding a mutable list, callers can both change its
 * contents and swap the whole list.
 */
var responderRecord = mutableListOf<ResponderRecordModel>()

/**
 * A null room yields false. In NewSmallGroup rooms only teacher or assistant types qualify.
 * Otherwise, when newGroupLive is 1 and the toolbox allows assistant roll call,
 * isGroupTeacherOrAssistant decides; in every other case isTeacherOrAssistant does.
 */
fun enableRollCall(liveRoom: LiveRoom?): Boolean {
    if (liveRoom == null) {
        return false
    }
    return if (liveRoom.roomInfo.roomType == LPConstants.LPRoomType.NewSmallGroup) {
        isAdmin(liveRoom)
    } else {
        if (liveRoom.roomInfo.newGroupLive == 1 && liveRoom.toolBoxVM.enableAssistantRollCall()) {
            liveRoom.isGroupTeacherOrAssistant
        } else {
            liveRoom.isTeacherOrAssistant
        }
    }
}

/**
 * A teacher always may start class. An assistant needs a non-null adminAuth with classStartEnd,
 * must be in group 0, and the room must not be mock, push or pull live. Every other user type gets
 * false.
 */
fun enableStartClass(liveRoom: LiveRoom): Boolean {
    if (liveRoom.currentUser.type == LPConstants.LPUserType.Teacher) {
        return true
    } else if (liveRoom.currentUser.type == LPConstants.LPUserType.Assistant) {
        val adminAuth = liveRoom.adminAuth
        if (adminAuth != null
            && adminAuth.classStartEnd
            && liveRoom.currentUser.group == 0
            && !liveRoom.roomInfo.isMockLive
            && !liveRoom.roomInfo.isPushLive
            && !liveRoom.roomInfo.isPullLive
        ) {
            return true
        }
    }
    return false
}

fun enableVideoPreviewBeforeClass(routerViewModel: RouterViewModel): Boolean {
    return !routerViewModel.isLiveEE() &&
            !routerViewModel.liveRoom.isClassStarted &&
            routerViewModel.liveRoom.partnerConfig.enableVideoPreviewBeforeClass &&
            routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher
}

/**
 * Callers subscribe the same way on both paths: either the AppPermissions request for
 * BLUETOOTH_CONNECT, shown with a tip view, or a single immediate true when no request is needed.
 */
fun getBluetoothObservable(activity: Activity?, webrtcType: Int): Observable<Boolean> {
    if (shouldRequestBluetoothConnectPermission(activity, webrtcType)) {
        return AppPermissions.newPermissions(activity).request(
            PermissionTipBuilderFactory.createPermissionTipsView(
                activity,
                Manifest.permission.BLUETOOTH_CONNECT
            ), Manifest.permission.BLUETOOTH_CONNECT
        )
    }
    return Observable.just(true)
}

/**
 * LOW and any type not listed fall to the low label; note that _540 maps to the super_high string.
 */
fun getDefinitionString(context: Context, definition: LPConstants.LPResolutionType): String {
    return when (definition) {
        LPConstants.LPResolutionType._360 -> context.getString(R.string.bjy_base_setting_definition_360)
        LPConstants.LPResolutionType.HIGH -> context.getString(R.string.bjy_base_setting_definition_high)
        LPConstants.LPResolutionType._540 -> context.getString(R.string.bjy_base_setting_definition_super_high)
        LPConstants.LPResolutionType._720 -> context.getString(R.string.bjy_base_setting_definition_720)
        LPConstants.LPResolutionType._1080 -> context.getString(R.string.bjy_base_setting_definition_1080)
        else -> context.getString(R.string.bjy_base_setting_definition_low)
    }
}

/**
 * Labels run from lowest to highest, and the kept prefix ends at the recorder's max definition.
 * For example, max HIGH gives subList(0, 3), which is low, 360 and high. An unlisted max gives
 * only low.
 */
fun getResolutionList(context: Context, liveRoom: LiveRoom): List<String> {
    val listDefinition = listOf(
        context.getString(R.string.bjy_base_setting_definition_low),
        context.getString(R.string.bjy_base_setting_definition_360),
        context.getString(R.string.bjy_base_setting_definition_high),
        context.getString(R.string.bjy_base_setting_definition_super_high),
        context.getString(R.string.bjy_base_setting_definition_720),
        context.getString(R.string.bjy_base_setting_definition_1080)
    )

    var list = when (liveRoom.recorder.maxVideoDefinition) {
        LPConstants.LPResolutionType._360 -> listDefinition.subList(0, 2)
        LPConstants.LPResolutionType.HIGH -> listDefinition.subList(0, 3)
        LPConstants.LPResolutionType._540 -> listDefinition.subList(0, 4)
        LPConstants.LPResolutionType._720 -> listDefinition.subList(0, 5)
        LPConstants.LPResolutionType._1080 -> listDefinition
        else -> listOf(context.getString(R.string.bjy_base_setting_definition_low))
    }
    // Outside NewSmallGroup rooms the 720 label is dropped when the partner lacks 720p support, so
    // max _1080 then yields five labels: low, 360, high, super_high and 1080.
    if (liveRoom.roomInfo.roomType != LPConstants.LPRoomType.NewSmallGroup) {
        if (!liveRoom.partnerConfig.support720p) {
            val filterString = context.getString(R.string.bjy_base_setting_definition_720)
            list = list.filter { it != filterString }
        }
    }
    return list
}

/**
 * Returns true at the first media id whose source type is neither MainCamera nor ExtCamera; an
 * empty map gives false.
 */
fun hasMediaOrScreenShareInMixStream(liveRoom: LiveRoom): Boolean {
    for (id in liveRoom.player.chmUserMediaModel.keys) {
        if (LPMediaIdUtils.getMediaSourceType(id) != LPConstants.MediaSourceType.MainCamera &&
            LPMediaIdUtils.getMediaSourceType(id) != LPConstants.MediaSourceType.ExtCamera
        ) {
            return true
        }
    }
    return false
}

/**
 * False both when the Switchable has no view and when its view is detached.
 */
fun hasParentView(switchable: Switchable): Boolean {
    return switchable.view?.parent != null
}

/**
 * Admins are never affected; for everyone else the partner config flag alone decides.
 */
fun hideFunctionXunlong(liveRoom: LiveRoom): Boolean {
    return !isAdmin(liveRoom) && liveRoom.partnerConfig.hideFunctionXunlong
}

/**
 * 初始化SVGA配置
 */
fun initSVGAConfig(context: Context) {
    // Installs the platform HttpResponseCache under cacheDir/http with a limit of 128 * 1024 *
    // 1024 = 134,217,728 bytes, then sets up the shared SVGA parser, the image loader with FILE
    // source, and the player core.
    val httpCacheDir = File(context.applicationContext.cacheDir, "http")
    val httpCacheSize: Long = 128 * 1024 * 1024
    android.net.http.HttpResponseCache.install(httpCacheDir, httpCacheSize)
    SVGAParser.shareParser().init(context)
    ImageLoaderConfig.configure(context, ImageLoaderConfig.Source.FILE)
    PlayerCore.init()
}

fun isAdmin(liveRoom: LiveRoom): Boolean {
    return liveRoom.currentUser.type == LPConstants.LPUserType.Teacher ||
            liveRoom.currentUser.type == LPConstants.LPUserType.Assistant
}

fun isEnableDrawing(routerViewModel: RouterViewModel): Boolean {
    val templateType = routerViewModel.liveRoom.templateType
    // The VIDEO template turns drawing off for every user type before any role check.
    if (templateType == LPConstants.TemplateType.VIDEO) {
        return false
    }
    when (routerViewModel.liveRoom.currentUser.type) {
        LPConstants.LPUserType.Teacher -> {
            if (isGroupAuthInParentRoom(routerViewModel.liveRoom)) {
                return false
            }
        }
        LPConstants.LPUserType.Assistant -> {
            // An assistant whose adminAuth is null is not blocked here; only a present adminAuth
            // without painter blocks.
            if (isGroupAuthInParentRoom(routerViewModel.liveRoom) ||
                routerViewModel.liveRoom.adminAuth != null && !routerViewModel.liveRoom.adminAuth.painter
            ) {
                return false
            }
        }
        else -> {
            // 学生：未获画笔授权时，仅在 liveDisableGrantStudentBrush 为 1 且发言申请状态为 2 时可画
            if (routerViewModel.broadcastStatus.value == true) {
                return false
            }
            // With drawing auth the student falls through to true; without it, both the partner
            // flag and the speaking status must match.
            if (!routerViewModel.isGetDrawingAuth) {
                if (routerViewModel.liveRoom.partnerConfig.liveDisableGrantStudentBrush != 1) {
                    return false
                }
                val speakApplyStatus = routerViewModel.speakApplyStatus.value
                // A null apply status counts the same as any status other than on stage.
                if (speakApplyStatus == null || speakApplyStatus != SPEAK_APPLY_SPEAKING) {
                    return false
                }
            }
        }
    }
    return true
}

fun isGroupAuthInParentRoom(liveRoom: LiveRoom): Boolean {
    return liveRoom.isGroupTeacherOrAssistant
}

/**
 * True only when all three hold: LiveEE, discuss template enabled and isVideoMain equal to 1.
 */
fun isInDiscussMode(routerViewModel: RouterViewModel): Boolean {
    return if (routerViewModel.isLiveEE() &&
        routerViewModel.liveRoom.partnerConfig.enableSpeakUseDiscussTemplate &&
        routerViewModel.liveRoom.partnerConfig.isVideoMain == 1
    ) {
        true
    } else {
        false
    }
}

/**
 * Needs a non-admin user, isVideoMain equal to 0, LiveEE and the H5 template in PPT major mode.
 */
fun isLiveEETemplate2(routerViewModel: RouterViewModel): Boolean {
    return !isAdmin(routerViewModel.liveRoom) &&
            routerViewModel.liveRoom.partnerConfig.isVideoMain == 0 &&
            routerViewModel.isLiveEE() &&
            routerViewModel.liveRoom.partnerConfig.isH5TemplateInPPTMajor
}

fun isLiveEETemplate2NotLiveWall(routerViewModel: RouterViewModel): Boolean {
    return isLiveEETemplate2(routerViewModel) &&
            routerViewModel.liveRoom.templateType != LPConstants.TemplateType.LIVE_WALL
}

/**
 * A null switchable gives false, because the safe call yields null, which matches neither type.
 */
fun isMainVideoItem(switchable: Switchable?): Boolean {
    return switchable?.switchableType == SwitchableType.PPT ||
            switchable?.switchableType == SwitchableType.MainItem
}

fun isTeacher(user: IUserModel): Boolean {
    return user.type == LPConstants.LPUserType.Teacher
}

fun isUserAdmin(user: IUserModel): Boolean {
    return user.type == LPConstants.LPUserType.Teacher || user.type == LPConstants.LPUserType.Assistant
}

/**
 * Only the one listed code has a message; any other type returns an empty string, so
 * showSystemSettingDialog then shows empty content.
 */
private fun mapType2String(context: Context, type: Int): String {
    return when (type) {
        12345 -> context.getString(R.string.live_no_write_permission)
        else -> ""
    }
}

/**
 * A null or missing file returns silently without any chooser.
 */
fun openFileInSystem(context: Context, file: File?) {
    if (file == null || !file.exists()) {
        return
    }
    val intent = Intent(Intent.ACTION_VIEW)
    // 设置Intent的Action属性
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // 设置FLAG
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    // 设置Category属性

    val uri: Uri
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        uri = FileProvider.getUriForFile(context, context.applicationInfo.processName  + ".homeworkProvider", file)
    } else {
        uri = Uri.fromFile(file)
    }
    // The MIME type is guessed from the file name, so a file without a known extension may match
    // few or no viewers.
    intent.setDataAndType(uri, FileUtils.getMimeType(file.name))

    // When no activity can handle the intent, the exception is logged and nothing is shown.
    try {
        context.startActivity(Intent.createChooser(intent, "选择浏览工具"))
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun removeSwitchableFromParent(switchable: Switchable) {
    // Does nothing when there is no view or the view has no parent; a parent that is not a
    // ViewGroup would make the cast throw.
    val view = switchable.view ?: return
    view.parent?.run {
        this as ViewGroup
        this.removeView(view)
    }
}

/**
 * Both this extension and the top-level function compile to static methods taking a Switchable, so
 * the JvmName keeps their JVM signatures from clashing.
 */
@JvmName("removeSelfFromParent")
fun Switchable.removeSwitchableFromParent() {
    removeSwitchableFromParent(this)
}

/**
 * Writes a JPEG at quality 100 into public Pictures/bjhl_lp_image, and mkdir creates only that
 * last directory. It returns the file on success and null on IOException.
 */
fun saveChatImageFile(photoView: BitmapDrawable, fileName: String?): File? {
    val dir = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "bjhl_lp_image"
    )
    if (!dir.exists()) {
        dir.mkdir()
    }
    val file = File(dir, fileName)
    try {
        val fos = FileOutputStream(file)
        photoView.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
        return file
    } catch (e: IOException) {
        e.printStackTrace()
        return null
    }
}

/**
 * True only when webrtcType is 5, the API level is S (31) or later, and Bluetooth is enabled for
 * this context.
 */
fun shouldRequestBluetoothConnectPermission(context: Context?, webrtcType: Int): Boolean {
    return webrtcType == 5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isBluetoothEnable(context)
}

/**
 * A null room gives false. In NewSmallGroup rooms the tab shows unless this is a study room.
 * Otherwise newGroupLive must be 1 or 2, and the user is either teacher-or-assistant or, since &&
 * binds tighter than ||, a non-group admin in the parent room whose group users cannot publish.
 */
fun showBonusPointsTab(liveRoom: LiveRoom?): Boolean {
    if (liveRoom == null) {
        return false
    }
    return if (liveRoom.roomInfo.roomType != LPConstants.LPRoomType.NewSmallGroup) {
        (liveRoom.roomInfo.newGroupLive == 1 || liveRoom.roomInfo.newGroupLive == 2) &&
                (liveRoom.isTeacherOrAssistant || !liveRoom.isGroupTeacherOrAssistant && liveRoom.isParentRoom && !liveRoom.onlineUserVM.enableMyGroupUsersPublish())
    } else {
        !liveRoom.studyRoomVM.isStudyRoom
    }
}

fun showSystemSettingDialog(activity: Activity?, type: Int) {
    // Skipped for a null or finishing activity, since showing a dialog on a window that is going
    // away can fail. The dialog closes on confirm or on an outside touch.
    if (activity != null && !activity.isFinishing) {
        ThemeMaterialDialogBuilder(activity)
            .title(activity.getString(R.string.live_sweet_hint))
            .content(mapType2String(activity, type))
            .positiveText(activity.getString(R.string.live_quiz_dialog_confirm))
            .onPositive { dialog, which -> dialog.dismiss() }
            .canceledOnTouchOutside(true)
            .build()
            .show()
    }
}

/**
 * This enum version uses the same prefix and 720p rules as the label version, so both lists must
 * keep the same order. For example, max _720 without 720p support outside NewSmallGroup yields
 * LOW, _360, HIGH and _540.
 */
fun getResolutionList(liveRoom: LiveRoom): List<LPConstants.LPResolutionType> {
    val listDefinition = listOf(
        LPConstants.LPResolutionType.LOW,
        LPConstants.LPResolutionType._360,
        LPConstants.LPResolutionType.HIGH,
        LPConstants.LPResolutionType._540,
        LPConstants.LPResolutionType._720,
        LPConstants.LPResolutionType._1080,
    )
    var list = when (liveRoom.recorder.maxVideoDefinition) {
        LPConstants.LPResolutionType._360 -> listDefinition.subList(0, 2)
        LPConstants.LPResolutionType.HIGH -> listDefinition.subList(0, 3)
        LPConstants.LPResolutionType._540 -> listDefinition.subList(0, 4)
        LPConstants.LPResolutionType._720 -> listDefinition.subList(0, 5)
        LPConstants.LPResolutionType._1080 -> listDefinition
        else -> listOf(LPConstants.LPResolutionType.LOW)
    }
    if (liveRoom.roomInfo.roomType != LPConstants.LPRoomType.NewSmallGroup) {
        if (!liveRoom.partnerConfig.support720p) {
            val filterString = LPConstants.LPResolutionType._720
            list = list.filter { it != filterString }
        }
    }
    return list
}
