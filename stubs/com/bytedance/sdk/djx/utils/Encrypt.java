// Stand-in for the drama SDK's digest helper (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.utils;

import java.security.MessageDigest;

public final class Encrypt {
    private Encrypt() {
    }

    /** Hex MD5 of the text's UTF-8 bytes; null text or a digest failure gives null. */
    public static String md5ToString(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
