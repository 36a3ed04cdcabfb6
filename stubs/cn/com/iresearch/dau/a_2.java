package cn.com.iresearch.dau;

import android.content.Context;

/**
 * Stand-in for the daily-active-user report SDK (the SDK and its server are not in this app): a
 * start tells the listener it is about to report, then that the report failed, as there is no
 * server to take it.
 */
public class a_2 {

	private static final a_2 instance = new a_2();

	public static a_2 a() {
		return instance;
	}

	public void a(Context context, b_2 listener) {
		listener.preReport();
		listener.reportFail("no dau server");
	}
}
