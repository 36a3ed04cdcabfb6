/*
 * Singleton front end for the process-statistics table. Each call builds a CContext tagged with
 * domain "DB", module "ProcessStatisticInfo" and the DBOperation type name. It puts either the
 * entity list or a DBCondition into the extras and hands them to DatabaseManager.doAction along
 * with dbConfig. Every public operation is synchronized on the single instance, so calls from
 * different threads run one at a time. The queries copy the List found in the returned Pair's
 * second value into a new list, which is empty when nothing usable comes back.
 */
package com.tencent.litchi.report.db;

import android.util.Pair;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.db.manager.DBCfgInfo;
import com.tencent.nuclearcore.db.manager.DBCondition;
import com.tencent.nuclearcore.db.manager.DBOperation;
import com.tencent.nuclearcore.db.manager.DatabaseManager;
import com.tencent.nuclearcore.multipush.utils.PluginUtil;

import java.util.ArrayList;
import java.util.List;

public class ProcessStatisticInfoManager {
    /**
     * Created when the class loads; the constructor fills in dbConfig, so it is set before any
     * operation can run.
     */
    public static ProcessStatisticInfoManager INSTANCE = new ProcessStatisticInfoManager();
    public DBCfgInfo dbConfig;

    private ProcessStatisticInfoManager() {
        initConfig();
    }

    public static ProcessStatisticInfoManager getInstance() {
        return INSTANCE;
    }

    private void initConfig() {
        // Describes the database file process_report.db, the current process name, and the
        // DaoMaster, DAO, entity and open-helper classes used to work on it.
        this.dbConfig = new DBCfgInfo("process_report.db", PluginUtil.getProcessName(), DaoMaster.class, ProcessStatisticInfoDao.class, ProcessStatisticInfo.class, ProcessStatisticDBSQLiteOpenHelper.class);
    }

    public synchronized void insert(ProcessStatisticInfo info) {
        // A null info is ignored, so nothing is sent.
        if (info != null) {
            CContext context = new CContext();
            context.domain = "DB";
            context.module = "ProcessStatisticInfo";
            context.method = DBOperation.Type.INSERT.name();
            ArrayList<ProcessStatisticInfo> cells = new ArrayList<>();
            cells.add(info);
            // The entity goes in as a one-element list under "parcel_obj_array", which is why
            // ProcessStatisticInfo must be Parcelable.
            context.extras.putParcelableArrayList("parcel_obj_array", cells);
            // The Pair returned here is not used.
            if (DatabaseManager.getInstance().doAction(AppContext.getContext(), context.method, this.dbConfig, context.extras) != null) {
            }
        }
    }

    public synchronized void update(ProcessStatisticInfo info) {
        if (info != null) {
            CContext context = new CContext();
            context.domain = "DB";
            context.module = "ProcessStatisticInfo";
            context.method = DBOperation.Type.UPDATE.name();
            ArrayList<ProcessStatisticInfo> cells = new ArrayList<>();
            cells.add(info);
            context.extras.putParcelableArrayList("parcel_obj_array", cells);
            DatabaseManager.getInstance().doAction(AppContext.getContext(), context.method, this.dbConfig, context.extras);
        }
    }

    public synchronized void delete(ProcessStatisticInfo info) {
        // Unlike insert and update, there is no null guard here: info must not be null, because
        // its id is read below.
        CContext context = new CContext();
        context.domain = "DB";
        context.module = "ProcessStatisticInfo";
        context.method = DBOperation.Type.DELETE.name();
        // delete is the only operation in this class that sets injectorClass.
        context.injectorClass = "com.tencent.nuclearcore.db.manager.DBInjector";
        DBCondition condition = new DBCondition();
        // The condition matches on the ID column; for an info with id 7, the pattern "='%s'" is
        // paired with the value 7.
        condition.where(new DBCondition.Condition(ProcessStatisticInfoDao.Properties.id.columnName, "='%s'", info.getId()), new DBCondition.Condition[0]).orderByDesc(new String[]{ProcessStatisticInfoDao.Properties.id.columnName});
        // The condition goes under the key "db_conditon", the same key both queries use.
        context.extras.putParcelable("db_conditon", condition);
        DatabaseManager.getInstance().doAction(AppContext.getContext(), context.method, this.dbConfig, context.extras);
    }

    public synchronized ArrayList<ProcessStatisticInfo> queryByProcessName(String processName) {
        ArrayList<ProcessStatisticInfo> result;
        result = new ArrayList();
        CContext context = new CContext();
        context.domain = "DB";
        context.module = "ProcessStatisticInfo";
        context.method = DBOperation.Type.QUERY.name();
        DBCondition condition = new DBCondition();
        // Selects rows whose PROCESS_NAME matches processName, ordered by ID from highest to
        // lowest.
        condition.where(new DBCondition.Condition(ProcessStatisticInfoDao.Properties.processName.columnName, "='%s'", processName), new DBCondition.Condition[0]).orderByDesc(new String[]{ProcessStatisticInfoDao.Properties.id.columnName});
        context.extras.putParcelable("db_conditon", condition);
        Pair ret = DatabaseManager.getInstance().doAction(AppContext.getContext(), context.method, this.dbConfig, context.extras);
        // The result stays empty when doAction returns null or when its second value is not a
        // List.
        if (ret != null && ret.second instanceof List) {
            result.addAll((List) ret.second);
        }
        return result;
    }

    public synchronized ArrayList<ProcessStatisticInfo> queryByDateTimeBefore(int dateTime) {
        ArrayList<ProcessStatisticInfo> result;
        result = new ArrayList();
        CContext context = new CContext();
        context.domain = "DB";
        context.module = "ProcessStatisticInfo";
        context.method = DBOperation.Type.QUERY.name();
        DBCondition condition = new DBCondition();
        // Selects rows whose DATE_TIME is less than the given int, using the pattern "<'%s'",
        // ordered by ID from highest to lowest.
        condition.where(new DBCondition.Condition(ProcessStatisticInfoDao.Properties.dateTime.columnName, "<'%s'", Integer.valueOf(dateTime)), new DBCondition.Condition[0]).orderByDesc(new String[]{ProcessStatisticInfoDao.Properties.id.columnName});
        context.extras.putParcelable("db_conditon", condition);
        Pair ret = DatabaseManager.getInstance().doAction(AppContext.getContext(), context.method, this.dbConfig, context.extras);
        if (ret != null && ret.second instanceof List) {
            result.addAll((List) ret.second);
        }
        return result;
    }
}
