/*
 * Screen-metric helpers: status and navigation bar heights read from system resources, screen size
 * from the application's display metrics, and dp/px conversion. Failures while reading bar heights
 * return 0 instead of throwing.
 */
package com.tencent.nuclearcore.common.utils;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.nuclearcore.common.AppContext;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 屏幕相关的函数
 */
public class DensityUtil {

	public static float density = 0.0f;
	private final static AtomicInteger sequence = new AtomicInteger(1);

	public static HashMap<Integer, Float> densityTable = new HashMap<>();

	static{
		densityTable.put(480, 1.5f);
		densityTable.put(720, 2f);
		densityTable.put(1080, 3f);
		densityTable.put(1440, 3.5f);
	}

	/** 最小刻度 */
	public static float densityScale = 0f;


	public static int getStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			// Reads the status_bar_height resource id through reflection on the internal R$dimen
			// class. Any failure, such as the class or field being absent, is printed and leaves
			// the height at 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int resId = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = AppContext.getContext().getResources().getDimensionPixelSize(resId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}


	public static int dpToPx(Context context, float dpValue) {
		if (context == null) {
			// Without a context a fixed factor replaces the display density.
			return (int) (dpValue * 2.75 + 0.5f);
		} else {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before the cast rounds positive values to the nearest pixel: 3dp at
			// density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
			return (int) (dpValue * scale + 0.5f);
		}
	}

	public static int getScreenWidth() {
		return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
	}


	/**
	 * Unlike dpToPx there is no fallback here, so the context must not be null.
	 */
	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int getScreenHeight() {
		return AppContext.getContext().getResources().getDisplayMetrics().heightPixels;
	}


	public static int getNavigationBarHeight() {
		int navigationBarHeight = 0;
		Resources rs = AppContext.getContext().getResources();
		int id = 0;
		try {
			// getIdentifier returns 0 when the resource is missing, which leaves the height at 0.
			id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
			if (id > 0) {
				navigationBarHeight = rs.getDimensionPixelSize(id);
			}
		} catch (Throwable ignore) {

		}
		return navigationBarHeight;
	}
}
