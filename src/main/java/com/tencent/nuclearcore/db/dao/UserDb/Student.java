/*
 * Carries one STUDENT row between StudentDao and other Android components via Parcel: an optional
 * generated ID plus number, name, age and grade. StudentDao's readStudent uses the full
 * constructor, while fillFromCursor and bindStudent use the accessors. The CREATOR rebuilds an
 * instance through the private Parcel constructor.
 */
package com.tencent.nuclearcore.db.dao.UserDb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作用：实体类
 */
public class Student implements Parcelable{
   /**
    * Fields are boxed so SQL NULL stays null. The parcel form carries null for the numeric
    * fields as well.
    */
   private Long studentID;
   private Integer studentNumber;
   private String studentName;
   private Integer studentAge;
   private String studentGrade;

	/**
	 * Android finds this static field by name to unparcel a Student; createFromParcel and newArray
	 * only delegate to the helper methods above them.
	 */
	public static final Creator<Student> CREATOR = new Creator<Student>() {
		public Student newStudent(Parcel parcel) {
			return new Student(parcel);
		}

		public Student[] newStudentArray(int size) {
			return new Student[size];
		}

		@Override
		public Student createFromParcel(Parcel parcel) {
			return newStudent(parcel);
		}

		@Override
		public Student[] newArray(int size) {
			return newStudentArray(size);
		}
	};

	public Student() {}

	/**
	 * Argument order matches the STUDENT column order that StudentDao.readStudent reads and passes
	 * in.
	 */
	public Student(Long studentID, Integer studentNumber,
			String studentName, Integer studentAge, String studentGrade) {
		this.studentID = studentID;
		this.studentNumber = studentNumber;
		this.studentName = studentName;
		this.studentAge = studentAge;
		this.studentGrade = studentGrade;
	}
	
	/**
	 * Fields are read in exactly the order writeToParcel writes them, and readValue returns null
	 * where a null was written, so the casts keep nulls intact.
	 */
	private Student(Parcel parcel) {
		this.studentID = (Long) parcel.readValue(Long.class.getClassLoader());
		this.studentNumber = (Integer) parcel.readValue(Integer.class.getClassLoader());
		this.studentName = parcel.readString();
		this.studentAge = (Integer) parcel.readValue(Integer.class.getClassLoader());
		this.studentGrade = parcel.readString();

}
	public Long getStudentID() {
        return studentID;
    }

    public void setStudentID(Long studentID) {
        this.studentID = studentID;
    }
    
    public void setStudentNumber(Integer studentNumber){
    	this.studentNumber = studentNumber;
    }
   
	public Integer getStudentNumber()  {
	     return this.studentNumber;
	 }
    public void setStudentName(String studentName) {
        this.studentName = studentName; 
    }
   
	public String getStudentName() {
		 return studentName;
	  }
    public void setStudentAge(Integer studentAge){
    	this.studentAge = studentAge;
    }
   
	public Integer getStudentAge(){
    	return this.studentAge;
    }
    public void setStudentGrade(String studentGrade){
    	this.studentGrade = studentGrade;
    }
     
	public String getStudentGrade(){
    	return this.studentGrade;
    }
    
    
  	/**
  	 * Returns 0 because no file descriptors are written into the parcel.
  	 */
  	@Override
  	public int describeContents() {
  		return 0;
  	}

    /**
     * Lists every field in declaration order; null fields print as the word null.
     */
    @Override
  	public String toString() {
  		StringBuilder sbuffer = new StringBuilder();
  		sbuffer.append("Student {");
  		sbuffer.append("studentID : ").append(this.studentID).append(", ");
  		sbuffer.append("studentNumber : ").append(this.studentNumber).append(", ");
  		sbuffer.append("studentName : ").append(this.studentName).append(", ");
  		sbuffer.append("studentAge : ").append(this.studentAge).append(", ");
  		sbuffer.append("studentGrade : ").append(this.studentGrade);
  		sbuffer.append("}");
  		return sbuffer.toString();
  	}
    
    @Override
	public void writeToParcel(Parcel parcel, int flags){
		 // Numbers are written with writeValue so a null survives the round trip, and a null ID
		 // still lets SQLite assign the key.
		 parcel.writeValue(this.studentID);
		 parcel.writeValue(this.studentNumber);
		 // Name and grade use writeString, which also preserves null, so each field survives a
		 // round trip unchanged.
		 parcel.writeString(this.studentName);
		 parcel.writeValue(this.studentAge);
		 parcel.writeString(this.studentGrade);
	};
}
