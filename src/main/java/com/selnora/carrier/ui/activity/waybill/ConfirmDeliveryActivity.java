/*
 * Shows and submits the delivery confirmation for one waybill. onCreate binds the views and reads
 * the waybill id from the intent, then asks the server for delivery info; DeliveryInfoCallback
 * parses it and showDeliveryInfo hides the weight and receipt inputs unless their flags equal 1.
 * The user sets the pick-up time with a picker and adds receipt images through a photo picker that
 * first needs storage and camera permission. submit validates the inputs, then either posts the
 * confirmation directly or first uploads the images, whose callback adds the returned URLs and
 * then posts. On success the activity returns RESULT_OK to its caller and finishes.
 */
package com.selnora.carrier.ui.activity.waybill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.dialog.ExampleDialog;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.ImageGl.ImageGl;
import com.selnora.carrier.utils.DateUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PermissionUtils;
import com.selnora.carrier.utils.PhoneValidator;
import com.selnora.carrier.utils.PhotoPickerUtils;
import com.selnora.carrier.utils.StatusBarUtil;
import com.selnora.carrier.utils.bean.DeliveryInfoBean;
import com.selnora.carrier.utils.bean.StringListBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ConfirmDeliveryActivity extends BaseActivity
{
	@BindView(R.id.tv_requiredPickUpTime_ConfirmDeliveryActivity)
	BaseTextView requiredPickUpTimeTv;
	@BindView(R.id.tv_requiredReceivingWeight_ConfirmDeliveryActivity)
	BaseTextView requiredDeliveryWeightTv;
	@BindView(R.id.tv_requiredShippingVouchersImage_ConfirmDeliveryActivity)
	BaseTextView requiredShippingVouchersImageTv;
	@BindView(R.id.ll_requiredShippingVouchersImageTitle_ConfirmDeliveryActivity)
	View requiredShippingVouchersImageTitleLl;
	@BindView(R.id.igl_shippingVouchers_ConfirmDeliveryActivity)
	ImageGl shippingVouchersIgl;
	@BindView(R.id.tv_pickUpTime_ConfirmDeliveryActivity)
	BaseTextView pickUpTimeTv;
	@BindView(R.id.et_receivingWeight_ConfirmDeliveryActivity)
	BaseEditText receivingWeightEt;

	//运单id
	private int waybillId;
	//是否要求输入实发重量（吨），1为必填，否则隐藏
	private int weightRequired;
	//是否要求上传发货凭证，1为必传，否则隐藏
	private int receiptRequired;

	//启动确认发货页面
	public static void start(Activity activity, int waybillId, String waybillNo)
	{
		// The extra keys must match those read in fetchDeliveryInfo; the caller gets the outcome
		// in onActivityResult under request code 10013.
		Intent intent = new Intent(activity, ConfirmDeliveryActivity.class);
		intent.putExtra("WAYBILL_ID", waybillId);
		intent.putExtra("WAYBILL_NO", waybillNo);
		activity.startActivityForResult(intent, 10013);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBarColor(this, R.color.green_1bbe7b);
		setContentView(R.layout.activity_confirm_delivery);
		// Binding inside initViews must come before fetchDeliveryInfo, whose callback writes to
		// the bound views.
		initViews();
		//获取确认发货信息
		fetchDeliveryInfo();
	}

	private void initViews()
	{
		ButterKnife.bind(this);
		requiredPickUpTimeTv.setText("*实际提货时间");
		// Colours the range from 0 to 1, the leading asterisk, red to mark the field as required.
		PhoneValidator.setSpanColor(requiredPickUpTimeTv, 0, 1, getResources().getColor(R.color.red_dc5454));
		requiredDeliveryWeightTv.setText("*实发重量（吨）");
		PhoneValidator.setSpanColor(requiredDeliveryWeightTv, 0, 1, getResources().getColor(R.color.red_dc5454));
		requiredShippingVouchersImageTv.setText("*发货凭证图片");
		PhoneValidator.setSpanColor(requiredShippingVouchersImageTv, 0, 1, getResources().getColor(R.color.red_dc5454));

		// Taps on the grid's add tile go through this listener, which checks permissions before
		// opening the picker.
		shippingVouchersIgl.setAddIvListener(new ImagePickClickListener(shippingVouchersIgl));
	}

	//获取确认发货信息
	private void fetchDeliveryInfo()
	{
		// -1 is the fallback when the extra is absent; finishing and returning here means no
		// request is sent.
		waybillId = getIntent().getIntExtra("WAYBILL_ID", -1);
		if (waybillId == -1)
		{
			App.showToast(R.string.data_error);
			finish();
			return;
		}
		// The progress shown next is dismissed by DeliveryInfoCallback on both success and error.
		request("wx/WaybillWx/deliverGoods", "get", RequestParams.build("waybill_id", "" + waybillId), new DeliveryInfoCallback());
		showProgress(R.string.loading_delivery_info);
	}

	private void showDeliveryInfo(DeliveryInfoBean.DataBean data)
	{
		// Only the value 1 keeps the weight input; 0 or any other value hides it and drops the
		// asterisk. submit reads the same field, so a hidden input is never validated.
		weightRequired = data.require_goods_received_ton;
		if (weightRequired != 1)
		{
			requiredDeliveryWeightTv.setText("实发重量（吨）");
			receivingWeightEt.setVisibility(View.GONE);
			requiredDeliveryWeightTv.setVisibility(View.GONE);
		}
		//发货凭证图片
		receiptRequired = data.require_start_receipt;
		if (receiptRequired != 1)
		{
			requiredShippingVouchersImageTv.setText("发货凭证图片");
			requiredShippingVouchersImageTitleLl.setVisibility(View.GONE);
			shippingVouchersIgl.setVisibility(View.GONE);
		}
		// Pre-fills the time, so submit can pass without the picker being opened; submit parses
		// this text with the pattern yyyy-MM-dd HH:mm:ss.
		pickUpTimeTv.setText(data.load_time_text);
	}

	//提货时间选择监听
	private class TimeSelectListener implements OnTimeSelectListener
	{

		@Override
		public void onTimeSelect(Date date, View v)
		{
			// Replaces the pre-filled text; the formatted result is what submit parses back into a
			// timestamp.
			String dateTime = DateUtils.formatDateTime(date.getTime());
			pickUpTimeTv.setText(dateTime);
		}
	}

	//选取图片点击监听
	private class ImagePickClickListener implements View.OnClickListener
	{
		ImageGl gl;

		public ImagePickClickListener(ImageGl gl)
		{
			this.gl = gl;
		}

		@Override
		public void onClick(View v)
		{
			String[] permissions = PermissionUtils.getStorageAndCameraPermissions();
			// A non-empty array lists permissions still missing; code 10003 routes the user's
			// answer to the default branch of onRequestPermissionsResult, which does not open the
			// picker.
			if (permissions.length != 0)//需要运行时权限
			{
				PermissionUtils.requestPermissions(permissions, getSelf(), 10003);
				return;
			}
			// Limits the picker to the slots the grid still has free.
			int count = shippingVouchersIgl.getRemainingCount();
			PhotoPickerUtils.openPicker(getSelf(), count, 10003);
		}
	}

	@OnClick(R.id.tv_pickUpTime_ConfirmDeliveryActivity)
	public void pickUpTimePick()
	{
		// The picker opens at the current time.
		DateUtils.showTimePicker(this, new TimeSelectListener(), Calendar.getInstance().getTimeInMillis(), "选择提货时间");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Canceled or failed results are ignored.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 10003://选择图片
					if (data == null)
					{
						App.showToast(R.string.get_image_failed);
						return;
					}
					ArrayList<String> imagePaths = PhotoPickerUtils.getSelectedPaths(data);
					// submit later reads these paths back through getPickedImagePath.
					shippingVouchersIgl.setImagePaths(imagePaths);
					break;
			}
		}
	}

	//上传发货凭证图片
	private class UploadImageCallback implements ResultCallback
	{

		/**
		 * Built by submit; onSuccess adds start_receipt to it before posting.
		 */
		private HashMap<String, String> submitParams;

		public UploadImageCallback(HashMap<String, String> submitParams)
		{
			this.submitParams = submitParams;
		}

		@Override
		public void onSuccess(final String result)
		{
			// The upload progress stays up here; submitDelivery shows its own message, and
			// SubmitCallback dismisses it only on failure.
			LogUtils.warn("上传图片结果：" + result);
			List<String> imageUrls = ApiClient.parseImageUrls(result);
			//将上传图片返回地址作为post请求参数（String形式）
			submitParams.put("start_receipt", RequestParams.joinUrls(imageUrls));
			//提交发货确认
			submitDelivery(submitParams);
		}

		@Override
		public void onError(Throwable ex)
		{
			dismissProgress();
			App.showToast(R.string.upload_image_failed);
		}
	}

	//提交发货确认
	private void submitDelivery(HashMap<String, String> submitParams)
	{
		// On success the activity finishes without dismissing the progress; on failure
		// SubmitCallback dismisses it.
		request("wx/WaybillWx/confirmDeliver", "post", submitParams, new SubmitCallback());
		showProgress(R.string.connecting_server);
	}

	//发货信息回调
	private class DeliveryInfoCallback implements ResultCallback
	{

		@Override
		public void onSuccess(final String result)
		{
			LogUtils.warn("发货信息结果：" + result);
			dismissProgress();
			// A rejected result closes the page, since nothing can be shown without the info.
			if (!ApiClient.checkResult(result, getSelf()))
			{
				finish();
				return;
			}
			// Only data's two flags and load_time_text are used.
			DeliveryInfoBean bean = new Gson().fromJson(result, DeliveryInfoBean.class);
			showDeliveryInfo(bean.data);
		}

		@Override
		public void onError(Throwable ex)
		{
			dismissProgress();
			App.showToast(R.string.network_error);
			finish();
		}
	}

	//确认发货提交回调
	private class SubmitCallback implements ResultCallback
	{

		@Override
		public void onSuccess(final String result)
		{
			LogUtils.warn("确认发货结果：" + result);
			if (!ApiClient.checkResult(result, getSelf()))
			{
				dismissProgress();
				return;
			}
			// Lets the caller that started with code 10013 act on the confirmed delivery.
			setResult(RESULT_OK);
			finish();
		}

		@Override
		public void onError(Throwable ex)
		{
			dismissProgress();
			App.showToast(R.string.network_error);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       @NonNull String[] permissions,
	                                       @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		String[] permissionsToRequest;
		int msgResId;

		// Code 10002 reruns submit once location and storage are granted; every other code,
		// including 10003 from the image picker, checks storage and camera.
		switch (requestCode)
		{
			case 10002:
				permissionsToRequest = PermissionUtils.getLocationAndStoragePermissions();
				if (permissionsToRequest.length == 0)//拥有了定位和存储权限
				{
					submit();//重新点击
					return;
				}
				//判断是否点击了禁止且不再提醒
				if (PermissionUtils.isPermanentlyDenied(this, permissionsToRequest))
				{
					//打开设置页面
					PermissionUtils.showSettingsDialog(this);
					return;
				}
				msgResId = R.string.no_permission_can_not_location;
				break;
			default:
				permissionsToRequest = PermissionUtils.getStorageAndCameraPermissions();
				if (permissionsToRequest.length == 0)//拥有了存储权限
				{
					// Even with permission granted the picker is not reopened; the toast asks the
					// user to tap again.
					msgResId = R.string.please_repick_image;
					break;
				}
				//判断是否点击了禁止且不再提醒
				if (PermissionUtils.isPermanentlyDenied(this, permissionsToRequest))
				{
					//打开设置页面
					PermissionUtils.showSettingsDialog(this);
					return;
				}
				msgResId = R.string.no_permission_can_not_pick_image;
				break;
		}
		// Reached when permission is granted in the default branch, or denied without the
		// never-ask-again choice.
		App.showToast(msgResId);
	}

	@OnClick(R.id.tv_shippingVouchersExample_ConfirmDeliveryActivity)
	public void shippingVouchersExample()
	{
		new ExampleDialog(this, null, null, R.mipmap.shipping_vouchers_example).show();
	}

	@OnClick(R.id.tv_submit_ConfirmDeliveryActivity)
	public void submit()
	{
		//检查所选时间
		String pickUpTime = pickUpTimeTv.getTrimText();
		// The text is non-empty by default because showDeliveryInfo fills it from the server.
		if (TextUtils.isEmpty(pickUpTime))
		{
			App.showToast(R.string.please_choose_pick_up_time);
			return;
		}

		//检查重量
		String weight = receivingWeightEt.getTrimText();
		// While weightRequired is not 1 the weight text is not checked and is sent as it stands.
		if (weightRequired == 1)
		{
			//判空
			if (TextUtils.isEmpty(weight))
			{
				App.showToast(R.string.please_input_required_delivery_weight);
				return;
			}
			//先判断是否在范围内
			try
			{
				// The text is parsed as a double, so the bounds themselves are accepted. Text that
				// is not a number throws and lands in the catch below, which shows the format
				// error. Values below 0.01 or above 9999.999 tons are rejected.
				double realTon = Double.parseDouble(weight);//实发重量
				// For example "0.005" stops here, "10000" stops at the next check and "12.5"
				// passes both.
				if (realTon < 0.01)
				{
					App.showToast(R.string.toast_real_required_ton_min_hint);
					return;
				}
				if (realTon > 9999.999)
				{
					App.showToast(R.string.toast_real_required_ton_max_hint);
					return;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				App.showToast(R.string.toast_real_required_ton_error);
				return;
			}
		}

		//检查图片
		ArrayList<String> localImagePaths = shippingVouchersIgl.getPickedImagePath();
		// When receipts are optional an empty list passes and the request goes straight to
		// submitDelivery.
		if (receiptRequired == 1 && localImagePaths.size() == 0)
		{
			App.showToast(R.string.please_pick_shipping_vouchers_image);
			return;
		}
		try
		{
			//转化为时间戳
			long loadTimeStamp = DateUtils.parseDateWithFormat(pickUpTime, "yyyy-MM-dd HH:mm:ss").getTime() / 1000;
			// The local paths go as one JSON string under imagePathList with the postImageList
			// request type.
			String imageListJson = new StringListBean(localImagePaths).toJson();
			LogUtils.warn("图片json：" + imageListJson);
			HashMap<String, String> imageParams = RequestParams.build("imagePathList", imageListJson);
			LogUtils.warn("上传图片参数：" + imageParams);

			//提交数据map
			HashMap<String, String> submitParams = RequestParams.build("waybill_id", waybillId + "", "supply_ton", weight, "load_time", loadTimeStamp + "");
			//若无图片需上传
			if (localImagePaths.size() == 0)
			{
				submitDelivery(submitParams);
			}
			else//有图片
			{
				request("wx/user/upload", "postImageList", imageParams, new UploadImageCallback(submitParams));
				showProgress(R.string.image_uploading);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			App.showToast(R.string.data_error);
		}
	}
}
