/*
 * Read-only holder for temporary upload credentials: an access key id and key, a security token
 * and an expiration string, exposed only through getters.
 */
package com.lorvono.ydcharter.entitys;

/**
 * OSS 上传凭证
 */
public class OSSEntity {
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
