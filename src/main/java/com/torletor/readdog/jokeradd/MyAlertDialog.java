/*
 * A two-button confirm dialog made through its Builder. The Builder collects the message, the
 * button texts and the listeners, and build hands the Builder to the private constructor. onCreate
 * later inflates dialog_joker and fills the views from the Builder. Because the dialog keeps the
 * Builder itself, a setter called after build but before the first show still takes effect.
 */
package com.torletor.readdog.jokeradd;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torletor.readdog.R;

/** A message with an ok and a cancel button; a tap on either closes the dialog, then runs its listener. */
public class MyAlertDialog extends Dialog {
    private final Builder builder;

    private MyAlertDialog(Builder builder) {
        super(builder.context, R.style.MyAlert_dialog);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_joker);
        TextView messageTv = (TextView) findViewById(R.id.tv_dialog_message);
        messageTv.setText(builder.message);
        // Visibility is forced on for the message and both buttons, whatever the layout declares.
        messageTv.setVisibility(View.VISIBLE);
        initButton(R.id.tv_dialog_ok, builder.okText, builder.okListener);
        initButton(R.id.tv_dialog_cancel, builder.cancelText, builder.cancelListener);
    }

    /**
     * Both buttons go through this method, so each needs its listener set: the click handler calls
     * the listener without a null check.
     */
    private void initButton(int id, String text, final View.OnClickListener listener) {
        TextView button = (TextView) findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the listener runs means a listener that opens another dialog
                // does not leave this one on screen beneath it.
                dismiss();
                listener.onClick(v);
            }
        });
    }

    /**
     * Each setter returns the Builder so calls chain. Nothing is checked here; the fields are only
     * read when onCreate runs.
     */
    public static class Builder {
        private final Context context;
        private String message;
        private String okText;
        private String cancelText;
        private View.OnClickListener okListener;
        private View.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setOkBtn(String text, View.OnClickListener listener) {
            okText = text;
            okListener = listener;
            return this;
        }

        public Builder setCancelBtn(String text, View.OnClickListener listener) {
            cancelText = text;
            cancelListener = listener;
            return this;
        }

        public MyAlertDialog build() {
            return new MyAlertDialog(this);
        }
    }
}
