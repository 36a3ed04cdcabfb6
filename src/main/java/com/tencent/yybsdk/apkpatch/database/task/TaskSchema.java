/*
 * Supplies a table's name plus its SQL create and upgrade statements.
 */
package com.tencent.yybsdk.apkpatch.database.task;

public interface TaskSchema {
    String getTableName();

    String[] getUpgradeStatements(int oldVersion, int newVersion);

    String getCreateStatement();
}
