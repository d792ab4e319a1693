/*
 * Wraps queries on the cards table for one Context. The constructor builds and initializes its own
 * BaseData and keeps that object's DbUtils handle. List methods take an explicit row limit and row
 * offset, and each has a count method that repeats its filter without paging. Keyword search
 * matches Title, keywords or pinyin, and the group methods take a raw SQL tail. On DbException the
 * list methods return an empty list and the count methods return 0.
 */
package com.obvetor.luandouxiyou.database;

import android.content.Context;
import android.database.Cursor;

import com.obvetor.luandouxiyou.bean.CardsEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据仓
 * */
public class CardsDao implements Serializable {
	private DbUtils db;

	/**
	 * A separate BaseData rather than getInstance, so each CardsDao opens its own DbUtils handle
	 * on the same file.
	 */
	private BaseData baseData = new BaseData();

	public CardsDao(Context context) {
		baseData.init(context);
		db = baseData.getDbUtils();

	}

	/*
	 * limit 最大 offset 偏移
	 */
	/**
	 * 查询所有orderBy("created_date", true)
	 * */
	public List<CardsEntity> queryCardsAll(int limit, int offset) {

		// Unlike BaseData's page-index methods, limit and offset here count rows: limit 20 with
		// offset 40 returns rows 41 to 60, ordered by created_date.
		List<CardsEntity> list_cards = new ArrayList<CardsEntity>();
		try {
			list_cards = db.findAll(Selector.from(CardsEntity.class)
					.orderBy("created_date", true).limit(limit)
					.offset(offset));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list_cards;
	}

	public int queryCardsAllCount() {
		List<CardsEntity> list_cards = new ArrayList<CardsEntity>();
		int count = 0;
		try {
			// Counts by loading every card; on DbException the count stays 0 and nothing is
			// logged.
			list_cards = db.findAll(Selector.from(CardsEntity.class));
			count = list_cards.size();
		} catch (DbException e) {

		}
		return count;
	}

	/**
	 * 模糊查询 Title keywords pinyin
	 * */
	public List<CardsEntity> queryCardsLike(String keyword, int limit,
			int offset) {
		List<CardsEntity> list_cards = new ArrayList<CardsEntity>();
		try {
			// The keyword is wrapped in % for each of the three columns, and the conditions are
			// joined with OR, so matching any one column is enough.
			list_cards = db
					.findAll(Selector
							.from(CardsEntity.class)
							.orderBy("created_date", true)
							.where("Title", "like", "%" + keyword + "%")
							.or("keywords", "like", "%" + keyword + "%")
							.or("pinyin", "like", "%" + keyword + "%")
							.limit(limit).offset(offset));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list_cards;
	}

	public List<CardsEntity> queryCardsAllByGroup(int limit, int offset,
			String where) {
		List<CardsEntity> list_cards = new ArrayList<CardsEntity>();
		try {
			// where is inserted between the table name and the order clause, so it must be empty
			// or a complete condition clause; the newest created_date comes first.
			String sql = "select * from cards " + where
					+ " order by created_date desc limit " + limit
					+ " offset " + offset;
			Cursor cursor = db.execQuery(sql);
			while (cursor.moveToNext()) {
				CardsEntity cards = new CardsEntity();
				cards.setId(cursor.getInt(cursor.getColumnIndex("id")));
				cards.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
				cards.setKeywords(cursor.getString(cursor
						.getColumnIndex("keywords")));
				cards.setDescription(cursor.getString(cursor
						.getColumnIndex("Description")));
				// The Class column is stored through setClazz.
				cards.setClazz(cursor.getInt(cursor.getColumnIndex("Class")));
				cards.setRace(cursor.getInt(cursor.getColumnIndex("Race")));
				cards.setMinStar(cursor.getInt(cursor.getColumnIndex("minStar")));
				cards.setComment_meta(cursor.getString(cursor
						.getColumnIndex("comment_meta")));
				cards.setIcon(cursor.getString(cursor.getColumnIndex("Icon")));
				cards.setCover(cursor.getString(cursor.getColumnIndex("Cover")));
				cards.setCover2(cursor.getString(cursor.getColumnIndex("Cover2")));
				cards.setDexValue(cursor.getInt(cursor.getColumnIndex("DexValue")));
				cards.setMaxHealth(cursor
						.getInt(cursor.getColumnIndex("maxHealth")));
				cards.setAtnValue(cursor.getInt(cursor.getColumnIndex("AtnValue")));
				cards.setMagValue(cursor.getInt(cursor.getColumnIndex("MagValue")));
				cards.setAcValue(cursor.getString(cursor.getColumnIndex("AcValue")));
				cards.setMrValue(cursor.getString(cursor.getColumnIndex("MrValue")));
				cards.setAttack(cursor.getString(cursor.getColumnIndex("Attack")));
				cards.setSource(cursor.getString(cursor.getColumnIndex("Source")));
				cards.setSourceUrl(cursor.getString(cursor
						.getColumnIndex("SourceUrl")));
				cards.setCreated_date(cursor.getInt(cursor
						.getColumnIndex("created_date")));
				list_cards.add(cards);
			}
			cursor.close();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list_cards;
	}

	public int queryCardsAllByGroupCount(String where) {
		int count = 0;
		try {
			// Uses the same where tail as queryCardsAllByGroup without limit or offset, so it
			// gives that method's total for paging; returns 0 on DbException.
			String sql = "select * from cards " + where
					+ " order by created_date desc";
			Cursor cursor = db.execQuery(sql);
			if (cursor != null) {
				count = cursor.getCount();
				cursor.close();
				return count;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 模糊查询 Title keywords pinyin 的数量
	 * */
	public int querySkillnum(String name) {
		// Applies the same three-column OR match as queryCardsLike without paging, so it can serve
		// as that search's total count.
		List<CardsEntity> list_cards = new ArrayList<CardsEntity>();
		int size = 0;
		try {
			list_cards = db.findAll(Selector.from(CardsEntity.class).where(
					"Title", "like", "%" + name + "%")
					.or("keywords", "like", "%" + name + "%")
					.or("pinyin", "like", "%" + name + "%").orderBy("created_date",
					true));
			size = list_cards.size();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return size;
	}

}
