/*
 * Maps one row of the local cards table to a Java object through xUtils annotations. @Table names
 * the table, and each @Column ties a field to the column named in quotes. Values pass through the
 * getters and setters unchanged, with no conversion or checks, so unset int fields read 0 and
 * unset String fields read null. Because the class is Serializable, an instance can be written
 * whole through Java serialization.
 */
package com.obvetor.luandouxiyou.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "cards")
public class CardsEntity implements Serializable {

	/**
	 * This is the only constructor, so every field starts at 0 or null until setters or the ORM
	 * fill it.
	 */
	public CardsEntity() {
	}

	/**
	 * Unlike the fields below, id has no annotation, so any column mapping it gets comes from the
	 * library's defaults rather than from this class.
	 */
	private int id;
	@Column(column = "Title")
	private String Title;
	@Column(column = "pinyin")
	private String pinyin;
	@Column(column = "keywords")
	private String keywords;
	@Column(column = "Description")
	private String description;
	/**
	 * The Java field is clazz but the column is Class; getClazz and setClazz use the field, and
	 * hand-written SQL must use the column name.
	 */
	@Column(column = "Class")
	private int clazz;
	@Column(column = "Race")
	private int Race;
	@Column(column = "minStar")
	private int minStar;
	@Column(column = "comment_meta")
	private String comment_meta;
	@Column(column = "Icon")
	private String Icon;
	@Column(column = "Cover")
	private String Cover;
	@Column(column = "Cover2")
	private String Cover2;
	@Column(column = "DexValue")
	private int DexValue;
	@Column(column = "maxHealth")
	private int maxHealth;
	@Column(column = "AtnValue")
	private int AtnValue;
	@Column(column = "MagValue")
	private int MagValue;
	/**
	 * AcValue and MrValue are stored and returned as text, while the neighbouring value fields are
	 * ints, so callers must parse them before doing any arithmetic.
	 */
	@Column(column = "AcValue")
	private String AcValue;
	@Column(column = "MrValue")
	private String MrValue;
	@Column(column = "Attack")
	private String Attack;
	@Column(column = "Source")
	private String Source;
	@Column(column = "SourceUrl")
	private String SourceUrl;
	@Column(column = "neidan")
	private String neidan;
	/**
	 * The field is neidanRec but the column is neidan_rec; hand-written SQL must use the
	 * underscored name.
	 */
	@Column(column = "neidan_rec")
	private String neidanRec;
	@Column(column = "feisheng")
	private String feisheng;
	/**
	 * This is a plain int, read and written as-is; no date conversion happens in this class.
	 */
	@Column(column = "created_date")
	private int created_date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return Title;
	}

	/**
	 * The parameter title differs from the field Title only in case. If the parameter were renamed
	 * Title, it would shadow the field and this assignment would change nothing; the same holds
	 * for the other capitalised fields.
	 */
	public void setTitle(String title) {
		Title = title;
	}

	public int getClazz() {
		return clazz;
	}

	public void setClazz(int clazz) {
		this.clazz = clazz;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getRace() {
		return Race;
	}

	public void setRace(int race) {
		Race = race;
	}

	public int getMinStar() {
		return minStar;
	}

	public void setMinStar(int minStar) {
		this.minStar = minStar;
	}

	public String getComment_meta() {
		return comment_meta;
	}

	public void setComment_meta(String comment_meta) {
		this.comment_meta = comment_meta;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public String getCover() {
		return Cover;
	}

	public void setCover(String cover) {
		Cover = cover;
	}

	public String getCover2() {
		return Cover2;
	}

	public void setCover2(String cover2) {
		Cover2 = cover2;
	}

	public int getDexValue() {
		return DexValue;
	}

	public void setDexValue(int dexValue) {
		DexValue = dexValue;
	}

	public int getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(int maxHealth) {
		this.maxHealth = maxHealth;
	}

	public int getAtnValue() {
		return AtnValue;
	}

	public void setAtnValue(int atnValue) {
		AtnValue = atnValue;
	}

	public int getMagValue() {
		return MagValue;
	}

	public void setMagValue(int magValue) {
		MagValue = magValue;
	}

	public String getAcValue() {
		return AcValue;
	}

	public void setAcValue(String acValue) {
		AcValue = acValue;
	}

	public String getMrValue() {
		return MrValue;
	}

	public void setMrValue(String mrValue) {
		MrValue = mrValue;
	}

	public String getAttack() {
		return Attack;
	}

	public void setAttack(String attack) {
		Attack = attack;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getSourceUrl() {
		return SourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		SourceUrl = sourceUrl;
	}

	public String getNeidan() {
		return neidan;
	}

	public void setNeidan(String neidan) {
		this.neidan = neidan;
	}

	public String getNeidanRec() {
		return neidanRec;
	}

	public void setNeidanRec(String neidanRec) {
		this.neidanRec = neidanRec;
	}

	public int getCreated_date() {
		return created_date;
	}

	public void setCreated_date(int created_date) {
		this.created_date = created_date;
	}

	public String getFeisheng() {
		return feisheng;
	}

	public void setFeisheng(String feisheng) {
		this.feisheng = feisheng;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order, with null text fields shown as null.
		return "CardsEntity [id=" + id + ", Title=" + Title + ", pinyin="
				+ pinyin + ", keywords=" + keywords + ", description="
				+ description + ", clazz=" + clazz + ", Race=" + Race
				+ ", minStar=" + minStar + ", comment_meta=" + comment_meta
				+ ", Icon=" + Icon + ", Cover=" + Cover + ", Cover2=" + Cover2
				+ ", DexValue=" + DexValue + ", maxHealth=" + maxHealth
				+ ", AtnValue=" + AtnValue + ", MagValue=" + MagValue
				+ ", AcValue=" + AcValue + ", MrValue=" + MrValue + ", Attack="
				+ Attack + ", Source=" + Source + ", SourceUrl=" + SourceUrl
				+ ", neidan=" + neidan + ", neidanRec=" + neidanRec
				+ ", feisheng=" + feisheng + ", created_date=" + created_date
				+ "]";
	}

}
