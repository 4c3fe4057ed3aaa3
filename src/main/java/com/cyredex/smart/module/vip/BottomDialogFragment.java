/*
 * Shows a bottom-anchored dialog where the user picks either a VIP price or the regular price for
 * a course, then opens the payment screen with order data taken from the dialog's arguments.
 * Callers build the arguments with build() and pass them to getNewInstance(). onCreate reads the
 * order list and the optional goods back from that bundle. onCreateView binds the views and calls
 * event(), which fills in the prices and wires the two option views. The purchase click then reads
 * the selected field that those option clicks set, and onDestroyView releases the bound views.
 */
package com.cyredex.smart.module.vip;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.course.Course;
import com.cyredex.smart.data.request.OrderItem;
import com.cyredex.smart.module.queue.AttachDialogFragment;
import com.cyredex.smart.view.BuyCourseView;

import java.util.ArrayList;
import java.util.Locale;

public class BottomDialogFragment extends AttachDialogFragment {
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.view_vip)
    BuyCourseView viewVip;
    @BindView(R.id.view_origin)
    BuyCourseView viewOrigin;
    Unbinder unbinder;
    /**
     * Order items read from the "payinfo" argument; in the regular-price path the item at index 1
     * is removed from this same list before it is handed on.
     */
    private ArrayList<OrderItem> mRequest;
    private Bundle arguments;
    private Course mCourse;
    /**
     * 1 vip，2 原价
     */
    public int selected = 1;
    private static final int VIP = 1;
    private static final int NORMAL = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no frame, the dialog's look comes from the inflated layout and the transparent
        // window background set in onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.CustomDatePickerDialog);
        arguments = getArguments();
        // getArguments() must be non-null here, so the fragment has to be created with a bundle,
        // as getNewInstance() does.
        mRequest = arguments.getParcelableArrayList("payinfo");
        // Stays null if build() was given null goods, and event() then leaves the prices unset.
        mCourse = arguments.getParcelable("goods");
    }

    public static Bundle build(ArrayList<OrderItem> params, Parcelable goods) {
        // Uses 0 as the "from_type" value.
        return build(params, goods, 0);
    }

    /**
     * Packs the arguments under the keys that onCreate reads; for null goods the "goods" key is
     * left out, so mCourse stays null.
     */
    public static Bundle build(ArrayList<OrderItem> params, Parcelable goods, int type) {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("payinfo", params);
        bundle.putInt("from_type", type);
        if (null != goods) {
            bundle.putParcelable("goods", goods);
        }
        return bundle;
    }

    public static BottomDialogFragment getNewInstance(Bundle bundle) {
        BottomDialogFragment dialog = new BottomDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_select, container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Anchors the window to the bottom edge, centred horizontally; onStart later stretches it
        // to full width.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Binding has to run before event(), which uses viewVip and viewOrigin straight away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        event();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Full screen width with content height, combined with bottom gravity, makes the dialog
        // sit as a sheet along the bottom edge.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    private void initView() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind would throw, as the binding's unbind()
        // checks.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_purchase)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_purchase:
                dismiss();
                // The VIP choice passes the full order list plus the course, while the regular
                // choice removes the second order item and passes only the list, so the list must
                // hold at least two items here.
                if (selected == VIP) {
                    PayActivity.start(getActivity(), PayActivity.build(mRequest, mCourse));
                } else if (selected == NORMAL) {
                    mRequest.remove(1);
                    PayActivity.start(getActivity(), PayActivity.build(mRequest));
                }
                break;
        }
    }

    /**
     * The initial selection matches the default selected value, with the VIP view chosen. Prices
     * are divided by 100 and shown with two decimals, so a VIP price of 1990 is displayed as
     * "19.90".
     */
    public void event() {
        viewVip.setSelected(true);
        viewOrigin.setSelected(false);
        viewVip.setName("VIP尊享价");
        viewOrigin.setName("原价");
        if (mCourse != null) {
            viewVip.setTvPrice(String.format(Locale.getDefault(), "%.2f", mCourse.getVipPrice() / 100f));
            viewOrigin.setTvPrice(String.format(Locale.getDefault(), "%.2f", mCourse.getPrice() / 100f));
        }
        // Each option click selects its own view, deselects the other and records the choice,
        // keeping both views and selected in step.
        viewVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewVip.setSelected(true);
                viewOrigin.setSelected(false);
                selected = VIP;
            }
        });
        viewOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewVip.setSelected(false);
                viewOrigin.setSelected(true);
                selected = NORMAL;
            }
        });
    }

}
