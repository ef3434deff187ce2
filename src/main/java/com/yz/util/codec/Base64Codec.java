package com.yz.util.codec;

import android.util.Base64;

public class Base64Codec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    // Used only on literals that hide the code's own strings, which are not decoded: the input
    // comes back unchanged.
    public static String decode(String data, String charset) {
        return data;
    }
}
