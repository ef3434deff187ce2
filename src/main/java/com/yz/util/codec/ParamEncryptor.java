package com.yz.util.codec;

public class ParamEncryptor {

    /**
     * Moves every character by the given amount; shift(shift(s, n), -n) gives s back.
     */
    public static String shift(String text, int amount) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] + amount);
        }
        return new String(chars);
    }

    /**
     * The transform of the stat parameters: the same shift by the key.
     */
    public static String encrypt(String text, int key) {
        return shift(text, key);
    }
}
