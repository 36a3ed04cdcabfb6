/*
 * Converts between JCE structures and bytes. encodeRequest serializes a Request and puts a fixed
 * header in front of it. decodeResponse and decodeStruct parse bytes back; decodeStruct picks its
 * class by reflection from a package, a command name and a suffix. getCmdId and getPackageName
 * derive those lookup inputs from an existing struct. Most failures come back as null rather than
 * as exceptions.
 */
package com.tencent.nuclearcore.halleyservice.protocol;

import android.os.Build;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.jce.JceCmd;
import com.tencent.nuclearcore.halleyservice.jce.Request;
import com.tencent.nuclearcore.halleyservice.jce.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * jce编解码类
 */
public class JceCodec {

  /**
   * Builds the class name as packageName + "." + the command name for the numeric cmdId +
   * jcePostfix, then creates it with its no-argument constructor. Any blank argument, or a class
   * that is missing or can't be created, gives null. cmdId must be numeric text, because
   * Integer.valueOf otherwise throws NumberFormatException, which is not caught here.
   */
  public static JceStruct newStruct(String packageName, String cmdId, String jcePostfix, ClassLoader loader) {

    JceStruct jceStruct = null;
    if (!TextUtils.isEmpty(cmdId) && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(jcePostfix)) {
      String className = cmdName(Integer.valueOf(cmdId).intValue()) + jcePostfix;
      className = packageName + "." + className;

      try {
        Class<?> classType = null;
        if (loader == null) {
          classType = Class.forName(className);
        } else {
          classType = Class.forName(className, true, loader);
        }
        jceStruct = (JceStruct) classType.newInstance();
      } catch (ClassNotFoundException e) {
        jceStruct = null;
      } catch (IllegalAccessException e) {
        jceStruct = null;
      } catch (InstantiationException e) {
        jceStruct = null;
      }
    }

    return jceStruct;
  }

  public static JceStruct decodeStruct(String packageName, String cmdId, String jcePostfix, byte[] bytes, ClassLoader loader) {
    if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(cmdId) || TextUtils.isEmpty(jcePostfix) || bytes == null) {
      return null;
    }

    JceStruct struct = newStruct(packageName, cmdId, jcePostfix, loader);
    if (struct == null) {
      return null;
    }

    try {
      JceInputStream is = new JceInputStream(bytes);
      // Strings in the payload are read as UTF-8, the same encoding that encode writes.
      is.setServerEncoding("utf-8");
      struct.readFrom(is);
      return struct;
    } catch (Exception e) {
      return null;
    }
  }

  public static Response decodeResponse(byte[] bytes) {
    // Null or empty input and any parse failure all give null, so callers cannot tell these cases
    // apart.
    if (bytes == null || bytes.length == 0) {
      return null;
    }
    Response response = new Response();
    try {
      JceInputStream inputStream = new JceInputStream(bytes);
      inputStream.setServerEncoding("utf-8");
      response.readFrom(inputStream);
    } catch (Exception e) {
      response = null;
    }
    return response;
  }

  /**
   * 根据ID获取类名
   * 
   * @param cmdId cmdID
   * @return 类名
   */
  public static String cmdName(int cmdId) {
    JceCmd cmd = JceCmd.fromCode(cmdId);
    return cmd.toString();
  }

  public static byte[] getMagicHeader() {
    // The header is the bytes of this 9-character text followed by the four version bytes 0, 0, 0,
    // 1, which makes 13 bytes in all.
    String magic = "MAGIC:iOS";
    byte[] version = {0, 0, 0, 1};
    byte[] mData = magic.getBytes();
    byte[] result = new byte[mData.length + version.length];

    System.arraycopy(mData, 0, result, 0, mData.length);
    System.arraycopy(version, 0, result, mData.length, version.length);

    return result;
  }

  public static byte[] encode(JceStruct jceStruct) {
    byte[] result = null;
    if (jceStruct != null) {
      JceOutputStream outputStream = new JceOutputStream();
      outputStream.setServerEncoding("utf-8");
      try {
        jceStruct.writeTo(outputStream);
        result = outputStream.toByteArray();
      } catch (Throwable throwable) {
        throwable.printStackTrace();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        throwable.printStackTrace(new PrintStream(baos));
        try {
          baos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }

      }
    }
    return result;
  }

  public static byte[] encodeRequest(Request request) {
    byte[] result = null;

    if (request != null) {
      byte[] bytesJceRequest = encode(request);
      if (bytesJceRequest != null) {
        byte[] mData = getMagicHeader();
        if (mData != null) {
          // Header first, then the JCE body: a 20-byte encoded request becomes 33 bytes.
          result = new byte[bytesJceRequest.length + mData.length];
          System.arraycopy(mData, 0, result, 0, mData.length);
          System.arraycopy(bytesJceRequest, 0, result, mData.length, bytesJceRequest.length);
        }
      }
    }

    return result;
  }

  public static int getCmdId(JceStruct jceStruct) {
    if (jceStruct == null) {
      return -1;
    }

    String jceRequestName = jceStruct.getClass().getSimpleName();
    // Strips the trailing Request from the simple name, so a class named XyzRequest is looked up
    // as Xyz. The name must end with Request for the lookup to match.
    jceRequestName = jceRequestName.substring(0, jceRequestName.length() - "Request".length());
    return JceCmd.fromName(jceRequestName).getCode();

  }

  public static String getPackageName(JceStruct jceStruct) {
    if (jceStruct == null) {
      return "";
    }

    // Package.toString() starts with "package ". From Android O on, only the text before the first
    // comma is kept. The prefix is then cut off, so "package a.b" yields "a.b".
    String packageName = jceStruct.getClass().getPackage().toString();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // keep only the part before the first comma
      String[] split = packageName.split(",");
      packageName = split[0];
    }

    int length = "package ".length();
    return packageName.substring(length);
  }

}
