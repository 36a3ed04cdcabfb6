/*
 * Runs Runnables on a dedicated HandlerThread, either once or repeatedly at a fixed interval.
 * start creates the thread and the TimerHandler that addTimer and addEvent post to, so it must
 * come first. Each scheduled task is one Message: what carries a fresh id, arg1 marks repeating
 * (170) or one-shot (171), arg2 holds the interval and obj the Runnable. stop drops every pending
 * message and quits the thread.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.MessageSender;

import java.util.concurrent.atomic.AtomicInteger;

public class EventTimer
{
    /**
     * Runs each task on the timer thread and decides from arg1 whether to schedule it again.
     */
    private class TimerHandler extends Handler
    {

        public TimerHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            Runnable runnable = (Runnable) msg.obj;
            runnable.run();
            // 170 marks a repeating timer: post it again after its interval
            if (msg.arg1 == 170)
            {
                // The repost reuses the same id, flag and interval, so a repeating timer keeps
                // firing until stop clears the queue.
                int delay = msg.arg2;
                MessageSender.sendMessageDelayed(this, msg.what, msg.arg1, msg.arg2, msg.obj, delay);
            }
        }
    }

    private TimerHandler handler;

    private HandlerThread thread;

    /**
     * Each call takes the next value, so the first id handed out is 0x40000000.
     */
    private AtomicInteger nextId = new AtomicInteger(0x3FFFFFFF);

    /**
     * Rejects a non-positive interval or a null task. A delay of zero or less posts at once,
     * otherwise after delayMillis; later runs follow every intervalMillis. Example: delay 0 and
     * interval 1000 run at about 0, 1000 and 2000 ms.
     */
    public int addTimer(int delayMillis, int intervalMillis, Runnable r)
    {
        if (intervalMillis <= 0 || r == null)
        {
            throw new IllegalArgumentException("addTimer, interval:" + intervalMillis + ", Runnable:" + r);
        }
        int id = nextId.incrementAndGet();
        if (delayMillis > 0)
        {
            MessageSender.sendMessageDelayed(handler, id, 170, intervalMillis, r, delayMillis);
        }
        else
        {
            MessageSender.sendMessage(handler, id, 170, intervalMillis, r);
        }

        return id;
    }

    /**
     * One-shot variant: flag 171 with arg2 set to 0, so handleMessage runs the task once and does
     * not repost it.
     */
    public int addEvent(int delayMillis, Runnable r)
    {
        if (r == null)
        {
            throw new IllegalArgumentException("addEvent, Runnable:" + r);
        }
        int id = nextId.incrementAndGet();
        if (delayMillis > 0)
        {
            MessageSender.sendMessageDelayed(handler, id, 171, 0, r, delayMillis);
        }
        else
        {
            MessageSender.sendMessage(handler, id, 171, 0, r);
        }

        return id;
    }

    /**
     * Returns 0 on success, or -1 after logging if starting the thread or building the handler
     * throws.
     */
    public int start(String name)
    {
        int ret = 0;
        thread = new HandlerThread(name);
        try
        {
            thread.start();
            handler = new TimerHandler(thread.getLooper());
        }
        catch (Throwable th)
        {
            Logger.logException("EventTimer", th);
            ret = -1;
        }
        return ret;
    }

    /**
     * Relies on start having set handler and thread.
     */
    public void stop()
    {
        handler.removeCallbacksAndMessages(null);
        thread.quit();
    }

}
