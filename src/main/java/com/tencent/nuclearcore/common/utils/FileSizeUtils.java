/*
 * Turns byte counts into short display strings. formatFileSize picks a KB, MB or GB unit,
 * switching unit at 1000 of the smaller one. For MB it uses formatMegabytes, which converts bytes
 * to megabytes and formats them through NumberUtils.formatDecimal.
 */
package com.tencent.nuclearcore.common.utils;

import com.tencent.nuclearcore.common.NumberUtils;

/**
 * 文件大小相关格式化工具
 */
public class FileSizeUtils {
	/**
	 * 格式化文件大小
	 * @param fSize
	 * @param ifNeedTail
	 * @return
	 */
	public static String formatMegabytes(float fSize, boolean ifNeedTail) {
		return formatMegabytesWithDigits(fSize, ifNeedTail, 1);
	}

	public static String formatMegabytesWithDigits(float fSize, boolean ifNeedTail, int digit) {
		// Bytes are divided twice by 1024; for example 3145728 bytes becomes 3.0 MB.
		fSize = fSize / 1024f     // to    KB
				/ 1024f;              // to    MB


		String result = NumberUtils.formatDecimal(fSize, digit);

		StringBuilder sb = new StringBuilder(result);
		if (ifNeedTail) {
			sb = sb.append("MB");
		}

		return sb.toString();
	}

	/**
	 * 展示KB,MB和GB
	 * @param fileSize
	 * @return
	 */
	public static String formatFileSize(long fileSize) {
		String sizeStr = "";
		// This is integer division done before the float conversion, so partial kilobytes are
		// dropped: 1500 bytes gives 1.
		float nTemp = fileSize / 1024;

		// Under 1000 KB the value is shown as whole KB. For example 2,000,000 bytes is 1953 KB and
		// then 1.9 MB, so it goes to the MB branch.
		if (nTemp < 1000) {
			sizeStr = (int) (nTemp) + "KB";
		} else {
			nTemp /= 1024f;
			if (nTemp >= 1000) {
				nTemp /= 1024f;
				// Rounds to two decimals: 1.23456 GB becomes 123, then 1.23.
				sizeStr = Math.round(nTemp * 100) / 100d + "";
				sizeStr = new StringBuilder(sizeStr).append("GB")
						.toString();
			} else {
				// The original byte count is passed, not nTemp, because formatMegabytes does its
				// own byte-to-MB conversion and uses one decimal digit.
				sizeStr = formatMegabytes(fileSize, true);
			}
		}

		return sizeStr;
	}


}
