/*
 * Settings menu that passes two actions to an IOnItemClickListener set by its host: logout, after
 * a confirmation dialog, and a jump to the password-change screen. If no listener is set, taps do
 * nothing beyond closing the dialog.
 */
package com.ixtavan.live.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtavan.live.R;
import com.ixtavan.live.view.MoreDesItem;

public class SettingMenuFragment extends BaseSettingFragment {

  MoreDesItem mdiUpdatePassword;
  TextView tvLogout;

  private IOnItemClickListener onItemClickListener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.me_setting_layout, null);
    ButterKnife.bind(this, view);

    // Logout asks first; only the positive button calls onLogout, and cancel just closes the
    // dialog.
    tvLogout.setOnClickListener(clickedView -> new AlertDialog.Builder(getContext())
                    .setMessage(R.string.logout_confirm)
                    .setPositiveButton(R.string.ycuwq_datepicker_decide, (di, i) -> {
                        di.dismiss();
                        if (onItemClickListener != null) {
                            onItemClickListener.onLogout();
                        }
                    })
                    .setNegativeButton(R.string.ycuwq_datepicker_cancel, (di, i) -> {
                        di.dismiss();
                    })
                    .create()
                    .show()
    );

    mdiUpdatePassword.setOnClickListener(clickedView -> {
      if (onItemClickListener != null) {
        onItemClickListener.onJump2UpdatePwd();
      }
    });

    return view;
  }

    /**
     * Supplies the title text held in mTitle.
     */
    @Override
    void setTitle() {
        mTitle = "设置";
    }

    /**
     * May be set before or after the view is created, since the click handlers read the field when
     * tapped.
     */
    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

  public interface IOnItemClickListener {
    /**
     * 点击退出登录按钮
     */
    void onLogout();

    /**
     * 跳转修改密码
     */
    void onJump2UpdatePwd();
  }
}
