/*
 * Shows the course list as the view half of a course presenter. The presenter is injected through
 * setPresenter and owns the course data, and CourseAdapter reads the count and each row's fields
 * straight from it. Pull-to-refresh, reload and load-more map to presenter.refresh or loadMore,
 * and the presenter reports back through courseLoadSuccess or courseLoadFail, after which the list
 * is redrawn. Entering a course asks for a role and a nickname, logs in with that role's join
 * code, and then opens the room or, for a student who is too early, a countdown. setPresenter must
 * run before onCreateCompleted, because that method calls refresh.
 */
package com.ixtavan.live.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtavan.live.AppConstants;
import com.ixtavan.live.R;
import com.ixtavan.live.activity.CountDownActivity;
import com.ixtavan.live.activity.CourseCreateActivity;
import com.ixtavan.live.activity.ShareActivity;
import com.ixtavan.live.data.Course;
import com.ixtavan.live.data.User;
import com.ixtavan.live.data.model.CodeLoginModel;
import com.ixtavan.live.logic.course.CourseContract;
import com.ixtavan.live.network.WebServer;
import com.ixtavan.live.utils.CalendarUtil;
import com.ixtavan.live.utils.EnterRoomUtil;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.fragment.BaseListFragment;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.utils.TipUtil;

public class CourseListFragment extends BaseListFragment implements CourseContract.CourseListView{
    private CourseAdapter adapter;
    /**
     * Holds only the most recently opened delete confirmation. Its button callbacks dismiss the
     * dialog through this field.
     */
    private MaterialDialog deleteDialog;
    private CourseContract.CourseListPresenter presenter;

    /**
     * Nickname box inside the enter-room dialog. It is reassigned each time navigateToRoom builds
     * a dialog and is read when a role button is pressed.
     */
    private EditText etNickname;
    /**
     * Placeholder for the offline or empty state, inflated on demand. It is null until a failure
     * needs it and again after a tap removes it, so at most one instance sits in mProgressLayout.
     */
    private View noNetworkView;

    @Override
    protected void onCreateCompleted(View contentView, Bundle savedInstanceState) {
        super.onCreateCompleted(contentView, savedInstanceState);

        adapter = new CourseAdapter();
        mRecyclerView.setAdapter(adapter);
        // The presenter must already be set through setPresenter, otherwise this first load throws
        // a NullPointerException.
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Lets code outside the fragment force a reload through the same presenter call that the swipe
     * gesture uses.
     */
    public void refresh(){
        presenter.refresh();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    protected void onReload() {
        presenter.refresh();
    }

    @Override
    public void showCourseDeleted(Course course) {
        // The course argument is not used. The whole list is redrawn because every row after the
        // removed one shifts position.
        adapter.notifyDataSetChanged();
        TipUtil.showSuccess("删除成功");
    }

    @Override
    public void courseLoadSuccess() {
        // Both indicators are stopped because this one callback ends either a refresh or a
        // load-more.
        stopRefreshing();
        stopLoadMore();
        adapter.notifyDataSetChanged();
        mProgressLayout.showContent();
    }

    @Override
    public void noMoreData() {
    }

    @Override
    public void courseLoadFail(String msg) {
        stopRefreshing();
        stopLoadMore();
        adapter.notifyDataSetChanged();

        // Keeps the list and shows a tip only when a network is available and some courses are
        // already loaded. With no network, or with an empty list, the full-screen placeholder is
        // shown instead; for example, being online with 0 courses still takes the else branch.
        if (isNetworkAvailable() && presenter.getCount() != 0){
            mProgressLayout.showContent();
            TipUtil.showError(msg);
        }else {
            // The placeholder is inflated once and reused. A tap removes it, clears the field so
            // the next failure inflates a new one, and retries the refresh.
            if (noNetworkView == null){
                noNetworkView = LayoutInflater.from(getContext()).inflate(R.layout.view_no_network, null);
                noNetworkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mProgressLayout.removeView(noNetworkView);
                        noNetworkView = null;
                        presenter.refresh();
                    }
                });
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The parent check stops a repeated failure from adding the same view twice, which
            // addView would reject because a view can have only one parent.
            if (noNetworkView.getParent() == null) {
                // The index argument is MATCH_PARENT, which is -1, and addView treats -1 as
                // appending the view after the existing children.
                mProgressLayout.addView(noNetworkView, RelativeLayout.LayoutParams.MATCH_PARENT, layoutParams);
            }
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // True only when an active network is reported and that network is available.
        return manager != null & manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable();
    }

    @Override
    public void navigateToModify(String roomId) {
        CourseCreateActivity.launch(getContext(), roomId, CourseCreateActivity.PageType.MODIFY);
    }

    @Override
    public void navigateToShare(String roomId) {
        ShareActivity.launch(getContext(), roomId);
    }

    @Override
    public void navigateToRoom(final Course course) {
        // Builds a role choice: the positive button logs in with the teacher code, the negative
        // button with the student code, and the neutral button cancels.
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.dlg_enter_room_choose_charactor, true)
                .positiveText(R.string.teacher)
                .neutralText(R.string.cancel)
                .negativeText(R.string.student)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                        // The nickname is read when the button is pressed, so any edit made in the
                        // dialog is used.
                        final String name = etNickname.getText().toString();
                        // The dialog stays open until the login answers, and both success and
                        // failure dismiss it.
                        WebServer.getInstance().loginByJoinCode(CourseListFragment.this, course.teacherCode, name, new NetworkManager.NetworkListener<CodeLoginModel>() {
                            @Override
                            public void onSuccess(CodeLoginModel codeLoginModel, long ts) {
                                dialog.dismiss();
                                User user = (User) UserAccount.getInstance().getCurrentUser();
                                // Teachers go straight into the room after a successful login,
                                // with no start-time check.
                                EnterRoomUtil.enter(getContext(), course.teacherCode, name, AppConstants.UserType.Teacher, user.avatar);
                            }

                            @Override
                            public void onFailure(NetworkException e) {
                                dialog.dismiss();
                                TipUtil.showError(e.getMessage());
                            }
                        });
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                        final String name = etNickname.getText().toString();
                        WebServer.getInstance().loginByJoinCode(CourseListFragment.this, course.studentCode, name, new NetworkManager.NetworkListener<CodeLoginModel>() {
                            @Override
                            public void onSuccess(CodeLoginModel codeLoginModel, long ts) {
                                dialog.dismiss();

                                // too early to enter the room: show the countdown instead
                                if (codeLoginModel.startTime - ts < codeLoginModel.preEnterTime || codeLoginModel.preEnterTime == 0){
                                    // This branch runs when startTime - ts, the time left before
                                    // the start, is below preEnterTime, or when preEnterTime is 0.
                                    // For example, startTime 10000, ts 9000 and preEnterTime 1800
                                    // give 1000 < 1800, so the student enters; a start already
                                    // passed gives a negative gap and also enters.
                                    User user = (User) UserAccount.getInstance().getCurrentUser();
                                    EnterRoomUtil.enter(getContext(), course.studentCode, name, AppConstants.UserType.Student, user.avatar);
                                }else {
                                    // Otherwise the gap is at least preEnterTime. For example, ts
                                    // 7000 in the case above gives 3000, which is not below 1800,
                                    // so the countdown opens with the NOT_START status.
                                    CountDownActivity.launch(getContext(), course.studentCode, name, course.studentUrl, CountDownActivity.Status.NOT_START);
                                }
                            }

                            @Override
                            public void onFailure(NetworkException e) {
                                dialog.dismiss();
                                TipUtil.showError(e.getMessage());
                            }
                        });
                    }
                })
                .build();
        // The custom view exists only after build(), so the nickname field is looked up here and
        // filled with the account's contact name before the dialog is shown.
        etNickname = (EditText) dialog.getCustomView().findViewById(R.id.dlg_enter_room_choose_character_nickname);
        etNickname.setText(((User)UserAccount.getInstance().getCurrentUser()).contact);
        dialog.show();
    }

    @Override
    public void showRefresh() {
        mProgressLayout.showLoading();
    }

    @Override
    public void setPresenter(CourseContract.CourseListPresenter presenter) {
        // Every list and adapter call reads this field, so it has to be set before the fragment's
        // view is created.
        this.presenter = presenter;
    }

    /**
     * Keeps no data of its own: the count and every row's fields come from the presenter at bind
     * time, so notifyDataSetChanged is enough after the presenter's list changes.
     */
    private class CourseAdapter extends RecyclerView.Adapter<CourseViewHolder>{

        @Override
        public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class, parent, false);
            return new CourseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CourseViewHolder holder, final int position) {
            // The time line is built from the course's start and end timestamps, with one
            // getCourse lookup for each field.
            holder.tvTime.setText(CalendarUtil.getStartAndEndTimeByTS(presenter.getCourse(position).startTime, presenter.getCourse(position).endTime));
            holder.tvTitle.setText(presenter.getCourse(position).title);

            // position is captured when the row is bound. A delete redraws the whole list through
            // showCourseDeleted, so rows are rebound with fresh positions before the next click.
            holder.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is kept in deleteDialog so its callbacks can dismiss it. Opening
                    // another confirmation replaces the field.
                    deleteDialog = new MaterialDialog.Builder(getContext())
                            .content(R.string.confirm_delete)
                            .positiveText(R.string.confirm)
                            .negativeText(R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The course is removed by the presenter. This callback does
                                    // not change the adapter itself.
                                    presenter.deleteCourse(position);
                                    deleteDialog.dismiss();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    deleteDialog.dismiss();
                                }
                            })
                            .build();
                    deleteDialog.show();
                }
            });

            holder.llModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.modifyCourse(position);
                }
            });

            holder.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.shareCourse(position);
                }
            });

            // When joining is disabled, the label changes and the listener is cleared, because a
            // recycled holder may still carry an enter listener from another row.
            if (presenter.isJoinDisable(position)){
                holder.tvEnter.setText(getString(R.string.class_ended));
                holder.tvEnter.setOnClickListener(null);
            }else {
                holder.tvEnter.setText(getString(R.string.enter_class));
                holder.tvEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.enterRoom(position);
                    }
                });
            }

            // A course that has not started gets a blue badge and the live_before label, and an
            // ended one gets gray and live_after. Anything else counts as live and gets red.
            // isEnded is only checked once the course has started.
            if (!presenter.isStarted(position)){
                holder.tvEnter.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                holder.tvStatus.setText(getString(R.string.live_before));
                holder.tvStatus.setBackgroundResource(R.drawable.shape_item_left_blue);
            }else if (presenter.isEnded(position)){
                holder.tvEnter.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
                holder.tvStatus.setText(getString(R.string.live_after));
                holder.tvStatus.setBackgroundResource(R.drawable.shape_item_left_gray);
            }else {
                holder.tvEnter.setTextColor(ContextCompat.getColor(getContext(), R.color.red_logout));
                holder.tvStatus.setText(getString(R.string.live));
                holder.tvStatus.setBackgroundResource(R.drawable.shape_item_left_red);
            }
        }

        @Override
        public int getItemCount() {
            // Reads the count straight from the presenter, so the size the RecyclerView sees
            // changes only when it is told to redraw.
            return presenter.getCount();
        }
    }

    private class CourseViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTitle;
        private TextView tvEnter;
        private TextView tvTime;
        private LinearLayout llModify;
        private LinearLayout llDelete;
        private LinearLayout llShare;
        private TextView tvStatus;

        /**
         * Each child view is looked up once when the row is inflated, so binding does not search
         * the view tree again.
         */
        CourseViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.item_class_name);
            tvEnter = (TextView) itemView.findViewById(R.id.item_class_enter);
            tvTime = (TextView) itemView.findViewById(R.id.item_class_time);
            llModify = (LinearLayout) itemView.findViewById(R.id.item_class_modify);
            llDelete = (LinearLayout) itemView.findViewById(R.id.item_class_delete);
            llShare = (LinearLayout) itemView.findViewById(R.id.item_class_share);
            tvStatus = (TextView) itemView.findViewById(R.id.item_class_status);
        }
    }
}
