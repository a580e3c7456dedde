/*
 * Html tag handler that gives text inside <size> tags a fixed absolute size. An opening tag
 * records the current output length, and the closing tag spans from there to the new length with
 * the size converted from dp to pixels. Only one start index is kept, so a nested opening tag
 * overwrites the outer one.
 */
package com.rallero.business.indulge;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import com.rallero.business.AppContext;

import org.xml.sax.XMLReader;

public class SizeTagHandler implements Html.TagHandler {

    private int startIndex = 0;
    private int endIndex = 0;
    private int textSize;

    public SizeTagHandler(int textSize) {
        super();
        this.textSize = textSize;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        // The tag name is matched case-insensitively, so <SIZE> is handled too.
        if (tag.toLowerCase().equals("size")) {
            if (opening) {
                startIndex = output.length();
            } else {
                endIndex = output.length();
                // 结束标签处理：设置字号
                output.setSpan(new AbsoluteSizeSpan(dpToPx(AppContext.getContext(), textSize)), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Rounds to the nearest pixel, e.g. 14dp at density 2.75 gives 38.5 + 0.5 = 39.0, so 39.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
