/*
 * Lets the current user pick another member of a group to receive admin rights. initView sets up a
 * single-choice list and shows the title. It then loads the group's users other than the signed-in
 * one from the local database on an IO thread, and adds them to the adapter on the main thread.
 * Tapping a row moves the check and refreshes the old and new rows. Confirm passes the chosen
 * member's user id to the listener and dismisses, while cancel only dismisses. groupId, title and
 * the listener must be set before the view is built.
 */
package com.cyredex.smart.view.dialog;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.chat.GroupTransferAdminRvAdapter;
import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.im.db.model.GroupUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TransferAdminDialog extends BaseDialogFragment {

    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.rv_family_transfer_admin)
    RecyclerView rvContent;
    @BindView(R.id.confirm_btn)
    TextView btnConfirm;
    @BindView(R.id.cancel_btn)
    TextView btnCancel;

    private String title;
    private String confirm;
    private String cancel;
    /**
     * Group whose members are queried; it stays 0 if setGroupId is never called.
     */
    private long groupId;
    private OnClickListener confirm_btnClickListener;

    private GroupTransferAdminRvAdapter rvAdapter;


    @Override
    protected void initView() {
        rvAdapter = new GroupTransferAdminRvAdapter();
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the current checked index as the old one before moving the check to the
                // tapped row.
                rvAdapter.setOldIndex();
                rvAdapter.setCheckedIndex(position);

                // Both rows are refreshed with the "check" payload, a partial update rather than a
                // full rebind. Tapping the checked row again refreshes that same row twice.
                adapter.notifyItemChanged(rvAdapter.getCheckedIndex(), "check");
                adapter.notifyItemChanged(rvAdapter.getOldIndex(), "check");
            }
        });

        tvTitle.setText(title);

        //查询数据
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        // The query excludes the signed-in user's id, so the current user never appears as a
        // candidate.
        Disposable subscribe = DbManager.getInstance().getGroupUserDao()
                .getOtherGroupUsersByUserId(groupId, SpExUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GroupUser>>() {
                    @Override
                    public void accept(List<GroupUser> groupUsers) throws Exception {
                        // addData appends, so any further emission adds rows instead of replacing
                        // the list.
                        rvAdapter.addData(groupUsers);
                    }
                });
        compositeDisposable.add(subscribe);
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setConfirm_btnClickListener(OnClickListener confirm_btnClickListener) {
        this.confirm_btnClickListener = confirm_btnClickListener;
    }

    @OnClick({R.id.confirm_btn, R.id.cancel_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Without a listener the confirm button does nothing, and the dialog stays open.
                if (confirm_btnClickListener == null) return;

                int checkedIndex = rvAdapter.getCheckedIndex();
                // A negative index means no row has been chosen yet. A short toast asks the user
                // to pick a family member, and the dialog stays open.
                if (checkedIndex < 0) {
                    Toast.makeText(getContext(), "请选择受让管理员的家庭成员", Toast.LENGTH_SHORT).show();
                } else {
                    // The checked position indexes the adapter's data list, so the id sent belongs
                    // to the highlighted row.
                    GroupUser groupUser = rvAdapter.getItem(checkedIndex);
                    confirm_btnClickListener.onClick(groupUser.getUserId());
                    dismiss();
                }
                break;

            case R.id.cancel_btn:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnClickListener {
        void onClick(long userId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_family_transfer_admin;
    }
}
