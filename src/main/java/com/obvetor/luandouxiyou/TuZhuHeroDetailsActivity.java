/*
 * Shows the details of one card, passed in the intent extra "cards", across three tabs. Each tab
 * is a fragment that is added to the tz_activity_hero_details_middle container under a tag the
 * first time it is selected. setTabSelection resets every tab's icon and text colour, hides every
 * fragment already created, then highlights the chosen tab and either adds its fragment, with the
 * card id as the "cardId" argument, or shows the existing one, all in one transaction. The three
 * header layouts route clicks through onClick to tab indexes 0, 1 and 2. initData must run before
 * any tab is selected, because a new fragment reads cards.getId().
 */
package com.obvetor.luandouxiyou;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvetor.luandouxiyou.bean.CardsEntity;
import com.obvetor.luandouxiyou.fragments.HeroDetailsRecommendFragment;
import com.obvetor.luandouxiyou.fragments.HeroDetailsSoaringFragment;
import com.obvetor.luandouxiyou.fragments.HeroXianYuanFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@SuppressLint("NewApi") public class TuZhuHeroDetailsActivity extends MyBaseActivity{
	@ViewInject(R.id.image_left)
	private ImageView imageLeft;
	@ViewInject(R.id.image_middle)
	private ImageView imageMiddle;
	@ViewInject(R.id.image_right)
	private ImageView imageRight;
	
	@ViewInject(R.id.text_left)
	private TextView textLeft;
	@ViewInject(R.id.text_middle)
	private TextView textMiddle;
	@ViewInject(R.id.text_right)
	private TextView textRight;
	
	@ViewInject(R.id.tz_hero_details_left_layout)
	RelativeLayout tz_hero_details_left_layout;
	
	@ViewInject(R.id.tz_item_evolution_middle_layout)
	private RelativeLayout tz_item_evolution_middle_layout; 
	
	@ViewInject(R.id.tz_item_evolution_right_layout)
	private RelativeLayout tz_item_evolution_right_layout; 
	
	/**
	 * Set from the intent in initData; each new tab fragment receives its id.
	 */
	private CardsEntity cards;
	
	
	private FragmentManager fragmentManager;
	/**
	 * 推荐搭配的fragment界面
	 */
	private HeroDetailsRecommendFragment recommendFragment;

	/**
	 * 飞升的fragment界面
	 */
	private HeroDetailsSoaringFragment soaringFragment;
	/**
	 * 仙缘的fragment界面
	 */
	private HeroXianYuanFragment xianyuanFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tz_hero_details_activity);
		ViewUtils.inject(this);
		
		// Must come before setTabSelection(0), which reads cards when it creates the first
		// fragment.
		initData();
		fragmentManager = getFragmentManager();
		// After a recreation (e.g. rotation) the manager has brought back the tabs added before;
		// take them up so they are hidden and shown, not added a second time.
		recommendFragment = (HeroDetailsRecommendFragment) fragmentManager.findFragmentByTag("tuijian");
		soaringFragment = (HeroDetailsSoaringFragment) fragmentManager.findFragmentByTag("feishen");
		xianyuanFragment = (HeroXianYuanFragment) fragmentManager.findFragmentByTag("xianyuan");
		// The activity itself is the listener; onClick maps these three ids to tab indexes.
		tz_hero_details_left_layout.setOnClickListener(this);
		tz_item_evolution_right_layout.setOnClickListener(this);
		tz_item_evolution_middle_layout.setOnClickListener(this);
		setTabSelection(0);
	}
	
	/**
	 * Any other id leaves the current tab unchanged and only logs the id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tz_hero_details_left_layout:
			setTabSelection(0);
			break;

		case R.id.tz_item_evolution_middle_layout:
			setTabSelection(1);
			break;
			
		case R.id.tz_item_evolution_right_layout:
			setTabSelection(2);
			break;
			
		default:
			break;
		}
		Log.i("huang", v.getId() + "");
		
	}
    /**
     * 根据传入的index参数来设置选中的tab页。
     * 
     * @param index
     *            每个tab页对应的下标。0表示推荐搭配tab，1表示飞升tab，2表示仙缘tab。
     */
	private void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // An index outside 0–2 matches no case: every tab stays unhighlighted and hidden, and the
        // transaction is still committed.
        switch (index) {
        case 0:
            // 当点击了推薦搭配tab时，改变控件的图片和文字颜色
            imageLeft.setImageResource(R.drawable.chuzhuangtuijiand);
            // Selected text colour; clearSelection sets the unselected one on all three tabs
            // before this.
            textLeft.setTextColor(0xff17f1ff);
            if (recommendFragment == null) {
                // 如果recommendFragment为空，则创建一个并添加到界面上
            	recommendFragment = new HeroDetailsRecommendFragment();
            	Bundle bundle = new Bundle();
            	bundle.putInt("cardId", cards.getId());
            	recommendFragment.setArguments(bundle);
                // onCreate looks this tag up after a recreation; if the two tags differ, a
                // restored fragment is not found and a second copy is added.
                transaction.add(R.id.tz_activity_hero_details_middle, recommendFragment,"tuijian");
            } else {
                // 如果recommendFragment不为空，则直接将它显示出来
                transaction.show(recommendFragment);
            }
            break;
        case 1:
            // 当点击了飞升tab时，改变控件的图片和文字颜色
            imageMiddle.setImageResource(R.drawable.tz_hero_details_soaring_icon_down);
            textMiddle.setTextColor(0xff17f1ff);
            if (soaringFragment == null) {
                // 如果飞升Fragment为空，则创建一个并添加到界面上
            	soaringFragment = new HeroDetailsSoaringFragment();
            	Bundle bundle = new Bundle();
            	bundle.putInt("cardId", cards.getId());
            	soaringFragment.setArguments(bundle);
                transaction.add(R.id.tz_activity_hero_details_middle, soaringFragment,"feishen");
            } else {
                // 如果飞升Fragment不为空，则直接将它显示出来
                transaction.show(soaringFragment);
            }
            break;
        case 2:
            // 当点击了仙缘tab时，改变控件的图片和文字颜色
            imageRight.setImageResource(R.drawable.yingxiongxianyuand);
            textRight.setTextColor(0xff17f1ff);
            if (xianyuanFragment == null) {
                // 如果仙缘Fragment为空，则创建一个并添加到界面上
            	xianyuanFragment = new HeroXianYuanFragment();
            	Bundle bundle = new Bundle();
            	bundle.putInt("cardId", cards.getId());
            	xianyuanFragment.setArguments(bundle);
                transaction.add(R.id.tz_activity_hero_details_middle, xianyuanFragment,"xianyuan");
            } else {
                // 如果仙缘Fragment不为空，则直接将它显示出来
                transaction.show(xianyuanFragment);
            }
            break;
        }
        transaction.commit();
    }
	/**
     * 将所有的Fragment都置为隐藏状态。
     * 
     * @param transaction
     *            用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // A null field means that tab has not been added yet, so there is nothing to hide.
        if (recommendFragment != null) {
            transaction.hide(recommendFragment);
        }
        if (soaringFragment != null) {
            transaction.hide(soaringFragment);
        }
        if (xianyuanFragment != null) {
            transaction.hide(xianyuanFragment);
        }
    }

    /**
     * 清除掉所有的选中状态。
     * 将选项卡字体颜色初始化为浅色，与选中的文字区别开
     */
	private void clearSelection() {
		imageLeft.setImageResource(R.drawable.chuzhuangtuijian);
		imageMiddle.setImageResource(R.drawable.tz_hero_details_soaring_icon_up);
		imageRight.setImageResource(R.drawable.yingxiongxianyuan);
		
		textLeft.setTextColor(0xff788289);
		textMiddle.setTextColor(0xff788289);
		textRight.setTextColor(0xff788289);
	}
	
	@Override
	public void initData() {
		// If the extra is absent, cards is null and creating a tab fragment throws a
		// NullPointerException at cards.getId().
		cards = (CardsEntity) getIntent().getSerializableExtra("cards");
	}
    /**
     * 返回
     */
    @OnClick(R.id.title_image_id)
	public void myback_Click(View v){
		finish();
	}
	@Override
	public void initView() {
		
	}
	
	
}
