/*
 * Middle linkage level, exposing its list of third-level items.
 */
package aykj.net.commerce.wheel.entity;

import java.util.List;

public interface LinkageSecond<Trd> extends LinkageItem {

    List<Trd> getThirds();
}
