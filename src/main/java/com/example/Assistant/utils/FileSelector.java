/*
 * Starts system pickers with ACTION_GET_CONTENT for openable images or any file; each method
 * returns at once, and the choice comes back to the Activity's onActivityResult under the given
 * requestCode.
 */
package com.example.Assistant.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 选择图片或文件。结果在调用方的 onActivityResult 中用 Matisse.obtainPathResult 读取路径。
 */
public class FileSelector {

    /** 最多 9 张图片 */
    public static void imageSelector(Activity activity, int requestCode) {
        imageSelector(activity, 9, requestCode);
    }

    public static void imageSelector(Activity activity, int maxCount, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // maxCount only turns multiple selection on when it is above 1; the number itself is not
        // passed to the picker, so the overloads differ only in that switch.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void imageSelectorOne(Activity activity, int requestCode) {
        imageSelector(activity, 1, requestCode);
    }

    /** 任意文件 */
    public static void fileSelector(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }
}
