/*
 * Shows the card groups tied to one card id in a divider-free list. onCreateView inflates the
 * layout, injects the ListView through xUtils, then calls initData before building the adapter,
 * because the adapter is handed whatever list initData left behind. initData reads the card id
 * from the arguments of the fragment tagged "xianyuan" and fetches that id's groups from BaseData.
 * It also attaches to each group the card found by the group's first card id.
 */
package com.obvetor.luandouxiyou.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.adpter.HeroXianyuanAdapter;
import com.obvetor.luandouxiyou.bean.CardGroupEntity;
import com.obvetor.luandouxiyou.bean.CardsEntity;
import com.obvetor.luandouxiyou.database.BaseData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class HeroXianYuanFragment extends Fragment {

    @ViewInject(R.id.lv_xianyuan)
    private ListView         lvXianyuan;
    private List<CardGroupEntity> CardGroupList;
    private int                   cardId  = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tz_hero_details_xianyuan_fragment, container, false);
        // Injection fills lvXianyuan from the @ViewInject annotation, so lvXianyuan stays null
        // until this runs.
        ViewUtils.inject(this, view);
        lvXianyuan.setDivider(null);
        // If no cardId argument exists, initData returns early and CardGroupList stays null when
        // passed to the adapter.
        initData();
        HeroXianyuanAdapter adapter = new HeroXianyuanAdapter(CardGroupList, getActivity());
        lvXianyuan.setAdapter(adapter);
        return view;
    }

    public void initData() {
        BaseData dao = BaseData.getInstance();
        // The shared BaseData instance is initialised with the activity before any query is made.
        dao.init(getActivity());
        // The arguments come from whichever fragment the manager holds under tag "xianyuan",
        // looked up again for each read.
        if (getFragmentManager().findFragmentByTag("xianyuan").getArguments().getSerializable("cardId") != null) {
            cardId = (Integer) getFragmentManager().findFragmentByTag("xianyuan").getArguments().get("cardId");
        } else
            return;
        CardGroupList = new ArrayList<CardGroupEntity>();
        List<CardGroupEntity> CardGroupListTemp = dao.findByIdCardGroup(cardId);
        for (CardGroupEntity cardGroup : CardGroupListTemp) {
        	//这里传cardgroup的第一个参数，切记！
        	CardsEntity cardsEntity = dao.findCardsById(cardGroup.getCard_id1());
        	cardGroup.setCards(cardsEntity);
            CardGroupList.add(cardGroup);
        }

    }

}
