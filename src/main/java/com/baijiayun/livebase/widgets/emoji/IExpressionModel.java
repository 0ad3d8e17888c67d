package com.baijiayun.livebase.widgets.emoji;

/**
 * An emoji the user can pick in the chat input.
 */
public interface IExpressionModel {
}
