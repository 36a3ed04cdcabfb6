package com.tencent.nuclearcore.db.dao.UserDb;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * user.db 的 session：注册 USER 与 STUDENT 两张表对应的 dao 类。
 */
public class UserDaoSession extends AbstractDaoSession {
    private final DaoConfig userDaoConfig;
    private final DaoConfig studentDaoConfig;
    private final UserDao userDao;
    private final StudentDao studentDao;

    public UserDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configMap) {
        super(db);
        // Each session clones the configs so that its identity scope is its own.
        this.userDaoConfig = configMap.get(UserDao.class).clone();
        this.userDaoConfig.initIdentityScope(type);
        this.studentDaoConfig = configMap.get(StudentDao.class).clone();
        this.studentDaoConfig.initIdentityScope(type);

        this.userDao = new UserDao(this.userDaoConfig, this);
        this.studentDao = new StudentDao(this.studentDaoConfig, this);
        registerDao(User.class, this.userDao);
        registerDao(Student.class, this.studentDao);
    }
}
