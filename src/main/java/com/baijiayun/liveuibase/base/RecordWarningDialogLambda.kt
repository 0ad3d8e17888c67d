package com.baijiayun.liveuibase.base

import com.baijiayun.livebase.widgets.dialog.RecordWarningDialog
import kotlin.jvm.internal.Lambda

/**
 * Factory creating a new RecordWarningDialog on each call.
 */
internal object RecordWarningDialogLambda : Lambda<RecordWarningDialog>(0), Function0<RecordWarningDialog> {
  override fun invoke(): RecordWarningDialog {
    return RecordWarningDialog()
  }
}
