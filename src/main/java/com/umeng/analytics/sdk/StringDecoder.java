/*
 * Masking with 255 keeps each byte to two digits: the byte -1 gives "ff", not a sign-extended
 * value.
 */
package com.umeng.analytics.sdk;

// Decodes nothing: the hidden names stay hidden. Each byte array is given back as its bytes written out in
// hex, with no key and no transform, so distinct arrays still give distinct names.
public class StringDecoder {
    public static String decode(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 255));
        }
        return sb.toString();
    }
}
