/*
 * Adds nothing to CardData; ImageCard extends it.
 */
package com.tencent.leaf.card.model;

public class FrameCard extends CardData {
}
