/*
 * Binds ranking rows for several leaderboard kinds to one shared row layout, choosing how rows are
 * filled from the tag string given at construction. getView recycles rows through a ViewHolder
 * kept in the view's tag, then hands the holder and position to one of four fill methods: personal
 * combat power, campfire kill time, guild ranking or win rate. Each fill method reveals the parts
 * of the layout its kind needs and loads hero icons through the Universal Image Loader singleton.
 * It also parses the rank string to pick a medal badge for ranks 1 to 3 or a numbered badge for
 * other ranks.
 */
package com.obvetor.luandouxiyou.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.bean.NetArmoryBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Keeps the caller's list reference as is and reads from it on every getView, so changes to that
 * list show after the list view refreshes.
 */
public class ArmoryAdapter extends BaseAdapter {
	private Context context;
	private List<NetArmoryBean.Result> rlList;
	/**
	 * Picks the fill method for every row and never changes afterwards, so one adapter instance
	 * shows a single leaderboard kind.
	 */
	private String tag;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public <T> ArmoryAdapter(Context context, List<NetArmoryBean.Result> resultList,
			String tag) {
		super();
		this.context = context;
		this.rlList = resultList;
		this.tag = tag;
		// Shared by every image load in the fill methods: images are cached on disk and EXIF
		// orientation is honoured.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view does not ask for any row views.
		return rlList != null ? rlList.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return rlList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id.
		return i;
	}

	@Override
	public View getView(int i, View vi, ViewGroup viewgroup) {
		ViewHolder holder;
		// Inflating without a parent ignores the root's XML layout params; storing the holder in
		// the tag lets recycled rows skip the findViewById lookups.
		if (vi == null) {
			vi = LayoutInflater.from(context).inflate(
					R.layout.tz_armory_listview_item, null);
			holder = new ViewHolder(vi);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		// Branch order matters: first an exact match on the personal power tag, then the campfire
		// marker or any hyphen, then an exact match on the guild tag, then the win-rate marker or
		// the character 组. A tag holding both a hyphen and 组 therefore lands in the campfire
		// branch. A tag matching none leaves the row as inflated or as last filled. The tag must
		// be non-null.
		if (tag.equals("个人战力")) {
			if (rlList != null) {
				setPersonageinfoToView(holder, i);
			}
		} else if(tag.contains("篝火夜话")||tag.contains("-")){
			if (rlList != null) {
				setGouhuoinfoToView(holder, i);
			}
		}else if (tag.equals("帮派排行榜")) {
			if (rlList != null) {
				setGuildinfoToView(holder, i);
			}
		} else if (tag.contains("排行榜胜率")||tag.contains("组")) {
			if (rlList != null) {
				setVictoryinfoToView(holder, i);
			}
		}
		return vi;

	}

	/**
	 * 设置帮派数据到卡片上
	 * 
	 * @param holder
	 * @param position
	 */
	public void setGuildinfoToView(ViewHolder holder, int position) {
		// Shows the guild info block and the previous-rank text area and swaps in the total combat
		// value icon; these run before the rank check, so a rank of 0 still gets them.
		holder.faction_info_layout.setVisibility(View.VISIBLE);
		holder.info_title.setText("上次排行");
		holder.faction_fighting_value_icon
				.setImageResource(R.drawable.sum_combat_value);
		holder.ll_armory_info_txt_layout.setVisibility(View.VISIBLE);
		// A null or empty rank counts as 0, and a null or empty previous rank as the rank itself
		// (the trend shows equal), so neither reaches Integer.valueOf.
		int ranked = TextUtils.isEmpty(rlList.get(position).getRank()) ? 0
				: Integer.valueOf(rlList.get(position).getRank());
		int yranked = TextUtils.isEmpty(rlList.get(position).getYrank()) ? ranked
				: Integer.valueOf(rlList.get(position).getYrank());
		// Only positive ranks fill the row; with a rank of 0, which is also what an empty rank
		// string gives, the badge, names and trend icon keep their earlier content. A non-numeric
		// rank throws NumberFormatException from Integer.valueOf.
		if (ranked > 0) {
			switch (ranked) {
			// Ranks 1 to 3 hide the numbered text, show a medal image on its own background and
			// give the whole info block a matching background.
			case 1:
				holder.tv_armory_rank.setVisibility(View.GONE);
				holder.iv_armory_rank
						.setImageResource(R.drawable.armory_first_place);
				holder.iv_armory_rank.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_first_place_bg));
				holder.rl_armory_info_layout.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_first_info_bg));
				// The previous rank is shown as its raw string, not the parsed yranked, so an
				// empty previous rank shows empty even though yranked defaulted to the current
				// rank.
				holder.user_yank.setText(rlList.get(position).getYrank() + "");
				break;

			case 2:
				holder.tv_armory_rank.setVisibility(View.GONE);
				holder.iv_armory_rank
						.setImageResource(R.drawable.armory_second_place);
				holder.iv_armory_rank.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_second_place_bg));
				holder.rl_armory_info_layout.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_second_info_bg));
				holder.user_yank.setText(rlList.get(position).getYrank() + "");
				break;

			case 3:
				holder.tv_armory_rank.setVisibility(View.GONE);
				holder.iv_armory_rank
						.setImageResource(R.drawable.armory_thirdly_place);
				holder.iv_armory_rank.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_thirdly_place_bg));
				holder.rl_armory_info_layout.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_thirdly_info_bg));
				holder.user_yank.setText(rlList.get(position).getYrank() + "");
				break;

			// Rank 4 and up clears the medal background, sets the numbered badge image and plain
			// info background over any medal left by a recycled row, and shows the rank string as
			// text.
			default:
				holder.rl_armory_info_layout.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_rests_info_bg));
				holder.iv_armory_rank
						.setImageResource(R.drawable.armory_rests_place_bg);
				holder.iv_armory_rank.setBackgroundDrawable(null);
				holder.tv_armory_rank.setVisibility(View.VISIBLE);
				holder.tv_armory_rank.setText(rlList.get(position).getRank()
						+ "");
				// Ranks of 100 and above get text size 23; smaller ranks get the layout's 18 back,
				// as the row may be recycled from a rank of 100 or more.
				if (ranked >= 100) {
					holder.tv_armory_rank.setTextSize(23);
				} else {
					holder.tv_armory_rank.setTextSize(18);
				}
				holder.user_yank.setText(rlList.get(position).getYrank() + "");
				break;
			}

			// Each text field is written only when its value is non-null, so a null value keeps
			// the text from the row's previous use.
			if (rlList.get(position).getGuild_name() != null) {
				holder.tv_armory_rank_right_layout_top_layout_faction_name
						.setText(rlList.get(position).getGuild_name());
			}
			if (rlList.get(position).getGame_server() != null) {
				holder.tv_armory_rank_right_layout_top_layout_server_name
						.setText(rlList.get(position).getGame_server());
			}
			if (rlList.get(position).getSword() != null) {
				holder.tv_faction_fighting_value.setText(rlList
						.get(position).getSword());
			}
			if (rlList.get(position).getGuild_master() != null) {
				holder.tv_armory_rank_right_layout_bottom_layout_boss
						.setText(rlList.get(position).getGuild_master());
			}

			// A smaller rank number is better: rank 3 with previous rank 5 gives the up arrow,
			// rank 5 with previous rank 3 the down arrow, and equal ranks the equal sign.
			if (ranked == yranked) {
				holder.iv_armory_decline
						.setImageResource(R.drawable.armory_equal);
			} else if (ranked < yranked) {
				holder.iv_armory_decline
						.setImageResource(R.drawable.armory_asc);
			} else if (ranked > yranked) {
				holder.iv_armory_decline
						.setImageResource(R.drawable.armory_decline);
			}
		}

	}

	/**
	 * 设置个人战力卡片数据
	 * 
	 * @param holder
	 *            ,position
	 */
	public void setPersonageinfoToView(ViewHolder holder, int position) {
		// Shows the name, both previous-rank texts, the hero strip and the divider line, and sets
		// the info area title.
		if (rlList != null) {
			holder.user_name.setVisibility(View.VISIBLE);
			holder.user_yank.setVisibility(View.VISIBLE);
			holder.hero_list.setVisibility(View.VISIBLE);
			holder.iv_armory_line.setVisibility(View.VISIBLE);
			holder.tv_armory_user_yrank2.setVisibility(View.VISIBLE);
			holder.info_title.setText("昨日排行");
			// The three hero card icons load asynchronously by URL into their image views with the
			// shared options.
			imageLoader.displayImage(rlList.get(position).getCard1_icon(),
					holder.iv_armory_hero1, options);
			imageLoader.displayImage(rlList.get(position).getCard2_icon(),
					holder.iv_armory_hero2, options);
			imageLoader.displayImage(rlList.get(position).getCard3_icon(),
					holder.iv_armory_hero3, options);
			if (rlList.get(position).getGame_user() != null) {
				holder.user_name.setText(rlList.get(position).getGame_user());
			}
			if (rlList.get(position).getSword() != null) {
				holder.tv_faction_fighting_value.setText(rlList
						.get(position).getSword());
			}
			if (rlList.get(position).getGame_guild() != null) {
				holder.tv_armory_rank_right_layout_top_layout_faction_name
						.setText(rlList.get(position).getGame_guild());
			}
			if (rlList.get(position).getGame_server() != null) {
				holder.tv_armory_rank_right_layout_top_layout_server_name
						.setText(rlList.get(position).getGame_server());
			}
			// A null or empty rank skips the badge and the previous rank.
			if (!TextUtils.isEmpty(rlList.get(position).getRank())) {
				// Unlike the guild method, any parsed rank, including 0 or a negative one, reaches
				// the switch and falls to the numbered default.
				int ranked = Integer.valueOf(rlList.get(position).getRank());
				switch (ranked) {
				case 1:
					holder.tv_armory_rank.setVisibility(View.GONE);
					holder.iv_armory_rank
							.setImageResource(R.drawable.armory_first_place);
					holder.iv_armory_rank.setBackgroundDrawable(context
							.getResources().getDrawable(
									R.drawable.armory_first_place_bg));
					break;

				case 2:
					holder.tv_armory_rank.setVisibility(View.GONE);
					holder.iv_armory_rank
							.setImageResource(R.drawable.armory_second_place);
					holder.iv_armory_rank.setBackgroundDrawable(context
							.getResources().getDrawable(
									R.drawable.armory_second_place_bg));
					break;

				case 3:
					holder.tv_armory_rank.setVisibility(View.GONE);
					holder.iv_armory_rank
							.setImageResource(R.drawable.armory_thirdly_place);
					holder.iv_armory_rank.setBackgroundDrawable(context
							.getResources().getDrawable(
									R.drawable.armory_thirdly_place_bg));
					break;

				// Numbered badge for ranks other than 1 to 3, with text size 23 for ranks of 100
				// and above and 18 below, as in the guild method.
				default:
					holder.iv_armory_rank
							.setImageResource(R.drawable.armory_rests_place_bg);
					holder.iv_armory_rank.setBackgroundDrawable(null);
					holder.tv_armory_rank.setVisibility(View.VISIBLE);
					holder.tv_armory_rank.setText(rlList.get(position)
							.getRank());
					if (ranked >= 100) {
						holder.tv_armory_rank.setTextSize(23);
					} else {
						holder.tv_armory_rank.setTextSize(18);
					}
					break;
				}
				// The previous rank is written to the second previous-rank text only when a rank
				// exists and the previous rank is non-null.
				if (rlList.get(position).getYrank() != null) {
					holder.tv_armory_user_yrank2.setText(rlList
							.get(position).getYrank());
				}
			}

		}
	}

	/**
	 * 设置个人篝火设置加载数据到卡片中
	 * 
	 * @param holder
	 * @param position
	 */
	public void setGouhuoinfoToView(ViewHolder holder, int position) {
		// Campfire rows show the name, the hero strip and the second info text area, and title the
		// info area as kill time.
		holder.user_name.setVisibility(View.VISIBLE);
		holder.hero_list.setVisibility(View.VISIBLE);
		holder.rl_armory_info_txt_layout2.setVisibility(View.VISIBLE);
		holder.info_title.setText("击杀时间");
		imageLoader.displayImage(rlList.get(position).getCard1_icon(),
				holder.iv_armory_hero1, options);
		imageLoader.displayImage(rlList.get(position).getCard2_icon(),
				holder.iv_armory_hero2, options);
		imageLoader.displayImage(rlList.get(position).getCard3_icon(),
				holder.iv_armory_hero3, options);
		if (rlList.get(position).getGame_user() != null) {
			holder.user_name.setText(rlList.get(position).getGame_user());
		}
		if (rlList.get(position).getSword() != null) {
			holder.tv_faction_fighting_value.setText(rlList.get(position)
					.getSword());
		}
		if (rlList.get(position).getGame_guild() != null) {
			holder.tv_armory_rank_right_layout_top_layout_faction_name
					.setText(rlList.get(position).getGame_guild());
		}
		if (rlList.get(position).getGame_server() != null) {
			holder.tv_armory_rank_right_layout_top_layout_server_name
					.setText(rlList.get(position).getGame_server());
		}
		// An empty rank skips the badge entirely; otherwise ranks 1 to 3 get a medal and a
		// matching info background, and other ranks a numbered badge sized by the 100 threshold.
		if (!TextUtils.isEmpty(rlList.get(position).getRank())) {
			int ranked = Integer.valueOf(rlList.get(position).getRank());
			switch (ranked) {
			case 1:
				holder.tv_armory_rank.setVisibility(View.GONE);
				holder.iv_armory_rank
						.setImageResource(R.drawable.armory_first_place);
				holder.iv_armory_rank.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_first_place_bg));
				holder.rl_armory_info_layout.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_first_info_bg));
				break;

			case 2:
				holder.tv_armory_rank.setVisibility(View.GONE);
				holder.iv_armory_rank
						.setImageResource(R.drawable.armory_second_place);
				holder.iv_armory_rank.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_second_place_bg));
				holder.rl_armory_info_layout.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_second_info_bg));
				break;

			case 3:
				holder.tv_armory_rank.setVisibility(View.GONE);
				holder.iv_armory_rank
						.setImageResource(R.drawable.armory_thirdly_place);
				holder.iv_armory_rank.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_thirdly_place_bg));
				holder.rl_armory_info_layout.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_thirdly_info_bg));
				break;

			default:
				holder.iv_armory_rank
						.setImageResource(R.drawable.armory_rests_place_bg);
				holder.rl_armory_info_layout.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_rests_info_bg));
				holder.iv_armory_rank.setBackgroundDrawable(null);
				holder.tv_armory_rank.setVisibility(View.VISIBLE);
				holder.tv_armory_rank.setText(rlList.get(position).getRank()
						+ "");
				if (ranked >= 100) {
					holder.tv_armory_rank.setTextSize(23);
				} else {
					holder.tv_armory_rank.setTextSize(18);
				}
				break;
			}

		}
		// A kill time that already contains the seconds unit is shown as is; otherwise the unit is
		// appended, so 12 becomes 12秒 and 12秒 stays 12秒. A null kill time leaves the field
		// untouched.
		if (rlList.get(position).getKill_time() != null) {
			if (rlList.get(position).getKill_time().contains("秒")) {
				holder.tv_armory_info_kill_time.setText(rlList.get(position)
						.getKill_time());
			} else {
				holder.tv_armory_info_kill_time.setText(rlList.get(position)
						.getKill_time()
						+ "秒");
			}
		}

	}

	/**
	 * 设置胜率数据到卡片中
	 * 
	 * @param holder
	 * @param position
	 */
	public void setVictoryinfoToView(ViewHolder holder, int position) {
		// Uses the same layout parts as the campfire method under the win-rate title, and puts the
		// win rate into the field that holds the kill time there.
		holder.user_name.setVisibility(View.VISIBLE);
		holder.hero_list.setVisibility(View.VISIBLE);
		holder.rl_armory_info_txt_layout2.setVisibility(View.VISIBLE);
		holder.info_title.setText("胜率");
		imageLoader.displayImage(rlList.get(position).getCard1_icon(),
				holder.iv_armory_hero1, options);
		imageLoader.displayImage(rlList.get(position).getCard2_icon(),
				holder.iv_armory_hero2, options);
		imageLoader.displayImage(rlList.get(position).getCard3_icon(),
				holder.iv_armory_hero3, options);
		if (rlList.get(position).getGame_user() != null) {
			holder.user_name.setText(rlList.get(position).getGame_user());
		}
		if (rlList.get(position).getSword() != null) {
			holder.tv_faction_fighting_value.setText(rlList.get(position)
					.getSword());
		}
		if (rlList.get(position).getGame_guild() != null) {
			holder.tv_armory_rank_right_layout_top_layout_faction_name
					.setText(rlList.get(position).getGame_guild());
		}
		if (rlList.get(position).getGame_server() != null) {
			holder.tv_armory_rank_right_layout_top_layout_server_name
					.setText(rlList.get(position).getGame_server());
		}
		if (!TextUtils.isEmpty(rlList.get(position).getRank())) {
			int ranked = Integer.valueOf(rlList.get(position).getRank());
			switch (ranked) {
			case 1:
				holder.tv_armory_rank.setVisibility(View.GONE);
				holder.iv_armory_rank
						.setImageResource(R.drawable.armory_first_place);
				holder.iv_armory_rank.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_first_place_bg));
				holder.rl_armory_info_layout.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_first_info_bg));
				break;

			case 2:
				holder.tv_armory_rank.setVisibility(View.GONE);
				holder.iv_armory_rank
						.setImageResource(R.drawable.armory_second_place);
				holder.iv_armory_rank.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_second_place_bg));
				holder.rl_armory_info_layout.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_second_info_bg));
				break;

			case 3:
				holder.tv_armory_rank.setVisibility(View.GONE);
				holder.iv_armory_rank
						.setImageResource(R.drawable.armory_thirdly_place);
				holder.iv_armory_rank.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_thirdly_place_bg));
				holder.rl_armory_info_layout.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_thirdly_info_bg));
				break;

			default:
				holder.iv_armory_rank
						.setImageResource(R.drawable.armory_rests_place_bg);
				holder.rl_armory_info_layout.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.armory_rests_info_bg));
				holder.iv_armory_rank.setBackgroundDrawable(null);
				holder.tv_armory_rank.setVisibility(View.VISIBLE);
				holder.tv_armory_rank.setText(rlList.get(position).getRank()
						+ "");
				if (ranked >= 100) {
					holder.tv_armory_rank.setTextSize(23);
				} else {
					holder.tv_armory_rank.setTextSize(18);
				}
				break;
			}

		}
		// Only an empty string is skipped; a null win rate passes this check and is handed to
		// setText.
		if (!"".equals(rlList.get(position).getVictory())) {
			holder.tv_armory_info_kill_time.setText(rlList.get(position)
					.getVictory());
		}

	}

	/**
	 * Holds the views found in one inflated row so the fill methods can set them without repeated
	 * lookups.
	 */
	class ViewHolder {

		private ImageView iv_armory_hero1, iv_armory_hero2, iv_armory_hero3, iv_armory_decline, iv_armory_rank,iv_armory_line;
		private TextView user_name, user_yank, info_title,
				tv_armory_rank_right_layout_top_layout_faction_name,
				tv_armory_rank_right_layout_top_layout_server_name,
				tv_faction_fighting_value,
				tv_armory_rank_right_layout_bottom_layout_boss,
				tv_armory_rank,tv_armory_user_yrank2,tv_armory_info_kill_time;
		private RelativeLayout hero_list, faction_info_layout,
				rl_armory_info_layout,rl_armory_info_txt_layout2;
		private LinearLayout ll_armory_info_txt_layout;
		private ImageView faction_fighting_value_icon;

		/**
		 * Expects a view inflated from the armory row layout, since each lookup is cast to a fixed
		 * widget type and a mismatched type would throw ClassCastException.
		 */
		public ViewHolder(View v) {
			super();
			iv_armory_hero1 = (ImageView) v.findViewById(R.id.iv_armory_hero1);
			iv_armory_hero2 = (ImageView) v.findViewById(R.id.iv_armory_hero2);
			iv_armory_hero3 = (ImageView) v.findViewById(R.id.iv_armory_hero3);
			user_name = (TextView) v
					.findViewById(R.id.tv_armory_rank_right_layout_user_name);
			user_yank = (TextView) v.findViewById(R.id.tv_armory_user_yrank);
			hero_list = (RelativeLayout) v
					.findViewById(R.id.re_armory_hero_list);
			info_title = (TextView) v.findViewById(R.id.tv_armory_info_title);
			faction_info_layout = (RelativeLayout) v
					.findViewById(R.id.rl_faction_info_layout);
			faction_fighting_value_icon = (ImageView) v
					.findViewById(R.id.iv_faction_fighting_value_icon);
			rl_armory_info_layout = (RelativeLayout) v
					.findViewById(R.id.rl_armory_info_layout);
			iv_armory_decline = (ImageView) v
					.findViewById(R.id.iv_armory_decline);
			iv_armory_rank = (ImageView) v.findViewById(R.id.rl_armory_rank);
			tv_armory_rank = (TextView) v.findViewById(R.id.tv_armory_rank);
			tv_armory_rank_right_layout_top_layout_faction_name = (TextView) v
					.findViewById(R.id.tv_armory_rank_right_layout_top_layout_faction_name);
			tv_armory_rank_right_layout_top_layout_server_name = (TextView) v
					.findViewById(R.id.tv_armory_rank_right_layout_top_layout_server_name);
			tv_faction_fighting_value = (TextView) v
					.findViewById(R.id.tv_faction_fighting_value);
			tv_armory_rank_right_layout_bottom_layout_boss = (TextView) v
					.findViewById(R.id.tv_armory_rank_right_layout_bottom_layout_boss);
			ll_armory_info_txt_layout = (LinearLayout) v
					.findViewById(R.id.ll_armory_info_txt_layout);
			rl_armory_info_txt_layout2=(RelativeLayout)v.findViewById(R.id.rl_armory_info_txt_layout2);
			iv_armory_line=(ImageView)v.findViewById(R.id.iv_armory_line);
			tv_armory_user_yrank2=(TextView)v.findViewById(R.id.tv_armory_user_yrank2);
			tv_armory_info_kill_time=(TextView)v.findViewById(R.id.tv_armory_info_kill_time);

		}

	}

}
