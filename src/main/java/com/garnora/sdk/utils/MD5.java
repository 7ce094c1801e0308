package com.garnora.sdk.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 @功能描述 MD5加密
 */
public class MD5 {

    /**
     * The MD5 digest of the UTF-8 bytes of str as 32 uppercase hex characters, the same case as
     * SHA2Util.toHexString; e.g. "123456" gives "E10ADC3949BA59ABBE56E057F20F883E".
     */
    public String getMD5ofStr(String str) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            String hex = Integer.toHexString(b & 0xFF).toUpperCase();
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
