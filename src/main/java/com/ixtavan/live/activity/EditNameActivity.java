/*
 * Lets the user change their display name. Every text change is handed to the presenter's name
 * check, which answers through showDeleteIcon or hideDeleteIcon to switch the confirm button on or
 * off. Confirm submits the current text. On success the current user's contact field is updated in
 * memory, and after one second the activity finishes with RESULT_OK, which EditProFileActivity
 * uses to reload the shown name.
 */
package com.ixtavan.live.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixtavan.live.R;
import com.ixtavan.live.data.User;
import com.ixtavan.live.logic.editprofile.EditContract;
import com.ixtavan.live.logic.editprofile.EditNamePresenter;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.utils.TipUtil;

public class EditNameActivity extends LiveBaseNavActivity implements EditContract.EditNameView {

    EditText etName;

    ImageView ivDelete;

    Button btnConfirm;

    private EditContract.EditNamePresenter presenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_name;
    }

    /**
     * Called by the generated binding's debounced listener on the confirm button.
     */
    public void onClickConfirm() {
        presenter.submitNameInfo(etName.getText().toString());
    }

    public void onClickDelete() {
        // Setting empty text fires afterTextChanged, so validation runs again and can hide the
        // icon and disable confirm.
        etName.setText("");
    }

    @Override
    protected void onCreateCompleted(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The presenter must exist before initListener, since the watcher calls it on every edit.
        presenter = new EditNamePresenter(this);
        initListener();
    }

    private void initListener() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including programmatic ones such as the delete button's
                // clear.
                presenter.checkNameValidation(s.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        getToolbar().setTitle(R.string.edit_title_change_name);
    }

    @Override
    public void modifyNameSuccess() {
        TipUtil.showSuccess("修改成功");
        // The cast assumes the current user is a User. Writing the name here lets
        // EditProFileActivity read it back without a new request.
        User user = (User) UserAccount.getInstance().getCurrentUser();
        user.contact = etName.getText().toString();

        // Result and finish are delayed by one second, so the success tip appears while this
        // screen is still open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, 1000);
    }

    @Override
    public void modifyNameFailed(String errorMsg) {
        TipUtil.showError(errorMsg);
    }

    @Override
    public void showDeleteIcon() {
        // The icon, the enabled state and the background change together, and hideDeleteIcon
        // reverses all three, so the button always matches the icon.
        ivDelete.setVisibility(View.VISIBLE);
        btnConfirm.setEnabled(true);
        btnConfirm.setBackgroundResource(R.drawable.shape_edit_confirm);
    }

    @Override
    public void hideDeleteIcon() {
        ivDelete.setVisibility(View.GONE);
        btnConfirm.setEnabled(false);
        btnConfirm.setBackgroundResource(R.drawable.shape_edit_cannot_confirm);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(EditContract.EditNamePresenter presenter) {
        // Replaces the presenter built in onCreateCompleted if a caller supplies another.
        this.presenter = presenter;
    }

    @Override
    protected Fragment getPopFragment() {
        return null;
    }
}
