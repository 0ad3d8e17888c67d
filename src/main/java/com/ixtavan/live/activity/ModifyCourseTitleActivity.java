/*
 * Lets the user edit a course title, limited to 50 characters, with a live count of the characters
 * left, and sends the new title to the server. The course id and the current title arrive as
 * intent extras. The done menu item calls WebServer.updatePlaybackCourse. On success the activity
 * sets result 123 and goes back; on failure it shows the error message and stays open.
 */
package com.ixtavan.live.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.EmptyModel;
import com.ixtavan.live.network.WebServer;
import com.baijiahulian.android.base.activity.BaseNavigatorActivity;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.utils.TipUtil;

public class ModifyCourseTitleActivity extends BaseNavigatorActivity {
    /**
     * Course id read from the intent extra "id" and sent with the update request.
     */
    private String id;
    @BindView(R.id.modify_title_et)
    EditText editText;
    @BindView(R.id.left_number_of_chars)
    TextView leftChars;

    @Override
    protected void onCreateCompleted(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        editText.setText(getIntent().getStringExtra("title"));
        // The filter enforces the 50-character limit and the counter below also counts from 50, so
        // the two numbers must change together.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // Puts the cursor after the end of the existing title.
        editText.setSelection(editText.getText().length());
        // Starts the counter from the prefilled title: a 12-character title shows 38.
        leftChars.setText(String.valueOf(50 - editText.getText().length()));
        editText.addTextChangedListener(new MessageTextWatcher());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_modify_course_title;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        getToolbar().setTitle(R.string.modify_course_title);
        getToolbar().setTitleTextColor(ContextCompat.getColor(this, R.color.black_big));
        getToolbar().inflateMenu(R.menu.menu_done);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only the done item sends the request; every item, including others, is consumed
                // by returning true.
                if (menuItem.getItemId() == R.id.menu_done_done) {
                    WebServer.getInstance().updatePlaybackCourse(this, id, editText.getText().toString(), new NetworkManager.NetworkListener<EmptyModel>() {
                        @Override
                        public void onSuccess(EmptyModel response, long requestId) {
                            // Result code 123 is set only on success, so the caller can tell a
                            // saved title from a plain back press.
                            setResult(123);
                            onBackPressed();
                        }

                        @Override
                        public void onFailure(NetworkException e) {
                            TipUtil.showError(e.getMessage());
                        }
                    });
                }
                return true;
            }
        });
    }

    @Nullable
    @Override
    protected Fragment getPopFragment() {
        return null;
    }

    private class MessageTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Recomputes the count from the whole current text after each edit; the length filter
            // keeps the result from going below zero.
            leftChars.setText(String.valueOf(50 - s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
