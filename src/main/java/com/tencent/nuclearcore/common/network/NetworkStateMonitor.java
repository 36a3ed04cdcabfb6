/*
 * Keeps a weakly held set of connection listeners and fans APN events out to them, while also
 * remembering a short string for the current Wi-Fi network. init must run first: it registers the
 * connectivity receiver and fetches the WifiManager that updateWifiState reads. The connected and
 * changed notifications refresh that string after the listeners have run.
 */
package com.tencent.nuclearcore.common.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.nuclearcore.common.APN;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.receiver.NetworkMonitorReceiver;
import com.tencent.nuclearcore.common.utils.Logger;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NetworkStateMonitor {
   public Context context;
   /**
    * Holds the SSID followed directly by a signal level from 0 to 4 (five levels requested). For
    * example, SSID Home at level 3 gives Home3.
    */
   public String lastWifiState = null;
   public WifiManager wifiManager = null;
   protected ReferenceQueue<ConnectionListener> referenceQueue = new ReferenceQueue<>();
   protected ConcurrentLinkedQueue<WeakReference<ConnectionListener>> listeners = new ConcurrentLinkedQueue<>();
   public NetworkMonitorReceiver receiver = new NetworkMonitorReceiver();

   public void updateWifiState() {
      WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
      // A null BSSID means no access point is joined, and the previous string is then kept.
      if(connectionInfo.getBSSID() != null) {
         String ssid = connectionInfo.getSSID();
         int signalLevel = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 5);
         this.lastWifiState = ssid + signalLevel;
         if(Global.debug) {
            Logger.debug("Signal", "lastwifiState: " + this.lastWifiState);
         }
      }

   }

   public void init(Context context) {
      try {
         // The application context is used so the receiver registration is not bound to the
         // lifetime of the caller's component.
         this.context = context.getApplicationContext();
         IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
         this.context.registerReceiver(this.receiver, filter);
         this.wifiManager = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
         this.updateWifiState();
      } catch (Exception e) {
         // initialization failures are ignored
      }

   }

   /**
    * Listeners are held only through weak references, so a caller must keep its own strong
    * reference or the listener drops out once collected. Each call first drains the reference
    * queue and removes entries whose listeners were collected. It then returns early if the same
    * listener object is already present, and only then appends a new reference tied to the queue.
    * A null listener is ignored.
    */
   public void addListener(ConnectionListener listener) {
      if(listener != null) {
         while(true) {
            Reference<? extends ConnectionListener> cleared = this.referenceQueue.poll();
            if(cleared == null) {
               Iterator<WeakReference<ConnectionListener>> iterator = this.listeners.iterator();

               while(iterator.hasNext()) {
                  if(iterator.next().get() == listener) {
                     return;
                  }
               }

               WeakReference<ConnectionListener> reference = new WeakReference<>(listener, this.referenceQueue);
               this.listeners.add(reference);
               return;
            }

            // drop references whose listeners were garbage collected
            this.listeners.remove(cleared);
         }
      }
   }

   public void notifyConnected(APN apn) {
      Iterator<WeakReference<ConnectionListener>> iterator = this.listeners.iterator();

      // Entries whose listener was collected but not yet purged yield null and are skipped.
      while(iterator.hasNext()) {
         ConnectionListener listener = iterator.next().get();
         if(listener != null) {
            // An exception from one listener is printed and the loop goes on to the remaining
            // listeners.
            try {
               listener.onConnected(apn);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      this.updateWifiState();
   }

   public void notifyConnectivityChanged(APN previousApn, APN currentApn) {
      Iterator<WeakReference<ConnectionListener>> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ConnectionListener listener = iterator.next().get();
         if(listener != null) {
            // Exceptions from a listener are not caught here, so one throwing listener ends the
            // loop and the Wi-Fi refresh below does not run.
            listener.onConnectivityChanged(previousApn, currentApn);
         }
      }

      this.updateWifiState();
   }

   /**
    * Unlike the other two notifications, this one does not refresh lastWifiState, so the string
    * from the last joined network remains.
    */
   public void notifyDisconnected(APN apn) {
      Iterator<WeakReference<ConnectionListener>> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ConnectionListener listener = iterator.next().get();
         if(listener != null) {
            listener.onDisconnected(apn);
         }
      }

   }

   /**
    * Callbacks for APN transitions; each method receives the APN values that NetworkEventManager
    * compared.
    */
   public interface ConnectionListener {
      void onConnected(APN apn);

      void onConnectivityChanged(APN previousApn, APN currentApn);

      void onDisconnected(APN apn);
   }
}
