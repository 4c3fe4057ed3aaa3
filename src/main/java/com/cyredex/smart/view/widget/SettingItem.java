/*
 * Builds a settings row by inflating a layout into this ConstraintLayout, with an optional leading
 * icon, a label, an optional tips text and an optional divider. Constructors chain to the
 * three-argument one, which reads the styled attributes first and only then inflates, because init
 * uses the values initAttrs stored. The tips text starts hidden and appears only when setLabelTips
 * gets non-empty text.
 */
package com.cyredex.smart.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyredex.smart.R;

public class SettingItem extends ConstraintLayout {
    private String labelContent;
    private Drawable iconStart = null;
    private boolean showLine;
    private TextView tvContent, tvTips;
    private View line;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(attrs, defStyleAttr);
        init();
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {

        // Attributes are read by position in the styleable array (0, 2 and 3), so they depend on
        // the order in which that styleable declares them.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SettingItem, defStyleAttr, 0);
        labelContent = typedArray.getString(0);
        iconStart = typedArray.getDrawable(2);
        // The divider is shown when the attribute is absent.
        showLine = typedArray.getBoolean(3, true);
        typedArray.recycle();
    }

    private void init() {
        // With attachToRoot true the returned view is this layout itself, so setClickable applies
        // to the whole row.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.widget_setting_item, this, true);
        item.setClickable(true);
        ImageView ivIconStart = item.findViewById(R.id.widget_setting_item_icon_start);
        if (null == iconStart) {
            ivIconStart.setVisibility(GONE);
        } else {
            ivIconStart.setVisibility(VISIBLE);
            // The icon is set as the background, so it stretches to the view's bounds.
            ivIconStart.setBackground(iconStart);
        }
        tvContent = item.findViewById(R.id.widget_setting_item_label_content);
        tvContent.setText(labelContent);
        tvTips = item.findViewById(R.id.widget_setting_item_label_tips);
        tvTips.setVisibility(GONE);
        line = item.findViewById(R.id.widget_setting_item_line);
        line.setVisibility(showLine ? VISIBLE : GONE);
    }

    public TextView getLabelContent() {
        return tvContent;
    }

    public void setLabelContent(CharSequence content) {
        tvContent.setText(content);
    }

    public void setLabelContent(int res) {
        tvContent.setText(res);
    }

    public void setLabelTips(String content) {
        // Null or empty text hides the tips view so it takes no space.
        if (TextUtils.isEmpty(content)) {
            tvTips.setVisibility(GONE);
        } else {
            tvTips.setText(content);
            tvTips.setVisibility(VISIBLE);
        }
    }
}
