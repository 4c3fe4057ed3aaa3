/*
 * Lets the user edit a baby's birthday and sex. Values stored by SpExUtils prefill the form, the
 * date sheet and radio group update the fields birthday and sex, and the save button sends both
 * through SmartApiHelper.updateChildInfo. Only a successful response writes the values back to
 * SpExUtils and finishes the activity, while checkIfEnable keeps saving enabled just when both
 * fields are set.
 */
package com.cyredex.smart.ui.fragment.user;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.user.User;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.ui.fragment.SingleBackFragment;
import com.cyredex.smart.view.sheet.DateSheet;
import com.cyredex.smart.view.widget.GuideView;

import io.reactivex.functions.Consumer;

import java.util.Date;

public class BabyInfoFragment extends SingleBackFragment {
    @BindView(R.id.fragment_baby_into_radio_group_sex)
    RadioGroup sexGroup;
    @BindView(R.id.fragment_baby_into_guid_view_baby_birthday)
    GuideView viewBirthday;
    @BindView(R.id.fragment_baby_into_btn_save)
    Button btnSave;

    /**
     * Epoch milliseconds, as passed to Date.setTime; 0 means no birthday has been chosen yet.
     */
    private long birthday = 0;

    @User.Sex
    private int sex = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        //设置数据显示
        birthday = SpExUtils.getBabyBirthday();
        if (birthday > 0) {
            Date birthdayDate = new Date();
            birthdayDate.setTime(birthday);
            viewBirthday.setTips(DateSheet.sdf.format(birthdayDate));
        }
        // At first only the birthday decides whether saving is allowed; every later change goes
        // through checkIfEnable, which also requires a sex.
        btnSave.setEnabled(birthday != 0);

        sex = SpExUtils.getBabySex();
        // Any stored value other than 1 or 2 leaves no radio button checked.
        switch (sex) {
            case 1:
                sexGroup.check(R.id.fragment_baby_into_radio_btn_male);
                break;
            case 2:
                sexGroup.check(R.id.fragment_baby_into_radio_btn_female);
                break;
            default:
        }

        // The listener is registered after the initial check() calls, so prefilling the form does
        // not run it.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.fragment_baby_into_radio_btn_male) {
                    sex = 1;
                } else if (checkedId == R.id.fragment_baby_into_radio_btn_female) {
                    sex = 2;
                } else {
                    sex = 0;
                }

                checkIfEnable();

            }
        });
    }

    @OnClick(R.id.fragment_baby_into_guid_view_baby_birthday)
    public void onClickFragmentBabyInfoSelectBir() {
        // A new sheet is built on each click. Both listeners dismiss it, and only the complete
        // callback changes the birthday and rechecks the button.
        final DateSheet dateSheet = new DateSheet(getContext());

        dateSheet.setOnDateSheetCloseListener(new DateSheet.OnDateSheetCloseListener() {
            @Override
            public void OnClickSheetClose() {
                dateSheet.dismiss();
            }
        });
        dateSheet.setOnDateSheetCompleteListener(new DateSheet.OnDateSheetCompleteListener() {
            @Override
            public void OnClickSheetComplete(long time) {
                birthday = time;
                Date birthdayDate = new Date();
                birthdayDate.setTime(time);
                viewBirthday.setTips(DateSheet.sdf.format(birthdayDate));
                dateSheet.dismiss();
                checkIfEnable();
            }
        });
        dateSheet.show();
    }

    @OnClick(R.id.fragment_baby_into_btn_save)
    public void onClickFragmentBabyInfoSave() {
        User user = new User();
        user.setBirthday(birthday);
        user.setSex(sex);

        // The subscription is kept in mCompositeDisposable together with the fragment's other
        // subscriptions. A failed response or an error leaves the stored values and the open
        // screen unchanged.
        mCompositeDisposable.add(SmartApiHelper.updateChildInfo(user).subscribe(
                new Consumer<Resp>() {
                    @Override
                    public void accept(Resp resp) throws Exception {
                        // Local storage is updated only after the server reports success;
                        // otherwise the edited values stay on screen and nothing is saved.
                        if (resp.isSuccess()) {
                            SpExUtils.setBabyBirthday(birthday);
                            SpExUtils.setBabySex(sex);
                            mBaseActivity.finish();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("", "");
                    }
                }
        ));
    }

    private void checkIfEnable() {
        // For example, a chosen birthday with no sex checked keeps saving disabled.
        btnSave.setEnabled(birthday > 0 && sex != 0);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_baby_info;
    }

    @Override
    protected int toolbarStyle() {
        return XFragmentActivity.STYLE_WHITE;
    }
}
