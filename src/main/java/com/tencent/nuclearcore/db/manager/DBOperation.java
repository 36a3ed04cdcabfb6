/*
 * Lists the kinds of database operation, each paired with a fixed integer code from 0 to 6.
 */
package com.tencent.nuclearcore.db.manager;

public class DBOperation {
    public static enum Type {
        UNKNOWN(0),
        INSERT(1),
        DELETE(2),
        UPDATE(3),
        QUERY(4),
        COUNT(5),
        REGISTER(6);
        
        private final int code;

        private Type(int code) {
            this.code = code;
        }
    }
}
