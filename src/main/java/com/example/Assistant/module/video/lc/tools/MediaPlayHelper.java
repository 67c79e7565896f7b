/*
 * Stateless helpers for the playback screen. They flip an Activity between landscape full screen
 * and portrait, and build output paths for snapshots, the last-frame cache and recordings, each in
 * its own folder under Const.FILE_PATH. They also load a saved image back as a drawable, with null
 * standing for any file that is absent or unreadable.
 */
package com.example.Assistant.module.video.lc.tools;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.WindowManager;

import com.example.Assistant.utils.Const;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 播放界面的工具：全屏切换、截图和录像的保存路径、读取缓存图片
 */
public class MediaPlayHelper {

    public enum DHFilesType {
        /** 截图 */
        DHImage,
        /** 最后一帧缓存 */
        DHImageCache,
        /** 录像 */
        DHVideo
    }

    /**
     * Requests landscape and hides the status bar through the fullscreen window flag;
     * quitFullScreen undoes both changes.
     */
    public static void setFullScreen(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void quitFullScreen(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** 截图、缓存和录像各自的目录下，以名称和时间命名的文件路径（目录不存在时创建） */
    public static String getCaptureAndVideoPath(DHFilesType type, String name) {
        // DHImage goes to snapshot, DHImageCache to cache, and any other value, which here is only
        // DHVideo, to record.
        String folder = type == DHFilesType.DHImage ? "snapshot" : type == DHFilesType.DHImageCache ? "cache" : "record";
        File dir = new File(Const.FILE_PATH, folder);
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        String ext = type == DHFilesType.DHVideo ? ".mp4" : ".jpg";
        // Cache files carry no timestamp, so the same name always gives the same path and writing
        // to it replaces the previous frame; name cam1 gives cache/cam1.jpg, but snapshot/cam1_
        // plus the yyyyMMddHHmmss time plus .jpg for DHImage, and .mp4 instead of .jpg for
        // DHVideo.
        String file = type == DHFilesType.DHImageCache ? name + ext : name + "_" + time + ext;
        return new File(dir, file).getAbsolutePath();
    }

    /** 图片文件，读不出时为 null */
    public static BitmapDrawable picDrawable(String path) {
        // The existence check skips decoding a missing file; decodeFile also returns null for
        // bytes that are not an image, and that case maps to null as well.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }
}
