/*
 * Independent Kotlin extensions for the live-room UI: closing speakers, tying Rx subscriptions to
 * a lifecycle, scaling numbers by one hundredth, fetching the activity-scoped router view model,
 * picking a file after a permission check, reporting product-link clicks, toasting, and moving a
 * view randomly. The file picker reports a missing file manager through the Activity toast helper
 * defined here.
 */
@file:JvmName("ExtensionKt")

package com.baijiayun.liveuibase.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.text.SpannableString
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.bjyutils.text.HyperLinkHelper
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPProductLinkClickEventModel
import com.baijiayun.livecore.viewmodels.SpeakQueueVM
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import java.math.BigDecimal

fun SpeakQueueVM.closeAllSpeakers() {
    // A null or empty list does nothing; otherwise every active speaker except the presenter is
    // told to stop speaking.
    getActiveUserList()?.let {
        if (it.isNullOrEmpty()) return@let
        it.forEach { model ->
            if (isPresenterUser(model.user)) return@forEach
            closeOtherSpeak(model.user.userId)
        }
    }
}

/**
 * The subscription is disposed when the owner reaches ON_DESTROY.
 */
fun <T : Any> Observable<T>.disposeUntilDestroy(lifecycleOwner: LifecycleOwner) =
    this.`as`(
        AutoDispose.autoDisposable(
            AndroidLifecycleScopeProvider.from(
                lifecycleOwner,
                Lifecycle.Event.ON_DESTROY
            )
        )
    )

/**
 * Divides exactly by 100 through BigDecimal: 1250 gives "12.5" and 1000 gives "10", where
 * toPlainString avoids the "1E+1" left by stripTrailingZeros.
 */
fun Number.formatString() =
    BigDecimal(this.toString()).multiply(BigDecimal("0.01")).stripTrailingZeros().toPlainString()

fun BaseDialogFragment.getRouterViewModel(): RouterViewModel? {
    // Scoped to the host activity, so the dialog shares one instance with it; null when the dialog
    // is not attached.
    return activity?.run { ViewModelProvider(this).get(RouterViewModel::class.java) }
}

/**
 * 打开系统文件管理器进行文件选择
 */
fun Fragment.openSystemFileManager(
    requestCode: Int,
    withFragment: Boolean = false,
) {
    val permissions = AppPermissions.newPermissions(activity)
    // From Android 13 the storage read permission is split into media permissions, so the request
    // depends on the API level.
    val rxPermission = if (Build.VERSION.SDK_INT >= 33)
        permissions.request(android.Manifest.permission.READ_MEDIA_IMAGES)
    else
        permissions.request(android.Manifest.permission.READ_EXTERNAL_STORAGE)

    rxPermission.subscribe { result ->
        if (result) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            try {
                // Chooses whether the result arrives in this fragment's or the activity's
                // onActivityResult.
                if (withFragment) {
                    this.startActivityForResult(intent, requestCode)
                } else {
                    activity?.startActivityForResult(intent, requestCode)
                }
            } catch (ex: ActivityNotFoundException) {
                // Thrown when no app handles the picker intent; the user gets a toast instead of a
                // crash.
                activity?.showToastMessage(
                    "亲，木有文件管理器啊-_-!!"
                )
            }
        } else {
            showSystemSettingDialog(activity, 12345)
        }
    }
}

fun LiveRoom.reportProductLinkEvent(textView: TextView) {
    // Only when the partner configuration enables reporting; each link click uploads the link with
    // the room id and the current user's group, name and number.
    if (this.partnerConfig.enableProductLinkClickDataReport) {
        HyperLinkHelper.setClickListener(SpannableString(textView.text)) { _, link ->
            val model = LPProductLinkClickEventModel()
            model.productLink = link
            model.roomId = roomInfo.roomId.toString()
            model.groupId = currentUser.group
            model.userName = currentUser.name
            model.userNumber = currentUser.number
            liveShowVM.uploadProductLinkClickEvent(model)
        }
    }
}

/**
 * activity土司弹出
 */
fun Activity.showToastMessage(message: String) {
    if (TextUtils.isEmpty(message)) return
    // Can be called from any thread; the finishing check runs when the block executes, as the
    // activity may have closed meanwhile.
    runOnUiThread {
        if (isFinishing || isDestroyed) return@runOnUiThread
        ToastCompat.showToastCenter(applicationContext, message, Toast.LENGTH_SHORT)
    }
}

/**
 * activity土司弹出
 */
fun Activity.showToastMessage(resId: Int) {
    showToastMessage(this.resources.getString(resId))
}

/**
 * Moves the view to a random place inside container (the responder's rob button jumps about so
 * that it has to be found): its left and top margins, within the container's size less its own.
 */
fun android.view.View.changePositionRandom(container: android.view.ViewGroup) {
    val params = layoutParams as? android.view.ViewGroup.MarginLayoutParams ?: return
    val random = java.util.Random()
    val maxX = container.width - width
    val maxY = container.height - height
    // nextInt needs a positive bound and returns 0 to bound minus one: a 100-pixel view in a
    // 300-pixel container gets a left margin of 0 to 199.
    params.leftMargin = if (maxX > 0) random.nextInt(maxX) else 0
    params.topMargin = if (maxY > 0) random.nextInt(maxY) else 0
    // Setting layoutParams again requests a layout so the new margins apply.
    layoutParams = params
}

/** The room showed or hid its products (RouterViewModel.getProductVisibleAction). */
val RouterViewModel.actionProductVisible: androidx.lifecycle.MutableLiveData<Boolean>
    get() = productVisibleAction
