/*
 * Shows a four-entry menu screen and opens a content page for whichever entry is tapped.
 * onCreateView inflates the layout, plays a horizontal flip animation on API 14 and above, then
 * initView finds the four entries and registers the fragment as their click listener. A tap first
 * runs the shared click animation; its callback then matches the view and starts NewsRaidersPage
 * for three entries or VideoPage for the fourth, logging a Umeng event each time. onResume and
 * onPause bracket the page for the Umeng and Baidu analytics libraries.
 */
package cn.lorvaria.warmworldassist.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lorvaria.warmworldassist.NewsRaidersPage;
import cn.lorvaria.warmworldassist.R;
import cn.lorvaria.warmworldassist.VideoPage;
import cn.lorvaria.warmworldassist.util.ButtonClickAnimationUtil;
import cn.lorvaria.warmworldassist.util.StringUtils;
import cn.lorvaria.warmworldassist.util.SwitchAnimationUtil;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class GudgeFragment2 extends Fragment implements View.OnClickListener{
	private View secondView;
    private LinearLayout layout10,layout11,layout12,layout13;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so its root layout parameters are not resolved
		// against any container.
		secondView = View.inflate(getActivity(), R.layout.second_menu, null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			SwitchAnimationUtil switchAnimationUtil = new SwitchAnimationUtil();
			switchAnimationUtil.startAnimation(secondView,
					SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
		}
		// initView looks up children inside secondView, so it must run only after the inflate
		// above.
		initView();
		return secondView;
	}
	private void initView() {
		layout10=(LinearLayout) secondView.findViewById(R.id.layout_10);
		layout11=(LinearLayout) secondView.findViewById(R.id.layout_11);
		layout12=(LinearLayout) secondView.findViewById(R.id.layout_12);
		layout13=(LinearLayout) secondView.findViewById(R.id.layout_13);
		layout10.setOnClickListener(this);
		layout11.setOnClickListener(this);
		layout12.setOnClickListener(this);
		layout13.setOnClickListener(this);
		//部分渠道隐藏视频入口
				if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null&&
						StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("oppo")) {
					// INVISIBLE rather than GONE, so the hidden video entry still occupies its
					// slot in the menu layout; the same result applies for either of the two
					// channel values checked.
					layout13.setVisibility(View.INVISIBLE);
				} 
				if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null&&
						StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("anzhi")) {
					layout13.setVisibility(View.INVISIBLE);
				}
	}
	@Override
	public void onClick(View v) {
		// Navigation is deferred to the animation helper's callback, so the page starts only when
		// that callback fires, not directly on the tap.
		ButtonClickAnimationUtil.animateClickView(v,new ButtonClickAnimationUtil.ClickAnimation() {
			@Override
			public void onClick(View v) {
				// The view given to the callback is compared by identity with the four stored
				// layouts; a view matching none of them starts nothing and logs no event.
				if (v == layout10) {
					MobclickAgent.onEvent(getActivity(), "warmworldassist010");// 标注id为warmworldassist010的chart按键有被触发
					Intent intent = new Intent(getActivity(), NewsRaidersPage.class);
					// The numeric type id and the title are forwarded to the next page, and the
					// "typename" extra carries the literal string "typeid".
					intent.putExtra("typeid", 31532);
					intent.putExtra("title", "最新活动");
					intent.putExtra("typename", "typeid");
					startActivity(intent);
				}else if (v == layout11) {
					MobclickAgent.onEvent(getActivity(), "warmworldassist015");// 标注id为warmworldassist015的chart按键有被触发
					Intent intent = new Intent(getActivity(), NewsRaidersPage.class);
					intent.putExtra("typeid", 5326);
					intent.putExtra("title", "最新资讯");
					intent.putExtra("typename", "typeid");
					startActivity(intent);
				}else if (v == layout12) {
					MobclickAgent.onEvent(getActivity(), "warmworldassist016");// 标注id为warmworldassist016的chart按键有被触发
					Intent intent = new Intent(getActivity(), NewsRaidersPage.class);
					intent.putExtra("typeid", 5327);
					intent.putExtra("title", "攻略技巧");
					intent.putExtra("typename", "typeid");
					startActivity(intent);
				}else if (v == layout13) {
					MobclickAgent.onEvent(getActivity(), "warmworldassist017");
					// The fourth entry alone opens VideoPage, but it sends the same three extras
					// as the news entries.
					Intent intent = new Intent(getActivity(), VideoPage.class);
					intent.putExtra("typeid", 5328);
					intent.putExtra("title", "搭配视频");
					intent.putExtra("typename", "typeid");
					startActivity(intent);
				}
			}
		});
	}
    @Override
    public void onPause() {
    	super.onPause();
    	// The page name here must match the one in onResume so the Umeng library can pair the
    	// start and end of the visit.
    	MobclickAgent.onPageEnd("GudgeFragmentwo");
    	StatService.onPause(this);
    }
    @Override
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("GudgeFragmentwo");
    	StatService.onResume(this);
    }

}
