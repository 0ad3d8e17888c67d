/*
 * Holds metadata for one cached URL, set field by field; only the expiry time decides validity.
 */
package com.baijiayun.videoplayer;

public class CacheEntry {
    public String url;
    public int statusCode;
    public long expiresAt;
    public String etag;

    public CacheEntry(String url) {
        this.url = url;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    /**
     * True only while expiresAt is strictly later than now in epoch millis; an expiresAt of 0, by
     * default or after clearExpiry, counts as expired.
     */
    public boolean isValid() {
        return expiresAt > System.currentTimeMillis();
    }

    public void clearExpiry() {
        this.expiresAt = 0;
    }
}
