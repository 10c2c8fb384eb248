/*
 * Shows the user agreement: the layout is set, the text view bound, then filled from a string
 * resource under the agreement title.
 */
package aykj.net.commerce.activities;

import android.os.Bundle;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * 功能：用户协议（登录页的协议链接打开）
 */
public class UserProtocolActivity extends HeaderActivity {

    @Bind(R.id.userProtocolTxt)
    TextView protocolTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        ButterKnife.bind(this);
        initActionBar(R.string.user_protocol_title);
        // The whole text comes from one string resource; nothing is loaded over the network.
        protocolTxt.setText(R.string.user_protocol_content);
    }
}
