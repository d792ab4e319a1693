/*
 * Reads PassEntity and Fengshenlu rows, with each query filtered by an id the caller passes in.
 * Every method catches DbException, prints it, logs its message and returns an empty list.
 */
package com.obvetor.luandouxiyou.database;

import android.content.Context;
import android.util.Log;

import com.obvetor.luandouxiyou.bean.Fengshenlu;
import com.obvetor.luandouxiyou.bean.PassEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * @todo  副本
 * 
 */
public class PassDao {
		private BaseData baseData= new BaseData();
		private DbUtils db;

		/**
		 * BaseData is initialised with the context before its DbUtils handle is read.
		 */
		public PassDao(Context context) {
			baseData.init(context);
			this.db = baseData.getDbUtils();
		}

		/**
		 * @todo 根据副本instance查副本名称
		 */
		public List<PassEntity> queryPassFather(int limit,int offset,int parent) {
			List<PassEntity> list = new ArrayList<PassEntity>();
			
			try {
				// Returns rows whose instanceid equals parent, taking limit rows after skipping
				// offset, newest created_date first. Returns an empty list when the query throws.
				list = db.findAll(Selector.from(PassEntity.class).where("instanceid", "=", parent).limit(limit).offset(offset).orderBy("created_date",true));
			} catch (DbException e) {
				e.printStackTrace();
				Log.i("sqlbug:", e.getMessage());
			}
			return list;
		}
		/**
		 * @todo 查询所有子副本
		 */
		public List<PassEntity> queryPassChild(int child) {
			List<PassEntity> list = new ArrayList<PassEntity>();
			
			try {
				// Matches on id rather than instanceid, and applies no paging or ordering.
				list = db.findAll(Selector.from(PassEntity.class).where("id", "=", child));
			} catch (DbException e) {
				e.printStackTrace();
				Log.i("sqlbug:", e.getMessage());
			}
			return list;
		}
		/**
		 * @todo 查询副本封神路
		 */
			public List<Fengshenlu> queryFengshenluFather(int limit,int offset,int parent,boolean kong) {
			List<Fengshenlu> fhlist = new ArrayList<Fengshenlu>();
			try {
				// When kong is true, no ORDER BY is added, so rows come back in the database's own
				// order. When kong is false, rows are sorted newest created_date first. In both
				// cases instanceid must equal parent, and limit and offset page the result.
				if(kong){
					fhlist = db.findAll(Selector.from(Fengshenlu.class).where("instanceid", "=", parent).limit(limit).offset(offset));
				}else{
					fhlist = db.findAll(Selector.from(Fengshenlu.class).where("instanceid", "=", parent).limit(limit).offset(offset).orderBy("created_date",true));
				}
			} catch (DbException e) {
				e.printStackTrace();
				Log.i("sqlbug:", e.getMessage());
				// Returns the empty list early, so the result list is logged only after a
				// successful query.
				return fhlist;
			}
			Log.i("sqlbug:", fhlist.toString());
			return fhlist;
		}
		/**
		 * @todo 查询封神路对应的子级简介
		 */
			public List<Fengshenlu> queryFengshenluChild(int limit,int offset,int child) {
			List<Fengshenlu> fhlist = new ArrayList<Fengshenlu>();
			try {
				// child is compared with instanceid, not id, so this returns the same rows as
				// queryFengshenluFather called with kong false.
				fhlist = db.findAll(Selector.from(Fengshenlu.class).where("instanceid", "=", child).limit(limit).offset(offset).orderBy("created_date",true));
			} catch (DbException e) {
				e.printStackTrace();
				Log.i("sqlbug:", e.getMessage());
				return fhlist;
			}
			Log.i("sqlbug:", fhlist.toString());
			return fhlist;
		}
}
