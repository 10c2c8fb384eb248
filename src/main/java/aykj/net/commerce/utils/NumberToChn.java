/*
 * Spells an int in Chinese numerals. A negative number gets 负 and recurses on its absolute value.
 * A number from 10000 up is split at 万, and each part recurses. Below 10000, one scan runs from
 * the thousands digit to the units digit.
 */
package aykj.net.commerce.utils;

/**
 * Writes a number in Chinese numerals, e.g. 1 -> 一, 12 -> 十二, 105 -> 一百零五.
 */
public class NumberToChn {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    public static String NumberToChn(int num) {
        if (num == 0) {
            return DIGITS[0];
        }
        if (num < 0) {
            return "负" + NumberToChn(-num);
        }
        if (num >= 10000) {
            int high = num / 10000;
            int low = num % 10000;
            String s = NumberToChn(high) + "万";
            if (low == 0) {
                return s;
            }
            // A low part with fewer than four digits gets a 零 first, and a low part from 10 to 19
            // gets back the 一 that the recursive call drops. Example: 10012 gives high 1 and low
            // 12, which becomes 一万 + 零 + 一 + 十二 = 一万零一十二.
            return s + (low < 1000 ? DIGITS[0] : "") + (low >= 10 && low < 20 ? DIGITS[1] : "") + NumberToChn(low);
        }
        StringBuilder sb = new StringBuilder();
        // Set when a zero digit follows a digit already written. A run of zeros gives a single 零,
        // and trailing zeros give none: 1005 gives 一千零五, 1500 gives 一千五百.
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            int d = (num / (int) Math.pow(10, i)) % 10;
            if (d == 0) {
                if (sb.length() > 0) {
                    zero = true;
                }
                continue;
            }
            if (zero) {
                sb.append(DIGITS[0]);
                zero = false;
            }
            sb.append(DIGITS[d]).append(UNITS[i]);
        }
        String s = sb.toString();
        // 10-19 are read 十, 十一 ... rather than 一十, 一十一.
        if (num >= 10 && num < 20) {
            s = s.substring(1);
        }
        return s;
    }
}
