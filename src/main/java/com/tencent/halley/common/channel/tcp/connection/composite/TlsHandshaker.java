/*
 * Runs the client side of a handshake over a Connection and reports its outcome back to that
 * connection. sendRequest schedules a 10 s timeout, builds a client hello from the cipher and
 * sends it. Either handleResponse or fail then cancels the timeout, fills reportParams and calls
 * owner.notifyResult. The succeeded flag is shared with HandshakeTimeoutTask. address must be set
 * before either outcome, because both read it.
 */
package com.tencent.halley.common.channel.tcp.connection.composite;

import android.os.SystemClock;

import com.tencent.halley.common.channel.tcp.connection.Connection;
import com.tencent.halley.common.channel.tcp.connection.Packet;
import com.tencent.halley.common.channel.tcp.connection.Response;
import com.tencent.halley.common.channel.tcp.connection.client.DataPacket.HandshakePacket;
import com.tencent.halley.common.channel.tcp.connection.client.DataPacket.IncomingPacket;
import com.tencent.halley.common.channel.tcp.connection.client.DataPacket.RecordParser;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.platform.PlatformUtil;
import com.tencent.halley.common.security.HandshakeCipher;
import com.tencent.halley.common.security.TlsSessionCipher;
import com.tencent.halley.common.util.AccessAddress;
import com.tencent.halley.common.util.TimerManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class TlsHandshaker {
	
    // log tag
	private String logTag = "";
	
	// connection that carries the handshake
	Connection owner;
	// client tag sent with the handshake request
	public String clientTag;
	
	/**
	 * Shared counter, so getAndIncrement gives this request a sequence number distinct from the
	 * other users of the same counter.
	 */
	private AtomicInteger sequence;
	private HandshakeCipher cipher;
	
	/**
	 * Start time for the request and full-cost timings measured in handleResponse.
	 */
	private long sendTime;
	private int connectionId;
	public TlsHandshaker(int connectionId, AtomicInteger sequence, Connection owner, HandshakeCipher cipher) {
		this.connectionId = connectionId;
		logTag = connectionId+"-TlsHandshaker";
		this.sequence = sequence;
		this.owner = owner;
		this.cipher = cipher;
		reportParams = new HashMap<>();
	}
	
	// boolean of TLS succeeded
	volatile boolean succeeded = false;

	// timeout verification task
	private final Runnable timeoutTask = new HandshakeTimeoutTask(this);
	
	// statistics information
	public AccessAddress address;
	/**
	 * The map is reused across calls and is never cleared, so a key such as B8 written by fail
	 * stays in later reports.
	 */
	Map<String, String> reportParams;


	/**
	 * Create and send a handshake request packet
	 */
	public final void sendRequest() {
		// set to cancel if not responding during timeout
		TimerManager.getInstance().schedule(timeoutTask, 10000L);
		sendTime = SystemClock.elapsedRealtime();

		// create handshake request
		byte[] clientHello = cipher.createClientHello();

		// sequence number
		int seq = sequence.getAndIncrement();
		HalleyLog.info(logTag, "sendHandshakeReq seq:" + seq);
		// create packet object
		HandshakePacket handshakePacket = new HandshakePacket(connectionId, seq, clientHello);

		// set up information
		if (!PlatformUtil.getDeviceId().isEmpty()) {
			handshakePacket.extraInfo = "D_"+PlatformUtil.getDeviceId() + "," + "C_" + clientTag;
		}

		// send
		try {
			owner.send(handshakePacket);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Handshake failed
	 */
	public final void fail(int code, String info) {
		// cancel timeout task
		TimerManager.getInstance().cancel(timeoutTask);
		succeeded = false;

		reportParams.put("B7", "" + code);
		reportParams.put("B8", "" + info);
		// Throws if address was never set.
		reportParams.put("B10", address.getHost() + ":" + address.getPort());
		owner.notifyResult(succeeded, code, reportParams);
	}
	
	/**
	 * Handshake response received
	 */
	public final void handleResponse(Packet packet, Response response) {
		// cancel timeout task
		TimerManager.getInstance().cancel(timeoutTask);

		// The cast requires the response to be an IncomingPacket.
		IncomingPacket responsePacket = (IncomingPacket) response;

		// end handshake wait
		HalleyLog.info(logTag, "onReceived handshake data");

		boolean ret = false;
		int errCode = 0;
		int keyMode = -1;
		long t1 = 0, t2 = 0, t3 = 0;

		// A non-zero server error code is reported as it is. A response type other than 1 is
		// reported as the error code itself, for example type 2 gives code 2 and failure.
		if (responsePacket.errorCode == 0) {
			if (responsePacket.type == 1) {
				// Example: sent at 1000 ms, received at 1300, processed by 1320 gives t1 = 300, t2
				// about 20 and t3 about 320.
				t1 = SystemClock.elapsedRealtime() - sendTime;

				// start TLS completion work
				byte[] serverHello = null;
				byte[] ticket = null;
				byte[] keyShare = null;
				byte[] serverContent = null;
				long t0 = SystemClock.elapsedRealtime();

				RecordParser parser = new RecordParser(responsePacket);
				parser.parseRecords();
				serverHello = parser.serverHello;
				ticket = parser.ticket;
				keyShare = parser.keyShare;
				serverContent = parser.serverContent;

				// A missing server hello or key share gives -262 without calling processServerHello.
				if (ProcessUtil.isEmpty(serverHello) || ProcessUtil.isEmpty(keyShare)) {
					// Both timings are still recorded for this failure so the report shows the
					// parse cost.
					t2 = SystemClock.elapsedRealtime() - t0;
					t3 = SystemClock.elapsedRealtime() - sendTime;
					errCode = -262;
				} else {
					// process response data
					ret = cipher.processServerHello(serverHello, ticket, keyShare, serverContent);
					// Assumes cipher is a TlsSessionCipher. Without processing, keyMode stays
					// reported as -1.
					keyMode = ((TlsSessionCipher)cipher).keyMode;
					t2 = SystemClock.elapsedRealtime() - t0;
					t3 = SystemClock.elapsedRealtime() - sendTime;

					if (ret) {
						errCode = 0;
					} else {
						// The response was complete but the cipher did not accept it.
						errCode = -261;
					}
				}

			} else {
				errCode = responsePacket.type;
				HalleyLog.warn(logTag, "wrong type:" + responsePacket.type);
			}
		} else {
			errCode = responsePacket.errorCode;
		}

		// Set before notifying, so isSucceeded reads the final result. On the error paths t1, t2
		// and t3 stay 0 and keyMode stays -1.
		succeeded = ret;

		HalleyLog.info(logTag, "build result:" + ret + ",code:" + errCode + ",reqCost:" + t1 + ",parseCost:" + t2 + ",fullCost:" + t3);

		reportParams.put("B61", "" + t1);
		reportParams.put("B62", "" + t2);
		reportParams.put("B18", "" + t3);
		reportParams.put("B7", "" + errCode);
		reportParams.put("B63", "" + keyMode);
		reportParams.put("B10", address.getHost() + ":" + address.getPort());
		owner.notifyResult(succeeded, errCode, reportParams);
	}


	/**
	 * Read by the connection to tell whether the session keys are usable.
	 */
	public final boolean isSucceeded() {
		return succeeded;
	}

	/**
	 * Clears only the flag; reportParams and the scheduled timer are left as they are.
	 */
	public final void reset() {
		succeeded = false;
	}
}
