package com.tencent.halley.common.channel.tcp.connection.client;

final class CloseSocketTask implements Runnable {
    private ConnectionClient client;

    CloseSocketTask(ConnectionClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        // Runs channel.closeSocket on whichever thread executes this task.
        this.client.channel.closeSocket();
    }
}
