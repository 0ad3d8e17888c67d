/*
 * Builds the tip shown while a permission is being asked for. Camera and microphone get their own
 * icon, title and text, and any other permission falls back to the storage ones. The tip's
 * orientation follows the screen's orientation.
 */
package com.baijiayun.liveuibase.utils

import android.Manifest
import android.content.Context
import com.baijiahulian.common.permission.PermissionTipsView
import com.baijiayun.bjyutils.kt.isOrientationLandscape
import com.baijiayun.liveuibase.R

/**
 * The tip shown while the system asks for a permission: the permission's icon, name and what the
 * room needs it for.
 */
object PermissionTipBuilderFactory {

    @JvmStatic
    fun createPermissionTipsView(context: Context?, permission: String): PermissionTipsView {
        // A null context throws NullPointerException here.
        val ctx = context!!
        // For example, RECORD_AUDIO picks the mic icon and text, and any permission other than
        // camera or mic gets the storage ones.
        val (icon, title, message) = when (permission) {
            Manifest.permission.CAMERA -> Triple(R.drawable.bjy_base_permission_camera,
                R.string.bjy_base_setting_type_camera, R.string.bjy_base_permission_camera_tips)
            Manifest.permission.RECORD_AUDIO -> Triple(R.drawable.bjy_base_permission_mic,
                R.string.bjy_base_setting_type_mic, R.string.bjy_base_permission_mic_tips)
            else -> Triple(R.drawable.bjy_base_permission_storage,
                R.string.bjy_base_permission_storage, R.string.bjy_base_permission_storage_tips)
        }
        return PermissionTipsView.Builder(ctx)
            .setIcon(icon)
            .setTitle(ctx.getString(title))
            .setMessage(ctx.getString(message))
            .setOrientation(!isOrientationLandscape(ctx))
            .build()
    }
}
