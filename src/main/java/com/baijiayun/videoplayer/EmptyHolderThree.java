/*
 * Declares a final, empty class with only its implicit default constructor.
 */
package com.baijiayun.videoplayer;

public final class EmptyHolderThree {}
