/*
 * Reads item and equipment rows for paged lists, using a DbUtils handle that BaseData sets up in
 * the constructor. Each list query has a count query with the same filter. A caller can fetch one
 * page with limit and offset, then compare it with the total to tell whether more pages exist. Two
 * queries use the Selector builder, which maps rows to Equipment_Model. The type queries build raw
 * SQL and copy each column from a Cursor by hand. Every method catches DbException and returns an
 * empty list or zero.
 */
package com.obvetor.luandouxiyou.database;

import android.content.Context;
import android.database.Cursor;

import com.obvetor.luandouxiyou.bean.Equipment_Model;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @todo  道具/装备表
 * 
 */
public class ItemDao implements Serializable{
	/**
	 * Set only in the constructor and shared by every query method.
	 */
	private DbUtils db;
	private BaseData baseData= new BaseData();
	/**
	 * init must run before getDbUtils, because the handle is read from BaseData only after
	 * BaseData is set up with the context.
	 */
	public ItemDao(Context context) {
		baseData.init(context);
		this.db = baseData.getDbUtils();
	}
	/************************************************************************************************
	 * ************************************************************************************************
	 * **********************************************************************************************道具
	 * *******************************************************************************************************************************
	 * *************************************************************************************************
	 */
	/**
	 * @todo 查询所有道具
	 */
	public List<Equipment_Model> queryEquipmentsAll(int limit,int offset) {
		List<Equipment_Model> item = new ArrayList<Equipment_Model>();
		try {
			// limit is the row count and offset the number of rows skipped, so 20 and 40 return
			// rows 41 to 60. true sorts created_date descending. On DbException the empty list is
			// returned.
			item = db.findAll(Selector.from(Equipment_Model.class).limit(limit).offset(offset).orderBy("created_date",true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return item;
	}
	/*所有道具总数*/
	public int queryEquipmentsAllCount() {
		List<Equipment_Model> item = new ArrayList<Equipment_Model>();
		int count=0;
		try {
			// The count comes from loading every row and taking the list size, so its cost grows
			// with the table. It stays 0 if the query throws.
			item = db.findAll(Selector.from(Equipment_Model.class));
			count=item.size();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return count;
	}
	/**
	 * @todo 查询道具名字like
	 */
	public List<Equipment_Model> queryEquipmentsLikeAll(String title,int limit,int offset) {
		List<Equipment_Model> item = new ArrayList<Equipment_Model>();
		try {
			// The title is wrapped in % on both sides, so "sword" becomes "%sword%" and matches
			// any name that contains it anywhere. Rows are sorted newest created_date first, then
			// limit and offset cut out the page.
			item = db.findAll(Selector.from(Equipment_Model.class).orderBy("created_date",true).where("name", "like", "%"+title+"%").limit(limit).offset(offset));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return item;
	}
	/*名字like道具总数*/
	public int queryEquipmentsLikeAllCount(String title) {
		List<Equipment_Model> item = new ArrayList<Equipment_Model>();
		int count=0;
		try {
			// Same filter as queryEquipmentsLikeAll but with no paging, so the list size is the
			// total for that title. The ordering has no effect on the count.
			item = db.findAll(Selector.from(Equipment_Model.class).orderBy("created_date",true).where("name", "like", "%"+title+"%"));
			count=item.size();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return count;
	}
	/**
	 * @todo 根据道具类型查询道具
	 */
	public List<Equipment_Model> queryEquipmentTypeAll(String type,int limit,int offset) {
		List<Equipment_Model> equipment_list = new ArrayList<Equipment_Model>();
		// type goes in verbatim between the table name and ORDER BY, so it must be empty or a
		// complete clause. For example, type "where type=2", limit 10 and offset 20 give: select *
		// from item where type=2 order by created_date desc limit 10 offset 20.
		String sql="select * from item "+type+" order by created_date desc limit "+limit+" offset "+offset;
		try {
			Cursor result = db.execQuery(sql);
			// Each row is copied into a new Equipment_Model one column at a time, with each column
			// looked up by name. These names must match the columns of the item table.
			while (result.moveToNext()) {
				Equipment_Model equipment = new Equipment_Model();
				equipment.setId(result.getInt(result.getColumnIndex("id")));
				equipment.setName(result.getString(result.getColumnIndex("name")));
				equipment.setIcon(result.getString(result.getColumnIndex("icon")));
				equipment.setDescription(result.getString(result.getColumnIndex("description")));
				equipment.setEffect(result.getString(result.getColumnIndex("effect")));
				equipment.setPrice(result.getInt(result.getColumnIndex("price")));
				equipment.setType(result.getInt(result.getColumnIndex("type")));
				equipment.setMinGrade(result.getInt(result.getColumnIndex("minGrade")));
				equipment.setColor(result.getInt(result.getColumnIndex("color")));
				equipment.setEnchant(result.getString(result.getColumnIndex("enchant")));
				equipment.setCreated_date(result.getInt(result.getColumnIndex("created_date")));
				equipment_list.add(equipment);
			}
			result.close();
		} catch (DbException e) {
			e.printStackTrace();
		}

		return equipment_list;
	}
	/*根据道具类型查询道具查询总数*/
	public int queryEquipmentTypeAllCount(String type) {
		List<Equipment_Model> equipment_list = new ArrayList<Equipment_Model>();
		// Same SQL as queryEquipmentTypeAll without limit and offset, so the same type clause
		// gives the full total. Rows are built here only so they can be counted.
		String sql="select * from item "+type+" order by created_date desc";
		try {
			Cursor result =db.execQuery(sql);
			while (result.moveToNext()) {
				Equipment_Model equipment = new Equipment_Model();
				equipment.setId(result.getInt(result.getColumnIndex("id")));
				equipment.setName(result.getString(result.getColumnIndex("name")));
				equipment.setIcon(result.getString(result.getColumnIndex("icon")));
				equipment.setDescription(result.getString(result.getColumnIndex("description")));
				equipment.setEffect(result.getString(result.getColumnIndex("effect")));
				equipment.setPrice(result.getInt(result.getColumnIndex("price")));
				equipment.setType(result.getInt(result.getColumnIndex("type")));
				equipment.setMinGrade(result.getInt(result.getColumnIndex("minGrade")));
				equipment.setColor(result.getInt(result.getColumnIndex("color")));
				equipment.setEnchant(result.getString(result.getColumnIndex("enchant")));
				equipment.setCreated_date(result.getInt(result.getColumnIndex("created_date")));
				equipment_list.add(equipment);
			}
			result.close();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return equipment_list.size();
	}
}
