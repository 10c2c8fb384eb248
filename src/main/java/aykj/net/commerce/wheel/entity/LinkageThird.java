/*
 * Bottom linkage level, adding nothing beyond its ID and name.
 */
package aykj.net.commerce.wheel.entity;

public interface LinkageThird extends LinkageItem {
}
