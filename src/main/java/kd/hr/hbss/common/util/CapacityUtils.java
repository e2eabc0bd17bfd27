/*
 * Joins the strings in order with no separator: {A, 01} gives A01.
 */
package kd.hr.hbss.common.util;

/**
 * 能力素质工具类
 */
public class CapacityUtils {

    /**
     * 按顺序拼接字符串
     */
    public static String appendStr(String[] strs) {
        return String.join("", strs);
    }
}
