package com.baijiayun.playback.bean.models.roomresponse;

/**
 * Sent by the signal engine (mock_clear_cache / mock_clear_message_only) when a seek back makes
 * what the views hold stale.
 */
public class LPMockClearCacheModel extends LPResRoomModel {
}
