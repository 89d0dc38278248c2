/*
 * Item click handler for the integral grid. It opens InsideInterger with the clicked entry in the
 * "value" extra.
 */
package com.mc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class IntergerItemClickListener implements AdapterView.OnItemClickListener {
    final Interger intergerActivity;

    IntergerItemClickListener(Interger interger) {
        this.intergerActivity = interger;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.intergerActivity, InsideInterger.class);
        // The cast names the entity type in full because the activity class shares the simple name
        // Interger.
        intent.putExtra("value", (com.mc.entrty.Interger) parent.getAdapter().getItem(position));
        this.intergerActivity.startActivity(intent);
    }
}
