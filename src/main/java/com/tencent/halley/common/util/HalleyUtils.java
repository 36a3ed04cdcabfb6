/*
 * Holds the SDK's static helpers: sampling rates for event reports read from cloud settings,
 * download file names, notifications, push-message hand-off between apps, elliptic-curve
 * fixed-point tables, and byte and BigInteger conversions. For sampling, getSamplingResult picks a
 * settings key and default for each event. It then calls getReportDenominator or
 * getSelfReportSampling, which go through getDenominatorValue, querySampling and
 * fetchSettingString, trying this app's id before id 0. For push, dispatchMessage serializes a
 * PushMessage and either calls broadcastToSelf or starts another app's activation service.
 * handleAppMessage is the receiving side: it checks and verifies the message before calling
 * broadcastToSelf. The only shared state is the static channelName.
 */
package com.tencent.halley.common.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.util.report.ReportParams;
import com.tencent.halley.common.stat.StatEvents;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;
import com.tencent.halley.common.devlog.UserActionManager;
import com.tencent.halley.common.logging.DevLog;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.platform.PlatformManager;
import com.tencent.halley.common.platform.PlatformUtil;
import com.tencent.halley.common.platform.core.config.ConfigManager;
import com.tencent.halley.common.platform.push.message.PushMessage;
import com.tencent.halley.common.security.TlsSessionCipher;
import org.bouncycastle.math.ec.PreCompInfo;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import com.tencent.halley.common.security.bc.math.ec.FixedPointPreCompInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.Deflater;

/**
 * Only onNetworkSwitch needs an instance; every other member is static.
 */
public class HalleyUtils implements AccessUtil.NetworkListener{

    /**
     * Null until setChannelName runs; fetchSettingString reads HalleyContext.channel, not this
     * field.
     */
    private static String channelName;

    HalleyUtils() {
    }

    /**
     * Looks the resource up in the app's own package; 0 means not found or the lookup threw, so
     * callers test for a value above 0.
     */
    public static int getResourceId(Context context, String name, String type) {
        int identifier;
        try {
            identifier = context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Throwable th) {
            identifier = 0;
        }
        return identifier;
    }

    /**
     * Keeps reading until the array is full or the stream ends. The result is below b.length only
     * at end of stream: a 10-byte buffer fed 4 bytes, then 3, then -1 returns 7. A zero-length
     * array returns 0 without reading.
     */
    public static int readFully(InputStream inputStream, byte[] b) throws IOException {
        int totalRead = 0;
        int length = b.length;
        while (totalRead < length) {
            int read = inputStream.read(b, totalRead + 0, length - totalRead);
            if (read < 0) {
                break;
            }
            totalRead += read;
        }
        return totalRead;
    }

    /**
     * The global "report_all_events" setting is limited to -1..1 with default 0. A value of 1
     * forces denominator 1, so every event is reported. A value of -1 returns 0, a denominator
     * that randomHit never hits. A value of 0 falls through to the per-key lookup.
     */
    public static int getReportDenominator(String key,int defaultValue) {
        int boolFlag = querySampling("report_all_events", -1, 1, 0);
        if (boolFlag == 1) {
            return 1;
        } else if (boolFlag == -1) {
            return 0;
        }
        return getDenominatorValue(key, defaultValue);
    }

    /**
     * A null or non-numeric setting makes parseInt throw, so ret becomes defaultValue before it is
     * passed with the bounds to ProcessUtil.clamp.
     */
    public static int querySampling(String keyString, int lowBound, int highBound, int defaultValue) {
        int ret;
        try {
            String setting = fetchSettingString(keyString, HalleyContext.getAppId());
            // An empty app-specific value falls back to the value stored under app id 0.
            if (TextUtils.isEmpty(setting)) {
                setting = fetchSettingString(keyString, 0);
            }
            HalleyLog.trace("halley-cloud-SettingsQuerier", "querySetting " + keyString + ":" + setting);
            ret = Integer.parseInt(setting);
        } catch (Throwable th) {
            ret = defaultValue;
        }
        return ProcessUtil.clamp(ret, lowBound, highBound, defaultValue);
    }

    /**
     * -1 marks "not yet decided". The severity-2 path and the HLHttpDirect path where B15 is
     * "event" use self-report sampling, and that result is final. Unknown events get 0 without any
     * lookup. Every other event chooses a key and a default and then goes through
     * getReportDenominator, which honours the global override.
     */
    public static int getSamplingResult(String event, int severity, int errCode, Map<String, String> extsMap) {
        String denominatorKey = null;
        int denominDefault = 100;
        int samplingResult = -1;
        // Tested first, so severity 2 wins over every event name below, including HLDisconnEvent,
        // which then gets -2.
        if (severity == 2) {
            samplingResult = getSelfReportSampling(event, errCode);
        } else if ("HLHttpDirect".equals(event) && extsMap != null && "event".equals(extsMap.get("B15"))) {
            samplingResult = getSelfReportSampling(event, errCode);
        } else if ("HLConnEvent".equals(event)) {
            // Example: HLConnEvent with errCode -3 uses the nonet key with default 100; errCode 7
            // uses the other_fail key with default 1.
            boolean netConnRelatedErr = errCode == -4 || errCode == -3 || errCode == -288;
            denominDefault = (errCode == 0 || netConnRelatedErr) ? 100 : 1;
            denominatorKey = (errCode == 0) ? "report_conn_succ_denominator_value" :
                    (netConnRelatedErr ? "report_conn_nonet_fail_denominator_value" : "report_conn_other_fail_denominator_value");
        } else if ("HLSecurityEvent".equals(event)) {
            denominatorKey = (errCode == 0) ? "report_security_req_succ_denominator_value" :
                    "report_security_req_fail_denominator_value";
            denominDefault = (errCode == 0) ? 100 : 1;
        } else if ("HLDisconnEvent".equals(event)) {
            denominatorKey = "report_disconn_denominator_value";
            denominDefault = 2;
        } else if ("HLReqRspEvent".equals(event)
                || "HLHttpAgent".equals(event)
                || "HLHttpDirect".equals(event)) {
            // For an SSL first request the event map is marked with B28 set to "1", and
            // denominDefault stays at its initial 100.
            if (errCode == 0 && extsMap != null && StatEvents.isSslFirstRequest(event, severity, extsMap)) {
                extsMap.put("B28", "1");
                denominatorKey = "report_req_ssl_first_denominator_value";
            } else {
                boolean netConnRelatedErr = errCode == -4 || errCode == -3 || errCode == -288;
                denominatorKey = (errCode == 0) ? "report_req_succ_denominator_value" :
                        (netConnRelatedErr ? "report_req_nonet_fail_denominator_value" : "report_req_other_fail_denominator_value");
                denominDefault = (errCode == 0 || netConnRelatedErr) ? 100 : 1;
            }
        } else if ("HLPushEvent".equals(event)) {
            denominatorKey = "report_push_denominator_value";
            denominDefault = 10;
        } else if ("B_DLSDK_Result".equals(event)) {
            //大文件下载
            denominatorKey = "report_mass_download_denominator_value";
            denominDefault = 1;
        } else if ("HLDownTiny".equals(event)) {
            //小文件下载
            denominatorKey = "report_ease_download_denominator_value";
            denominDefault = 10;
        } else if ("HLHeartBeat".equals(event)) {
            denominatorKey = (errCode == 0) ? "report_heartbeat_succ_denominator_value" : "report_heartbeat_fail_denominator_value";
            denominDefault = (errCode == 0) ? 10 : 5;
        } else if ("HLReportEvent".equals(event)) {
            denominatorKey = (errCode == 0) ? "platform_report_quality_succ_denominator_value" : "platform_report_quality_fail_denominator_value";
            denominDefault = 1;
        } else if ("HLMsgClickEvent".equals(event)
                || "HLMsgProcessEvent".equals(event)
                || "HLMsgDispatchEvent".equals(event)) {
            denominatorKey = (errCode == 0) ? "report_msg_push_succ_denominator_value" :
                    "report_msg_push_fail_denominator_value";
            denominDefault = 1;
        } else {
            // Uncontrolled events end here with result 0, so the lookup below is skipped.
            HalleyLog.warn("halley-cloud-SamplingUtils", "SamplingEvent is not controlled, abandon event:.." + event);
            denominatorKey = "";
            denominDefault = 0;
            samplingResult = 0;
        }
        // self-report results are final; only the configurable events look up their denominator
        if (denominatorKey != null && samplingResult == -1) {
            samplingResult = getReportDenominator(denominatorKey, denominDefault);
        }
        return samplingResult;
    }

    /**
     * Returns -1 if any step throws; restat refreshes the figures for the path. The long cast
     * makes the product long: 4096-byte blocks times 1,000,000 blocks is 4,096,000,000, beyond the
     * int range.
     */
    public static long getFreeInternalStorage() {
        long freeBytes = -1;
        try {
            String path = HalleyContext.getContext().getFilesDir().getAbsolutePath();
            StatFs statFs = new StatFs(path);
            statFs.restat(path);
            freeBytes = (statFs.getBlockSize() * ((long) statFs.getAvailableBlocks()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return freeBytes;
    }

    /**
     * Every optional argument is skipped when it is null or not positive. Returns null if building
     * fails, so callers must check the result.
     */
    public static Notification buildNotification(Context context,
                                                 int smallIcon,
                                                 int largeIcon,
                                                 CharSequence contentTitleShow,
                                                 CharSequence contentTextShow,
                                                 CharSequence tickerShow,
                                                 boolean isSound,
                                                 String rawSound,
                                                 boolean isVibrate,
                                                 boolean isLights,
                                                 long ticksUtcTs,
                                                 PendingIntent contentIntent,
                                                 PendingIntent deleteIntent,
                                                 boolean isOngoing,
                                                 boolean isAutoCancel) {
        NotificationCompat.Builder bBld = new NotificationCompat.Builder(context);
        bBld.setSubText("").setOngoing(isOngoing).setAutoCancel(isAutoCancel).setWhen(ticksUtcTs);
        
        if (smallIcon > 0) {
            bBld.setSmallIcon(smallIcon);
        }
        
        if (largeIcon > 0) {
            // A decode failure is ignored and the notification is built without a large icon.
            try {
                Bitmap bm = BitmapFactory.decodeResource(context.getResources(), largeIcon);
                bBld.setLargeIcon(bm);
            } catch (Throwable ignore) {
            }
        }
        
        if (contentTitleShow != null) {
            bBld.setContentTitle(contentTitleShow);
        }
        
        if (contentTextShow != null) {
            bBld.setContentText(contentTextShow);
        }

        if (contentIntent != null) {
            bBld.setContentIntent(contentIntent);
        }

        if (tickerShow != null) {
            bBld.setTicker(tickerShow);
        }

        // Flags accumulate as a bitmask: vibrate and lights without sound give DEFAULT_VIBRATE |
        // DEFAULT_LIGHTS.
        int defaults = 0;
        if (isSound) {
            // A named raw sound replaces DEFAULT_SOUND. If the resource is missing,
            // getRawResourceUri returns null, setSound receives null, and DEFAULT_SOUND is not
            // added.
            if (!TextUtils.isEmpty(rawSound)) {
                bBld.setSound(getRawResourceUri(context, rawSound));
            } else {
                defaults |= Notification.DEFAULT_SOUND;
            }
        }
        
        if (isVibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        
        if (isLights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        
        bBld.setDefaults(defaults);
        
        Notification notification = null;

        // Build errors are swallowed; the caller receives null.
        try {
            notification = bBld.build();
        } catch (Throwable e) {
        }

        return notification;
    }

    /**
     * Builds an android.resource URI from the package name and the numeric resource id; returns
     * null when the name does not resolve.
     */
    public static Uri getRawResourceUri(Context context, String fileName) {
        Uri ret = null;
        try {
            int resId = getResourceId(context, fileName, "raw");
            if (resId > 0) {
                ret = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
            }
        } catch (Throwable ignored) {
        }
        return ret;
    }

    /**
     * Builds a comb table for fixed-point multiplication with width w = minWidth and n = 2^w
     * entries. The table is cached on the curve under "bc_fixed_point" and rebuilt only when it is
     * absent or holds fewer than n entries. Example: w=2 with a 256-bit order gives d=128,
     * pow2Table {P, 2^128·P}, and a table {O, P, 2^128·P, P+2^128·P}.
     */
    public static FixedPointPreCompInfo precompute(ECPoint p, int minWidth) {
        ECCurve c = p.getCurve();
        int n = 1 << minWidth;
        PreCompInfo preCompInfo = c.getPreCompInfo(p, "bc_fixed_point");
        FixedPointPreCompInfo pre;
        if (preCompInfo != null && preCompInfo instanceof FixedPointPreCompInfo) {
            pre = (FixedPointPreCompInfo) preCompInfo;
        } else {
            pre = new FixedPointPreCompInfo();
        }
        ECPoint[] lookupTable = pre.getPreCompPoints();
        if (lookupTable == null || lookupTable.length < n) {
            BigInteger order = c.getOrder();
            // When the curve order is unknown, the field size plus one bounds the scalar length.
            int bits = order == null ? c.getFieldSize() + 1 : order.bitLength();
            // d is the ceiling of bits/w, so w columns of d bits cover the whole scalar.
            int d = (bits + minWidth - 1) / minWidth;
            ECPoint[] pow2Table = new ECPoint[minWidth];
            pow2Table[0] = p;
            for (int i = 1; i < minWidth; ++i) {
                pow2Table[i] = pow2Table[i - 1].timesPow2(d);
            }
            // Normalizes the points as one batch, so the additions below start from normalized
            // coordinates.
            c.normalizeAll(pow2Table);
            lookupTable = new ECPoint[n];
            lookupTable[0] = c.getInfinity();
            // Filling from the highest bit down, each k has bit j set and all lower bits clear.
            // Entry k - step, with bit j cleared, was already filled by a higher j (or is
            // infinity), so entry k is that entry plus pow2Table[j].
            for (int j = minWidth - 1; j >= 0; --j) {
                ECPoint powj = pow2Table[j];
                int step = 1 << j;
                for (int k = step; k < n; k += (step << 1)) {
                    lookupTable[k] = lookupTable[k - step].add(powj);
                }
            }
            c.normalizeAll(lookupTable);
            pre.setPreCompPoints(lookupTable);
            pre.setWidth(minWidth);
            // Stores this pre object in the curve's cache whatever was there before, so the next
            // call finds the larger table.
            c.precompute(p, "bc_fixed_point", existing -> pre);
        }
        return pre;
    }

    //parse filename
    private static String parseFileNameFromContent(String content, String suffix) {
        String filename = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                String flag = "filename=";
                int pos = content.indexOf(flag);
                if (-1 != pos) {
                    filename = content.substring(pos + flag.length());
                    int semicolonPos = filename.indexOf(";");
                    if (semicolonPos == -1) {
                        semicolonPos = filename.length();
                    }

                    filename = filename.substring(0, semicolonPos);
                    try {
                        filename = URLDecoder.decode(filename, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        try {
                            filename = URLDecoder.decode(filename, "gbk");
                        } catch (UnsupportedEncodingException e1) {
                        }
                    }
                    if (!TextUtils.isEmpty(filename)) {
                        pos = filename.lastIndexOf("/") + 1;
                        if (pos > 0) {
                            filename = filename.substring(pos);
                        }
                        if (!TextUtils.isEmpty(filename)) {
                            filename = appendToFileName(filename, suffix);
                        }

                    } else {
                        filename = null;
                    }

                }
            }
        } catch (Exception e) {
            filename = null;
            e.printStackTrace();
        }
        return filename;
    }

    public static String getDownloadFileName(String url, String mimeType, String contentDisposition, String suffix) {
        String filename = parseFileNameFromContent(contentDisposition, suffix);

        if (filename == null) {
            filename = extractFileNameFromUrl(url, suffix);

            if (filename == null) {
                filename = "downloadfile" + suffix;

                if (!TextUtils.isEmpty(mimeType) &&
                        mimeType.equalsIgnoreCase("application/vnd.android.package-archive")) {
                    filename = filename + ".apk";
                }
            }
        }

        if (!TextUtils.isEmpty(filename)) {
            // Strips every character in ? * : \ / " < > |, including quotes left around a header
            // filename.
            filename = filename.replace("?", "")
                    .replace("*", "").replace(":", "")
                    .replace("\\", "").replace("/", "")
                    .replace("\"", "").replace("<", "")
                    .replace(">", "").replace("|", "");
        }

        // 文件名不应出现特殊字符，否则无法建立本地文件

        return filename;
    }

    /**
     * A null message is concatenated as the text "null", for example "java.io.IOException:null".
     */
    public static String describeThrowable(Throwable t) {
        return t.getClass().getName() + ":" + t.getMessage();
    }

    /**
     * Copies only when the slice differs from the whole array. Signum 1 reads the bytes as an
     * unsigned big-endian magnitude, so {0xFF} gives 255, not -1.
     */
    public static BigInteger bytesToBigInteger(byte[] bytes, int offset, int length) {
        if (offset != 0 || length != (bytes.length))  {
            byte[] copy = new byte[length];
            System.arraycopy(bytes, offset, copy, 0, length);
            bytes = copy;
        }
        return new BigInteger(1, bytes);
    }

    /**
     * Needs message bytes, a non-empty source bundle and a positive source app id. The source
     * values are only checked for presence, never compared. The message is forwarded only if its
     * bundle and appId match this app, its payloadType is not 2, both payloads are non-empty, and
     * the signature verifies.
     */
    public static void handleAppMessage(Intent intent) {
        byte[] byteArrayExtra = intent.getByteArrayExtra("message");
        String src_bundle = intent.getStringExtra("src_bundle");
        int src_appid = intent.getIntExtra("src_appid", 0);

        if (!ProcessUtil.isEmpty(byteArrayExtra)
                && !TextUtils.isEmpty(src_bundle)
                && src_appid > 0) {
            PushMessage cloudMessage = new PushMessage();
            try {
                JceReader jceInputStream = new JceReader(byteArrayExtra);
                cloudMessage.readFrom(jceInputStream);
            } catch (Throwable th) {
                // A payload that cannot be parsed is dropped silently, without logging or
                // reporting.
                return;
            }

            boolean selfDevice = HalleyContext.getBundleName().equals(cloudMessage.bundle) && HalleyContext.getAppId() == cloudMessage.appId;
            if (selfDevice
                    && cloudMessage.payloadType != 2
                    && !ProcessUtil.isEmpty(cloudMessage.payload)
                    && cloudMessage.control != null
                    && !ProcessUtil.isEmpty(cloudMessage.control.payload)) {
                boolean check = TlsSessionCipher.verifySignature(cloudMessage.payload, cloudMessage.control.payload, "");
                if (check) {
                    DevLog.logInfo("0-push-message", "succ in analysing & verified data from other app, ready to broadcast msg to self");
                    // Passes the received intent so that all its extras, including the original
                    // message bytes, are copied into the local broadcast.
                    broadcastToSelf(cloudMessage, intent);
                }
            }
        }
    }

    /**
     * errorCode starts at -411, which is also what an empty bundle or a thrown exception leaves.
     * The other outcomes are 0 for a self-delivery or a started service, the non-positive
     * installed appid when the lookup fails, -409 when the installed appid differs, -414 when the
     * service is missing or disabled, -415 when it is not exported, and -416 when startService
     * returns null.
     */
    public static void dispatchMessage(PushMessage pushMessage) {
        int errorCode = -411;
        String info = "";
        Map<String, String> extsMap = new HashMap<>();

        try {
            HalleyLog.info("halley-cloud-MessageBroadcaster", "postServerMessage:" + pushMessage.msgId + ",payLoadType:" + pushMessage.payloadType);

            if (!TextUtils.isEmpty(pushMessage.bundle)) {
                int appId = pushMessage.appId;
                String pkgName = pushMessage.bundle;
                // Self delivery requires both the app id and the bundle name to match this app.
                boolean isSelfApp = appId == HalleyContext.getAppId() && HalleyContext.getBundleName().equals(pkgName);
                // Serializes once; the same bytes go either to the local intent or to the target
                // app's intent.
                JceWriter jceOutputStream = new JceWriter();
                pushMessage.writeTo(jceOutputStream);
                byte[] msgData = jceOutputStream.toByteArray();

                if (isSelfApp) {
                    DevLog.logInfo("0-push-message", "self message, ready to broadcast message to self");
                    Intent intent = new Intent();
                    intent.putExtra("message", msgData);
                    broadcastToSelf(pushMessage, intent);
                    errorCode = 0;
                } else {
                    DevLog.logInfo("0-push-message", "active message, ready to pull other app and broadcast message");
                    // Records the target bundle in B103 and its appId in B102 for the dispatch
                    // report.
                    extsMap.put("B101", "1");
                    extsMap.put("B103", pushMessage.bundle);
                    extsMap.put("B102", pushMessage.appId + "");

                    Intent intent = new Intent("com.tencent.halley.Action.Activate");
                    intent.setComponent(new ComponentName(pushMessage.bundle, "com.tencent.halley.common.platform.service.ActivateService"));
                    intent.putExtra("src_bundle", HalleyContext.getBundleName());
                    intent.putExtra("src_appid", HalleyContext.getAppId());
                    intent.putExtra("message", msgData);
                    // Compares the target package's installed app id with the message's app id
                    // before starting anything, so a mismatch is reported as -409 with the found
                    // id in info.
                    int appid = PlatformUtil.getAppid(HalleyContext.getContext(), pkgName);
                    if (appid <= 0) {
                        errorCode = appid;
                    } else if (appid == pushMessage.appId) {
                        PlatformUtil.ActivateInfo activateInfo = PlatformUtil.getActivateServiceInfo(appid, HalleyContext.getContext(), pkgName, "com.tencent.halley.common.platform.service.ActivateService");
                        if (activateInfo == null) {
                            //服务不存在
                            errorCode = -414;
                        } else if (!activateInfo.enabled) {
                            //服务被禁用
                            errorCode = -414;
                        } else if (!activateInfo.exported) {
                            //服务不导出
                            errorCode = -415;
                        } else if (HalleyContext.getContext().startService(intent) != null) {
                            errorCode = 0;
                            DevLog.logInfo("0-push-message", "pull succ, please concern about be pulled app");
                            DevLog.logEnd("0-push-message", "OnPush");
                        } else {
                            errorCode = -416;
                        }
                    } else {
                        errorCode = -409;
                        info = appid + "";
                    }
                }
            } else {
                info = "nobundle";
            }
        } catch (Throwable e) {
            errorCode = -411;
            info = PlatformUtil.stackTraceToString(e);
        } finally {
            // The finally block also runs after an exception or an empty bundle, so each call logs
            // failures and sends one HLMsgDispatchEvent report.
            if (errorCode != 0) {
                DevLog.logError("0-push-message", "dispatch message failed, code:" + errorCode + ", info:" + info);
            }
            extsMap.put("B24", pushMessage.msgId + "");
            extsMap.put("B25", pushMessage.payloadType + "");
            StatEvents.reportEvent("HLMsgDispatchEvent", pushMessage.appId, errorCode, info, extsMap, null, false);
        }
    }

    /**
     * Only payload types 0 and 1 are delivered; any other type is logged and dropped. The extras
     * are copied into a ReceiveMessage intent limited to this app's package by setPackage.
     */
    private static void broadcastToSelf(PushMessage pushMessage, Intent intent) {
        HalleyLog.info("halley-cloud-MessageBroadcaster", "postMessageToSelf, id:" + pushMessage.msgId + ",type:" + pushMessage.payloadType);
        if (pushMessage.payloadType == 0 || pushMessage.payloadType == 1) {
            Intent intent2 = new Intent("com.tencent.halley.Action.ReceiveMessage");
            intent2.putExtras(intent.getExtras());
            intent2.setPackage(HalleyContext.getBundleName());
            DevLog.logInfo("0-push-message", "do broadcast message to self: " + pushMessage);
            ComponentName startService = HalleyContext.getContext().startService(intent2);
            HalleyLog.info("halley-cloud-MessageBroadcaster", "postMessageToSelf:" + (startService == null ? "fail" : "succ") + ",id:" + pushMessage.msgId);
        }
    }

    public static String getChannelName() {
        return channelName;
    }

    public static void setChannelName(String str) {
        channelName = str;
    }

    /**
     * Hits with probability 1/denominator. Example: 10 gives about 10%, and 1 always hits. Zero or
     * negative never hits.
     */
    public static boolean randomHit(int denominator){
        boolean flag = false;
        if (denominator > 0 && denominator <= Integer.MAX_VALUE) {
            flag = new Random().nextInt(denominator) == 0;
        }
        return flag;
    }

    /**
     * Only IOException is inspected; any other exception type returns false even when its message
     * has the same text.
     */
    public static boolean isNoSpaceError(Exception e) {
        if (e instanceof IOException) {
            String message = e.getMessage();
            if (message != null && (message.contains("ENOSPC") || message.contains("No space left on device"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each map entry is logged at debug level before recording. A failure inside record is printed
     * and the method still returns true; false comes only if printing the stack trace itself
     * throws.
     */
    public static boolean reportUserAction(String type, boolean immediately, Map<String,String> par, boolean isCodeEvent, boolean isMainProcess) {
        if (par != null) {
            HalleyLog.debug("UserActionWrapper", "onUserAction...eventName:" + type + " ,map:");
            for (String key : par.keySet()) {
                HalleyLog.debug("UserActionWrapper", key + ":" + par.get(key));
            }
        }

        try {
            UserActionManager.getInstance().record(type, immediately, par, isCodeEvent, isMainProcess);
        } catch (Throwable th) {
            try {
                th.printStackTrace();
            }catch (Throwable th2){
                return false;
            }
        }
        return true;
    }

    /**
     * Two references to the same array, including two nulls, are equal. A single null or a length
     * difference returns false before the bytes are compared.
     */
    public static boolean bytesEqual(byte[] a, byte[] b)
    {
        if (a == b)
        {
            return true;
        }
        if (a == null || (b == null))
        {
            return false;
        }
        if (a.length != b.length)
        {
            return false;
        }

        for (int i = 0; i != a.length; i++)
        {
            if (a[i] != b[i])
            {
                return false;
            }
        }

        return true;
    }

    /**
     * toByteArray gives the minimal two's-complement form, which may carry a leading 0x00 sign
     * byte. That byte is dropped and the rest is left-padded with zeros. Example: size 4 and value
     * 255 give {0x00,0xFF}, then {0,0,0,0xFF}. A value of 2^32 with size 4 keeps 5 bytes and
     * throws.
     */
    public static byte[] toFixedLengthBytes(int size, BigInteger bi) {
        byte[] bigBytes = bi.toByteArray();
        if (bigBytes.length != size) {
            int start = (bigBytes[0] == 0x00) ? 1 : 0;
            int count = bigBytes.length - start;
            if (count > size) {
                throw new IllegalArgumentException("standard length exceeded for value");
            }
            byte[] t = new byte[size];
            System.arraycopy(bigBytes, start, t, t.length - count, count);
            bigBytes = t;
        }
        return bigBytes;
    }

    /**
     * Null or empty input is returned as is. Otherwise Deflater with default settings produces
     * zlib-wrapped output, drained in 256-byte chunks until finished.
     */
    public static byte[] compress(byte[] data) {
        byte[] output = data;
        if (data != null && data.length != 0) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Deflater compresser = new Deflater();
            compresser.setInput(data);
            compresser.finish();
            byte[] buf = new byte[256];
            while (!compresser.finished()) {
                int byteCount = compresser.deflate(buf);
                bos.write(buf, 0, byteCount);
            }
            compresser.finish();
            compresser.end();
            output = bos.toByteArray();
        }
        return output;
    }

    /**
     * Null hashes to 0 and an empty array to 1. Bytes are walked from last to first; each step
     * multiplies by 257 and XORs the sign-extended byte. Example: {1} gives 2, then 514, then 515.
     */
    public static int hashBytes(byte[] data) {
        if (data == null) {
            return 0;
        }
        int hash = (data.length) + 1;
        for (int i = data.length; --i >= 0;) {
            hash *= 257;
            hash ^= data[i];
        }
        return hash;
    }

    /**
     * Synchronized on the class and returns a new instance on every call.
     */
    public static synchronized ReportParams createParams() {
        return new ReportParams();
    }

    @Override
    public final void onNetworkSwitch(int net, String tag) {
        HalleyLog.verbose(CloudTasks.tag, "onNetworkSwitch refresh ScheduleInfo:" + tag + ",netType:" + net);
        if (net != 0) {
            CloudTasks.refreshSchedule();
            CloudTasks.restartCloudTasks();
            CloudTasks.reportCloudTasks();
        }
    }

    /**
     * Adds the package config and the current network-type name as query dimensions, along with
     * the bundle and HalleyContext.channel.
     */
    private static String fetchSettingString(String key,int appId){
        String pkgVal = ConfigManager.getInstance().getConfig(AccessUtil.getReportParams());
        String chlVal = PlatformUtil.networkTypeName(AccessUtil.getNetworkType());

        return PlatformManager.getInstance().getQueryService().queryConfig(key, appId, HalleyContext.getBundleName(), HalleyContext.channel, pkgVal, chlVal);
    }

    private static String extractFileNameFromUrl(String url, String suffix) {
        String filename = null;
        try {
            String path = Uri.decode(url);

            if (path != null) {
                int queryIndex = path.indexOf('?');
                // A '?' at index 0 is left in place; getDownloadFileName strips it later.
                if (queryIndex > 0) {
                    path = path.substring(0, queryIndex);
                }
                if (!path.endsWith("/")) {
                    int pos = path.lastIndexOf('/') + 1;
                    if (pos > 0) {
                        filename = path.substring(pos);
                    }
                }
            }

            if (!TextUtils.isEmpty(filename)) {
                filename = appendToFileName(filename, suffix);
            }
        } catch (Exception e) {
            filename = null;
            e.printStackTrace();
        }
        return filename;
    }

    /**
     * HLDisconnEvent returns -2 without a lookup. Otherwise success and codes -4, -3 and -288 use
     * the succ key with default 100, and any other code uses the fail key with default 2. Calling
     * getDenominatorValue directly means the global report_all_events override does not apply
     * here.
     */
    private static int getSelfReportSampling(String event, int errCode) {
        if (event.equals("HLDisconnEvent")) {
            return -2;
        } else {

            String prop = null;
            int def = 100;
            if (errCode == 0 || errCode == -4 || errCode == -3 || errCode == -288) {
                prop = "self_report_succ_denominator_value";
            } else {
                prop = "self_report_fail_denominator_value";
                def = 2;
            }
            return getDenominatorValue(prop,def);
        }
    }

    //获取外部存储剩余存储
    public static long getFreeExternalStorage() {
        // Returns -1 if the external directory or StatFs throws. Unlike the internal variant, it
        // does not call restat.
        long freeBytes = -1;
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            freeBytes = (long)statFs.getBlockSize() * (long)statFs.getAvailableBlocks();
        }catch (Throwable th) {
            th.printStackTrace();
        }
        return freeBytes;
    }

    /**
     * Puts the suffix before the last dot only when the dot is neither the first nor the last
     * character. Examples: "a.apk" gives "a_1.apk", ".bashrc" gives ".bashrc_1", and "a." gives
     * "a._1".
     */
    private static String appendToFileName(String fileName, String suffix) {
        int index = fileName.lastIndexOf(".");
        String postfix = "";

        if (index > 0 && fileName.length() > index + 1) {
            postfix = fileName.substring(index);
            fileName = fileName.substring(0, index);
        }
        fileName = fileName + suffix + postfix;
        return fileName;
    }

    /**
     * Bounds 0 to Integer.MAX_VALUE go to the range check, with defaultValue as the fallback.
     */
    private static int getDenominatorValue(String key, int defaultValue) {
        int denominator = querySampling(key, 0, Integer.MAX_VALUE, defaultValue);
        HalleyLog.debug("halley-cloud-SamplingUtils", "getReportDenominatorValue for key:" + key + ",default:" + defaultValue + ",denominator:" + denominator);
        return denominator;
    }
}
