package com.baijiayun.videoplayer;

/**
 * This class is an object wrapper for float.
 * 
 */
public final class FloatValue {

    /**
     * The value of the FloatValue
     */
    public float value;

    /**
     * The public field allows direct writes that bypass setValue; this form starts at zero.
     */
    public FloatValue()
    {
        this.value = 0.0F;
    }

    public FloatValue(float value)
    {
        setValue(value);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
