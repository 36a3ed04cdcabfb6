package com.tencent.halley.common.channel.tcp.connection.composite;

import android.os.SystemClock;

import com.tencent.halley.common.channel.AccessStrategy;
import com.tencent.halley.common.channel.tcp.connection.SocketConnection;
import com.tencent.halley.common.channel.tcp.connection.Transport;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.util.AccessAddress;
import com.tencent.halley.common.util.AccessUtil;
import com.tencent.halley.common.util.ExecutorManager;
import com.tencent.halley.common.util.NetUtil;
import com.tencent.halley.common.util.TimerManager;
import com.tencent.halley.common.util.access.AccessInfo;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Tries the addresses of one access list one at a time and hands each connected socket to take()
 * through a blocking queue. A new attempt starts when the previous one fails or when the retry
 * timer fires.
 */
public final class CompositeConnector implements Transport {
	// connection index
	private int connectionId;
	
	// log tag
	String tag = "";
	// network access information
    private AccessInfo netInfo;

    // connect attempt interval
    private long retryDelay = 4000;

	// result of connect attempt
	private List<Map<String, String>> reports;

	// IP list to connect
	List<AccessAddress> addresses;
	
	private AccessStrategy strategy = AccessStrategy.getDefault();

	// constructor
	public CompositeConnector(int connectionId) {
		this.connectionId = connectionId;
		this.tag = connectionId + "-CompositeConnector";
		reports = new ArrayList<>();
	}

    // successfully connected objects
	BlockingQueue<SocketConnection> connections = new LinkedBlockingQueue<>();

	/**
	 * Guards the connection queue so that size checks and offers from builder tasks do not
	 * interleave with reportResult draining it.
	 */
	final Object lock = new Object();
    private long startTime = 0;
    /**
     * Index of the next address to try. BuildSocketsTask reads and bumps it before connecting.
     */
    volatile int attemptIndex = 0;
    /**
     * Counts finished attempts, bumped after connect returns. When it reaches the address count,
     * the end marker is queued.
     */
    volatile int attemptCount = 0;
    private boolean lowPriority = false;
    /**
     * Sockets still inside connect(). Closing them on success makes their blocking connect throw,
     * so they stop waiting early.
     */
    private final List<Socket> openSockets = new ArrayList<>();

    /**
     * Set once a connection succeeded or an end marker was queued. No new attempts start after
     * that.
     */
    volatile boolean stopped = false;
    Runnable timerTask = new TimerBuildTask(this);

    final int queuedCount() {
		synchronized (lock) {
			return connections.size();
		}
	}

	/**
	 * Resets all per-run state. The first attempt starts at once, and the timer fires after
	 * retryDelay (4 s) to start another one if nothing is queued by then.
	 */
	@Override
	public final void clear() {
		HalleyLog.info(tag, "startBuildSockets");
		openSockets.clear();
		connections.clear();
		attemptIndex = 0;
		attemptCount = 0;
		stopped = false;
		startTime = SystemClock.elapsedRealtime();
		lowPriority = false;

		// get IP address list
		netInfo = AccessStrategy.getAccessInfo(connectionId);
		addresses = netInfo.getAddresses();

		// set up search schedule
		TimerManager.getInstance().reschedule(timerTask, retryDelay);
		HalleyLog.info(tag, "init BuildSockets");
		ExecutorManager.getInstance().getExecutor().execute(new BuildSocketsTask(this));
	}

	/**
	 * On success, stops the run and closes both the sockets still connecting and every queued
	 * connection not yet taken. On failure, starts another attempt only if nothing waits in the
	 * queue. The result is reported either way.
	 */
	@Override
	public final void reportResult(AccessAddress address, boolean succeeded, int errorCode) {
		if (succeeded) {
			// stop connecting to other IPs
			stopped = true;

			// stop timer
			TimerManager.getInstance().cancel(timerTask);

			// close all sockets that are in connecting
			synchronized (openSockets) {
				while (openSockets.size() > 0) {

					try {
						// remove(0) comes before close, so a close that throws still shrinks the
						// list and the loop ends.
						openSockets.remove(0).close();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			// close all unused connections
			synchronized (lock) {
				SocketConnection connection;
				// poll rather than take, so the drain ends on an empty queue instead of blocking.
				while ((connection = connections.poll()) != null) {

					try {
						connection.close();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

		} else {
			if (queuedCount() == 0 && !stopped) {
				TimerManager.getInstance().reschedule(timerTask, retryDelay);
				HalleyLog.info(tag, "ssl faild, Build Sockets");
				ExecutorManager.getInstance().getExecutor().execute(new BuildSocketsTask(this));
			}
		}
		AccessStrategy.reportResult(connectionId, address, errorCode);
	}

	/**
	 * Blocks until something is queued. The item may be an error object that ends the run.
	 */
	@Override
    public final SocketConnection take() throws InterruptedException {
		// get queue head object
		return connections.take();
	}

	@Override
    public final AccessInfo getInfo() {
		return netInfo;
	}

	@Override
    public final List<Map<String, String>> getReports() {
		return reports;
	}

	/**
	 * Blocks up to 10 s. Returns a connection, an error object when the network is gone (-4 or
	 * -3), or null for any other failure. Every attempt adds one report entry.
	 */
	final SocketConnection connect(AccessAddress address) {
		String ip = address.getHost();
		int port = address.getPort();
		SocketConnection connection = null;
		String addr = ip + ":" + port;
        HalleyLog.info(tag, "try connect " + addr);
        long startTime = SystemClock.elapsedRealtime();
		int result = 0;
		String errorInfo = "";
		String netType = ProcessUtil.getNetType();
		// Stays set for the rest of the run; only clear() resets it.
		if (address.getType() < 3) {
			lowPriority = true;
		}

		try {
			// create TCP connection object
			Socket socket = new Socket();
			InetSocketAddress inetAddress = new InetSocketAddress(ip, port);

			// save information of connecting sockets
			synchronized (openSockets) {
				// Registered before connecting, so reportResult can close the socket mid-connect. The
				// connect then throws and counts as a failure.
				openSockets.add(socket);
			}

			// actual socket connection
			socket.connect(inetAddress, 10000);

			synchronized (openSockets) {
				openSockets.remove(socket);
			}
			// A socket closed between connect and this check is not wrapped.
			if (socket.isConnected() && !socket.isClosed()) {
				connection = new SocketConnection(address, socket);
			} else {
				socket.close();
			}

		} catch (Throwable e) {
            e.printStackTrace();
			// Default code, refined below with the first match winning. The restricted check
			// outranks all others.
			result = -41;
            errorInfo = e.getClass().getName() + "," + e.getLocalizedMessage();
			// error in net
			if (AccessUtil.isRestricted()) {
				result = -288;

			} else {
				AccessUtil.refresh();
				if (!AccessUtil.hasConnection()) {
					result = -4;

				} else if (!NetUtil.isNetworkAvailable()) {
					result = -3;

				} else if (e.getClass().getName().contains(UnknownHostException.class.getSimpleName())) {
					result = -284;
				} else if (e instanceof ConnectException) {
					result = -42;
				} else if (e.getClass().getName().contains(SocketTimeoutException.class.getSimpleName())) {
					result = -10;

				} else {
					// A null or unmatched message keeps -41.
					String err = e.getLocalizedMessage();
					if (err != null) {
						if (err.contains("Permission denied") || err.contains("ECONNREFUSED")) {
							result = -281;

						} else if (err.contains("EHOSTUNREACH") || err.contains("No route to host")) {
							result = -280;
						}
					}
				}
			}

			// Only failures are reported here; successes are reported later through reportResult.
			AccessStrategy.reportResult(connectionId, address, result);
			// Only these two codes end the run. Other failures return null and let the next
			// address be tried.
			if (result == -4 || result == -3) {
				// stop if there is a network error
				connection = SocketConnection.createError(result, errorInfo);
			}

		} finally {
            // In finally, so attempts that throw are also timed and reported.
            long dt = SystemClock.elapsedRealtime() - startTime;
			HalleyLog.info(tag, addr + " connect result code:" + result + ",info:" + errorInfo + ",cost:" + dt);
            report(address, addr, dt, result, errorInfo, netType);
		}

		return connection;
	}

	/**
	 * Save report data
	 * 
	 * @param accessAddress Address that was tried
	 * @param addr Connection address
	 * @param dt Connection time
	 * @param result Result code (0: OK)
	 * @param errorInfo Error information
	 * @param netType Network type
	 */
    private void report(AccessAddress accessAddress, String addr, long dt, int result,
                        String errorInfo, String netType) {
		// Exceptions are swallowed so reporting never changes the connect result.
		try {
			Map<String, String> item = new HashMap<>();
			item.put("B10", addr);
			item.put("B12", "" + dt);
			// Time since clear(), while B12 covers this attempt only. An attempt that starts 4000
			// ms into the run and takes 150 ms gives B12 150 and B22 4150.
			item.put("B22", "" + (SystemClock.elapsedRealtime() - startTime));
			item.put("B23", "" + (accessAddress.getType() == 3 ? 1 : 0));
			if (netInfo != null) {
				item.put("B26", netInfo.getCarrier() + "," +netInfo.getNetType());
			}

			item.put("B202", "" + accessAddress.getType());
			item.put("B203", "" + (lowPriority ? 1 : 0));
			item.put("B204", "" + accessAddress.priority);
			item.put("B7", "" + result);
			item.put("B8", "" + errorInfo);
			item.put("B212", "" + "0");
			item.put("B206", "" + attemptIndex);
            item.put("D5", "" + (accessAddress.getProtocol() == 2 ? 1 : 0));
            item.put("B205", "" + accessAddress.getProtocol());
			item.put("B201", "" + netType);

			HalleyLog.info(tag, "connect Report:" + item.toString());
			reports.add(item);

		} catch (Exception e) {
            e.printStackTrace();
		}
	}
	
}
