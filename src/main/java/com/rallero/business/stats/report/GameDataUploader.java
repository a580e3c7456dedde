package com.rallero.business.stats.report;

import com.rallero.business.ApiUrls;
import com.rallero.business.network.HttpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the game's play data (a JSON string from the Lua side) to the game log host.
 */
public class GameDataUploader {

    public static void upload(String gameData) {
        Map<String, String> params = new HashMap<>();
        params.put("data", gameData);
        HttpHelper.postParams(ApiUrls.SNAKE_DOT_URL, params, null);
    }
}
