package com.garnora.sdk.utils;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

/**
 * String helpers, among them turning Chinese characters into pinyin initials for texts that must
 * be plain letters, such as HTTP header values (see HeaderUtils).
 */
public class StringUtils {

    /**
     * The CJK unified ideographs of the basic block that GB2312 covers.
     */
    private static final Pattern CHINESE_CHAR = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * GB2312 level-1 characters (0xB0A1 to 0xD7F9) are ordered by pinyin. Each entry is the code
     * of the first character whose pinyin starts with the letter at the same index of INITIALS;
     * the last entry is the end of level 1. There are no syllables starting with i, u or v.
     */
    private static final int[] INITIAL_CODES = {
            45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324, 49896,
            50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290
    };
    private static final char[] INITIALS = "abcdefghjklmnopqrstwxyz".toCharArray();

    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * True when the text holds at least one Chinese character.
     */
    public static boolean isChineseChar(String str) {
        return str != null && CHINESE_CHAR.matcher(str).find();
    }

    /**
     * Replaces each Chinese character with the lowercase initial of its pinyin: "上海" gives
     * "sh" and "V1.0版" gives "V1.0b". Only the 3755 common characters of GB2312 level 1 have a
     * known initial; other characters, Chinese or not, are kept as they are.
     */
    public static String cn2Spell(String chinese) {
        StringBuilder spell = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            char initial = CHINESE_CHAR.matcher(String.valueOf(c)).matches() ? getInitial(c) : 0;
            spell.append(initial != 0 ? initial : c);
        }
        return spell.toString();
    }

    /**
     * The pinyin initial of a GB2312 level-1 character, or 0 for any other character.
     */
    private static char getInitial(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < INITIAL_CODES[0] || code >= INITIAL_CODES[INITIAL_CODES.length - 1]) {
            return 0;
        }
        for (int i = INITIALS.length - 1; i >= 0; i--) {
            if (code >= INITIAL_CODES[i]) {
                return INITIALS[i];
            }
        }
        return 0;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
