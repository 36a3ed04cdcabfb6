/*
 * Writes Android log lines for the plugin download, install and version-check flows. Each tag gets
 * the "m-multipush-" prefix, and each message goes through buildMsg to add the thread and the
 * caller. Every logging method returns at once when the shared static enable flag is false, and
 * setEnable changes that flag for all callers. start logs at debug level, next and end at info,
 * warning at warn and err at error.
 */
package com.tencent.nuclearcore.multipush.utils;

import android.util.Log;

public class Flow
{
  public static final String Download_Plugin = "-[download-plugin]-";
  public static final String Install_Plugin = "-[install-plugin]-";
  public static final String Plugin_Version_Check = "-[plugin-version-check]-";
  private static final String Tag_Prefix = "m-multipush-";
  /**
   * On by default; one process-wide switch read by every logging method.
   */
  private static boolean enable = true;

  private Flow() {}

  // Prefixes the message with the current thread and the calling class, method and source position.
  public static String buildMsg(String message)
  {
    String result;
    try
    {
      StackTraceElement[] stackTraceElement = new Throwable().fillInStackTrace().getStackTrace();
      // Kept when the stack has no frame at index 2 or beyond.
      String caller = "<unknown>";
      // Frames 0 and 1 are buildMsg and the logging method itself.
      int index = 2;
      while (index < stackTraceElement.length)
      {
        if (stackTraceElement[index].getClass().equals(Flow.class)) {
          index++;
          continue;
        }
        String className = stackTraceElement[index].getClassName();
        try
        {
          // Strips the package and then the outer class, so "com.a.B$C" becomes "B$C" and then
          // "C"; when lastIndexOf returns -1 the whole name is kept.
          className = className.substring(className.lastIndexOf('.') + 1);
          className = className.substring(className.lastIndexOf('$') + 1);
        }
        catch (NoSuchMethodError e) {}
        String position = stackTraceElement[index].toString();
        try
        {
          // Keeps only the "(File.java:10)" part of the frame's text, or the whole text if it has
          // no parenthesis.
          int parenIndex = position.lastIndexOf('(');
          if (parenIndex != -1) {
            position = position.substring(parenIndex, position.length());
          }
        }
        catch (NoSuchMethodError e) {}
        caller = String.format("%s.%s%s", className, stackTraceElement[index].getMethodName(), position);
        break;
      }
      // Produces, for example, "[main:1] C.run(B.java:10): msg".
      return String.format("[%s:%d] %s: %s", Thread.currentThread().getName(),
          Long.valueOf(Thread.currentThread().getId()), caller, message);
    }
    catch (Throwable e)
    {
      // Any failure while building the prefix yields an empty string, so the log line then carries
      // no text.
      System.gc();
      result = "";
    }
    return result;
  }


  public static void end(String tag) {
    if (!enable)
      return;
    // The tag names both the log tag and the end marker, so start and end lines for one flow share
    // a tag.
    Log.i(Tag_Prefix + tag, buildMsg("-----" + tag + " end-----"));
  }

  public static void end(String tag, String msg) {
    if (!enable)
      return;
    Log.i(Tag_Prefix + tag, buildMsg("-----" + tag + " end----- : " + msg));
  }

  public static void err(String tag, String msg) {
    if (!enable)
      return;
    Log.e(Tag_Prefix + tag, buildMsg(msg));
  }

  public static void next(String tag) {
    if (!enable)
      return;
    Log.i(Tag_Prefix + tag, buildMsg(""));
  }

  public static void next(String tag, String msg) {
    if (!enable)
      return;
    Log.i(Tag_Prefix + tag, buildMsg(msg));
  }

  public static void setEnable(boolean input) {
    enable = input;
  }

  public static void start(String tag) {
    if (!enable)
      return;
    Log.d(Tag_Prefix + tag, buildMsg("-----" + tag + " start-----"));
  }

  public static void start(String tag, String msg) {
    if (!enable)
      return;
    Log.d(Tag_Prefix + tag, buildMsg("-----" + tag + " start----- : " + msg));
  }

  public static void warning(String tag, String msg) {
    if (!enable)
      return;
    Log.w(Tag_Prefix + tag, buildMsg(msg));
  }
}
