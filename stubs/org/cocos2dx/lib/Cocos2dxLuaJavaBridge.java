// Stand-in for the Cocos2d-x Java lib's Cocos2dxLuaJavaBridge (no Lua engine: calls are kept for readers).
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

    /** Each call: {method name, function id, value...}. */
    public static final List<String[]> calls = new ArrayList<>();

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        calls.add(new String[]{"callLuaFunctionWithString", String.valueOf(luaFunctionId), value});
    }

    public static void releaseLuaFunction(int luaFunctionId) {
        calls.add(new String[]{"releaseLuaFunction", String.valueOf(luaFunctionId)});
    }
}
