/*
 * Drives the heartbeat of a long-lived connection. Each cycle arms a CPU timer through
 * TimerScheduler and, when the wake receiver is usable, an AlarmManager alarm whose broadcast
 * returns through WakeReceiver and ActionDispatcher into onAction. The first to fire runs
 * onTimerArrived, which sends a heartbeat, closes an idle socket or wakes a disconnected channel,
 * and then arms the next cycle. Connection events such as connect, response, push and heartbeat
 * reply rearm the timers, pushing the next heartbeat back. start must run before arrivals act, and
 * onShutdown stops further arming. A HeartBeatRecord tracks each cycle and reports it as a
 * statistics event.
 */
package com.tencent.halley.common.channel.tcp.connection.monitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.channel.tcp.connection.Connection;
import com.tencent.halley.common.channel.tcp.connection.ConnectionListener;
import com.tencent.halley.common.channel.tcp.connection.client.ConnectionClient;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.platform.PlatformUtil;
import com.tencent.halley.common.stat.StatEvents;
import com.tencent.halley.common.util.AccessUtil;
import com.tencent.halley.common.util.AccessAddress;
import com.tencent.halley.common.util.HalleyUtils;
import com.tencent.halley.common.util.TimerScheduler;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 心跳和保活监视器
 *
 */
public final class SimpleKeepAliveMonitor implements ConnectionListener,ActionListener{
    
    /**
     * currentRecord tracks the cycle armed by the latest scheduleNext. pendingRecord is the one
     * whose heartbeat was sent and is waiting for its reply or its six-second timeout.
     */
    private HeartBeatRecord currentRecord, pendingRecord;
    /**
     * interval is the delay armed last. lastBeatTime is the elapsed realtime at which it was
     * armed; onTimerArrived uses both to measure lateness and to filter early arrivals.
     */
    private int interval;
    private long lastBeatTime;
    /**
     * Heartbeat period in milliseconds, 270000 (4.5 minutes) unless setHeartBeatInterval changes
     * it; it is read each time scheduleNext arms a cycle.
     */
    private int heartBeatInterval = 270000;
    
    private ConnectionClient connection;
    private PendingIntent alarmIntent;
    
    /**
     * Running counter that appears only in debug log lines.
     */
    private int beatCount = 1;
    
    public SimpleKeepAliveMonitor(ConnectionClient connection, Connection netConnection){
        this.connection = connection;
        netConnection.addListener(this);
        // Registering for the alarm's action lets a WakeReceiver broadcast reach onAction.
        ActionDispatcher.getInstance().register("com.tencent.halley.action.HEART_BEAT", this);
        Intent intent = new Intent("com.tencent.halley.action.HEART_BEAT");
        // The explicit component sends the alarm broadcast to WakeReceiver. FLAG_CANCEL_CURRENT
        // drops any earlier matching PendingIntent, so this instance holds the one the alarm uses
        // and later cancels.
        intent.setComponent(new ComponentName(HalleyContext.getContext(), WakeReceiver.class));
        alarmIntent = PendingIntent.getBroadcast(HalleyContext.getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private synchronized void scheduleNext(boolean byEvent){
    	// Both timers are cleared first, so each call restarts the countdown from now.
    	cancelTimer();
        if(shutDown){
        	HalleyLog.debug("halley-cloud-SimpleKeepAliveMonitor","stop heart beat on shutdown");
        	cancelTimer();
        	currentRecord = null;
        	return;
        }
        // Elapsed realtime keeps counting in deep sleep and ignores wall-clock changes, which
        // matches the ELAPSED_REALTIME_WAKEUP alarms set below.
        long now = SystemClock.elapsedRealtime();
        interval = heartBeatInterval;
        lastBeatTime = now;
        int type;
        boolean alarmSet = false;
        boolean success = false;
        // The wake alarm can fire while the CPU is asleep. The CPU timer below is armed in every
        // case as a backup.
        if(useWakeReceiver()) {
        	try{
	        	AlarmManager alm = (AlarmManager) HalleyContext.getContext().getSystemService(Context.ALARM_SERVICE);
	        	if (Build.VERSION.SDK_INT >= 19) {
	        		try{
	            		// setExact is looked up by reflection on API 19 and later. If the lookup
	            		// or the call fails, the plain set call below is used instead.
	            		Method m = alm.getClass().getMethod("setExact", new Class[]{int.class,long.class,PendingIntent.class});
	            		m.invoke(alm, AlarmManager.ELAPSED_REALTIME_WAKEUP, now+interval, alarmIntent);
	            		success = true;
	            	}catch(Throwable tx){
	            		HalleyLog.error("halley-cloud-SimpleKeepAliveMonitor","setExact fail",tx);
	            	}        		
	        	}
	            if(!success){
	            	alm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, now+interval, alarmIntent);
	            	success = true;
	        	}	        	
        	}catch(Throwable tx){
        		// An alarm failure is only logged; the cycle still runs on the CPU timer.
        		HalleyLog.error("halley-cloud-SimpleKeepAliveMonitor","set WakeClock fail",tx);
        	}
            if(success){
            	alarmSet = true;
            }
        }
        // This timer is armed for the same interval as the alarm. The first of the two to fire
        // runs onTimerArrived, which cancels the other, and a late duplicate is dropped by the
        // half-interval filter.
        TimerScheduler.getInstance().scheduleTimer(timerTask,interval);
        // type is PING_TYPE_ALARM_SET when an alarm was registered here, otherwise
        // PING_TYPE_SERVICE_TIMER.
        if(alarmSet){
        	type = HeartBeatRecord.PING_TYPE_ALARM_SET;
        }else if(success){
        	type = HeartBeatRecord.PING_TYPE_ALARM_CLOCK;
        }else{
        	type = HeartBeatRecord.PING_TYPE_SERVICE_TIMER;
        }
        
        HalleyLog.debug("halley-cloud-SimpleKeepAliveMonitor","update timer:"+interval+",type:"+type);
        // The previous record is reported only if its deadline passed by more than a second. For
        // example, interval 270000 and elapsed 275000 give timerDelay 5000, with errCode -1 when
        // its connected flag is set and -2 otherwise. An earlier reschedule simply discards it.
        if(currentRecord != null){
            int elapsed = (int) (now - currentRecord.startTime);
            if(elapsed > currentRecord.intervalMs + 1000){
                int errCode;
                if(currentRecord.connected){
                    errCode = -1;
                }else{
                    errCode = -2;
                }
                currentRecord.errCode = errCode;
                currentRecord.timerDelay = elapsed - currentRecord.intervalMs;
                currentRecord.report();
            }else {
                currentRecord = null;
            }
        }
        // The connected flag is the inverse of byEvent. It is true for cycles armed after a timer
        // arrival, or by start with no connection, and false for cycles restarted by connection
        // events.
        currentRecord = new HeartBeatRecord(!byEvent);
        currentRecord.type = type;
        currentRecord.startTime = now;
        currentRecord.intervalMs = interval;
    }
    
    /**
     * Arrivals within half the interval of the last arming are ignored. For example, with 270000
     * an arrival 100000 ms after arming is dropped, because 100000 < 135000.
     */
    synchronized void onTimerArrived(int timerType){
        long now = SystemClock.elapsedRealtime();
        if((now - lastBeatTime) < (interval / 2)){
        	HalleyLog.error("halley-cloud-SimpleKeepAliveMonitor","filter clock:"+ timerType);
            return;
        }
        // Cancelling here keeps the other timer of the pair from running this cycle a second time.
        cancelTimer();
        long clockReal = now - lastBeatTime;
        // A positive timerDelay is how late the timer fired; for example, clockReal 280000 with
        // interval 270000 gives 10000.
        long timerDelay = clockReal - (long) interval;
        
        boolean connected = connection.isConnected();
        long lastRspTime = connection.getLastActiveTime();
        long connectStartTime = connection.getConnectStartTime();
        long inactiveTime = now - lastRspTime;
    	
    	HalleyLog.debug("halley-cloud-SimpleKeepAliveMonitor","timer arrived, clockReal:"+clockReal+",delay:"+timerDelay
    			+",type:"+timerType+",isDoze:"+AccessUtil.isDozeMode()+",isStart:"+started
    			+",lastRspTime:"+lastRspTime);
        
        // Before start, or after stop, the arrival returns without rearming, so the heartbeat
        // stays idle until start is called.
        if(!started){
        	HalleyLog.info("halley-cloud-SimpleKeepAliveMonitor","onTimerArraival return. isStart:"+ started);
        	return;
        }
        if(shutDown){
        	HalleyLog.info("halley-cloud-SimpleKeepAliveMonitor","onTimerArraival return. isShutDown:"+ shutDown);
        	cancelTimer();
        	currentRecord = null;
        	return;
        }
        if(currentRecord != null){
            currentRecord.clockReal = clockReal;
            currentRecord.timerDelay = timerDelay;
            // A connected arrival records wake and inactivity times for the pending check. A lost
            // connection reports the cycle at once, with -3 or -4 depending on the record's
            // connected flag.
            if(connected){
                currentRecord.wakeDelay = now - connectStartTime;
                currentRecord.inactiveTime = inactiveTime;
            }else {
                int i;
                if(currentRecord.connected){
                    i = -3;
                }else{
                    i = -4;
                }
                currentRecord.errCode = i;
                currentRecord.report();
            }
        }
        try{
            if(connected){
            	// Idle threshold in milliseconds, read from the sampled setting
            	// platform_svr_timeout.
            	int timeout = HalleyUtils.querySampling("platform_svr_timeout",180*1000,900*1000,600*1000);
                // When nothing has arrived for longer than the threshold, no heartbeat is sent.
                // Instead the socket is closed with code -239 and a message giving the inactive
                // time and threshold, and the cycle is reported with -7.
                if(inactiveTime > timeout){
                    HalleyLog.debug("halley-cloud-SimpleKeepAliveMonitor","do not send heart beat " + beatCount++ + ",inactiveTime:"+inactiveTime+", do reconnect");
                    connection.closeSocket(-239, inactiveTime+","+timeout, true);
                    currentRecord.errCode = -7;
                    currentRecord.report();
                }else{
                    // The record moves to pendingRecord before sending, so onHeartBeat can match
                    // the reply. startWaitingRsp arms a timeout that reports -5 or -6 if no reply
                    // comes.
                    pendingRecord = currentRecord;
                    currentRecord = null;
                    pendingRecord.startWaitingRsp(6);
                    HalleyLog.debug("halley-cloud-SimpleKeepAliveMonitor","do send heart beat " + beatCount++ +",inactiveTime:"+inactiveTime);
                    connection.sendHeartbeat(false);
                }
            }else {
                // Without a connection, the arrival asks the client to wake the channel instead of
                // sending a heartbeat.
                HalleyLog.debug("halley-cloud-SimpleKeepAliveMonitor","wake connection on Timer arrival");
                connection.wakeChannel();
            }
        }catch(Exception e){
        	HalleyLog.info("halley-cloud-SimpleKeepAliveMonitor","send heart beat failed." , e);
        }
        // The next cycle is armed after any Exception above has been logged, with byEvent false.
        scheduleNext(false);
    }
    
    @Override
    public final void onAction(String action){
    	HalleyLog.debug("halley-cloud-SimpleKeepAliveMonitor","onClock,action:"+action);
    	// Only the heartbeat action maps to a timer arrival, which is tagged
    	// PING_TYPE_ALARM_CLOCK.
    	if("com.tencent.halley.action.HEART_BEAT".equals(action)){
    		onTimerArrived(HeartBeatRecord.PING_TYPE_ALARM_CLOCK);
    	}
    }
    
    /**
     * One CPU-timer task per monitor; the same instance is both scheduled and cancelled.
     */
    private Runnable timerTask = new CpuTimerTask(this);

	/**
	 * Set by onShutdown. Once it is true, scheduleNext and onTimerArrived clear currentRecord and
	 * arm nothing.
	 */
	private boolean shutDown = false;
    
    /**
     * Cancels both the alarm and the CPU timer; any Throwable is swallowed, so callers always
     * continue.
     */
    private synchronized void cancelTimer(){
		try{
			AlarmManager alm = (AlarmManager) HalleyContext.getContext().getSystemService(Context.ALARM_SERVICE);
			alm.cancel(alarmIntent);
	    	TimerScheduler.getInstance().cancel(timerTask);
		}catch(Throwable tx){
			
		}
    }

	/**
	 * Static cache: the receiver check runs once for the class, and its result, including false
	 * after a failure, is reused by every monitor.
	 */
	private static boolean receiverChecked = false,wakeReceiverEnabled = false;
	private volatile boolean started = false;
    /**
     * The wake alarm is used only outside SDK mode, only when the sampled platform_use_wake_alarm
     * setting returns 1, and only when WakeReceiver is enabled in the host package and runs in the
     * same process as the enabled platform service.
     */
    private static boolean useWakeReceiver(){
    	if(HalleyContext.isSdkMode()){
    		HalleyLog.info("halley-cloud-SimpleKeepAliveMonitor","SDKMode only use cpu timer");
    		return false;
    	}
    	if(1 == HalleyUtils.querySampling("platform_use_wake_alarm",0,1,1)){
    		if(!receiverChecked){
    			try{
	    			String name = "com.tencent.halley.common.channel.tcp.connection.monitor.WakeReceiver";
	    			ComponentName compName = new ComponentName(HalleyContext.getHostPackageName(),name);
	    			PackageManager pm = HalleyContext.getContext().getPackageManager();
					ActivityInfo info = pm.getReceiverInfo(compName, 0);
					if(info == null || !info.enabled){
						HalleyLog.info("halley-cloud-SimpleKeepAliveMonitor","wake receiver not found in manifest");
					}
					else{
						String serviceName = "com.tencent.halley.common.platform.service.PlatformService";
						PlatformUtil.ActivateInfo activeInfo = PlatformUtil.getActivateServiceInfo(HalleyContext.getAppId(), HalleyContext.getContext(), HalleyContext.getHostPackageName(), serviceName);
						// Matching process names means the alarm broadcast lands in the process
						// that runs the platform service.
						if(activeInfo != null && activeInfo.enabled && !ProcessUtil.isEmpty(activeInfo.processName) && activeInfo.processName.equals(info.processName)){
							wakeReceiverEnabled = true;
							HalleyLog.info("halley-cloud-SimpleKeepAliveMonitor","use wake receiver");
						}else{
							HalleyLog.warn("halley-cloud-SimpleKeepAliveMonitor","platformService check fail:"+activeInfo);
						}
					}
    			}catch(Throwable tx){
    				
    			}finally{
    				// The check is marked done even when an exception was thrown, so a failed
    				// lookup is not retried and the receiver stays off.
    				receiverChecked = true;
    			}
    		}
    		return wakeReceiverEnabled;
    	}else{
    		HalleyLog.info("halley-cloud-SimpleKeepAliveMonitor","CloudSetting close wake receiver");
    	}
    	return false;
    }

	/**
	 * Enables timer handling and arms the first cycle. The record's connected flag is true only if
	 * the client is not yet connected.
	 */
	public final synchronized void start() {
		started = true;
		scheduleNext(connection.isConnected());
	}

	public final void setHeartBeatInterval(int heartBeatInterval) {
		HalleyLog.debug("halley-cloud-SimpleKeepAliveMonitor","setHeartBeatInterval:"+heartBeatInterval);
		// Values under 60000 ms are ignored. A new value takes effect when the next cycle is
		// armed.
		if(heartBeatInterval >= 60 * 1000){
			this.heartBeatInterval = heartBeatInterval;
		}
	}

	@Override
	public final void onSocketConnected(AccessAddress info) {}

	@Override
	public final void onConnecting() {}

	@Override
	public final void onConnectFailed(int errCode, String errMsg) {}

	@Override
	public final void onStart() {}

	@Override
	public final void onDisconnected(int errCode,String errMsg) {
		HalleyLog.debug("halley-cloud-SimpleKeepAliveMonitor","onSecurityChannelDisconnect");
	}

	@Override
	public final void onWriteDone() {
		HalleyLog.debug("halley-cloud-SimpleKeepAliveMonitor","onReqSended");
	}

	/**
	 * Connection events restart the countdown, so a heartbeat goes out only after a quiet
	 * interval.
	 */
	@Override
	public final void onConnected(AccessAddress info) {
		HalleyLog.debug("halley-cloud-SimpleKeepAliveMonitor","onSecurityChannelConnected");		
		scheduleNext(true);
	}

	@Override
	public final void onResponse() {
		HalleyLog.debug("halley-cloud-SimpleKeepAliveMonitor","onRspReceived");
		scheduleNext(true);
	}

	@Override
	public final void onPush() {
		HalleyLog.debug("halley-cloud-SimpleKeepAliveMonitor","onPushReceived");
		scheduleNext(true);
	}
	
	@Override
	public final void onShutdown() {
		shutDown = true;
	}

	/**
	 * A heartbeat reply closes out the pending record with errCode 0 and cancels its timeout, then
	 * restarts the countdown.
	 */
	@Override
	public final synchronized void onHeartBeat() {
		HalleyLog.debug("halley-cloud-SimpleKeepAliveMonitor","onHeartBeatRsp");
		if(pendingRecord != null){
			pendingRecord.onHeartRsp();
		}
		scheduleNext(true);
	}

	/**
	 * Cancels timers and drops the current record; any pendingRecord still waits for its reply or
	 * timeout.
	 */
	public final synchronized void stop() {
		started = false;
		cancelTimer();
		currentRecord = null;
	}
	
	/**
	 * Statistics for one heartbeat cycle. It is a Runnable so that TimerScheduler can run it as
	 * its own reply timeout, and its synchronized reply and timeout paths never run at the same
	 * time.
	 */
	final class HeartBeatRecord implements Runnable{
		
	    public static final int PING_TYPE_ALARM_SET = 3;
	    
	    public static final int PING_TYPE_ALARM_CLOCK = 1;
	    
	    public static final int PING_TYPE_SERVICE_TIMER = 2;
		
		private SimpleKeepAliveMonitor owner;
		
		/**
		 * errCode is the reported result: 0 for a reply and negative codes for the failure paths.
		 * type is one of the PING_TYPE constants, and intervalMs is the armed delay.
		 */
		public int errCode,type,intervalMs;
		private int waitTimeout;
		public long startTime;
		public long wakeDelay;
		public long inactiveTime;
		public long clockReal;
		public long timerDelay;
		/**
		 * timeoutDelay is in seconds, unlike the millisecond duration fields, and only the timeout
		 * path sets it.
		 */
		private long timeoutDelay;
		private long waitStartTime;
		public boolean connected;

	    public HeartBeatRecord(boolean connected)
	    {
	        owner = SimpleKeepAliveMonitor.this;
	        this.connected = connected;
	    }
	    
	    public final synchronized void onHeartRsp()
	    {
	    	HalleyLog.error("halley-cloud-SimpleKeepAliveMonitor","onHeartRsp");
	        // Clearing the owner's link first means a later arrival does not treat this record as
	        // still pending.
	        owner.pendingRecord = null;
	        TimerScheduler.getInstance().cancel(this);
	        errCode = 0;
	        report();
	    }
	    
	    public final void startWaitingRsp(int timeoutSeconds){
	    	HalleyLog.error("halley-cloud-SimpleKeepAliveMonitor","waitHeartRsp");
	        waitStartTime = SystemClock.elapsedRealtime();
	        waitTimeout = 6;
	        TimerScheduler.getInstance().schedule(this, 6000L);
	    }
	    
	    /**
	     * Sends one statistics event with errCode as its result. Millisecond durations go in as
	     * whole seconds (clockReal 275400 becomes 275), and only positive ones are included. The
	     * foreground, doze and interactive flags are added only when true.
	     */
	    public final void report(){
	        try{
	        	HalleyLog.error("halley-cloud-SimpleKeepAliveMonitor","report,errCode:"+errCode);
	            Map<String, String> map = new HashMap<String, String>();
	            map.put("D9", "" + type);
	            if(wakeDelay > 0L){
	                map.put("B13", "" + (wakeDelay / 1000L));
	            }
	            if(inactiveTime > 0L){
	                map.put("D6", "" + (inactiveTime / 1000L));
	            }
	            if(clockReal > 0L){
	                map.put("D7", "" + (clockReal / 1000L));
	            }
	            if(timerDelay > 0L){
	                map.put("D8", "" + (timerDelay / 1000L));
	            }
	            if(timeoutDelay > 0L){
	                map.put("D10", "" + (timeoutDelay / 1000L));
	            }
	            map.put("D11", "" + Build.VERSION.SDK_INT);
	            if(AccessUtil.isForeground()){
	                map.put("D13", "1");
	            }
	            if(AccessUtil.isDozeMode()){
	                map.put("D12", "1");
	            }
	            if(AccessUtil.isInteractive()){
	                map.put("D14", "1");
	            }
	            StatEvents.reportEvent("HLHeartBeat", HalleyContext.getAppId(), errCode, "", map, null, false);
	        }catch(Throwable tx){
	        	HalleyLog.error("halley-cloud-SimpleKeepAliveMonitor",tx);
	        }
	    }
	    
	    @Override
	    public final synchronized void run()
	    {
	        // Timeout path: no reply arrived within the wait, so the owner stops treating this
	        // record as pending.
	        owner.pendingRecord = null;
	        // Lateness of the timeout in whole seconds. Firing 9000 ms after the wait began gives
	        // 9 - 6 = 3, which is above 1 and reports -6. Firing at 6500 ms gives 6 - 6 = 0 and
	        // reports -5.
	        timeoutDelay = (SystemClock.elapsedRealtime() - waitStartTime) / 1000L - waitTimeout;
	        HalleyLog.error("halley-cloud-SimpleKeepAliveMonitor","HeartBeatClockRecord timeout,delay:"+timeoutDelay);
	        byte timeoutCode;
	        if(timeoutDelay > 1L)
	        {
	            timeoutCode = -6;
	        } else
	        {
	            timeoutCode = -5;
	        }
	        errCode = timeoutCode;
	        report();
	    }
	    		
	}
}
