/*
 * Builds a query description that can be written to a Parcel: a list of where clauses, an ORDER BY
 * string and a row limit. Callers chain where, orderByDesc and setLimit, each of which returns
 * this. The consumer reads the parts back through getConditions, getOrderBy and getLimit.
 * writeToParcel and the Parcel constructor carry the same three parts in the same order: the list,
 * the order string, then the limit.
 */
package com.tencent.nuclearcore.db.manager;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;

import java.util.ArrayList;

public class DBCondition implements Parcelable {
    private static final String TAG = DBCondition.class.getSimpleName();
    public static final Creator<DBCondition> CREATOR = new Creator<DBCondition>() {
        public DBCondition parseParcel(Parcel source) {
            return new DBCondition(source);
        }

        public DBCondition[] allocateArray(int size) {
            return new DBCondition[size];
        }

        @Override
        public DBCondition createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        @Override
        public DBCondition[] newArray(int size) {
            return allocateArray(size);
        }
    };
    /**
     * Holds only conditions that are non-null and have a non-empty clause.
     */
    private ArrayList<Condition> conditions;
    private StringBuilder orderBuilder;
    /**
     * Stays -1 until setLimit is called.
     */
    private int limit;

    public static class Condition implements Parcelable {
        public static final Creator<Condition> CREATOR = new Creator<Condition>() {
            public Condition parseParcel(Parcel source) {
                return new Condition(source);
            }

            public Condition[] allocateArray(int size) {
                return new Condition[size];
            }

            @Override
            public Condition createFromParcel(Parcel parcel) {
                return parseParcel(parcel);
            }

            @Override
            public Condition[] newArray(int size) {
                return allocateArray(size);
            }
        };
        /**
         * Holds the finished clause text. The key and the formatted part are joined with no space,
         * so the format has to supply any separator.
         */
        private StringBuilder clause = new StringBuilder();

        public Condition(Parcel source) {
            this.clause.append(source.readString());
        }

        public Condition(String key, String format, Object... args) {
            // Example: key "age", format " > %d" and argument 18 give the clause "age > 18".
            this.clause.append(key).append(String.format(format, args)).toString();
        }

        public String getClause() {
            return this.clause.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.clause.toString());
        }
    }

    public DBCondition() {
        this.conditions = new ArrayList<>();
        this.orderBuilder = new StringBuilder();
        this.limit = -1;
    }

    public DBCondition(Parcel in) {
        this();
        // Each element is rebuilt through Condition's CREATOR, which is found with Condition's
        // class loader.
        in.readList(this.conditions, Condition.class.getClassLoader());
        if (this.orderBuilder == null) {
            this.orderBuilder = new StringBuilder();
        }
        this.orderBuilder.append(in.readString());
        this.limit = in.readInt();
    }

    /**
     * Does nothing when order is empty or keys is null, and skips each empty key. Each kept key
     * becomes the key plus " COLLATE LOCALIZED" plus the order, comma-joined to what came before.
     * For example, orderByDesc("time", "id") gives "time COLLATE LOCALIZED DESC,id COLLATE
     * LOCALIZED DESC".
     */
    private void appendOrder(String order, String... keys) {
        if (!TextUtils.isEmpty(order) && keys != null) {
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    appendSeparator();
                    this.orderBuilder.append(key).append(" COLLATE LOCALIZED").append(order);
                }
            }
            if (Global.debug) {
                Logger.debug(TAG, "orderAscOrDesc -> orderBuilder : " + this.orderBuilder.toString());
            }
        }
    }

    private boolean isValidCondition(Condition condition) {
        if (condition == null || TextUtils.isEmpty(condition.getClause())) {
            return false;
        }
        return true;
    }

    /**
     * Adds a comma only when the builder already has text, so the first key gets no leading comma.
     */
    private void appendSeparator() {
        if (this.orderBuilder == null) {
            this.orderBuilder = new StringBuilder();
        } else if (this.orderBuilder.length() > 0) {
            this.orderBuilder.append(",");
        }
    }

    public DBCondition setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * Duplicates are kept, so adding the same condition twice lists it twice. The semicolon-joined
     * string built below is only logged and is not stored.
     */
    public DBCondition where(Condition condition, Condition... others) {
        if (isValidCondition(condition)) {
            this.conditions.add(condition);
        }
        for (Condition other : others) {
            if (isValidCondition(other)) {
                this.conditions.add(other);
            }
        }
        if (this.conditions != null) {
            StringBuilder clause = new StringBuilder();
            for (Condition item : this.conditions) {
                clause.append(item.getClause()).append(";");
            }
            if (Global.debug) {
                Logger.debug(TAG, "where -> clause : " + clause.toString());
            }
        } else {
            Logger.debug(TAG, "mConditions is null");
        }
        return this;
    }

    public DBCondition orderByDesc(String... keys) {
        appendOrder(" DESC", keys);
        return this;
    }

    public ArrayList<Condition> getConditions() {
        // Returns the list itself, so the caller sees and can change the same list this object
        // uses.
        return this.conditions;
    }

    public String getOrderBy() {
        if (this.orderBuilder != null) {
            // Returns "" when no order key has been added.
            return this.orderBuilder.toString().trim();
        }
        return null;
    }

    public int getLimit() {
        return this.limit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.conditions);
        // Writes "" for a null builder, so the reader always gets a string to append.
        dest.writeString(this.orderBuilder != null ? this.orderBuilder.toString() : "");
        dest.writeInt(this.limit);
    }
}
