package cn.com.iresearch.dau;

/**
 * Stand-in for the daily-active-user report SDK's result listener (the SDK is not in this app).
 */
public interface b_2 {
	void preReport();

	void reportFail(String errorDesc);

	void reportSuccess();
}
