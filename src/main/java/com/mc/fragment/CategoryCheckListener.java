package com.mc.fragment;

import android.widget.RadioGroup;

import chongle.mc.piclovethis.R;

class CategoryCheckListener implements RadioGroup.OnCheckedChangeListener {
	final Fragmnt_fenlei fragment;

	CategoryCheckListener(Fragmnt_fenlei fragment) {
		this.fragment = fragment;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// rb_1 and rb_2 mirror each other. Each passes its own fragment to a() only when g() lacks
		// it, then gives the other to b() and its own to c().
		android.support.v4.app.ar transaction = this.fragment.fragmentManager.a();
		switch (checkedId) {
		case R.id.rb_1:
			if (!this.fragment.fragmentManager.g().contains(
					this.fragment.sortFragment)) {
				transaction.a(R.id.fl_comment, this.fragment.sortFragment);
			}
			transaction.a((String) null);
			transaction.b(this.fragment.shoppingFragment);
			transaction.c(this.fragment.sortFragment);
			transaction.h();
			break;
		case R.id.rb_2:
			if (!this.fragment.fragmentManager.g().contains(
					this.fragment.shoppingFragment)) {
				transaction.a(R.id.fl_comment, this.fragment.shoppingFragment);
			}
			transaction.a((String) null);
			transaction.b(this.fragment.sortFragment);
			transaction.c(this.fragment.shoppingFragment);
			transaction.h();
			break;
		// Other ids leave the transaction untouched.
		default:
			break;
		}
	}
}
