/*
 * Lets Html text apply a fixed font size to runs wrapped in a custom size tag. handleTag records
 * the output length when the tag opens and, when it closes, sets an AbsoluteSizeSpan over that
 * range in pixels converted from the constructor's dp value. Only one start index is stored, so an
 * opening size tag inside another replaces the outer start.
 */
package com.rallero.bss.content.helper;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import com.rallero.business.AppContext;

import org.xml.sax.XMLReader;

/**
 * Html 自定义标签<size></size>,字号由构造参数指定,单位 dp
 */

public class SizeTagHandler implements Html.TagHandler {
    private int startIndex = 0;
    private int endIndex = 0;

    private int size;
    public SizeTagHandler(int size){
        this.size = size;
    }
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        // Tag names are compared in lower case, so SIZE also matches; any other tag is ignored.
        if (tag.toLowerCase().equals("size")) {
            if (opening) {
                //开始标签
                startIndex = output.length();
            } else {
                endIndex = output.length();
                output.setSpan(new AbsoluteSizeSpan(dpToPx(AppContext.getContext(),size)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public static int dpToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 14 dp at density
        // 2.75 gives 38.5 + 0.5 = 39.
        return (int)(dipValue * scale + 0.5F);
    }
}
