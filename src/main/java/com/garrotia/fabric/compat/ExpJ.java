/*
 * Loads a native library named by BaseConfig and wraps its native method log in transform.
 * transform passes the input chars, an output buffer of the same length and the int k to log, then
 * returns the buffer as a String.
 */
package com.garrotia.fabric.compat;

import android.text.TextUtils;

import com.yz.base.BaseConfig;

public class ExpJ {
    public native static void log(char[] f, char[] t, int k);

    static {
        // The static block runs on first use of the class, so log is bound before transform can
        // call it.
        System.loadLibrary(BaseConfig.nativeLibraryName);
    }

    /**
     * Returns null for null or empty input, or when any exception is thrown. Otherwise the result
     * has exactly f's length, because the buffer is sized from f.
     */
    public static String transform(String f, int k) {
        if (TextUtils.isEmpty(f)) return null;

        String r = null;
        try {
            char[] fs = f.toCharArray();
            char[] st = new char[f.length()];
            log(fs, st, k);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < st.length; i++) {
                sb.append(st[i]);
            }
            r = sb.toString();
            if (TextUtils.isEmpty(r)) {

            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        return r;
    }
}
