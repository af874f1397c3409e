/*
 * Builds a menu of nine tiles, each opening another screen, often with category extras.
 * onCreateView inflates the layout, runs a horizontal flip animation on API 14 and later, and
 * calls intview. intview binds the tiles and registers this fragment as their click listener.
 * Depending on the UMENG_CHANNEL meta-data value, it also swaps the icon and label of tile 8 or 9
 * and records the choice in type or gift. onClick hands each tap to a click-animation helper; its
 * callback matches the tapped view against the tiles, logs an analytics event and starts the
 * chosen activity, with type and gift deciding what tiles 8 and 9 open.
 */
package cn.lorvaria.warmworldassist.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorvaria.warmworldassist.ClothTujianPage;
import cn.lorvaria.warmworldassist.CountryPage;
import cn.lorvaria.warmworldassist.GGWebActivity;
import cn.lorvaria.warmworldassist.NewGiftPage;
import cn.lorvaria.warmworldassist.NewsRaidersPage;
import cn.lorvaria.warmworldassist.PhoneassistCollection;
import cn.lorvaria.warmworldassist.R;
import cn.lorvaria.warmworldassist.SpecialRedersPage;
import cn.lorvaria.warmworldassist.VideoPage;
import cn.lorvaria.warmworldassist.util.ButtonClickAnimationUtil;
import cn.lorvaria.warmworldassist.util.StringUtils;
import cn.lorvaria.warmworldassist.util.SwitchAnimationUtil;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class GudegFragment1 extends Fragment implements View.OnClickListener {
	private View fristView;
	private LinearLayout layout1, layout2, layout3, layout4, layout5, layout6,
			layout7, layout8, layout9;
	/**
	 * type picks tile 8's target: 0 for the default article list, and 1 or 2 for the two channel
	 * variants. gift picks tile 9's target: 0 for the gift page, and 1 or 2 for the video page.
	 * Both are set only in intview.
	 */
	private int type = 0, gift = 0;
    private ImageView iv_8, iv_9;
    private TextView tv_8, tv_9;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fristView = View.inflate(getActivity(), R.layout.first_menu, null);
		// The flip animation runs only on API 14 (Ice Cream Sandwich) or later; older devices show
		// the menu without it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			SwitchAnimationUtil util = new SwitchAnimationUtil();
			util.startAnimation(fristView,
					SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
		}
		// Tiles are bound after the animation is started on the root view and before that view is
		// returned.
		intview();
		return fristView;
	}

	private void intview() {
		layout1 = (LinearLayout) fristView.findViewById(R.id.layout_1);
		layout2 = (LinearLayout) fristView.findViewById(R.id.layout_2);
		layout3 = (LinearLayout) fristView.findViewById(R.id.layout_3);
		layout4 = (LinearLayout) fristView.findViewById(R.id.layout_4);
		layout5 = (LinearLayout) fristView.findViewById(R.id.layout_5);
		layout6 = (LinearLayout) fristView.findViewById(R.id.layout_6);
		layout7 = (LinearLayout) fristView.findViewById(R.id.layout_7);
		layout8 = (LinearLayout) fristView.findViewById(R.id.layout_8);
		layout9 = (LinearLayout) fristView.findViewById(R.id.layout_9);
		iv_8=(ImageView) fristView.findViewById(R.id.iv_8);
		iv_9=(ImageView) fristView.findViewById(R.id.iv_9);
		tv_8=(TextView) fristView.findViewById(R.id.tv_8);
		tv_9=(TextView) fristView.findViewById(R.id.tv_9);
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
		layout5.setOnClickListener(this);
		layout6.setOnClickListener(this);
		layout7.setOnClickListener(this);
		layout8.setOnClickListener(this);
		layout9.setOnClickListener(this);

		// Some distribution channels replace the last two menu entries
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL") != null
				&& StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")
						.equals("lenovo")) {
            iv_8.setImageResource(R.drawable.nnhy_14);
            tv_8.setText("游戏推荐");
			// Tile 8 then opens PhoneassistCollection instead of the article list.
			type = 1;
		}
        if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL") != null && StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")
                .equals("jifeng")) {
            iv_8.setImageResource(R.drawable.nnhy_14);
            // Same icon and label as type 1, but tile 8 opens a fixed web page in GGWebActivity
            // instead.
            type = 2;
            tv_8.setText("游戏推荐");
        }
        if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL") != null && StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")
                .equals("oppo")) {
            iv_9.setImageResource(R.drawable.nnhy_13);
            tv_9.setText("搭配视频");
            // Tile 9 then opens VideoPage instead of NewGiftPage.
            gift = 1;
        }
        if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL") != null && StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")
                .equals("anzhi")) {
            iv_9.setImageResource(R.drawable.nnhy_13);
            tv_9.setText("搭配视频");
            // Gives the same result as gift 1, because onClick treats both values alike.
            gift = 2;
        }
	}

	@Override
	public void onClick(View v) {
		// Navigation runs inside the callback passed to the animation helper. Its View argument is
		// compared by reference with the nine bound tiles, and a view matching none of them does
		// nothing.
		ButtonClickAnimationUtil.animateClickView(v,
				new ButtonClickAnimationUtil.ClickAnimation() {
					@Override
					public void onClick(View v) {
						if (v == layout1) {
							MobclickAgent.onEvent(getActivity(),
									"warmworldassist013");
							Intent intent = new Intent(getActivity(),
									NewsRaidersPage.class);
							// typeid is the numeric category, typename is the key name (typeid or
							// arcenumid) that goes with it, and title is the screen heading.
							intent.putExtra("typeid", 5325);
							intent.putExtra("title", "每日更新");
							intent.putExtra("typename", "typeid");
							startActivity(intent);
						} else if (v == layout2) {
							MobclickAgent.onEvent(getActivity(),
									"warmworldassist006");
							Intent intent = new Intent(getActivity(),
									CountryPage.class);
							intent.putExtra("typeid", 6164);
							intent.putExtra("title", "区域攻略");
							intent.putExtra("typename", "typeid");
							startActivity(intent);
						} else if (v == layout3) {
							MobclickAgent.onEvent(getActivity(),
									"warmworldassist007");
							Intent intent = new Intent(getActivity(),
									SpecialRedersPage.class);
							intent.putExtra("typeid", 6171);
							intent.putExtra("typename", "typeid");
							intent.putExtra("title", "搭配主题");
							startActivity(intent);
						} else if (v == layout4) {
							MobclickAgent.onEvent(getActivity(),
									"warmworldassist008");
							// Tile 4 passes no extras.
							Intent intent = new Intent(getActivity(),
									ClothTujianPage.class);
							startActivity(intent);
						} else if (v == layout5) {
							MobclickAgent.onEvent(getActivity(),
									"warmworldassist009");
							Intent intent = new Intent(getActivity(),
									SpecialRedersPage.class);
							intent.putExtra("typeid", 1909);
							// Unlike most tiles, this one sends arcenumid as the key name for its
							// id.
							intent.putExtra("typename", "arcenumid");
							intent.putExtra("title", "成就套装");
							startActivity(intent);
						} else if (v == layout6) {
							MobclickAgent.onEvent(getActivity(),
									"warmworldassist011");
							Intent intent = new Intent(getActivity(),
									SpecialRedersPage.class);
							intent.putExtra("typeid", 31534);
							intent.putExtra("typename", "typeid");
							intent.putExtra("title", "梦幻之塔");
							startActivity(intent);
						} else if (v == layout7) {
							MobclickAgent.onEvent(getActivity(),
									"warmworldassist012");
							Intent intent = new Intent(getActivity(),
									SpecialRedersPage.class);
							intent.putExtra("typeid", 31536);
							intent.putExtra("typename", "typeid");
							intent.putExtra("title", "天空之塔");
							startActivity(intent);
						} else if (v == layout8) {
							// type is 0 unless one of the two channel checks in intview matched.
							if (type == 1) {
								Intent intent = new Intent(getActivity(),
										PhoneassistCollection.class);
								startActivity(intent);
							} else if (type == 2) {
								Intent intent = new Intent(getActivity(),
										GGWebActivity.class);
								intent.putExtra("webtitle", "游戏推荐");
								intent.putExtra("weburl",
										"http://h5game.gfan.com/html.php?gid=7");
								startActivity(intent);
							} else {
								// The default branch logs the same event id as tile 1; the channel
								// branches log none.
								MobclickAgent.onEvent(getActivity(),
										"warmworldassist013");
								Intent intent = new Intent(getActivity(),
										NewsRaidersPage.class);
								intent.putExtra("typeid", 3695);
								intent.putExtra("title", "热门攻略");
								intent.putExtra("typename", "arcenumid");
								startActivity(intent);
							}
						} else if (v == layout9) {
							// Tile 9 logs its event before choosing a target, so both branches
							// record it.
							MobclickAgent.onEvent(getActivity(),
									"warmworldassist019");
							if (gift == 1||gift==2) {
								Intent intent = new Intent(getActivity(),
										VideoPage.class);
								intent.putExtra("typeid", 5328);
								intent.putExtra("title", "搭配视频");
								intent.putExtra("typename", "typeid");
								startActivity(intent);
							} else {
								Intent intent = new Intent(getActivity(),
										NewGiftPage.class);
								startActivity(intent);
							}

						}
					}
				});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page timing started in onResume; unlike DataFragment, no activity-level session
		// calls are made here.
		MobclickAgent.onPageEnd("GudegFragmentone");
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GudegFragmentone");
		StatService.onResume(this);
	}

}
