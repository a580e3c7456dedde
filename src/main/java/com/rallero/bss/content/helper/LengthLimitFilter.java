/*
 * Limits text input by a weighted length in which chars from the CJK, general punctuation, CJK
 * symbols and half-width/full-width blocks count twice. filter works out the budget left after the
 * kept part of dest, rejects the insert when nothing is left, trims the source when it would not
 * fit, and otherwise returns null to accept it unchanged. isWideChar classifies one char by its
 * Unicode block, and countWideChars counts such chars in a string.
 */
package com.rallero.bss.content.helper;

import android.text.InputFilter;
import android.text.Spanned;

import java.lang.Character.UnicodeBlock;

/**
 * 限制输入文本长度,一个中文占两个字符
 */
public class LengthLimitFilter implements InputFilter {
    int limit;

    public LengthLimitFilter(int limit) {
        this.limit = limit;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int n = countWideChars(source.toString());
        int n2 = countWideChars(dest.toString());
        // Budget left is limit minus the wide-char count of all of dest minus the length of dest
        // without the replaced range; for example, limit 10 and dest "ab中" with nothing replaced
        // give n2 = 1 and 10 - 1 - 3 = 6.
        int left = limit - n2 - (dest.length() - (dend - dstart));

        if (left <= 0) { //没有剩余长度，拒绝输入
            return "";
        } else if (left - n < (end - start)){
            char[] toByte = source.toString().toCharArray();
            int index = 0;
            // Counts the budget down by 2 per wide char and 1 otherwise. A char is taken only while
            // it fits, so a wide char that would overrun the budget by one is left out.
            for (int i = 0; i < toByte.length; i++) {
                int cost = isWideChar(toByte[i]) ? 2 : 1;
                if (cost > left) {
                    break;
                }
                left -= cost;
                index++;
            }
            return source.subSequence(start, start + index);
        } else {
            // Returning null tells the input framework to keep the source exactly as typed.
            return null;
        }
    }

    private static final boolean isWideChar(final char value) {
        UnicodeBlock block = UnicodeBlock.of(value);
        return (block == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == UnicodeBlock.GENERAL_PUNCTUATION
                || block == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
    }

    int countWideChars(String string) {
        char[] toByte = string.toCharArray();
        int index = 0;
        for (int i = 0; i < toByte.length; i++) {
            if (isWideChar(toByte[i])) {
                index++;
            }
        }
        return index;
    }
}
