/*
 * Looks up card skills: the skill list for a card, the pair of race skill ids linked to a card,
 * and a race skill record by id. Like CardsDao, it builds and initializes its own BaseData for the
 * given Context and uses that object's DbUtils handle. A missing row or a DbException yields null.
 */
package com.obvetor.luandouxiyou.database;

import android.content.Context;
import android.database.Cursor;

import com.obvetor.luandouxiyou.bean.CardsRaceSkill;
import com.obvetor.luandouxiyou.bean.CardsSkillEntity;
import com.obvetor.luandouxiyou.bean.RaceSkillEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.Serializable;
import java.util.List;

/**
 * 数据仓
 * */
public class CardsSkillDao implements Serializable {

	private DbUtils db;

	private BaseData baseData = new BaseData();

	public CardsSkillDao(Context context) {
		baseData.init(context);
		db = baseData.getDbUtils();
	}

	/**
	 * 查询 CardsSkillEntity
	 * */
	public List<CardsSkillEntity> queryCardsSkillById(int card_id) {
		List<CardsSkillEntity> list = null;
		try {
			// Returns the CardsSkillEntity rows whose card_id matches, or null on DbException.
			list = db
					.findAll(Selector.from(CardsSkillEntity.class).where(
							"card_id", "=", card_id));
		} catch (DbException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			list = null;
		}
		return list;
	}

	/**
	 * 通过card_id 查找
	 * 
	 * @param card_id
	 * @return
	 */
	public CardsRaceSkill getRacSikllIdsBycard_Id(int card_id) {

		CardsRaceSkill rec_skill_ids = null;
		String sql = "select * from  cards_race_skill where card_id=" + card_id;
		try {
			Cursor cursor = db.execQuery(sql);
			// Only the first matching row is read, so any later rows for the same card are
			// ignored.
			if (cursor.moveToNext()) {
				rec_skill_ids = new CardsRaceSkill();
				rec_skill_ids.setId(cursor.getInt(cursor.getColumnIndex("id")));
				rec_skill_ids.setCard_id(cursor.getInt(cursor
						.getColumnIndex("card_id")));
				rec_skill_ids.setSkill_id1(cursor.getInt(cursor
						.getColumnIndex("skill_id1")));
				rec_skill_ids.setSkill_id2(cursor.getInt(cursor
						.getColumnIndex("skill_id2")));
			}
			cursor.close();
			if (rec_skill_ids != null) {
				return rec_skill_ids;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 查询 RaceSkillEntity
	 * */
	public RaceSkillEntity queryRaceSkillById(int race_id) {

		try {
			// findFirst gives at most one record; both no match and DbException end in the null
			// return.
			RaceSkillEntity entity = (RaceSkillEntity) db
					.findFirst(Selector.from(RaceSkillEntity.class).where("id",
							"=", race_id));
			if (entity != null) {
				return entity;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
}
