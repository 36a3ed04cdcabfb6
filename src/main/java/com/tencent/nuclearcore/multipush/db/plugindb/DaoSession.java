package com.tencent.nuclearcore.multipush.db.plugindb;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of plugin.db: registers the DAOs of its three tables under their entity classes.
 */
public class DaoSession extends AbstractDaoSession {

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configMap) {
        super(db);
        DaoConfig pluginInfoConfig = configMap.get(PluginInfoDao.class).clone();
        pluginInfoConfig.initIdentityScope(type);
        DaoConfig downloadInfoConfig = configMap.get(PluginDownloadInfoDao.class).clone();
        downloadInfoConfig.initIdentityScope(type);
        DaoConfig accountConfig = configMap.get(MultiPushAccountDao.class).clone();
        accountConfig.initIdentityScope(type);

        registerDao(PluginInfo.class, new PluginInfoDao(pluginInfoConfig, this));
        registerDao(PluginDownloadInfo.class, new PluginDownloadInfoDao(downloadInfoConfig, this));
        registerDao(MultiPushAccount.class, new MultiPushAccountDao(accountConfig, this));
    }
}
