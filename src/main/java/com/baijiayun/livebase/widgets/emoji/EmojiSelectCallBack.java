package com.baijiayun.livebase.widgets.emoji;

import com.baijiayun.videoplayer.Nullable3;

public interface EmojiSelectCallBack {
    /**
     * item may be null, so implementations must handle that case.
     */
    void onEmojiSelected(@Nullable3 IExpressionModel item);
}
