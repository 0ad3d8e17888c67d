/*
 * Callback that receives a selected expression model, which may be null.
 */
package com.baijiayun.livebase.widgets.emoji;

import androidx.annotation.Nullable;

public interface EmojiSelectCallBack {
    void onEmojiSelected(@Nullable IExpressionModel item);
}
