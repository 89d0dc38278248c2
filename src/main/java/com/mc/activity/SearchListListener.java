/*
 * Applies one page of search results to SearchEnd. A successful reply appends the parsed items to
 * SearchEnd.items, sets or refreshes the list adapter, and updates the empty view. Both outcomes
 * re-enable refresh and clicks, dismiss any loading dialog and complete the list refresh.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;
import com.mc.util.LogTools;
import com.mc.util.Tools;

import java.util.List;

class SearchListListener implements Response.Listener {
	final SearchEnd searchEnd;

	SearchListListener(SearchEnd searchEnd) {
		this.searchEnd = searchEnd;
	}

	@Override
	public void onResponse(Object response) {
		handleSearchResult((String) response);
	}

	/**
	 * A failed reply applies no page, but still ends the loading.
	 */
	public void handleSearchResult(String response){
		if (ChooseSuccess.isSucess(response)) {
			List items = JsonTo.getItem(response);
			if (items.size() != 0) {
				searchEnd.items.addAll(items);
			}
			// Page 0 gets a new adapter. Later pages call notifyDataSetChanged on the adapter that
			// an earlier page-0 reply created.
			if (searchEnd.pageIndex == 0) {
				searchEnd.adapter = searchEnd.new ItemAdapter();
				searchEnd.resultList.setAdapter(searchEnd.adapter);
			} else {
				searchEnd.adapter.notifyDataSetChanged();
			}
			searchEnd.canRefresh = true;
			dismissLoading();
			LogTools.logMc("there listview size is  " + items.size());
			Tools.setEmptyView(searchEnd.resultList, searchEnd);
			searchEnd.resultList.onRefreshComplete();
			searchEnd.clickLocked = false;
		} else {
			searchEnd.canRefresh = true;
			dismissLoading();
			searchEnd.resultList.onRefreshComplete();
			searchEnd.clickLocked = false;
		}
	}
	private void dismissLoading() {
		if (searchEnd. loadingDialog != null) {
			searchEnd.loadingDialog.dismiss();
		}
	}
}
