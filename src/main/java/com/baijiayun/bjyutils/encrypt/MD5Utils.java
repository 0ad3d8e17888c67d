/*
 * Hashes text with MD5 over its UTF-8 bytes and returns the digest as lowercase hexadecimal;
 * getMD5Str first joins the toString() of each argument and hashes that string.
 */
package com.baijiayun.bjyutils.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    private MD5Utils() {

    }

    public static String getMD5(String content) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(content.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] byteArray = digest.digest();
        StringBuilder md5StrBuff = new StringBuilder();
        for (byte aByteArray : byteArray) {
            // Integer.toHexString drops leading zeros, so a byte below 0x10 gets a "0" prefix to
            // keep two digits per byte, e.g. 0x0A becomes "0a", giving 32 characters for the
            // 16-byte digest.
            if (Integer.toHexString(0xFF & aByteArray).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & aByteArray));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & aByteArray));
            }
        }
        return md5StrBuff.toString();
    }

    public static String getMD5Str(Object... value) {
        StringBuilder stringBuilder = new StringBuilder();
        // Values are joined with no separator, so ("ab", "c") and ("a", "bc") give the same hash.
        for (Object o : value) {
            stringBuilder.append(o.toString());
        }
        return getMD5(stringBuilder.toString());
    }
}
