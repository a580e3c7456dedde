/*
 * Reads a text asset into one string; CityDataLoader uses it to load the JSON that Gson parses.
 */
package com.rallero.bss.citypicker.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {

    /**
     * Lines are joined with no separators, so line breaks are dropped; that is harmless for JSON
     * but changes other text. Bytes are decoded with the platform default charset, which is UTF-8
     * on Android. An IOException, such as a missing file, is printed and the text read so far is
     * returned, often "", instead of being thrown.
     */
    public static String readAsset(Context context, String file) {
        StringBuilder assetContentBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            AssetManager assets = context.getAssets();
            bufferedReader = new BufferedReader(new InputStreamReader(assets.open(file)));
            String nextLine;
            while ((nextLine = bufferedReader.readLine()) != null) {
                assetContentBuilder.append(nextLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Null here means opening the asset failed, so there is nothing to close.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return assetContentBuilder.toString();
    }

}
