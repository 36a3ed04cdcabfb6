/*
 * Timer callback scheduled by TlsHandshaker.sendRequest; unless the handshake has succeeded by
 * then, it reports failure code -38 to the handshaker's connection.
 */
package com.tencent.halley.common.channel.tcp.connection.composite;

final class HandshakeTimeoutTask implements Runnable {
    private TlsHandshaker owner;

    HandshakeTimeoutTask(TlsHandshaker owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // report a timeout unless the handshake already succeeded
        if (!owner.succeeded)
            owner.owner.notifyResult(false, -38, owner.reportParams);
    }
}
