/*
 * Final share-submission form. getIntentData parses the JSON from the "value" extra into a Baoliao
 * object and keeps the source "url". initData prefills the title and shop from that object and
 * requests the category list. Tapping the category field opens a centred popup list of categories,
 * dimming the window to 0.4 alpha until dismissPopup restores it. Submitting requires five
 * non-empty fields, then posts saveShareInfo with the form text, productType, source link, share
 * picture and user token.
 */
package com.mc.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mc.entrty.Fenlei;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;
import com.mc.util.BaseTools;
import com.mc.util.JsonTo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import chongle.mc.piclovethis.R;

public class BaoliaoSumbit extends baseActivity {

	/**
	 * Compared with four fifths of the window height to decide whether the category popup gets a
	 * fixed height or wraps its content.
	 */
	private int listHeight;
	private EditText titleInput, shopNameInput, priceInput, reasonInput;
	private Button submitButton;
	TextView categoryText;
	private com.mc.entrty.Baoliao shareInfo;
	private String sourceUrl, jsonValue;
	/**
	 * categoryList holds the loaded categories, and shownCategories is what FenleiAdapter renders.
	 */
	List<Fenlei> categoryList = new ArrayList<Fenlei>(), shownCategories;
	/**
	 * Category value sent as productType when the share is submitted.
	 */
	String productType;
	ListView categoryListView;
	BaseAdapter categoryAdapter;
	private View otherPopupView;
	private PopupWindow otherPopupWindow;
	private View popupView;
	private PopupWindow popupWindow;
	/**
	 * Reset to true every time the popup list is rebuilt.
	 */
	boolean isFirstList = true;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_bl_submit);
	}

	@Override
	public void initView() {
		titleInput = (EditText) findViewById(R.id.et_title);
		shopNameInput = (EditText) findViewById(R.id.et_shopping_name);
		priceInput = (EditText) findViewById(R.id.et_price);
		categoryText = (TextView) findViewById(R.id.et_fenlei);
		reasonInput = (EditText) findViewById(R.id.et_why);
		submitButton = (Button) findViewById(R.id.bt_qiandao);

	}

	@Override
	public void initData() {
		setHeadTitle(R.string.blhj);
		// shareInfo must already have been parsed by getIntentData, or these calls have no object
		// to read.
		titleInput.setText(shareInfo.getTitle());
		shopNameInput.setText(shareInfo.getSource());
		loadSortInfo();
	}

	private void loadSortInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		MyVolloy.setUserToken(this, params);
		MyParamsStringRequest request = new MyParamsStringRequest(
				"http://www.server.example/petweb/actions/getSource.action?uid=getSortInfos",
				new FenleiResponseListener(this), MyVolloy.getErrorListener(this), params);
		requestQueue.add(request);
	}

	@Override
	public void initListener() {
		categoryText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_fenlei:
			showCategoryPopup();
			break;
		case R.id.bt_qiandao:
			// hasEmptyField has already shown a toast for the first empty field, so a true result
			// only needs to skip submitting.
			if (hasEmptyField() == false)
				submitShare();
			break;
		}
	}

	private void submitShare() {
		Map<String, String> params = buildParams();
		MyParamsStringRequest request = new MyParamsStringRequest(
				"http://www.server.example/petweb/actions/common.action?uid=saveShareInfo",
				new BaoliaoSubmitResponseListener(this), MyVolloy.getErrorListener(this), params);
		requestQueue.add(request);
	}

	private Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		// productType is whatever is stored at submit time; HashMap accepts a null value, so the
		// key is sent either way.
		params.put("productType", productType);
		params.put("title", titleInput.getText().toString().trim());
		params.put("price", priceInput.getText().toString().trim());
		params.put("source", shopNameInput.getText().toString().trim());
		params.put("sourceLink", sourceUrl);
		// The picture comes from the parsed JSON, not from the form, so the user cannot change it
		// here.
		params.put("sharePic", shareInfo.getSharePic());
		params.put("shareReason", reasonInput.getText().toString().trim());
		MyVolloy.setUserToken(this, params);
		return params;
	}

	private void showCategoryPopup() {
		getLayoutInflater();
		this.popupView = LayoutInflater.from(this).inflate(
				R.layout.pop_baoliao_fenlei_1, null);
		initCategoryList();
		// Integer math divides first: with a 1920-pixel window, 1920 / 5 * 4 = 1536, so a list
		// taller than 1536 gets a fixed 1536 height and a shorter one wraps; the width is always
		// four fifths of the window.
		if (this.listHeight > BaseTools.getWindowsHeight(activity) / 5 * 4) {
			popupWindow = new PopupWindow(popupView,
					BaseTools.getWindowsWidth(this) / 5 * 4,
					BaseTools.getWindowsHeight(activity) / 5 * 4, true);
		} else {
			popupWindow = new PopupWindow(popupView,
					BaseTools.getWindowsWidth(this) / 5 * 4,
					LayoutParams.WRAP_CONTENT, true);
		}
		showPopupWindow();
	}

	void showPopupWindow() {
		View anchor = findViewById(R.id.ll_1);
		// The popup is centred in the window that holds ll_1, and the constructor's true argument
		// makes it focusable.
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		LayoutParams attributes = getWindow().getAttributes();
		// Dims the whole activity window behind the popup; dismissPopup sets alpha back to 1.
		attributes.alpha = 0.4f;
		getWindow().setAttributes(attributes);
		popupView.setOnTouchListener(new SubmitTouchListener(this));
	}

	void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// Clearing the field and resetting alpha even when the popup is already null means
		// repeated calls just leave the window undimmed.
		popupWindow = null;
		LayoutParams attributes = getWindow().getAttributes();
		attributes.alpha = 1f;
		getWindow().setAttributes(attributes);
	}

	private void initCategoryList() {
		isFirstList = true;
		categoryListView = (ListView) popupView.findViewById(R.id.ll_main);
		shownCategories = null;
		// Points at the same list object rather than a copy, so categories loaded into
		// categoryList appear the next time the adapter is asked for rows.
		shownCategories = categoryList;
		categoryAdapter = new FenleiAdapter();
		categoryListView.setAdapter(categoryAdapter);
		categoryListView.setOnItemClickListener(new FenleiItemClickListener(this));
	}

	class FenleiAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return shownCategories.size();
		}

		@Override
		public Object getItem(int position) {
			return shownCategories.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 缓存机制
			if (convertView == null) {
				FenleiViewHolder filterViewHolder = new FenleiViewHolder();
				convertView = LayoutInflater.from(BaoliaoSumbit.this).inflate(
						R.layout.item_baoliao_quyu_1, null);
				filterViewHolder.valueText = (TextView) convertView
						.findViewById(R.id.tv_value);
				convertView.setTag(filterViewHolder);
			}

			FenleiViewHolder filterViewHolder = (FenleiViewHolder) convertView
					.getTag();
			// Each row shows only the category name of the item at its position.
			filterViewHolder.valueText.setText(shownCategories.get(position).getName());
			return convertView;
		}

		class FenleiViewHolder {
			TextView valueText;
		}
	}

	@Override
	public void getIntentData() {
		// Both extras are read from the bundle stored under the "bundle" key; "value" is the JSON
		// text that JsonTo turns into shareInfo.
		this.jsonValue = getIntent().getBundleExtra("bundle").getString("value");
		this.sourceUrl = getIntent().getBundleExtra("bundle").getString("url");
		shareInfo = JsonTo.getItemForBaoliao(this.jsonValue);
	}

	private boolean hasEmptyField() {
		// Starts as true and only turns false when all five checks pass; fields are checked in
		// screen order, so only the first empty one gets a toast.
		boolean isEmpty = true;
		if (TextUtils.isEmpty(titleInput.getText())) {
			showToastRes(R.string.btwk);
		} else if (TextUtils.isEmpty(shopNameInput.getText())) {
			showToastRes(R.string.scmcwk);
		} else if (TextUtils.isEmpty(priceInput.getText())) {
			showToastRes(R.string.spjgwk);
		} else if (TextUtils.isEmpty(reasonInput.getText())) {
			showToastRes(R.string.tjlywk);
		} else if (TextUtils.isEmpty(categoryText.getText())) {
			showToastRes(R.string.spflwk);
		} else {
			isEmpty = false;
		}
		return isEmpty;
	}

}
