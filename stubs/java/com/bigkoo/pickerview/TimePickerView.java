package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for PickerView 3.x's TimePickerView (the library is not served): a plain dialog built in
 * code. It shows the set date (no wheels to turn it); the submit button passes that date to the
 * listener and closes, the cancel button only closes.
 */
public class TimePickerView extends Dialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView dateText = new TextView(context);
        dateText.setText(new SimpleDateFormat(builder.pattern(), Locale.getDefault()).format(builder.date.getTime()));
        layout.addView(dateText);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(builder.cancelText);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        Button submit = new Button(context);
        submit.setText(builder.submitText);
        submit.setOnClickListener(v -> {
            builder.listener.onTimeSelect(builder.date.getTime(), v);
            dismiss();
        });
        buttons.addView(submit);
        layout.addView(buttons);
        setContentView(layout);
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "取消";
        private String submitText = "确定";
        private Calendar date = Calendar.getInstance();

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute and second are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            this.submitText = text;
            return this;
        }

        /** Without wheels there is nothing to limit; the set date is used as it is. */
        public Builder setRangDate(Calendar start, Calendar end) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }

        private String pattern() {
            String[] fields = {"yyyy", "MM", "dd", "HH", "mm", "ss"};
            String[] separators = {"", "-", "-", " ", ":", ":"};
            StringBuilder pattern = new StringBuilder();
            for (int i = 0; i < fields.length; i++) {
                if (type[i]) {
                    pattern.append(pattern.length() == 0 ? "" : separators[i]).append(fields[i]);
                }
            }
            return pattern.toString();
        }
    }
}
