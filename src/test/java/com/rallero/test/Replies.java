package com.rallero.test;

import com.rallero.bss.nativeh5.dsbridge.JsCallback;

import java.util.List;

/** A page's or the game's callback that keeps what the app answers it (a failure as "fail " and its message). */
public final class Replies {
    private Replies() {
    }

    public static JsCallback<String> into(List<String> replies) {
        return new JsCallback<String>() {
            @Override
            public void success(String value) {
                replies.add(value);
            }

            @Override
            public void fail(String message) {
                replies.add("fail " + message);
            }
        };
    }
}
