/*
 * Lets the dialog be closed by any callback that passes a Long, which is ignored.
 */
package com.ixtavan.live.fragment.cloud

import android.app.Dialog

internal class DialogDismissAction(private val dialog: Dialog) : Function1<Long, Unit> {
    override operator fun invoke(value: Long): Unit = dialog.dismiss()
}
