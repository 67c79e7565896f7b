/*
 * Static image helpers: downscaling a file into a cache-directory JPEG, converting between
 * Bitmaps, files and Base64 text, stamping right-aligned text onto a copy, and writing a Bitmap to
 * disk. Read and decode failures mostly end in fallback return values: the original path, an empty
 * string or null.
 */
package com.example.Assistant.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：压缩、Base64、水印
 */
public class BitmapUtils {

    /** 压缩到最长边 1280 像素的 JPEG，保存在缓存目录，返回新路径；读不出图片时返回原路径 */
    public static String compressImage(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions without allocating pixels; if the file can't
        // be read they come back as -1, the loop below does not run and the second decode returns
        // null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits 1280, so the result can fall well
        // below it: 4000x3000 tries 1 (4000), 2 (2000), then 4, giving about 1000x750.
        while (longest / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // Prefixing the current milliseconds gives repeated compressions of the same source file
        // their own names in the cache directory.
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + new File(path).getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            return path;
        }
        return out.getAbsolutePath();
    }

    public static String convertIconToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encodes as JPEG at quality 80, so transparency is lost and the text is not the
        // original file bytes; NO_WRAP keeps the Base64 on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap convertStringToIcon(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // DEFAULT decoding accepts line breaks; malformed Base64 throws
            // IllegalArgumentException, and valid Base64 that is not an image makes
            // decodeByteArray return null, so both give null.
            byte[] data = Base64.decode(text, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** 文件内容的 Base64 */
    public static String imgToBase64String(String path) {
        try {
            // Encodes the raw file bytes without re-compressing; a missing or unreadable file
            // gives an empty string.
            return Base64.encodeToString(java.nio.file.Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    /** 在图片右下角写文字（可多行，以换行分隔） */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text, int color) {
        // Works on a mutable ARGB_8888 copy, so the caller's Bitmap stays untouched and immutable
        // inputs can still be drawn on.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(DensityUtil.sp2px(context, 14));
        String[] lines = text.split("\n");
        int padding = DensityUtil.dip2px(context, 10);
        float y = result.getHeight() - padding;
        // Draws from the last line upward, starting at a baseline 10 dp above the bottom and
        // rising 1.3 text sizes per line, each line right-aligned 10 dp from the edge; at 14 sp
        // with scaledDensity 3 the size is 42 px and the step 54.6 px.
        for (int i = lines.length - 1; i >= 0; i--) {
            Rect bounds = new Rect();
            paint.getTextBounds(lines[i], 0, lines[i].length(), bounds);
            canvas.drawText(lines[i], result.getWidth() - bounds.width() - padding, y, paint);
            y -= paint.getTextSize() * 1.3f;
        }
        return result;
    }

    public static void saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        // Creates missing parent folders; an existing file is overwritten, and a write failure is
        // only printed while the method returns normally.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
