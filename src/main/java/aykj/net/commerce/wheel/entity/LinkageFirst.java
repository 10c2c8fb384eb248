/*
 * Top level of a three-level linkage, exposing its second-level items.
 */
package aykj.net.commerce.wheel.entity;

import java.util.List;

public interface LinkageFirst<Snd> extends LinkageItem {

    List<Snd> getSeconds();
}
