/*
 * Shows one image full screen from the "image" string extra, with the path printed above it.
 * Tapping ll_finash closes the screen through WebviewCloseListener, and onClick also finishes for
 * any view it is set on.
 */
package com.mc.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.mc.httpUtil.MyImageLoder;
import com.mc.ui.baseActivity;
import com.mc.view.MatrixImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShowWebviewActivity extends baseActivity{
	private LinearLayout finishLayout;
	private TextView pathText = null;
	private String imagePath = null;
	private MatrixImageView imageView = null;
	/* (非 Javadoc) 
	 * 功能:单击事件
	 */ 

	@Override
	public void onClick(View v) {
		this.finish();
	}

	/* (非 Javadoc) 
	 * 功能:绑定布局
	 */ 

	@Override
	public void initLayout() {
		setContentView(R.layout.show_webview_activity);
	}

	/* (非 Javadoc) 
	 * 功能:加载控件
	 */ 

	@Override
	public void initView() {
		// The same "image" string is shown as text and handed to ImageLoader. ImageLoader loads it
		// into the MatrixImageView, with default_load passed to the display options.
		imagePath = getIntent().getStringExtra("image");
		finishLayout = (LinearLayout) findViewById(R.id.ll_finash);
		finishLayout.setOnClickListener(new WebviewCloseListener(this));
		pathText = (TextView) findViewById(R.id.show_webimage_imagepath_textview);
		pathText.setText(imagePath);
		imageView = (MatrixImageView) findViewById(R.id.show_webimage_imageview);
		ImageLoader.getInstance().displayImage(imagePath, imageView, 
				MyImageLoder.getDisplayImageOptions(R.drawable.default_load));
	}
}
