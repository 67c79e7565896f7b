/*
 * Launches the camera or gallery and resolves picked image Uris to file paths; the camera target
 * is remembered in static fields so the caller can locate the photo after the result returns.
 */
package com.example.Assistant.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 拍照和从相册选图
 */
public class RxPhotoTool {

    /** 最近一次拍照保存的位置 */
    public static Uri imageUriFromCamera;
    private static File cameraFile;

    /** 打开相机，照片保存到应用目录 */
    public static void openCameraImage(Activity activity, int requestCode) {
        File dir = new File(Const.FILE_PATH, "camera");
        dir.mkdirs();
        cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
        // Stores a file-scheme Uri for the caller while the camera gets a FileProvider content
        // Uri; each call overwrites both statics, so only the latest capture is tracked.
        imageUriFromCamera = Uri.fromFile(cameraFile);
        // The authority is the package name plus .fileprovider, which must match a provider
        // declared for this app with a path covering the camera folder; otherwise getUriForFile
        // throws IllegalArgumentException.
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Grants the camera app write access to the content Uri so it can save the photo.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 打开相册选一张图 */
    public static void openLocalImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** Uri 对应的文件路径：file 直接取路径，content 查询媒体库 */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is treated like a file Uri, and its path is returned as is.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Reads the _data column of the first row; no row, a null cursor, or a provider that
        // rejects the column all end in null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // 没有 _data 列的 Uri
        }
        return null;
    }
}
