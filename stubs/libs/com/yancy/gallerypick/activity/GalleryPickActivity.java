/* Stand-in for the GalleryPick library (not served here): an invisible activity that lets the
 * system's image picker choose the pictures and hands them, copied to files, to the config's
 * callback. Written from the app's calls. */
package com.yancy.gallerypick.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Started by GalleryPick.open with a translucent theme (see the manifest entry). It reads the
 * config GalleryPick holds, opens the system picker, copies each picked picture into the app's
 * cache folder (the system's content URIs are not readable later or by path) and reports the
 * copies' paths.
 */
public class GalleryPickActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    private GalleryConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = GalleryPick.getInstance().getGalleryConfig();
        if (config == null) {
            // The process was restarted since open(): there is no one to report to.
            finish();
            return;
        }
        if (savedInstanceState != null) {
            // Recreated while the picker is open; its result comes to this instance.
            return;
        }
        IHandlerCallBack callBack = config.getIHandlerCallBack();
        callBack.onStart();

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (config.isMultiSelect()) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (config.isMultiSelect()) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        if (intent.resolveActivity(getPackageManager()) == null) {
            callBack.onError();
            callBack.onFinish();
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        final IHandlerCallBack callBack = config.getIHandlerCallBack();
        if (resultCode != RESULT_OK || data == null) {
            callBack.onCancel();
            callBack.onFinish();
            finish();
            return;
        }

        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }

        // With multiSelect the new pictures join those picked before (the config's list, which
        // may hold other entries than files), up to maxSize in all.
        final List<String> result = new ArrayList<>();
        if (config.isMultiSelect()) {
            for (String path : config.getPathList()) {
                if (new File(path).isFile()) {
                    result.add(path);
                }
            }
        }
        int room = config.isMultiSelect() ? config.getMaxSize() - result.size() : 1;
        final List<Uri> toCopy = uris.subList(0, Math.max(0, Math.min(room, uris.size())));
        final File dir = new File(getCacheDir(), config.getFilePath());

        // Reading a picked picture may mean downloading it, so the copies are made off the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> copied = copyAll(toCopy, dir);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (copied.isEmpty() && !toCopy.isEmpty()) {
                            callBack.onError();
                        } else {
                            result.addAll(copied);
                            callBack.onSuccess(result);
                        }
                        callBack.onFinish();
                        finish();
                    }
                });
            }
        }).start();
    }

    /** Copies each picture to a new file in dir; pictures that cannot be read are left out. */
    private List<String> copyAll(List<Uri> uris, File dir) {
        List<String> paths = new ArrayList<>();
        dir.mkdirs();
        ContentResolver resolver = getContentResolver();
        long now = System.currentTimeMillis();
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            String type = null;
            try {
                type = resolver.getType(uri);
            } catch (RuntimeException e) {
                // Some providers (and test doubles) cannot tell the type; the copy is still made.
            }
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            File file = new File(dir, "IMG_" + now + "_" + i + "." + (extension == null ? "jpg" : extension));
            try (InputStream in = resolver.openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("no stream for " + uri);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                paths.add(file.getAbsolutePath());
            } catch (IOException | SecurityException e) {
                file.delete();
            }
        }
        return paths;
    }
}
