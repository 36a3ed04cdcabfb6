/*
 * Applies server-sent player strategies to the local configuration. parseStrategies parses a JSON
 * string on a background executor and refreshes the static device and player identity fields. It
 * then tries the strategies in two passes: the first whose condition names this device by an
 * identifier or model is applied and ends the work. Only when none does is the first one whose
 * player and system conditions all match applied. At most one strategy reaches
 * MediaPlayerConfig.applyConfigFields per call, and indexOfDefinition is a separate helper that
 * locates a definition by name.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.util.AsyncExecutor;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.NetworkUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理播放器在线策略类
 */
public class PlayerStrategyHelper {
    /**
     * Identity values cached by the background parse just before matching; both matchers read
     * these instead of querying the system, so they hold values only after a parse has run.
     */
    private static String uin = null;
    private static String model = null;
    private static String osVersion = null;
    private static String guid = null;
    private static String deviceId = null;
    private static String imei = null;
    private static String playerChannelId = null;
    private static String cpuName = null;
    private static String playerVersion = null;

    /**
     * Returns the first index whose getmDefn string equals the one in info, or -1 for null info, a
     * null list or no match; only the definition name is compared.
     */
    public static int indexOfDefinition(TVK_NetVideoInfo.DefnInfo info, List<TVK_NetVideoInfo.DefnInfo> list) {
        if (info == null || list == null)
            return -1;
        for (int i = 0; i < list.size(); i++) {
            if (info.getmDefn().equals(list.get(i).getmDefn()))
                return i;
        }
        return -1;
    }

    /**
     * Returns at once; parsing and applying happen later on AsyncExecutor.executor, so the
     * configuration is not yet updated when this call returns.
     */
    public static void parseStrategies(final String strategys) {
        // Null and empty input is only logged.
        if (TextUtils.isEmpty(strategys)) {
            Logger.log("PlayerStrategyHelper.java", 0, 40, "MediaPlayerMgr", "parseStrategys(), strategys is empty");
            return;
        }
        Logger.log("PlayerStrategyHelper.java", 0, 40, "MediaPlayerMgr", "parseStrategys()" + strategys);

        AsyncExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Any failure, such as malformed JSON or a missing "strategys" array (optJSONArray
                // returns null and length() then throws), lands in the catch below and is only
                // logged.
                try {
                    JSONObject response = new JSONObject(strategys);
                    if (response == null)
                        return;
                    // Refreshed on every parse so the matchers compare against current values.
                    uin = TencentVideo.getQQ();
                    model = Build.MODEL;
                    osVersion = Build.VERSION.RELEASE;
                    guid = TencentVideo.getStaGuid();
                    deviceId = NetworkUtils.getDeviceId(TencentVideo.getApplicationContext());
                    imei = NetworkUtils.getImei(TencentVideo.getApplicationContext());
                    playerChannelId = DecoderConfig.getPlayerChannelId();
                    cpuName = NetworkUtils.getCpuName();
                    playerVersion = DecoderConfig.getPlayerVersion();
                    JSONArray tmpJsonArray = response.optJSONArray("strategys");
                    int i = 0;
                    // a strategy matching this device wins
                    for (i = 0; i < tmpJsonArray.length(); i++) {
                        JSONObject tmpJsonObject = tmpJsonArray.optJSONObject(i);
                        boolean bHit = false;
                        if (tmpJsonObject != null) {
                            bHit = matchesDeviceCondition(tmpJsonObject);
                        }
                        if (bHit) {
                            MediaPlayerConfig.applyConfigFields(tmpJsonObject);
                            // A return rather than a break, so the player-condition pass is
                            // skipped once a device match has been applied.
                            return;
                        }
                    }

                    // otherwise match by player and system properties
                    for (i = 0; i < tmpJsonArray.length(); i++) {
                        JSONObject tmpJsonObject = tmpJsonArray.optJSONObject(i);
                        boolean bHit = false;
                        if (tmpJsonObject != null)
                            bHit = matchesPlayerCondition(tmpJsonObject);
                        if (bHit) {
                            MediaPlayerConfig.applyConfigFields(tmpJsonObject);
                            // Only the first player match is applied; later matching entries are
                            // ignored.
                            break;
                        }
                    }
                } catch (Throwable th) {
                    Logger.log("PlayerStrategyHelper.java", 0, 10, "MediaPlayerMgr", "parseStrategys()" + th.toString());
                }
            }
        });
    }

    /**
     * Device matching is an OR: each non-empty uin, guid, imei and device_id field, and each
     * non-empty model entry, is trimmed and compared ignoring case, and any single hit makes the
     * result true. An absent condition, or one with no non-empty field, gives false. Example: a
     * condition with guid "g1" and model "M" matches a device whose guid is g1 whatever its model.
     */
    private static boolean matchesDeviceCondition(JSONObject strategy) {
        boolean ret = false, bhit = false;
        JSONObject tmpJsonObject = strategy.optJSONObject("condition");
        if (tmpJsonObject != null) {
            String tempStr = tmpJsonObject.optString("uin");
            if (!TextUtils.isEmpty(tempStr)) {
                tempStr = tempStr.trim();
                if (tempStr.equalsIgnoreCase(uin)) {
                    ret = true;
                }
            }

            tempStr = tmpJsonObject.optString("guid");
            if (!TextUtils.isEmpty(tempStr)) {
                tempStr = tempStr.trim();
                // Equivalent to ret = ret || match, so an earlier hit is never undone by a later
                // miss.
                if (ret || tempStr.equalsIgnoreCase(guid)) {
                    ret = true;
                } else {
                    ret = false;
                }
            }

            tempStr = tmpJsonObject.optString("imei");
            if (!TextUtils.isEmpty(tempStr)) {
                tempStr = tempStr.trim();
                if (ret || tempStr.equalsIgnoreCase(imei)) {
                    ret = true;
                } else {
                    ret = false;
                }
            }

            tempStr = tmpJsonObject.optString("device_id");
            if (!TextUtils.isEmpty(tempStr)) {
                tempStr = tempStr.trim();
                if (ret || tempStr.equalsIgnoreCase(deviceId)) {
                    ret = true;
                } else {
                    ret = false;
                }
            }

            JSONArray tmpJsonArray = tmpJsonObject.optJSONArray("models");
            if (tmpJsonArray != null) {
                for (int i = 0; i < tmpJsonArray.length(); ++i) {
                    JSONObject tmpJsonObjModel = tmpJsonArray.optJSONObject(i);
                    // An entry that is not a JSON object yields null here and throws, which ends
                    // the whole parse through the caller's catch.
                    tempStr = tmpJsonObjModel.optString("model");
                    if (!TextUtils.isEmpty(tempStr)) {
                        tempStr = tempStr.trim();
                        if (ret || tempStr.equalsIgnoreCase(model)) {
                            ret = true;
                        } else {
                            ret = false;
                        }
                    }
                }
            }
            bhit = ret;
        }
        return bhit;
    }

    /**
     * Player matching is an AND over the non-empty fields player_channel_id, player_ver, cpuname
     * and os_ver: each one present must equal the cached value, ignoring case, after trimming.
     * hasCondition makes a condition with none of these fields fail instead of matching every
     * device; for example {"cpuname":"x"} matches only when cpuName is x.
     */
    private static boolean matchesPlayerCondition(JSONObject strategy) {
        boolean bhit = true;
        boolean hasCondition = false;
        JSONObject tmpJsonObject = strategy.optJSONObject("condition");
        if (tmpJsonObject != null) {
            String tempStr = tmpJsonObject.optString("player_channel_id");
            if (!TextUtils.isEmpty(tempStr)) {
                hasCondition = true;
                tempStr = tempStr.trim();
                // Once bhit is false it stays false for the remaining fields.
                if (bhit && tempStr.equalsIgnoreCase(playerChannelId)) {
                    bhit = true;
                } else {
                    bhit = false;
                }
            }

            tempStr = tmpJsonObject.optString("player_ver");
            if (!TextUtils.isEmpty(tempStr)) {
                hasCondition = true;
                tempStr = tempStr.trim();
                if (bhit && tempStr.equalsIgnoreCase(playerVersion)) {
                    bhit = true;
                } else {
                    bhit = false;
                }
            }

            tempStr = tmpJsonObject.optString("cpuname");
            if (!TextUtils.isEmpty(tempStr)) {
                hasCondition = true;
                tempStr = tempStr.trim();
                if (bhit && tempStr.equalsIgnoreCase(cpuName)) {
                    bhit = true;
                } else {
                    bhit = false;
                }
            }
            tempStr = tmpJsonObject.optString("player_channel_id");
            if (!TextUtils.isEmpty(tempStr)) {
                hasCondition = true;
                tempStr = tempStr.trim();
                if (bhit && tempStr.equalsIgnoreCase(playerChannelId)) {
                    bhit = true;
                } else {
                    bhit = false;
                }
            }

            tempStr = tmpJsonObject.optString("os_ver");
            if (!TextUtils.isEmpty(tempStr)) {
                hasCondition = true;
                tempStr = tempStr.trim();
                if (bhit && tempStr.equalsIgnoreCase(osVersion)) {
                    bhit = true;
                } else {
                    bhit = false;
                }
            }
        }
        if (bhit && hasCondition) {
            return true;
        }
        return false;
    }
}
