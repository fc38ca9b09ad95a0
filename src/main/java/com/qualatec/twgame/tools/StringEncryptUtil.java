/*
 * Signs strings with an MD5 hex digest and decrypts Base64 AES text; both return an empty string
 * on failure instead of throwing.
 */
package com.qualatec.twgame.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StringEncryptUtil {

    // 小写十六进制 MD5(text + key)
    public static String createMd5Sign(String key, String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The key is appended after the text, so text "a" with key "k" digests the bytes of
            // "ak".
            byte[] digest = md.digest((text + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed "ff", so
                // the 16 digest bytes always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.e("签名失败:" + e.getMessage());
            return "";
        }
    }

    // Base64 的 AES/ECB/PKCS5Padding 密文解密，空串或失败返回 ""
    public static String decryptStr(String text, String key) {
        if (text == null || text.equals("")) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The UTF-8 key bytes must be 16, 24 or 32 long for AES; otherwise init throws and the
            // method returns an empty string.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e("解密失败:" + e.getMessage());
            return "";
        }
    }
}
