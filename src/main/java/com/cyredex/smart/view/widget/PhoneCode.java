/*
 * Collects a four-entry verification code from an input field and mirrors it into four display
 * slots. Each text change is moved out of the EditText into the codes list and the field is
 * cleared. The delete key pops the last entry. Both paths then call showCode, which redraws the
 * slots, toggles the placeholder views and notifies the listener. The codes list is the only
 * record of what has been entered.
 */
package com.cyredex.smart.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyredex.smart.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneCode extends RelativeLayout {
    private TextView tv_code1, tv_code2, tv_code3, tv_code4;
    private EditText et_code;
    private OnInputListener onInputListener;
    private Context context;
    /**
     * Holds one entry per text change, at most four. getPhoneCode joins them in order.
     */
    private List<String> codes = new ArrayList<>();
    private InputMethodManager imm;
    private View v1, v2, v3, v4;

    public PhoneCode(Context context) {
        super(context);
        this.context = context;
        loadView();
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadView();
    }

    private void loadView() {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.phone_code, this);
        initView(view);
        initEvent();
    }

    private void initView(View view) {
        tv_code1 = view.findViewById(R.id.tv_code1);
        tv_code2 = view.findViewById(R.id.tv_code2);
        tv_code3 = view.findViewById(R.id.tv_code3);
        tv_code4 = view.findViewById(R.id.tv_code4);
        et_code = view.findViewById(R.id.et_code);
        v1 = view.findViewById(R.id.v1);
        v2 = view.findViewById(R.id.v2);
        v3 = view.findViewById(R.id.v3);
        v4 = view.findViewById(R.id.v4);
    }
    /**
     * Exposes the input field so callers can act on it directly. Text written to it still goes
     * through the same watcher.
     */
    public EditText getEditCode(){
        return et_code;
    }

    private void initEvent() {

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field retriggers this callback with empty text, which the length
                // check ignores, so each input is recorded once. Pasted text with several
                // characters is stored as a single entry. Once four entries exist, further input
                // is cleared and dropped without any callback.
                if (s != null) {
                    if (s.length() > 0) {
                        et_code.setText("");
                        if (codes.size() < 4) {
                            codes.add(s.toString());
                            showCode();
                        }
                    }
                }
            }
        });

        et_code.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event acts, so one press removes one entry. Returning true
                // consumes the event. When the list is empty, the event falls through to the
                // EditText.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (codes.size() > 0) {
                        codes.remove(codes.size() - 1);
                        showCode();
                        return true;
                    }

                }

                return false;
            }
        });
    }

    /**
     * With codes ["5", "2"], slots one and two show 5 and 2, and slots three and four are emptied.
     */
    private void showCode() {
        String code1 = codes.size() >= 1 ? codes.get(0) : "";
        String code2 = codes.size() >= 2 ? codes.get(1) : "";
        String code3 = codes.size() >= 3 ? codes.get(2) : "";
        String code4 = codes.size() >= 4 ? codes.get(3) : "";
        tv_code1.setText(code1);
        tv_code2.setText(code2);
        tv_code3.setText(code3);
        tv_code4.setText(code4);
        setColor();
        callBack();
    }

    /**
     * Each slot shows either its placeholder view or its text view. The cases for two and three
     * entries only set the slots from that count upward. They rely on earlier slots already being
     * set, which holds because the list grows or shrinks by one entry per change.
     */
    private void setColor() {
        if(codes.size()==0){
            v1.setVisibility(VISIBLE);
            v2.setVisibility(VISIBLE);
            v3.setVisibility(VISIBLE);
            v4.setVisibility(VISIBLE);

            tv_code1.setVisibility(GONE);
            tv_code2.setVisibility(GONE);
            tv_code3.setVisibility(GONE);
            tv_code4.setVisibility(GONE);
        }
        if (codes.size() == 1) {
            v1.setVisibility(GONE);
            v2.setVisibility(VISIBLE);
            v3.setVisibility(VISIBLE);
            v4.setVisibility(VISIBLE);

            tv_code1.setVisibility(VISIBLE);
            tv_code2.setVisibility(GONE);
            tv_code3.setVisibility(GONE);
            tv_code4.setVisibility(GONE);
        }
        if (codes.size() == 2) {
            v2.setVisibility(GONE);
            v3.setVisibility(VISIBLE);
            v4.setVisibility(VISIBLE);
            tv_code2.setVisibility(VISIBLE);
            tv_code3.setVisibility(GONE);
            tv_code4.setVisibility(GONE);
        }
        if (codes.size() == 3) {
            v3.setVisibility(GONE);
            v4.setVisibility(VISIBLE);
            tv_code3.setVisibility(VISIBLE);
            tv_code4.setVisibility(GONE);
        }
        if (codes.size() >= 4) {
            v4.setVisibility(GONE);
            tv_code4.setVisibility(VISIBLE);
        }
    }

    private void callBack() {
        if (onInputListener == null) {
            return;
        }
        // Exactly four entries reports the joined code through onSucess. Any other count,
        // including after a delete, reports onInput.
        if (codes.size() == 4) {
            onInputListener.onSucess(getPhoneCode());
            return;
        }
        onInputListener.onInput();
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public void showSoftInput() {
        if (imm != null && et_code != null){
            // Posted with a 200 ms delay rather than called at once. Nothing happens if the input
            // method manager or the field is missing.
            et_code.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(et_code, 0);
                }
            }, 200);
        }
    }

    public String getPhoneCode() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String code : codes) {
            stringBuilder.append(code);
        }
        return stringBuilder.toString();
    }

    public interface OnInputListener {
        void onInput();

        void onSucess(String code);
    }
}
