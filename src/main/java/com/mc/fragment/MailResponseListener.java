package com.mc.fragment;

import com.android.volley.Response;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;

class MailResponseListener implements Response.Listener<String> {
	final FragmentFenleishaixuan fragment;

	MailResponseListener(FragmentFenleishaixuan fragment) {
		this.fragment = fragment;
	}

	public void onResponse(String response) {
		handleMailResponse(response);
	}

	/**
	 * Both mall lists come from one response. A new CategoryAdapter is built and set each time, but
	 * only on success.
	 */
	public void handleMailResponse(String response) {
		if (ChooseSuccess.isSucess(response)) {
			this.fragment.chinaMails = JsonTo.getMail(response, "chinalMall");
			this.fragment.abroadMails = JsonTo.getMail(response, "abroadMall");
			this.fragment.adapter = this.fragment.new CategoryAdapter();
			this.fragment.listView.setAdapter(this.fragment.adapter);
		}
	}
}
