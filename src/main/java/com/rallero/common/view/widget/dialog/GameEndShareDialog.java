/*
 * Builds and shows a dialog that cannot be cancelled, loops the merged game video, and lets the
 * user save the video to the gallery or share it. createDialog inflates and binds the layout,
 * registers the builder on the app EventBus and starts playback. showDialog then displays the
 * dialog. On dismissal, release unregisters the builder and unbinds it before any outer dismiss
 * listener runs. AppConfig.mergedVideoPath is the shared state read by playback, save and share.
 */
package com.rallero.common.view.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.dorvevex.rallero.support.ShareHelper;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.business.permission.PermissionCallback;
import com.rallero.business.permission.PermissionRequester;
import com.rallero.business.screen.ScreenUtil;
import com.rallero.common.callback.StringCallback;
import com.rallero.common.app.AppConfig;
import com.rallero.common.util.VideoCache;
import com.rallero.lib.common.util.DensityUtil;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public class GameEndShareDialog extends BaseDialog {

    private GameEndShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the dialog and its bound views, and observes EventBus so that playback can be retried
     * after startup. activity is set only when the context passed in is an Activity. Otherwise it
     * stays null, and that null is what the permission request and the share call receive.
     */
    public static class Builder implements Observer {

        @Bind(R.id.s6)
        VideoView view_video;

        private Context context;
        private Activity activity;

        private GameEndShareDialog dialog;
        String statId;
        /**
         * Holds the value of AppConfig.initialized from the last playback attempt. While it is
         * false, update retries playback on each type-40 event.
         */
        private boolean autoPlayed = false;
        DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
        }

        public Builder createDialog(String statId) {
            this.statId = statId;
            // createDialog must run before showDialog, because showDialog does nothing while dialog is
            // null.
            dialog = new GameEndShareDialog(context, R.style.n8);
            LayoutInflater inflater = LayoutInflater.from(context);
            int width = ScreenUtil.scale(550);
            int height = DensityUtil.dpToPx(context, 320);
            View rootView = inflater.inflate(R.layout.ao, null);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(rootView, lp);
            dialog.setCancelable(false);

            // Binding has to come before playVideo below, which needs view_video. release later
            // undoes both this binding and the observer registration.
            ButterKnife.bind(this, rootView);

            EventBus.getInstance().addObserver(this);

            // Any dismissal of the dialog, including one from dismissDialog, runs this listener,
            // so cleanup finishes before the caller's listener sees the event.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    release();
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                    }
                }
            });

            // Playback starts now. If AppConfig.initialized is still false, update starts it again
            // when event type 40 arrives.
            autoPlayed = AppConfig.initialized;
            playVideo();
            EventTracker.track(statId, "page", "tanchishezx", "", "", "show");
            return this;
        }

        /**
         * When no merged path is set, asks VideoCache to merge the cached videos and hand the
         * result to onVideoDownloaded. The block below plays immediately only if a path is already
         * set and the view is still bound. Errors from the video view are printed and swallowed.
         */
        public void playVideo() {
            if (TextUtils.isEmpty(AppConfig.mergedVideoPath)) {
                VideoCache.mergeCachedVideos(s -> onVideoDownloaded(s));
            }
            try {
                if (!TextUtils.isEmpty(AppConfig.mergedVideoPath) && view_video != null) {
                    view_video.setVideoPath(AppConfig.mergedVideoPath);
                    // The prepared listener turns on looping, so the video repeats for as long as
                    // it plays.
                    view_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            try {
                                mediaPlayer.setLooping(true);
                                mediaPlayer.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    view_video.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads the path from AppConfig.mergedVideoPath rather than from its argument, so it
         * depends on that field being set by the time the merge calls back.
         */
        private void onVideoDownloaded(String videoPath) {
            if (view_video != null) {
                view_video.setVideoPath(AppConfig.mergedVideoPath);
                view_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                    }
                });
                view_video.start();
            }
        }

        @OnClick({R.id.r4, R.id.r1, R.id.i4})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                // Saving: requests the storage permissions, and once they are granted has
                // VideoCache copy the video and then adds the copy to MediaStore.
                case R.id.r1: {
                    String videoPath = AppConfig.mergedVideoPath;
                    if (TextUtils.isEmpty(videoPath)) {
                        return;
                    }
                    if (TextUtils.isEmpty(videoPath)) {
                        return;
                    }
                    // 权限检查
                    PermissionRequester.getInstance().requestPermissions(activity, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    }, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            VideoCache.copyToAlbum(videoPath, s -> saveToGallery(s));
                        }

                        // Inserts a MediaStore row for the copied file stamped with the current
                        // time, broadcasts a media scan for the returned Uri, and tracks the save
                        // with the value "1".
                        private void saveToGallery(String srcVideoFile) {
                            // "-1" marks a failed export from VideoCache.copyToAlbum.
                            if ("-1".equals(srcVideoFile)) {
                                ToastUtil.show("保存失败！");
                                return;
                            }

                            ContentResolver contentResolver = context.getContentResolver();

                            ContentValues values = createVideoValues(new File(srcVideoFile), System.currentTimeMillis());
                            Uri videoUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, videoUri));
                            ToastUtil.show("保存成功！");
                            EventTracker.track(statId, "page", "tanchishezx", "", "1", "click");
                        }

                        @Override
                        public void onDenied() {
                            ToastUtil.show("请同意权限后再保存");
                        }
                    });
                    break;
                }
                case R.id.r4: {
                    // Sharing runs only when a merged path exists. The result string is always
                    // shown as a toast, and it is tracked with the value "2" only when it equals
                    // the success text.
                    if (!TextUtils.isEmpty(AppConfig.mergedVideoPath)) {
                        ShareHelper.handleJsAction("DOUYIN_SHARE", activity, AppConfig.mergedVideoPath, new StringCallback() {
                            @Override
                            public void onResult(String result) {
                                ToastUtil.show("" + result);
                                if ("分享成功".equals(result)) {
                                    EventTracker.track(statId, "page", "tanchishezx", "", "2", "click");
                                }
                            }
                        });
                    }
                    break;
                }
                case R.id.i4: {
                    dismissDialog();
                    break;
                }
            }
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * The file name fills both title and display name, the MIME type is fixed to video/mp4,
         * and all three date columns get the same currentTime. DATA and SIZE come from the file's
         * absolute path and length.
         */
        private ContentValues createVideoValues(File videoFile, Long currentTime) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
            values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATE_TAKEN, currentTime);
            values.put(MediaStore.Video.Media.DATE_MODIFIED, currentTime);
            values.put(MediaStore.Video.Media.DATE_ADDED, currentTime);
            values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
            values.put(MediaStore.Video.Media.SIZE, videoFile.length());
            return values;
        }

        @Override
        public void update(Observable o, Object arg) {
            if (arg != null && arg instanceof AppEvent) {
                if (((AppEvent) arg).getType() == 40) {
                    if (!autoPlayed) {
                        autoPlayed = AppConfig.initialized;
                        playVideo();
                    }
                }
            }
        }

        /**
         * Runs from the dismiss listener. After unbind, view_video is null, so a later playVideo
         * or onVideoDownloaded call skips playback.
         */
        private void release() {
            EventBus.getInstance().deleteObserver(this);
            ButterKnife.unbind(this);
        }

        /**
         * The dismiss triggers the listener set in createDialog. Clearing the field afterwards
         * makes a second call do nothing.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Exceptions from show are printed and swallowed instead of reaching the caller.
         */
        public void showDialog() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
