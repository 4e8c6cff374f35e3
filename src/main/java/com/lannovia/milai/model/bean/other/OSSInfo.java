/*
 * Holds temporary OSS credentials as returned by the server: the key id, secret and security
 * token, their expiration, the endpoint and the bucket to upload to. Once the expiration passes, a
 * client needs a fresh set.
 */
package com.lannovia.milai.model.bean.other;

/**
 * 阿里云OSS的临时授权凭证(STS)
 */
public class OSSInfo {

    private String access_key_id;
    private String access_key_secret;
    private String security_token;
    private String expiration;
    private String endpoint;
    private String bucket;

    public String getAccess_key_id() {
        return access_key_id;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }

    public String getSecurity_token() {
        return security_token;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }
}
