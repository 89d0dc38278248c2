/*
 * Click handler that sends every click, whatever the view, to the owning Fragment_my's takePhoto
 * method.
 */
package com.mc.fragment;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
    final Fragment_my fragment;

    TakePhotoClickListener(Fragment_my fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.takePhoto();
    }
}
