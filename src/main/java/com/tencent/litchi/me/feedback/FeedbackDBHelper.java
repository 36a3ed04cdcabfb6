/*
 * Creates and opens the LitchiFeedback.db SQLite database at version 1, with one message table
 * created the first time the database is made. getInstance returns one shared helper, built lazily
 * under the class lock. getTableName exposes the table name to code that builds queries.
 */
package com.tencent.litchi.me.feedback;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FeedbackDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "LitchiFeedback.db";
    private static final int DATABASE_VERSION = 1;
    private static FeedbackDBHelper dbHelper;
    private static final String TableName = "message";
    /**
     * The columns are an autoincrement integer id, fbId as TEXT, msgType declared as BLOB, and
     * type as INTEGER.
     */
    private static String createSQL = "CREATE TABLE IF NOT EXISTS " + TableName + "(id integer primary key autoincrement, fbId TEXT,msgType BLOB,type INTEGER)";

    public static String getTableName() {
        return TableName;
    }


    public FeedbackDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Only the first caller's context is used to build the helper. Later calls return the same
     * instance and ignore their argument.
     */
    public static synchronized FeedbackDBHelper getInstance(Context baseContext) {
        if (dbHelper == null)
            dbHelper = new FeedbackDBHelper(baseContext);
        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The CREATE runs inside a transaction. If it throws, the error is logged, the transaction
        // ends without being marked successful, and it is rolled back.
        sqLiteDatabase.beginTransaction();
        try {
            sqLiteDatabase.execSQL(createSQL);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Empty, so raising DATABASE_VERSION would leave an existing table exactly as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    @Override
    public void onOpen(SQLiteDatabase sqLiteDatabase) {
        super.onOpen(sqLiteDatabase);

    }


}
