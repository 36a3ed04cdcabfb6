package com.tencent.halley.common.channel.tcp.connection.client;

final class HeartbeatTask implements Runnable {
    private ConnectionClient packet;

    HeartbeatTask(ConnectionClient packet) {
        this.packet = packet;
    }

    @Override
    public final void run() {
        // Runs channel.onRecvActive on whichever thread executes this task.
        this.packet.channel.closeSocket();
    }
}
