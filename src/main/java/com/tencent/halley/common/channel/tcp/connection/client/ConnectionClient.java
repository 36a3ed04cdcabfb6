/*
 * Keeps a queue of outgoing application requests over one composite connection, matches each
 * response or server push to its request, and reports timing statistics. addRequest gives each
 * request a seq and puts it in pendingRequests. It schedules a timeout for the request, then
 * either sends it at once or leaves it for flushPending when the handshake has not succeeded.
 * Connection callbacks drive the lifecycle: onSocketConnected starts the handshake, onConnected
 * flushes the queue, and onConnectFailed or onDisconnected resets state. The nested PacketReader
 * parses incoming frames, and onResponse routes them to the handshaker, to the listener as pushes,
 * or to the matching pending request. closeSocket records a reason that both the reader and
 * onDisconnected later use in place of the raw error.
 */
package com.tencent.halley.common.channel.tcp.connection.client;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.util.access.AccessInfo;
import com.tencent.halley.common.stat.StatEvents;
import com.tencent.halley.common.channel.tcp.connection.ConnectionListener;
import com.tencent.halley.common.channel.tcp.connection.Connection;
import com.tencent.halley.common.channel.tcp.connection.ConnectionQua;
import com.tencent.halley.common.channel.tcp.connection.Packet;
import com.tencent.halley.common.channel.tcp.connection.PacketCallback;
import com.tencent.halley.common.channel.tcp.connection.Response;
import com.tencent.halley.common.channel.tcp.connection.composite.CompositeConnection;
import com.tencent.halley.common.channel.tcp.connection.composite.TlsHandshaker;
import com.tencent.halley.common.channel.tcp.connection.monitor.SimpleKeepAliveMonitor;
import com.tencent.halley.common.channel.tcp.protocol.ApplicationData;
import com.tencent.halley.common.channel.tcp.protocol.ClientInfo;
import com.tencent.halley.common.logging.ErrorInfo;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.platform.PlatformUtil;
import com.tencent.halley.common.security.HandshakeCipher;
import com.tencent.halley.common.security.TlsSessionCipher;
import com.tencent.halley.common.util.AccessAddress;
import com.tencent.halley.common.util.AccessUtil;
import com.tencent.halley.common.util.HalleyUtils;
import com.tencent.halley.common.util.TaskScheduler;

import java.io.DataInputStream;
import java.io.EOFException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * As a PacketCallback it receives the outcome of each packet through onResponse or onError, and as
 * a ConnectionListener it follows the connection lifecycle.
 */
public final class ConnectionClient implements PacketCallback, ConnectionListener {
    /**
     * Replaced by a fresh ConnectionQua in every onSocketConnected and shared with the channel
     * through setQua, so its counters cover one socket; onDisconnected and PacketReader read them.
     */
    private ConnectionQua qua;
    /**
     * Set to the same instant as lastActiveTime in onConnected and only read through
     * getConnectStartTime.
     */
    private volatile long connectStartTime;
    /**
     * Holds the elapsedRealtime of onConnected and is 0 otherwise; onDisconnected sends an
     * HLDisconnEvent only when this is above 0, so a socket that never reached onConnected
     * produces no disconnect report.
     */
    private long connectedTime;
    /**
     * Holds the text form of the connected AccessAddress, used as B10 in every report; it starts
     * as null, so reports made before the first connect concatenate to "null", and it is reset to
     * "" on disconnect.
     */
    private String connectionKey;
    /**
     * True when the address's network type is not wifi; it adds B23 to request stats and
     * suppresses the B26 ip,port entry.
     */
    private boolean mobileNetwork;
    private String logTag = "";
    /**
     * Passed to the TlsHandshaker as well, so handshake packets and application requests draw seq
     * numbers from the same counter, starting at 1.
     */
    private AtomicInteger requestSeqGenerator = new AtomicInteger(1);
    /**
     * Whether the next request sent should carry the client context.
     */
    private volatile boolean sendPending = true;
    /**
     * Requests waiting for a response, keyed by seq.
     */
    private SparseArray<RequestWrapper> pendingRequests = new SparseArray<>();
    private volatile boolean persistent = false;
    /**
     * The largest accepted frame length, 2 MiB by default; PacketReader rejects longer frames with
     * -218, and setMaxPackageLength may move it within 512 KiB..10 MiB.
     */
    private volatile int maxPackageLength = 2097152;
    /**
     * Set by closeSocket and cleared by onStart and onDisconnected; while set, a read exception in
     * PacketReader is reported with closeReason instead of its own error.
     */
    private volatile boolean closing = false;
    /**
     * Error code and message of the pending socket close.
     */
    private ErrorInfo closeReason = new ErrorInfo(0, "");
    /**
     * Takes the value 1 after a failed or lost connection, 2 once the socket connects and 3 when
     * the queue is flushed; addRequest stores the current value as the request's priority,
     * reported as B60.
     */
    private volatile int connectionState = 1;
    /**
     * Read from the channel in onStart and reset to "" on disconnect; it is reported as B81, given
     * to the handshaker as clientTag and captured by DoubleTimeoutTask to recognise its own
     * connection.
     */
    private String deviceId = "";
    /**
     * Updated on every write, response, heartbeat and connect; the timeout logic in
     * RequestWrapper.run and the EOF handling in PacketReader measure idleness from it.
     */
    private volatile long lastActiveTime = 0;
    /**
     * Created lazily by setMonitorEnabled and kept after stop, so a later enable restarts the same
     * instance.
     */
    private SimpleKeepAliveMonitor monitor = null;
    /**
     * Single instances, so closeSocket posts the same Runnable objects each time it runs.
     */
    private Runnable closeSocketTask = new CloseSocketTask(this);
    private Runnable reconnectTask = new ReconnectTask(this);
    /**
     * Receives queue flushes, finished requests (successful or failed) and server pushes.
     */
    private Listener callback;
    /**
     * Service type 0 enables heartbeats, the heartbeat check after a timeout and the
     * platform_svr_timeout threshold; other types use hllb_svr_timeout.
     */
    private int serviceType;
    Connection channel;
    /**
     * Keyed by serviceType and process name, for example "3_" followed by the process name;
     * requests are encrypted with it and onResponse decodes with it.
     */
    private HandshakeCipher cipher;
    /**
     * Its isSucceeded result decides whether addRequest sends immediately, and onDisconnected
     * resets it.
     */
    private TlsHandshaker handshaker;

    /**
     * Callbacks may run on whichever thread delivers the response, the timeout or the connection
     * event that triggered them.
     */
    public interface Listener {
        void onQueueFlush();

        void onRequestFinished(AppRequest req, AppResponse rsp);

        void onPushReceived(AppResponse rsp);
    }

    /**
     * The channel receives this object both as packet callback and as listener, plus a new
     * PacketReader bound to this instance, so every parsed frame comes back through onResponse or
     * onError.
     */
    public ConnectionClient(int serviceType, String name, String host, int port, boolean isPersistent, Listener callback) {
        this.serviceType = serviceType;
        this.logTag = serviceType + "-" + "DefaultConnectionClient";
        this.persistent = isPersistent;
        this.callback = callback;
        this.channel = new CompositeConnection(serviceType, name, host, port, this, new PacketReader());
        this.channel.addListener(this);
        String procName = PlatformUtil.getProcessName(HalleyContext.getContext());
        cipher = new TlsSessionCipher(serviceType + "_" + procName);
        handshaker = new TlsHandshaker(serviceType, requestSeqGenerator, channel, cipher);
    }

    /**
     * The lookup and removal happen under the pendingRequests lock, so when a timeout and a
     * response race for the same seq only the first finds the wrapper and the other does nothing.
     * The result is an AppResponse carrying the error and no content. The last argument becomes
     * the urgent flag of the report. failAllRequests and cancelRequest call this while already
     * holding the lock, which is allowed because Java monitors are reentrant.
     */
    private void failRequest(int errorCode, String errorInfo, DataPacket.EncryptedRequest encryptedRequest, boolean measureCost) {
        RequestWrapper wrapper;
        synchronized (this.pendingRequests) {
            wrapper = this.pendingRequests.get(encryptedRequest.seq);
            if (wrapper != null) {
                this.pendingRequests.remove(wrapper.wrappedRequest.seq);
            }
        }
        if (wrapper != null) {
            wrapper.onFinish(errorCode, errorInfo, 0);
            AppResponse rsp = new AppResponse(encryptedRequest.request.serviceId, encryptedRequest.request.cmd, errorCode, errorInfo, 0, null, null);
            notifyCallback(wrapper, rsp, 0, 0, measureCost);
        }
    }

    /**
     * Any exception from the channel send turns into a -230 failure of this request, delivered to
     * the listener like any other error.
     */
    private void sendRequest(DataPacket.EncryptedRequest reqWrapper, boolean includeUserInfo) {
        try {
            if(serviceType != 0 && includeUserInfo) {
                AccessInfo accessInfo = this.channel.getInfo();
                String ipPort = (accessInfo != null) ? accessInfo.getIp() : "";
                ClientInfo clientInfo = new ClientInfo((byte) 1, "", "" + HalleyContext.appId, PlatformUtil.getDeviceId(), "", ipPort, null);
            }
            HalleyLog.debug(this.logTag, "do send app data req, with withClientContext:" + includeUserInfo);
            // The channel may queue the packet rather than write it at once, which is why the
            // timeout handler also removes it from the channel with removePending.
            this.channel.send(reqWrapper);
        } catch (Exception e) {
            this.failRequest(-230, "", reqWrapper, false);
        }
    }

    /**
     * Reports the request statistics and hands the response to the listener.
     */
    private void notifyCallback(RequestWrapper reqWrapper, AppResponse rspWrapper, int recvCost, int pkgSize, boolean urgent) {
        // Builds two stat maps from the wrapper's timings and the connection fields, then either
        // reports them or attaches them to the response before calling the listener.
        HalleyLog.debug(this.logTag, "doCallback, " + reqWrapper.request.appId + "," + reqWrapper.request.appName + "," + rspWrapper.errorCode + "," + rspWrapper.errorInfo);
        // Positive error codes are moved up by 10000, so code 5 reaches the listener as 10005,
        // while negative codes such as -213 pass unchanged.
        if (rspWrapper.errorCode > 0) {
            rspWrapper.errorCode += 10000;
        }
        Map<String, String> realtimeParams = new HashMap<String, String>();
        realtimeParams.put("B10", "" + this.connectionKey);
        if (this.mobileNetwork) {
            realtimeParams.put("B23", "1");
        }
        realtimeParams.put("B15", "" + reqWrapper.request.appId);
        realtimeParams.put("B16", "" + reqWrapper.request.appName);
        if (reqWrapper.serverCost > 0) {
            realtimeParams.put("B19", "" + reqWrapper.serverCost);
        }
        realtimeParams.put("B22", "" + reqWrapper.totalCost);
        realtimeParams.put("B60", "" + reqWrapper.priority);

        // The remote ip,port pair is only added on non-mobile networks and only when the channel
        // reports a non-empty ip.
        if (!this.mobileNetwork) {
            AccessInfo info = this.channel.getInfo();
            if (info != null) {
                if (!TextUtils.isEmpty(info.getIp())) {
                    realtimeParams.put("B26", info.getIp() + "," + info.getPort());
                }
            }
        }

        if (!ProcessUtil.isNullOrEmpty(reqWrapper.request.appScene)) {
            realtimeParams.put("B54", reqWrapper.request.appScene);
        }
        // queueCost is in milliseconds and is reported in whole seconds, so 2500 becomes "2".
        realtimeParams.put("D6", "" + (reqWrapper.queueCost / 1000));
        if (this.channel.isHttpMode()) {
            realtimeParams.put("D5", "1");
        }
        // The second map carries per-request values; entries whose cost is 0 or less are left out,
        // so an unsent request or a failed read adds no B17, B20 or B21.
        Map<String, String> records = new HashMap<String, String>();
        records.put("B14", "" + reqWrapper.wrappedRequest.seq);
        if (reqWrapper.sendCost > 0) {
            records.put("B17", "" + reqWrapper.sendCost);
        }
        if (recvCost > 0) {
            records.put("B20", "" + recvCost);
        }
        if (pkgSize > 0) {
            records.put("B21", "" + pkgSize);
        }
        records.put("B81", deviceId);
        records.put("B82", reqWrapper.request.traceId);
        // Requests with reportByCaller carry the stats on the response for the caller to report.
        // Otherwise they are reported here.
        if (reqWrapper.request.reportByCaller) {
            rspWrapper.reportParams = realtimeParams;
            rspWrapper.reportExtras = records;
            rspWrapper.reportImmediately = urgent;
        } else {
            StatEvents.reportEvent("HLReqRspEvent", this.serviceType, rspWrapper.errorCode, rspWrapper.errorInfo, realtimeParams, records, urgent);
        }
        // The listener is called after the stats are handled on both branches.
        this.callback.onRequestFinished(reqWrapper.request, rspWrapper);
    }

    /**
     * Exceptions are caught and printed so a stats failure never reaches the push handling that
     * called it; callers pass deviceId as connectIP and the receive time as headerSize.
     */
    private void reportPush(String serviceId, String cmd, int headerSize, int packageSize, int errorCode, String errorMessage, String connectIP) {
        try {
            Map<String, String> sets = new HashMap<String, String>();
            sets.put("B10", "" + connectionKey);
            sets.put("B15", "" + serviceId);
            sets.put("B16", "" + cmd);
            Map<String, String> longs = new HashMap<String, String>();
            longs.put("B20", "" + headerSize);
            longs.put("B21", "" + packageSize);
            longs.put("B81", connectIP);
            StatEvents.reportEvent("HLPushEvent", this.serviceType, errorCode, errorMessage, sets, longs, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * The size is taken once and each round fails the entry at index 0, because failRequest
     * removes that entry and the next one moves to the front. With three pending requests the loop
     * runs three times and empties the array, and the lock is held for the whole pass.
     */
    private void failAllRequests(int errCode, String errMessage) {
        synchronized (this.pendingRequests) {
            int size = this.pendingRequests.size();
            while (size > 0) {
                this.failRequest(errCode, errMessage, this.pendingRequests.valueAt(0).wrappedRequest, false);
                --size;
            }
        }
    }

    /**
     * Sends every queued request that has not been sent yet.
     */
    private void flushPending() {
        // Runs from onConnected, so every request that addRequest queued while the handshake was
        // not done is sent here in seq order. onSend(true) records sendCost as the time spent
        // waiting in the queue. Only the first request sent after a (re)connect gets sendPending
        // true; sendPending is then cleared for the rest.
        this.connectionState = 3;
        this.callback.onQueueFlush();
        synchronized (this.pendingRequests) {
            int i = 0;
            while (i < this.pendingRequests.size()) {
                RequestWrapper reqWrapper = this.pendingRequests.valueAt(i);
                if (!reqWrapper.isSent()) {
                    reqWrapper.onSend(true);
                    this.sendRequest(reqWrapper.wrappedRequest, this.sendPending);
                    this.sendPending = false;
                }
                ++i;
            }
        }
    }


    /**
     * Gives the request a seq, fills in traceId and timeout defaults, registers it in
     * pendingRequests and schedules its timeout before any send, so a quick response or send
     * failure always finds it. The returned seq is the key cancelRequest expects.
     */
    public final int addRequest(AppRequest request) {
        HalleyLog.debug(this.logTag, "add to request wrapper queue, try to send app data reqappid:" + this.serviceType + ",serviceid:" + request.appId + ",cmd:" + request.appName);
        int seqNo = this.requestSeqGenerator.getAndIncrement();
        // The counter wraps from Integer.MAX_VALUE to negative values and reaches 0 again only
        // after a full cycle; this branch takes the next value then.
        if (seqNo == 0) {// seq 0 marks server push packets
            seqNo = this.requestSeqGenerator.getAndIncrement();
        }
        request.seq = seqNo;
        if (TextUtils.isEmpty(request.traceId)) {
            request.traceId = ProcessUtil.generateTraceId();
        }
        // A missing, zero or negative timeout becomes 15000 ms.
        if (request.timeout <= 0) {
            request.timeout = 15000;
        }
        // The timeout header carries one second less than the client timer. The default of 15000
        // sends 14000. The header is built before the clamp on timeout, so a timeout of 90000 sends
        // 89000 while the timer runs 60000.
        if (request.timeout > 6000) {
            if (request.headers == null) {
                request.headers = new HashMap<>();
            }
            request.headers.put("timeout", ProcessUtil.intToBytes(request.timeout - 1000));
        }
        // The payload is wrapped with seq, appId, appName, data and headers, then put into an
        // EncryptedRequest that encrypts with this client's cipher.
        ApplicationData reqData = new ApplicationData(seqNo, request.appId, request.appName, request.data, 0, request.headers);
        DataPacket.EncryptedRequest reqWrapper = new DataPacket.EncryptedRequest(serviceType, seqNo, reqData, null, this.cipher);
        reqWrapper.extraInfo = "U_" + request.traceId;
        RequestWrapper wrapper = new RequestWrapper(request, reqWrapper, this.connectionState);
        // queueCost counts from the last connection activity rather than from an enqueue time;
        // before any activity lastActiveTime is 0, so it equals the whole elapsedRealtime.
        wrapper.queueCost = SystemClock.elapsedRealtime() - this.lastActiveTime;
        synchronized (this.pendingRequests) {
            this.pendingRequests.put(wrapper.wrappedRequest.seq, wrapper);
        }
        // startTime is the base for totalCost and for a sendCost recorded in flushPending.
        wrapper.startTime = SystemClock.elapsedRealtime();
        // Clamps the client timer to 1000..60000 ms. The timeouts 500 and 120000 become 1000 and
        // 60000.
        wrapper.request.timeout = ProcessUtil.clamp(wrapper.request.timeout, 1000, 60000);
        // The wrapper itself is the timeout task; onFinish cancels it when the request ends first.
        TaskScheduler.getInstance().schedule(wrapper, wrapper.request.timeout);
        HalleyLog.debug(this.logTag, "onQueue seq:" + wrapper.wrappedRequest.seq + "," + wrapper.wrappedRequest.request.serviceId + "," + wrapper.wrappedRequest.request.cmd);
        // Without a finished handshake the request stays unsent in pendingRequests until
        // flushPending. onSend(false) leaves sendCost at 0, so a request sent immediately reports
        // no B17.
        if (this.handshaker.isSucceeded()) {
            wrapper.onSend(false);
            this.sendRequest(reqWrapper, this.sendPending);
            this.sendPending = false;
        }
        // Wakes the channel even when nothing was sent, which lets a stopped or idle channel start
        // connecting.
        this.channel.wakeUp();
        return seqNo;
    }

    public final void setReconnectInterval(int intervalMs) {
        this.channel.setReconnectDelay(intervalMs);
    }

    /**
     * A nonzero enabled value sets the heartbeat interval and starts the monitor; zero stops it
     * only if it exists.
     */
    public final void setMonitorEnabled(int enabled, int interval) {
        if (enabled != 0) {
            if (this.monitor == null) {
                this.monitor = new SimpleKeepAliveMonitor(this, this.channel);
            }
            this.monitor.setHeartBeatInterval(interval);
            this.monitor.start();
        } else if (this.monitor != null) {
            this.monitor.stop();
        }
    }

    /**
     * Holds one request's timing and doubles as its timeout Runnable; it lives in pendingRequests
     * from addRequest until a response, error, timeout or cancel removes it.
     */
    final class RequestWrapper implements Runnable {
        public int sendCost;
        /**
         * Holds the connectionState value at queue time, not a priority chosen by the caller.
         */
        public int priority;
        public long startTime;
        public long queueCost;
        /**
         * Stays 0 unless the request succeeds, in which case B19 is reported.
         */
        public int serverCost;
        public int totalCost;
        public AppRequest request;
        public DataPacket.EncryptedRequest wrappedRequest;
        private boolean sent = false;

        public RequestWrapper(AppRequest request, DataPacket.EncryptedRequest wrappedRequest, int priority) {
            this.request = request;
            this.wrappedRequest = wrappedRequest;
            this.priority = priority;
        }

        /**
         * @param readCost time spent reading the response; on success the server cost is totalCost - sendCost - readCost
         */
        public final void onFinish(int errCode, String errMessage, int readCost) {
            // totalCost runs from startTime to now. On success the server share is what is left
            // after sending and reading: total 800 ms, sendCost 100 and readCost 50 give
            // serverCost 650.
            this.totalCost = (int) (SystemClock.elapsedRealtime() - this.startTime);
            if (errCode == 0) {
                this.serverCost = this.totalCost - this.sendCost - readCost;
            }
            // Cancelling from inside run, when the timeout itself is finishing the request, is
            // harmless because the task is already executing.
            TaskScheduler.getInstance().cancel(this);
            HalleyLog.debug(ConnectionClient.this.logTag, "onFinish seq:" + this.wrappedRequest.seq + "," + this.wrappedRequest.request.serviceId + "," + this.wrappedRequest.request.cmd);
        }

        /**
         * @param stat whether to record the time from queueing to sending as sendCost
         */
        public final void onSend(boolean stat) {
            // flushPending checks this flag so a request is not sent twice.
            this.sent = true;
            if (stat) {
                this.sendCost = (int) (SystemClock.elapsedRealtime() - this.startTime);
            }
            HalleyLog.debug(ConnectionClient.this.logTag, "onSend seq:" + this.wrappedRequest.seq + "," + this.wrappedRequest.request.serviceId + "," + this.wrappedRequest.request.cmd);
        }

        public final boolean isSent() {
            return this.sent;
        }

        /**
         * Request timeout.
         */
        @Override
        public final void run() {
            // A timeout fails the request with -213 and a message such as "timeout:15000". It also
            // removes the packet from the channel so it is not written later. When the socket is
            // still up and has been idle longer than the sampled server timeout, the socket is
            // closed with -238 and a reconnect. Otherwise, for service type 0, a heartbeat with a
            // follow-up check probes whether the connection still answers.
            if (this.wrappedRequest != null) {
                HalleyLog.warn(ConnectionClient.this.logTag, "onTimeout:" + this.wrappedRequest + ",cost time:" + (SystemClock.elapsedRealtime() - this.startTime));
                ConnectionClient.this.failRequest(-213, "timeout:" + request.timeout, this.wrappedRequest, true);
                ConnectionClient.this.channel.removePending(this.wrappedRequest);
                boolean closeSocket = false;
                if (ConnectionClient.this.isConnected()) {
                    // Idle time counts from the last write, read or heartbeat on the connection,
                    // not from this request's start.
                    int elapsedTime = (int) (SystemClock.elapsedRealtime() - ConnectionClient.this.getLastActiveTime());
                    int timeoutVal = ConnectionClient.this.serviceType == 0 ? HalleyUtils.querySampling("platform_svr_timeout", 180000, 900000, 600000) : HalleyUtils.querySampling("hllb_svr_timeout", 30000, 300000, 1 * 60 * 1000);
                    if (elapsedTime > timeoutVal) {
                        HalleyLog.debug(ConnectionClient.this.logTag, "close cur socket on req timeout and svr timeout");
                        closeSocket = true;
                        ConnectionClient.this.closeSocket(-238, elapsedTime + "," + timeoutVal, true);
                    }
                }
                // sendHeartbeat repeats the service type 0 test and also requires the channel to
                // be alive.
                if (!closeSocket && ConnectionClient.this.serviceType == 0) {
                    HalleyLog.debug(ConnectionClient.this.logTag, "try heart beat check");
                    ConnectionClient.this.sendHeartbeat(true);
                }
            }
        }
    }

    /**
     * Reconnects if nothing was received on the same connection since the heartbeat was sent.
     */
    final class DoubleTimeoutTask implements Runnable {
        /**
         * The task reads the client's volatile lastActiveTime and deviceId when it runs, not
         * values copied at scheduling time.
         */
        private ConnectionClient client = ConnectionClient.this;
        /**
         * The elapsedRealtime at which the heartbeat was sent.
         */
        private long startTime;
        /**
         * The deviceId that was current when the heartbeat was sent, compared later with the live
         * value.
         */
        private String connIp;

        public DoubleTimeoutTask(long startTime, String connIp) {
            this.startTime = startTime;
            this.connIp = connIp;
        }

        @Override
        public final void run() {
            // This acts only while the connection that sent the heartbeat is still current.
            // deviceId is cleared on disconnect, so a stale task does nothing.
            if (!(ProcessUtil.isNullOrEmpty(connIp) || !connIp.equals(this.client.deviceId))) {
                // If no activity has been recorded since the heartbeat went out, the socket is
                // closed with -237 and a reconnect is posted.
                if (this.client.lastActiveTime < this.startTime) {
                    HalleyLog.debug(this.client.logTag, "reConnect on double timeout");
                    this.client.closeSocket(-237, "", true);
                } else {
                    HalleyLog.debug(this.client.logTag, "double timeout check ok");
                }
            }

        }
    }


    /**
     * Records the reason first, then posts the close to the main handler, and the reconnect 300 ms
     * after it. The stored reason replaces whatever error the socket later reports: onDisconnected
     * and PacketReader both read it while closing is set, and both fall back to -235 if the code
     * is 0.
     */
    public final void closeSocket(int errCode, String errMessage, boolean shouldReconnect) {
        HalleyLog.debug(this.logTag, "closeCurrentSocket on errorCode:" + errCode + ",errorInfo:" + errMessage + ",reconnect:" + shouldReconnect);
        this.closing = true;
        this.closeReason.errorCode = errCode;
        this.closeReason.message = errMessage;
        HalleyContext.getMainHandler().post(this.closeSocketTask);
        if (shouldReconnect) {
            HalleyContext.getMainHandler().postDelayed(this.reconnectTask, 300);
        }
    }

    /**
     * Handshake replies go to the handshaker. A frame with code 0 and type 2 is decoded with the
     * cipher; seq 0 means a server push for the listener, and any other seq completes the matching
     * pending request. A nonzero code fails the request, or is only logged when the packet is not
     * an EncryptedRequest.
     */
    @Override
    public final void onResponse(Packet packet, Response rsp) {
        DataPacket.OutgoingPacket out = (DataPacket.OutgoingPacket) packet;
        DataPacket.IncomingPacket in = (DataPacket.IncomingPacket) rsp;
        if (out instanceof DataPacket.HandshakePacket) {
            handshaker.handleResponse(out, rsp);
        } else {
            if (in.code == 0) {
                if (in.type == 2) {
                    DataPacket.ResponseDecoder decoder = new DataPacket.ResponseDecoder(in);
                    ErrorInfo errorInfo = decoder.decode(cipher);
                    boolean isPush = in.seq == 0;
                    if (isPush) {
                        HalleyLog.debug(this.logTag, "getPushData serviceId:" + decoder.response.serviceId);
                    }
                    if (errorInfo.errorCode == 0) {
                        HalleyLog.debug(this.logTag, "succ in decoding rsp protocol raw data");
                        isPush = in.seq == 0;
                        if (isPush) {
                            HalleyLog.debug(this.logTag, "callback to Handlers");
                            long now = SystemClock.elapsedRealtime();
                            AppResponse response = new AppResponse(decoder.response.serviceId, decoder.response.cmd, 0, "", decoder.response.code, decoder.response.content, decoder.response.extra);
                            this.callback.onPushReceived(response);
                            // The push report carries the reader's receive time in the header-size
                            // slot and the frame length as package size.
                            this.reportPush(decoder.response.serviceId, decoder.response.cmd, decoder.packet.recvTime, decoder.packet.length, 0, "", this.deviceId);
                        } else {
                            RequestWrapper wrapper;
                            DataPacket.EncryptedRequest encryptedRequest = (DataPacket.EncryptedRequest) out;
                            synchronized (this.pendingRequests) {
                                // A null wrapper means the request already timed out or was
                                // cancelled; the late response is then dropped without a callback.
                                wrapper = this.pendingRequests.get(encryptedRequest.seq);
                                if (wrapper != null) {
                                    this.pendingRequests.remove(wrapper.wrappedRequest.seq);
                                }
                            }
                            if (wrapper != null) {
                                // The receive time the reader stored in recvTime becomes readCost.
                                wrapper.onFinish(0, "", decoder.packet.recvTime);
                                AppResponse response = new AppResponse(decoder.response.serviceId, decoder.response.cmd, 0, "", decoder.response.code, decoder.response.content, decoder.response.extra);
                                this.notifyCallback(wrapper, response, decoder.packet.recvTime, decoder.packet.length, false);
                            }
                        }
                    } else {
                        HalleyLog.debug(this.logTag, "failed in decoding rsp protocol raw data , code:" + errorInfo.errorCode + ", info:" + errorInfo.message);
                        // A push that fails to decode is only reported, with zero sizes; a request
                        // that fails to decode is failed with the decoder's error.
                        if (in.seq == 0) {
                            this.reportPush(decoder.response.serviceId, decoder.response.cmd, 0, 0, errorInfo.errorCode, errorInfo.message, this.deviceId);
                        } else {
                            DataPacket.EncryptedRequest encryptedRequest = (DataPacket.EncryptedRequest) out;
                            this.failRequest(errorInfo.errorCode, errorInfo.message, encryptedRequest, false);
                        }
                    }
                } else {
                    HalleyLog.warn(this.logTag, "app rsp unknown data");
                }
            } else if (out instanceof DataPacket.EncryptedRequest) {
                DataPacket.EncryptedRequest encryptedRequest = (DataPacket.EncryptedRequest) out;
                // The server code goes to failRequest unchanged; notifyCallback then shifts it, so
                // code 3 reaches the listener as 10003.
                this.failRequest(in.code, "", encryptedRequest, false);
            } else {
                HalleyLog.warn(this.logTag, "push svr code:" + in.code);
            }
        }
    }

    /**
     * This callback and the next two are all activity signals: each moves lastActiveTime forward,
     * which resets the idle checks in the timeout handler, DoubleTimeoutTask and PacketReader.
     */
    @Override
    public final void onWriteDone() {
        this.lastActiveTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onResponse() {
        this.lastActiveTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onHeartBeat() {
        this.lastActiveTime = SystemClock.elapsedRealtime();
    }

    public final void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    /**
     * Reflects the channel's own alive state rather than connectionState.
     */
    public final boolean isConnected() {
        return this.channel.isAlive();
    }

    /**
     * Clears any close reason left from a previous socket, so the new connection does not report
     * an old close as its own, and picks up the channel's current deviceId.
     */
    @Override
    public final void onStart() {
        SystemClock.elapsedRealtime();
        this.closing = false;
        this.closeReason.errorCode = 0;
        this.closeReason.message = "";
        if (this.channel != null) {
            this.deviceId = this.channel.getDeviceId();
        }
    }

    /**
     * Resets the handshake, the state and sendPending, so the first request after the next connect
     * carries the client context again. While a closeSocket is pending, the recorded reason
     * replaces the reported code, with 0 becoming -235. Code -235 is reported without urgency and
     * any other code urgently.
     */
    @Override
    public final void onDisconnected(int errorCode, String errorInfo) {
        HalleyLog.debug(this.logTag, "onSecurityChannelDisconnect " + errorCode + "," + errorInfo);
        this.handshaker.reset();
        this.connectionState = 1;
        this.sendPending = true;
        if (this.connectedTime > 0) {
            int connectTime = (int) (SystemClock.elapsedRealtime() - this.connectedTime);
            if (this.closing) {
                errorCode = this.closeReason.errorCode;
                errorInfo = this.closeReason.message;
                if (errorCode == 0) {
                    errorCode = -235;
                }
                this.closing = false;
                this.closeReason.errorCode = 0;
                this.closeReason.message = "";
            }
            Map<String, String> intmap = new HashMap();
            intmap.put("B10", "" + this.connectionKey);
            intmap.put("B13", "" + connectTime);
            intmap.put("B71", "" + this.qua.normalReqCount.get());
            // Idle time before the disconnect, in whole seconds.
            intmap.put("D6", "" + (SystemClock.elapsedRealtime() - this.lastActiveTime) / 1000);
            // The proxy, VPN and airplane-mode probes are optional; any Throwable from them is
            // ignored and the report goes out without those entries.
            try {
                if (AccessUtil.isProxyEnabled()) {
                    intmap.put("D13", "1");
                }
                if (AccessUtil.isVpnEnabled()) {
                    intmap.put("D12", "1");
                }
                if (AccessUtil.isAirplaneModeOn()) {
                    intmap.put("D14", "1");
                }
            } catch (Throwable e) {
            }
            Map<String, String> longmap = new HashMap();
            longmap.put("B72", "" + this.qua.heartBeatReqCount.get());
            longmap.put("B73", "" + this.qua.normalRspCount.get());
            longmap.put("B74", "" + this.qua.heartBeatRspCount.get());
            longmap.put("B75", "" + this.qua.pushCount.get());
            longmap.put("B76", "" + this.qua.uploadSize.get());
            longmap.put("B77", "" + this.qua.downloadSize.get());
            longmap.put("B81", this.deviceId);
            if (errorCode == -235) {
                StatEvents.reportEvent("HLDisconnEvent", this.serviceType, errorCode, errorInfo, intmap, longmap, false);
            } else {
                StatEvents.reportEvent("HLDisconnEvent", this.serviceType, errorCode, errorInfo, intmap, longmap, true);
            }
        }
        // Clearing deviceId here makes DoubleTimeoutTasks scheduled on this connection do nothing
        // when they run.
        this.connectedTime = 0;
        this.connectionKey = "";
        this.mobileNetwork = false;
        this.deviceId = "";
        HalleyLog.debug(this.logTag, "connectionQua:" + this.qua);
    }

    /**
     * Marks the connection as live, resets the activity clocks and sends every queued request
     * through flushPending.
     */
    @Override
    public final void onConnected(AccessAddress addr) {
        HalleyLog.debug(this.logTag, "onSecurityChannelConnected:" + addr);
        this.mobileNetwork = !ProcessUtil.isWifi(addr.getNetworkType());
        this.connectionKey = "" + addr;
        this.connectedTime = SystemClock.elapsedRealtime();
        this.lastActiveTime = this.connectStartTime = SystemClock.elapsedRealtime();
        this.flushPending();
    }

    /**
     * Every pending request, sent or not, is failed with the connect error, so nothing waits for
     * its timeout.
     */
    @Override
    public final void onConnectFailed(int errorCode, String errorInfo) {
        HalleyLog.debug(this.logTag, "onSecurityChannelBuildFailed " + errorCode + "," + errorInfo);
        this.connectionState = 1;
        this.failAllRequests(errorCode, errorInfo);
    }

    /**
     * For requests, codes -4, -3 and -205 are reported without urgency and any other code
     * urgently, through failRequest's last argument. Handshake packet errors go to the handshaker.
     */
    @Override
    public final void onError(int errorCode, String errorMessage, Packet packet) {
        if (packet instanceof DataPacket.EncryptedRequest) {
            DataPacket.EncryptedRequest encryptedRequest = (DataPacket.EncryptedRequest) packet;
            if (errorCode == -4 || errorCode == -3 || errorCode == -205) {
                this.failRequest(errorCode, errorMessage, encryptedRequest, false);
            } else {
                this.failRequest(errorCode, errorMessage, encryptedRequest, true);
            }
        } else if (packet instanceof DataPacket.HandshakePacket) {
            handshaker.fail(errorCode, errorMessage);
        }
    }

    @Override
    public final void onConnecting() {
    }

    @Override
    public final void onShutdown() {
    }

    @Override
    public final void onPush() {
    }


    /**
     * Values outside 512 KiB..10 MiB are ignored: 256 KiB leaves the limit unchanged, 4 MiB is
     * accepted.
     */
    public final void setMaxPackageLength(int packageLength) {
        if (packageLength >= 512 * 1024 && packageLength <= 10 * 1024 * 1024) {
            this.maxPackageLength = packageLength;
        }
    }

    /**
     * @param sync whether to schedule a check that the heartbeat got an answer
     */
    public final void sendHeartbeat(boolean sync) {
        // Exceptions during the send are swallowed, so a failed heartbeat leaves any earlier state
        // unchanged and schedules no check.
        if (this.serviceType == 0 && this.channel.isAlive()) {
            try {
                // STX followed by the packet length
                byte[] heartbeat = new byte[5];
                heartbeat[0] = 126;
                // The 4-byte length field holds 5, the size of the whole frame; PacketReader
                // treats a frame of length 5 with errorCode -2.
                System.arraycopy(ProcessUtil.intToBytes(5), 0, heartbeat, 1, 4);
                this.channel.send(new HeartbeatPacket(heartbeat));
                if (sync) {
                    // The task captures the current deviceId and send time; the check runs after a
                    // sampled delay under the key heartbeat_double_timeout.
                    DoubleTimeoutTask task = new DoubleTimeoutTask(SystemClock.elapsedRealtime(), this.deviceId);
                    int timeout = HalleyUtils.querySampling("heartbeat_double_timeout", 1000, 30000, 6000);
                    TaskScheduler.getInstance().schedule(task, timeout);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * An unknown or already finished seq is ignored; a pending one is failed with -20 and reaches
     * the listener like any other failure.
     */
    public final void cancelRequest(int seqNo) {
        synchronized (this.pendingRequests) {
            RequestWrapper wrapper = this.pendingRequests.get(seqNo);
            if (wrapper != null) {
                this.failRequest(-20, "", wrapper.wrappedRequest, false);
            }
        }
    }

    /**
     * Reads one frame per call and never throws: every failure is returned as an IncomingPacket
     * with errorCode and errorMessage set.
     */
    public final class PacketReader implements com.tencent.halley.common.channel.tcp.connection.PacketReader {
        private ConnectionClient owner = ConnectionClient.this;

        @Override
        public final Response read(DataInputStream stream) {
            DataPacket.IncomingPacket packet = new DataPacket.IncomingPacket();
            try {
                // Holds the time the first byte of this frame arrived, whether from the HTTP
                // header or the STX byte; recvTime is measured from it.
                long time = 0;
                // When isHttpMode() is true, each frame is preceded by an HTTP response header.
                // That header is consumed before the STX is read.
                if(owner.channel.isHttpMode()) {
                    // skip the HTTP response header, which ends with an empty line
                    HalleyLog.debug(owner.logTag, "start read a http package.");
                    // The HTTP header must fit in 200 bytes; a longer one ends the loop and fails
                    // with -214.
                    byte[] httpHeader = new byte[200];
                    int length = 0;
                    boolean foundLF1 = false;
                    boolean foundLF2 = false;
                    while (true) {
                        if (length < 200) {
                            byte ch = stream.readByte();
                            if (time == 0) {
                                time = SystemClock.elapsedRealtime();
                            }
                            httpHeader[length] = ch;
                            // The first byte must be 'h' or 'H' in ASCII; any other byte fails
                            // with -214.
                            if (length == 0) {
                                if (ch == 104 || ch == 72) {
                                    length++;
                                    continue;
                                }
                                packet.errorCode = -214;
                                packet.errorMessage = "the first char is:" + ch;
                                HalleyLog.error(owner.logTag, "http error, first char:" + ch);
                                return packet;
                            } else if (length == 3) {
                                String http = new String(httpHeader, 0, 4);
                                if (http.equalsIgnoreCase("http")) {
                                    length++;
                                    continue;
                                } else {
                                    packet.errorCode = -214;
                                    packet.errorMessage = "rsp start with:" + http;
                                    HalleyLog.error(owner.logTag, "rsp start with:" + http);
                                    return packet;
                                }
                            } else if (ch == 10) {
                                if (foundLF1) {
                                    foundLF2 = true;
                                    length++;
                                    break;
                                } else {
                                    foundLF1 = true;
                                }
                            } else if (ch != 13) {
                                foundLF1 = false;
                            }
                            length++;
                        } else {
                            break;
                        }
                    }
                    if (!foundLF1 || !foundLF2) {
                        HalleyLog.warn(owner.logTag, "http read fail. read part:" + new String(httpHeader, 0, length));
                        packet.errorCode = -214;
                        packet.errorMessage = "can not find two LF. foundLF1:" + foundLF1 + ",foundLF2:" + foundLF1;
                        return packet;
                    } else {
                        HalleyLog.debug(owner.logTag, "read http header:" + new String(httpHeader, 0, length));
                    }
                }

                // The frame starts with the STX byte 126.
                packet.stx = stream.readByte();
                HalleyLog.debug(owner.logTag, "stream has data, start to read...");
                if (time == 0) {
                    time = SystemClock.elapsedRealtime();
                }
                if (packet.stx == 126) {
                    // The length covers the whole frame, including the 22-byte fixed header made
                    // of STX 1, length 4, version 2, clientIp 4, type 1, seq 4, code 2 and appId
                    // 4. A length of 100 leaves 78 payload bytes.
                    packet.length = stream.readInt();
                    HalleyLog.debug(owner.logTag, "read packLen:" + packet.length);
                    // A length of exactly 5 is the heartbeat frame size and gets -2. Other values
                    // under 22 get -217, and values over maxPackageLength get -218.
                    if (packet.length < 22 || packet.length > owner.maxPackageLength) {
                        if (packet.length == 5) {
                            packet.errorCode = -2;
                        } else {
                            packet.errorMessage = "packLen:" + packet.length;
                            if (packet.length < 22) {
                                packet.errorCode = -217;
                            } else {
                                packet.errorCode = -218;
                            }
                        }
                        return packet;
                    } else {
                        packet.version = stream.readShort();
                        // Only versions up to 1 are accepted; a higher version fails with -208
                        // before the rest of the header is read.
                        if (packet.version > 1) {
                            packet.errorCode = -208;
                            packet.errorMessage = "Client Max Version1,rsp version:" + packet.version;
                            return packet;
                        }
                        packet.clientIp = stream.readInt();
                        packet.type = stream.readByte();
                        packet.seq = stream.readInt();
                        packet.code = stream.readShort();
                        packet.appId = stream.readInt();
                        HalleyLog.debug(owner.logTag, "read clientip:" + packet.clientIp + ",type:" + packet.type + ",appid:" + packet.appId + ",seq:" + packet.seq + ",version:" + packet.version + ",code:" + packet.code);

                        // The payload is read in full before the code is checked, so a frame with
                        // a server error is still fully consumed and the next read starts at the
                        // next frame.
                        packet.raw = new byte[packet.length - 22];
                        stream.readFully(packet.raw);
                        // The full frame length, header included, counts toward downloadSize.
                        owner.qua.downloadSize.addAndGet(packet.length);
                        int recvTime = (int) (SystemClock.elapsedRealtime() - time);

                        if (packet.code != 0) {
                            HalleyLog.debug(owner.logTag, "halley server error code:" + packet.code);
                            packet.errorCode = packet.code;
                            packet.errorMessage = "";
                        } else {
                            // recvTime is the receive time in ms, counted from the
                            // first byte read. onResponse passes it on as readCost, so it is
                            // subtracted when serverCost is worked out.
                            packet.recvTime = recvTime;
                            // A successful parse returns the packet with code 0. A failed parse
                            // gets -210, with the payload in hex as its message.
                            if (packet.parse()) {
                                return packet;
                            }
                            packet.errorCode = -210;
                            packet.errorMessage = "" + ProcessUtil.bytesToHex(packet.raw);
                        }
                    }
                } else {
                    // For a wrong STX, up to 99 more bytes are read only to describe them in the
                    // error. If they begin with "http" while not in HTTP mode, the code becomes
                    // -219 instead of -206.
                    packet.errorCode = -206;
                    byte[] b = new byte[100];
                    b[0] = packet.stx;
                    int size = stream.read(b, 1, b.length - 1);
                    if (size > 0 && size <= b.length - 1) {
                        size += 1;
                        packet.errorMessage = "bin:" + ProcessUtil.toHexString(b, 0, size);
                        if (!owner.channel.isHttpMode() && size > 4) {
                            try {
                                if ("http".equalsIgnoreCase(new String(b, 0, 4))) {
                                    packet.errorCode = -219;
                                }
                            } catch (Throwable e) {
                            }
                        }
                    } else {
                        packet.errorMessage = "Stx:" + packet.stx;
                    }
                    HalleyLog.warn(owner.logTag, "error stx:" + packet.stx);
                    return packet;
                }
            } catch (Throwable e) {
                // A read that breaks while closeSocket is pending reports the recorded close
                // reason. With no recorded code it uses -235 and the exception's class and
                // message.
                if (owner.closing) {
                    packet.errorCode = owner.closeReason.errorCode;
                    packet.errorMessage = owner.closeReason.message;
                    if (packet.errorCode == 0) {
                        packet.errorCode = -235;
                        packet.errorMessage = e.getClass().getName() + "," + e.getLocalizedMessage();
                    }
                    return packet;
                }
                HalleyLog.logException(owner.logTag, e);
                // End of stream is -240 when the connection had been idle at least as long as the
                // sampled server timeout, and -241 otherwise.
                if (e instanceof EOFException) {
                    int socketReadTimeout;
                    if (owner.serviceType == 0) {
                        socketReadTimeout = HalleyUtils.querySampling("platform_svr_timeout", 180000, 900000, 600000);
                    } else {
                        socketReadTimeout = HalleyUtils.querySampling("hllb_svr_timeout", 30000, 300000, 1 * 60 * 1000);
                    }
                    long elapsedTime = SystemClock.elapsedRealtime() - owner.lastActiveTime;
                    if (elapsedTime >= socketReadTimeout) {
                        packet.errorCode = -240;
                        packet.errorMessage = elapsedTime + "," + socketReadTimeout;
                        return packet;
                    }
                    packet.errorCode = -241;
                    packet.errorMessage = "";
                    return packet;
                }
                // Any other throwable is mapped by ErrorInfo, with -234 as the fallback code.
                ErrorInfo theError = new ErrorInfo().fromThrowable(-234, e);
                packet.errorCode = theError.errorCode;
                packet.errorMessage = theError.message;
                return packet;
            } finally {
                // Every result, parsed or failed, is logged.
                HalleyLog.debug(owner.logTag, "Pack received..." + packet);
            }
            return packet;
        }
    }

    public final long getConnectStartTime() {
        return this.connectStartTime;
    }


    /**
     * Each socket gets its own statistics object before the handshake starts; requests queued
     * until the handshake succeeds wait for flushPending.
     */
    @Override
    public final void onSocketConnected(AccessAddress addr) {
        this.qua = new ConnectionQua();
        this.channel.setQua(this.qua);
        this.connectionState = 2;
        handshaker.address = addr;
        handshaker.clientTag = deviceId;
        handshaker.sendRequest();
    }

    /**
     * Adds the listener next to this client, which stays registered.
     */
    public final void setChannelListener(ConnectionListener listener) {
        channel.addListener(listener);
    }

    public final void startChannel() {
        this.channel.start();
    }

    public final void shutdownChannel() {
        this.channel.shutdown();
    }

    /**
     * RequestWrapper.run reads this to decide whether a timed-out request should also close the
     * socket.
     */
    public final long getLastActiveTime() {
        return this.lastActiveTime;
    }

    public final void wakeChannel() {
        this.channel.wakeUp();
    }

}
