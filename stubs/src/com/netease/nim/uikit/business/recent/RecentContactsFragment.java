// Stand-in for the NetEase IM UIKit recent-contacts list (not served): lists the in-memory recent
// sessions, newest first; a tap opens that chat.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;

import java.util.List;
import java.util.Map;

public class RecentContactsFragment extends Fragment {
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refresh();
    }

    private void refresh() {
        list.removeAllViews();
        List<Map.Entry<String, List<String>>> sessions = NIMClient.recentSessions();
        if (sessions.isEmpty()) {
            TextView empty = new TextView(getContext());
            empty.setText("暂无会话");
            list.addView(empty);
        }
        for (Map.Entry<String, List<String>> session : sessions) {
            TextView item = new TextView(getContext());
            List<String> messages = session.getValue();
            // Each row shows only the account and its last message. The UIKit's list also shows
            // the contact's avatar, display name, time and unread count.
            item.setText(session.getKey() + (messages.isEmpty() ? "" : "\n" + messages.get(messages.size() - 1)));
            item.setPadding(30, 30, 30, 30);
            item.setOnClickListener(v -> NimUIKit.startP2PSession(v.getContext(), session.getKey()));
            list.addView(item);
        }
    }
}
