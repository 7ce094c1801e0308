package com.ips.commons.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the IPS payment plug-in's signing helper: the MD5 of the source text followed by
 * the key, UTF-8 encoded, as 32 lower-case hex digits.
 */
public class IpsVerify {

    private IpsVerify() {
    }

    public static String signMD5(String src, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((src + key).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
