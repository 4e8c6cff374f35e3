/*
 * Measures and clears Glide's image cache through one shared instance: getCacheSize2 sums file
 * lengths under the default disk cache folder, getFormatSize turns a byte count into text, and
 * clearImageAllCache empties memory, then disk.
 */
package com.lannovia.milai.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Glide图片缓存: 大小与清除
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * Bytes in Glide's disk cache folder (its default, cacheDir/image_manager_disk_cache).
     */
    public long getCacheSize2(Context context) {
        // A folder that does not exist yet counts as 0 bytes.
        return getFolderSize(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
    }

    /**
     * Call on the main thread: clears the memory cache, then the disk cache on a background thread.
     */
    public void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context);
        // Glide expects clearMemory on the main thread and clearDiskCache off it, hence the split.
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }

    /**
     * 字节数转文字: 1536 -> "1.50Kb", 3145728 -> "3.00Mb"
     */
    public String getFormatSize(double size) {
        double kb = size / 1024;
        // Sizes under 1 KB still show in Kb: 512 gives "0.50Kb".
        if (kb < 1024) {
            return format(kb) + "Kb";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return format(mb) + "Mb";
        }
        return format(mb / 1024) + "Gb";
    }

    private String format(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles is null for a plain file or a missing path; a file counts its length, anything
        // else 0.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }
}
