/*
 * An input filter for money amounts. It allows at most three integer digits and two decimal
 * places, one dot, no leading zeros, and one typed character at a time. filter returns an empty
 * string to reject, the source to accept, or a replacement string in special cases. It does not
 * call the DigitsKeyListener filter, so only the checks written here apply.
 */
package com.baijiayun.liveshow.ui.toolbox.reward;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.text.StringsKt;

public final class MoneyValueFilter extends DigitsKeyListener {
    public MoneyValueFilter() {
        // Arguments: no sign allowed, decimal point allowed.
        super(false, true);
    }

    private boolean isIllegalInput(char character) {
        // Rejects any character above '9', and any character below '0' except '.'.
        return character > '9' || (character < '0' && character != '.');
    }

    @NotNull
    @Override
    public CharSequence filter(@NotNull CharSequence source, int start, int end, @NotNull Spanned dest, int dstart, int dend) {
        String destText = dest.toString();
        String sourceText = source.toString();


        // An empty source means the range from dstart to dend of the current text is being
        // deleted.
        if (source.length() == 0) {
            //如果是删除,先判断删除的是否为点（.）
            // 删除点（.）,则先删除点前面一个数然后在删除点
            int index = destText.indexOf(".");
            // Deleting the digit before a dot at index 1 puts a 0 in its place, so "5.2" becomes
            // "0.2" rather than ".2".
            if (index != -1 && index == 1 && dend == 1) {
                //如果点为第一个需要保留,需要增加一个0到输入框
                return "0";
            } else if (index != -1 && dend == index + 1) {
                //删除点（.）时,以下情况保留点
                List<String> destTextArrays = StringsKt.split(destText, new char[]{'.'}, false, 0);
                if (destTextArrays.get(0).length() == 2 && destTextArrays.get(1).length() == 2) {
                    return ".";
                } else if (destTextArrays.get(0).length() == 3 && destTextArrays.get(1).length() > 0) {
                    return ".";
                }
            }
            return "";
        }
        //limit single place
        if (sourceText.length() > 1) {
            return "";
        }
        //limit input digits
        if (isIllegalInput(sourceText.charAt(0))) {
            return "";
        }
        //limit point place
        if (destText.indexOf('.') != -1 && sourceText.equals(".")) {
            return "";
        } else if (sourceText.equals(".") && dstart == 0) {
            return "0.";
        }
        //limit first place is zero
        if (destText.length() > 0 && destText.charAt(0) == '0') {
            if (destText.length() == 1 && !sourceText.equals(".")) {
                return "";
            } else if (destText.length() > 1 && dstart == 1) {
                return "";
            }
        }
        // A zero can't be typed in front of an existing value unless that value starts with a dot.
        if (destText.length() > 0 && dstart == 0 && destText.charAt(0) != '.' && sourceText.equals("0")) {
            return "";
        }
        if (destText.indexOf('.') != -1) {
            List<String> destTextArrays = StringsKt.split(destText, new char[]{'.'}, false, 0);
            // A dstart at or before the dot edits the integer part, which is capped at three
            // digits. For example, in "123.4" a digit at dstart 2 is rejected, and in "12.34" a
            // digit at dstart 4 hits the two-decimal cap.
            if (dstart <= destText.indexOf('.')) {
                //整数位
                if (destTextArrays.get(0).length() == 3) {
                    return "";
                }
            } else {
                //小数位
                if (destTextArrays.get(1).length() == 2) {
                    return "";
                }
            }

        } else {
            // Without a dot, a fourth digit is refused, but a dot is still allowed, so "123" can
            // become "123.".
            if (destText.length() == 3 && !sourceText.equals(".")) {
                return "";
            }
        }
        return source;
    }
}
