package com.garnora.android.client.utils;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES encryption of the IPS payment request: DES/CBC/PKCS5Padding with the first 8 bytes of the
 * key and of the IV, as Base64 without line breaks.
 */
public class DESUtil {

    public static String encode(String key, String iv, String data) throws Exception {
        DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec),
                new IvParameterSpec(Arrays.copyOf(iv.getBytes("UTF-8"), 8)));
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
