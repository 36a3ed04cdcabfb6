package com.tencent.halley.common.channel.tcp.connection.client;

final class DisconnectTask implements Runnable {
    private ConnectionClient packet;

    DisconnectTask(ConnectionClient packet) {
        this.packet = packet;
    }

    @Override
    public final void run() {
        // Runs channel.onPause on whichever thread executes this task.
        this.packet.channel.wakeUp();
    }
}
