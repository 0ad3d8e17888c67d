/*
 * Reads a video item's play info for one definition: one method checks whether that definition's
 * entry exists, and the other returns the entry's first CDN record. The lookup does no null checks
 * of its own, so calling hasThisDefinition first guards it.
 */
package com.baijiayun.download;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.bean.CDNInfo;
import com.baijiayun.videoplayer.bean.VideoItem;

class VideoUtils {
    /**
     * Each definition selects its quality's cdnList and returns element 0 as stored, with no
     * transformation; HD, UNKNOWN and any other value fall to the high entry.
     */
    public static CDNInfo decryptDownloadUrl(VideoItem videoItem, VideoDefinition definition) {
        CDNInfo cdnInfo;
        switch (definition) {
            case SD:
                cdnInfo = videoItem.playInfo.low.cdnList[0];
                break;
            case SHD:
                cdnInfo = videoItem.playInfo.superHD.cdnList[0];
                break;
            case _720P:
                cdnInfo = videoItem.playInfo._720p.cdnList[0];
                break;
            case _1080P:
                cdnInfo = videoItem.playInfo._1080p.cdnList[0];
                break;
            case Audio:
                cdnInfo = videoItem.playInfo.audio.cdnList[0];
                break;
            default:
                cdnInfo = videoItem.playInfo.high.cdnList[0];
                break;
        }
        return cdnInfo;
    }

    /**
     * Only checks that playInfo and the definition's entry are non-null; the entry's cdnList is
     * not inspected. UNKNOWN gives false here, while decryptDownloadUrl would map it to the high
     * entry.
     */
    public static boolean hasThisDefinition(VideoItem videoItem, VideoDefinition definition) {
        if (videoItem.playInfo == null) return false;

        switch (definition) {
            case SD:
                if (videoItem.playInfo.low == null) return false;
                break;
            case SHD:
                if (videoItem.playInfo.superHD == null) return false;
                break;
            case _720P:
                if (videoItem.playInfo._720p == null) return false;
                break;
            case _1080P:
                if (videoItem.playInfo._1080p == null) return false;
                break;
            case Audio:
                if (videoItem.playInfo.audio == null) return false;
                break;
            case HD:
                if (videoItem.playInfo.high == null) return false;
                break;
            default:
                return false;
        }
        return true;
    }
}
