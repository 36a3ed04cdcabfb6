/*
 * Maps Student objects to the STUDENT table for greenDAO, with the integer STUDENT_ID as key.
 * Static methods create and drop the table. On writes, bindStudent copies the five fields into a
 * prepared statement, and after an insert updateKeyAfterInsert stores the new row id back in the
 * entity. On reads, readStudent builds a new object and fillFromCursor refreshes an existing one,
 * both taking columns offset through offset+4 in CREATE TABLE order. readStudentId reads only the
 * key.
 */
package com.tencent.nuclearcore.db.dao.UserDb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 对数据库进行直接操作
 * studentID：主键，自增；studentNumber：int型;studentName:string型；studentAge:int型；studentGrade:string型
 */
public class StudentDao extends AbstractDao<Student,Long>{
	public static final String TABLENAME = "STUDENT";
    public StudentDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // STUDENT_ID INTEGER PRIMARY KEY makes it an alias of SQLite's rowid; AUTOINCREMENT also
        // keeps ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT\" (" +
                "\"STUDENT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //0: studentID 
                "\"STUDENT_NUMBER\" INTEGER," + //1: studentNumber
                "\"STUDENT_NAME\" TEXT," + //2: studentName
                "\"STUDENT_AGE\" INTEGER," + //3: studentAge
                "\"STUDENT_GRADE\" TEXT);"); // 4: studentGrade
    }
    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT\"";
        db.execSQL(sql);
    }
    
    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Student entity) {
        bindStudent(stmt, entity);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Student entity, long rowId) {
        // Writing the row id back lets the same object be updated or deleted by key afterwards; an
        // insert that SQLite numbers 7 leaves studentID at 7.
        entity.setStudentID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Student entity) {
        if(entity != null) {
            return extractStudentId(entity);
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */    
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readStudentId(cursor, offset);
    }    
    
    @Override
    public Student readEntity(Cursor cursor, int offset) {
        return readStudent(cursor,offset);
    }
    
    @Override
    public void readEntity(Cursor cursor, Student entity, int offset) {
       fillFromCursor(cursor,entity,offset);
    }
    
    protected void bindStudent(SQLiteStatement stmt, Student entity){
    	// Clearing old bindings means a null field goes in as SQL NULL, not as a value left from
    	// an earlier entity bound to the same statement.
    	stmt.clearBindings();
    
    	// Bind positions are 1-based, one above the cursor offsets: studentID is position 1 here
    	// but column offset+0 in readStudent.
    	Long studentID = entity.getStudentID();
    	if(studentID != null){
    		stmt.bindLong(1, studentID);
    	}
    	
    	Integer studentNumber = entity.getStudentNumber();
    	if(studentNumber != null){
    		stmt.bindLong(2, studentNumber);
    	}
    	
    	String studentName = entity.getStudentName();
    	if(studentName != null){
        	stmt.bindString(3, studentName);
        }
    	
    	Integer studentAge = entity.getStudentAge();
    	if(studentAge != null){
        	stmt.bindLong(4, studentAge);
        }
    	
    	String studentGrade = entity.getStudentGrade();
    	if(studentGrade != null){
        	stmt.bindString(5, studentGrade);
        }
    }
   
    /**
     * Each column is checked with isNull first, so a SQL NULL becomes a null field rather than
     * whatever number the getter would return.
     */
    public Student readStudent(final Cursor cursor, final int offset){
    	Student entity  = new Student(
          cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // studentID
          cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // studentNumber
          cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // studentName
          cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // studentAge
          cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)//studentGrade
          );//使用cursor来读对象
        return entity;
    }

    public Long readStudentId(final Cursor cursor, final int offset) {
        // Only column offset+0 is read, since STUDENT_ID is the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public Long extractStudentId(Student entity) {
        if(entity != null){
        	return entity.getStudentID();
        }else{
        	return null;
        }
    }
    
    /**
     * Overwrites every field of the given object, its ID included, from the same five columns
     * readStudent reads.
     */
    public void fillFromCursor(Cursor cursor,Student entity, int offset) {
    	entity.setStudentID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    	entity.setStudentNumber(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
    	entity.setStudentName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    	entity.setStudentAge(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    	entity.setStudentGrade(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }
    
    /** Properties of entity Student.*/
	public static class Properties {
		/**
		 * Ordinals 0 to 4 follow the column order in createTable; only studentID carries the
		 * primary-key flag.
		 */
		public final static Property studentID = new Property(0, Long.class,
				"studentID", true, "STUDENT_ID");
		public final static Property studentNumber = new Property(1, Integer.class,
				"studentNumber", false, "STUDENT_NUMBER");
		public final static Property studentName = new Property(2, String.class,
				"studentName", false, "STUDENT_NAME");
		public final static Property studentAge = new Property(3, Integer.class,
				"studentAge", false, "STUDENT_AGE");
		public final static Property studentGrade = new Property(4, String.class,
				"studentGrade", false, "STUDENT_GRADE");

	}
}
