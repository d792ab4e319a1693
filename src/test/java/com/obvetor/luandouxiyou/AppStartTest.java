package com.obvetor.luandouxiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * The start job: a fresh install copies its data, the splash moves on and the main menu shows the
 * tiles of nav.json. Also the README's start command, which prints the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void freshInstallCopiesDataAndOpensMainMenu() {
		AppTestSupport.server();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		File luan = new File(splash.getFilesDir(), "luan");
		for (String name : new String[] { "nav.json", "cards.sqlite", "client_json.txt" }) {
			assertTrue(name, new File(luan, name).length() > 0);
		}
		AppTestSupport.waitFor("the splash to move on", () -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(TuZhuMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		TuZhuMainActivity main = Robolectric.buildActivity(TuZhuMainActivity.class, next).setup().get();
		List<String> tiles = AppTestSupport.menuTiles(main);
		System.out.println("Main menu: " + tiles);
		assertEquals(List.of("答题器", "英雄图鉴", "章节攻略", "资讯攻略", "题目提交", "装备图鉴", "玩家评论", "阵容提交",
				"封神录", "排行榜", "新手指南"), tiles.subList(0, 11));
	}
}
