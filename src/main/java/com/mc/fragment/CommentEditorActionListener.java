/*
 * Turns the keyboard's send action in Fragment_comment's input box into a comment send: the
 * trimmed text goes into inputText, the box is cleared, and blank input only shows a toast.
 */
package com.mc.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.util.ToastUtils;

class CommentEditorActionListener implements TextView.OnEditorActionListener {

	CommentEditorActionListener(Fragment_comment fragment_comment) {
		owner=fragment_comment;
	}

	
	final Fragment_comment owner;
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			owner.inputText = owner.inputEdit.getText().toString().trim();// 获取输入的评论内容
			owner.inputEdit.setText("");
			if (owner.inputText.length() != 0) {
				owner.sendComment();
			} else {
				ToastUtils.show(owner.getActivity(), R.string.lrwk);
			}
		}
		// False reports the action as not consumed, so the default handling still runs.
		return false;
	}
}
