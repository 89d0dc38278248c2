/*
 * Lists points-exchange items in a pull-to-refresh grid and shows the locally stored points
 * balance above it. An "isJilu" extra switches the screen into record mode, which changes the
 * title, hides rl_2, picks another endpoint and restyles each item's button. Pages are requested
 * five at a time through IntergerListListener, which receives this activity. The two pull gestures
 * either reload from the first page or fetch the next one. Both are gated by canRefresh.
 */
package com.mc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.view.CustomProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mc.httpUtil.MyImageLoder;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;
import com.mc.util.LogTools;
import com.mc.util.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class Interger extends baseActivity {

	private TextView tv_interger;
	private boolean isJilu=false;
	PullToRefreshGridView gv_main;
	BaseAdapter adapter;
	List<com.mc.entrty.Interger> integrals;
	CustomProgressDialog progressDialog;
	/**
	 * Page index sent as startNum; a pull-up adds one rather than pageLimit, so the third page
	 * sends startNum 2 with limit 5.
	 */
	int pageOffset = 0;
	private String pageLimit = "5";
	/**
	 * Starts false, so pulls only close the refresh indicator until it is set true again; each
	 * accepted pull sets it back to false before requesting.
	 */
	boolean canRefresh=false;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_interger);
	}

	@Override
	public void initViews() {
		tv_interger=(TextView)findViewById(R.id.tv_interger);
	    gv_main = (PullToRefreshGridView)this.findViewById(R.id.gv_main);
	    gv_main.setMode(PullToRefreshBase.Mode.BOTH);
	    gv_main.setOnRefreshListener(new RefreshListener());
	    progressDialog = CustomProgressDialog.createDialog(this);
	    progressDialog.show();
	}

	@Override
	public void initData() {
		integrals = new ArrayList<com.mc.entrty.Interger>();
		// isJilu must already be set by readExtras, since the title, the hidden rl_2 row and the
		// URL in getRequestUrl all depend on it.
		if (isJilu) {
			findViewById(R.id.rl_2).setVisibility(View.GONE);
			setTitleText(R.string.dhjl);
		}else {
			setTitleText(R.string.interger);
		}
		showIntegral();
		loadPage();
	}

	private void showIntegral() {
		// The log uses "-1" as its default but the label uses "0", so a missing value logs -1 and
		// displays 0.
		LogTools.logMc("存储的积分是"+PreferencesUtils.getString(context, "interger", "-1"));
		tv_interger.setText(PreferencesUtils.getString(this, "interger","0"));
	}

	private void loadPage() {
		String url = getRequestUrl();
		Map<String, String> params = new HashMap<String, String>();
		params.put("limit", pageLimit);
		params.put("startNum", String.valueOf(pageOffset));
		MyVolloy.setUserToken(this, params);
		MyParamsStringRequest request = new MyParamsStringRequest(url, new IntergerListListener(this),this,params);
		requestQueue.add(request);
	}

	private String getRequestUrl() {
		return isJilu?"http://www.server.example/petweb/actions/getCoreSv.action?uid=getUserIntegralChanges":"http://www.server.example/petweb/actions/getCoreSv.action?uid=getIntegralChanges";
	}

	/**
	 * Reads the activity's integrals list directly, so the grid shows whatever has been appended
	 * to it.
	 */
	class IntegralAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return integrals.size();
		}

		@Override
		public Object getItem(int position) {
			return integrals.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			private ImageView headImage;
			private TextView integralText;
			private TextView nameText;
			TextView exchangeButton;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then reused; the holder stored in the tag saves repeating
			// the findViewById lookups.
			if (convertView==null) {
				holder=new ViewHolder();
				convertView=LayoutInflater.from(Interger.this).inflate(R.layout.item_interger, null);
				initHolder(convertView,holder);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			bindItem(integrals.get(position), holder);
			return convertView;
		}

		private void bindItem(com.mc.entrty.Interger integral, ViewHolder holder) {
			if (Tools.isNullHead(integral.getDiscountPic(), holder.headImage, R.drawable.interger_default_load_250_150)) {
				ImageLoader.getInstance().displayImage(integral.getDiscountPic(), holder.headImage,MyImageLoder.getDisplayImageOptions( R.drawable.interger_default_load_250_150));
			}
			holder.integralText.setText(integral.getIntegral());
			holder.nameText.setText(integral.getName());
		}
		
		private void initHolder(View view, ViewHolder holder) {
			// exchangeButton is looked up and restyled only in record mode; in the other mode the
			// holder's field stays null.
			if (isJilu) {
				holder.exchangeButton = (TextView)view.findViewById(R.id.bt_ljdh);
				// View.setBackground needs API level 16, which the class-level NewApi suppression
				// covers.
				holder.exchangeButton.setBackground(getResources().getDrawable(R.drawable.shape_dhjl));
				holder.exchangeButton.setText(R.string.ydh);
			}
			holder.headImage = (ImageView) view.findViewById(R.id.iv_head); 
			holder.nameText = (TextView) view.findViewById(R.id.tv_interger_value); 
			holder.integralText = (TextView) view.findViewById(R.id.tv_interger);
		}

	}

	@Override
	public void onClick(View view) {
	}
	@Override
	public void readExtras() {
		if (getIntent().getExtras()!=null) {
			isJilu=getIntent().getExtras().getBoolean("isJilu");
		}
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		gv_main.setOnItemClickListener(new IntergerItemClickListener(this));
	}
	
	/**
	 * Public with a single View parameter, the signature an android:onClick layout attribute
	 * needs; it opens this same screen in record mode.
	 */
	public void Duihuanjilu(View view){
		Intent intent = new Intent(this, Interger.class);
		intent.putExtra("isJilu", true);
		startActivity(intent);
	}

	class RefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		    if (!canRefresh) {
		        gv_main.onRefreshComplete();
		    } else {
		        canRefresh = false;
		        // Drops all loaded items and rewinds to offset 0, so the reload starts again from
		        // the first page.
		        integrals.clear();
		        pageOffset = 0;
		        loadPage();
		    }
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		    if (!canRefresh) {
		        gv_main.onRefreshComplete();
		    } else {
		        canRefresh = false;
		        // Advances the page index before requesting, so new results follow those already
		        // loaded.
		        pageOffset++;
		        loadPage();
		    }
		}

	}
}
