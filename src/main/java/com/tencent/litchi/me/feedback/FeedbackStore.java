/*
 * Keeps FeedBackMsg records in one SQLite table reached through FeedbackDBHelper, with one shared
 * instance. Each row holds fbId, the whole message Java-serialized into the msgType column, and
 * isUserMsg in the type column. On load, the type column overrides the deserialized isUserMsg, so
 * the mark written by insert or updateMessage is what comes back. insertAll and loadAll close the
 * database when done; later calls get it again from the helper.
 */
package com.tencent.litchi.me.feedback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.litchi.common.jce.FeedBackMsg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class FeedbackStore {

	private FeedbackDBHelper dbHelper;
	private SQLiteDatabase database;
	private static FeedbackStore instance = null;

	private FeedbackStore(Context context) {
		dbHelper = FeedbackDBHelper.getInstance(context);
		database = dbHelper.getWritableDatabase();
	}

	public static synchronized FeedbackStore getInstance(Context context) {
		if (instance == null) {
			instance = new FeedbackStore(context);
		}
		return instance;
	}

	/**
	 * Returns 0 without writing when the database is not open.
	 */
	public int update(String tableName, ContentValues values, String whereClause,
			String[] whereArgs) {

		int count = 0;
		if (dbHelper.getWritableDatabase().isOpen())
			count = dbHelper.getWritableDatabase().update(tableName, values,
					whereClause, whereArgs);
		return count;
	}

	/**
	 * fbId is the id of the row to match. The matched row's fbId column is rewritten to
	 * feedBackMsg.fbID, so this can also rename a row.
	 */
	public int updateMessage(String fbId, FeedBackMsg feedBackMsg,
			int isuserMsg) {
		ContentValues values = new ContentValues();
		values.put("fbId", feedBackMsg.fbID);
		byte[] msgType = this.serialize(feedBackMsg);
		values.put("msgType", msgType);
		// This column, not the serialized field, sets isUserMsg on load, so the value passed here
		// is what loadAll restores.
		values.put("type", isuserMsg);
		return update(dbHelper.getTableName(), values, "fbId=?",
				new String[] { fbId });
	}

	/**
	 * Returns null when the bytes can't be read back; loadAll skips such rows.
	 */
	public FeedBackMsg deserialize(byte[] content) {

		FeedBackMsg msg = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(content);
			ObjectInputStream ois = new ObjectInputStream(bais);
			msg = (FeedBackMsg) ois.readObject();
			ois.close();
			bais.close();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
		}

		return msg;
	}

	public void clearAll() {

		if (dbHelper.getWritableDatabase().isOpen())
			dbHelper.getWritableDatabase().delete(dbHelper.getTableName(),
					null, null);

	}

	/**
	 * Image bytes travel inside the serialized blob; fbId gets its own column so rows can be
	 * matched and deleted by id.
	 */
	public void insert(FeedBackMsg feedBackMsg) {
		ContentValues values = new ContentValues();
		values.put("fbId", feedBackMsg.fbID);
		byte[] msgType = this.serialize(feedBackMsg);
		values.put("msgType", msgType);
		values.put("type", (int) feedBackMsg.isUserMsg);
		dbHelper.getWritableDatabase().insert(dbHelper.getTableName(), null,
				values);
	}

	public void deleteByFbId(String fbId) {

		if (dbHelper.getWritableDatabase().isOpen())
			dbHelper.getWritableDatabase().delete(dbHelper.getTableName(),
					"fbId=?", new String[] { fbId });
	}

	public void insertAll(List<FeedBackMsg> messages) {
		// The whole batch runs in one transaction and commits only after the loop reaches
		// setTransactionSuccessful.
		dbHelper.getWritableDatabase().beginTransaction();
		for (FeedBackMsg msg : messages) {
			ContentValues values = new ContentValues();
			values.put("fbId", msg.fbID);
			byte[] msgType = this.serialize(msg);
			values.put("msgType", msgType);
			values.put("type", (int) msg.isUserMsg);
			dbHelper.getWritableDatabase().insert(dbHelper.getTableName(),
					null, values);
		}
		dbHelper.getWritableDatabase().setTransactionSuccessful();
		dbHelper.getWritableDatabase().endTransaction();
		dbHelper.getWritableDatabase().close();
	}

	/**
	 * Returns null if writing fails; NotSerializableException is an IOException and lands here
	 * too.
	 */
	public byte[] serialize(Object object) {

		byte[] bytes = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			oos.flush();
			bytes = baos.toByteArray();

			oos.close();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bytes;
	}

	public ArrayList<FeedBackMsg> loadAll() {
		// No sort order is given, so rows come back in SQLite's default scan order.
		Cursor cur = dbHelper.getReadableDatabase().query(
				dbHelper.getTableName(), null, null, null, null, null, null,
				null);
		ArrayList<FeedBackMsg> list = new ArrayList<FeedBackMsg>();
		try {
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			for (int i = 0; i < cur.getCount(); i++) {
				// A row with no blob or an unreadable one is skipped, so the list can be shorter
				// than the table.
				byte[] content = cur.getBlob(cur.getColumnIndex("msgType"));
				int isUserMsg = cur.getInt(cur.getColumnIndex("type"));
				FeedBackMsg msg = content == null ? null : deserialize(content);
				if (msg != null) {
					msg.isUserMsg = isUserMsg;
					list.add(msg);
				}
				cur.moveToNext();
			}
		}
		} finally {
			cur.close();
			dbHelper.getReadableDatabase().close();
		}
		return list;
	}

}
