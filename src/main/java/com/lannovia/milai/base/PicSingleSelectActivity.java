/*
 * Base activity for picking one image, either from the gallery or from the camera, and reporting
 * its file path to subclasses. config(tag) stores a tag and wires a ChoosePhotoDialog whose two
 * choices each request runtime permissions before launching the gallery or camera intent.
 * onActivityResult turns each result into a file path and posts it to handler, which calls
 * onPictureSelected(path, tag) on the main thread. mCurrentPhotoFile and tag are shared between
 * launching a request and handling its result, so the result handling relies on the same activity
 * instance that started the request.
 */
package com.lannovia.milai.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.utils.permission.DialogUtil;
import com.lannovia.milai.utils.permission.XPermissionUtils;
import com.lannovia.milai.widget.dialog.ChoosePhotoDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class PicSingleSelectActivity extends BaseActivity {
    /**
     * Drawn into only by setImageToView, and only when non-null.
     */
    private ImageView mImageView;
    private Bitmap photo;
    /**
     * Set by doTakePhoto before the camera starts; onActivityResult reads it to report the
     * captured path.
     */
    private File mCurrentPhotoFile;

    private final int CAMERA_WITH_DATA = 3022;
    private final int PHOTO_PICKED_WITH_DATA = 3021;
    /**
     * Echoed back to onPictureSelected. It is empty until config(String) sets it, and it keeps the
     * last value across picks.
     */
    private String tag = "";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String picFilePath = (String) msg.obj;
            onPictureSelected(picFilePath, tag);
        }
    };

    /**
     * Hook for subclasses that does nothing by default. picPath is a filesystem path, and tag is
     * the value last passed to config(String).
     */
    protected void onPictureSelected(String picPath, String tag) {
    }

    /**
     * Each choice starts its picker only after the permission is granted. On denial nothing
     * happens unless the user chose never to be asked again, in which case a dialog names the
     * storage or camera permission.
     */
    protected void config() {
        ChoosePhotoDialog dialog = new ChoosePhotoDialog(mContext);
        dialog.setOnChooseListener(new ChoosePhotoDialog.OnChooseListener() {
            @Override
            public void onAlbumClick() {
                XPermissionUtils.requestPermissions(mContext, 8, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new XPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                pickPicFromFile();
                            }

                            @Override
                            public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                                if (alwaysDenied) {
                                    DialogUtil.showPermissionManagerDialog(mContext, "存储");
                                }
                            }
                        });
            }

            @Override
            public void onTakePhotoClick() {
                // Capture asks for both CAMERA and WRITE_EXTERNAL_STORAGE because the image is
                // written under the external app folder.
                XPermissionUtils.requestPermissions(mContext, 16, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new XPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                doTakePhoto();
                            }

                            @Override
                            public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                                if (alwaysDenied) {
                                    DialogUtil.showPermissionManagerDialog(mContext, "相机");
                                }
                            }
                        });
            }

        });
    }


    public void config(String tag) {
        this.tag = tag;
        this.config();
    }

    protected void doTakePhoto() {
        try {
            // The name comes from the current time in milliseconds, so a time of 1500 gives
            // 1500.jpg and each capture gets a fresh file.
            String mFileName = System.currentTimeMillis() + ".jpg";
            mCurrentPhotoFile = new File(getAppDir(), mFileName);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // ContentProvider
                imageUri = FileProvider.getUriForFile(PicSingleSelectActivity.this, "com.lannovia.milai.fileProvider", mCurrentPhotoFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(mCurrentPhotoFile);
            }
            // The camera writes to this URI, so the result is read from mCurrentPhotoFile rather
            // than from the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("未找到系统相机程序");
        }

    }

    private void pickPicFromFile() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only cancellation is filtered here; any other result code is treated as success.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case PHOTO_PICKED_WITH_DATA:// 调用Gallery返回的
                Message pickMessage = new Message();
                // A path under /storage is used as is. Anything else, such as the path part of a
                // content URI like /external/images/media/42, is resolved through MediaStore.
                String filePath = data.getData().getPath();
                if (!filePath.startsWith("/storage")) {
                    filePath = getAbsoluteImagePath(data.getData());
                }
                // No callback is sent when the path cannot be resolved.
                if (filePath == null) {
                    break;
                }
                pickMessage.obj = filePath;
                handler.sendMessage(pickMessage);
                break;
            case CAMERA_WITH_DATA:// 照相机程序返回的
                String sdStatus = Environment.getExternalStorageState();
                // The photo file lives on external storage, so nothing is reported unless that
                // storage is mounted.
                if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
                    return;
                }
                Message takepicMessage = new Message();
                // Null if doTakePhoto did not run in this instance, and then nothing is reported.
                if (mCurrentPhotoFile != null) {
                    takepicMessage.obj = mCurrentPhotoFile.getPath();
                    handler.sendMessage(takepicMessage);
                }
                break;
            // Results for request code 3023 go to setImageToView, which reads a bitmap from the
            // data extra.
            case 3023:
                if (data != null) {
                    setImageToView(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the DATA column of the first row for the URI, or null when the query gives no cursor
     * or no rows. getColumnIndexOrThrow throws IllegalArgumentException if that column is missing.
     * The cursor is closed before returning.
     */
    protected String getAbsoluteImagePath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, // Which
                // columns
                // to
                // return
                null, // WHERE clause; which rows to return (all rows)
                null, // WHERE clause selection arguments (none)
                null); // Order-by clause (ascending by name)
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        String path = cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return path;
    }

    /**
     * Returns the external-storage app folder with a trailing separator and creates the folder if
     * needed. Callers rely on that separator when they append file names.
     */
    private String getAppDir() {
        String path = Environment.getExternalStorageDirectory() + File.separator + "app" + File.separator;
        File file = new File(path);
        // 如果不存在,则创建文件夹
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Shows the bitmap, then saves it off the main thread and posts the saved path to handler.
     */
    private void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(getResources(), photo);
            if (mImageView != null) {
                mImageView.setImageDrawable(drawable);
            }

            new Thread() {
                public void run() {
                    // If saving fails, no path is posted.
                    if (!PicSingleSelectActivity.saveHeadImg(getAppDir(), photo)) {
                        return;
                    }

                    Message message = new Message();
                    // Must match the name that saveHeadImg writes, head_ + thumb + .jpg.
                    message.obj = getAppDir() + "head_thumb.jpg";
                    handler.sendMessage(message);

                }
            }.start();


        }
    }

    /**
     * Writes img as JPEG at quality 100 to path/head_thumb.jpg, replacing any earlier file of that
     * name. It returns false on any exception, including a null img, and the stream is closed in
     * every case.
     */
    public static boolean saveHeadImg(String path, Bitmap img) {
        File fold = new File(path);
        if (!fold.exists()) {// 目录不存在时，会自动创建
            fold.mkdirs();
        }
        File file = new File(path, "head_" + "thumb" + ".jpg");// 将要保存图片的路径
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            img.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
