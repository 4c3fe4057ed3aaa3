/* Stand-in for RongCloud IMKit's RongExtension (not served by any registry): the conversation input
   bar: a text field and a send button; while the kit's DefaultExtensionModule is registered, also a
   plugin toggle and an emoticon toggle, each opening its (empty: the stand-in has no plugins or
   emoticons) board below the bar. Used from the conversation layout. */
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {

    private final EditText editText;
    private final List<ViewGroup> boards = new ArrayList<>();
    private IExtensionClickListener listener;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        boolean hasDefaultModule = false;
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            hasDefaultModule |= module instanceof DefaultExtensionModule;
        }
        if (hasDefaultModule) {
            addToggle(bar, "+", true);
            addToggle(bar, "☺", false);
        }
        editText = new EditText(context);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSendToggleClick(v, editText.getText().toString());
            }
            editText.setText("");
        });
        bar.addView(send);
        addView(bar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (ViewGroup board : boards) {
            addView(board, new LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (200 * getResources().getDisplayMetrics().density)));
        }
    }

    private void addToggle(LinearLayout bar, String label, boolean plugin) {
        FrameLayout board = new FrameLayout(getContext());
        board.setVisibility(GONE);
        boards.add(board);
        Button toggle = new Button(getContext());
        toggle.setText(label);
        toggle.setOnClickListener(v -> {
            boolean open = board.getVisibility() != VISIBLE;
            for (ViewGroup other : boards) {
                other.setVisibility(GONE);
            }
            board.setVisibility(open ? VISIBLE : GONE);
            if (listener != null) {
                if (plugin) {
                    listener.onPluginToggleClick(v, board);
                } else {
                    listener.onEmoticonToggleClick(v, board);
                }
            }
        });
        bar.addView(toggle);
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.listener = listener;
    }

    /** Whether a board (plugins or emoticons) is open below the bar. */
    public boolean isExtensionExpanded() {
        for (View board : boards) {
            if (board.getVisibility() == VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
