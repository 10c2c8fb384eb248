/*
 * Shows a help entry's title and body. onCreate binds the two text views and fills them from the
 * extras name and content; either extra that is missing shows as an empty string.
 */
package aykj.net.commerce.activities;

import android.os.Bundle;
import android.widget.TextView;

import aykj.net.commerce.R;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * 功能：帮助详情，显示帮助中心传来的标题（name）和内容（content）
 */
public class HelpDetailActivity extends HeaderActivity {

    @Bind(R.id.helpDetailTitleTxt)
    TextView titleTxt;
    @Bind(R.id.helpDetailContentTxt)
    TextView contentTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        ButterKnife.bind(this);
        initActionBar(R.string.hint_help);
        String name = getIntent().getStringExtra("name");
        String content = getIntent().getStringExtra("content");
        titleTxt.setText(name == null ? "" : name);
        contentTxt.setText(content == null ? "" : content);
    }
}
