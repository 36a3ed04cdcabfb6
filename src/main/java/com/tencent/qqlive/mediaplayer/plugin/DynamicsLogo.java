/*
 * Holds the data for a logo shown in timed scenes: overall width, height, duration and repeat
 * count, plus an ordered list of scenes, each pairing a start and end time with a Logo and a
 * LogoStorage. Both classes are plain Serializable holders that store values without checks.
 */
package com.tencent.qqlive.mediaplayer.plugin;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicsLogo implements Serializable {

  private int width;
  private int height;
  private ArrayList<Scenes> scenes;
  private int repeatCount;
  private int duration;

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  /**
   * The list is created on first use, so getScenes returns null until a scene is added; scenes
   * keep the order they were added in, and duplicates are kept.
   */
  public void addScene(Scenes scene) {
    if (scenes == null) {
      scenes = new ArrayList<Scenes>();
    }
    scenes.add(scene);
  }

  public int getDuration() {
    return duration;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public int getRepeatCount() {
    return repeatCount;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  /**
   * Returns the live list rather than a copy, so changes made through it alter this object.
   */
  public ArrayList<Scenes> getScenes() {
    return scenes;
  }

  public void setRepeatCount(int repeatCount) {
    this.repeatCount = repeatCount;
  }

  public static class Scenes implements Serializable {
    private int startTime;
    private int endTime;
    private Logo logo;
    private LogoStorage logoView;

    public LogoStorage getLogoView() {
      return logoView;
    }

    public void setStartTime(int startTime) {
      this.startTime = startTime;
    }

    public void setLogo(Logo logo) {
      this.logo = logo;
    }

    public void setLogoView(LogoStorage logoView) {
      this.logoView = logoView;
    }

    public int getStartTime() {
      return startTime;
    }

    public void setEndTime(int endTime) {
      this.endTime = endTime;
    }

    public int getEndTime() {
      return endTime;
    }

    public Logo getLogo() {
      return logo;
    }
  }
}
