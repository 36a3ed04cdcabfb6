/*
 * Wraps a socket opened to an AccessAddress, or, via createError, a failure placeholder that has
 * no socket and carries an error code and message. Data streams are wrapped lazily on first
 * request and cached for later calls. Closing the socket and marking it closed are separate steps:
 * close releases resources, while markClosed and isClosed only track a flag.
 */
package com.tencent.halley.common.channel.tcp.connection;

import com.tencent.halley.common.util.AccessAddress;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 基于 socket 的连接
 */
public final class SocketConnection {

    private AccessAddress address;
    /**
     * Set only by markClosed; close() does not change it.
     */
    private boolean closed;

    /**
     * 错误信息
     */
    private int errorCode;
    private String errorMessage;
    /**
     * True only for instances made by createError; setErrorInfo leaves it unchanged.
     */
    private boolean error = false;

    /**
     * Wrappers created on first request and cached, so every caller shares one stream per
     * direction.
     */
    private DataInputStream inputStream;
    private DataOutputStream outputStream;

    /**
     * Null for createError placeholders, and the stream getters assume it is set.
     */
    private Socket socket = null;

    public SocketConnection(AccessAddress address, Socket socket) {
        this.address = address;
        this.socket = socket;
    }

    /**
     * Placeholder that carries a failure instead of a socket. isError returns true and
     * isHttpMode returns false.
     */
    public static SocketConnection createError(int errorCode, String errorMessage) {
        // Address and socket are both null, so getAddress returns null and the stream getters must
        // not be used on it.
        SocketConnection sc = new SocketConnection(null, null);
        sc.error = true;
        sc.errorCode = errorCode;
        sc.errorMessage = errorMessage;
        return sc;
    }

    public final boolean isError() {
        return error;
    }

    public final DataInputStream getInputStream() {
        // On IOException the field stays null and null is returned, so a later call tries again.
        if (inputStream == null) {
            try {
                this.inputStream = new DataInputStream(socket.getInputStream());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return inputStream;
    }

    /**
     * Records an error without marking the connection as an error, so isError is unchanged.
     */
    public final void setErrorInfo(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public final DataOutputStream getOutputStream() {
        if (outputStream == null) {
            try {
                outputStream = new DataOutputStream(socket.getOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return outputStream;
    }

    public final void close() {
        try {
            // The socket is closed first, then the wrappers; a throw from any close skips the rest
            // and is only printed.
            if (socket != null) {
                socket.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }


        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 关闭动作
     */
    public final void markClosed() {
        // Only flips the flag; the socket stays open until close is called.
        this.closed = true;
    }

    /**
     * 是否已经关闭了
     */
    public final boolean isClosed() {
        return closed;
    }

    /**
     * The access address this socket was opened to.
     */
    public final AccessAddress getAddress() {
        return address;
    }

    /**
     * Whether this socket tunnels its frames in HTTP (the address is of the HTTP type).
     */
    public final boolean isHttpMode() {
        return ((address != null) && (address.getType() == AccessAddress.TYPE_HTTP));
    }

}
