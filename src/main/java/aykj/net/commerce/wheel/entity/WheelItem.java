/*
 * Serializable item whose getName supplies the text that gets displayed.
 */
package aykj.net.commerce.wheel.entity;

import java.io.Serializable;

public interface WheelItem extends Serializable {

    /**
     * 数据显示
     */
    String getName();
}
