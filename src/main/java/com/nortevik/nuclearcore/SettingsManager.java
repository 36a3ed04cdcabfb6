/*
 * Keeps per-uin key/value settings both in an in-memory string cache and in a database reached
 * through the core router, and serves typed reads and writes. Cache keys are uin + "_" + key.
 * String values are cached and persisted, while byte blobs skip the cache and always go straight
 * to the database. All rows are loaded into the cache at construction, and again on the
 * service-bind event until one load succeeds. Writes update the cache, broadcast an update event,
 * then query the row and update or insert it; dispatch maps a lowercase method name and a bundle
 * onto these calls for the proxy server.
 */
package com.nortevik.nuclearcore;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.db.dao.SettingsDb.Setting;
import com.tencent.nuclearcore.db.dao.SettingsDb.SettingDao;
import com.tencent.nuclearcore.db.manager.DBCondition;
import com.tencent.nuclearcore.db.manager.DBOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingsManager implements MessageHandler {
    private static final String TAG = SettingsManager.class.getSimpleName();

    private static volatile SettingsManager instance = null;

    /**
     * 配置缓存集合
     */
    public ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    /**
     * 标志是否全部加载到内存
     */
    private volatile boolean loaded = false;

    /**
     * Listeners are registered before the first load; if that load gets no list back, the
     * service-bind event (1014) runs loadAll again.
     */
    private SettingsManager() {
        // 服务绑定完成
        CoreRouter.getInstance().registerListener(1014, this);
        // 配置更新成功
        CoreRouter.getInstance().registerListener(1017, this);

        // 初始化完成后，从数据库中把Settings信息读入到内存中
        loadAll(cache);

        if (Global.debug) {
            Logger.debug(TAG, "Settings<init>");
        }
    }

    /**
     * 获取一个配置实例
     * @param key 配置键值
     * @param value 配置取值
     */
    private Setting createSetting(String uin, String key, String value, byte[] data) {
        return new Setting(uin, key, value, data);
    }

    /**
     * Double-checked lazy creation; the volatile field lets other threads see the fully built
     * instance.
     */
    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 从缓存中根据key获取配置信息，如果获取不到，返回一个默认值
     * @param defValue 默认值
     */
    private String getValueOrDefault(String key, Object defValue) {
        // A missing key yields String.valueOf(defValue), e.g. getInt with default 5 gets "5" back,
        // which parses to 5.
        return cache.containsKey(key) ? cache.get(key) : String.valueOf(defValue);
    }

    /**
     * 从数据库中读取数据，插入到内存中
     * @param settingsMap 读入的目标Map
     */
    private synchronized void loadAll(Map<String, String> settingsMap) {
        // 系统启动的时候，需要把Settings中数据读入内存，只需要做一次
        if (!loaded) {
            if (settingsMap == null) {
                settingsMap = new HashMap<>();
            }

            // Unlike querySetting, no condition is attached to this query.
            CContext param = new CContext();
            param.domain = "DB";
            param.module = "Setting";
            param.method = DBOperation.Type.QUERY.name();

            // 查询数据库，并获取结果
            CContext result = (CContext)CoreRouter.getInstance().syncInvoke(null, null, param);

            Logger.debug(TAG, "loadAll -> ret : " + (result != null ? result.value : "null"));

            // Only a List result marks the load as done; a null result or any other type leaves
            // loaded false.
            if (null != result && result.value instanceof List) {
                List<Setting> settings = (List<Setting>)result.value;
                if (settings != null) {
                    loaded = true;
                    Setting setting;

                    int count = settings.size();

                    for (int i = 0; i < count; i++) {
                        setting = settings.get(i);
                        if (setting != null) {
                            // Rows are keyed the same way the getters build their keys; a later
                            // row with the same combined key overwrites an earlier one.
                            settingsMap.put(setting.getUin() + "_" + setting.getKey(), setting.getValue());

                            if (Global.debug) {
                                Logger.debug(TAG, "loadAll -> " + setting.getUin() + "_" + setting.getKey() + ":" + setting.getValue());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 往数据库中插入一条配置数据
     * @param setting 配置数据实例
     * @return 是否插入成功
     */
    private boolean insert(Setting setting) {
        CContext param = new CContext();
        param.domain = "DB";
        param.module = "Setting";
        param.method = DBOperation.Type.INSERT.name();

        ArrayList<Parcelable> list = new ArrayList<>();
        list.add(setting);
        param.extras.putParcelableArrayList("parcel_obj_array", list);
        CContext result = (CContext)CoreRouter.getInstance().syncInvoke(null, null, param);

        Logger.debug(TAG, "insert -> ret : " + (result != null ? result.value : "null"));

        // Success means a Long result of zero or more; a null result, a non-Long value or a
        // negative number counts as failure.
        return null != result && result.value instanceof Long && (Long)result.value >= 0;
    }

    /**
     * 根据uin, key 查询配置数据实例
     */
    private Setting querySetting(String uin, String key) {
        CContext param = new CContext();
        param.domain = "DB";
        param.module = "Setting";
        param.method = DBOperation.Type.QUERY.name();

        DBCondition condition = new DBCondition();
        // Both values pass through escapeSqlLiteral before going into the quoted '%s' pattern, so
        // a single quote doubles instead of ending the literal; the limit keeps at most one row.
        condition.where(new DBCondition.Condition(SettingDao.Properties.uin.columnName, "='%s'", escapeSqlLiteral(uin)))
                .where(new DBCondition.Condition(SettingDao.Properties.key.columnName, "='%s'", escapeSqlLiteral(key)))
                .orderByDesc(SettingDao.Properties.key.columnName).setLimit(1);

        param.extras.putParcelable("db_conditon", condition);

        Logger.debug(TAG, "getSettingValue -> condition : " + condition.toString());

        CContext result = (CContext)CoreRouter.getInstance().syncInvoke(null, null, param);
        Setting setting = null;

        // Returns the first row of a List result, or null when the result is missing, is not a
        // list, or is empty.
        if (null != result && result.value instanceof List) {
            List<Setting> settings = (List<Setting>)result.value;
            if (settings != null && settings.size() > 0) {
                setting = settings.get(0);
            }
        }

        return setting;
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSqlLiteral(String value) {
        // Doubles each single quote, e.g. it's becomes it''s; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 更新一条配置信息到数据库
     */
    private boolean update(Setting setting) {
        if (setting == null) {
            if (Global.debug) {
                Logger.debug(TAG, "update -> setting is null");
            }
            // A null setting returns false without calling the router.
            return false;
        }

        // key存在，更新
        CContext param = new CContext();
        param.domain = "DB";
        param.module = "Setting";
        param.method = DBOperation.Type.UPDATE.name();
        param.extras.putParcelable("parcel_obj", setting);
        CContext result = (CContext)CoreRouter.getInstance().syncInvoke(null, null, param);

        Logger.debug(TAG, "update -> ret : " + (result != null ? result.value : "null"));

        // Same success rule as insert: a Long result of zero or more.
        return null != result && result.value instanceof Long && (Long)result.value >= 0;
    }

    /**
     * 根据Uin 和 key 获取二进制数据
     */
    private byte[] queryBytes(String uin, String key) {
        Setting setting = querySetting(uin, key);
        byte[] bytes = null;

        if (null != setting) {
            // Only the blob column is returned; with no matching row the result is null.
            bytes = setting.getData();
        }
        return bytes;
    }

    public byte getByte(String uin, String key, byte defValue) {
        byte result = defValue;

        try {
            // A cached value outside the byte range, e.g. "300", throws NumberFormatException,
            // which is caught so defValue is kept.
            result = Byte.valueOf(getValueOrDefault(uin + "_" + key, defValue));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    public float getFloat(String uin, String key, float defValue) {
        float result = defValue;

        try {
            // Accepts text such as "1.5" or "2"; unparsable text falls back to defValue.
            result = Float.valueOf(getValueOrDefault(uin + "_" + key, defValue));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    public int getInt(String uin, String key, int defValue) {
        int result = defValue;

        try {
            // A cached "12" returns 12, while "12.0" or a number past the int range throws and
            // defValue is kept.
            result = Integer.valueOf(getValueOrDefault(uin + "_" + key, defValue));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    public long getLong(String uin, String key, long defValue) {
        long result = defValue;

        try {
            // Unparsable or out-of-range text falls back to defValue.
            result = Long.valueOf(getValueOrDefault(uin + "_" + key, defValue));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Matches methodType case-insensitively, e.g. "getInt" becomes "getint", and leaves uin and
     * key blank when the bundle lacks them. Returns the result's class paired with its value, or
     * null for an empty method name, a null bundle, an unknown method, or sendrequest.
     */
    public Pair<Class<?>, Object> dispatch(String methodType, Bundle bundle) {
        Pair<Class<?>, Object> ret = null;
        String uin = "", key = "";
        Boolean bValue;
        Integer intValue;
        Long longValue;
        Float floatValue;
        String strValue;
        byte byteValue;

        if (!TextUtils.isEmpty(methodType) && bundle != null) {
            if (bundle.containsKey("uin")) {
                uin = bundle.getString("uin");
            }
            if (bundle.containsKey("key")) {
                key = bundle.getString("key");
            }

            switch (methodType.toLowerCase()) {
                // Every set variant stores String.valueOf of the bundle's "value" in the same way,
                // so the type in the name does not change storage; the boolean is the database
                // write result.
                case "set":
                    bValue = putValue(uin, key, bundle.get("value"));
                    ret = new Pair<Class<?>, Object>(boolean.class, bValue);
                    break;
                case "setboolean":
                    bValue = putValue(uin, key, bundle.get("value"));
                    ret = new Pair<Class<?>, Object>(boolean.class, bValue);
                    break;
                case "setbyte":
                    bValue = putValue(uin, key, bundle.get("value"));
                    ret = new Pair<Class<?>, Object>(boolean.class, bValue);
                    break;
                case "setfloat":
                    bValue = putValue(uin, key, bundle.get("value"));
                    ret = new Pair<Class<?>, Object>(boolean.class, bValue);
                    break;
                case "setint":
                    bValue = putValue(uin, key, bundle.get("value"));
                    ret = new Pair<Class<?>, Object>(boolean.class, bValue);
                    break;
                case "setlong":
                    bValue = putValue(uin, key, bundle.get("value"));
                    ret = new Pair<Class<?>, Object>(boolean.class, bValue);
                    break;
                case "setstring":
                    bValue = putValue(uin, key, bundle.get("value"));
                    ret = new Pair<Class<?>, Object>(boolean.class, bValue);
                    break;
                case "setblob":
                    // Blobs are read from "data", not "value", and go only to the database.
                    bValue = putBytes(uin, key, bundle.getByteArray("data"));
                    ret = new Pair<Class<?>, Object>(boolean.class, bValue);
                    break;
                case "getboolean":
                    // Each getter reads its default from "defValue", falling back to false, zero
                    // or an empty string when it is absent.
                    bValue = bundle.getBoolean("defValue", false);
                    ret = new Pair<Class<?>, Object>(boolean.class, getBoolean(uin, key, bValue));
                    break;
                case "getbyte":
                    byteValue = bundle.containsKey("defValue") ? bundle.getByte("defValue") : (byte)0;
                    ret = new Pair<Class<?>, Object>(byte.class, getByte(uin, key, byteValue));
                    break;
                case "getfloat":
                    floatValue = bundle.getFloat("defValue", 0.0f);
                    ret = new Pair<Class<?>, Object>(float.class, getFloat(uin, key, floatValue));
                    break;
                case "getint":
                    intValue = bundle.getInt("defValue", 0);
                    ret = new Pair<Class<?>, Object>(int.class, getInt(uin, key, intValue));
                    break;
                case "getlong":
                    longValue = bundle.getLong("defValue", 0L);
                    ret = new Pair<Class<?>, Object>(long.class, getLong(uin, key, longValue));
                    break;
                case "getstring":
                    strValue = bundle.getString("defValue", "");
                    ret = new Pair<Class<?>, Object>(String.class, getString(uin, key, strValue));
                    break;
                case "getblob":
                    ret = new Pair<Class<?>, Object>(byte[].class, getBlob(uin, key));
                    break;
                case "sendrequest":
                    // 请求配置
                    SettingsFetcher.getInstance().requestSettings();
                    break;
            }
        }

        return ret;
    }

    public String getString(String uin, String key, String defValue) {
        // No parsing is done; a null defValue comes back as the text "null", because
        // String.valueOf(Object) turns null into "null".
        return getValueOrDefault(uin + "_" + key, defValue);
    }

    /**
     * The cache is written first, then the event is broadcast, then the database; the returned
     * flag reflects only the database step, so the cache keeps the new value even when false is
     * returned.
     */
    public boolean putValue(String uin, String key, Object value) {
        boolean result = false;
        // The value is stored as text, e.g. Integer 7 becomes "7" and null becomes "null".
        cache.put(uin + "_" + key, String.valueOf(value));

        Message message = CoreRouter.getInstance().obtainMessage();
        // 配置更新成功
        message.what = 1017;

        Bundle bundle = new Bundle();
        bundle.putString("key", uin + "_" + key);
        bundle.putString("value", String.valueOf(value));
        message.setData(bundle);

        // Listeners for 1017, including handleEvent here, receive the combined key and the text
        // value.
        CoreRouter.getInstance().dispatchMessage(message);

        // 同时，把数据更新到数据库
        Setting setting = querySetting(uin, key);
        // The row lookup decides between update and insert; when the lookup yields null, a new row
        // is inserted.
        if (null != setting) {
            // 数据存在，更新
            setting.setValue(String.valueOf(value));
            result = update(setting);
        } else {
            // 不存在，直接插入
            setting = createSetting(uin, key, String.valueOf(value), null);
            result = insert(setting);
        }

        return result;
    }

    /**
     * 根据从缓存中获取boolean类型配置信息
     * @param defValue 默认的boolean类型值
     */
    public boolean getBoolean(String uin, String key, boolean defValue) {
        boolean result = defValue;

        try {
            // parseBoolean returns true only for "true" in any letter case; any other cached text
            // gives false, not defValue.
            result = Boolean.parseBoolean(getValueOrDefault(uin + "_" + key, defValue));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 插入二进制数据
     */
    public boolean putBytes(String uin, String key, byte[] data) {
        // Unlike putValue, this touches neither the cache nor the update event; a null array is
        // stored as an empty byte array.
        boolean result;

        // 插入二进制数据，直接存入数据库
        Setting setting = querySetting(uin, key);
        if (null != setting) {
            // 数据存在，更新
            setting.setData(data == null ? "".getBytes() : data);
            result = update(setting);
        } else {
            // 不存在，直接插入
            setting = createSetting(uin, key, "", data == null ? "".getBytes() : data);
            result = insert(setting);
        }

        return result;
    }

    /**
     * 获取二进制数据
     */
    public byte[] getBlob(String key) {
        // Reads under a blank uin, the same scope LogConfigStore writes to.
        return getBlob("", key);
    }

    public byte[] getBlob(String uin, String key) {
        // Each call queries the database, since blobs are never cached.
        return queryBytes(uin, key);
    }

    @Override
    public void handleEvent(Message msg) {
        // 1017 copies a broadcast update into the cache; 1014 runs loadAll again, which returns at
        // once if an earlier load succeeded.
        switch (msg.what) {
            case 1017:
                if (Global.debug) {
                    Logger.debug(TAG, "handleEvent -> SETTING_EVENT_UPDATE_SUCCESS");
                }

                Bundle bundle = msg.getData();
                if (bundle != null) {
                    String key = bundle.getString("key");
                    String value = bundle.getString("value");
                    // Both key and value must be present, because ConcurrentHashMap rejects null.
                    if (key != null && value != null) {
                        cache.put(key, value);
                    }
                }

                break;
            case 1014:
                if (Global.debug) {
                    Logger.debug(TAG, "handleEvent -> SYS_EVENT_SERVICEBIND_COMPLETE");
                }

                loadAll(cache);
                break;
        }
    }
}
