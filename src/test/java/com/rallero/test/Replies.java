package com.rallero.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rallero.bss.nativeh5.dsbridge.JsCallback;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import java.time.Duration;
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

    /** What the game's Lua function id got, one answer a line, once the app has run on for 300 ms. */
    public static String lua(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        StringBuilder b = new StringBuilder();
        for (String[] c : Cocos2dxLuaJavaBridge.calls) {
            if (c[0].equals("callLuaFunctionWithString") && c[1].equals(String.valueOf(id))) b.append(c[2]).append('\n');
        }
        return b.toString();
    }
}
