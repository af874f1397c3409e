/*
 * Hosts a JazzyViewPager whose pages come from PagerSlidingSYZLAdapter, with a
 * PagerSlidingTabStrip bound to it and styled in setTabsValue. The search button opens SearchPage
 * with a typeid picked by the current page index and type "arcenumid". Page start and end are
 * reported to two analytics services.
 */
package cn.lorvaria.warmworldassist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import cn.lorvaria.warmworldassist.adapter.PagerSlidingSYZLAdapter;
import cn.lorvaria.warmworldassist.view.JazzyViewPager;
import cn.lorvaria.warmworldassist.view.PagerSlidingTabStrip;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 温暖世界资料页
 */
public class DataPage extends BaseActivity{
	private JazzyViewPager  viewPaper;
	private PagerSlidingTabStrip tabs;
	private DisplayMetrics dm;
	private PagerSlidingSYZLAdapter adapter;
	private ImageView ivBack;
	private ImageView ivSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_page);
		intview();
		setTabsValue();
		initClick();
	}
	private void intview() {
		// setTabsValue uses dm to convert sizes, so intview must run before it.
		dm = getResources().getDisplayMetrics();
		viewPaper = (JazzyViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		ivBack = (ImageView) findViewById(R.id.btn_back);
		ivSearch = (ImageView) findViewById(R.id.btn_search);
		adapter = new PagerSlidingSYZLAdapter(getSupportFragmentManager());
		viewPaper.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
		viewPaper.setAdapter(adapter);
		tabs.setViewPager(viewPaper);
		// Keeps up to three pages on each side of the current one, so they are not rebuilt when
		// the user swipes back.
		viewPaper.setOffscreenPageLimit(3);
	}
	private void initClick() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ivSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DataPage.this, SearchPage.class);
				int index = viewPaper.getCurrentItem();
				// Pages 0, 1 and 2 each map to a fixed id; any other index adds no typeid extra at
				// all.
				switch (index) {
				case 0:
					intent.putExtra("typeid", 1915);
					break;
				case 1:
					intent.putExtra("typeid", 3845);
					break;
				case 2:
					intent.putExtra("typeid", 3843);
					break;
				default:
					break;
				}
				intent.putExtra("type","arcenumid");
				startActivity(intent);
			}
		});
	}
	/**
	 * The underline and indicator heights are set to 0dp, which hides them; the text size of 16sp
	 * is converted to pixels with dm.
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab标题文字的颜色
		tabs.setTextColor(Color.WHITE);
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColor(Color.parseColor("#ffffffff"));
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Reported as "SYZLPage", the same name that onResume uses.
		MobclickAgent.onPageEnd("SYZLPage");
		MobclickAgent.onPause(this);
		StatService.onPause(this); // 百度统计
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SYZLPage"); // 统计页面
		MobclickAgent.onResume(this);
		StatService.onResume(this); // 百度统计
	}
}
