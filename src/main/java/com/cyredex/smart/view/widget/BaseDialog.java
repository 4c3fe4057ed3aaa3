/*
 * Base dialog that loads a given layout into a themed dialog, ignores taps outside it and clears
 * the window background so the layout's own shape shows.
 */
package com.cyredex.smart.view.widget;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    /**
     * @param context       上下文
     * @param themeResId    style
     * @param layoutId      R.layout.xxx,加载这个布局文件
     */
    public BaseDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        this.setContentView(layoutId);
        this.setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

}
