package com.tencent.qqlive.mediaplayer.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * The report code of a failure: 0 none, then by kind of exception.
 */
public class ErrorCodeUtils {

	public static int getErrorCode(Throwable e) {
		if (e == null) {
			return 0;
		}
		if (e instanceof UnknownHostException) {
			return 1001;
		}
		if (e instanceof ConnectException) {
			return 1002;
		}
		if (e instanceof SocketTimeoutException) {
			return 1003;
		}
		if (e instanceof InterruptedIOException) {
			return 1004;
		}
		if (e instanceof SocketException) {
			return 1005;
		}
		if (e instanceof MalformedURLException) {
			return 1006;
		}
		if (e instanceof FileNotFoundException) {
			return 1007;
		}
		if (e instanceof IOException) {
			return 1008;
		}
		if (e instanceof JSONException) {
			return 1009;
		}
		if (e instanceof OutOfMemoryError) {
			return 1010;
		}
		return 1100;
	}
}
