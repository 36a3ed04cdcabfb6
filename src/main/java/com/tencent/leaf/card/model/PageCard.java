/*
 * GroupCard subtype that adds no fields and inherits its children map.
 */
package com.tencent.leaf.card.model;

public class PageCard extends GroupCard {
}
