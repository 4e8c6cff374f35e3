/*
 * Downloads one audio URL into the cache file VoiceFileUtils maps it to, so later playback can use
 * the local copy.
 */
package com.lannovia.milai.utils.voice;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载录音到缓存, 下次播放用本地文件
 */
public class AudioAsyncTask extends AsyncTask<String, Void, Void> {

    private VoiceFileUtils fileUtils;

    public AudioAsyncTask(VoiceFileUtils fileUtils) {
        this.fileUtils = fileUtils;
    }

    /**
     * Writes to a .tmp file first and renames it when complete, so a partial download is never
     * taken for a cached clip.
     */
    @Override
    protected Void doInBackground(String... urls) {
        // Only urls[0] is used; it both names the cache file and is fetched.
        File file = fileUtils.getFile(urls[0]);
        File tmp = new File(file.getPath() + ".tmp");
        // Creates the cache folder on first use, since FileOutputStream fails when it is missing.
        file.getParentFile().mkdirs();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Any status other than 200 writes nothing.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            tmp.renameTo(file);
        } catch (IOException e) {
            Log.i("===", "===AudioAsyncTask===" + e.toString());
            // Removes the partial .tmp so a failed download leaves no stray file.
            tmp.delete();
        } finally {
            if (connection != null) {
                // Releases the connection on every path, including the early non-200 return.
                connection.disconnect();
            }
        }
        return null;
    }
}
