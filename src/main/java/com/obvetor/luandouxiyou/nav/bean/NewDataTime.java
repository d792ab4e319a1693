/*
 * Holds ten int counters and carries them between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order; that order alone ties each value to its field. The
 * no-argument constructor and the setters fill an instance by hand before it is parceled.
 */
package com.obvetor.luandouxiyou.nav.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewDataTime implements Parcelable{
	private int mYxtjupdate;
	private int mTdfbupdate;
	private int mTtglupdate;
	private int mZxglupdate;
	private int mZbdqupdate;
	private int mJjcupdate;
	private int mBlhupdate;
	private int mZjwzupdate;
	private int mUpdate;//更新
	private int mLbupdate;//图集

	public void setYxtjupdate(int i){
		mYxtjupdate = i;
	}
	public int getYxtjupdate(){
		return mYxtjupdate;
	}

	public void setTdfbupdate(int i){
		mTdfbupdate = i;
	}
	public int getTdfbupdate(){
		return mTdfbupdate;
	}
	public void setTtglupdate(int i){
		mTtglupdate = i;
	}
	public int getTtglupdate(){
		return mTtglupdate;
	}
	public void setZxglupdate(int i){
		mZxglupdate = i;
	}
	public int getZxglupdate(){
		return mZxglupdate;
	}
	public void setZbdqupdate(int i){
		mZbdqupdate = i;
	}
	public int getZbdqupdate(){
		return mZbdqupdate;
	}
	public void setJjcupdate(int i){
		mJjcupdate = i;
	}
	public int getJjcupdate(){
		return mJjcupdate;
	}
	public void setBlhupdate(int i){
		mBlhupdate = i;
	}
	public int getBlhupdate(){
		return mBlhupdate;
	}
	public void setZjwzupdate(int i){
		mZjwzupdate = i;
	}
	public int getZjwzupdate(){
		return mZjwzupdate;
	}
	public void setUpdate(int i){
		mUpdate = i;
	}
	public int getUpdate(){
		return mUpdate;
	}
	public void setLbupdate(int i){
		mLbupdate = i;
	}
	public int getLbupdate(){
		return mLbupdate;
	}

	/**
	 * Leaves every counter at zero until the setters run.
	 */
	public NewDataTime(){

	}
	
	/**
	 * Must read in exactly the order writeToParcel writes. If a field is added, removed or moved
	 * in one method and not the other, every later value shifts into the wrong field; for example,
	 * swapping the first two reads would put the mTdfbupdate value into mYxtjupdate.
	 */
	public NewDataTime(Parcel in){
		mYxtjupdate = in.readInt();
		mTdfbupdate = in.readInt();
		mTtglupdate = in.readInt();
		mZxglupdate = in.readInt();
		mZbdqupdate = in.readInt();
		mJjcupdate = in.readInt();
		mBlhupdate = in.readInt();
		mZjwzupdate = in.readInt();
		mUpdate = in.readInt();
		mLbupdate = in.readInt();
	}

	@Override
	public int describeContents() {
		// Zero, because the parcel holds only ints and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mYxtjupdate);
		dest.writeInt(mTdfbupdate);
		dest.writeInt(mTtglupdate);
		dest.writeInt(mZxglupdate);
		dest.writeInt(mZbdqupdate);
		dest.writeInt(mJjcupdate);
		dest.writeInt(mBlhupdate);
		dest.writeInt(mZjwzupdate);
		dest.writeInt(mUpdate);
		dest.writeInt(mLbupdate);
	}
	
	/**
	 * The platform looks up this public static field named CREATOR to rebuild instances, so its
	 * name and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<NewDataTime> CREATOR = new Creator<NewDataTime>() {  
        
        @Override  
        public NewDataTime[] newArray(int size) {  
            // Returns an array of nulls of the requested size.
            return new NewDataTime[size];  
        }  
          
        @Override  
        public NewDataTime createFromParcel(Parcel in) {  
            return new NewDataTime(in);  
        }  
    }; 
    
    public String toString(){
    	return "yxtjupdate = " + mYxtjupdate
    			+ ", tdfbupdate = " + mTdfbupdate
    			+ ", ttglupdate = " + mTtglupdate
    			+ ", zxglupdate = " + mZxglupdate
    			+ ", zbdqupdate = " + mZbdqupdate
    			+ ", jjcupdate = " + mJjcupdate
    			+ ", blhupdate = " + mBlhupdate
    			+ ", zjwzupdate = " + mZjwzupdate
    			+ ", update = " + mUpdate
				+ ", lbupdate = " + mLbupdate;
    }
}
