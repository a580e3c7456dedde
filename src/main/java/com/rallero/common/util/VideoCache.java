/*
 * Manages screen-recording video files whose paths are kept in SpUtils: a JSON list of segment
 * paths and the path of one merged file. mergeCachedVideos hands the listed segments to
 * mergeVideos with the output name snake_video.mp4. Once a merged path comes back, it records that
 * path in SpUtils and AppConfig.mergedVideoPath and deletes the segments. copyToAlbum copies a
 * file into the DCIM Camera folder on a work handler and reports through MainHandler, with "-1" in
 * place of a path on failure.
 */
package com.rallero.common.util;

import android.os.Environment;
import android.text.TextUtils;

import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.common.app.AppConfig;
import com.rallero.lib.common.file.DirUtils;
import com.rallero.lib.common.utils.FileUtils;
import com.rallero.lib.common.utils.JsonUtils;
import com.rallero.lib.common.utils.MainHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.List;

public class VideoCache {


    public static String cacheListKey = "CACHE_VIDEO_LIST";

    public static String mergeKey = "MERGE_VIDEO";

    public interface VideoCallback{
        void onCall(String path);
    }

    /**
     * Returns null, not an empty list, when nothing is stored or the stored JSON cannot be parsed,
     * so callers must check for null.
     */
    public static List<String> getCachedPaths(){
        String str = SpUtils.getString(cacheListKey,"");
        if(TextUtils.isEmpty(str)){
            return null;
        }
        try {
            return JsonUtils.toStringList(str);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清除录屏缓存
     */
    public static void clearCache(){
        // Deletes each file on the list, then writes null under the list key.
        try {
            List<String> paths = getCachedPaths();
            for(String p : paths){
                FileUtils.deleteFile(new File(p));
            }
            SpUtils.putString(cacheListKey,(String)null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 保存合并文件地址
     * @param path
     */
    public static void saveMergedPath(String path){
        if(TextUtils.isEmpty(path)){
            return;
        }
        SpUtils.putString(mergeKey,path);
    }

    /**
     * 清除合并文件
     */
    public static void clearMergedPath(){
        try {
            String path = SpUtils.getString(mergeKey,"");
            if(!TextUtils.isEmpty(path)) {
                FileUtils.deleteFile(new File(path));
            }

            // The merged-path key is cleared even when no file was stored, and then the segment
            // list is cleared as well.
            SpUtils.putString(mergeKey,(String)null);
            //清除缓存列表
            clearCache();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 合并视频，合并后将原视频片段删除
     */
    public static void mergeCachedVideos(final VideoCallback callback){

        List<String> paths = getCachedPaths();
        if(paths == null || paths.isEmpty()){
            return;
        }

        // Passes the folder of the first listed segment as parentPath; for example, /x/a.mp4 gives
        // /x.
        String parentPath = new File(paths.get(0)).getParent();

        mergeVideos(paths, parentPath, "snake_video.mp4", new VideoCallback() {
            @Override
            public void onCall(String path) {
                // Order: the merged path is recorded before clearCache deletes the segments, and
                // the caller's callback runs last, only when it is non-null.
                AppConfig.mergedVideoPath = path;
                //保存合并后文件的地址
                saveMergedPath(path);
                //删除原视频片段，保留合并后的视频文件
                clearCache();

                if(callback != null){
                    callback.onCall(path);
                }
            }
        });
    }

    public static void mergeVideos(List<String> paths,String parentPath,String mergedName,VideoCallback callback){
    }

    public static void copyToAlbum(final String mergeVideoPath,final VideoCallback callback){
        // The copy itself runs on MainHandler's work handler, and the result is posted back
        // through MainHandler.getInstance().
        MainHandler.getWorkHandler().post(() -> doCopyToAlbum(mergeVideoPath,callback));
    }

    /**
     * Static so the catch block in doCopyToAlbum can close whichever channel was opened. Every
     * copy shares them.
     */
    public static FileChannel sourceChannel;
    public static FileChannel targetChannel;

    private static void doCopyToAlbum(String mergeVideoPath,VideoCallback callback){
        try {
            String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile().getPath();
            // The destination name is the current time in milliseconds followed by
            // snake_video.mp4, inside DCIM/Camera. Its folder is created first.
            String mDestVideoPath = absolutePath + "/Camera/" + System.currentTimeMillis() + "snake_video.mp4";
            File file = new File(mDestVideoPath);
            DirUtils.makeDirs(file.getParentFile());
            // Mode "rwd" makes each write to the file content go to storage synchronously.
            targetChannel = (new RandomAccessFile(mDestVideoPath, "rwd")).getChannel();
            sourceChannel = (new FileInputStream(mergeVideoPath)).getChannel();
            // Copies the whole source, from offset 0 through its current size.
            sourceChannel.transferTo(0L, sourceChannel.size(), targetChannel);
            sourceChannel.close();
            targetChannel.close();

            // On success the callback gets the new album path, not the source path.
            MainHandler.getInstance().post(() -> notifySuccess(callback,mDestVideoPath));

        }catch (Exception e){
            // Failure is reported as the string "-1". Both channels are then closed, each in its
            // own try, so a failed close does not skip the other.
            MainHandler.getInstance().post(() -> notifyFailure(callback));
            e.printStackTrace();
            try {
                if(targetChannel != null){
                    targetChannel.close();
                }
            }catch (Exception e1){
                e1.printStackTrace();
            }
            try {
                if(sourceChannel != null){
                    sourceChannel.close();
                }
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
    }


    private static void notifySuccess(VideoCallback callback,String path){
        callback.onCall(path);
    }

    private static void notifyFailure(VideoCallback callback){
        callback.onCall("-1");
    }
}
