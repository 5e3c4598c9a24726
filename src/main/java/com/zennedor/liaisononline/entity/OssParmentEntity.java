/*
 * Carries object storage access values: key id, key secret, security token and expiration, plus a
 * status code, bucket name and endpoint. All fields are strings with plain getters and setters,
 * and each is null until set.
 */
package com.zennedor.liaisononline.entity;

public class OssParmentEntity {
    /**
     * The capitalised field names differ from the property names their getters imply, so a mapper
     * that reads fields and one that reads properties see different keys, such as AccessKeyId
     * versus accessKeyId.
     */
    private String AccessKeySecret;
    private String AccessKeyId;
    private String Expiration;
    private String SecurityToken;
    private String StatusCode;
    private String bucketName;
    private String endpoint;

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
