/*
 * Finishes each page request of Fragment_comment's own-comment list by appending the parsed
 * comments and bringing the list view up to date.
 */
package com.mc.fragment;

import com.android.volley.Response;
import com.mc.entrty.Comment_en;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;
import com.mc.util.Tools;

import java.util.List;

class MyCommentResponseListener implements Response.Listener<String> {
	

	MyCommentResponseListener(Fragment_comment fragment_comment) {
		owner=fragment_comment;
	}

	final Fragment_comment owner;
	@Override
	public void onResponse(String response) {
		handleMyComments(response);
	}

	public void handleMyComments(String response) {
		// Only a success response adds to the list; any response re-enables refresh and ends the
		// refresh and progress indicators.
		if (ChooseSuccess.isSucess(response)) {
			List<Comment_en> list=JsonTo.getMyComment(response);
			if (list.size()!=0) {
				owner.comments.addAll(list);
			}
		}
		// Page 1 gets a newly built adapter; later pages only ask the existing one to refresh, so
		// a page-1 reply has to come first.
		if (owner.pageIndex==1) {
			owner.setupAdapter();
		}else {
			owner.refreshAdapter();
		}
		Tools.setEmptyView(owner.listView, owner.getActivity());
		owner.canRefresh=true;
		owner.listView.onRefreshComplete();
		owner.dismissProgress();
	}

}
