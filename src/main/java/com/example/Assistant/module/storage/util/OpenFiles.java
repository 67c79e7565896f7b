/*
 * Opens a local file in another installed app. It guesses a MIME type from the file extension,
 * wraps the path in a FileProvider content URI, and sends an ACTION_VIEW intent that grants the
 * receiving app read access. If no app can handle the intent, a short toast is shown instead of a
 * crash.
 */
package com.example.Assistant.module.storage.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 用系统中能打开该类型的应用打开本地文件
 */
public class OpenFiles {

    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("png", "image/png");
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("txt", "text/plain");
        TYPES.put("doc", "application/msword");
        TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        TYPES.put("xls", "application/vnd.ms-excel");
        TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        TYPES.put("ppt", "application/vnd.ms-powerpoint");
        TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        TYPES.put("pdf", "application/pdf");
        TYPES.put("dwg", "image/vnd.dwg");
    }

    public static void openFiles(String path, Context context) {
        File file = new File(path);
        String name = file.getName();
        // Takes the text after the last dot and lower-cases it: "Report.PDF" gives "pdf", which
        // maps to application/pdf. With no dot, lastIndexOf returns -1, so the whole name is used
        // as the key and normally maps to nothing.
        String type = TYPES.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        // The authority must match a FileProvider declared in the manifest, and getUriForFile
        // throws IllegalArgumentException if the file is outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The read grant lets the target app open the content URI. NEW_TASK is needed when context
        // is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
