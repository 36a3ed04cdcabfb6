/*
 * An empty interface with no members; implementing it adds no behavior.
 */
package com.tencent.leaf.card.layout.view.customviews;

public interface DyMarkerInterface {
}
