/*
 * Opens a popup for a tapped row, and only when Fragment_comment's type is 1. The tap hides
 * includeLayout and stores the row's Comment_en as selectedComment. The popup is inflated from
 * pop_my_comment, its two buttons report clicks to the fragment, and the fragment's showPopup
 * displays it.
 */
package com.mc.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import chongle.mc.piclovethis.R;

import com.mc.entrty.Comment_en;
import com.mc.util.BaseTools;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
	CommentItemClickListener(Fragment_comment fragment_comment) {
		owner=fragment_comment;
	}
	final Fragment_comment owner;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (owner.type==1) {
			owner.includeLayout.setVisibility(View.GONE);
			owner.selectedComment=(Comment_en)parent.getAdapter().getItem(position);
			showPopup();
		}
	}
	
	void showPopup(){
		owner.touchView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.pop_my_comment, null);
		bindPopupButtons();
		// Width is five sixths of the window, dividing first: a 1080 px window gives 1080 / 6 * 5
		// = 900 px. The final true makes the popup focusable.
		owner.popupWindow = new PopupWindow(owner.touchView, BaseTools.getWindowsWidth(owner.getActivity()) / 6 * 5, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		owner.showPopup();
	}
	private void bindPopupButtons() {
		owner.touchView.findViewById(R.id.tv_pop_1).setOnClickListener(owner);
		owner.touchView.findViewById(R.id.tv_pop_2).setOnClickListener(owner);
	}
}
