/*
 * FrameCard subtype with no fields of its own.
 */
package com.tencent.leaf.card.model;

public class ImageCard extends FrameCard {
}
