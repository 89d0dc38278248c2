/*
 * List adapter for product comments. It binds a Comment to a recycled row through a ViewHolder
 * kept in the view tag. The avatar falls back to a built-in drawable when there is no URL. The
 * nickname falls back to the user name, and the time label falls back to the raw comment time.
 */
package com.mc.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.mc.entrty.Comment;
import com.mc.httpUtil.MyImageLoder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品详情页的热门评论：每行是头像、昵称、时间和评论内容（行布局与“我的评论”共用 item_my_comment）。
 */
public class CommentAdapter extends BaseAdapter {
	private Context context;
	private List<Comment> comments;

	public CommentAdapter(Context context, List<Comment> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView would still index it, so nothing
		// may ask for rows then.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The row is inflated with no parent, so the parent's layout params are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_comment, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.content = (TextView) convertView.findViewById(R.id.tv_value);
			// 这一行不属于某个商品，不显示原文
			convertView.findViewById(R.id.tv_original).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Comment comment = comments.get(position);
		String icon = comment.getUserIcon();
		// A null or empty URL shows user_icon directly. This also clears any image left over from
		// a recycled row.
		if (icon == null || icon.length() == 0) {
			holder.icon.setImageResource(R.drawable.user_icon);
		} else {
			ImageLoader.getInstance().displayImage(icon, holder.icon,
					MyImageLoder.getDisplayImageOptions(R.drawable.user_icon));
		}
		String name = comment.getNickName();
		// A null or empty nickname falls back to the user name.
		holder.name.setText(name == null || name.length() == 0 ? comment.getUserName() : name);
		// timeFlag is preferred whenever it is non-null, even if it is empty.
		holder.time.setText(comment.getTimeFlag() != null ? comment.getTimeFlag() : comment.getCommentTime());
		holder.content.setText(comment.getContent());
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView name, time, content;
	}
}
