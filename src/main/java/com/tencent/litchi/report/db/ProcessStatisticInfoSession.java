/*
 * Session that holds the one DAO in this schema. The constructor clones the DAO's registered
 * config, sets that clone's identity scope to the type requested, builds ProcessStatisticInfoDao
 * on it, and registers it under the entity class.
 */
package com.tencent.litchi.report.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class ProcessStatisticInfoSession extends AbstractDaoSession {
    private final DaoConfig daoConfig;
    private final ProcessStatisticInfoDao processStatisticInfoDao;

    public ProcessStatisticInfoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning means initIdentityScope changes only this session's copy and leaves the
        // DaoMaster's shared config as it was, so sessions do not share an entity cache.
        this.daoConfig = daoConfigMap.get(ProcessStatisticInfoDao.class).clone();
        this.daoConfig.initIdentityScope(type);
        this.processStatisticInfoDao = new ProcessStatisticInfoDao(this.daoConfig, this);
        registerDao(ProcessStatisticInfo.class, this.processStatisticInfoDao);
    }
}
