/*
 * Lists the loading dialog styles; CIRCLE is the only value.
 */
package aykj.net.commerce.loading;

/**
 * 加载层样式
 */
public enum Z_TYPE {
    CIRCLE
}
