/*
 * Shows a list of Item objects passed in through newInstance, with ItemAdapter filling main_item
 * rows with an image, texts and counts, and ItemOpenListener handling taps. When the list is null
 * or empty, the empty layout is shown instead, stretched to the window height. onCreateView calls
 * initViews before initData because initData uses the views it finds.
 */
package com.mc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.mc.entrty.Item;
import com.mc.httpUtil.MyImageLoder;
import com.mc.ui.BaseFragment;
import com.mc.util.BaseTools;
import com.mc.util.GetTypeAndmail;
import com.mc.util.Tools;
import com.mc.view.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 猜你喜欢
 * 
 */
public class fragment_cainixihuan extends BaseFragment {

	/**
	 * newInstance stores the caller's list object itself, not a copy, and the adapter reads that
	 * same list on every call.
	 */
	List<Item> items;
	private View rootView;

	private MyListView listView;
	private RelativeLayout emptyLayout;

	public static fragment_cainixihuan newInstance(List<Item> items) {
		fragment_cainixihuan fragment = new fragment_cainixihuan();
		fragment.items = items;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cainixihuan, null);
		initViews();
		initData();
		return rootView;
	}

	@Override
	public void initData() {
		if (items != null && items.size() != 0) {
			if (items.size() != 0) {
				listView.setAdapter(new ItemAdapter());
				listView.setOnItemClickListener(new ItemOpenListener(this));
			}
		}else {
			emptyLayout.setVisibility(View.VISIBLE);

			// Sets the empty layout's height to the window height in pixels from BaseTools, so the
			// empty state covers a full screen.
			ViewGroup.LayoutParams params=emptyLayout.getLayoutParams();
			params.height=BaseTools.getWindowsHeight(getActivity());
			emptyLayout.setLayoutParams(params);
		}
	}

	@Override
	public void initViews() {
		listView = (MyListView) rootView.findViewById(R.id.ll_cainixihuan);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_contxt);
	}

	/**
	 * Looks up each row widget once and keeps it in the holder, so a recycled row skips these
	 * findViewById calls.
	 */
	public void bindViews(View contentView, ViewHolder holder) {
		holder.nameText = (TextView) contentView.findViewById(R.id.tv_name);
		holder.descText = (TextView) contentView.findViewById(R.id.tv_desc);
		holder.topText = (TextView) contentView.findViewById(R.id.tv_top);
		holder.commentCountText = (TextView) contentView.findViewById(R.id.tv_comment_count);
		holder.goodText = (TextView) contentView.findViewById(R.id.tv_good);
		holder.collectCountText = (TextView) contentView.findViewById(R.id.action_settings);
		holder.image = (ImageView) contentView.findViewById(R.id.iv_item);
		holder.timeText = (TextView) contentView.findViewById(R.id.time);
		holder.labelText = (TextView) contentView.findViewById(R.id.tv_lable);
	}

	/**
	 * Image loading is skipped when getAppMinpic is null; the texts and counts are set for every
	 * row.
	 */
	public void fillItem(Item item, ViewHolder holder) {
		if (item.getAppMinpic() != null) {
			ImageLoader
					.getInstance().displayImage(item.getAppMinpic(), holder.image,
					MyImageLoder.getDisplayImageOptions(R.drawable.default_load));
		}
		holder.nameText.setText(item.getName());
		holder.descText.setText(item.getDesc());
		GetTypeAndmail.add(item.getMallName(), item.getAppType(), holder.topText);
		holder.commentCountText.setText(item.getCommentnum());
		holder.goodText.setText(item.getPraisenum());
		Tools.isNullString(item.getPraisenum(), item.getNotworthnum(),
				holder.goodText, true);
		holder.commentCountText.setText(item.getCommentnum());
		holder.timeText.setText(item.getDateTime());
	}

	/**
	 * Per-row widget cache, stored as the row view's tag by getView.
	 */
	class ViewHolder {
		LinearLayout layout;
		RelativeLayout relativeLayout;
		ImageView image;
		TextView nameText, descText, commentCountText, collectCountText, goodText,
				topText, timeText, labelText;
	}

	/**
	 * Each method reads the fragment's items list directly, so the adapter always reflects that
	 * list's current contents.
	 */
	class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row's id is just its position in items.
			return position;
		}

		/**
		 * A new row is inflated and bound only when convertView is null. A recycled row reuses the
		 * holder from its tag, and every row is refilled from items at its position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.main_item, null);
				bindViews(convertView, holder);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();
			Item item = items.get(position);
			fillItem(item, holder);
			return convertView;
		}
	}
}
