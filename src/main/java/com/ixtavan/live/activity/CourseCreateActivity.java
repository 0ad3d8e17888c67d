/*
 * Runs the form for creating or editing a live course. The launch intent chooses create or modify
 * mode and carries a room id. The user picks a time range through a bottom date picker, chooses
 * video or audio, and enters a student count, and the done menu item hands these values to a
 * presenter. The presenter calls back into the view methods to fill in an existing course, flag
 * invalid fields, or report success or failure; on success one of three result codes is set before
 * the screen closes. Times are held as Calendars here but sent to the presenter as epoch seconds.
 */
package com.ixtavan.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtavan.live.AppConstants;
import com.ixtavan.live.R;
import com.ixtavan.live.data.Course;
import com.ixtavan.live.fragment.DatePickerFragment;
import com.ixtavan.live.logic.course.CourseCreatePresenter;
import com.ixtavan.live.logic.course.LiveCourseContract;
import com.ixtavan.live.utils.CalendarUtil;
import com.ixtavan.live.utils.FragmentAnimUtils;
import com.ixtavan.live.utils.LaunchCompat;
import com.baijiahulian.android.base.utils.FragmentDefaultAnimUtil;
import com.baijiahulian.android.base.utils.TipUtil;

import java.util.Calendar;
import java.util.Date;

public class CourseCreateActivity extends LiveBaseNavActivity implements LiveCourseContract.CourseCreateView {

    /**
     * Result codes seen by the launching activity: 2 for a plain create, 3 for a create that
     * returns a server message and link in the result intent, and 4 for a modify.
     */
    public static final int RESULT_CODE_SUCCESS_DIALOG = 2;

    public static final int RESULT_CODE_SUCCESS_INFO_DIALOG = 3;

    public static final int RESULT_CODE_MODIFY_SUCCESS = 4;

    private LiveCourseContract.CourseCreatePresenter presenter;

    private PageType pageType;
    /**
     * Set to 1 when the social toggle is on and 0 otherwise; it starts at 0 and is passed to the
     * presenter only when creating.
     */
    private int thirdPlay;

    private DatePickerFragment dataPickerFragment;

    @Override
    public void setPresenter(LiveCourseContract.CourseCreatePresenter presenter) {

    }

    EditText etTime;
    EditText etUserCount;
    EditText etSubject;
    RadioGroup rgType;
    TextInputLayout tilSubject;
    TextInputLayout tilUserCount;
    LinearLayout llType;
    RelativeLayout rlSoical;
    ToggleButton tbSocial;

    /**
     * Stays null until a time range is picked or a course is shown; the done action refuses to
     * submit while startTime is null.
     */
    private Calendar startTime;
    private Calendar endTime;

    private AppConstants.CourseType type;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_live_create;
    }

    /**
     * The context must be an Activity, because it is cast to start for a result with request code
     * 0; an application context would throw ClassCastException.
     */
    public static void launch(Context context, String roomId, PageType type) {
        Intent intent = LaunchCompat.buildIntent(context, CourseCreateActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("roomId", roomId);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    /**
     * Hides the keyboard before showing the picker so the keyboard does not cover the bottom
     * dialog.
     */
    public void clickTime() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        dataPickerFragment.show(getSupportFragmentManager(), "fragment_bottom_dialog");
    }

    @Override
    protected void onCreateCompleted(Bundle savedInstanceState) {

        // Binding must come first, because every view field used below is filled in by it.
        ButterKnife.bind(this);
        // If the type extra is missing, pageType stays null: the toggle is disabled and the done
        // action calls neither create nor modify.
        pageType = (PageType) getIntent().getSerializableExtra("type");
        // Only a new course lets the user change the social toggle; in modify mode the toggle just
        // shows the value set by showCourseInfo.
        if (pageType == PageType.CREATE) {
            tbSocial.setEnabled(true);

        } else {
            tbSocial.setEnabled(false);

        }
        tbSocial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    thirdPlay = 1;
                } else {
                    thirdPlay = 0;
                }

            }
        });
        dataPickerFragment = new DatePickerFragment();
        dataPickerFragment.setDatePickerInterface(new DatePickerFragment.DatePickerInterface() {
            @Override
            public void onCancel() {
                hideFragment(dataPickerFragment);
            }

            @Override
            public void onConfirm(Calendar calendar, float duration) {
                hideFragment(dataPickerFragment);
                startTime = calendar;
                endTime = Calendar.getInstance();
                // Duration is in hours, so 1.5 becomes 1.5 × 3,600,000 = 5,400,000 ms, and a 19:00
                // start ends at 20:30.
                endTime.setTime(new Date(calendar.getTimeInMillis() + (long) (duration * 1000 * 60 * 60))); //单位是毫秒

                // The formatter takes epoch seconds, hence the division by 1000.
                String timeStr = CalendarUtil.getStartAndEndTimeByTS(startTime.getTimeInMillis() / 1000, endTime.getTimeInMillis() / 1000);
                etTime.setText(timeStr);
            }
        });
        rgType.check(R.id.activity_live_create_rb_video);
        // Matches the radio button checked just above; that check runs before the listener is
        // attached, so it does not update type itself.
        type = AppConstants.CourseType.Video;
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.activity_live_create_rb_audio:
                        type = AppConstants.CourseType.Audio;
                        break;
                    case R.id.activity_live_create_rb_video:
                        type = AppConstants.CourseType.Video;
                        break;
                }
            }
        });
        // TYPE_NULL keeps the soft keyboard away, so the time field can be set only through the
        // picker.
        etTime.setInputType(InputType.TYPE_NULL);

        // The room id comes from the launch intent and is null when that extra is absent.
        presenter = new CourseCreatePresenter(this, getIntent().getStringExtra("roomId"));
    }

    @Override
    protected FragmentDefaultAnimUtil initFragmentUtil() {
        return new FragmentAnimUtils();
    }

    @Override
    public void showCourseInfo(Course course) {
        // Checking a radio button fires the listener from onCreateCompleted, which keeps type in
        // step; a media type that is neither video nor audio leaves the current choice in place.
        if (course.type == com.baijiayun.videoplayer.AppConstants.MediaType.VIDEO) {
            rgType.check(R.id.activity_live_create_rb_video);
        } else if (course.type == com.baijiayun.videoplayer.AppConstants.MediaType.AUDIO) {
            rgType.check(R.id.activity_live_create_rb_audio);
        }
        etUserCount.setText(String.valueOf(course.maxStudent));
        etSubject.setText(course.title);

        etTime.setText(CalendarUtil.getStartAndEndTimeByTS(course.startTime, course.endTime));

        startTime = Calendar.getInstance();
        // Course times are epoch seconds, so they are scaled to milliseconds for Date.
        startTime.setTime(new Date(course.startTime * 1000L));
        endTime = Calendar.getInstance();
        endTime.setTime(new Date(course.endTime * 1000L));

        // number of half-hour slots
        Long slotCount = (course.endTime - course.startTime) / (30 * 60L);

        // The picker index is zero-based, so a two-hour course gives 7200 s / 1800 = 4 slots and
        // selects position 3.
        dataPickerFragment.setLastDefaultPosition(slotCount.intValue() - 1);
        if (course.thirdPlay == 1) {
            tbSocial.setChecked(true);
        } else {
            tbSocial.setChecked(false);
        }
    }

    @Override
    public void courseCreateSuccess(String msg, String url) {
        // An empty message closes the screen with code 2 and no data; otherwise the message and
        // link are added to the reused launch intent and returned under code 3.
        if (TextUtils.isEmpty(msg)) {
            setResult(RESULT_CODE_SUCCESS_DIALOG);
            onBackPressed();
        }else {
            Intent intent = getIntent();
            intent.putExtra("msg", msg);
            intent.putExtra("url", url);
            setResult(RESULT_CODE_SUCCESS_INFO_DIALOG, intent);
            onBackPressed();
        }

    }

    @Override
    public void courseCreateFail(String msg) {
        // Re-enables the last menu item, which is the done action inflated in initToolBar, so the
        // form can be sent again after a failure.
        getToolbar().getMenu().getItem(getToolbar().getMenu().size() - 1).setEnabled(true);

        new MaterialDialog.Builder(this)
                .title(getString(R.string.create_fail))
                .content(msg)
                .positiveText(getString(R.string.close))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void courseModifySuccess() {
        setResult(RESULT_CODE_MODIFY_SUCCESS);
        onBackPressed();
    }

    @Override
    public void courseModifyFail(String msg) {
        getToolbar().getMenu().getItem(getToolbar().getMenu().size() - 1).setEnabled(true);
        TipUtil.showError(msg);
    }

    @Override
    public void courseNameCheckFail() {
        tilSubject.setErrorEnabled(true);
        tilSubject.setError("请输入直播主题");
    }

    @Override
    public void courseMaxNumberCheckFail() {
        tilUserCount.setErrorEnabled(true);
        tilUserCount.setError("请输入正确的学生人数");
    }

    @Override
    public void courseTimeCheckFail() {
        TipUtil.showError("请选择正确的上课时间");
    }

    @Override
    public void courseNameCheckSuccess() {
        tilSubject.setErrorEnabled(false);
    }

    @Override
    public void courseMaxNumberCheckSuccess() {
        tilUserCount.setErrorEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work when the screen goes away.
        presenter.destroy();
    }

    @Override
    protected Fragment getPopFragment() {
        return null;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        getToolbar().setTitle(R.string.create_live_courses);
        getToolbar().setTitleTextColor(ContextCompat.getColor(this, R.color.black_big));
        getToolbar().inflateMenu(R.menu.menu_done);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_done_done) {
                    // A missing time range stops the submit here, before any other check, so only
                    // the time error is shown.
                    if (startTime == null) {
                        courseTimeCheckFail();
                        return true;
                    }
                    try {
                        // This parse only tests that the count is an integer. Empty or non-numeric
                        // text such as 12a shows the count error and stops the submit; a valid
                        // value is parsed again below.
                        int number = Integer.parseInt(etUserCount.getText().toString());
                    } catch (Exception e) {
                        courseMaxNumberCheckFail();
                        return true;
                    }

                    //时间为s
                    long startTimeS = startTime.getTimeInMillis() / 1000;
                    long endTimeS = endTime.getTimeInMillis() / 1000;

                    // Only create passes thirdPlay; modify sends the same fields without it.
                    if (pageType == PageType.CREATE) {
                        presenter.createRoom(etSubject.getText().toString(),
                                type,
                                Integer.parseInt(etUserCount.getText().toString()),
                                startTimeS,
                                endTimeS, thirdPlay);
                    } else if (pageType == PageType.MODIFY) {
                        presenter.modifyRoom(etSubject.getText().toString(),
                                type,
                                Integer.parseInt(etUserCount.getText().toString()),
                                startTimeS,
                                endTimeS);

                    }
                }
                // The click is reported as handled for every menu item.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the picker has been added but is hidden, the activity is finished directly; in
        // every other case the default back handling runs.
        if (!(dataPickerFragment.isAdded() && dataPickerFragment.isHidden())) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    public enum PageType {
        CREATE,
        MODIFY
    }

    @Override
    public void hideCourseType() {
        // Hides the whole type row so no video or audio choice is shown; type keeps its last
        // value.
        llType.setVisibility(View.GONE);
    }

    @Override
    public void showCourseType() {
        llType.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
