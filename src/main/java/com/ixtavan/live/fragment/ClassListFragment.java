/*
 * Shows courses in two tabs, ongoing and finished, plus a list of lessons, and wires both lists to
 * pull-to-refresh and load-more. onCreateView binds the views, creates the presenter and asks it
 * for course types 2 and 3. The presenter answers through the View callbacks, which store each
 * type's list, put the count in that tab's label and refresh the adapter only if that type's tab
 * is showing. Lesson loading is driven through the course adapter, and its replies arrive in the
 * lesson callbacks. The RefreshLayout fields captured in the listeners let those asynchronous
 * callbacks end the spinner that started a request.
 */
package com.ixtavan.live.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtavan.live.R;
import com.ixtavan.live.adapter.ClassListAdapter;
import com.ixtavan.live.adapter.CourseAdaptor;
import com.ixtavan.live.data.model.CourseDetailEntity;
import com.ixtavan.live.data.model.LessonDetailEntity;
import com.ixtavan.live.datepicker.date.ItemPickerDialogFragment;
import com.ixtavan.live.logic.classcalendar.ClassCalendarContract;
import com.ixtavan.live.logic.classlistfragment.ClassListFragmentContract;
import com.ixtavan.live.logic.classlistfragment.ClassListFragmentPresenter;
import com.ixtavan.live.utils.LocalCache;
import com.ixtavan.live.view.CustomDialog;
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout;
import com.ixtavan.live.view.smartrefresh.layout.api.RefreshLayout;
import com.ixtavan.live.view.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.baijiahulian.android.base.utils.Screenutil;
import com.baijiahulian.android.base.utils.TipUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassListFragment extends Fragment implements ClassListFragmentContract.View{

    /**
     * Lesson adapter; its data is set only from onGetCourseLessonListSuccess.
     */
    private ClassListAdapter mLessonAdapter;
    /**
     * Course adapter; its data is swapped between the two stored lists on a tab change and on a
     * reply for the tab that is showing.
     */
    private CourseAdaptor mCourseAdapter;
    private ClassListFragmentPresenter mPresenter;

    /**
     * Each list starts empty and is replaced only by onGetCourseListSuccess for its type; a null
     * reply is stored as an empty list.
     */
    private List<CourseDetailEntity> mProceedingCourse = new ArrayList<>();
    private List<CourseDetailEntity> mFinishedCourse = new ArrayList<>();

    /**
     * These four hold the layout passed to the last refresh or load-more gesture; they stay null
     * until the first gesture, so every callback checks them before finishing.
     */
    private RefreshLayout mRefreshLayoutCourse;//刷新课程
    private RefreshLayout mLoadmoreRefreshCourse;
    private RefreshLayout mRefreshLayoutLesson;//刷新课节
    private RefreshLayout mLoadmoreRefreshLesson;

    /**
     * Course type used for load-more: 2 for the first (ongoing) tab, 3 for the second; starts at 2
     * to match the first tab, which is the one selected at start.
     */
    private int mCourseType = 2;

    /**
     * Dialog shown by refreshCourseByBtn and dismissed by whichever course reply, success or
     * failure, comes first.
     */
    private CustomDialog mDialog;

    @BindView(R.id.process_recycler_view)
    RecyclerView mCourseRecyclerView;

    @BindView(R.id.class_recycler_view)
    RecyclerView mClassRecyclerView;

    @BindView(R.id.classes_tab)
    TabLayout mTabLyout;

    /**
     * Optional: a layout without this view leaves it null, so initTypeSelection checks it.
     */
    @Nullable
    @BindView(R.id.type)
    TextView mClassTypeTv;

    @BindView(R.id.classes_count)
    TextView mClassesCountTv;

    @BindView(R.id.selected_title)
    TextView mSelectedTitle;

    @BindView(R.id.no_lesson_view)
    LinearLayout mNoLessonView;

    @BindView(R.id.title_of_day)
    RelativeLayout mDayTitle;

    @BindView(R.id.no_course_view)
    LinearLayout mNoCourseView;

    @BindView(R.id.class_list)
    LinearLayout mClassList;

    @BindView(R.id.class_list_empty)
    LinearLayout mClassListEmpty;

    @BindView(R.id.refreshLayout_course)
    SmartRefreshLayout mSmartRefreshLayoutCourse;

    @BindView(R.id.refreshLayout_lesson)
    SmartRefreshLayout mSmartRefreshLayoutLesson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against a
        // container.
        final View view = inflater.inflate(R.layout.fragment_class_list, null);
        ButterKnife.bind(this, view);
        // The presenter must exist before the course adapter, which receives it, and before the
        // two course requests below.
        mPresenter = new ClassListFragmentPresenter(this);
        // The adapter also gets the selected-title and lesson-count views; lesson refresh and
        // load-more below are delegated to it.
        mCourseAdapter = new CourseAdaptor(this.getActivity(), mPresenter, mSelectedTitle, mClassesCountTv);
        mCourseRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        mCourseRecyclerView.setAdapter(mCourseAdapter);
        mLessonAdapter = new ClassListAdapter(this.getActivity());
        mClassRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        mClassRecyclerView.setAdapter(mLessonAdapter);
        // Tabs must be added before setCustomTab, which gives tabs 0 and 1 custom views;
        // onGetCourseListSuccess later reads those views back as TextViews.
        mTabLyout.addTab(mTabLyout.newTab().setText("进行课程"));
        mTabLyout.addTab(mTabLyout.newTab().setText("结束课程"));
        setCustomTab();
        // Both types are requested at start so both tab labels get their counts, whichever tab is
        // showing.
        mPresenter.getCourseList(2);
        mPresenter.getCourseList(3);
        //处理tab栏单机事件
        mTabLyout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs reuses the stored list for that type instead of asking again, and
                // sets mCourseType so a later load-more asks for the shown type; e.g. picking tab
                // 1 sets type 3 and shows mFinishedCourse.
                if (tab.getPosition() == 0) {
                    mCourseType = 2;
                    mCourseAdapter.setData(mProceedingCourse);
                    if (mProceedingCourse.size() == 0) {
                        mNoCourseView.setVisibility(View.VISIBLE);
                    } else {
                        mNoCourseView.setVisibility(View.GONE);
                    }
                } else if (tab.getPosition() == 1) {
                    mCourseType = 3;
                    mCourseAdapter.setData(mFinishedCourse);
                    if (mFinishedCourse.size() == 0) {
                        mNoCourseView.setVisibility(View.VISIBLE);
                    } else {
                        mNoCourseView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //设置课程列表下拉刷新和上拉加载
        mSmartRefreshLayoutCourse.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Kept so onGetCourseListSuccess or onGetCourseListFail can end this refresh when
                // a reply arrives.
                mRefreshLayoutCourse = refreshLayout;
                // A pull reloads both types, not only the one shown.
                refreshCourse();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mLoadmoreRefreshCourse = refreshlayout;
                // The load-more state is also ended by the course callbacks through
                // mLoadmoreRefreshCourse.
                refreshlayout.finishLoadmore(100000);
                mPresenter.loadMoreCourseList(mCourseType);
            }
        });

        //设置课节列表下拉刷新和上拉加载
        mSmartRefreshLayoutLesson.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same pattern as for courses, but the lesson callbacks end these gestures.
                mRefreshLayoutLesson = refreshLayout;
                mCourseAdapter.refreshLesson();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mLoadmoreRefreshLesson = refreshlayout;
                refreshlayout.finishLoadmore(100000);
                mCourseAdapter.loadMoreLesson();
            }
        });

        // The type picker is wired only on devices that LocalCache does not report as tablets.
        if (!LocalCache.INSTANCE.isTabletDevice(getActivity())) {
            initTypeSelection();
        }
        return view;
    }

    private void setCustomTab() {
        // Assumes the two tabs added in onCreateView; getTabAt returns null past the last tab.
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = mTabLyout.getTabAt(i);
            tab.setCustomView(getTabView(i));
        }
    }

    private View getTabView(int currentPosition) {
        // Positions 0 and 1 use separate left and right layouts whose root must be a TextView,
        // since the view is cast to TextView here and in onGetCourseListSuccess; its minimum width
        // is 100 dp converted to pixels.
        View v = null;
        if (currentPosition == 0) {//设置进行课程和结束课程的过程中的box
            v = LayoutInflater.from(this.getActivity()).inflate(R.layout.class_tab_item_left, null, false);
            ((TextView)v).setText("进行课程");
        } else if (currentPosition == 1) {
            v = LayoutInflater.from(this.getActivity()).inflate(R.layout.class_tab_item_right, null, false);
            ((TextView)v).setText("结束课程");
        }
        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(tableParams);
        ((TextView)v).setMinWidth(Screenutil.dp2px(getActivity(), 100.0F));
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Description: 进行中课程和结束课程tab切换
     */
    private void initTypeSelection() {
        if (mClassTypeTv != null) {
            mClassTypeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemPickerDialogFragment fragment = new ItemPickerDialogFragment();
                    fragment.setOnItemChooseListener(new ItemPickerDialogFragment.OnItemChooseListener() {
                        @Override
                        public void onItemChoose(String item, int currentPosition) {
                            // The picker items are in tab order, so the chosen position is a tab
                            // index; selecting that tab runs onTabSelected, which swaps the
                            // adapter data and mCourseType.
                            mTabLyout.getTabAt(currentPosition).select();
                            mClassTypeTv.setText(item);
                        }
                    });
                    fragment.show(getChildFragmentManager(),"ItemPickerDialogFragment");
                    fragment.addItem("进行课程");
                    fragment.addItem("结束课程");
                    // The preselected item follows the current label: any text other than the
                    // ongoing label preselects position 1.
                    if ("进行课程".equals(mClassTypeTv.getText())) {
                        fragment.setSelectedPosition(0);
                    } else {
                        fragment.setSelectedPosition(1);
                    }
                }
            });
        }
    }

    @Override
    public void setPresenter(ClassCalendarContract.Presenter presenter) {

    }

    public void refreshCourseByBtn() {
        // Shows the dialog, then starts the refresh 2000 ms later through the list view's handler;
        // the course callbacks dismiss the dialog.
        mDialog = new CustomDialog(getActivity(), R.style.CustomDialog);
        mDialog.show();
        mClassList.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshCourse();
            }
        }, 2000L);
    }

    /**
     * Description: 刷新课程列表，包括进行中和已结束的
     */
    public void refreshCourse() {
        // Two separate requests; each reply arrives in onGetCourseListSuccess or
        // onGetCourseListFail with its own type.
        mPresenter.getCourseList(2);
        mPresenter.getCourseList(3);
    }

    /**
     * Description:课程列表返回值
     */
    @Override
    public void onGetCourseListSuccess(int courseType, List<CourseDetailEntity> courseList, int count) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // A null list is treated as empty, so the size checks and stored lists below never hold
        // null.
        if (courseList == null) {
            courseList = new ArrayList<>();
        }

        // Either type's success ends any load-more or refresh spinner left from an earlier course
        // gesture.
        if (mLoadmoreRefreshCourse != null) {
            mLoadmoreRefreshCourse.finishLoadMore(true);
        }

        if (mRefreshLayoutCourse != null) {
            mRefreshLayoutCourse.finishRefresh(true);
        }

        // Only a non-empty reply switches from the empty placeholder to the list; an empty reply
        // leaves both views as they are.
        if (courseList.size() > 0) {
            mClassListEmpty.setVisibility(View.GONE);
            mClassList.setVisibility(View.VISIBLE);
        }

        // A type 2 reply refreshes the adapter only while tab 0 is selected. A type 3 reply
        // refreshes the adapter only while tab 1 is selected.
        if (courseType == 2) {//更新进行中课程数据
            mProceedingCourse = courseList;
            TextView tvLeft = (TextView) mTabLyout.getTabAt(0).getCustomView();
            // The label uses the count argument, not courseList.size(); e.g. count 5 gives
            // 进行课程(5).
            tvLeft.setText("进行课程" +"("+ count + ")");
            if (mTabLyout.getSelectedTabPosition() == 0) {
                mCourseAdapter.setData(mProceedingCourse);
                if (mProceedingCourse.size() == 0) {
                    mNoCourseView.setVisibility(View.VISIBLE);
                } else {
                    mNoCourseView.setVisibility(View.GONE);
                }
            }

        } else if (courseType == 3) {//更新结束课程数据
            mFinishedCourse = courseList;
            TextView tvFinish = (TextView) mTabLyout.getTabAt(1).getCustomView();
            tvFinish.setText("结束课程" +"("+ count + ")");
            if (mTabLyout.getSelectedTabPosition() == 1) {
                mCourseAdapter.setData(mFinishedCourse);
                if (mFinishedCourse.size() == 0) {
                    mNoCourseView.setVisibility(View.VISIBLE);
                } else {
                    mNoCourseView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The course type is not used: any failure dismisses the dialog, ends both course spinners as
     * failed and shows no message.
     */
    @Override
    public void onGetCourseListFail(int courseType, String errorMessage) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mLoadmoreRefreshCourse != null) {
            mLoadmoreRefreshCourse.finishLoadMore(false);
        }

        if (mRefreshLayoutCourse != null) {
            mRefreshLayoutCourse.finishRefresh(false);
        }

    }

    /**
     * Description: 课节列表数据返回视图
     */
    @Override
    public void onGetCourseLessonListSuccess(List<LessonDetailEntity> lessonList, int count) {
        // Each lesson reply replaces the whole adapter data; the empty view shows when the reply
        // has no lessons.
        mLessonAdapter.setData(lessonList);
        if (lessonList.size() == 0) {
            mNoLessonView.setVisibility(View.VISIBLE);
        } else {
            mNoLessonView.setVisibility(View.GONE);
        }

        if (mRefreshLayoutLesson != null) {
            mRefreshLayoutLesson.finishRefresh(true);
        }

        if (mLoadmoreRefreshLesson != null) {
            mLoadmoreRefreshLesson.finishLoadMore(true);
        }

        // E.g. count 12 gives 课节数: 12.
        if (mClassesCountTv != null) {
            mClassesCountTv.setText("课节数: " + count);
        }
    }

    /**
     * Description: 课节列表数据获取失败
     */
    @Override
    public void onGetCourseLessonListFail(String error) {
        // Unlike a course failure, a lesson failure shows the error message before ending the
        // spinners.
        TipUtil.showError(error);
        if (mRefreshLayoutLesson != null) {
            mRefreshLayoutLesson.finishRefresh(false);
        }

        if (mLoadmoreRefreshLesson != null) {
            mLoadmoreRefreshLesson.finishLoadMore(false);
        }
    }
}
