/*
 * Groups a Page holding a total count with a list of Result rows. Each Result has user, server and
 * guild text, three card icon strings, and type, rank and victory fields. Page and Result are
 * inner, non-static classes, so each of their instances is bound to an enclosing NetArmoryBean.
 * Everything is plain getters and setters, with no paging arithmetic.
 */
package com.obvetor.luandouxiyou.bean;

import java.util.List;

/**
 * 乱斗排行榜实体
 */
public class NetArmoryBean {

	/**
	 * page and result stay null until set, so code iterating getResult() must handle a null list
	 * as well as an empty one.
	 */
	private Page page;
	private List<Result> result;
	public Page getPage() {
		return page;
	}
	public void setPage(Page page) {
		this.page = page;
	}
	
	
	public List<Result> getResult() {
		return result;
	}
	public void setResult(List<Result> result) {
		this.result = result;
	}
	
	@Override
	public String toString() {
		return "NetArmoryBean [page=" + page + ", result=" + result + "]";
	}
	/**
	 * Page is an inner class, so code outside NetArmoryBean creates it as bean.new Page(). Any
	 * reflection-based creator must also supply the enclosing instance, because the constructor
	 * takes it as a hidden argument.
	 */
	public class Page{
		/**
		 * Only a total count is kept; this class stores no page index or page size.
		 */
		private int total;

		public int getTotal() {
			return total;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		@Override
		public String toString() {
			return "page [total=" + total + "]";
		}
		
	}
	/**
	 * The same inner-class rule as Page applies: each Result is tied to an enclosing
	 * NetArmoryBean.
	 */
	public class Result{
		/**
		 * Only id is numeric; rank, yrank, victory, kill_time and the rest are Strings. Parse them
		 * before sorting or comparing them as numbers: as text, "10" sorts before "9".
		 */
		private int id;
		private String game_user;
		private String game_server;
		private String game_guild;
		private String card1_icon;
		private String card2_icon;
		private String card3_icon;
		private String kill_time;
		private String type;
		private String sword;
		private String rank;
		private String yrank;
		private String guild_name;
		private String guild_master;
		private String victory;
		
		
		
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getGame_user() {
			return game_user;
		}
		public void setGame_user(String game_user) {
			this.game_user = game_user;
		}
		public String getGame_server() {
			return game_server;
		}
		public void setGame_server(String game_server) {
			this.game_server = game_server;
		}
		public String getGame_guild() {
			return game_guild;
		}
		public void setGame_guild(String game_guild) {
			this.game_guild = game_guild;
		}
		public String getCard1_icon() {
			return card1_icon;
		}
		public void setCard1_icon(String card1_icon) {
			this.card1_icon = card1_icon;
		}
		public String getCard2_icon() {
			return card2_icon;
		}
		public void setCard2_icon(String card2_icon) {
			this.card2_icon = card2_icon;
		}
		public String getCard3_icon() {
			return card3_icon;
		}
		public void setCard3_icon(String card3_icon) {
			this.card3_icon = card3_icon;
		}
		public String getKill_time() {
			return kill_time;
		}
		public void setKill_time(String kill_time) {
			this.kill_time = kill_time;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getSword() {
			return sword;
		}
		public void setSword(String sword) {
			this.sword = sword;
		}
		public String getRank() {
			return rank;
		}
		public void setRank(String rank) {
			this.rank = rank;
		}
		public String getYrank() {
			return yrank;
		}
		public void setYrank(String yrank) {
			this.yrank = yrank;
		}
		public String getGuild_name() {
			return guild_name;
		}
		public void setGuild_name(String guild_name) {
			this.guild_name = guild_name;
		}
		public String getGuild_master() {
			return guild_master;
		}
		public void setGuild_master(String guild_master) {
			this.guild_master = guild_master;
		}
		public String getVictory() {
			return victory;
		}
		public void setVictory(String victory) {
			this.victory = victory;
		}
		@Override
		public String toString() {
			// Prints all fifteen fields; the outer toString embeds this output through the list's
			// own element formatting.
			return "Result [id=" + id + ", game_user=" + game_user
					+ ", game_server=" + game_server + ", game_guild="
					+ game_guild + ", card1_icon=" + card1_icon
					+ ", card2_icon=" + card2_icon + ", card3_icon="
					+ card3_icon + ", kill_time=" + kill_time + ", type="
					+ type + ", sword=" + sword + ", rank=" + rank + ", yrank="
					+ yrank + ", guild_name=" + guild_name + ", guild_master="
					+ guild_master + ", victory=" + victory + "]";
		}
		
		
		
		
		
		
	}
}
