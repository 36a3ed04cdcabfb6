package com.tencent.nuclearcore.corerouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.tencent.litchi.common.jce.TriggerCfgItem;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.cache.JceCache;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.corerouter.aidl.IInvokeErrHandler;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.db.dao.SettingsDb.DaoMaster;
import com.tencent.nuclearcore.db.dao.SettingsDb.Setting;
import com.tencent.nuclearcore.db.dao.SettingsDb.SettingDao;
import com.tencent.nuclearcore.db.manager.DBCfgInfo;
import com.tencent.nuclearcore.db.manager.DBCondition;
import com.tencent.nuclearcore.db.manager.DatabaseManager;
import com.tencent.nuclearcore.db.manager.SettingDBSQLiteOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreRouterTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        CoreRouter.getInstance().init(app);
    }

    @Test
    public void settingsPutAndGetGoThroughRouterCouriersAndSqlite() {
        CommonStorage.put("", "core_test_volume", 7);
        assertEquals(7, CommonStorage.getInt("", "core_test_volume", 0));
        assertEquals("dflt", CommonStorage.getString("", "never_set", "dflt"));

        DBCfgInfo cfg = com.tencent.nuclearcore.db.service.DBProxyServer.getInstance().getDBCfgInfo("Setting");
        Bundle row = new Bundle();
        row.putParcelable("db_conditon", new DBCondition().where(
                new DBCondition.Condition(SettingDao.Properties.key.columnName, "='%s'", "core_test_volume")));
        assertEquals(1L, DatabaseManager.getInstance().doAction(app, "COUNT", cfg, row).second);
    }

    @Test
    public void unknownDomainTellsErrorHandlerAndAnswersNull() {
        final AtomicBoolean told = new AtomicBoolean();
        IInvokeErrHandler errHandler = new IInvokeErrHandler.Stub() {
            @Override
            public void onError() {
                told.set(true);
            }
        };
        CContext context = new CContext();
        context.domain = "NoSuchDomain";
        assertNull(CoreRouter.getInstance().syncInvoke(null, errHandler, context));
        assertTrue(told.get());
        assertNull(CoreRouter.getInstance().syncInvoke(null, errHandler, null));
    }

    @Test
    public void eventReachesOnlyHandlersRegisteredForIt() {
        final List<Integer> seen = new ArrayList<>();
        MessageHandler handler = new MessageHandler() {
            @Override
            public void handleEvent(Message msg) {
                seen.add(msg.what);
            }
        };
        CoreRouter.getInstance().registerListener(1099, handler);
        for (int what : new int[]{1098, 1099}) {
            Message msg = CoreRouter.getInstance().obtainMessage();
            msg.what = what;
            CoreRouter.getInstance().dispatchMessage(msg);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
        assertEquals(1099, (int) seen.get(0));

        CoreRouter.getInstance().unregisterListener(1099, handler);
        Message msg = CoreRouter.getInstance().obtainMessage();
        msg.what = 1099;
        CoreRouter.getInstance().dispatchMessage(msg);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
    }

    @Test
    public void databaseManagerInsertQueryCountDeleteRoundTrip() {
        DBCfgInfo cfg = new DBCfgInfo("roundtrip.db", "test", DaoMaster.class, SettingDao.class, Setting.class, SettingDBSQLiteOpenHelper.class);
        DatabaseManager db = DatabaseManager.getInstance();
        Bundle one = new Bundle();
        one.putParcelable("parcel_obj", new Setting("", "a", "1", null));
        assertTrue((Long) db.doAction(app, "INSERT", cfg, one).second > 0);
        Bundle many = new Bundle();
        ArrayList<Setting> list = new ArrayList<>();
        list.add(new Setting("", "b", "2", new byte[]{9}));
        many.putParcelableArrayList("parcel_obj_array", list);
        db.doAction(app, "INSERT", cfg, many);

        Bundle whereA = new Bundle();
        whereA.putParcelable("db_conditon", new DBCondition().where(
                new DBCondition.Condition(SettingDao.Properties.key.columnName, "='%s'", "a")));
        Pair<Class<?>, Object> found = db.doAction(app, "QUERY", cfg, whereA);
        assertEquals("1", ((Setting) ((List<?>) found.second).get(0)).getValue());
        assertEquals(2L, db.doAction(app, "COUNT", cfg, new Bundle()).second);

        db.doAction(app, "DELETE", cfg, whereA);
        assertEquals(1L, db.doAction(app, "COUNT", cfg, new Bundle()).second);
        assertNull(db.doAction(app, "NO_SUCH_ACTION", cfg, new Bundle()));
    }

    @Test
    public void jceCacheSavesAndLoadsOffTheMainThread() throws Exception {
        final TriggerCfgItem item = new TriggerCfgItem();
        item.netType = 2;
        item.triggerNum = 20;
        item.triggerInternal = 1800;
        final AtomicReference<Object> loaded = new AtomicReference<>();
        final AtomicReference<Object> missing = new AtomicReference<>("unset");
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                JceCache.save("trigger_cfg", item);
                loaded.set(JceCache.load("trigger_cfg", TriggerCfgItem.class));
                missing.set(JceCache.load("never_saved", TriggerCfgItem.class));
            }
        });
        worker.start();
        worker.join();
        TriggerCfgItem back = (TriggerCfgItem) loaded.get();
        assertEquals(2, back.netType);
        assertEquals(20, back.triggerNum);
        assertEquals(1800, back.triggerInternal);
        assertNull(missing.get());
    }
}
