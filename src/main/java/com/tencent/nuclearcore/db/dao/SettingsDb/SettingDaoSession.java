/*
 * Gives each session its own copy of the SettingDao configuration, set up with the requested
 * identity scope. It registers one SettingDao, so callers reach SETTING rows through this session.
 */
package com.tencent.nuclearcore.db.dao.SettingsDb;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * 数据库中多张表的操作都是通过 DaoSession 来管理的。
 * 注册SETTING表所对应dao类
 */
public class SettingDaoSession extends AbstractDaoSession{
	private final DaoConfig daoConfig;
	private final SettingDao settingDao;

	public SettingDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configMap)
	  {
	    super(db);
	    // Cloning keeps this session's identity scope out of the master's shared map. The map must
	    // already hold SettingDao's config, which DaoMaster registers.
	    this.daoConfig = configMap.get(SettingDao.class).clone();
	    this.daoConfig.initIdentityScope(type);

	    this.settingDao = new SettingDao(this.daoConfig, this);
	    registerDao(Setting.class, this.settingDao);
	  }
}
