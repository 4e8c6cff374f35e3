package com.lannovia.milai.utils.voice;

import com.lannovia.milai.app.MyApplication;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 录音缓存: cacheDir/voice 下, 文件名为地址的MD5
 */
public class VoiceFileUtils {

    private final File dir = new File(MyApplication.getContext().getCacheDir(), "voice");

    /**
     * The cached file's path for this URL, or null when it is not cached.
     */
    public String exists(String url) {
        File file = getFile(url);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * Where the clip of this URL is kept (the file may not exist yet).
     */
    public File getFile(String url) {
        return new File(dir, md5(url));
    }

    /**
     * Bytes used by all cached clips.
     */
    public long getCacheSize() {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * Deletes all cached clips.
     */
    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
