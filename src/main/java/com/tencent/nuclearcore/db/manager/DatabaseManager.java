/*
 * Routes database requests, each named by an action string, a DBCfgInfo and a Bundle, to greenDAO
 * DAOs, either returning the result directly or delivering it later through an IInvokeCallBack.
 * doAction and doActionAsync look up or reflectively build a DBSQLiteOpenHelper per database name,
 * cache it in a shared map, then dispatch to one insert, update, delete, query or count worker.
 * Each worker opens a fresh DAO session, reads entities from the Bundle keys "parcel_obj" or
 * "parcel_obj_array", or filters through assembleQueryBuilder. Synchronous workers return a Pair
 * of value type and value; asynchronous ones reply with a parcel copy of the caller's CContext
 * carrying the value.
 */
package com.tencent.nuclearcore.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.nuclearcore.corerouter.aidl.IInvokeCallBack;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.async.AsyncOperation;
import de.greenrobot.dao.async.AsyncOperationListener;
import de.greenrobot.dao.async.AsyncSession;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;
import com.tencent.nuclearcore.db.lazy.Lazy;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 对greenDao的操作方法
 */
public class DatabaseManager {
    private static final String TAG = DatabaseManager.class.getSimpleName();
    /**
     * Lazy holder for the shared manager; create() here is the only place the private constructor
     * is called, so callers obtain the instance through getInstance.
     */
    private static Lazy<DatabaseManager> instanceHolder = new Lazy<DatabaseManager>() {
        @Override
        protected DatabaseManager create() {
            return new DatabaseManager();
        }
    };

    /**
     * Delegates to instanceHolder.get(), which yields the DatabaseManager built by create() above.
     */
    public static DatabaseManager getInstance() {
        return instanceHolder.get();
    }

    /**
     * Cache of open helpers keyed by DBCfgInfo.name, filled on first use by doAction or
     * doActionAsync and cleared per name by removeHelper; every later request for the same name
     * reuses the cached helper and its schema version.
     */
    private HashMap<String, DBSQLiteOpenHelper> helpers = new HashMap();

    private DatabaseManager() {
        if (this.helpers == null) {
            this.helpers = new HashMap();
        }
    }

    /**
     * Inserts one entity or a list of entities and returns Pair(long type, value): the new row id
     * for a single entity, 0 for a list, -1 when the Bundle key is present but holds null, and
     * null for a missing helper, a Bundle with neither key, or any exception.
     */
    private Pair<Class<?>, Object> doInsert(DBSQLiteOpenHelper helper, DBCfgInfo cfgInfo, Bundle param) {
        if (helper != null) {
            try {
                AbstractDao dao = helper.getDaoMaster().newSession().getDao(cfgInfo.entityClass);
                // Bundle unparcels lazily through its class loader, so it must be pointed at the
                // entity class's loader before getParcelable, otherwise the entity's CREATOR may
                // not be found.
                param.setClassLoader(cfgInfo.entityClass.getClassLoader());
                long ret;
                // "parcel_obj" is checked first, so a Bundle carrying both keys inserts only the
                // single entity and ignores the list.
                if (param.containsKey("parcel_obj")) {
                    Parcelable parcel = param.getParcelable("parcel_obj");
                    if (parcel != null) {
                        if (Global.debug) {
                            Logger.debug(TAG, "doInsert -> parcel : " + parcel.toString());
                        }
                        // greenDAO's insert returns the SQLite row id of the new row, which
                        // becomes the Pair's value.
                        ret = dao.insert(parcel);
                        return new Pair<Class<?>, Object>(Long.TYPE, ret);
                    }
                    if (Global.debug) {
                        Logger.error(TAG, "doInsert -> parcel is null, can not execute insert");
                    }
                    return new Pair<Class<?>, Object>(Long.TYPE, -1L);
                } else if (param.containsKey("parcel_obj_array")) {
                    ArrayList<Parcelable> listParcel = param.getParcelableArrayList("parcel_obj_array");
                    if (listParcel != null) {
                        if (Global.debug) {
                            Logger.debug(TAG, "doInsert -> listParcel : " + listParcel.toString());
                        }
                        // insertInTx writes the whole list in one transaction, so one failing row
                        // rolls back the batch and the exception lands in the catch below, giving
                        // null instead of 0.
                        dao.insertInTx(listParcel);
                        return new Pair<Class<?>, Object>(Long.TYPE, 0L);
                    }
                    if (Global.debug) {
                        Logger.error(TAG, "doInsert -> listParcel is null, can not execute insertInTx");
                    }
                    return new Pair<Class<?>, Object>(Long.TYPE, -1L);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (Global.debug) {
                    Logger.error(TAG, "doInsert -> error : " + e.getMessage());
                }
            }
        }
        if (Global.debug) {
            Logger.error(TAG, "doInsert failed!");
        }
        // Reached when helper is null, when neither Bundle key exists, or after a caught
        // exception; callers cannot tell these cases apart.
        return null;
    }

    /**
     * Asynchronous twin of doInsert: the work runs inside a Runnable handed to TaskExecutor, and
     * the outcome reaches the caller only through callback as a copied CContext whose value is the
     * row id (single entity) or 0 (list).
     */
    private void doInsertAsync(final DBSQLiteOpenHelper helper, final DBCfgInfo cfgInfo, final CContext context,
            final Bundle param, final IInvokeCallBack callback) {
        if (helper != null) {
            // Everything after this point runs in the Runnable, so param, context and callback are
            // captured final and must not be changed by the caller after this call.
            TaskExecutor.getInstance().execute(new Runnable() {
                public void run() {
                    try {
                        AbstractDao dao = helper.getDaoMaster().newSession().getDao(cfgInfo.entityClass);
                        param.setClassLoader(cfgInfo.entityClass.getClassLoader());
                        long ret;
                        if (param.containsKey("parcel_obj")) {
                            Parcelable parcel = param.getParcelable("parcel_obj");
                            if (parcel != null) {
                                if (Global.debug) {
                                    Logger.debug(DatabaseManager.TAG, "doInsertAsync -> parcel : " + parcel.toString());
                                }
                                ret = dao.insert(parcel);
                                if (callback != null) {
                                    // The reply is a parcel copy of the caller's context, so
                                    // setting value and valueClass here leaves the original
                                    // context untouched.
                                    CContext reply = DatabaseManager.this.copyContext(context);
                                    if (reply != null) {
                                        reply.value = Long.valueOf(ret);
                                        reply.valueClass = Long.TYPE;
                                    }
                                    // When context was null the copy is null, so the callback
                                    // receives a null reply, the same signal callbackOnError sends
                                    // on failure.
                                    callback.onCallback(reply);
                                }
                            } else if (Global.debug) {
                                // A null entity only logs; no callback is made, so the caller
                                // waits without a reply.
                                Logger.error(DatabaseManager.TAG,
                                        "doInsertAsync -> parcel is null, can not execute insert");
                            }
                        } else if (param.containsKey("parcel_obj_array")) {
                            ArrayList listParcel = param.getParcelableArrayList("parcel_obj_array");
                            if (listParcel != null) {
                                if (Global.debug) {
                                    Logger.debug(DatabaseManager.TAG,
                                            "doInsertAsync -> listParcel : " + listParcel.toString());
                                }
                                dao.insertInTx(listParcel);
                                if (callback != null) {
                                    CContext reply = DatabaseManager.this.copyContext(context);
                                    if (reply != null) {
                                        reply.value = Integer.valueOf(0);
                                        reply.valueClass = Long.TYPE;
                                    }
                                    callback.onCallback(reply);
                                }
                            } else if (Global.debug) {
                                Logger.error(DatabaseManager.TAG,
                                        "doInsertAsync -> listParcel is null, can not execute insertInTx");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (Global.debug) {
                            Logger.error(DatabaseManager.TAG, "doInsertAsync -> error : " + e.getMessage());
                        }
                        // Any exception, including a failed callback.onCallback, ends with a
                        // null-valued reply so the caller still hears back.
                        DatabaseManager.this.callbackOnError(context, callback);
                    }
                }
            });
        }
        if (Global.debug) {
            Logger.error(TAG, "doInsertAsync failed!");
        }
    }

    /**
     * Deep-copies a CContext by writing it into a Parcel and reading it back through
     * CContext.CREATOR; returns null for a null input.
     */
    private CContext copyContext(CContext context) {
        CContext newContext = null;
        if (context != null) {
            Parcel p = Parcel.obtain();
            context.writeToParcel(p, 0);
            // Rewinds the parcel so createFromParcel reads from the first byte written instead of
            // from the end.
            p.setDataPosition(0);
            newContext = CContext.CREATOR.createFromParcel(p);
            // Returns the Parcel to Android's pool; the copy has already been built and no longer
            // needs it.
            p.recycle();
        }
        return newContext;
    }

    /**
     * Error reply shared by the async workers: sends a copy of the context with value cleared, and
     * swallows any exception from the callback so an error path cannot throw.
     */
    private void callbackOnError(CContext context, IInvokeCallBack callback) {
        if (callback != null) {
            try {
                CContext reply = copyContext(context);
                if (reply != null) {
                    // A null value is the failure marker; valueClass is left as copied from the
                    // caller's context.
                    reply.value = null;
                }
                callback.onCallback(reply);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow and return values as doInsert, but uses insertOrReplace, so an entity whose key
     * already exists overwrites that row instead of failing.
     */
    private Pair<Class<?>, Object> doUpdate(DBSQLiteOpenHelper helper, DBCfgInfo cfgInfo, Bundle param) {
        if (helper != null) {
            try {
                AbstractDao dao = helper.getDaoMaster().newSession().getDao(cfgInfo.entityClass);
                param.setClassLoader(cfgInfo.entityClass.getClassLoader());
                long ret;
                if (param.containsKey("parcel_obj")) {
                    Parcelable parcel = param.getParcelable("parcel_obj");
                    if (parcel != null) {
                        if (Global.debug) {
                            Logger.debug(TAG, "doUpdate -> parcel : " + parcel.toString());
                        }
                        // insertOrReplace returns the row id of the written row, whether it was
                        // new or replaced.
                        ret = dao.insertOrReplace(parcel);
                        return new Pair<Class<?>, Object>(Long.TYPE, ret);
                    }
                    if (Global.debug) {
                        Logger.error(TAG, "doUpdate -> parcel is null, can not execute insert");
                    }
                    return new Pair<Class<?>, Object>(Long.TYPE, -1L);
                } else if (param.containsKey("parcel_obj_array")) {
                    ArrayList<Parcelable> parcels = param.getParcelableArrayList("parcel_obj_array");
                    if (parcels != null) {
                        if (Global.debug) {
                            Logger.debug(TAG, "doUpdate -> listPaecel : " + parcels.toString());
                        }
                        // insertOrReplaceInTx writes the whole list in one transaction, each
                        // entity inserted or replaced by key; the reply value is fixed at 0, not a
                        // row count.
                        dao.insertOrReplaceInTx(parcels);
                        return new Pair<Class<?>, Object>(Long.TYPE, 0L);
                    }
                    if (Global.debug) {
                        Logger.error(TAG, "doUpdate -> listPaecel is null, can not execute insertInTx");
                    }
                    return new Pair<Class<?>, Object>(Long.TYPE, -1L);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (Global.debug) {
                    Logger.error(TAG, "doUpdate -> error : " + e.getMessage());
                }
            }
        }
        if (Global.debug) {
            Logger.error(TAG, "doUpdate failed!");
        }
        return null;
    }

    /**
     * Asynchronous twin of doUpdate, following doInsertAsync: runs on TaskExecutor and replies
     * with the row id for a single entity or 0 for a list, and a null-valued reply on exception.
     */
    private void doUpdateAsync(final DBSQLiteOpenHelper helper, final DBCfgInfo cfgInfo, final CContext context,
            final Bundle param, final IInvokeCallBack callback) {
        if (helper != null) {
            TaskExecutor.getInstance().execute(new Runnable() {
                public void run() {
                    try {
                        AbstractDao dao = helper.getDaoMaster().newSession().getDao(cfgInfo.entityClass);
                        param.setClassLoader(cfgInfo.entityClass.getClassLoader());
                        long ret;
                        if (param.containsKey("parcel_obj")) {
                            Parcelable parcel = param.getParcelable("parcel_obj");
                            if (parcel != null) {
                                if (Global.debug) {
                                    Logger.debug(DatabaseManager.TAG, "doUpdateAsync -> parcel : " + parcel.toString());
                                }
                                // Replaces an existing row with the same key or inserts a new one;
                                // the returned row id goes into the reply.
                                ret = dao.insertOrReplace(parcel);
                                if (callback != null) {
                                    CContext reply = DatabaseManager.this.copyContext(context);
                                    if (reply != null) {
                                        reply.value = Long.valueOf(ret);
                                        reply.valueClass = Long.TYPE;
                                    }
                                    callback.onCallback(reply);
                                }
                            } else if (Global.debug) {
                                // A null entity only logs here too; the callback is not called.
                                Logger.error(DatabaseManager.TAG,
                                        "doUpdateAsync -> parcel is null, can not execute insert");
                            }
                        } else if (param.containsKey("parcel_obj_array")) {
                            ArrayList parcels = param.getParcelableArrayList("parcel_obj_array");
                            if (parcels != null) {
                                if (Global.debug) {
                                    Logger.debug(DatabaseManager.TAG,
                                            "doUpdateAsync -> listPaecel : " + parcels.toString());
                                }
                                dao.insertOrReplaceInTx(parcels);
                                if (callback != null) {
                                    CContext reply = DatabaseManager.this.copyContext(context);
                                    if (reply != null) {
                                        reply.value = Integer.valueOf(0);
                                        reply.valueClass = Long.TYPE;
                                    }
                                    callback.onCallback(reply);
                                }
                            } else if (Global.debug) {
                                Logger.error(DatabaseManager.TAG,
                                        "doUpdateAsync -> listPaecel is null, can not execute insertInTx");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (Global.debug) {
                            Logger.error(DatabaseManager.TAG, "doUpdateAsync -> error : " + e.getMessage());
                        }
                        DatabaseManager.this.callbackOnError(context, callback);
                    }
                }
            });
        }
        if (Global.debug) {
            Logger.error(TAG, "doUpdateAsync failed!");
        }
    }

    /**
     * Applies an optional DBCondition from the Bundle key "db_conditon" to the query builder: each
     * condition's clause becomes a raw SQL where term, then an optional raw order and a positive
     * limit. For example conditions "age > 18" and "name = 'a'", order "age DESC" and limit 10
     * give WHERE age > 18 AND name = 'a' ORDER BY age DESC LIMIT 10.
     */
    private QueryBuilder<?> assembleQueryBuilder(QueryBuilder<?> qb, Bundle param) {
        // Sets the loader that can resolve DBCondition before the Bundle is unparceled by
        // containsKey or getParcelable.
        param.setClassLoader(DBCondition.class.getClassLoader());
        // With no condition, or a null builder, the builder is returned as is, so a query or count
        // covers the whole table and a delete removes every row.
        if (param.containsKey("db_conditon") && qb != null) {
            if (Global.debug) {
                Logger.debug(TAG, "assembleQueryBuilder -> fount DB_CONDITON");
            }
            DBCondition dbCondition = param.getParcelable("db_conditon");
            if (Global.debug) {
                Logger.debug(TAG, "assembleQueryBuilder -> dbCondition : " + dbCondition.toString());
            }
            ArrayList<DBCondition.Condition> cList = dbCondition.getConditions();
            if (cList != null) {
                for (DBCondition.Condition c : cList) {
                    if (c != null) {
                        if (Global.debug) {
                            Logger.debug(TAG, "assembleQueryBuilder -> condition : " + c.getClause());
                        }
                        // Each clause is inserted verbatim as SQL; repeated where calls on a
                        // greenDAO QueryBuilder are combined with AND, and null entries in the
                        // list are skipped.
                        qb.where(new WhereCondition.StringCondition(c.getClause()),
                                new WhereCondition[0]);
                    }
                }
            }
            String orderAscOrDesc = dbCondition.getOrderBy();
            if (Global.debug) {
                Logger.debug(TAG, "assembleQueryBuilder -> orderAscOrDesc : " + orderAscOrDesc);
            }
            if (!TextUtils.isEmpty(orderAscOrDesc)) {
                // The order string is raw SQL appended after ORDER BY, such as "age DESC"; an
                // empty or null string adds no ordering.
                qb.orderRaw(orderAscOrDesc);
            }
            int limit = dbCondition.getLimit();
            if (Global.debug) {
                Logger.debug(TAG, "assembleQueryBuilder -> limit : " + limit);
            }
            // A limit of 0 or less means no limit, so the result is left unbounded.
            if (limit > 0) {
                qb.limit(limit);
            }
            return qb;
        }
        if (Global.debug) {
            Logger.debug(TAG, "assembleQueryBuilder -> not found DB_CONDITON");
        }
        // Returns the same builder it was given; it is modified in place, not copied.
        return qb;
    }

    /**
     * Runs a filtered select and returns Pair(entity class, list of entities), or null when the
     * helper is missing or any step throws.
     */
    private Pair<Class<?>, Object> doQuery(DBSQLiteOpenHelper helper, DBCfgInfo cfgInfo, Bundle param) {
        try {
            if (helper != null) {
                AbstractDaoSession sess = helper.getDaoMaster().newSession();
                AbstractDao dao = sess.getDao(cfgInfo.entityClass);
                QueryBuilder<?> queryBuilder = assembleQueryBuilder(dao.queryBuilder(), param);
                if (Global.debug) {
                    // These static greenDAO flags are set process-wide and stay on after this
                    // call; they make the library log generated SQL and bound values.
                    QueryBuilder.LOG_SQL = true;
                    QueryBuilder.LOG_VALUES = true;
                }
                // forCurrentThread hands back a Query instance bound to the calling thread, which
                // greenDAO requires before list() runs outside the thread that built it.
                List list = queryBuilder.build().forCurrentThread().list();
                if (Global.debug) {
                    Logger.debug(TAG, new StringBuilder().append("doQuery -> list : ").append(list != null ? list.toString()
                            : "null").toString());
                }
                // The first slot names the entity class here, not a value type, so callers know
                // how to read the elements of the list.
                return new Pair<Class<?>, Object>(cfgInfo.entityClass, list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (Global.debug) {
                Logger.error(TAG, "doQuery -> error : " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Runs the filtered select through a greenDAO AsyncSession and replies with the entity list; a
     * missing helper produces neither work nor a reply.
     */
    private void doQueryAsync(DBSQLiteOpenHelper helper, DBCfgInfo cfgInfo, final CContext context, Bundle param,
            final IInvokeCallBack callback) {
        if (helper != null) {
            try {
                AbstractDaoSession sess = helper.getDaoMaster().newSession();
                AbstractDao dao = sess.getDao(cfgInfo.entityClass);
                QueryBuilder<?> queryBuilder = assembleQueryBuilder(dao.queryBuilder(), param);
                AsyncSession asyncSession = sess.startAsyncSession();
                // The listener is set before queryList is queued, so completion of the queued
                // operation cannot be missed.
                asyncSession.setListener(new AsyncOperationListener() {
                    @Override
                    public void onAsyncOperationCompleted(AsyncOperation operation) {
                        List list;
                        Object obj = operation.getResult();
                        // A null or empty result is replaced by the shared immutable
                        // Collections.EMPTY_LIST, so the reply value is never null on this path,
                        // even when the operation itself failed and produced no result.
                        if (obj == null || ((List) obj).size() == 0) {
                            list = Collections.EMPTY_LIST;
                        } else {
                            list = (List) obj;
                            if (Global.debug) {
                                Logger.debug(DatabaseManager.TAG,
                                        new StringBuilder().append("doQueryAsync -> list : ").append(list != null ? list
                                                .toString() : "null").toString());
                            }
                        }
                        if (callback != null) {
                            CContext reply = DatabaseManager.this.copyContext(context);
                            if (reply != null) {
                                reply.value = list;
                                // valueClass carries the entity class so the receiver can
                                // interpret the list elements.
                                reply.valueClass = cfgInfo.entityClass;
                            }
                            try {
                                callback.onCallback(reply);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                });
                if (Global.debug) {
                    QueryBuilder.LOG_SQL = true;
                    QueryBuilder.LOG_VALUES = true;
                }
                // Queues the built query on the async session; the result arrives in the listener
                // above on the session's worker thread.
                asyncSession.queryList(queryBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
                if (Global.debug) {
                    Logger.error(TAG, "doQueryAsync -> error : " + e.getMessage());
                }
                // Only setup failures before queueing come here; errors inside the listener are
                // caught there and never reach callbackOnError.
                callbackOnError(context, callback);
            }
        }
    }

    /**
     * Counts rows matching the optional DBCondition and returns Pair(long type, count); on a
     * missing helper or an exception it returns 0 instead of null.
     */
    private Pair<Class<?>, Object> doCount(DBSQLiteOpenHelper helper, DBCfgInfo cfgInfo, Bundle param) {
        if (helper != null) {
            try {
                AbstractDao dao = helper.getDaoMaster().newSession().getDao(cfgInfo.entityClass);
                QueryBuilder<?> queryBuilder = assembleQueryBuilder(dao.queryBuilder(), param);
                if (Global.debug) {
                    QueryBuilder.LOG_SQL = true;
                    QueryBuilder.LOG_VALUES = true;
                }
                // count() runs SELECT COUNT over the same where clauses; order and limit added by
                // assembleQueryBuilder come along in the builder.
                long count = queryBuilder.count();
                if (Global.debug) {
                    Logger.debug(TAG, "doCount -> count : " + count);
                }
                return new Pair<Class<?>, Object>(Long.TYPE, Long.valueOf(count));
            } catch (Exception e) {
                e.printStackTrace();
                if (Global.debug) {
                    Logger.error(TAG, "doQuery -> error : " + e.getMessage());
                }
            }
        }
        // Fallback for a null helper or a caught exception, so a failed count looks like an empty
        // table to callers.
        return new Pair<Class<?>, Object>(Long.TYPE, Integer.valueOf(0));
    }

    /**
     * Asynchronous twin of doCount run on TaskExecutor; replies with the count as a Long, or a
     * null-valued reply on exception.
     */
    private void doCountAsync(final DBSQLiteOpenHelper helper, final DBCfgInfo cfgInfo, final CContext context,
            final Bundle param, final IInvokeCallBack callback) {
        if (helper != null) {
            TaskExecutor.getInstance().execute(new Runnable() {
                public void run() {
                    try {
                        // Builds the DAO and query builder inside the task, so lookup failures are
                        // also caught below and reported through callbackOnError.
                        QueryBuilder<?> queryBuilder = DatabaseManager.this.assembleQueryBuilder(helper.getDaoMaster()
                                .newSession().getDao(cfgInfo.entityClass).queryBuilder(), param);
                        if (Global.debug) {
                            QueryBuilder.LOG_SQL = true;
                            QueryBuilder.LOG_VALUES = true;
                        }
                        long count = queryBuilder.count();
                        if (Global.debug) {
                            Logger.debug(DatabaseManager.TAG, "doCountAsync -> count : " + count);
                        }
                        if (callback != null) {
                            CContext reply = DatabaseManager.this.copyContext(context);
                            if (reply != null) {
                                reply.value = Long.valueOf(count);
                                reply.valueClass = Long.TYPE;
                            }
                            callback.onCallback(reply);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (Global.debug) {
                            Logger.error(DatabaseManager.TAG, "doCountAsync -> error : " + e.getMessage());
                        }
                        DatabaseManager.this.callbackOnError(context, callback);
                    }
                }
            });
        }
    }

    /**
     * Deletes rows matching the optional DBCondition; returns nothing and swallows exceptions, so
     * callers get no success or failure signal.
     */
    private void doDelete(DBSQLiteOpenHelper helper, DBCfgInfo cfgInfo, Bundle param) {
        if (helper != null) {
            try {
                if (Global.debug) {
                    Logger.debug(TAG, "doDelete");
                }
                AbstractDao dao = helper.getDaoMaster().newSession().getDao(cfgInfo.entityClass);
                QueryBuilder<?> queryBuilder = assembleQueryBuilder(dao.queryBuilder(), param);
                // Runs a single SQL DELETE built from the where clauses without loading entities;
                // with no condition the whole table is emptied.
                queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asynchronous twin of doDelete run on TaskExecutor; replies with the string "Delete Success"
     * when the delete returns, or a null-valued reply on exception.
     */
    private void doDeleteAsync(final DBSQLiteOpenHelper helper, final DBCfgInfo cfgInfo, final CContext context,
            final Bundle param, final IInvokeCallBack callback) {
        if (helper != null) {
            TaskExecutor.getInstance().execute(new Runnable() {
                public void run() {
                    try {
                        if (Global.debug) {
                            Logger.debug(DatabaseManager.TAG, "doDeleteAsync");
                        }
                        QueryBuilder<?> queryBuilder = DatabaseManager.this.assembleQueryBuilder(helper.getDaoMaster()
                                .newSession().getDao(cfgInfo.entityClass).queryBuilder(), param);
                        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
                        if (callback != null) {
                            CContext reply = DatabaseManager.this.copyContext(context);
                            if (reply != null) {
                                // The reply carries a fixed message rather than a row count, since
                                // executeDeleteWithoutDetachingEntities returns none.
                                reply.value = "Delete Success";
                                reply.valueClass = String.class;
                            }
                            callback.onCallback(reply);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DatabaseManager.this.callbackOnError(context, callback);
                    }
                }
            });
        }
    }

    /**
     * Synchronous entry point: finds or builds the helper for cfgInfo.name, then dispatches on the
     * action string. Returns null for empty action or name, null cfgInfo or param, an unknown
     * action, or a DELETE; other results come from the chosen worker.
     */
    public Pair<Class<?>, Object> doAction(Context context, String action, DBCfgInfo cfgInfo, Bundle param) {
        // All three inputs must be present; the Android context is not checked here and only
        // matters when a new helper has to be built.
        if (!TextUtils.isEmpty(action) && cfgInfo != null && param != null) {
            String dbName = cfgInfo.name;
            if (!TextUtils.isEmpty(dbName)) {
                // A cached helper is reused even if cfgInfo names different classes this time,
                // since the key is only the database name.
                DBSQLiteOpenHelper helper = this.helpers.get(dbName);
                if (helper == null) {
                    try {
                        // Reads the static SCHEMA_VERSION field of the DAO master class by
                        // reflection; get(null) works only because the field is static.
                        int version = ((Integer) cfgInfo.daoMasterClass.getDeclaredField("SCHEMA_VERSION").get(null))
                                .intValue();
                        if (Global.debug) {
                            Logger.debug(TAG, "doAction -> version : " + version + ", dbName : " + dbName + ", method : "
                                    + action);
                        }
                        Class<?>[] parameterTypes = new Class[]{Context.class, String.class,
                                SQLiteDatabase.CursorFactory.class, Integer.TYPE};
                        // The helper class must expose a public constructor taking Context,
                        // database name, CursorFactory and int version; the factory is passed as
                        // null so SQLite uses its default cursors.
                        Constructor<?> dbcons = cfgInfo.openHelperClass.getConstructor(parameterTypes);
                        Object[] initargs = new Object[]{context, dbName, null, Integer.valueOf(version)};
                        helper = (DBSQLiteOpenHelper) dbcons.newInstance(initargs);
                        // Cached only after construction succeeds, so a failed build leaves no
                        // entry and is retried on the next call.
                        this.helpers.put(dbName, helper);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e2) {
                        e2.printStackTrace();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                // Actions are matched against DBOperation.Type constant names, so the string must
                // equal a name such as "INSERT" exactly, with the same case.
                if (DBOperation.Type.INSERT.name().equals(action)) {
                    return doInsert(helper, cfgInfo, param);
                }
                if (DBOperation.Type.DELETE.name().equals(action)) {
                    doDelete(helper, cfgInfo, param);
                    // Delete gives the caller no result, so a null return here does not mean
                    // failure.
                    return null;
                } else if (DBOperation.Type.UPDATE.name().equals(action)) {
                    return doUpdate(helper, cfgInfo, param);
                } else {
                    if (DBOperation.Type.QUERY.name().equals(action)) {
                        return doQuery(helper, cfgInfo, param);
                    } else if (DBOperation.Type.COUNT.name().equals(action)) {
                        return doCount(helper, cfgInfo, param);
                    } else {
                        if (Global.debug) {
                            Logger.error(TAG, "doAction Error, not match action!!!");
                        }
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Asynchronous entry point with the same helper lookup and construction as doAction; the
     * chosen worker replies through callback, and nothing is returned here.
     */
    public void doActionAsync(Context context, String action, DBCfgInfo cfgInfo, CContext wrapperContext, Bundle param,
            IInvokeCallBack callback) {
        // Unlike doAction, the reply context is required, because every reply is built by copying
        // it.
        if (!TextUtils.isEmpty(action) && cfgInfo != null && wrapperContext != null && param != null) {
            String dbName = cfgInfo.name;
            if (!TextUtils.isEmpty(dbName)) {
                // Shares the helper cache with doAction, so a database opened by either path is
                // reused by both.
                DBSQLiteOpenHelper helper = this.helpers.get(dbName);
                if (helper == null) {
                    try {
                        int version = ((Integer) cfgInfo.daoMasterClass.getDeclaredField("SCHEMA_VERSION").get(null))
                                .intValue();
                        if (Global.debug) {
                            Logger.debug(TAG, "doActionAsync -> version : " + version + ", dbName : " + dbName
                                    + ", method : " + action);
                        }
                        Class<?>[] parameterTypes = new Class[]{Context.class, String.class,
                                SQLiteDatabase.CursorFactory.class, Integer.TYPE};
                        Constructor<?> dbcons = cfgInfo.openHelperClass.getConstructor(parameterTypes);
                        Object[] initargs = new Object[]{context, dbName, null, Integer.valueOf(version)};
                        helper = (DBSQLiteOpenHelper) dbcons.newInstance(initargs);
                        this.helpers.put(dbName, helper);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e2) {
                        e2.printStackTrace();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                // An unknown action or a helper that failed to build leaves the callback uncalled,
                // except that insert and update only log in the latter case.
                if (DBOperation.Type.INSERT.name().equals(action)) {
                    doInsertAsync(helper, cfgInfo, wrapperContext, param, callback);
                } else if (DBOperation.Type.DELETE.name().equals(action)) {
                    doDeleteAsync(helper, cfgInfo, wrapperContext, param, callback);
                } else if (DBOperation.Type.UPDATE.name().equals(action)) {
                    doUpdateAsync(helper, cfgInfo, wrapperContext, param, callback);
                } else if (DBOperation.Type.QUERY.name().equals(action)) {
                    doQueryAsync(helper, cfgInfo, wrapperContext, param, callback);
                } else if (DBOperation.Type.COUNT.name().equals(action)) {
                    doCountAsync(helper, cfgInfo, wrapperContext, param, callback);
                } else if (Global.debug) {
                    Logger.error(TAG, "doActionAsync Error, not match action!!!");
                }
            }
        }
    }

    /**
     * Drops the cached helper for one database name so the next request builds a new one; the
     * helper is only removed from the map, nothing here closes it.
     */
    public void removeHelper(String dbName) {
        if (this.helpers != null && this.helpers.size() > 0) {
            this.helpers.remove(dbName);
        }
    }
}
