/*
 * Base for list adapters. The constructor stores the Context in the library's mContext and
 * installs a load-more row that gives its failure view the current retry listener each time the
 * row is bound. Item clicks reach a typed listener through a default method that casts the adapter
 * back to BaseQuickAdapter2<T, K>.
 */
package com.cyredex.smart.view.widget.recycler;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.AppLoadMoreView;

/**
 * BaseQuickAdapter that has its Context from the start and uses the app's load-more row, whose
 * "failed" view sends a tap to the OnErrorClickListener when one is set. Its item click listener
 * gets the adapter with its item type, so getItem needs no cast.
 */
public abstract class BaseQuickAdapter2<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    protected static final String TAG = BaseQuickAdapter2.class.getSimpleName();

    public interface OnItemClickListener<T, K extends BaseViewHolder> extends BaseQuickAdapter.OnItemClickListener {
        void onItemClick(BaseQuickAdapter2<T, K> adapter, View view, int position);

        @Override
        @SuppressWarnings("unchecked")
        default void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The library calls the raw-typed method. The unchecked cast holds when this listener
            // is registered on a BaseQuickAdapter2, which is how the typed setter below registers
            // it.
            onItemClick((BaseQuickAdapter2<T, K>) adapter, view, position);
        }
    }

    private AdapterErrorView.OnErrorClickListener onErrorClickListener;

    public BaseQuickAdapter2(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        // Set before any view holder is created, so subclasses can use mContext from construction
        // on.
        mContext = context;
        setLoadMoreView(new AppLoadMoreView() {
            @Override
            public void convert(BaseViewHolder holder) {
                super.convert(holder);
                AdapterErrorView errorView = holder.getView(R.id.app_load_more_fail);
                // The field is read at each bind of the load-more row, so a listener set after
                // construction takes effect at the next bind. While the field is null, the failure
                // view leaves taps to the row.
                errorView.setOnErrorClickListener(onErrorClickListener);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener<T, K> listener) {
        super.setOnItemClickListener(listener);
    }

    public void setOnErrorClickListener(AdapterErrorView.OnErrorClickListener listener) {
        onErrorClickListener = listener;
    }
}
