/*
 * Collects feedback text and, when send is tapped, hands it to a system chooser as a plain-text
 * share rather than sending it itself.
 */
package com.calvofen.tomatotime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvofen.tomatotime.base.ToolBarActivity;
import com.calvofen.tomatotime.utils.ToastUtil;
import com.qb.ad.sdk.R;

/**
 * 意见反馈：the text goes out through the user's choice of sending app.
 */
public class FeedbackActivity extends ToolBarActivity {
    @BindView(R.id.edt_feedback)
    EditText edtFeedback;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    /**
     * Nothing to set up: the text field and the click handler are supplied by the binding.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @OnClick(R.id.btn_send)
    public void onSendClick() {
        String content = edtFeedback.getText().toString();
        // Empty text stops here with a toast; text of only spaces is not empty to
        // TextUtils.isEmpty, so it is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(mContext, "请输入反馈内容");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The chooser lists every app that accepts ACTION_SEND with text/plain, and the feedback
        // travels to it as EXTRA_TEXT.
        startActivity(Intent.createChooser(intent, "发送反馈"));
    }
}
