/*
 * Describes one logo image: a path and a URL for the image, an md5 string, an id, its position and
 * size, an alpha value and a visibility flag. Each field has its own getter and setter, with no
 * range or null checks.
 */
package com.tencent.qqlive.mediaplayer.plugin;

import java.io.Serializable;

public class Logo implements Serializable {

  /**
   * A fixed serial version id keeps serialized instances readable after compatible changes to the
   * fields.
   */
  private static final long serialVersionUID = -1L;

  private String imagePath;
  private String imageUrl;
  private String md5;
  private int id;
  private int x;
  private int y;
  private int width;
  private int height;
  private int alpha;
  /**
   * Defaults to false, so isVisible returns false until setVisible(true) is called.
   */
  private boolean visible;

  public void setX(int x) {
    this.x = x;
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

  public int getX() {
    return x;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public int getId() {
    return id;
  }

  public void setY(int y) {
    this.y = y;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public int getY() {
    return y;
  }

  public void setWidth(int width) {
    this.width = width;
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
