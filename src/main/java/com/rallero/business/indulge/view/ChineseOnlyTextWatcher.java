/*
 * Keeps an EditText's content limited to characters in the range U+4E00 to U+9FA5: after each edit
 * it strips every other character, trims the result and writes it back over the whole Editable. It
 * detaches itself from the EditText during that write, so its own rewrite does not call it again.
 */
package com.rallero.business.indulge.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class ChineseOnlyTextWatcher implements TextWatcher {
    private EditText editText = null;
    /**
     * Negated character class: each match is one character outside U+4E00 to U+9FA5, so replacing
     * all matches with an empty string keeps only the characters in that range.
     */
    private String chinesePattern = "[^\u4E00-\u9FA5]";//正则表达式(也可以是其它)
    private String pattern;

    public ChineseOnlyTextWatcher(EditText editText) {
        this.editText = editText;
        this.pattern = chinesePattern;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String text = s.toString();
        //去除非中文字符后再放回EditText
        String text_editable = removeMatches(pattern, text);

        //先去掉监听器，否则会出现栈溢出
        editText.removeTextChangedListener(this);
        // The whole range is replaced in place; for example "ab中1文" becomes "中文". This edit would
        // fire afterTextChanged again if the watcher were still attached.
        s.replace(0, s.length(), text_editable.trim());
        //再次添加监听器这样，EditText就是可以实时设定
        editText.addTextChangedListener(this);
    }

    /**
     * 按照正则表达式去除匹配的字符
     */
    private String removeMatches(String pattern, String text) {
        String text_replaced;
        text_replaced = text.replaceAll(pattern, "");
        return text_replaced;
    }

}
