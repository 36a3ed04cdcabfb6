package com.tencent.halley.common.channel.tcp.connection.client;

final class ReconnectTask implements Runnable {
    private ConnectionClient client;

    ReconnectTask(ConnectionClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        // Runs channel.wakeUp on whichever thread executes this task.
        this.client.channel.wakeUp();
    }
}
