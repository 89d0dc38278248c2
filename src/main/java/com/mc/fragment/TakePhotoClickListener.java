package com.mc.fragment;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
    final Fragment_my fragment;

    TakePhotoClickListener(Fragment_my aThis) {
        fragment = aThis;
    }

    @Override
    public void onClick(View arg0) {
        fragment.takePhoto();
    }
}
