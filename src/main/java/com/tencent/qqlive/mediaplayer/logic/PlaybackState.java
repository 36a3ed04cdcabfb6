/*
 * Holds a mutable record of one playback: position, mode, retry count, error code, URL, play type,
 * quality and paused flag, each with a plain getter and setter. It also exposes fifteen public int
 * codes numbered 1 to 15. Setters store values without checks, so keeping values in range is up to
 * callers. reset returns the object to its freshly constructed values so it can be reused between
 * plays. No method is synchronized.
 */
package com.tencent.qqlive.mediaplayer.logic;

public class PlaybackState
{

    // Media state codes:
    public static int CODE_1 = 1;
    public static int CODE_2 = 2;
    public static int CODE_3 = 3;
    public static int CODE_4 = 4;
    public static int CODE_5 = 5;
    public static int CODE_6 = 6;
    public static int CODE_7 = 7;
    public static int CODE_8 = 8;
    public static int CODE_9 = 9;
    public static int CODE_10 = 10;
    public static int CODE_11 = 11;
    public static int CODE_12 = 12;
    public static int CODE_13 = 13;
    public static int CODE_14 = 14;
    public static int CODE_15 = 15;


    private int position = 0;

    private int mode = 0;

    private int retries = 0;

    private int errorCode = 0;

    /**
     * Starts empty rather than null and reset restores the empty string, but setUrl stores
     * whatever it is given, including null.
     */
    private String url = "";

    private int playType = 0;

    private int quality = 0;

    private boolean paused = false;

    /**
     * Mirrors the field initializers one for one, so a reused object matches a new one; any new
     * field needs a matching line here.
     */
    public void reset()
    {
        this.position = 0;

        this.mode = 0;

        this.retries = 0;

        this.errorCode = 0;

        this.url = "";

        this.playType = 0;

        this.quality = 0;

        this.paused = false;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setPaused(boolean paused)
    {
        this.paused = paused;
    }

    public int getMode()
    {
        return mode;
    }

    public void setRetries(int retries)
    {
        this.retries = retries;
    }

    public int getRetries()
    {
        return retries;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setPlayType(int playType)
    {
        this.playType = playType;
    }

    public String getUrl()
    {
        return url;
    }

    public void setQuality(int quality)
    {
        this.quality = quality;
    }

    public int getPlayType()
    {
        return playType;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public int getQuality()
    {
        return quality;
    }

    public int getPosition()
    {
        return position;
    }

    public boolean isPaused()
    {
        return paused;
    }

}
