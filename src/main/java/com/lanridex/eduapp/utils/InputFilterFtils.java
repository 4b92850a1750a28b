package com.lanridex.eduapp.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters for text fields. Each drops the characters it does not allow from what is typed
 * or pasted.
 */
public class InputFilterFtils {

    /**
     * Drops emoji and other pictographs.
     */
    public static InputFilter getEmojiFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    int type = Character.getType(c);
                    if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                        builder.append(c);
                    }
                }
                return builder.length() == end - start ? null : builder.toString();
            }
        };
    }

    /**
     * ID card number: digits and the check letter X.
     */
    public static InputFilter getCardFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if ((c >= '0' && c <= '9') || c == 'X' || c == 'x') {
                        builder.append(c);
                    }
                }
                return builder.length() == end - start ? null : builder.toString();
            }
        };
    }

    /**
     * Chinese characters only (names, schools, majors).
     */
    public static InputFilter getChineseFIleter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (c >= '\u4e00' && c <= '\u9fa5') {
                        builder.append(c);
                    }
                }
                return builder.length() == end - start ? null : builder.toString();
            }
        };
    }
}
