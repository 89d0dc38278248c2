package com.mc.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import chongle.mc.piclovethis.R;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.mc.activity.WebActivity;
import com.mc.httpUtil.MyImageLoder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页广告轮播的一页。数据是 "图片地址,跳转地址"：显示图片，点击时在 WebActivity 打开跳转地址。
 */
public class NetworkImageHolderView implements CBPageAdapter.Holder<String> {
	private ImageView imageView;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	@Override
	public void UpdateUI(final Context context, int position, String data) {
		int comma = data.indexOf(',');
		String pic = comma < 0 ? data : data.substring(0, comma);
		final String goUrl = comma < 0 ? null : data.substring(comma + 1);
		ImageLoader.getInstance().displayImage(pic, imageView,
				MyImageLoder.getDisplayImageOptions(R.drawable.default_load));
		// 没有跳转地址时（拼接出的 "null"）不响应点击
		if (goUrl == null || goUrl.length() == 0 || goUrl.equals("null")) {
			imageView.setOnClickListener(null);
			return;
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", goUrl);
				context.startActivity(intent);
			}
		});
	}
}
