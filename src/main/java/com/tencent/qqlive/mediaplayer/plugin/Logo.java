package com.tencent.qqlive.mediaplayer.plugin;

import java.io.Serializable;

public class Logo implements Serializable {

  /**
   * A fixed id keeps serialized logos readable after compatible field changes. Fields missing from
   * older data come back as zero, false or null.
   */
  private static final long serialVersionUID = -1L;

  private String imagePath;
  private String imageUrl;
  private String md5;
  private int offsetX;
  private int offsetY;
  private int width;
  private int height;
  private int alpha;
  private int zOrder;
  /**
   * This is false until setVisible(true) is called, and also when the serialized data lacks this
   * field.
   */
  private boolean visible;

  public void setOffsetY(int offsetY) {
    this.offsetY = offsetY;
  }

  public void setImagePath(String imagePath) {
    this.imagePath = imagePath;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public boolean isVisible() {
    return visible;
  }

  public int getOffsetY() {
    return offsetY;
  }

  public void setOffsetX(int offsetX) {
    this.offsetX = offsetX;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public int getOffsetX() {
    return offsetX;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public int getWidth() {
    return width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public int getHeight() {
    return height;
  }

  public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  public int getAlpha() {
    return alpha;
  }

  public void setZOrder(int zOrder) {
    this.zOrder = zOrder;
  }

  public int getZOrder() {
    return zOrder;
  }

  public String getImagePath() {
    return imagePath;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getMd5() {
    return md5;
  }
}
