/*
 * Treats null, empty and whitespace-only strings alike as empty, using trim.
 */
package aykj.net.commerce.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 是否为空串（null、""或只有空白）
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
