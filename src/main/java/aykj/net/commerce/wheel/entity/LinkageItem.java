/*
 * Shared base for linkage levels: a named item with an ID.
 */
package aykj.net.commerce.wheel.entity;

interface LinkageItem extends WheelItem {

    /**
     * 联动平级ID
     */
    Object getId();
}
