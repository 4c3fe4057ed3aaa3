/*
 * Inflates a shared layout of a start icon, three text lines and an end icon into this
 * ConstraintLayout, then fills the children from XML attributes. The constructors chain to the
 * three-argument one. It inflates the layout and looks up the child views before reading
 * attributes, because every setter writes to those views. Each setter pair takes either a resource
 * id or a value. An id of 0, a null drawable or empty text hides the matching child with GONE
 * instead of leaving blank space.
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

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyredex.smart.R;

/**
 * 引导页面的共同View
 */
public class GuideView extends ConstraintLayout {

    protected ImageView iconStart;
    protected TextView tvTopic;
    protected TextView tvSubject;
    protected TextView tvTips;
    protected ImageView iconEnd;
    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initAttrs, because the setters called there dereference the child fields
        // that init assigns.
        init();
       initAttrs(attrs,defStyleAttr);
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
         // Attributes are read by index into R.styleable.GuideView. A missing text or drawable
         // comes back null, so the matching child starts hidden.
         TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GuideView,defStyleAttr,0);
         setStartIcon(typedArray.getDrawable(1));
         setTopic(typedArray.getString(8));
         setSubject(typedArray.getString(6));
         setTips(typedArray.getString(7));
         setEndIcon(typedArray.getDrawable(0));
         int paddingStart = (int) typedArray.getDimension(4,0);
         int paddingEnd = (int) typedArray.getDimension(3,0);
         // Top and bottom padding default to 15 dp converted to pixels, for example 15 × density
         // 2.0 = 30 px. Start and end padding default to 0.
         int paddingTop = (int) typedArray.getDimension(5,(int) (getResources().getDisplayMetrics().density * 15));
         int paddingBottom = (int) typedArray.getDimension(2,(int) (getResources().getDisplayMetrics().density * 15));
         setContentPadding(paddingStart,paddingTop,paddingEnd,paddingBottom);
         // Recycled only after every value has been read from the array.
         typedArray.recycle();
    }
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_guide, this, true);
        iconStart = findViewById(R.id.view_guide_icon_start);
        tvTopic = findViewById(R.id.view_guide_tv_topic);
        tvSubject = findViewById(R.id.view_guide_tv_subject);
        tvTips = findViewById(R.id.view_guide_tv_tips);
        iconEnd = findViewById(R.id.view_guide_icon_end);
    }


    /**
     * Pads the inflated view_guide_root child rather than this layout, and does nothing if the
     * layout has no view with that id.
     */
    private void setContentPadding(int paddingStart,int paddingTop,int paddingEnd,int paddingBottom){
        View rootView = findViewById(R.id.view_guide_root);
        if (rootView != null){
            rootView.setPadding(paddingStart,paddingTop,paddingEnd,paddingBottom);
        }
    }
    public void setStartIcon(@DrawableRes int id) {
        setStartIcon(id != 0 ? getResources().getDrawable(id, null) : null);
    }

    public void setStartIcon(Drawable drawable) {
        if (drawable == null) {
            iconStart.setVisibility(View.GONE);
        } else {
            iconStart.setVisibility(View.VISIBLE);
            // The drawable is set as the view's background, not as its image content.
            iconStart.setBackground(drawable);
        }
    }

    public void setEndIcon(@DrawableRes int id) {
        setEndIcon(id != 0 ? getResources().getDrawable(id, null) : null);
    }

    public void setEndIcon(Drawable drawable) {
        if (drawable == null) {
            iconEnd.setVisibility(View.GONE);
        } else {
            iconEnd.setVisibility(View.VISIBLE);
            iconEnd.setBackground(drawable);
        }
    }

    /**
     * Uses 0 as the no-resource value and routes it through setTopic(null), so the hiding logic
     * stays in one place. Any other id is passed straight to TextView.setText.
     */
    public void setTopic(@StringRes int textId) {
        if (textId == 0) {
            setTopic(null);
        } else {
            tvTopic.setVisibility(View.VISIBLE);
            tvTopic.setText(textId);
        }
    }

    public void setTopic(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            tvTopic.setVisibility(View.GONE);
        } else {
            tvTopic.setVisibility(View.VISIBLE);
            tvTopic.setText(text);
        }
    }

    /**
     * Resolves the id to a string first, so the empty-text check in setSubject(CharSequence) also
     * covers a resource that resolves to an empty string.
     */
    public void setSubject(@StringRes int textId) {
        if (textId == 0) {
            setSubject(null);
        } else {
            setSubject(getResources().getString(textId));
        }
    }

    public void setSubject(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            tvSubject.setVisibility(View.GONE);
        } else {
            tvSubject.setVisibility(View.VISIBLE);
            tvSubject.setText(text);
        }
    }


    public void setTips(@StringRes int textId) {
        if (textId == 0) {
            setTips(null);
        } else {
            setTips(getResources().getString(textId));
        }
    }


    public void setTips(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(text);
        }
    }

}
