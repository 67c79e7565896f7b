/*
 * File helpers around the app folder under Const.FILE_PATH: creating it, resolving a Uri to a path
 * through RxPhotoTool, formatting byte counts for display, and mapping a path's extension to an
 * icon resource.
 */
package com.example.Assistant.utils;

import android.content.Context;
import android.net.Uri;

import com.example.Assistant.R;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class FileUtils {

    /** 应用文件目录，不存在时创建 */
    public static File getFilePath() {
        File dir = new File(Const.FILE_PATH);
        // Creates the folder and any missing parents on demand; an existing folder is returned as
        // is.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Uri 对应的文件路径 */
    public static String getPath(Context context, Uri uri) {
        return RxPhotoTool.getImageAbsolutePath(context, uri);
    }

    public static String formatFileSize(long size) {
        // #.00 always prints two decimals, and the unit is chosen from the raw byte count: 1536
        // gives 1.50KB, and 1048575 rounds up to 1024.00KB because it is still below 1 MB.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024) + "MB";
        }
        return df.format(size / 1024.0 / 1024 / 1024) + "GB";
    }

    /** 路径中的文件名 */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // With no slash, lastIndexOf gives -1 and the whole string is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** 文件类型的图标 */
    public static int getFileType(String path) {
        String name = getFileName(path).toLowerCase();
        // Only the text after the last dot counts, so report.tar.gz maps by gz to tech_qita, and a
        // name without a dot matches nothing and also gets tech_qita.
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        switch (ext) {
            case "pdf":
                return R.mipmap.tech_pdf;
            case "doc":
            case "docx":
                return R.mipmap.tech_word;
            case "xls":
            case "xlsx":
                return R.mipmap.tech_excel;
            case "ppt":
            case "pptx":
                return R.mipmap.tech_ppt;
            case "txt":
                return R.mipmap.tech_txt;
            case "dwg":
                return R.mipmap.tech_cad;
            case "jpg":
            case "jpeg":
            case "png":
                return R.mipmap.tech_photo;
            default:
                return R.mipmap.tech_qita;
        }
    }
}
