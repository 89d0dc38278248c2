/*
 * Picks one of two list adapters for the Fragment_comment base: ShaidanAdapter when type is 1,
 * JingyanAdapter otherwise. Both count rows from items, which createAdapter resets to an empty
 * list. Their getView only inflates item_shaidan or item_jingyan and tags a TougaoHolder, binding
 * no fields.
 */
package com.mc.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import chongle.mc.piclovethis.R;

import com.mc.entrty.Tougao;

import java.util.ArrayList;
import java.util.List;

/**
 * 投稿列表，type=1 时显示晒单，否则显示经验。
 */
public class FragmentTougao extends Fragment_comment {

	private List<Tougao> items;

	/**
	 * Sets the inherited type field directly, so it is in place before createAdapter reads it.
	 */
	public static FragmentTougao newInstance(int type) {
		FragmentTougao fragment = new FragmentTougao();
		fragment.type = type;
		return fragment;
	}

	@Override
	BaseAdapter createAdapter() {
		// Created before either adapter is returned, since getCount reads items.size().
		items=new ArrayList<Tougao>();
		return (type == 1) ? new ShaidanAdapter() : new JingyanAdapter();
	}

	class ShaidanAdapter extends BaseAdapter{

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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TougaoHolder holder;
			// A new holder is tagged only on inflation; recycled views keep their tag.
			if(convertView==null){
				holder=new TougaoHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shaidan, null);
				convertView.setTag(holder);
			}
			holder=(TougaoHolder) convertView.getTag();
			return convertView;
		}
	
	}
	
	
	
	class JingyanAdapter extends BaseAdapter{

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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TougaoHolder holder;
			if(convertView==null){
				holder=new TougaoHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_jingyan, null);
				convertView.setTag(holder);
			}
			holder=(TougaoHolder) convertView.getTag();
			return convertView;
		}
	}
	
	class TougaoHolder{
		
	}

}
