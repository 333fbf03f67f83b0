/*
 * Shows freight plans in two swipeable lists, nearby at index 0 and all at index 1. Each list's
 * refresh, retry and load-more listeners call requestPlans with that list's index, and
 * PlanListCallback fills the list and records its page in pageNumbers. The nearby list needs
 * coordinates first: with none stored, a first load asks for permissions or starts the AMap
 * client, and a successful fix stores latitude and longitude and calls requestPlans(0, 0) again.
 * Picking a keyword result stores it as the search box tag, and picking a shipper sets
 * selectedShipper. requestPlans reads both to filter the all list.
 */
package com.selnora.carrier.ui.fragment;

import com.selnora.carrier.utils.http.RequestTask;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseFragment;
import com.selnora.carrier.ui.activity.MainActivity;
import com.selnora.carrier.ui.activity.distribution.GoodsResDetailActivity;
import com.selnora.carrier.ui.activity.distribution.ScanResultActivity;
import com.selnora.carrier.ui.adapter.RvAdapter;
import com.selnora.carrier.ui.adapter.ViewPagerAdapter;
import com.selnora.carrier.ui.dialog.KeywordSearchPopup;
import com.selnora.carrier.ui.dialog.ShipperListPopup;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.IttItemLayout;
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.ui.view.loadlayout.LoadLayout;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.ListLoadUtils;
import com.selnora.carrier.utils.PermissionUtils;
import com.selnora.carrier.utils.PreferenceUtils;
import com.selnora.carrier.utils.ScreenUtils;
import com.selnora.carrier.utils.StatusBarUtil;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.DistributionListBean;
import com.selnora.carrier.utils.bean.GoodsResSearchBean;
import com.selnora.carrier.utils.bean.QrParseBean;
import com.selnora.carrier.utils.bean.ShipperListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 配货大厅
 */
public class DistributionFragment extends BaseFragment
{
	@BindView(R.id.tl_DistributionFragment)
	TitleLayout	    tl;
	@BindView(R.id.tv_near_DistributionFragment)
	BaseTextView	nearTv;
	@BindView(R.id.tv_all_DistributionFragment)
	BaseTextView	allTv;
	@BindView(R.id.ll_all_DistributionFragment)
	View			allLl;
	@BindView(R.id.vp_DistributionFragment)
	ViewPager	    vp;
	@BindView(R.id.et_search_DistributionFragment)
	BaseEditText	searchEt;
	@BindView(R.id.ll_searchTextLayout_DistributionFragment)
	View			searchLayout;
	@BindView(R.id.iv_clearSearch_DistributionFragment)
	ImageView	    clearSearchIv;
	private View		           rootView;
	private ViewPagerAdapter       pagerAdapter;
	// 记录附近和全部的页码
	private int[]			            pageNumbers    = { 1, 1 };
	/**
	 * Kept as a field so SearchSelectListener can detach it while it sets the text itself, then
	 * attach it again.
	 */
	private SearchTextWatcher	        searchWatcher;
	/**
	 * The most recent keyword search. It is cancelled if still unfinished when a newer keyword is
	 * typed.
	 */
	private RequestTask			       keywordRequest;
	private KeywordSearchPopup	       searchPopup;
	private AMapLocationClient	       locationClient;
	private AMapLocationClientOption locationOption;
	/**
	 * When null, the all-list request sends shipper_uin "0". Otherwise it sends this shipper's
	 * uin.
	 */
	private ShipperListBean.DataBean   selectedShipper;
	/**
	 * Stored as strings from the last successful fix. Refresh and retry on the nearby list set
	 * both to null, so the next nearby load fetches a new location.
	 */
	private String					   latitude, longitude;
	
	public static DistributionFragment newInstance()
	{
		// The arguments bundle is empty. The fragment takes no parameters.
		Bundle args = new Bundle();
		DistributionFragment fragment = new DistributionFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
	ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_distribution, null);
		// initViews must run first, because loadInitialData reads pagerAdapter's views and allTv,
		// which it creates and binds.
		initViews();
		loadInitialData();
		return rootView;
	}
	
	@Override
	public void onDestroy()
	{
		// The location client stops with the page, so it holds no listener into a dead fragment.
		if(locationClient != null)
		{
			locationClient.onDestroy();
		}
		super.onDestroy();
	}
	
	private void initViews()
	{
		// Binding must come before any use of the @BindView fields below.
		ButterKnife.bind(this, rootView);
		// 设置标题栏
		tl.getBackIv().setVisibility(View.INVISIBLE);
		List<View> views = new ArrayList<>();
		// 设置附近和全部两个列表
		for(int i = 0; i < 2; i++)
		{
			// The loop index i becomes the list index given to the refresh, retry and load-more
			// listeners. The list added at position i must therefore be nearby for 0 and all for
			// 1, matching every pagerAdapter.getViews().get(index) lookup.
			ListLoadLayout layout = new ListLoadLayout(getBaseActivity(), null);
			RvAdapter adapter = new RvAdapter(R.layout.item_distribution_list);
			layout.setAdapter(adapter);
			views.add(layout);
			adapter.setListener(new ListViewHolderBinder());
			adapter.setOnItemClickListener(new ListItemClickListener());
			layout.getSrl().setOnRefreshListener(new RefreshListener(i));
			layout.setOnRefreshClickListener(new LoadRetryListener(i));
			adapter.setOnLoadMoreListener(new LoadMoreListener(i), layout.getRv());
			layout.setNullDataImg(R.mipmap.bill_none);
			layout.setLoadFailedImg(R.mipmap.bill_none);
		}
		// 设置vp
		pagerAdapter = new ViewPagerAdapter(views);
		vp.setAdapter(pagerAdapter);
		vp.addOnPageChangeListener(new PageChangeListener());
		// The page starts on the all list. allLl is marked selected directly so the tab state
		// matches the starting page.
		vp.setCurrentItem(1);
		allLl.setSelected(true);
		// 设置搜索栏
		searchWatcher = new SearchTextWatcher();
		searchEt.addTextChangedListener(searchWatcher);
	}
	
	private void loadInitialData()
	{
		// 初始化时取缓存中的托运人信息
		selectedShipper = PreferenceUtils.getCheckedShipper();
		// Shows the cached shipper's short name on the all tab. selectedShipper also filters the
		// first all-list load below.
		if(selectedShipper != null)
		{
			allTv.setText(selectedShipper.short_name);
		}
		// 初始加载配货列表
		for(int i = 0; i < 2; i++)
		{
			ListLoadLayout layout = (ListLoadLayout) pagerAdapter.getViews().get(i);
			// For the nearby list with no stored coordinates, requestPlans starts the location
			// flow instead of a request, so the loading state stays until the fix arrives or
			// fails.
			layout.showLoading(null);
			requestPlans(i, 0);
		}
	}
	
	private class PageChangeListener implements ViewPager.OnPageChangeListener
	{
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		
		}
		
		@Override
		public void onPageSelected(int position)
		{
			// Exactly one tab is marked selected, matching the visible page.
			nearTv.setSelected(position == 0);
			allLl.setSelected(position == 1);
		}
		
		@Override
		public void onPageScrollStateChanged(int state)
		{
		
		}
	}
	
	/**
	 * 显示托运人列表
	 *
	 * @param result 托运人列表接口返回的数据
	 */
	private void showShipperPopup(String result)
	{
		// Anchored under the parent of the all tab. The height is screen height minus the anchor's
		// bottom edge plus the status bar height. For example, 1920 - 400 + 60 gives 1580.
		View anchor = (View) allLl.getParent();
		int screenHeight = ScreenUtils.getScreenHeight(getResources());
		int anchorBottom = ScreenUtils.getLocationOnScreen(anchor)[1] + anchor.getHeight();
		int statusBarHeight = StatusBarUtil.getStatusBarHeight(getBaseActivity());
		int popupHeight = screenHeight - anchorBottom + statusBarHeight;
		new ShipperListPopup(getBaseActivity(), result, popupHeight).setSelectListener(new ShipperSelectListener()).showAsDropDown(anchor);
	}
	
	@OnClick({ R.id.tv_near_DistributionFragment, R.id.ll_all_DistributionFragment })
	public void changePage(View v)
	{
		// A tap on the nearby tab switches to page 0. A tap on an unselected all tab switches to
		// page 1. A tap on the all tab while it is already selected opens the shipper list and
		// leaves the page as it is.
		int index = 0;
		if(v == allLl)
		{
			index = 1;
			// 如果已经选中了全部，则请求托运人列表
			if(allLl.isSelected())
			{
				requestShippers();
				return;
			}
		}
		vp.setCurrentItem(index);
	}
	
	@OnClick(R.id.iv_clearSearch_DistributionFragment)
	public void clearSearch()
	{
		// Setting empty text fires the watcher, which hides the clear icon and dismisses the
		// popup. The all list then reloads without the goods_name filter because the tag is null.
		searchEt.setText("");
		searchEt.setTag(null);
		vp.setCurrentItem(1);
		ListLoadLayout layout = (ListLoadLayout) pagerAdapter.getViews().get(1);
		layout.showLoading(null);
		requestPlans(1, 0);
	}
	
	/**
	 * 响应二维码扫描按钮
	 */
	@OnClick(R.id.ll_qrScan_DistributionFragment)
	public void qrScan()
	{
		((MainActivity) getBaseActivity()).startScan();
	}
	
	/**
	 * 输入搜索关键词
	 *
	 * @param word 搜索关键词
	 */
	private void searchKeyword(String word)
	{
		// 清除tag并隐藏弹窗
		searchEt.setTag(null);
		if(searchPopup != null)
		{
			searchPopup.dismiss();
		}
		// An empty keyword sends no request. A search still in flight is not cancelled, but
		// GoodsSearchCallback drops its result because the trimmed text no longer matches.
		if(TextUtils.isEmpty(word))
		{
			clearSearchIv.setVisibility(View.GONE);
			return;
		}
		clearSearchIv.setVisibility(View.VISIBLE);
		// 取消未完成的请求
		if(keywordRequest != null && !keywordRequest.isFinished())
		{
			// Only the newest keyword's request is kept alive, so older results cannot overwrite
			// newer ones.
			keywordRequest.cancel();
		}
		// 请求搜索
		keywordRequest = request("wx/PlanGoods/planKeyword_v2", "get", RequestParams.build("keyword", word), new GoodsSearchCallback(word));
	}
	
	/**
	 * 显示搜索结果
	 *
	 * @param bean 搜索结果
	 */
	private void showSearchResult(GoodsResSearchBean bean)
	{
		// With no matches, the popup stays dismissed, as searchKeyword already dismissed it.
		if(WaybillUtils.isListEmpty(bean.data))
		{
			return;
		}
		// The popup is created once and reused for every later result set.
		initSearchPopup();
		searchPopup.showResults(bean.data);
		LogUtils.warn("显示弹窗");
		searchPopup.showAsDropDown(searchLayout);
	}
	
	/**
	 * 请求托运人列表
	 */
	private void requestShippers()
	{
		// ShipperListCallback dismisses this progress on both success and error.
		getBaseActivity().showProgress(null);
		request("wx/PlanGoods/shipperList", "get", new HashMap<String, String>(), new ShipperListCallback());
	}
	
	/**
	 * 请求列表
	 * 附近：type=2,lat,lng,num,page
	 * 全部：type=1,plan_status=100,num,shipper_uin=0,page
	 *
	 * @param index 0附近，1全部
	 * @param type  0为初次加载/刷新，1为加载更多
	 */
	private void requestPlans(int index, int type)
	{
		String url = "wx/PlanGoods/lists";
		// A refresh or first load uses page 1. A load more uses the stored page plus one.
		int page = pageFor(index, type);
		// These are the all-list parameters. shipper_uin comes from the chosen shipper, or is "0"
		// when none is set.
		HashMap<String, String> params = RequestParams.build("type", "1", "plan_status", "100", "num", "10", "shipper_uin", selectedShipper != null ? selectedShipper.shipper_uin :
				"0", "page", page + "");
		// 获取tag中的搜索信息（如果有的话）
		Object tag = searchEt.getTag();
		if(tag != null)
		{
			// The tag is set only by SearchSelectListener, so it always holds a
			// GoodsResSearchBean.DataBean. It is cleared on every keystroke and by clearSearch.
			params.put("goods_name", ((GoodsResSearchBean.DataBean) tag).goods_name);
		}
		// 如果是查询附近，则需要获取当前定位的经纬度
		if(index == 0)
		{
			// A first load or refresh with both coordinates empty starts the permission and
			// location flow instead of requesting. The location listener calls back into
			// requestPlans(0, 0) once it has a fix.
			if(type == 0 && (TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longitude)))
			{
				checkLocationPermission();
				return;
			}
			else
			{
				url = "wx/PlanGoods/nearbyGoodsOrder";
				// The map is rebuilt rather than extended, so the shipper and goods_name filters
				// never reach the nearby endpoint.
				params = RequestParams.build("type", "2", "lat", latitude, "lng", longitude, "num", "10", "page", page + "");
			}
		}
		// 处理列表刷新布局
		ListLoadLayout layout = (ListLoadLayout) pagerAdapter.getViews().get(index);
		// A refresh switches off load more, and a load more switches off swipe refresh, for the
		// duration of this request.
		if(type == 0)
		{
			layout.getAdapter().setEnableLoadMore(false);
		}
		else
		{
			layout.getSrl().setEnabled(false);
		}
		// 请求数据
		request(url, "get", params, new PlanListCallback(index, type, page));
	}
	
	/**
	 * 根据模式计算页码
	 *
	 * @param index 0附近，1全部
	 * @param type  0为初次加载/刷新，1为加载更多
	 * @return 要请求的页码
	 */
	private int pageFor(int index, int type)
	{
		// 如果是加载更多的操作，认为是下一页
		if(type != 0)
		{
			// For example, with pageNumbers[1] at 3, a load more on the all list requests page 4.
			return pageNumbers[index] + 1;
		}
		else
		{
			return 1;
		}
	}
	
	/**
	 * 请求货源详情
	 *
	 * @param planNo 计划编号
	 */
	private void loadPlanDetail(String planNo)
	{
		// GoodsDetailCallback dismisses this progress on both success and error.
		request("wx/PlanGoods/getInfo", "get", RequestParams.build("plan_no", planNo), new GoodsDetailCallback());
		getBaseActivity().showProgress(null);
	}
	
	/**
	 * 设置item内容
	 *
	 * @param item IttItemLayout控件
	 * @param content 内容文本
	 */
	private void setItemContent(View item, CharSequence content)
	{
		((IttItemLayout) item).setContent(content);
	}
	
	private void initSearchPopup()
	{
		// Created lazily on the first non-empty search result, then reused.
		if(searchPopup != null)
		{
			return;
		}
		searchPopup = new KeywordSearchPopup(getBaseActivity(), 1);
		searchPopup.setSelectListener(new SearchSelectListener());
	}
	
	/**
	 * 若未授权则申请权限，否则直接开启定位
	 */
	private void checkLocationPermission()
	{
		// The returned array is treated as the permissions still not granted. An empty array means
		// location can start at once.
		String[] permissions = PermissionUtils.getLocationAndStoragePermissions();
		LogUtils.warn("申请前未通过权限：" + Arrays.toString(permissions));
		// 如果已经授权，则直接开启定位
		if(permissions.length == 0)
		{
			startLocation();
		}
		else
		{
			// Request code 10027 identifies this request when the permission result comes back.
			// startLocation is public so it can be called once access is granted.
			PermissionUtils.requestPermissions(permissions, getBaseActivity(), 10027);
		}
	}
	
	/**
	 * 初始化定位配置
	 */
	private void initLocation()
	{
		// The client is built once and reused by every later startLocation call. onDestroy
		// releases it.
		if(locationClient != null)
		{
			return;
		}
		// 生成客户端
		locationClient = new AMapLocationClient(App.getInstance());
		locationOption = createLocationOption();
		locationClient.setLocationOption(locationOption);
		// 设置定位回调
		locationClient.setLocationListener(locationListener);
	}
	
	/**
	 * 获取定位配置
	 * 1 位置模式使用高精度
	 * 2 使用http协议
	 * 3 不优先使用gps
	 * 4 间隔2000ms
	 * 5 返回地址
	 *
	 * @return 定位配置
	 */
	private AMapLocationClientOption createLocationOption()
	{
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setGpsFirst(false);
		option.setHttpTimeOut(30 * 1000);
		option.setInterval(2000);
		option.setNeedAddress(true);
		// One-shot mode, so each startLocation call delivers a single result to locationListener
		// and so at most one nearby reload.
		option.setOnceLocation(true);
		option.setOnceLocationLatest(false);
		// This is a static setter, so it sets the protocol for the whole AMapLocationClientOption
		// class rather than only this option object.
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
		option.setSensorEnable(false);
		option.setWifiScan(true);
		option.setLocationCacheEnable(true);
		return option;
	}
	
	/**
	 * 定位回调
	 */
	AMapLocationListener locationListener = new AMapLocationListener()
	{
		@Override
		public void onLocationChanged(AMapLocation location)
		{
			// A null or failed location shows the failure state on the nearby list. A fix stores
			// its coordinates and reloads the nearby list.
			if(location != null)
			{
				// The report is built only for logging. Only the error code and the coordinates
				// affect behaviour.
				StringBuffer sb = new StringBuffer();
				//errCode等于0代表定位成功，其他的为定位失败
				if(location.getErrorCode() == 0)
				{
					sb.append("定位成功" + "\n");
					sb.append("定位类型: " + location.getLocationType() + "\n");
					sb.append("经    度    : " + location.getLongitude() + "\n");
					sb.append("纬    度    : " + location.getLatitude() + "\n");
					sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
					sb.append("提供者    : " + location.getProvider() + "\n");
					
					sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
					sb.append("角    度    : " + location.getBearing() + "\n");
					// 获取当前提供定位服务的卫星个数
					sb.append("星    数    : " + location.getSatellites() + "\n");
					sb.append("国    家    : " + location.getCountry() + "\n");
					sb.append("省            : " + location.getProvince() + "\n");
					sb.append("市            : " + location.getCity() + "\n");
					sb.append("城市编码 : " + location.getCityCode() + "\n");
					sb.append("区            : " + location.getDistrict() + "\n");
					sb.append("区域 码   : " + location.getAdCode() + "\n");
					sb.append("地    址    : " + location.getAddress() + "\n");
					sb.append("兴趣点    : " + location.getPoiName() + "\n");
				}
				else
				{
					//定位失败
					sb.append("定位失败" + "\n");
					sb.append("错误码:" + location.getErrorCode() + "\n");
					sb.append("错误信息:" + location.getErrorInfo() + "\n");
					sb.append("错误描述:" + location.getLocationDetail() + "\n");
				}
				sb.append("***定位质量报告***").append("\n");
				sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
				sb.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n");
				sb.append("****************").append("\n");
				LogUtils.warn("定位结果："+sb.toString());
				// The failure check comes after logging, so failed fixes are logged as well.
				if(location.getErrorCode() != 0)
				{
					showLocationFailed();
					return;
				}
				// 存取定位信息
				latitude = "" + location.getLatitude();
				longitude = "" + location.getLongitude();
				// 开始首页加载
				requestPlans(0, 0);
			}
			else
			{
				showLocationFailed();
			}
		}
	};
	
	public void loadQrCodePlan(String path)
	{
		// The server resolves the scanned path. QrParseCallback decides whether to open the scan
		// result or the plan detail.
		HashMap<String, String> params = RequestParams.build("path", path);
		getBaseActivity().showProgress(null);
		request("wx/PlanGoods/qrCodeByPlan", "get", params, new QrParseCallback());
	}
	
	/**
	 * 请求权限后开启定位
	 */
	public void startLocation()
	{
		// initLocation guarantees the client is non-null before startLocation is called.
		initLocation();
		locationClient.startLocation();
	}
	
	/**
	 * 显示定位失败
	 */
	public void showLocationFailed()
	{
		// Location only feeds the nearby list, so only index 0 shows this failure. Its retry
		// button clears the coordinates and tries again.
		ListLoadLayout layout = (ListLoadLayout) pagerAdapter.getViews().get(0);
		layout.showLoadFailed(R.string.location_failed);
	}
	
	private class ListItemClickListener implements BaseQuickAdapter.OnItemClickListener
	{
		
		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position)
		{
			// The position indexes the adapter's current data, which holds
			// DistributionListBean.ListsBean entries from PlanListCallback.
			DistributionListBean.ListsBean data = (DistributionListBean.ListsBean) adapter.getData().get(position);
			loadPlanDetail(data.plan_no);
		}
	}
	
	private class ListViewHolderBinder implements RvAdapter.ChildBinder
	{
		
		@Override
		public void bind(RvAdapter.ViewHolder holder, Object data)
		{
			DistributionListBean.ListsBean plan = (DistributionListBean.ListsBean) data;
			// 隐藏不需要的控件
			holder.getView(R.id.btn_confirmComplete_AddressInfoItem).setVisibility(View.GONE);
			holder.getView(R.id.tv_waybillStatus_AddressInfoItem).setVisibility(View.GONE);
			// 设置内容
			holder.setText(R.id.tv_startAddress_AddressInfoItem, plan.province + " " + plan.city + " " + plan.country + " " + plan.load_place);
			holder.setText(R.id.tv_endAddress_AddressInfoItem, plan.unload_province + " " + plan.unload_city + " " + plan.unload_country + " " + plan.unload_place);
			IttItemLayout item = holder.getView(R.id.item_shipping_DistributionListItem);
			item.getContentTv().setTextColorRes(R.color.orange_ffa158);
			// For example, price text "120" and unit "吨" show as "￥120/吨".
			setItemContent(item, "￥" + plan.goods_price_text + "/" + plan.unit);
			setItemContent(holder.getView(R.id.item_deliveryTime_DistributionListItem), plan.load_time_text);
			// For example, goods "钢材" with quantity text "30" shows as "钢材/30吨".
			setItemContent(holder.getView(R.id.item_goodsInfo_DistributionListItem), plan.goods_name + "/" + plan.goods_num_text + "吨");
			setItemContent(holder.getView(R.id.item_shipper_DistributionListItem), plan.shipper_name);
			holder.setText(R.id.tv_count_DistributionListItem, WaybillUtils.getRemainingAmountText(plan.plan_status, plan.auto_update, plan.max_order_vehiclenum));
		}
	}
	
	/**
	 * 搜索文本框变化
	 */
	private class SearchTextWatcher implements TextWatcher
	{
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// This runs on every text change, including setText calls, which is why
			// SearchSelectListener detaches the watcher before setting text.
			searchKeyword(searchEt.getTrimText());
		}
		
		@Override
		public void afterTextChanged(Editable s)
		{
		
		}
	}
	
	private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
	{
		private int index;
		
		public RefreshListener(int index)
		{
			this.index = index;
		}
		
		@Override
		public void onRefresh()
		{
			// 重置坐标
			if(index == 0)
			{
				// Clearing both coordinates makes requestPlans start a new location instead of
				// reusing the old fix.
				latitude = null;
				longitude = null;
			}
			requestPlans(index, 0);
		}
	}
	
	private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener
	{
		private int index;
		
		public LoadMoreListener(int index)
		{
			this.index = index;
		}
		
		@Override
		public void onLoadMoreRequested()
		{
			// type 1 makes requestPlans ask for the next page and switch off swipe refresh for the
			// request.
			requestPlans(index, 1);
		}
	}
	
	private class LoadRetryListener implements com.selnora.carrier.ui.view.loadlayout.RefreshListener
	{
		private int index;
		
		public LoadRetryListener(int index)
		{
			this.index = index;
		}
		
		@Override
		public void onRefreshClick()
		{
			// 重置坐标
			if(index == 0)
			{
				latitude = null;
				longitude = null;
			}
			// Unlike a swipe refresh, a retry first shows the full loading state.
			LoadLayout layout = (LoadLayout) pagerAdapter.getViews().get(index);
			layout.showLoading(null);
			requestPlans(index, 0);
		}
	}
	
	/**
	 * 搜索结果被选中
	 */
	private class SearchSelectListener implements KeywordSearchPopup.KeywordSelectListener
	{
		
		@Override
		public void onKeywordSelected(Object data)
		{
			// 设置文本
			GoodsResSearchBean.DataBean goods = (GoodsResSearchBean.DataBean) data;
			// Detaching keeps setText from running searchKeyword, which would clear the tag and
			// send a new keyword search.
			searchEt.removeTextChangedListener(searchWatcher);
			searchEt.setText(goods.goods_name);
			searchEt.addTextChangedListener(searchWatcher);
			searchEt.clearFocus();
			// 保存tag正式搜索
			searchEt.setTag(goods);
			// 隐藏弹窗
			searchPopup.dismiss();
			// 切换vp并重新加载列表
			vp.setCurrentItem(1);
			LoadLayout layout = (LoadLayout) pagerAdapter.getViews().get(1);
			layout.showLoading(null);
			requestPlans(1, 0);
		}
	}
	
	private class GoodsSearchCallback implements ResultCallback
	{
		private String keyword;
		
		public GoodsSearchCallback(String keyword)
		{
			this.keyword = keyword;
		}
		
		@Override
		public void onSuccess(String result)
		{
			LogUtils.warn("货源搜索结果：" + result);
			// 需要判断文本框中的字符串是否被修改过
			if(!TextUtils.equals(keyword, searchEt.getTrimText()))
			{
				return;
			}
			// 解析搜索结果
			Gson gson = new Gson();
			GoodsResSearchBean bean = gson.fromJson(result, GoodsResSearchBean.class);
			// A nonzero code is ignored silently, with no toast and no popup.
			if(bean.code != 0)
			{
				return;
			}
			// 处理结果
			showSearchResult(bean);
		}
		
		@Override
		public void onError(Throwable e)
		{
		
		}
	}
	
	private class QrParseCallback implements ResultCallback
	{
		
		@Override
		public void onSuccess(String result)
		{
			getBaseActivity().dismissProgress();
			LogUtils.warn("二维码解析结果：" + result);
			if(!ApiClient.checkResult(result, getBaseActivity()))
			{
				return;
			}
			// 解析数据并显示货源详情
			Gson gson = new Gson();
			QrParseBean bean = gson.fromJson(result, QrParseBean.class);
			// A response without a plan number is reported as a network error.
			if(TextUtils.isEmpty(bean.data.plan_no))
			{
				App.showToast(R.string.network_error);
				return;
			}
			// Type "2" with is_code "1" opens the scan result for the shipper. Any other
			// combination loads the plan detail by plan_no.
			if(TextUtils.equals(bean.data.type, "2") && TextUtils.equals(bean.data.is_code, "1"))
			{
				ScanResultActivity.start(getBaseActivity(), bean.data.shipper_uin + "");
			}
			else
			{
				loadPlanDetail(bean.data.plan_no);
			}
		}
		
		@Override
		public void onError(Throwable e)
		{
			getBaseActivity().dismissProgress();
			App.showToast(R.string.network_error);
		}
	}
	
	private class GoodsDetailCallback implements ResultCallback
	{
		
		@Override
		public void onSuccess(String result)
		{
			getBaseActivity().dismissProgress();
			LogUtils.warn("货源详情结果：" + result);
			if(!ApiClient.checkResult(result, getBaseActivity()))
			{
				return;
			}
			// 启动货源详情
			GoodsResDetailActivity.start(getBaseActivity(), result);
		}
		
		@Override
		public void onError(Throwable e)
		{
			getBaseActivity().dismissProgress();
			App.showToast(R.string.network_error);
		}
	}
	
	private class ShipperListCallback implements ResultCallback
	{
		
		@Override
		public void onSuccess(String result)
		{
			getBaseActivity().dismissProgress();
			LogUtils.warn("托运人列表结果：" + result);
			if(!ApiClient.checkResult(result, getBaseActivity()))
			{
				return;
			}
			// 显示下拉框
			showShipperPopup(result);
		}
		
		@Override
		public void onError(Throwable e)
		{
			getBaseActivity().dismissProgress();
			App.showToast(R.string.network_error);
		}
	}
	
	private class ShipperSelectListener implements ShipperListPopup.ShipperSelectListener
	{
		
		@Override
		public void onShipperSelected(ShipperListBean.DataBean shipper)
		{
			// This is set before requestPlans so the reload sends the new shipper_uin.
			selectedShipper = shipper;
			// 切换vp并重新加载列表
			vp.setCurrentItem(1);
			ListLoadLayout layout = (ListLoadLayout) pagerAdapter.getViews().get(1);
			allTv.setText(shipper.short_name);
			layout.showLoading(null);
			requestPlans(1, 0);
			// 存取缓存
			PreferenceUtils.saveCheckedShipper(shipper);
		}
	}
	
	private class PlanListCallback implements ResultCallback
	{
		private int index, type, page;
		
		public PlanListCallback(int index, int type, int page)
		{
			this.index = index;
			this.type = type;
			this.page = page;
		}
		
		@Override
		public void onSuccess(String result)
		{
			LogUtils.warn("配货列表数据：" + result);
			// 更新界面
			ListLoadLayout layout = (ListLoadLayout) pagerAdapter.getViews().get(index);
			// Loading indicators finish first, whatever the result.
			ListLoadUtils.finishLoading(layout, layout.getAdapter(), layout.getSrl());
			if(!ApiClient.checkResult(result, getBaseActivity()))
			{
				// A failed result check goes through the same path as a network error, so both
				// give the same failure state.
				onError(null);
				return;
			}
			// 解析数据
			Gson gson = new Gson();
			DistributionListBean bean = gson.fromJson(result, DistributionListBean.class);
			// The list passed on is bean.data.lists, the plans on the returned page.
			List<DistributionListBean.ListsBean> plans = bean.data.lists;
			// 处理数据
			ListLoadUtils.handleLoadResult(layout, layout.getAdapter(), layout.getSrl(), type, page, plans);
			// The page is recorded only after a successful parse, so the next load more continues
			// from here.
			pageNumbers[index] = page;
		}
		
		@Override
		public void onError(Throwable e)
		{
			// 更新布局
			ListLoadLayout layout = (ListLoadLayout) pagerAdapter.getViews().get(index);
			// The type tells the helper whether a first load or refresh failed, or a load more
			// failed.
			ListLoadUtils.handleLoadError(layout, layout.getAdapter(), layout.getSrl(), type);
		}
	}
}
