/*
 * Small static text helpers: empty and digit checks, a check that every photo slot is filled,
 * conversion of Chinese characters to toneless pinyin, the code of a first character, and comma
 * joining.
 */
package com.valmevio.esell.utils;

import com.valmevio.esell.modules.sell.entity.PhotoInfo;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.List;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Digits only; false for an empty text.
     */
    public static boolean isNumeric(String str) {
        // The regex must match the whole string, so "12a" and "-1" give false; the isEmpty guard
        // stops null from reaching matches.
        return !isEmpty(str) && str.matches("[0-9]+");
    }

    /**
     * True when every photo slot has an image.
     */
    public static boolean parseData(List<PhotoInfo> list) {
        // An empty list gives true; a null list throws NullPointerException.
        for (PhotoInfo info : list) {
            // A null slot counts as missing, the same as a null or empty image name.
            if (info == null || isEmpty(info.getImg())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Chinese characters become their first pinyin reading, lowercase without tone; other
     * characters are kept. E.g. "大众A" gives "dazhongA".
     */
    public static String converterToPinYin(String chinese) {
        // A new format is built on each call. Lowercase without tone turns 众 into "zhong", not
        // "ZHONG" or "zhong4".
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // A null input throws NullPointerException here.
        for (char c : chinese.toCharArray()) {
            String[] pinyin = null;
            try {
                // The library returns null for characters with no Chinese reading, such as
                // letters, digits and punctuation; those are then copied unchanged.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                // A character with several readings takes the first one the library lists.
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The character code of the text's first character.
     */
    public static int character2ASCII(String str) {
        // An empty text throws StringIndexOutOfBoundsException; "A" gives 65.
        return str.charAt(0);
    }

    /**
     * The items joined with commas, e.g. ["a", "b"] gives "a,b".
     */
    public static String getStringSelectFromList(List<String> list) {
        StringBuilder sb = new StringBuilder();
        // An empty list gives "". Items are appended as they are, and a null item becomes "null".
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
