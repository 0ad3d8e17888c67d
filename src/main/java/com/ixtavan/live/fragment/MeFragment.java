/*
 * Shows the user's name and icon text and opens the settings screen; a logout result coming back
 * from settings is forwarded to the HomePresenter. setUserName and setUserIcon may be called
 * before the view exists: they store the value, and onCreateView applies stored values once
 * ButterKnife has bound the views.
 */
package com.ixtavan.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtavan.live.R;
import com.ixtavan.live.activity.SettingActivity;
import com.ixtavan.live.logic.home.HomePresenter;
import com.ixtavan.live.view.MoreDesItem;

public class MeFragment extends Fragment
{
    TextView mUserName;
    TextView mIconNameTv;
    MoreDesItem mSetting;

    private HomePresenter mPresenter;
    private String mName;
    private String mIconName;
    /**
     * Request code that onActivityResult matches to recognise the settings result.
     */
    private final int IntentReqCode2Setting = 1001;

    public MeFragment()
    {
        super();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.me_layout, null);
        // Fills mUserName, mIconNameTv and mSetting; it must run before those fields are used
        // below.
        ButterKnife.bind(this, view);

        if (mName != null)
            mUserName.setText(mName);
        if (mIconName != null)
            mIconNameTv.setText(mIconName);

        mSetting.setOnClickListener((v) -> {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivityForResult(intent, IntentReqCode2Setting);
        });
        return view;
    }

    public void setPresenter(HomePresenter presenter)
    {
        mPresenter = presenter;
    }

    public void setUserName(String userName)
    {
        mName = userName;
        // The view field is null until onCreateView runs, so only the stored value is updated
        // then.
        if (mUserName != null)
            mUserName.setText(userName);
    }

    public void setUserIcon(String iconName)
    {
        mIconName = iconName;
        if (mIconNameTv != null)
            mIconNameTv.setText(iconName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == IntentReqCode2Setting)
            handleSettingActivityRst(resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSettingActivityRst(int resultCode, Intent data)
    {
        // Logout happens only for the settings logout code and when a presenter has been set.
        if (resultCode == SettingActivity.RESULT_CODE_OF_LOGOUT && mPresenter != null) {
            mPresenter.logout();
        }
    }
}
