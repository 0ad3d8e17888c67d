/*
 * Shows a searchable, pull-to-refresh list of courses whose data lives in a presenter; the
 * fragment only renders rows and forwards user actions. The initial load in onActivityCreated runs
 * only if setPresenter was called first, and results come back through courseLoadSuccess or
 * courseLoadFail, which stop both refresh and load-more indicators and rebind the whole adapter.
 * Typed search text flows through a PublishSubject, debounced by 500 ms onto the main thread, into
 * presenter.search, while the search icon searches at once. Row buttons pass the holder's current
 * adapter position to the presenter, which answers through the navigateTo callbacks. Entering a
 * room asks for a role and nickname, logs in with the matching join code, then opens the room or a
 * countdown screen.
 */
package com.ixtavan.live.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.logic.course.LiveCourseContract;
import com.ixtavan.live.network.WebServer;
import com.ixtavan.live.utils.CalendarUtil;
import com.ixtavan.live.utils.EnterRoomUtil;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.fragment.BaseListFragment;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class LiveCourseListFragment extends BaseListFragment implements LiveCourseContract.LiveCourseListView {
    /**
     * Owns the course list; the adapter reads count, items and per-row flags from it by position.
     */
    private LiveCourseContract.LiveCourseListPresenter presenter;

    private EditText etSearch;
    private ImageView ivSearch;

    private CourseAdapter adapter;
    /**
     * Kept in a field so the button callbacks built inside the click handler can dismiss the same
     * dialog.
     */
    private MaterialDialog deleteDialog;
    /**
     * Points at the nickname field of the most recent room dialog; assigned before that dialog is
     * shown and read by its button callbacks.
     */
    private EditText etNickname;
    /**
     * Receives every edit of the search box; subscriptionOfSearch holds the debounced subscription
     * that is disposed in onDestroy.
     */
    private PublishSubject<String> publishSubjectOfSearch;
    private Disposable subscriptionOfSearch;
    /**
     * Lazily inflated error overlay; null means it has not been created yet or was discarded after
     * a retry tap.
     */
    private View noNetworkView;

    @Override
    protected void onCreateCompleted(View view, Bundle savedInstanceState) {
        super.onCreateCompleted(view, savedInstanceState);

        adapter = new CourseAdapter();
        mRecyclerView.setAdapter(adapter);

        // Passing mFrameHeader as root attaches the header to it and returns mFrameHeader itself,
        // so the lookups below search inside the attached header.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_course_list_header, mFrameHeader);
        etSearch = (EditText) headerView.findViewById(R.id.fragment_course_list_header_et);
        ivSearch = (ImageView) headerView.findViewById(R.id.fragment_course_list_header_img);

        // The header frame is made visible explicitly so the search box appears above the list.
        mFrameHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter != null)
            presenter.refresh();
        // Created before the listeners below, which push text into it.
        publishSubjectOfSearch = PublishSubject.create();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true (consumed) only for a hardware Enter key event; soft-keyboard
                // actions arrive with a null event and fall through to default handling, so no
                // search starts here.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        etSearch.addTextChangedListener(new EditTextChangedStub() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is emitted, including clearing the box to an empty string, which is
                // searched like any other text.
                publishSubjectOfSearch.onNext(s.toString());
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches immediately with the current text, bypassing the debounce.
                presenter.search(etSearch.getText().toString());
            }
        });

        // debounce emits only after 500 ms without a new value, so typing "abc" quickly yields a
        // single search for "abc"; it emits on a background scheduler, hence observeOn the main
        // thread before calling the presenter.
        subscriptionOfSearch = publishSubjectOfSearch.debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(keyString -> {
                    presenter.search(keyString);
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Public entry point for the host to reload the list from the first page.
     */
    public void refresh() {
        presenter.refresh();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutWrapManager(getContext());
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
    public void noMoreData() {

    }

    @Override
    protected void onReload() {
        presenter.refresh();
    }

    @Override
    public void showCourseDeleted(Course course) {
        // Rebinds every row from the presenter's current list rather than notifying a single
        // removal; the course argument is not used.
        adapter.notifyDataSetChanged();
        TipUtil.showSuccess("删除成功");
    }

    @Override
    public void courseLoadSuccess() {
        // Both indicators are stopped because either a refresh or a load-more may have triggered
        // this result.
        stopRefreshing();
        stopLoadMore();
        adapter.notifyDataSetChanged();
        mProgressLayout.showContent();
    }

    @Override
    public void courseLoadFail(String errorMessage) {
        stopRefreshing();
        stopLoadMore();
        adapter.notifyDataSetChanged();
        // The overlay is used when offline or when there is nothing to list; with rows present and
        // network up, the list stays and only a toast is shown.
        if (!isNetworkAvailable() || presenter.getCount() == 0) {

            if (null == noNetworkView) {
                // When the fragment is detached there is no context to inflate with, so the
                // failure is not displayed.
                if (getContext() == null) {
                    return;
                }
                // Inflated without a parent; layout params are supplied when it is added.
                noNetworkView = LayoutInflater.from(getContext()).inflate(R.layout.view_no_network, null);
                noNetworkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The overlay is removed and dropped on tap, so the next failure inflates
                        // a fresh one, and the load is retried.
                        mProgressLayout.removeView(noNetworkView);
                        noNetworkView = null;

                        presenter.refresh();
                    }
                });
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // Repeated failures while the overlay is visible would otherwise add a view that
            // already has a parent, which ViewGroup rejects.
            if (noNetworkView.getParent() == null)
                mProgressLayout.addView(noNetworkView, ViewGroup.LayoutParams.MATCH_PARENT, lp);
        } else {
            mProgressLayout.showContent();
            TipUtil.showError(errorMessage);
        }
    }

    /**
     * Returns false when detached, when the service is missing or when there is no active network.
     */
    private boolean isNetworkAvailable() {
        if (getActivity() == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectivity && null != connectivity.getActiveNetworkInfo())
            return connectivity.getActiveNetworkInfo().isAvailable();
        else
            return false;
    }

    @Override
    public void navigateToModify(String courseKey) {
        CourseCreateActivity.launch(getContext(), courseKey, CourseCreateActivity.PageType.MODIFY);
    }

    @Override
    public void navigateToShare(String courseKey) {
        ShareActivity.launch(getContext(), courseKey);
    }

    /**
     * Builds a role dialog: the positive button logs in with the teacher code, the negative with
     * the student code, and neutral just closes it.
     */
    @Override
    public void navigateToRoom(final Course course) {
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.dlg_enter_room_choose_charactor, true)
                .positiveText(R.string.teacher)
                .neutralText(R.string.cancel)
                .negativeText(R.string.student)
                .onPositive((clickedDialog, which) -> {
                    // Read at click time, so edits made in the dialog after it opened are used.
                    String nickname = etNickname.getText().toString();
                    WebServer.getInstance().joinCodeLogin(LiveCourseListFragment.this, course.teacherCode, nickname, new NetworkManager.NetworkListener<JoinCodeLoginModel>() {
                        @Override
                        public void onSuccess(JoinCodeLoginModel joinCodeLoginModel, long serverTimestamp) {
                            // The dialog is closed only once the login answers, so it stays up
                            // while the request is pending.
                            clickedDialog.dismiss();
                            User user = (User) UserAccount.getInstance().getCurrentUser();
                            // The room's custom domain is set on the SDK globally before entering,
                            // so later SDK calls use it.
                            LiveSDK.customEnvironmentPrefix = joinCodeLoginModel.room.customDomain;
                            EnterRoomUtil.enter(getContext(), course.teacherCode, nickname, AppConstants.UserType.Teacher, user.avatar);
                        }

                        @Override
                        public void onFailure(NetworkException networkException) {
                            clickedDialog.dismiss();
                            TipUtil.showError(networkException.getMessage());
                        }
                    });
                })
                .onNeutral((clickedDialog, which) -> {
                    clickedDialog.dismiss();
                })
                .onNegative((clickedDialog, which) -> {
                    String nickname = etNickname.getText().toString();
                    WebServer.getInstance().joinCodeLogin(LiveCourseListFragment.this, course.studentCode, nickname, new NetworkManager.NetworkListener<JoinCodeLoginModel>() {
                        @Override
                        public void onSuccess(JoinCodeLoginModel joinCodeLoginModel, long serverTimestamp) {
                            clickedDialog.dismiss();
                            LiveSDK.customEnvironmentPrefix = joinCodeLoginModel.room.customDomain;
                            // Uses the server's timestamp instead of the device clock. Example:
                            // startTime 1000, server 400 gives 600; with preEnterTime 300, 600 >=
                            // 300 opens the countdown; with server 800 the result is 200 < 300 and
                            // the room is entered. A preEnterTime of 0 always enters directly.
                            long mSecondsBeforeStart = joinCodeLoginModel.room.startTime - serverTimestamp;
                            long mSecondBeforeRoomOpen = joinCodeLoginModel.room.preEnterTime;
                            if (mSecondBeforeRoomOpen != 0 && mSecondsBeforeStart >= mSecondBeforeRoomOpen) {
                                CountDownActivity.launch(getContext(), course.studentCode, nickname, joinCodeLoginModel.room.invitationUrl, CountDownActivity.Status.NOT_START);
                            } else {
                                User user = (User) UserAccount.getInstance().getCurrentUser();
                                EnterRoomUtil.enter(getContext(), course.studentCode, nickname, AppConstants.UserType.Student, user.avatar);
                            }
                        }

                        @Override
                        public void onFailure(NetworkException networkException) {
                            clickedDialog.dismiss();
                            TipUtil.showError(networkException.getMessage());
                        }
                    });
                })
                .build();
        // The custom view exists once build() returns, so the field is looked up after build and
        // before show.
        etNickname = (EditText) dialog.getCustomView().findViewById(R.id.dlg_enter_room_choose_character_nickname);
        // Prefilled with the current user's contact value.
        etNickname.setText(((User) UserAccount.getInstance().getCurrentUser()).contact);
        dialog.show();
    }

    @Override
    public void showRefresh() {
        mProgressLayout.showLoading();
    }

    @Override
    public void showEmptyCourse() {
        // Empty state with an image, no title and the search-empty message.
        mProgressLayout.showEmpty(ContextCompat.getDrawable(getActivity(), R.drawable.ic_course_empty), "", getString(R.string.search_course_empty));// 空数据图
    }

    @Override
    public void setPresenter(LiveCourseContract.LiveCourseListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Completing the subject and disposing the subscription stop any pending debounced search
        // from reaching the presenter after destruction.
        publishSubjectOfSearch.onComplete();
        LPRxUtils.dispose(subscriptionOfSearch);
        presenter.destroy();
    }

    /**
     * Row data is never copied here; each bind reads the presenter for its position.
     */
    private class CourseAdapter extends RecyclerView.Adapter<CourseViewHolder> {

        @Override
        public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class, parent, false);
            return new CourseViewHolder(view);
        }

        @Override
        public void onViewRecycled(CourseViewHolder holder) {
            // Only rows bound in the in-progress state carry an AnimationDrawable as the top
            // compound drawable (index 1 is top), so the text check guards the cast before
            // stopping the animation.
            if (holder.tvStatus.getText().equals(getString(R.string.live))) {
                ((AnimationDrawable) holder.tvStatus.getCompoundDrawables()[1]).stop();
            }
            // Cleared here because binding appends tag views rather than replacing them.
            holder.llTagContainer.removeAllViews();
        }

        @Override
        public void onBindViewHolder(final CourseViewHolder holder, int position) {

            // Long-term courses show a fixed label instead of a start–end time range.
            if (presenter.isLongTerm(position))
                holder.tvTime.setText(getString(R.string.long_term_course));
            else
                holder.tvTime.setText(CalendarUtil.getStartAndEndTimeByTS(presenter.getCourse(position).startTime, presenter.getCourse(position).endTime));

            holder.tvTitle.setText(presenter.getCourse(position).title);


            // Listeners are reset on every bind and resolve the row through getAdapterPosition at
            // click time, so they act on the row's current position after inserts or removals.
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog = new MaterialDialog.Builder(getContext())
                            .content(R.string.confirm_delete)
                            .positiveText(R.string.confirm)
                            .negativeText(R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    presenter.deleteCourse(holder.getAdapterPosition());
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

            holder.tvModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.modifyCourse(holder.getAdapterPosition());
                }
            });

            holder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.shareCourse(holder.getAdapterPosition());
                }
            });

            // Disabled rows get a null listener so a recycled view does not keep the click handler
            // from its previous course.
            if (presenter.isJoinDisable(position)) {
                holder.rlEnter.setOnClickListener(null);
            } else {
                holder.rlEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.enterRoom(holder.getAdapterPosition());
                    }
                });
            }

            for (String tag : presenter.getTags(position)) {
                TextView tv = new TextView(getContext());
                tv.setText(tag);
                tv.setTextSize(12);
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_light_bg));

                // Width grows with tag length: a 4-character tag gets 4 × 12 = 48 dp, height is
                // fixed at 18 dp, with a 5 dp right gap.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dip2px(getContext(), tag.length() * 12), DisplayUtils.dip2px(getContext(), 18));
                params.rightMargin = DisplayUtils.dip2px(getContext(), 5);
                holder.llTagContainer.addView(tv, params);
            }

            // Three states: not started, ended, otherwise live; ended rows hide modify, share and
            // their separator lines.
            if (!presenter.isStarted(position)) {
                holder.tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                holder.tvStatus.setText(getString(R.string.live_before));
                holder.tvStatus.setCompoundDrawablesWithIntrinsicBounds
                        (null, ContextCompat.getDrawable(getContext(), R.drawable.ic_class_not_start), null, null);
                holder.tvModify.setVisibility(View.VISIBLE);
                holder.tvShare.setVisibility(View.VISIBLE);
                holder.viewLine1.setVisibility(View.VISIBLE);
                holder.viewLine2.setVisibility(View.VISIBLE);
            } else if (presenter.isEnded(position)) {
                holder.tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
                holder.tvStatus.setText(getString(R.string.live_after));
                holder.tvStatus.setCompoundDrawablesWithIntrinsicBounds
                        (null, ContextCompat.getDrawable(getContext(), R.drawable.ic_course_end), null, null);
                holder.tvModify.setVisibility(View.GONE);
                holder.tvShare.setVisibility(View.GONE);
                holder.viewLine1.setVisibility(View.GONE);
                holder.viewLine2.setVisibility(View.GONE);
            } else {
                holder.tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_student));
                holder.tvStatus.setText(getString(R.string.live));
                holder.tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.anim_list_class_ing), null, null);
                ((AnimationDrawable) holder.tvStatus.getCompoundDrawables()[1]).start();
                holder.tvModify.setVisibility(View.VISIBLE);
                holder.tvShare.setVisibility(View.VISIBLE);
                holder.viewLine1.setVisibility(View.VISIBLE);
                holder.viewLine2.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Count comes straight from the presenter, so it must already reflect a load before
            // notifyDataSetChanged is called.
            return presenter.getCount();
        }
    }

    /**
     * Caches the row's views once per inflated item so binding avoids repeated lookups.
     */
    private class CourseViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvDelete;
        private TextView tvModify;
        private TextView tvShare;
        private TextView tvStatus;
        private RelativeLayout rlEnter;
        private LinearLayout llTagContainer;
        private View viewLine1;
        private View viewLine2;

        CourseViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.item_class_name);
            tvTime = (TextView) itemView.findViewById(R.id.item_class_time);
            tvModify = (TextView) itemView.findViewById(R.id.item_class_modify);
            tvDelete = (TextView) itemView.findViewById(R.id.item_class_delete);
            tvShare = (TextView) itemView.findViewById(R.id.item_class_share);
            tvStatus = (TextView) itemView.findViewById(R.id.item_class_status);
            rlEnter = (RelativeLayout) itemView.findViewById(R.id.item_class_enter);
            llTagContainer = (LinearLayout) itemView.findViewById(R.id.item_class_tag_container);
            viewLine1 = itemView.findViewById(R.id.item_class_line_1);
            viewLine2 = itemView.findViewById(R.id.item_class_line_2);
        }
    }

}
