/*
 * Turns raw connectivity broadcasts into before-and-after APN events. One lazily created shared
 * instance owns a NetworkStateMonitor, which is set up with the application context when the
 * instance is built. onConnectivityChanged refreshes the cached APN, compares it with the previous
 * value and forwards a connected, disconnected or changed event to that monitor's listeners.
 */
package com.tencent.nuclearcore.common.event;

import android.net.NetworkInfo;

import com.tencent.nuclearcore.common.APN;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.NetworkUtils;
import com.tencent.nuclearcore.common.network.NetworkStateMonitor;
import com.tencent.nuclearcore.common.network.NetworkStateMonitor.ConnectionListener;
import com.tencent.nuclearcore.common.utils.Logger;

public class NetworkEventManager {
   public static NetworkEventManager instance = null;
   public NetworkStateMonitor stateMonitor = new NetworkStateMonitor();

   private NetworkEventManager() {
      this.stateMonitor.init(AppContext.getContext());
   }

   /**
    * Synchronized so that concurrent first calls build only one instance, and with it only one
    * receiver registration.
    */
   public static synchronized NetworkEventManager getInstance() {
      if(instance == null) {
         instance = new NetworkEventManager();
      }

      return instance;
   }

   public void onConnectivityChanged(NetworkInfo networkInfo) {
      if(networkInfo != null) {
         APN previousApn = NetworkUtils.getCurrentApn();
         NetworkUtils.refreshApnInfo();
         APN currentApn = NetworkUtils.getCurrentApn();
         // Equal APNs, or a null networkInfo, produce no event. Leaving NO_NETWORK counts as
         // connected, entering it counts as disconnected, and any other switch counts as a change.
         if(previousApn != currentApn) {
            if(previousApn == APN.NO_NETWORK) {
               this.stateMonitor.notifyConnected(currentApn);
            } else if(currentApn == APN.NO_NETWORK) {
               this.stateMonitor.notifyDisconnected(previousApn);
            } else {
               this.stateMonitor.notifyConnectivityChanged(previousApn, currentApn);
            }
         }
      }

      Logger.debug("Pelham-SystemEventManager", "onConnectivityChanged---activeNetInfo = " + networkInfo);
   }

   public void registerListener(ConnectionListener listener) {
      this.stateMonitor.addListener(listener);
   }
}
