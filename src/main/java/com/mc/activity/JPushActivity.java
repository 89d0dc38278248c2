/*
 * Opened from a JPush notification, it shows a static stop page while it parses the push extra
 * JSON into a JPushEntrty. If the push carries a product ID, ProductApi fetches that product and
 * reports back through JPushHandler. Otherwise the main screen opens and this one closes.
 */
package com.mc.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import chongle.mc.piclovethis.R;
import cn.jpush.android.api.JPushInterface;

import com.mc.entrty.Item;
import com.mc.entrty.JPushEntrty;
import com.mc.imageloader.ProductApi;
import com.mc.ui.baseActivity;
import com.mc.util.GsonUtil;

public class JPushActivity extends baseActivity{

	private JPushEntrty pushEntity;
    private ProductApi productLoader;
    Item item;

    Handler handler = new JPushHandler(this);

	@Override
	public void setContentLayout() {
		setContentView(R.layout.stop_page);
		// The loader is obtained here, so it must exist before initData asks it for the product.
		productLoader = ProductApi.getInstance(this);
	}

	@Override
	public void initViews() {
		((ImageView) findViewById(R.id.iv_head)).setImageResource(R.drawable.stop_page);
	}

	@Override
	public void readExtras() {
		pushEntity=GsonUtil.GsonToBean(getIntent().getExtras().getString(JPushInterface.EXTRA_EXTRA), JPushEntrty.class);
	}

	@Override
	public void initData() {
		if (hasProductId()) {
		    productLoader.requestProductById( handler,pushEntity.getProductID());
        }else {
            openActivity(MainActivity.class);
            finish();
        }
	}

	private boolean hasProductId() {
		// A null result from a parse failure and a push without a product ID are both sent to
		// MainActivity.
		return pushEntity != null && pushEntity.getProductID()!=null;
	}

	@Override
	public void onClick(View arg0) {
		
	}

}
