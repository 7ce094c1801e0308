/*
 * Passes a header value through StringUtils. Chinese input is converted with cn2Spell, input that
 * StringUtils.isEmpty accepts becomes "", and any other input is returned unchanged.
 */
package com.garnora.sdk.utils;

public class HeaderUtils {
    // header为头部信息，必须是英文，汉字转为拼音
   public static String englishHeader(String strHeader) {
        if (StringUtils.isChineseChar(strHeader)) {
            strHeader=StringUtils.cn2Spell(strHeader);

        } else if (StringUtils.isEmpty(strHeader)) {
            strHeader="";
        }
        return strHeader;
   }

}
