/*
 * Fills the shopping screen's two mall grids from one response. Only a response ChooseSuccess
 * accepts is parsed: the "chinalMall" list goes to gridOne and "abroadMall" to gridTwo, each in a
 * new MallAdapter. Any other response leaves both grids as they were.
 */
package com.mc.fragment;

import com.android.volley.Response;
import com.mc.entrty.Mail;
import com.mc.util.ChooseSuccess;
import com.mc.util.JsonTo;

import java.util.List;

class MallListener implements Response.Listener<String> {
	final FragemntShopping shopping;

	MallListener(FragemntShopping shopping) {
		this.shopping = shopping;
	}

	@Override
	public void onResponse(String response) {
		parseMalls(response);
	}

	public void parseMalls(String malls) {
		if (ChooseSuccess.isSucess(malls)) {
			List<Mail> chinaMalls = JsonTo.getMail(malls, "chinalMall");
			List<Mail> abroadMalls = JsonTo.getMail(malls, "abroadMall");
			shopping.gridOne.setAdapter(shopping.new MallAdapter(chinaMalls));
			shopping.gridTwo.setAdapter(shopping.new MallAdapter(abroadMalls));
		}
	}
}
