package com.baijiayun.liveuibase.widgets.courseware.models

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPMessageModel

/**
 * A chat picture still being uploaded: its url is the local file's path, which the floating chat
 * reads for the picture's size and shows from the file.
 */
class UploadingImageModel(path: String) : LPMessageModel() {
    init {
        url = path
        type = LPConstants.MessageType.Image
    }
}
