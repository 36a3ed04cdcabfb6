/*
 * Keeps a client connection to an access server going across failures, using two threads that
 * share the socket field. The connect thread launched by start() asks the selector for sockets,
 * hands each one to ReadLoop, and after a failure or disconnect parks in waitForReconnect until
 * the delay runs out or send, wakeUp or shutdown notifies lock. The Writer thread drains
 * requestQueue and writes each packet to whichever socket is current. It records non-heartbeat
 * packets in pendingRequests so ReadLoop can pair replies by sequence number. Requests that cannot
 * be written or answered go to callback.onError, and SHUTDOWN is a terminal status that no later
 * call can replace.
 */
package com.tencent.halley.common.channel.tcp.connection.composite;

import android.os.SystemClock;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.channel.tcp.connection.Connection;
import com.tencent.halley.common.channel.tcp.connection.ConnectionListener;
import com.tencent.halley.common.channel.tcp.connection.ConnectionQua;
import com.tencent.halley.common.channel.tcp.connection.ConnectionState;
import com.tencent.halley.common.channel.tcp.connection.Packet;
import com.tencent.halley.common.channel.tcp.connection.PacketCallback;
import com.tencent.halley.common.channel.tcp.connection.PacketReader;
import com.tencent.halley.common.channel.tcp.connection.SocketConnection;
import com.tencent.halley.common.channel.tcp.connection.Transport;
import com.tencent.halley.common.channel.tcp.connection.client.DataPacket.HandshakePacket;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.logging.ErrorInfo;
import com.tencent.halley.common.util.HalleyUtils;
import com.tencent.halley.common.util.access.AccessInfo;
import com.tencent.halley.common.util.report.ReportParams;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class CompositeConnection implements Connection, Runnable {
    /**
     * Set once when run begins, before the first attempt, so B208 in both the success and failure
     * reports counts milliseconds since that moment, not since the latest reconnect.
     */
    private long connectStartTime;
    private int appId;
    /**
     * Request, response, heartbeat, push and upload counters, set through setQua; the Writer and
     * ReadLoop use them without a null check, so it must be set before traffic flows.
     */
    ConnectionQua stats;
    /**
     * Replaced by the connect thread on every selector.take and read by the Writer, ReadLoop and
     * callers; null before the first take.
     */
    SocketConnection socket;
    String logTag = "";
    private int reserved = 0;
    List<ConnectionListener> listeners = new ArrayList<>();
    /**
     * Assigned only inside setStatus; volatile so send, isAlive and the run loop see a change
     * without locking.
     */
    private volatile int status = ConnectionState.INITIAL;
    private Object lock = new Object();
    /**
     * Filled by send and drained by the Writer thread; failQueuedRequests empties it when writing
     * cannot go on or a reconnect wait begins.
     */
    private BlockingQueue<Packet> requestQueue = new LinkedBlockingQueue<>();
    /**
     * Holds non-heartbeat requests that were written and still await a response, keyed by sequence
     * number. The writer adds entries and the reader or removePending removes them. All of them lock
     * the map itself, so put, lookup and removal stay paired.
     */
    Map<Integer, Packet> pendingRequests = new ConcurrentHashMap<>();
    private ReadLoop reader = new ReadLoop(this);
    /**
     * Creating the Writer starts its thread during construction. It is already blocked on
     * requestQueue before start() launches the connect thread.
     */
    private Writer writer = new Writer();
    /**
     * Milliseconds to wait before reconnecting. -1 means wait until woken by send, wakeUp or
     * shutdown.
     */
    private volatile int reconnectDelay = -1;
    /**
     * Set by the first start call so later calls do nothing.
     */
    private boolean started = false;
    private String host;
    private ReportParams reporter;
    PacketCallback callback;
    PacketReader parser;
    private String deviceId = "";
    private Transport selector;

    /**
     * Only records settings and builds the socket selector; the Writer thread is already running
     * from field initialisation, but no connect attempt happens until start.
     */
    public CompositeConnection(int appId, String name, String host, int port, PacketCallback callback, PacketReader parser) {
        this.appId = appId;
        this.logTag = appId + "-CompositeConnection";
        this.host = host;
        this.deviceId = ProcessUtil.getDeviceId();
        this.callback = callback;
        this.parser = parser;
        this.selector = new CompositeConnector(appId);
    }

    /**
     * poll never blocks, so this returns as soon as the queue is empty; heartbeat packets are
     * dropped without a callback, every other packet gets onError with the given code.
     */
    private void failQueuedRequests(int errorCode, String errorMessage) {
        while (true) {
            Packet poll = this.requestQueue.poll();
            if (poll == null) {
                return;
            }
            if (!poll.isHeartBeat()) {
                this.callback.onError(errorCode, errorMessage, poll);
            }
        }
    }

    /**
     * Only consumer of requestQueue, so packets reach the socket one at a time in the order send
     * queued them.
     */
    final class Writer implements Runnable {
        private CompositeConnection outer;
        private volatile boolean stopped = false;
        private Thread writerThread = new Thread(this, "HalleyConnection-Writer");

        public Writer() {
            outer = CompositeConnection.this;
            this.writerThread.start();
        }

        /**
         * The interrupt breaks the blocking take, which makes run fail queued requests with -230
         * and leave its loop.
         */
        public final void stop() {
            try {
                this.stopped = true;
                this.writerThread.interrupt();
            } catch (Throwable unused) {
            }
        }

        @Override
        public final void run() {
            while (!this.stopped) {
                try {
                    Packet packet = this.outer.requestQueue.take();
                    StringBuilder sb = new StringBuilder("writer get request from waiting queue and start to write, req type(data/hello):");
                    sb.append(packet instanceof HandshakePacket ? "hello" : "data");
                    HalleyLog.debug(this.outer.logTag, sb.toString());
                    // The socket is read again for every packet, so a socket replaced by a
                    // reconnect is picked up; a missing socket or stream fails this packet and
                    // everything queued behind it with -231.
                    SocketConnection current = this.outer.socket;
                    DataOutputStream outputStream = current == null ? null : current.getOutputStream();
                    if (outputStream == null) {
                        this.outer.callback.onError(-231, "", packet);
                        this.outer.failQueuedRequests(-231, "");
                    } else {
                        byte[] content = packet.getContent();
                        if (content == null || content.length <= 0) {
                            // Empty content means the packet carries its own failure; its error
                            // code is reported, or -205 when that code is 0.
                            int errorCode = packet.getErrorCode() == 0 ? -205 : packet.getErrorCode();
                            this.outer.callback.onError(errorCode, "" + packet.getErrorMessage(), packet);
                        } else {
                            // For a 40-byte payload the header ends with Content-Length:40 and the
                            // written array is the header length plus 40 bytes.
                            if (current.isHttpMode()) {
                                // wrap the payload in an HTTP POST request
                                byte[] bytes = ("POST / HTTP/1.1\r\nHost:" + this.outer.host + "\r\nUser-Agent:HalleyAccessCloud/" + HalleyContext.getSdkVersion() + "/1\r\nHalleyUA:AccessCloud/" + HalleyContext.getSdkVersion() + "/1\r\nCache-Control: no-cache\r\nAccept: */*\r\nConnection: Keep-Alive\r\nContent-Type:application/octet-stream\r\nContent-Length:" + content.length + "\r\n\r\n").getBytes();
                                byte[] wrapped = new byte[(bytes.length + content.length)];
                                System.arraycopy(bytes, 0, wrapped, 0, bytes.length);
                                System.arraycopy(content, 0, wrapped, bytes.length, content.length);
                                content = wrapped;
                            }
                            // Registered before writing because the reply can arrive on the
                            // ReadLoop thread as soon as the bytes leave; registering afterwards
                            // could let ReadLoop drop it as unmatched. Heartbeats are left out
                            // since their replies are recognised by error code -2, not by
                            // sequence.
                            if (!packet.isHeartBeat()) {
                                synchronized (this.outer.pendingRequests) {
                                    this.outer.pendingRequests.put(packet.getSeq(), packet);
                                }
                            }
                            try {
                                HalleyLog.verbose(this.outer.logTag, "write buff:" + ProcessUtil.bytesToString(content));
                                outputStream.write(content);
                                outputStream.flush();
                            } catch (IOException e) {
                                // A write failure reports this packet and every queued one with
                                // the same code, then closes the socket shared with ReadLoop.
                                ErrorInfo error = new ErrorInfo().fromThrowable(-233, e);
                                this.outer.callback.onError(error.errorCode, error.message, packet);
                                this.outer.failQueuedRequests(error.errorCode, error.message);
                                this.outer.closeSocket();
                            } catch (Throwable th) {
                                HalleyLog.debug(this.outer.logTag, "end writing data to socket");
                                if (packet.isHeartBeat()) {
                                    this.outer.stats.heartBeatReqCount.incrementAndGet();
                                } else {
                                    this.outer.stats.normalReqCount.incrementAndGet();
                                }
                                this.outer.stats.uploadSize.addAndGet(content.length);
                                try {
                                    synchronized (this.outer.listeners) {
                                        for (ConnectionListener listener : this.outer.listeners) {
                                            listener.onWriteDone();
                                        }
                                    }
                                } catch (Throwable unused) {
                                }
                                throw th;
                            }
                            HalleyLog.debug(this.outer.logTag, "end writing data to socket");
                            // Heartbeat and normal requests are counted apart; uploadSize includes
                            // the HTTP header when one was added, since content now points to the
                            // wrapped array.
                            if (packet.isHeartBeat()) {
                                this.outer.stats.heartBeatReqCount.incrementAndGet();
                            } else {
                                this.outer.stats.normalReqCount.incrementAndGet();
                            }
                            this.outer.stats.uploadSize.addAndGet(content.length);
                            try {
                                synchronized (this.outer.listeners) {
                                    for (ConnectionListener listener : this.outer.listeners) {
                                        listener.onWriteDone();
                                    }
                                }
                            } catch (Throwable unused2) {
                            }
                        }
                    }
                } catch (InterruptedException unused3) {
                    // The interrupt comes from stop; the break still passes through the drain
                    // after the loop.
                    this.outer.failQueuedRequests(-230, "");
                    break;
                } catch (Throwable unused4) {
                }
            }
            // Runs on every exit path, so anything queued between the interrupt and here is also
            // failed with -230.
            this.outer.failQueuedRequests(-230, "");
            HalleyLog.info(this.outer.logTag, "Writer thread shutdown" + this.outer.appId);
        }
    }

    /**
     * Synchronized so the SHUTDOWN check and the write happen as one step; once SHUTDOWN is
     * stored, no later call from any thread can replace it.
     */
    private synchronized void setStatus(int status) {
        if (this.status == ConnectionState.SHUTDOWN) {
            HalleyLog.info(this.logTag, "Connection already shutdown, can not setStatus.");
        } else {
            this.status = status;
        }
    }

    /**
     * Fails queued requests with the last socket error, then parks the connect thread:
     * indefinitely when delayMs < 0, otherwise for up to delayMs ms. send, wakeUp and shutdown all
     * notify lock, so a new request ends the wait early.
     */
    private void waitForReconnect(int delayMs) {
        setStatus(ConnectionState.WAITING_RECONNECT);
        synchronized (this.lock) {
            // Queued requests are failed now with the socket's last error instead of being held
            // until a new socket is ready.
            failQueuedRequests(this.socket.getErrorCode(), this.socket.getErrorMessage());
            try {
                synchronized (this.listeners) {
                    // listeners are not notified while waiting
                    for (ConnectionListener listener : this.listeners) {
                    }
                }
            } catch (Throwable unused) {
            }
            try {
                // A delay of 0 is not negative, and Object.wait(0) has no timeout, so 0 also waits
                // until notified, the same as -1.
                if (delayMs < 0) {
                    this.lock.wait();
                } else {
                    this.lock.wait(delayMs);
                }
            } catch (InterruptedException unused2) {
            }
        }
    }

    /**
     * Turns each header the selector collected this round into an HLConnEvent. Only the last
     * header gets B207 and B208: with connectStartTime 1000 and now 3500, B208 is "2500". Each
     * event's code is parsed from its B7, so a missing or non-numeric B7 throws, lands in the
     * catch and skips the remaining headers and the flush. Clearing the list after the flush keeps
     * these headers from being reported twice.
     */
    private void reportConnectFailed() {
        try {
            this.reporter = HalleyUtils.createParams();
            List<Map<String, String>> headers = this.selector.getReports();
            HalleyLog.info(this.logTag, "connect failed report start:");
            for (int i = 0; i < headers.size(); i++) {
                Map map = headers.get(i);
                map.put("B81", this.deviceId);
                if (i == headers.size() - 1) {
                    map.put("B207", "1");
                    StringBuilder sb = new StringBuilder();
                    sb.append(SystemClock.elapsedRealtime() - this.connectStartTime);
                    map.put("B208", sb.toString());
                }
                this.reporter.addEvent("HLConnEvent", this.appId, Integer.parseInt((String) map.get("B7")), (String) map.get("B8"), map, null, true);
                HalleyLog.info(this.logTag, "report event~info：" + map.toString());
            }
            this.reporter.flush();
            headers.clear();
            HalleyLog.info(this.logTag, "connect failed report end");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final AccessInfo getInfo() {
        return this.selector.getInfo();
    }

    @Override
    public final void setReconnectDelay(int delayMs) {
        // Clamped to -1..3600000 ms: 5000000 becomes 3600000 and -20 becomes -1, which
        // waitForReconnect treats as waiting until notified.
        this.reconnectDelay = Math.max(Math.min(3600000, delayMs), -1);
    }

    @Override
    public final void setQua(ConnectionQua connectionQua) {
        this.stats = connectionQua;
    }

    @Override
    public final void addListener(ConnectionListener listener) {
        // Every listener notification iterates under this same monitor, so adding a listener never
        // overlaps an iteration.
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    @Override
    public final void send(Packet packet) throws Exception {
        HalleyLog.verbose(this.logTag, "sendRequest reqParam:" + packet);
        if (this.status == ConnectionState.SHUTDOWN) {
            throw new Exception("Connection already shutdown, can not sendRequest.");
        }
        // Queuing hands the packet to the Writer thread; send does not wait for the write, and
        // failures arrive later through callback.onError.
        this.requestQueue.add(packet);
        // Notifying lock ends a reconnect wait early, so a new request starts a connect round
        // instead of sitting out the full delay.
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    /**
     * Copies the result fields into the header whose B10 matches. On success it sets status to
     * CONNECTED, tells the listeners, reports every header with errorCode and clears them. On
     * failure it closes the socket. In both cases the selector gets the outcome.
     */
    @Override
    public final void notifyResult(boolean succeeded, int errorCode, Map<String, String> reportParams) {
        List<Map<String, String>> list = null;
        try {
            list = this.selector.getReports();
            for (Map map2 : list) {
                // Headers are matched by B10; a header with no B10 throws here, the catch ends the
                // matching, and the rest of the method still runs with the list already fetched.
                if (((String) map2.get("B10")).equals(reportParams.get("B10"))) {
                    map2.put("B61", reportParams.get("B61"));
                    map2.put("B62", reportParams.get("B62"));
                    map2.put("B18", reportParams.get("B18"));
                    map2.put("B7", reportParams.get("B7"));
                    map2.put("B63", reportParams.get("B63"));
                    map2.put("B212", "1");
                    if (succeeded) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(SystemClock.elapsedRealtime() - this.connectStartTime);
                        map2.put("B208", sb.toString());
                        map2.put("B207", "1");
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (succeeded) {
            // Only this call sets CONNECTED, so isAlive becomes true here.
            setStatus(ConnectionState.CONNECTED);
            try {
                synchronized (this.listeners) {
                    for (ConnectionListener listener : this.listeners) {
                        listener.onConnected(this.socket.getAddress());
                    }
                }
            } catch (Throwable unused) {
            }
            this.socket.markClosed();
            try {
                HalleyLog.info(this.logTag, "connect success report start:");
                this.reporter = HalleyUtils.createParams();
                for (Map map3 : list) {
                    map3.put("B81", this.deviceId);
                    this.reporter.addEvent("HLConnEvent", this.appId, errorCode, "", map3, null, true);
                    HalleyLog.info("report event", "info：" + map3.toString());
                }
                this.reporter.flush();
                list.clear();
                HalleyLog.info(this.logTag, "connect success report end:");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.socket.close();
        }
        // The selector hears the outcome for the current socket's address whichever branch ran.
        this.selector.reportResult(this.socket.getAddress(), succeeded, errorCode);
    }

    @Override
    public final void removePending(Packet packet) {
        try {
            // The Writer never puts heartbeats in pendingRequests, so only other packets need
            // removing.
            if (!packet.isHeartBeat()) {
                synchronized (this.pendingRequests) {
                    this.pendingRequests.remove(Integer.valueOf(packet.getSeq()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isHttpMode() {
        // False while no socket has been taken yet.
        return this.socket != null && this.socket.isHttpMode();
    }

    @Override
    public final void start() {
        if (!this.started) {
            this.started = true;
            // The flag is already set, so a start that finds the connection shut down also blocks
            // every later start.
            if (this.status == ConnectionState.SHUTDOWN) {
                HalleyLog.info(this.logTag, "Connection already shutdown, can not start.");
            } else {
                setStatus(ConnectionState.STARTED);
                // The connect loop gets its own thread named after the appId; the Writer has been
                // running since construction.
                new Thread(this, "HalleyConnection-appid-" + this.appId).start();
            }
        }
    }

    @Override
    public final void wakeUp() {
        // Ends a reconnect wait without queuing a request.
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    @Override
    public final void closeSocket() {
        if (this.socket != null) {
            this.socket.close();
        }
    }

    @Override
    public final void shutdown() {
        if (this.status != ConnectionState.SHUTDOWN) {
            // SHUTDOWN is stored first so setStatus rejects every later change and the run loop
            // exits at its next status check.
            setStatus(ConnectionState.SHUTDOWN);
            if (this.socket != null) {
                this.socket.close();
            }
            try {
                synchronized (this.listeners) {
                    for (ConnectionListener listener : this.listeners) {
                        listener.onShutdown();
                    }
                }
            } catch (Throwable unused) {
            }
            // Stopping the Writer fails everything still queued with -230.
            this.writer.stop();
            // Releases a connect thread parked in waitForReconnect so it can see SHUTDOWN and
            // return.
            synchronized (this.lock) {
                this.lock.notifyAll();
            }
        }
    }

    @Override
    public final boolean isAlive() {
        // True only between a successful notifyResult and the next status change, such as
        // CONNECTING at the start of a reconnect round.
        return this.status == ConnectionState.CONNECTED;
    }

    @Override
    public final String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public final void run() {
        // A shutdown before this thread runs ends it here without telling listeners.
        if (this.status == ConnectionState.SHUTDOWN) {
            HalleyLog.info(this.logTag, "Connection already shutdown, can not connect. Appid:" + this.appId);
            return;
        }
        setStatus(ConnectionState.STARTING);
        try {
            synchronized (this.listeners) {
                for (ConnectionListener listener : this.listeners) {
                    listener.onStart();
                }
            }
        } catch (Throwable unused) {
        }
        this.connectStartTime = SystemClock.elapsedRealtime();
        // Each outer pass is one connect round: clear the selector, try the sockets it hands out,
        // then wait before the next round.
        while (this.status != ConnectionState.SHUTDOWN) {
            setStatus(ConnectionState.CONNECTING);
            try {
                synchronized (this.listeners) {
                    for (ConnectionListener listener : this.listeners) {
                        listener.onConnecting();
                    }
                }
            } catch (Throwable unused) {
            }
            this.selector.clear();
            while (true) {
                try {
                    // An interrupted take is only printed and leaves socket at its previous value;
                    // a null result ends the round.
                    this.socket = this.selector.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (this.socket == null) {
                    break;
                }
                // An error socket ends the round: the collected headers are reported as a failure
                // and listeners are told before the wait.
                if (this.socket.isError()) {
                    reportConnectFailed();
                    try {
                        synchronized (this.listeners) {
                            for (ConnectionListener listener : this.listeners) {
                                listener.onConnectFailed(this.socket.getErrorCode(), this.socket.getErrorMessage());
                            }
                        }
                    } catch (Throwable unused) {
                    }
                    break;
                }
                try {
                    synchronized (this.listeners) {
                        for (ConnectionListener listener : this.listeners) {
                            listener.onSocketConnected(this.socket.getAddress());
                        }
                    }
                } catch (Throwable unused) {
                }
                // readLoop blocks this thread until reading fails; if the socket does not then
                // report closed, the next socket is taken without a wait.
                this.reader.readLoop();
                if (!this.socket.isClosed()) {
                    continue;
                }
                try {
                    synchronized (this.listeners) {
                        for (ConnectionListener listener : this.listeners) {
                            listener.onDisconnected(this.socket.getErrorCode(), this.socket.getErrorMessage());
                        }
                    }
                } catch (Throwable unused) {
                }
                break;
            }
            // A shutdown during the round skips the wait and ends the thread.
            if (this.status == ConnectionState.SHUTDOWN) {
                HalleyLog.info(this.logTag, "Connection already shutdown, can not run. Appid:" + this.appId);
                return;
            }
            HalleyLog.info(this.logTag, "waitReconnect ：" + this.reconnectDelay);
            waitForReconnect(this.reconnectDelay);
        }
        HalleyLog.info(this.logTag, "Connection already shutdown, can not connect.");
    }
}
