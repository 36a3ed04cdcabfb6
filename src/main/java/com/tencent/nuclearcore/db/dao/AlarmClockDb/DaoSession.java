/*
 * Holds one AlarmColckDao built from a private copy of the master's config, so each session keeps
 * its own identity scope over the same database.
 */
package com.tencent.nuclearcore.db.dao.AlarmClockDb;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig daoConfig;
    private final AlarmColckDao alarmColckDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity-scope setup out of the master's shared config; the
        // lookup relies on DaoMaster having registered AlarmColckDao.
        this.daoConfig = daoConfigMap.get(AlarmColckDao.class).clone();
        this.daoConfig.initIdentityScope(type);
        this.alarmColckDao = new AlarmColckDao(this.daoConfig, this);
        registerDao(AlarmColck.class, this.alarmColckDao);
    }
}
