/*
 * Shows the details of one points-exchange item passed in as the "value" Parcelable extra and lets
 * the user redeem it against the points balance stored locally under "interger". The exchange
 * button compares that balance with the item's cost and either opens a confirmation dialog or
 * shows a toast. The dialog, the server request, the result popup and the local deduction are
 * split into methods that the InsideInterger* listener classes receive this activity to work with.
 * The popup dims the window to alpha 0.4 while it is open, and dismissPopup restores full opacity.
 */
package com.mc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.util.PreferencesUtils;

import com.mc.httpUtil.MyImageLoder;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;
import com.mc.util.BaseTools;
import com.mc.util.Tools;
import com.mc.view.MyDialogOfIsSure;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class InsideInterger extends baseActivity{
	private TextView exchangeButton;
	private ImageView headImage;
	/**
	 * Item shown on this screen, set from the "value" extra; binding, the cost check, the
	 * deduction and the request all read it, so readExtras must run before any of them.
	 */
	private com.mc.entrty.Interger integral;
	private TextView nameText;
	private TextView integralText;
	private TextView tv_youhuieyu;
	private TextView tv_youxiaoshijian;
	private TextView tv_lingquxianzhi;
	private TextView tv_value;
	private PopupWindow popupWindow;
	private View popupView;
	private TextView totalNumText;
	private TextView remainingNumText;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_dhxq);
	}

	@Override
	public void initViews() {
		headImage = (ImageView) findViewById(R.id.iv_head);
		nameText = (TextView) findViewById(R.id.tv_value_1);
		integralText = (TextView) findViewById(R.id.tv_value_3);
		tv_youhuieyu = (TextView) findViewById(R.id.tv_youhuieyu);
		tv_youxiaoshijian = (TextView) findViewById(R.id.tv_youxiaoshijian);
		tv_lingquxianzhi = (TextView) findViewById(R.id.tv_lingquxianzhi);
		tv_value = (TextView) findViewById(R.id.tv_value);
		
		totalNumText = (TextView) findViewById(R.id.tv_1);
		remainingNumText = (TextView) findViewById(R.id.tv_2);
		exchangeButton = (TextView) findViewById(R.id.tv_ljdh);
	}

	@Override
	public void readExtras() {
		integral = getIntent().getParcelableExtra("value");
	}

	@Override
	public void initData() {
		setTitleText(R.string.dhxq);
		bindData();
	}

	private void bindData() {
		// ImageLoader fetches the picture only when Tools.isNullHead returns true, and the same
		// default drawable is passed as the placeholder in the display options.
		if (Tools.isNullHead(integral.getDiscountPic(), headImage, R.drawable.interger_inside_default)) {
			ImageLoader.getInstance().displayImage(integral.getDiscountPic(), headImage,MyImageLoder.getDisplayImageOptions(R.drawable.interger_inside_default,-1));
		}
		nameText.setText(integral.getName());
		integralText.setText(integral.getIntegral());
		tv_youhuieyu.setText("优惠额度: " + integral.getDiscount());
		tv_youxiaoshijian.setText("有效日期: " + integral.getEffectiveDate());
		// The limit label is set only for a non-empty value, so an empty or null limit leaves the
		// layout's own text in place.
		if (!TextUtils.isEmpty(integral.getReceiveLimit())) {
			tv_lingquxianzhi.setText("领取限制: " + integral.getReceiveLimit());
		}
		totalNumText.setText(integral.getTotalNum());
		remainingNumText.setText(integral.getRemainingNum());
		// The instructions are rendered as HTML markup, not plain text.
		tv_value.setText(Html.fromHtml(integral.getInstructions()));
	}

	@Override
	public void bindListeners() {
		exchangeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only tv_ljdh gets a listener in bindListeners; tv_1 and tv_2 are registered in fillPopup
		// on the popup's own views, so those two cases come from the popup.
		switch (view.getId()) {
		case R.id.tv_ljdh:
			exchange();
			break;
		case R.id.tv_1:
			openRecords();
			break;
		case R.id.tv_2:
			openSettings();
			break;
		}
	}


	private void openSettings() {
		openActivity(Gerenshezhi.class);
		finish();
	}

	private void openRecords() {
		Intent intent = new Intent(this, Interger.class);
		intent.putExtra("isJilu", true);
		startActivity(intent);
		finish();
	}

	private void exchange() {
		if (hasEnoughIntegral())
			showConfirmDialog();
		else
			showToast("你的积分不够,快去赚积分吧");
	}

	private boolean hasEnoughIntegral() {
		// Stored balance and cost are both parsed as ints, e.g. "120" against "100" gives true; a
		// non-numeric string makes Integer.valueOf throw NumberFormatException.
		int interger=Integer.valueOf(PreferencesUtils.getString(this, "interger", "0"));
		int needInterger=Integer.valueOf(integral.getIntegral());
		return interger >= needInterger;
	}

	void deductIntegral() {
		// Subtracts the cost from the stored balance and writes it back as a string, e.g. "120"
		// minus "100" stores "20".
		int nowInterger=Integer.valueOf(PreferencesUtils.getString(this, "interger","0"));
		int deductInterger=Integer.valueOf(integral.getIntegral());
		int resultInterger = nowInterger- deductInterger;
		PreferencesUtils.putString(this, "interger", String.valueOf(resultInterger));
		
		Bundle bundle = new Bundle();
	      // The broadcast carries the change as a negative number string, e.g. cost "100" sends
	      // "-100", under the given action string.
	      bundle.putString("value", String.valueOf(-Integer.valueOf(integral.getIntegral())));
	      Tools.sendBoard(InsideInterger.this, bundle, "com.mc.activity.MyBroadcastReceiver_2");
	}


	
	final void requestExchange(){
		Map<String, String> map = new HashMap<String, String>();
		// The server identifies the item by its discount id; MyVolloy.setUserToken adds the user's
		// token to the same map before it is posted.
		map.put("userdiscountId", integral.getDiscountId());
		MyVolloy.setUserToken(this, map);
		MyParamsStringRequest request = new MyParamsStringRequest("http://www.server.example/petweb/actions/common.action?uid=saveUserChangeIntegral", new InsideIntergerResponseListener(this), this, map);
		requestQueue.add(request);
	}
	
	void showConfirmDialog(){
		MyDialogOfIsSure.Builder builder = new MyDialogOfIsSure.Builder(this);
		builder.setMessage("确认兑换吗?");
		builder.setPositiveButton(" 确定", new InsideIntergerConfirmListener(this));
		builder.setNegativeButton("取消", new InsideIntergerDismissListener(this));
		builder.create().show();
	}
	
	
	final void showExchangePopup(){
		 	popupView = LayoutInflater.from(this).inflate(R.layout.pop_duihuanjifen, null);
	        fillPopup();
	        // Integer division makes the width two thirds of the window rounded down, e.g. 1000
	        // gives 333 * 2 = 666.
	        popupWindow = new PopupWindow(popupView, BaseTools.getWindowsWidth(this)/3*2, LayoutParams.WRAP_CONTENT);
	        View view = getWindow().getDecorView();
	        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	        WindowManager.LayoutParams lp=getWindow().getAttributes();
	        // Dims the activity behind the popup; dismissPopup must run afterwards to bring alpha
	        // back to 1.0.
	        lp.alpha=0.4f;
	        getWindow().setAttributes(lp);
	        popupView.setOnTouchListener(new InsideIntergerTouchListener(this));
	}
	
	void dismissPopup(){
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// Clearing the reference lets a second call skip dismiss while still resetting the window
		// alpha.
		popupWindow=null;
		WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha=1.0f;
        getWindow().setAttributes(lp);
	}

	private void fillPopup() {
		TextView deductText=(TextView)popupView.findViewById(R.id.tv_value_1);
		TextView tv_value_2=(TextView)popupView.findViewById(R.id.tv_value_2);
		deductText.setText("扣除"+integral.getIntegral()+"积分");
		// isSecondValueHidden returns true, so tv_value_2 is hidden every time the popup is
		// filled.
		if(isSecondValueHidden())
			tv_value_2.setVisibility(View.GONE);
		popupView.findViewById(R.id.tv_1).setOnClickListener(this);
		popupView.findViewById(R.id.tv_2).setOnClickListener(this);
	}

	private boolean isSecondValueHidden() {
		return true;
	}
}
