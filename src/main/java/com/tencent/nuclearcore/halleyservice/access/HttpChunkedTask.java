/*
 * Posts a byte body to a URL with HttpURLConnection and passes the answer to a NetworkListener
 * through onData. When the response is chunked and has no Push header, the body is read as frames.
 * Each frame is a four-byte big-endian length followed by that many bytes, and each frame is
 * delivered with isEnd false. Otherwise the whole body is collected and delivered in one call.
 * Each path the code handles ends with one onData call with isEnd true, which ProtocolManager uses
 * to drop the request.
 */
package com.tencent.nuclearcore.halleyservice.access;

import android.text.TextUtils;

import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpChunkedTask extends NetworkTask {

  public String url;
  public byte[] body;
  public InputStream inputStream;

  public HttpChunkedTask(int requestId, String url, byte[] body, NetworkListener listener) {
    this.requestId = requestId;
    this.url = url;
    this.body = body;
    this.listener = listener;
  }

  /**
   * Reads the most significant byte first: {0, 0, 1, 2} gives 0x00000102 = 258. Masking with 0xFF
   * keeps negative Java bytes from sign-extending.
   */
  private int readBigEndianInt(byte[] bArray, int offset) {
    int byte1 = bArray[offset] & 0xFF;
    int byte2 = bArray[offset + 1] & 0xFF;
    int byte3 = bArray[offset + 2] & 0xFF;
    int byte4 = bArray[offset + 3] & 0xFF;
    return (byte4) | (byte3 << 8) | (byte2 << 16) | (byte1 << 24);
  }

  /**
   * Reads exactly length bytes in pieces of at most 2048, and returns null if the stream ends
   * first. For length 5000 it asks for 2048, 2048, then 904; if read returns -1 after 4096 bytes,
   * 904 bytes remain and the result is null.
   */
  private byte[] readFully(InputStream inputStream, int length) throws IOException {
    byte[] buffer = new byte[length > 2048 ? 2048 : length];
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    int bytesToRead = length > buffer.length ? buffer.length : length;
    int readLen = 0;
    while ((readLen = inputStream.read(buffer, 0, bytesToRead)) > 0) {
      length -= readLen;
      output.write(buffer, 0, readLen);
      bytesToRead = length > buffer.length ? buffer.length : length;
      if (!(length > 0)) break;
    }
    return length > 0 ? null : output.toByteArray();
  }

  private int readLength(InputStream inputStream) throws IOException {
    byte[] lenBuffer = readFully(inputStream, 4);
    // A short or missing length header counts as length 0, which readChunked takes as the end of
    // the stream.
    if (lenBuffer == null || lenBuffer.length != 4)
      return 0;

    return readBigEndianInt(lenBuffer, 0);
  }

  /**
   * The exception only reaches the debug log; the listener receives the error code, the end flag
   * and the bytes.
   */
  protected void deliverResult(int errorCode, boolean isEnd, Exception exception, byte[] bytes) {
    if (Global.debug) {
      Logger.info("HttpChunkedNetworkTask", "[hamlingong] [onHttp] onFinish() errorCode: " + errorCode + "isEnd:" + isEnd + (exception == null ? "" : ", has exception: " + exception.getMessage()));
    }
    if (listener == null) {
      if (Global.debug) {
        Logger.error("HttpChunkedNetworkTask", "[hamlingong] [onHttp] mNetworkListener is null!");
      }
      return;
    }
    if (listener != null) {
      listener.onData(requestId, errorCode, isEnd, bytes);
    }
  }

  @Override
  public void cancel() {

  }

  public void readChunked(InputStream inputStream) {
    int errorCode = 0;
    try {
      while (true) {
        // 1. 获取jce命令包长度，判断输入流数据是否为空
        int jceLength = readLength(inputStream);
        if (Global.debug) {
          Logger.info("HttpChunkedNetworkTask", "[hamlingong] jceLength: " + jceLength);
        }
        // 2. 根据命令包长度，读取命令包
        if (jceLength > 0) {
          // Can be null when the stream ends inside a frame; it is still delivered with error code
          // 0.
          byte[] jceStruct = readFully(inputStream, jceLength);
          deliverResult(0, false, null, jceStruct);
        }
        // 3. 循环上述操作
        if (!(jceLength > 0)) {
          break;
        }
      }
    } catch (Exception e) {
      errorCode = -1000;
      e.printStackTrace();
    } finally {
      // Runs after the loop ends, normally or by exception, so the listener always gets a final
      // call; after a failure that call carries -1000.
      deliverResult(errorCode, true, null, null);
    }
  }

  public void readPlain(InputStream inputStream) {
    int errorCode = 0;
    byte[] result = null;
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int bytesRead;
      while ((bytesRead = inputStream.read(buffer)) != -1) {
        baos.write(buffer, 0, bytesRead);
      }
      baos.close();
      result = baos.toByteArray();
    } catch (Exception e) {
      errorCode = -1000;
      e.printStackTrace();
    } finally {
      // A single call carries the full body with isEnd true, or null bytes and -1000 if reading
      // failed.
      deliverResult(errorCode, true, null, result);
    }
  }

  @Override
  public void run() {
    int errorCode;
    try {
      // -802 marks a missing URL or body; no connection is opened.
      if (TextUtils.isEmpty(url) || body == null) {
        errorCode = -802;
        deliverResult(errorCode, true, null, null);
        return;
      }

      URL requestUrl = new URL(url);
      HttpURLConnection urlConnection = (HttpURLConnection) requestUrl.openConnection();
      urlConnection.setDoInput(true);
      // Enabling output and then writing the body makes HttpURLConnection send a POST.
      urlConnection.setDoOutput(true);
      urlConnection.setRequestProperty("User-agent", "  Mozilla/5.0 (Windows NT 6.1; WOW64; rv:33.0) Gecko/20100101 Firefox/33.0");
      OutputStream outputStream = urlConnection.getOutputStream();
      outputStream.write(body);
      outputStream.close();

      if (Global.debug) {
        Logger.debug("HttpChunkedNetworkTask", "[hamlingong] [onHttp] responseCode: " + urlConnection.getResponseCode() + "response message: " + urlConnection.getResponseMessage());
      }

      if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        // The HTTP status itself, such as 404, becomes the error code.
        errorCode = urlConnection.getResponseCode();
        urlConnection.disconnect();
        deliverResult(errorCode, true, null, null);
        return;
      }

      String transferEncoding = urlConnection.getHeaderField("Transfer-Encoding");
      boolean chunked = !TextUtils.isEmpty(transferEncoding) && transferEncoding.toLowerCase().equals("chunked");

      urlConnection.getHeaderFields();
      String pushHeader = urlConnection.getHeaderField("Push");
      boolean hasPushHeader = !TextUtils.isEmpty(pushHeader);

      inputStream = urlConnection.getInputStream();
      // A Push header forces the plain path even when the response is chunked.
      if (chunked && !hasPushHeader) { // chunked = true && hasPushHeader = false
        readChunked(inputStream);
      } else { // chunked = other, return whole data
        readPlain(inputStream);
      }

    } catch (MalformedURLException e) {
      // Setup and transfer failures give -1000 with isEnd true. Failures inside readChunked or
      // readPlain are handled there and never reach these handlers.
      errorCode = -1000;
      deliverResult(errorCode, true, e, null);
      e.printStackTrace();
    } catch (IOException e) {
      errorCode = -1000;
      deliverResult(errorCode, true, e, null);
      e.printStackTrace();
    } finally {
      try {
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

}
