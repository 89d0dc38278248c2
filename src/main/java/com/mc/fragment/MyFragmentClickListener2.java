package com.mc.fragment;

import android.view.View;

class MyFragmentClickListener2 implements View.OnClickListener {
    final Fragment_my fragment;

    MyFragmentClickListener2(Fragment_my aThis) {
        fragment = aThis;
    }

    @Override
    public void onClick(View arg0) {
        fragment.takePhoto();
    }
}
