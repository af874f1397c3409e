/*
 * Shows a paged grid of articles for the category id passed in the fragment arguments, fetching
 * each page as JSON through the shared Volley queue. onCreateView binds the views and starts
 * initData, which checks connectivity on a worker thread and then calls getNetData for the first
 * page. It also installs a scroll listener that requests later pages. Every view change is wrapped
 * in a HandlerMission and sent to a handler on the main looper. The first load, the paging
 * listener and their error paths share isStatus, next and pageNo, which keep at most one paging
 * request in flight.
 */
package cn.lorvaria.warmworldassist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.lorvaria.warmworldassist.MainApplication;
import cn.lorvaria.warmworldassist.NewsDetailActivity;
import cn.lorvaria.warmworldassist.R;
import cn.lorvaria.warmworldassist.adapter.TongYongAdapter;
import cn.lorvaria.warmworldassist.data.NewsRaiders;
import cn.lorvaria.warmworldassist.util.MessageHandler;
import cn.lorvaria.warmworldassist.util.NetAddress;
import cn.lorvaria.warmworldassist.util.NetTool;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DataFragment extends Fragment {

	private View view;
	private GridView gridView;
	private TongYongAdapter tongyongAdapter;
	private List<NewsRaiders> gamepicList;
	private RequestQueue mQueue;
	/**
	 * Category id read from the arguments and appended to every request URL.
	 */
	private int arcenumid;
	private View loadingTishi;
	private RelativeLayout noResult, loadMoreView;
	private Handler messageHandler;
	/**
	 * isStatus is true while no next-page request is pending. next holds the server's last next
	 * flag and stays true until a response says otherwise.
	 */
	private boolean isStatus = true, next = true;
	/**
	 * Number of the last page requested; it starts at 1 for the first load.
	 */
	private int pageNo = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tongyong_list, container, false);
		// Bound to the main looper so that tasks posted from the worker thread in initData and
		// from the network callbacks change views on the UI thread.
		messageHandler = new MessageHandler(Looper.getMainLooper());
		mQueue = MainApplication.queue;
		gamepicList = new ArrayList<NewsRaiders>();
		// getArguments() must not be null here or this line throws; a bundle without the key
		// yields category 0.
		arcenumid = getArguments().getInt("arcenumid", 0);
		// initView must run before initData and initClick, because both use the view fields it
		// sets.
		initView();
		initData();
		initClick();
		// Load the next page once the last item is visible
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// This is checked only when the scroll state changes. An empty grid is left out:
				// with no first page there is no adapter to add a further page to.
				if (view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1
						&& isStatus && next) {
					// Cleared before the request so that further scroll-state changes cannot start
					// a second request. It is set back only after the page is merged or the
					// request fails.
					isStatus = false;
					// Example: after the first page pageNo is 1, so the first scroll to the end
					// asks for page 2.
					pageNo++;
					String url = "http://api.example/index.php?m=Article&a=lists&pageSize=20&page=1&arcenumid="
							+ arcenumid
							+ "&page=" + pageNo;
					JsonObjectRequest jor = new JsonObjectRequest(url, null,
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(
										final JSONObject response) {
									try {
										// If the response lacks a boolean next, the exception is
										// printed and next keeps its previous value.
										next = response.getBoolean("next");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									final Message message = Message.obtain();
									message.obj = new MessageHandler.HandlerMission() {
										@Override
										public void exec() {
											// Appends rather than replaces, so the adapter built
											// in getNetData sees the new items through the shared
											// list.
											gamepicList
													.addAll(NetAddress
															.getTujianData(response));
											if (!next)
												loadMoreView
														.setVisibility(View.GONE);
											tongyongAdapter
													.notifyDataSetChanged();
											isStatus = true;
										}
									};
									messageHandler.sendMessage(message);
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// The failed page is asked for again on the next scroll.
									pageNo--;
									isStatus = true;
									errorLogView();
								}
							}) {

						@Override
						public RetryPolicy getRetryPolicy() {
							// 2000 ms initial timeout and up to 10 retries. With Volley's default
							// multiplier of 1, each retry doubles the timeout: 2000, 4000, 8000 ms
							// and so on.
							return new DefaultRetryPolicy(
									2000, 10, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
						}
					};
					jor.setShouldCache(true);
					mQueue.add(jor);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});
		return view;
	}

	private void initView() {
		loadMoreView = (RelativeLayout) view.findViewById(R.id.layout_loading);
		gridView = (GridView) view.findViewById(R.id.grid_tongyong);
		noResult = (RelativeLayout) view
				.findViewById(R.id.tongyong_none_result_layout);
		loadingTishi = view.findViewById(R.id.loading_tishi);
	}

	private void initData() {
		new Thread() {
			@Override
			public void run() {
				// Connectivity is checked off the UI thread. When offline, the grid and loading
				// hint are hidden and the empty-result layout is shown.
				if (NetTool.isConnecting(getActivity())) {
					getNetData();
				} else {
					Message msg = Message.obtain();
					msg.obj = new MessageHandler.HandlerMission() {

						@Override
						public void exec() {
							gridView.setVisibility(View.GONE);
							loadingTishi.setVisibility(View.GONE);
							noResult.setVisibility(View.VISIBLE);
						}

					};
					messageHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	public void getNetData() {
		// Clears earlier items so that a repeated call starts from an empty list; the page
		// requested is whatever pageNo currently holds.
		gamepicList.clear();
		String url = "http://api.example/index.php?m=Article&a=lists&pageSize=20&page=1&arcenumid="
				+ arcenumid + "&page=" + pageNo;
		JsonObjectRequest jor = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject response) {
						try {
							next = response.getBoolean("next");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						final Message message = Message.obtain();
						message.obj = new MessageHandler.HandlerMission() {
							@Override
							public void exec() {
								gamepicList.addAll(NetAddress
										.getTujianData(response));
								// A new adapter is built on each call; it wraps gamepicList
								// itself, which the paging listener later extends.
								tongyongAdapter = new TongYongAdapter(
										DataFragment.this.getActivity(),
										gamepicList);
								// The load-more footer is shown only when the server reports
								// further pages; the paging listener hides it once next turns
								// false.
								if (next)
									loadMoreView.setVisibility(View.VISIBLE);
								// With no items, no adapter is set and only the empty-result
								// layout replaces the loading hint, so the scroll listener's count
								// check keeps paging off.
								if (!tongyongAdapter.isEmpty()) {
									gridView.setAdapter(tongyongAdapter);
									gridView.setVisibility(View.VISIBLE);
									loadingTishi.setVisibility(View.GONE);
									noResult.setVisibility(View.GONE);
								} else {
									noResult.setVisibility(View.VISIBLE);
									loadingTishi.setVisibility(View.GONE);
								}
							}
						};
						messageHandler.sendMessage(message);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Unlike the paging error path, no counters or flags are reset here.
						errorLogView();
					}
				}) {

			@Override
			public RetryPolicy getRetryPolicy() {
				// Same retry settings as the paging request.
				return new DefaultRetryPolicy(2000,
						10, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			}
		};
		jor.setShouldCache(true);
		mQueue.add(jor);
	}

	/**
	 * Called from both request error paths; it hides the loading hint and shows the empty-result
	 * layout through the main-thread handler.
	 */
	public void errorLogView() {
		Message message = Message.obtain();
		message.obj = new MessageHandler.HandlerMission() {
			@Override
			public void exec() {
				loadingTishi.setVisibility(View.GONE);
				noResult.setVisibility(View.VISIBLE);
			}
		};
		messageHandler.sendMessage(message);
	}

	private void initClick() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is cast to NewsRaiders, and its aid, title and litpic are handed to the
				// detail screen as extras.
				NewsRaiders data = (NewsRaiders) gridView.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(),
						NewsDetailActivity.class);
				intent.putExtra("aid", data.getAid());
				intent.putExtra("title", data.getTitle());
				intent.putExtra("litpic", data.getLitpic());
				startActivity(intent);
			}
		});
	}


	@Override
	public void onPause() {
		super.onPause();
		// Ends the page and session timing started in onResume for both analytics SDKs.
		MobclickAgent.onPageEnd("DataFragment");
		MobclickAgent.onPause(getActivity());
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DataFragment");
		MobclickAgent.onResume(getActivity());
		StatService.onResume(this);
	}

}
