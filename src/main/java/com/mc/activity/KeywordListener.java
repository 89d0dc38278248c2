/*
 * On success, stores the keywords from JsonTo.getGuanjianzi in SearchIng.hotWordList and shows
 * them. A failed reply leaves the previous list untouched.
 */
package com.mc.activity;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;

class KeywordListener implements Response.Listener {
	final SearchIng searchIng;

	KeywordListener(SearchIng searchIng) {
		this.searchIng = searchIng;
	}

	@Override
	public void onResponse(Object json) {
		handleKeywords((String) json);
	}
	public void handleKeywords(String json){
		if (ChooseSuccess.isSucess(json)) {
			searchIng.hotWordList = JsonTo.getGuanjianzi(json);
			searchIng.showHotWords();
		}
	}
}
