/*
 * Collects a six-digit password from its own keypad. Every grid tap maps its position to KEYS and
 * goes through onKey, which edits the typed digits, redraws the dots and hands the digits to the
 * listener when the sixth one lands. The close and forgot-password links only call the listener.
 * Without a listener the keys still type, but nothing is reported.
 */
package com.melmezo.mypwdinputlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pay-password pad: a close button, the typed digits shown as dots, a "forgot password" link and
 * a 3x4 number keypad (the last row is blank, 0 and delete). The sixth digit completes the input.
 */
public class InputPwdView extends LinearLayout {
    private static final int PWD_LENGTH = 6;
    /**
     * Grid positions index this array: position 9 is the blank cell and position 11, "-", deletes.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "-"};

    private TextView inputPwd;
    /**
     * Holds 0 to 6 digits; only delete shortens it, so after the sixth digit further digits are
     * ignored until one is removed.
     */
    private StringBuilder pwd = new StringBuilder();
    private InputPwdListener listener;

    public InputPwdView(Context context) {
        this(context, null);
    }

    public InputPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching to this view puts the layout's children inside it, so findViewById below finds
        // them.
        LayoutInflater.from(context).inflate(R.layout.inputpwd_layout, this, true);
        inputPwd = (TextView) findViewById(R.id.MyPwdInput_inputpwd);
        findViewById(R.id.MyPwdInput_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.hide();
                }
            }
        });
        findViewById(R.id.MyPwdInput_forgetpwd).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.forgetPwd();
                }
            }
        });
        GridView keys = (GridView) findViewById(R.id.MyPwdInput_list);
        keys.setAdapter(new KeyAdapter());
        keys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid index equals the KEYS index because KeyAdapter lays KEYS out in order.
                onKey(KEYS[position]);
            }
        });
    }

    private void onKey(String key) {
        boolean completed = false;
        if ("-".equals(key)) {
            // Delete on an empty input does nothing.
            if (pwd.length() > 0) {
                pwd.deleteCharAt(pwd.length() - 1);
            }
        } else if (key.length() > 0 && pwd.length() < PWD_LENGTH) {
            // The blank key adds nothing, and neither does any key once the input is full.
            pwd.append(key);
            // True only on the tap that reaches six, such as typing 6 after "12345"; deleting one
            // and typing again reports once more.
            completed = pwd.length() == PWD_LENGTH;
        }
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < pwd.length(); i++) {
            // One dot per digit, spaced after the first: three digits show as "● ● ●".
            dots.append(i == 0 ? "●" : " ●");
        }
        inputPwd.setText(dots);
        // The listener hears the digits only after the sixth dot is drawn.
        if (completed && listener != null) {
            listener.finishPwd(pwd.toString());
        }
    }

    public void setListener(InputPwdListener listener) {
        this.listener = listener;
    }

    public interface InputPwdListener {
        void hide();

        void forgetPwd();

        void finishPwd(String pwd);
    }

    private class KeyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return KEYS.length;
        }

        @Override
        public Object getItem(int position) {
            return KEYS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // The blank cell is disabled, so the grid does not treat it as a key.
            return KEYS[position].length() > 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.myinputviewlist_item, parent, false);
            // A reused cell gets both its text and its delete icon set again, so it never keeps a
            // previous key's look.
            TextView tv = (TextView) item.findViewById(R.id.myInputPwdListItem_tv);
            ImageView delete = (ImageView) item.findViewById(R.id.myInputPwdListItem_delete);
            boolean isDelete = "-".equals(KEYS[position]);
            tv.setText(isDelete ? "" : KEYS[position]);
            delete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
            return item;
        }
    }
}
