/*
 * Resolves an image Uri returned by the album into a readable file path. It tries the media
 * store's DATA column first and otherwise copies the content into the app cache.
 */
package com.bradenia.ai.ds_platform.qr.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 相册返回的 Uri 转成文件路径：file 直接取路径；content 先查媒体库的路径，查不到时把内容复制到缓存目录
     *
     * @return 路径，取不到时为 null
     */
    public static String getFilePathByUri(Context context, Uri uri) throws IOException {
        if (uri == null) {
            return null;
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Any scheme other than content, not only file, returns the Uri's path as is.
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A recorded path is used only if a file exists there; otherwise the content is
                // copied.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // 提供方没有 DATA 列，下面按流读取
        }
        // The copy always goes to one fixed cache file, so each call overwrites the previous pick.
        File file = new File(context.getCacheDir(), "qr_pick_image");
        // The output file is created before the null check, and read or write errors propagate as
        // IOException.
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
