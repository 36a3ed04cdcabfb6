package com.tencent.nuclearcore.db.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO's DaoMaster base, plus access to the registered DAO configs that DbMigrationHelper
 * needs to carry rows over a schema upgrade.
 */
public abstract class AbstractDaoMaster extends de.greenrobot.dao.AbstractDaoMaster {

    public AbstractDaoMaster(SQLiteDatabase db, int schemaVersion) {
        super(db, schemaVersion);
    }

    public Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> getDaoConfigMap() {
        return daoConfigMap;
    }
}
