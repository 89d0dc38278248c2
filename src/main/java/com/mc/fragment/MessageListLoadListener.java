/*
 * Volley listener that parses one page of messages with JsonTo.getMessage, appends it to the
 * fragment's list, refreshes the list view, sets canRefresh, then calls onRefreshComplete and
 * dismissProgress.
 */
package com.mc.fragment;

import com.android.volley.Response;
import com.mc.entrty.Message;
import com.mc.util.JsonTo;
import com.mc.util.Tools;

import java.util.List;

class MessageListLoadListener implements Response.Listener<String> {
    final Fragment_message fragment;

    MessageListLoadListener(Fragment_message fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleMessageResponse(response);
    }

    public void handleMessageResponse(String response) {
        List<Message> list = JsonTo.getMessage(response);
        if (list.size() != 0) {
            fragment.messages.addAll(list);
        }
        // pageStart 0 marks the first page, so a fresh MessageAdapter is built and attached; later
        // pages only notify the existing adapter, which must already have been set by an earlier
        // first-page response.
        if (fragment.pageStart == 0) {
            fragment.adapter = fragment.new MessageAdapter();
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.canRefresh = true;
        Tools.setEmptyView(fragment.listView, fragment.getActivity());
        fragment.listView.onRefreshComplete();
        fragment.dismissProgress();
    }
}
