// Stand-in for the NetEase IM UIKit chat screen (not served): shows the in-memory messages of one
// session and appends what the user sends.
package com.netease.nim.uikit.business.session;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;

import java.util.List;

public class P2PMessageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = getIntent().getStringExtra("account");
        setTitle(account);
        List<String> messages = NIMClient.openSession(account);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvMessages = new TextView(this);
        tvMessages.setText(TextUtils.join("\n", messages));
        EditText etInput = new EditText(this);
        Button btnSend = new Button(this);
        btnSend.setText("发送");
        btnSend.setOnClickListener(v -> {
            String text = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(text)) return;
            // Sending only appends the text to the in-memory session. Unlike the UIKit, nothing
            // goes through the SDK to a server.
            NIMClient.openSession(account).add(text);
            tvMessages.setText(TextUtils.join("\n", messages));
            etInput.setText("");
        });
        root.addView(tvMessages, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(etInput);
        root.addView(btnSend);
        setContentView(root);
    }
}
