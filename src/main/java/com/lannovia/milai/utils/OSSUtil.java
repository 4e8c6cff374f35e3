package com.lannovia.milai.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.model.bean.other.OSSInfo;
import com.lannovia.milai.presenter.other.OSSPresenter;
import com.lannovia.milai.view.IDetailView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 上传本地文件到阿里云OSS.
 * Fetches STS credentials through OSSPresenter, then puts the files one by one; the listener gets
 * the URLs of the uploaded files, in input order, on the main thread.
 */
public class OSSUtil implements IDetailView<OSSInfo> {

    private Context context;
    private List<String> pathList;
    private UploadListener uploadListener;
    private OSSPresenter ossPresenter;
    private Handler handler = new Handler(Looper.getMainLooper());

    public OSSUtil(Context context, String path) {
        this(context, Collections.singletonList(path));
    }

    /**
     * Starts at once: the credentials arrive later on the main thread, so the listener may be set
     * right after construction.
     */
    public OSSUtil(Context context, List<String> pathList) {
        this.context = context.getApplicationContext();
        this.pathList = new ArrayList<>(pathList);
        ossPresenter = new OSSPresenter(this);
        ossPresenter.getAuthenticationToken(MyApplication.getInstance().getToken());
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void getDetailSuccess(final OSSInfo detail) {
        ossPresenter.detachView(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(detail);
            }
        }).start();
    }

    @Override
    public void getDetailError() {
        ossPresenter.detachView(this);
        uploadListener.onUploadError();
    }

    // 在子线程依次上传
    private void upload(OSSInfo info) {
        // Host header the SDK sends when it takes the endpoint's host for an IP address
        ClientConfiguration conf = new ClientConfiguration();
        conf.setIpWithHeader(Uri.parse(info.getEndpoint()).getEncodedAuthority());
        OSS oss = new OSSClient(context, info.getEndpoint(), new OSSStsTokenCredentialProvider(
                info.getAccess_key_id(), info.getAccess_key_secret(), info.getSecurity_token()), conf);
        final List<String> urls = new ArrayList<>();
        try {
            for (String path : pathList) {
                String key = objectKey(path);
                oss.putObject(new PutObjectRequest(info.getBucket(), key, path));
                urls.add(objectUrl(info, key));
            }
        } catch (ClientException | ServiceException e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    uploadListener.onUploadError();
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                uploadListener.onUploadComplete(urls);
            }
        });
    }

    // "image/<uuid>.<扩展名>"
    private static String objectKey(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return "image/" + UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? name.substring(dot) : "");
    }

    /**
     * The address SDK 2.9.5 puts the object to: bucket.host/key on an Aliyun host, host//key on a
     * host it takes for an IP address, host/key on any other host (a domain bound to the bucket).
     */
    private static String objectUrl(OSSInfo info, String key) {
        Uri endpoint = Uri.parse(info.getEndpoint());
        String base = endpoint.getScheme() + "://" + endpoint.getEncodedAuthority();
        if (OSSUtils.isOssOriginHost(endpoint.getHost())) {
            base = endpoint.getScheme() + "://" + info.getBucket() + "." + endpoint.getEncodedAuthority();
        } else if (isIp(endpoint.getHost())) {
            base += "/";
        }
        return base + "/" + key;
    }

    private static boolean isIp(String host) {
        try {
            return OSSUtils.isValidateIP(host);
        } catch (Exception e) {
            return false;
        }
    }

    public interface UploadListener {
        /**
         * @param fileArrayName the uploaded files' URLs, in the order of the paths given
         */
        void onUploadComplete(List<String> fileArrayName);

        void onUploadError();
    }
}
