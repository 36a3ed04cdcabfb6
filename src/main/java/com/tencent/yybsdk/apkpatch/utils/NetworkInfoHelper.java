/*
 * Reports the device's connection type and, for mobile links, the operator codes and serving cell,
 * as strings. A single lazily created instance holds the context that ApkPatchManager supplies
 * when the instance is first built. getNetworkDescription calls getNetworkType to choose between
 * an empty result, the Wi-Fi SSID and getOperatorInfo. getOperatorInfo calls getNetworkType again
 * to choose between LTE cell info and the legacy GSM/CDMA cell location.
 */
package com.tencent.yybsdk.apkpatch.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.tencent.yybsdk.apkpatch.ApkPatchManager;

import java.util.List;

public class NetworkInfoHelper {
    private static NetworkInfoHelper instance = null;
    private Context context;

    /**
     * The context is captured only once; if it is null at that moment, getNetworkType returns 0
     * and getNetworkDescription returns "" for the life of the instance.
     */
    private NetworkInfoHelper() {
        super();
        this.context = ApkPatchManager.getInstance().getContext();
    }

    private static String cachedInfo = "";
    private static int lastValue = 0;
    private boolean enabled = false;
    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized NetworkInfoHelper getInstance() {
        if (instance == null) {
            instance = new NetworkInfoHelper();
        }
        return instance;
    }

    /**
     * Returns 0 for no context, a denied permission, no active network, unknown types or any
     * exception. Returns 1 for Wi-Fi, and 2, 3 or 4 for mobile by subtype.
     */
    public int getNetworkType() {
        int networkType = 0;
        try {
	        if(this.context == null) {
	        }
	        else if(this.context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_DENIED) {
	        }
	        else {
	            ConnectivityManager cm = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
	            if(cm == null) {
	            }
	            else {
	                NetworkInfo ni = cm.getActiveNetworkInfo();
	                if(ni == null) {
	                }
	                else {
	                    int type = ni.getType();
	                    if(type == ConnectivityManager.TYPE_WIFI) {
	                        networkType = 1;
	                    }
	                    else if(type == ConnectivityManager.TYPE_MOBILE) {
	                        // type is reused to hold the mobile subtype, which is then mapped to a
	                        // generation code.
	                        type = ni.getSubtype();
	
	                        if( type != 1 && type != 2 && type != 4) {
		                        if( type != 13 && type != 19) {
		                        	// other mobile subtypes count as 3G
		                            networkType = 3;
		                        } else {
		                        	// LTE subtypes count as 4G
		                            networkType = 4;
		                        }
	                        } else {
	                        	// GPRS, EDGE and CDMA count as 2G
	                            networkType = 2;
	                        }
	                    } 
	                }
	            }
	        }
        } catch(Exception exception) {
        }
        return networkType;
    }

    /**
     * Returns "mcc:mnc:tac:cellId", with -1 (0xffffffff as an int) for any part that could not be
     * read.
     */
    public String getOperatorInfo() {
        int tac = 0xffffffff;
    	int cellId = 0xffffffff;
    	int mnc = 0xffffffff;
    	int mcc = 0xffffffff;

    	TelephonyManager tm = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
    	String networkOperator = tm.getNetworkOperator();

    	// The operator string is a three-digit country code followed by the network code, so
    	// "31026" gives mcc 310 and mnc 26. parseInt drops leading zeros, so "31001" gives mnc 1.
    	// Strings of three characters or fewer leave both at -1.
    	if(!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 3) {
    		mcc = Integer.parseInt(networkOperator.substring(0, 3));
    		mnc = Integer.parseInt(networkOperator.substring(3));
    	}

    	// On 4G only the first reported cell is used, and only if it is an LTE cell; its tracking
    	// area code and cell identity fill tac and cellId.
    	if (this.getNetworkType() == 4)
    	{
   			List<CellInfo> cellInfo = tm.getAllCellInfo();
   			if (cellInfo != null && cellInfo.size() > 0)
   			{
   				CellInfo cell;
   				cell = cellInfo.get(0);

   				if (cell instanceof CellInfoLte)
   				{
	   				CellInfoLte cellinfolte = (CellInfoLte) cell;
	   				CellIdentityLte cellIdentityLte = cellinfolte.getCellIdentity();
	   				tac = cellIdentityLte.getTac();// 4G's tac
	   				cellId = cellIdentityLte.getCi();// 4G's cell id
   				}
   			}
        }
		else
		{
			int phoneType = tm.getPhoneType();
			// Without 4G, the legacy cell location supplies the numbers. GSM gives the location
			// area code and cell id, and CDMA gives the network id and base station id in the same
			// two slots. Other phone types leave both at -1.
			if (phoneType == TelephonyManager.PHONE_TYPE_GSM)
	   		{
				GsmCellLocation gsmCellLocation = (GsmCellLocation) tm.getCellLocation();
	   			if (gsmCellLocation != null)
	   			{
	   				tac = gsmCellLocation.getLac();
	   				cellId = gsmCellLocation.getCid();
	   			}
	   		} else if (phoneType == TelephonyManager.PHONE_TYPE_CDMA)
	   		{
	   			CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) tm.getCellLocation();

	   			if (cdmaCellLocation != null)
	   			{
	   				tac = cdmaCellLocation.getNetworkId();
	   				cellId = cdmaCellLocation.getBaseStationId();// cell id
	   			}
	   		}
		}
    	return mcc + ":" + mnc + ":" + tac + ":" + cellId;
    }


    /**
     * Returns "" when there is no usable network and "1:" plus the SSID with its quotes removed on
     * Wi-Fi. Otherwise it returns the type code plus the operator info, for example
     * "4:310:26:1234:56789".
     */
    public String getNetworkDescription() {
        String description;
        String ssid = "";
        int networkType = this.getNetworkType();
        if(networkType == 0) {
            description = ssid;
        }
        else if(networkType == 1) {
            WifiInfo wifiInfo = ((WifiManager)this.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if(wifiInfo != null) {
                ssid = wifiInfo.getSSID();
            }

            description = networkType + ":" + ssid.replace("\"", "");
        }
        else {
            description = networkType + ":" + this.getOperatorInfo();
        }

        return description;
    }

    public String getCachedInfo() {
        return NetworkInfoHelper.cachedInfo;
    }
}
