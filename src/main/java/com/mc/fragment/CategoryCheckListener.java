package com.mc.fragment;

import android.widget.RadioGroup;

import chongle.mc.piclovethis.R;

class CategoryCheckListener implements RadioGroup.OnCheckedChangeListener {
	final Fragmnt_fenlei fragment;

	CategoryCheckListener(Fragmnt_fenlei fragment) {
		this.fragment = fragment;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// rb_1 and rb_2 mirror each other. Each passes its own fragment to add() only when getFragments()
		// lacks it, then gives the other to hide() and its own to show().
		android.support.v4.app.FragmentTransaction transaction = this.fragment.fragmentManager.beginTransaction();
		switch (checkedId) {
		case R.id.rb_1:
			if (!this.fragment.fragmentManager.getFragments().contains(
					this.fragment.sortFragment)) {
				transaction.add(R.id.fl_comment, this.fragment.sortFragment);
			}
			transaction.addToBackStack(null);
			transaction.hide(this.fragment.shoppingFragment);
			transaction.show(this.fragment.sortFragment);
			transaction.commit();
			break;
		case R.id.rb_2:
			if (!this.fragment.fragmentManager.getFragments().contains(
					this.fragment.shoppingFragment)) {
				transaction.add(R.id.fl_comment, this.fragment.shoppingFragment);
			}
			transaction.addToBackStack(null);
			transaction.hide(this.fragment.sortFragment);
			transaction.show(this.fragment.shoppingFragment);
			transaction.commit();
			break;
		// Other ids leave the transaction untouched.
		default:
			break;
		}
	}
}
