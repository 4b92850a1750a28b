package com.lanridex.eduapp.utils;

import android.text.InputFilter;

import java.util.function.IntPredicate;

/**
 * Input filters for text fields. Each drops the characters it does not allow from what is typed
 * or pasted.
 */
public class InputFilterFtils {

    /**
     * Drops emoji and other pictographs.
     */
    public static InputFilter getEmojiFilter() {
        return keeping(c -> Character.getType(c) != Character.SURROGATE && Character.getType(c) != Character.OTHER_SYMBOL);
    }

    /**
     * ID card number: digits and the check letter X.
     */
    public static InputFilter getCardFilter() {
        return keeping(c -> (c >= '0' && c <= '9') || c == 'X' || c == 'x');
    }

    /**
     * Chinese characters only (names, schools, majors).
     */
    public static InputFilter getChineseFIleter() {
        return keeping(c -> c >= '\u4e00' && c <= '\u9fa5');
    }

    /**
     * Keeps the typed or pasted characters that allowed accepts; null keeps the input as it is.
     */
    private static InputFilter keeping(IntPredicate allowed) {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder builder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (allowed.test(c)) {
                    builder.append(c);
                }
            }
            return builder.length() == end - start ? null : builder.toString();
        };
    }
}
