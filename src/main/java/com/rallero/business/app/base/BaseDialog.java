package com.rallero.business.app.base;

import android.content.Context;
import android.widget.TextView;

import com.rallero.business.R;

/**
 * A dialog with a title and a text and no buttons; whoever shows it dismisses it.
 */
public class BaseDialog extends com.rallero.business.common.view.dialog.BaseDialog {
    private final TextView titleView;
    private final TextView contentView;

    public BaseDialog(Context context) {
        super(context, R.style.WeslyDialog);
        setContentView(R.layout.dialog_permission_explain);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        contentView = (TextView) findViewById(R.id.tv_dialog_content);
        setCancelable(false);
    }

    public void setTexts(String title, String content) {
        titleView.setText(title);
        contentView.setText(content);
    }
}
