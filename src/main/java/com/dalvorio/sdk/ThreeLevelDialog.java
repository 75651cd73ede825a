/*
 * Shows a two-button dialog from a fixed layout and style, binding its views once in the
 * constructor; callers set the message through textTxt and attach click handlers to cancel and
 * confirm.
 */
package com.dalvorio.sdk;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.dalvorio.scnlp.R;

public class ThreeLevelDialog extends Dialog {

    private Button cancelBtn;
    private Button confirmBtn;
    public TextView textTxt;

    public ThreeLevelDialog(Context context) {
        super(context, R.style.dialog_20);
        setContentView(R.layout.threeleveldialog_lly);
        // Must run after setContentView, since the lookups search the inflated layout.
        setCustomDialog();
    }

    private void setCustomDialog() {
        cancelBtn = findViewById(R.id.cancel_btn);
        confirmBtn = findViewById(R.id.confirm_btn);
        textTxt = findViewById(R.id.text_txt);
    }

    public void setOnNegativeListener(android.view.View.OnClickListener listener) {

        cancelBtn.setOnClickListener(listener);
    }

    public void setOnPositiveListener(android.view.View.OnClickListener listener) {

        confirmBtn.setOnClickListener(listener);
    }
}
