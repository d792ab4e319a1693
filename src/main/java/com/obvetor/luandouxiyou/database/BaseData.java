/*
 * Reads a SQLite file named cards.sqlite under the app's files directory and maps rows of the
 * item, cards, item_compose, cards_evoitem, answer and related tables into bean objects. Most
 * queries go through the xUtils DbUtils handle built in init, so init must run first. exe_Sql,
 * lookup and lookupzhongwen instead open the file directly with SQLiteDatabase, using the path
 * field that init also rewrites. Paged list methods are paired with count methods that repeat the
 * same filter without paging. Errors are caught, and callers get null, an empty list or zero
 * depending on the method.
 */
package com.obvetor.luandouxiyou.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvetor.luandouxiyou.bean.CardGroupEntity;
import com.obvetor.luandouxiyou.bean.CardItemModel;
import com.obvetor.luandouxiyou.bean.CardsEntity;
import com.obvetor.luandouxiyou.bean.Cards_model;
import com.obvetor.luandouxiyou.bean.Equipment_Model;
import com.obvetor.luandouxiyou.bean.Equipments_list_item_model;
import com.obvetor.luandouxiyou.bean.SoaringEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class BaseData {
	private DbUtils db;
	private String path = "/data/data/com.obvetor.luandouxiyou/files/luan/";

	/**
	 * getInstance lazily creates one shared instance, but CardsDao and CardsSkillDao build their
	 * own with new, so several instances, each with its own DbUtils handle, can exist at once.
	 */
	private static BaseData instance;
	/**
	 * Static and shared by all instances: lookup and lookupzhongwen each replace it with a fresh
	 * list, so it holds the result of whichever of those ran last.
	 */
	public static List<Cards_model> myCards;

	public static BaseData getInstance() {
		if (instance == null) {
			instance = new BaseData();
		}
		return instance;
	}

	// 设置影响xutils属性
	public void init(Context context) {
		// Overwrites the default path with the context's real files directory, so lookup,
		// lookupzhongwen and exe_Sql open the same file that DbUtils uses.
		path = context.getFilesDir() + "/luan/";
		// Until this runs, db is null and every DbUtils-based method fails with a
		// NullPointerException, which their DbException handlers do not catch.
		db = DbUtils.create(context, path, "cards.sqlite");
		db.configAllowTransaction(true);
		db.configDebug(true);
	}

	public DbUtils getDbUtils() {

		return db;
	}

	// 执行SQL语句
	public void exe_Sql(String sql) {
		// Opens a fresh read-write connection for each statement and closes it in finally; any
		// failure to open or execute is ignored without logging, so the caller gets no sign of
		// failure.
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(path + "cards.sqlite", null,
					SQLiteDatabase.OPEN_READWRITE);
			db.execSQL(sql);
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	// 装备数据
	/**
	 * 分页查询所有装备，每页20条
	 * */
	public List<Equipment_Model> queryEquipmentsAll(int offset) {

		try {
			// offset is a page index, not a row offset: offset 2 skips 40 rows and returns rows 41
			// to 60. A DbException ends in the null return.
			List<Equipment_Model> list_item = db.findAll(Selector.from(
					Equipment_Model.class).limit(20).offset(offset * 20));
			if (list_item != null) {
				return list_item;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询装备总数
	 * */
	public int queryEquipmentsAllCount() {

		int count = 0;
		try {
			// Loads every item row and takes the list size; on DbException the count stays 0.
			List<Equipment_Model> list_item = db.findAll(Selector
					.from(Equipment_Model.class));
			count = list_item.size();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 模糊查询装备
	 * */
	public List<Equipment_Model> queryEquipmentsLikeAll(String keyword,
			int offset) {
		List<Equipment_Model> list_item = null;

		try {
			// The keyword is wrapped in % so it matches anywhere in name, and paging works as in
			// queryEquipmentsAll; returns null on DbException.
			list_item = db.findAll(Selector.from(Equipment_Model.class)
					.where("name", "like", "%" + keyword + "%").limit(20)
					.offset(offset * 20));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list_item;
	}

	/**
	 * 模糊查询装备数量
	 * */
	public int queryEquipmentsLikeAllCount(String keyword) {
		int count = 0;
		try {
			List<Equipment_Model> list_item = db.findAll(Selector.from(
					Equipment_Model.class)
					.where("name", "like", "%" + keyword + "%"));
			count = list_item.size();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 获取所有装备
	 * */
	public List<Equipment_Model> queryEquipmentTypeAll(String keyword,
			int offset) {
		List<Equipment_Model> list_item = new ArrayList<Equipment_Model>();
		// keyword is appended as-is after the table name, so the caller must pass a complete SQL
		// tail such as a where clause, or an empty string to get every row.
		String sql = "select * from item " + keyword;

		try {

			// Each column is read by name, so a renamed column makes getColumnIndex return -1. The
			// list is empty when no row matches or when a DbException occurs.
			Cursor cursor = db.execQuery(sql);
			while (cursor.moveToNext()) {
				Equipment_Model item = new Equipment_Model();
				item.setId(cursor.getInt(cursor.getColumnIndex("id")));
				item.setName(cursor.getString(cursor.getColumnIndex("name")));
				item.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
				item.setDescription(cursor.getString(cursor
						.getColumnIndex("description")));
				item.setEffect(cursor.getString(cursor.getColumnIndex("effect")));
				item.setPrice(cursor.getInt(cursor.getColumnIndex("price")));
				item.setType(cursor.getInt(cursor.getColumnIndex("type")));
				item.setMinGrade(cursor.getInt(cursor.getColumnIndex("minGrade")));
				item.setColor(cursor.getInt(cursor.getColumnIndex("color")));
				item.setEnchant(cursor.getString(cursor.getColumnIndex("enchant")));
				list_item.add(item);
			}
			cursor.close();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list_item;
	}

	/**
	 * 获取所有装备数量
	 * */
	public int queryEquipmentTypeAllCount(String keyword) {
		int count = 0;
		List<Equipment_Model> list_item = new ArrayList<Equipment_Model>();
		// Builds every row exactly as queryEquipmentTypeAll does and then counts them, so for the
		// same keyword the result equals that method's list length.
		String sql = "select * from item " + keyword;
		try {
			Cursor cursor = db.execQuery(sql);
			while (cursor.moveToNext()) {
				Equipment_Model item = new Equipment_Model();
				item.setId(cursor.getInt(cursor.getColumnIndex("id")));
				item.setName(cursor.getString(cursor.getColumnIndex("name")));
				item.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
				item.setDescription(cursor.getString(cursor
						.getColumnIndex("description")));
				item.setEffect(cursor.getString(cursor.getColumnIndex("effect")));
				item.setPrice(cursor.getInt(cursor.getColumnIndex("price")));
				item.setType(cursor.getInt(cursor.getColumnIndex("type")));
				item.setMinGrade(cursor.getInt(cursor.getColumnIndex("minGrade")));
				item.setColor(cursor.getInt(cursor.getColumnIndex("color")));
				item.setEnchant(cursor.getString(cursor.getColumnIndex("enchant")));
				list_item.add(item);
			}
			cursor.close();
		} catch (DbException e) {
			e.printStackTrace();
		}
		count = list_item.size();
		return count;
	}

	/**
	 * 按条件查询卡牌数量
	 * */
	public int queryCardsAllByGroupCount(String where) {
		int count = 0;
		try {
			// where is a raw SQL tail after the table name; the count comes from the cursor's row
			// count, and stays 0 on DbException.
			String sql = "select * from cards " + where;
			Cursor cursor = db.execQuery(sql);
			if (cursor != null) {
				count = cursor.getCount();
				cursor.close();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 查询装备的合成产物或材料，无结果时返回null
	 * */
	public List<Equipments_list_item_model> queryItemProductOrMaterials(
			int subid, int mainid) {
		// The mode is chosen by which id is positive. With subid 5 and mainid 0, the query lists
		// products: item_compose rows with subid 5, joined to item on mainid. With mainid 5 and
		// subid 0, it lists materials, joined on subid.
		List<Equipments_list_item_model> list = new ArrayList<Equipments_list_item_model>();
		try {
			String where = "";
			if (subid > 0 && mainid <= 0) { // 全部产物
				where = "select * from item_compose inner join item  on item.[id]=mainid where  subid="
						+ subid;
			}
			if (mainid > 0 && subid <= 0) { // 全部材料
				where = "select * from item_compose inner join item  on item.[id]=subid where  mainid="
						+ mainid;
			}
			Cursor cursor = db.execQuery(where);
			while (cursor.moveToNext()) {
				Equipments_list_item_model item = new Equipments_list_item_model();
				item.setId(cursor.getInt(cursor.getColumnIndex("id")));
				item.setName(cursor.getString(cursor.getColumnIndex("name")));
				item.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
				item.setDescription(cursor.getString(cursor
						.getColumnIndex("description")));
				item.setEffect(cursor.getString(cursor.getColumnIndex("effect")));
				item.setType(cursor.getInt(cursor.getColumnIndex("type")));
				item.setColor(cursor.getInt(cursor.getColumnIndex("color")));
				item.setMinGrade(cursor.getInt(cursor.getColumnIndex("minGrade")));
				list.add(item);
			}
			cursor.close();
		} catch (DbException e) {
			e.printStackTrace();
		}
		// An empty result is turned into null, so callers test for null rather than for an empty
		// list.
		if (list.size() <= 0) {
			list = null;
		}
		return list;
	}

	/**
	 * 查询卡牌的所有升星阶段 evostr
	 * */
	public String[] getRankList(int card_id) {
		try {
			// group by evostr collapses duplicate stages, so the array built below holds one entry
			// per distinct stage for the card.
			String sql = "select evostr from cards_evoitem where card_id="
					+ card_id + " group by evostr";
			Cursor cursor = db.execQuery(sql);
			// The array is sized from the cursor's row count before iterating, so each distinct
			// stage fills exactly one slot; null is returned only on DbException.
			String[] evoitemArry = new String[cursor.getCount()];
			int i = 0;
			while (cursor.moveToNext()) {
				evoitemArry[i] = cursor
						.getString(cursor.getColumnIndex("evostr"));
				i++;
			}
			cursor.close();
			return evoitemArry;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 通过Evostr and card_id 查询升星物品
	 * 
	 * @param evostr
	 * @return
	 */
	public List<Equipments_list_item_model> queryItemByEvostrAndCardId(
			String evostr, int card_id) {

		try {
			List<Equipments_list_item_model> list = new ArrayList<Equipments_list_item_model>();
			// evostr is bound through the ? placeholder while card_id is concatenated. The inner
			// select collects the item ids listed for that stage and card.
			String sql = "select * from item where id in ( select item_id from cards_evoitem where evostr=?"
					+ " and card_id=" + card_id + ")";
			Cursor cursor = db.execQuery(new SqlInfo(sql, evostr));
			while (cursor.moveToNext()) {
				Equipments_list_item_model itme = new Equipments_list_item_model();
				itme.setId(cursor.getInt(cursor.getColumnIndex("id")));
				itme.setName(cursor.getString(cursor.getColumnIndex("name")));
				itme.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
				itme.setDescription(cursor.getString(cursor
						.getColumnIndex("description")));
				itme.setEffect(cursor.getString(cursor.getColumnIndex("effect")));
				itme.setType(cursor.getInt(cursor.getColumnIndex("type")));
				itme.setColor(cursor.getInt(cursor.getColumnIndex("color")));
				itme.setMinGrade(cursor.getInt(cursor.getColumnIndex("minGrade")));
				list.add(itme);
			}
			cursor.close();
			// No matching items and DbException both end in the null return.
			if (list.size() > 0) {
				return list;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询指定CardID信息
	 * 
	 * @param id
	 * @return
	 */
	public CardsEntity findCardsById(int id) {
		CardsEntity cards = null;
		try {
			// Looks up by primary key through DbUtils; the result stays null when a DbException is
			// thrown.
			cards = db.findById(CardsEntity.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return cards;
	}

	/**
	 * 模糊查询
	 * 
	 * @return
	 */
	public List<Cards_model> lookupzhongwen(String dizhi, int cish) {
		// Searches answer rows whose question or pinyin contains dizhi. cish is a 1-based page
		// number and 0 means no limit. For example, cish 3 appends "limit 40,20", giving rows 41
		// to 60. If opening the file fails, an empty list is returned.
		myCards = new ArrayList<Cards_model>();
		String databaseFilename = path + "cards.sqlite";

		SQLiteDatabase database;
		try {
			database = SQLiteDatabase.openDatabase(databaseFilename, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			return myCards;
		}

		String sql = "select * from  answer where question like ? or pinyin like ?";
		if (cish == 0) {

		} else {
			sql = sql + " limit " + (cish - 1) * 20 + ",20";
		}
		String pattern = "%" + dizhi + "%";
		// The same pattern is bound to both placeholders, once for question and once for pinyin.
		Cursor results = database.rawQuery(sql, new String[] { pattern, pattern });
		Log.i("One", sql + "AAAAAAA");
		while (results.moveToNext()) {
			Cards_model mCard = new Cards_model();
			// id is read as a string and parsed with Integer.valueOf, so a non-numeric id throws
			// NumberFormatException, which nothing here catches.
			mCard.setId(Integer.valueOf(results.getString(results
					.getColumnIndex("id"))));
			mCard.setAnswer(results.getString(results
					.getColumnIndex("answer")));
			mCard.setPinyin((results.getString(results
					.getColumnIndex("pinyin"))));
			mCard.setQuestion(results.getString(results
					.getColumnIndex("question")));
			myCards.add(mCard);
		}
		results.close();
		database.close();

		return myCards;
	}

	/**
	 * 按顺序查询
	 * 
	 * @param cish
	 * @return
	 */
	public List<Cards_model> lookup(int cish) {
		// Same paging rule as lookupzhongwen, with no filter: cish 0 returns every answer row, and
		// cish 1 returns rows 1 to 20.
		myCards = new ArrayList<Cards_model>();
		String databaseFilename = path + "cards.sqlite";

		SQLiteDatabase database;
		try {
			database = SQLiteDatabase.openDatabase(databaseFilename, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			Log.i("huangsql", "sqlbug:" + e.getMessage());
			return myCards;
		}

		String sql = "select * from  answer";

		Cursor results;
		if (cish == 0) {

			results = database.rawQuery(sql, null);
		} else {
			sql = sql + " limit " + (cish - 1) * 20 + ",20";

			results = database.rawQuery(sql, null);
		}
		results.getCount();

		while (results.moveToNext()) {
			Cards_model mCard = new Cards_model();
			mCard.setId(Integer.valueOf(results.getString(results
					.getColumnIndex("id"))));
			mCard.setAnswer(results.getString(results
					.getColumnIndex("answer")));
			mCard.setPinyin((results.getString(results
					.getColumnIndex("pinyin"))));
			mCard.setQuestion(results.getString(results
					.getColumnIndex("question")));

			myCards.add(mCard);
		}
		results.close();
		database.close();

		return myCards;
	}

	public void findDBCountTable() {

		String sql = "select count(*) from sqlite_master  where type='table'";
		try {
			Cursor cursor = db.execQuery(sql);
			cursor.getCount();
			cursor.close();
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 通过id查找Recommend_Item
	 * */
	public CardItemModel queryTuijianEquipment(int Card_id) {
		// Each row overwrites rec_item, so with several matches the last row read wins. The result
		// is null when nothing matches or on DbException.
		CardItemModel rec_item = null;
		String sql = "select * from cards_rec_items where card_id =" + Card_id;
		try {

			Cursor cursor = db.execQuery(sql);
			while (cursor.moveToNext()) {
				rec_item = new CardItemModel();
				rec_item.setId(cursor.getInt(cursor.getColumnIndex("id")));
				rec_item.setCard_id(cursor.getInt(cursor.getColumnIndex("card_id")));
				rec_item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				rec_item.setDescription(cursor.getString(cursor
						.getColumnIndex("description")));
				rec_item.setItem1(cursor.getInt(cursor.getColumnIndex("item1")));
				rec_item.setItem2(cursor.getInt(cursor.getColumnIndex("item2")));
				rec_item.setItem3(cursor.getInt(cursor.getColumnIndex("item3")));
				rec_item.setItem4(cursor.getInt(cursor.getColumnIndex("item4")));
				rec_item.setItem5(cursor.getInt(cursor.getColumnIndex("item5")));
				rec_item.setItem6(cursor.getInt(cursor.getColumnIndex("item6")));
			}
			cursor.close();
		} catch (DbException e) {
			e.printStackTrace();
			rec_item = null;
		}
		return rec_item;
	}

	/**
	 * 通过id查找 装备信息
	 * */
	public Equipment_Model queryEquipmentById(int id) {
		// Fills id, name, icon, type, color and description but not effect;
		// queryEquipmentDetailsById fills effect instead of description. Pick the one whose fields
		// the screen needs.
		Equipment_Model equipment = null;
		String sql = "select * from item where id =" + id;

		try {
			Cursor cursor = db.execQuery(sql);
			while (cursor.moveToNext()) {
				equipment = new Equipment_Model();
				equipment.setId(cursor.getInt(cursor.getColumnIndex("id")));
				equipment.setName(cursor.getString(cursor.getColumnIndex("name"))); // 相对应数据库的字幕名！！！
				equipment.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
				equipment.setType(cursor.getInt(cursor.getColumnIndex("type")));
				equipment.setColor(cursor.getInt(cursor.getColumnIndex("color")));
				equipment.setDescription(cursor.getString(cursor
						.getColumnIndex("description")));
			}
			cursor.close();
		} catch (DbException e) {
			e.printStackTrace();
			equipment = null;
		}
		return equipment;
	}

	public Equipment_Model queryEquipmentDetailsById(int id) {
		// If several rows share the id, the last row read wins; the result is null when none exist
		// or on DbException.
		Equipment_Model equipment = null;
		String sql = "select * from item where id =" + id;
		try {
			Cursor cursor = db.execQuery(sql);
			while (cursor.moveToNext()) {
				equipment = new Equipment_Model();
				equipment.setId(cursor.getInt(cursor.getColumnIndex("id")));
				equipment.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
				equipment.setName(cursor.getString(cursor.getColumnIndex("name"))); // 相对应数据库的字幕名！！！
				equipment.setType(cursor.getInt(cursor.getColumnIndex("type")));
				equipment.setColor(cursor.getInt(cursor.getColumnIndex("color")));
				equipment.setEffect(cursor.getString(cursor.getColumnIndex("effect")));
			}
			cursor.close();
		} catch (DbException e) {
			e.printStackTrace();
			equipment = null;
		}
		return equipment;
	}

	public List<CardGroupEntity> findByIdCardGroup(int id) {
		// The initial empty list survives only a DbException; otherwise it is replaced by whatever
		// findAll returns for rows with this card_id.
		List<CardGroupEntity> list = new ArrayList<CardGroupEntity>();
		try {
			list = db
					.findAll(Selector.from(CardGroupEntity.class).where(
							"card_id", "=", id));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 通过cards_id 查找 SoaringEntity 信息
	 * */
	public List<SoaringEntity> queryItemSoaringById(int cards_id) {
		// Returns the SoaringEntity rows whose card_id matches, or null on DbException.
		List<SoaringEntity> soaringlist = null;
		try {
			soaringlist = db
					.findAll(Selector.from(SoaringEntity.class).where(
							"card_id", "=", cards_id));
		} catch (DbException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			soaringlist = null;
		}
		return soaringlist;
	}

}
