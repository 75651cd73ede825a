/*
 * Builds a dialog with a message, three text inputs, a tips line and two buttons from a fixed
 * layout; the inputs, tips, message and confirm button are public so callers read and change them
 * directly, while cancel is reached only through its listener setter.
 */
package com.dalvorio.sdk;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvorio.scnlp.R;

public class VerificationCodeDialog extends Dialog {

    private Button cancelBtn;
    public Button confirmBtn;
    public TextView textTxt;
    public EditText firstEdt,secondEdt,resultEdt;
    public TextView tipsTxt;

    public VerificationCodeDialog(Context context) {
        super(context, R.style.dialog_20);
        setContentView(R.layout.verificationcode_lly);
        // Binding needs the layout set first, because findViewById searches the content view and
        // returns null when nothing is inflated.
        setCustomDialog();
    }

    private void setCustomDialog() {
        cancelBtn = findViewById(R.id.ver_cancel_Button);
        confirmBtn = findViewById(R.id.ver_confirm_Button);
        textTxt = findViewById(R.id.content_txt);
        firstEdt = findViewById(R.id.first_edt);
        secondEdt = findViewById(R.id.second_edt);
        resultEdt = findViewById(R.id.result_edt);
        tipsTxt = findViewById(R.id.tips_txt);
    }

    public void setOnNegativeListener(android.view.View.OnClickListener listener){

        cancelBtn.setOnClickListener(listener);
    }

    public void setOnPositiveListener(android.view.View.OnClickListener listener){

        confirmBtn.setOnClickListener(listener);
    }


}
