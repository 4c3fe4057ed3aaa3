/*
 * Inflates popup_photo as a full-width popup that wraps its content height and takes focus, then
 * hooks up the four buttons. The constructor does not show it, so the caller places it on screen.
 */
package com.cyredex.smart.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyredex.smart.R;

/**
 * Bottom sheet of the picture screen: pick from the gallery, take a photo, save to the gallery,
 * or cancel. The three actions get the screen's listeners; cancel and a tap outside dismiss it.
 */
public class PhotoPopupWindow extends PopupWindow {

    public PhotoPopupWindow(Context context, View.OnClickListener galleryListener,
                            View.OnClickListener captureListener, View.OnClickListener saveListener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.popup_photo_gallery).setOnClickListener(galleryListener);
        view.findViewById(R.id.popup_photo_capture).setOnClickListener(captureListener);
        view.findViewById(R.id.popup_photo_save).setOnClickListener(saveListener);
        // Only cancel dismisses here; gallery, capture and save leave the sheet open unless their
        // listeners dismiss it.
        view.findViewById(R.id.popup_photo_cancel).setOnClickListener(v -> dismiss());
        // A background drawable, here fully transparent, is set so that, with outside touches
        // enabled, a tap outside the sheet closes it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
