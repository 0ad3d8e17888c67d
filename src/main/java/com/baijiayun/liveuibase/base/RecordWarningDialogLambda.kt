/*
 * Zero-argument factory that returns a new RecordWarningDialog each time it is invoked.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.livebase.widgets.dialog.RecordWarningDialog

internal object RecordWarningDialogLambda : Function0<RecordWarningDialog> {
  override fun invoke(): RecordWarningDialog {
    return RecordWarningDialog()
  }
}
