/*
 * Hashes a string with SHA-256 and renders the 32-byte digest as 64 uppercase hex characters.
 * toHexString gets its bytes from hashSHA2, which calls hash and leaves the result null if the
 * algorithm is unavailable.
 */
package com.garnora.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 @功能描述 SHA256加密
 */
public class SHA2Util {
    public String toHexString(String str) {
        byte[] byteArray = hashSHA2(str);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < byteArray.length; i++) {
            // The & 0xFF mask maps a signed byte to 0–255, so byte -1 becomes 255 and then "FF".
            String hex = Integer.toHexString(byteArray[i] & 0xFF).toUpperCase();
            // A single-digit value is zero-padded, so byte 0x0A gives "A" and is written as "0A",
            // keeping two characters per byte.
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }
    private byte[] hashSHA2(String str) {
        byte[] bs = null;
        try {
            // 注意可使用SHA-512 384 256 224
            bs = hash("SHA-256", str);
        } catch (NoSuchAlgorithmException e) {
        }
        return bs;
    }
    private byte[] hash(String algorithm, String str) throws NoSuchAlgorithmException {
        byte[] bs = null;
        // A null algorithm or string returns null without hashing.
        if ((null == algorithm) || (null == str)) {
            return bs;
        } else {
            MessageDigest md = MessageDigest.getInstance(algorithm.toUpperCase());
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently where that charset differs.
            bs = md.digest(str.getBytes());
            return bs;
        }
    }
    /**
     * Prints the SHA-256 hex of a sample string, then the result of MD5.getMD5ofStr applied to
     * that hex text.
     */
    public static void main(String[] args) {
        String sha256Hex=new SHA2Util().toHexString("123456");
        MD5 md5=new MD5();
        String md5Str=md5.getMD5ofStr(sha256Hex);
        System.out.println(sha256Hex);
        System.out.println(md5Str);
    }

}
