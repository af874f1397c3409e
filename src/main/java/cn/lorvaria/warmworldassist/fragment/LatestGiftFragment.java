/*
 * Loads a paginated list of gifts from a web API, shows it in a ListView, and appends further
 * pages as the user scrolls to the end. On API 14 and above, pages are fetched with Volley and
 * parsed by NetAddress.getCardGiftListData into a GetDataBackcall; on older devices, DataGeterImpl
 * is called on a new thread. The first-page callback builds the adapter, and the scroll callback
 * appends to the shared giftDataList. Both callbacks post their view changes as HandlerMission
 * messages to a main-looper handler. pageNumber, isHaveNextPage and isLoadingNextPage coordinate
 * the paging, and a failed first load swaps in a broken-network view whose refresh button retries.
 */
package cn.lorvaria.warmworldassist.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorvaria.warmworldassist.MainApplication;
import cn.lorvaria.warmworldassist.R;
import cn.lorvaria.warmworldassist.adapter.GiftAdapter;
import cn.lorvaria.warmworldassist.data.GiftData;
import cn.lorvaria.warmworldassist.util.AnimationUtil;
import cn.lorvaria.warmworldassist.util.MessageHandler;
import cn.lorvaria.warmworldassist.util.NetAddress;
import cn.lorvaria.warmworldassist.util.NetTool;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import cn.lorvaria.warmworldassist.webinterface.DataGeterImpl;
import cn.lorvaria.warmworldassist.webinterface.GetDataBackcall;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 最新礼包fagmentPage
 * 
 */
@SuppressLint("ValidFragment")
public class LatestGiftFragment extends Fragment {

	/**
	 * giftDataList collects every page loaded so far. pageNumber is the page that was last
	 * requested. isHaveNextPage starts true so that reaching the end of the first page can ask for
	 * page 2. isLoadingNextPage is true while a further page is on its way.
	 */
	private View view;
	private View loadMoreView;
	private Handler handler;
	private boolean isHaveNextPage = true;
	private boolean isLoadingNextPage = false;
	private ListView lv_gift;
	private ProgressBar progressBarLoding;
	private TextView tv_noResult;
	private View  gift_loadMoreView;
	private RelativeLayout tv_more;
	private GiftAdapter giftAdapter;
	private RequestQueue queue;
	private int pageNumber = 1;
	private boolean isAddBrokenNetView1 = false;
	private RelativeLayout rl_content;
	private View brokenNetView;
	private String keywordEncode = "";
	private ImageView brokeView;
	private List<GiftData> giftDataList = new ArrayList<GiftData>();
	private boolean isFirstLoad = true;

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.rec_gift_list, container, false);
		// loadMoreView is the footer added under the list while more pages remain.
		loadMoreView = inflater.inflate(R.layout.load_more, null);
		gift_loadMoreView = inflater.inflate(R.layout.loadmore_gift, null);
		// View updates from network and background-thread callbacks are wrapped in HandlerMission
		// messages and sent through this main-looper handler, so the views are touched only from
		// the UI thread.
		handler = new MessageHandler(Looper.getMainLooper());
		// The request queue is the application-wide one held by MainApplication, not created per
		// fragment.
		queue = MainApplication.queue;
		initView();
		// setEncode and getGiftData depend on the views and handler set up above, so this order
		// matters.
		setEncode();
		getGiftData();

		return view;
	}

	private void initView() {
		rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
		lv_gift = (ListView) view.findViewById(R.id.lv_gift);
		progressBarLoding = (ProgressBar) view.findViewById(R.id.progress_gift);
		tv_noResult = (TextView) view.findViewById(R.id.tv_noResult);
		tv_more = (RelativeLayout) gift_loadMoreView.findViewById(R.id.gift_load_more);
		tv_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tap re-requests the page in pageNumber through the first-page callback,
				// which rebuilds the adapter.
				getGiftData();
				
			}
		});
		//修改fading的长度，让scrollerBar和ListView没有间距
		lv_gift.setFadingEdgeLength(0);
		// The list stays hidden until the first successful page makes it visible.
		lv_gift.setVisibility(View.GONE);
		lv_gift.setOnScrollListener(scrollListener);
	}

	/**
	 * Returns the UTF-8 URL-encoded keyword, or an empty string if the charset is rejected.
	 */
	private String initEncode(String keyword) {
		String keywordEncode = "";
		try {
			keywordEncode = URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e("", "");
		}
		return keywordEncode;
	}

	private void getGiftData() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// getUrl reads the current pageNumber, so a retry from the refresh button re-requests
			// the same page.
			String url = getUrl();
			queue.add(new JsonObjectRequest(url, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							NetAddress.getCardGiftListData(getDataBackCall,
									response);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Any Volley failure on the first load goes straight to the
							// broken-network view.
							showErrorView();
						}
					}) {

				@Override
				public RetryPolicy getRetryPolicy() {
					// Each attempt waits 2000 ms, with up to 10 retries and Volley's default
					// backoff multiplier, before the error listener runs.
					return new DefaultRetryPolicy(2000, 10,
							DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
				}
			});
		} else {
			// Below API 14, the Volley path is skipped and the data comes from DataGeterImpl on a
			// worker thread.
			initData235(rl_content);
		}

	}

	private void initData235(RelativeLayout viewSearchResultGift) {
		new Thread() {
			public void run() {
				// The connectivity check runs on the new thread. When it fails, showErrorView is
				// used, which is safe off the UI thread because it only posts a message.
				if (NetTool.isConnecting(getActivity())) {
					getDataBackCall(getDataBackCall);
				}else{
					showErrorView();
				}
				
			}
		}.start();
	}

	private void getDataBackCall(GetDataBackcall getDataBackCall) {
		new DataGeterImpl().getCardGiftListDataOther(new String[][] {},
				getDataBackCall, getActivity());
	}

	private String getUrl() {
		// The page size is fixed at 20, and pageNumber is appended last; for example, pageNumber 3
		// gives a URL ending in "&page=3".
		return "http://gifts.example/index.php?m=apizhushou&a=lists&kstate=4&pageSize=20&page="
				+ pageNumber;
	}

	private void setEncode() {
		try {
			// Re-encodes the field in place as UTF-8; this is called once from onCreateView before
			// the first request.
			keywordEncode = URLEncoder.encode(keywordEncode, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e("", "");
		}
	}

	/**
	 * Handles the first page and refresh retries. option is an Object[] holding the item list, a
	 * has-next-page Boolean, an int error code and a message String, in that order.
	 */
	private final GetDataBackcall getDataBackCall = new GetDataBackcall() {
		@Override
		public void errorBackcall(final Object option) {
			Message message = Message.obtain();
			message.obj = new MessageHandler.HandlerMission() {
				@Override
				public void exec() {
					showErrorView();
				}
			};
			handler.sendMessage(message);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void backcall(Object option) {
			// The flag is written on the thread that delivers the callback, before the UI work is
			// posted, so the scroll listener may see it before the list is updated.
			isHaveNextPage = (Boolean) ((Object[]) option)[1];
			final List<GiftData> list = (List<GiftData>) ((Object[]) option)[0];
			final int errcode = (Integer) ((Object[]) option)[2];
			final String errMsg = (String) ((Object[]) option)[3];
			Message msg = Message.obtain();
			msg.obj = new MessageHandler.HandlerMission() {

				@Override
				public void exec() {
					progressBarLoding.setVisibility(View.GONE);
					tv_noResult.setVisibility(View.GONE);
					// Error code -1 shows the different_time text and -2 shows the invalid_key
					// text, in place of the list; any other code is treated as data.
					if (errcode == -1) {
						tv_noResult.setVisibility(View.VISIBLE);
						tv_noResult.setText(R.string.different_time);
					} else if (errcode == -2) {
						tv_noResult.setVisibility(View.VISIBLE);
						tv_noResult.setText(R.string.invalid_key);
					} else {
						if (list.size() != 0 && list != null) {
							// Items are appended to the shared list, and a new adapter is built on
							// every successful first-page callback.
							giftDataList.addAll(list);
							if(isHaveNextPage){
								lv_gift.addFooterView(loadMoreView);
							}
							giftAdapter = new GiftAdapter(
									getActivity(), giftDataList,lv_gift);
							lv_gift.setAdapter(giftAdapter);
							lv_gift.setVisibility(View.VISIBLE);
							progressBarLoding.setVisibility(View.GONE);
							// brokeView is non-null only once the broken-network view has been
							// built. Removing it here clears the error screen after a successful
							// retry, and clearing the flag lets a later failure add it again.
							if (brokeView != null) {
								brokeView.clearAnimation();
								rl_content.removeView(brokenNetView);
								isAddBrokenNetView1 = false;
							}
						} else {
							// An empty page hides the list and shows the no-result text.
							lv_gift.setVisibility(View.GONE);
							tv_noResult.setVisibility(View.VISIBLE);
						}
					}
				}
			};
			handler.sendMessage(msg);
		}
	};

	/**
	 * Can be called from the Volley error listener, the connectivity check thread or
	 * errorBackcall. Posting to the handler keeps the view work on the UI thread in every case.
	 */
	private void showErrorView() {
		Message msg = Message.obtain();
		msg.obj = new MessageHandler.HandlerMission() {
			@Override
			public void exec() {
				try {
					lv_gift.setVisibility(View.GONE);
					progressBarLoding.setVisibility(View.GONE);
					// Builds the broken-network view on first use only. clearAnimation then stops
					// the refresh icon's spin left by a previous retry.
					initBrokenNetView();
					brokeView.clearAnimation();
					if (!isAddBrokenNetView1) {
						// The flag keeps the view from being added to rl_content twice. The view
						// takes rl_content's size as measured at this moment.
						rl_content
								.addView(
										brokenNetView,
										new ViewGroup.LayoutParams(
												rl_content.getWidth(),
												rl_content.getHeight()));
						isAddBrokenNetView1 = true;
					}
					Toast.makeText(getActivity(), "网络状态不好哦,请检查网络是否正常",
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		handler.sendMessage(msg);
	}

	private void initBrokenNetView() {
		if (brokenNetView == null) {
			brokenNetView = getActivity().getLayoutInflater().inflate(
					R.layout.broken_network_view, null);
			brokeView = (ImageView) brokenNetView
					.findViewById(R.id.broken_net_refresh);
			brokeView.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Spins the refresh icon and shows the list again before retrying. The success
					// callback later stops the spin and removes this view.
					AnimationUtil.loadanim(brokeView, getActivity(),
							R.anim.xuanzhuan);
					lv_gift.setVisibility(View.VISIBLE);
					getGiftData();
				}
			});
		}
	}

	private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
				// This runs on any scroll-state change while the last position of a list that has
				// its first page is visible. That position includes the footer, since getCount
				// counts footers.
				if (view.getCount() > 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
					// isLoadingNextPage allows only one page request at a time, and isHaveNextPage
					// stops requests after the last page. getCount is above 0 only once an adapter
					// is set, so giftAdapter exists by then.
					if (isHaveNextPage && !isLoadingNextPage) { // 是否有下一页,没有就不去下载
						isLoadingNextPage = true;
						// The page is incremented before getUrl runs. For example, after page 1
						// has loaded, reaching the end requests page 2, and a failure brings
						// pageNumber back to 1.
						pageNumber++;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							String url = getUrl();
							queue.add(new JsonObjectRequest(url, null,
									new Response.Listener<JSONObject>() {
										@Override
										public void onResponse(JSONObject response) {
											NetAddress.getCardGiftListData(
													scrollDataBackCall, response);
										}
									}, new Response.ErrorListener() {
										@Override
										public void onErrorResponse(VolleyError error) {
											// Routing the Volley error through errorBackcall rolls
											// back pageNumber and clears the loading flag before
											// the toast is shown.
											scrollDataBackCall.errorBackcall(error);
											Toast.makeText(getActivity(),
													"数据访问有异常, 请稍后再试",
													Toast.LENGTH_LONG).show();
										}
									}) {
								@Override
								public RetryPolicy getRetryPolicy() {
									return new DefaultRetryPolicy(
											2000, 10, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
								}
							});

						} else {
							new Thread() {
								@Override
								public void run() {
									// The old-API path uses the same DataGeterImpl call as the
									// first load, but delivers to the scroll callback.
									getDataBackCall(scrollDataBackCall);
								}
							}.start();
						}
					}
			}
		}
	};
	/**
	 * Handles every page after the first. It reads the same four-slot Object[] layout as the
	 * first-page callback, but appends to the list instead of rebuilding the adapter.
	 */
	private final GetDataBackcall scrollDataBackCall = new GetDataBackcall() {

		@SuppressWarnings("unchecked")
		@Override
		public void backcall(final Object option) {
			isHaveNextPage = (Boolean) ((Object[]) option)[1];
			final int errcode = (Integer) ((Object[]) option)[2];
			final String errMsg = (String) ((Object[]) option)[3];
			Message msg = Message.obtain();
			msg.obj = new MessageHandler.HandlerMission() {

				@Override
				public void exec() {
					// The loading flag is cleared for every error code, so the next scroll to the
					// end can issue another request.
					isLoadingNextPage = false;
					if (errcode == -1) {
						Toast.makeText(getActivity(),
								getString(R.string.different_time),
								Toast.LENGTH_LONG).show();
					} else if (errcode == -2) {
						Toast.makeText(getActivity(),
								getString(R.string.invalid_key),
								Toast.LENGTH_LONG).show();
					} else {
						giftDataList.addAll((List<GiftData>) ((Object[]) option)[0]);
						if (!isHaveNextPage) {
							// On the last page the footer is removed, so the end of the list is
							// the final gift row.
							lv_gift.removeFooterView(loadMoreView);
						}
						// The adapter from the first load is refreshed rather than recreated,
						// which keeps the list's scroll position.
						giftAdapter.notifyDataSetChanged();
					}
				}
			};
			handler.sendMessage(msg);
		}

		@Override
		public void errorBackcall(Object option) {
			// The failed page is asked for again on the next scroll.
			pageNumber--;
			isLoadingNextPage = false;
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	
	
	@Override
	public void onPause() {
		super.onPause();
		// The page name must match onResume so the Umeng library pairs the visit; StatService is
		// paired the same way.
		MobclickAgent.onPageEnd("GiftPage");
		StatService.onPause(this);
	}

	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GiftPage");
		StatService.onResume(this);
	}

}
