/*
 * Reads and writes whole text files as UTF-8, and reports whether external storage is mounted.
 * saveContent creates missing parent directories first. getContent returns null for a missing
 * file, so callers can tell a missing file from an empty one.
 */
package aykj.net.commerce.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件缓存工具
 */
public class FileUtils {

    /**
     * SD卡是否可用
     */
    public static boolean iSSDCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 保存文本到文件，目录不存在时创建
     */
    public static void saveContent(String content, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // FileOutputStream truncates an existing file, so afterwards the file holds only this
        // content.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes("utf-8"));
        } finally {
            out.close();
        }
    }

    /**
     * 读取文件文本，文件不存在时返回null
     */
    public static String getContent(File file) throws IOException {
        if (!file.exists()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are collected first and decoded once, so a UTF-8 character split across
            // two 4096-byte reads still decodes correctly.
            return out.toString("utf-8");
        } finally {
            in.close();
        }
    }
}
