/*
 * Builds a Request by filling a ReqHead and attaching the caller's body. The head carries device
 * identity (IMEI, channel info, phone GUID and the cached Terminal from DeviceUtil), the command
 * id, the caller key, an empty Net and a TerminalExtra hardware profile. The login ticket is
 * chosen by the stored "login_type", and its fields come from tokens in CommonStorage, JCE-encoded
 * into the ticket's value bytes. TerminalExtra is cached in a static field and rebuilt only while
 * it is missing or has an empty cpuName.
 */
package com.tencent.nuclearcore.halleyservice.protocol;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.litchi.settings.SettingsHelper;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.JceCodec;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.common.utils.DeviceInfo;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.halleyservice.device.DeviceUtil;
import com.tencent.litchi.common.jce.Net;
import com.tencent.nuclearcore.halleyservice.jce.ReqHead;
import com.tencent.nuclearcore.halleyservice.jce.Request;
import com.tencent.litchi.common.jce.TerminalExtra;
import com.tencent.litchi.common.jce.Ticket;
import com.tencent.litchi.common.jce.TicketOAuth2;
import com.tencent.litchi.common.jce.TicketQQOpenIdLogin;

import java.io.UnsupportedEncodingException;

public class RequestBuilder {
   /**
    * A static cache with no synchronization, filled by refreshTerminalExtra.
    */
   public static TerminalExtra cachedTerminalExtra = null;

   /**
    * Empty tokens become null byte arrays, while openId is stored as a string even when empty. The
    * struct is encoded even if the UTF-8 conversion threw, with the fields that were not assigned
    * left at their defaults.
    */
   private static byte[] buildOAuthTicket() {
      String accessToken = CommonStorage.getString("", "login_ticket_access_token", "");
      String openId = CommonStorage.getString("", "login_ticket_open_id", "");
      String refreshToken = CommonStorage.getString("", "login_ticket_refresh_token", "");
      TicketOAuth2 ticket = new TicketOAuth2();
      try {
         byte[] accessTokenBytes = !TextUtils.isEmpty(accessToken) ? accessToken.getBytes("UTF-8") : null;
         byte[] refreshTokenBytes = !TextUtils.isEmpty(refreshToken) ? refreshToken.getBytes("UTF-8") : null;
         ticket.openId = openId;
         ticket.accessToken = accessTokenBytes;
         ticket.refreshToken = refreshTokenBytes;
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }

      return JceCodec.encodeStruct(ticket);
   }

   /**
    * Each call builds a new Request and head, but the Terminal and TerminalExtra objects are
    * shared across requests.
    */
   public static Request buildRequest(int cmdId, byte[] body) {
      Request request = new Request();
      ReqHead head = new ReqHead();
      head.qImei = Global.getImei();
      head.qua = Global.getChannelInfo();
      head.phoneGuid = DeviceUtil.getPhoneGuid();
      head.cmdId = cmdId;
      head.terminal = DeviceUtil.getTerminal();
      head.platform = 1;
      head.caller = SettingsHelper.loadCallerKey();
      // Logs without checking Global.debug. The second getPhoneGuid call can read the GUID file
      // again while the cached GUID is empty.
      Logger.debug("devuser", "caller: " + (int) head.caller + "guid:" + DeviceUtil.getPhoneGuid());
      int loginType = CommonStorage.getInt("", "login_type", 0);
      Ticket ticket = new Ticket();
      // Any other login type, including the default 0, leaves the ticket type unset and its value
      // an empty array.
      ticket.value = new byte[0];
      // login type 1 uses a QQ open id ticket, 2 an OAuth2 ticket
      if (loginType == 1) {
         ticket.type = 1;
         ticket.value = buildQQOpenIdTicket();
      } else if (loginType == 2) {
         ticket.type = 2;
         ticket.value = buildOAuthTicket();
      }

      head.ticket = ticket;
      head.cmdFlag = 0;
      request.head = head;
      request.body = body;
      head.net = new Net();
      head.terminalExtra = getTerminalExtra();
      return request;
   }

   /**
    * Unlike the OAuth2 ticket, the tokens go in as strings, passed to the constructor in the order
    * openId, accessToken, pf.
    */
   private static byte[] buildQQOpenIdTicket() {
      String accessToken = CommonStorage.getString("", "login_ticket_access_token", "");
      String openId = CommonStorage.getString("", "login_ticket_open_id", "");
      String pf = CommonStorage.getString("", "login_ticket_pf", "");
      return JceCodec.encodeStruct(new TicketQQOpenIdLogin(openId, accessToken, pf));
   }

   public static TerminalExtra getTerminalExtra() {
      // Rebuilds when there is no cache or when cpuName is empty, so a device that reports no CPU
      // name rebuilds on every call.
      if (cachedTerminalExtra == null || cachedTerminalExtra != null && TextUtils.isEmpty(cachedTerminalExtra.cpuName)) {
         refreshTerminalExtra();
      }

      return cachedTerminalExtra;
   }

   public static void refreshTerminalExtra() {
      cachedTerminalExtra = new TerminalExtra();
      cachedTerminalExtra.cpuName = DeviceInfo.getCpuName();
      cachedTerminalExtra.cpuCoresNum = DeviceInfo.getCpuCoreCount();
      cachedTerminalExtra.cpuMaxFreq = DeviceInfo.getCpuMaxFreq();
      cachedTerminalExtra.cpuMinFreq = DeviceInfo.getCpuMinFreq();
      cachedTerminalExtra.ramTotalSize = DeviceInfo.getTotalMemory();
      // The first two entries are taken as the ROM name and version.
      String[] romInfo = DeviceInfo.getRomInfo();
      cachedTerminalExtra.romName = romInfo[0];
      cachedTerminalExtra.romVersion = romInfo[1];
      cachedTerminalExtra.fingerprint = Build.FINGERPRINT;
      cachedTerminalExtra.abiList = DeviceInfo.getSupportedAbis();
      cachedTerminalExtra.model = Build.MODEL;
      // SDK_INT is narrowed to short to fit the apiLevel field.
      cachedTerminalExtra.apiLevel = (short)Build.VERSION.SDK_INT;
   }
}
