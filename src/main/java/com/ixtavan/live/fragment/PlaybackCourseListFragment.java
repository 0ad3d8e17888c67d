/*
 * The presenter drives the list: pulls and view creation ask it for pages, and it answers through
 * the view callbacks here, which finish the refresh layout and redraw the adapter. The adapter
 * reports taps on rows back to this fragment as listener calls, which either go on to the
 * presenter or are handled here (menus, dialogs, downloads, screens). setPresenter and
 * initPlaybackDownloader must run before onViewCreated, since the adapter takes the presenter
 * there and the first refresh starts at once. Download creations in flight are held in a
 * CompositeDisposable that is cleared when the fragment is destroyed, just before the presenter is
 * destroyed.
 */
package com.ixtavan.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baijiahulian.android.base.share.ShareDialog;
import com.baijiahulian.android.base.share.ShareMessage;
import com.baijiahulian.android.base.share.ShareUtil;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.user.UserInfo;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager;
import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.ixtavan.live.R;
import com.ixtavan.live.activity.LongTermCourseActivity;
import com.ixtavan.live.adapter.PlaybackCourseAdapter;
import com.ixtavan.live.data.Course;
import com.ixtavan.live.data.model.PlaybackCourse;
import com.ixtavan.live.logic.course.PlaybackCourseAdapterListener;
import com.ixtavan.live.logic.course.PlaybackCourseContract;
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The playback tab of the older teacher's home (and the playbacks of one long-term room): the
 * playbacks the presenter pages in, each with its download (start, pause, resume) and, under
 * "more", rename, publish or cancel publishing, and delete, and its share (the share sheet, with the
 * playback's page). A long-term room opens its own list;
 * a playback opens the player, from its download when that has finished. The presenter and the
 * download manager are given before the fragment is shown.
 */
public class PlaybackCourseListFragment extends Fragment implements PlaybackCourseContract.PlaybackCourseView, PlaybackCourseAdapterListener {

    /**
     * Must be set before onViewCreated; it is used there without a null check.
     */
    private PlaybackCourseContract.PlaybackCoursePresenter presenter;
    /**
     * Null until initPlaybackDownloader; the download methods below use it without a check.
     */
    private DownloadManager downloader;
    private PlaybackCourseAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView tvEmpty;
    /**
     * Holds the subscriptions of download tasks still being made, so onDestroy can stop them
     * before they touch the adapter.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void initPlaybackDownloader(DownloadManager downloader) {
        this.downloader = downloader;
    }

    @Override
    public void setPresenter(PlaybackCourseContract.PlaybackCoursePresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playback_course, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // The same manager is handed to the adapter below.
        LinearLayoutWrapManager layoutManager = new LinearLayoutWrapManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PlaybackCourseAdapter(getActivity());
        // The adapter gets the presenter now, so a presenter set later would not reach it.
        adapter.setPresenter(presenter);
        adapter.setListener(this);
        adapter.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Both pulls go to the presenter, and its answer comes back through courseLoadSuccess,
        // courseLoadFail or noMoreData.
        refreshLayout.setOnRefreshListener(layout -> presenter.refresh());
        refreshLayout.setOnLoadMoreListener(layout -> presenter.loadMore());
        // Loads the first page as soon as the view exists.
        presenter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending download callbacks first, then lets the presenter release its own work.
        disposables.dispose();
        presenter.destroy();
    }

    @Override
    public void showRefresh() {
        // The empty text is hidden here and shown again only by showEmptyCourse.
        tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void noMoreData() {
        refreshLayout.finishLoadMore();
        // Marks the list as complete after the load-more is finished.
        refreshLayout.setNoMoreData(true);
    }

    /** The playbacks' presenter opens no live room. */
    @Override
    public void navigateToRoom(Course course) {
    }

    @Override
    public void cancelPublishSuccess() {
        // Redraws every row, where notifyDataByItem redraws only one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataByItem(int position) {
        adapter.notifyItemChanged(position);
    }

    /** A playback was renamed, published, withdrawn or deleted: the list is loaded again. */
    @Override
    public void notifyDataChange() {
        presenter.refresh();
    }

    @Override
    public void showEmptyCourse() {
        tvEmpty.setVisibility(View.VISIBLE);
    }

    /** Shares the playback's page (partner: its share_url) on the platform picked in the share sheet. */
    @Override
    public void navigateToShare(String partner) {
        ShareMessage message = new ShareMessage();
        // The share carries a fixed title; the playback's page is both its link and its site.
        message.title = getString(R.string.share);
        message.titleUrl = partner;
        message.siteUrl = partner;
        ShareDialog.show(requireActivity(), message, (platform, error) -> ShareUtil.showResult(getContext(), platform, error));
    }

    /** The playbacks' presenter renames in place (see more) and opens no editing screen. */
    @Override
    public void navigateToModify(String partner) {
    }

    @Override
    public void courseLoadSuccess() {
        // Both are finished, since the same callback answers a refresh and a load-more alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void courseLoadFail(String message) {
        // The rows stay as they were; only the error is shown.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        TipUtil.showError(message);
    }

    @Override
    public void startDownload(DownloadTask downloadTask, int position) {
        // The row is redrawn so it shows the task's new state.
        downloadTask.start();
        adapter.notifyItemChanged(position);
    }

    /** A new download of the playback roomId/sessionId (its name, play token and display info), started once made. */
    @Override
    public void startDownload(android.content.Context context, String name, Long roomId, Long sessionId, String token,
                              List<VideoDefinition> definitionList, String displayInfo, int position) {
        // The preferred definitions go onto the shared manager before the task is created.
        downloader.setPreferredDefinitionList(definitionList);
        // The task is made asynchronously; its result is moved to the main thread because it
        // starts the task and redraws a row.
        disposables.add(downloader.newPlaybackDownloadTask(name, roomId, sessionId, token, displayInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task -> {
                    task.start();
                    adapter.notifyItemChanged(position);
                }, error -> TipUtil.showError(error.getMessage())));
    }

    @Override
    public DownloadManager getDownloader() {
        return downloader;
    }

    @Override
    public void pauseTask(DownloadTask downloadTask, int position) {
        downloadTask.pause();
        adapter.notifyItemChanged(position);
    }

    /** The download can't go on (the server refused it): it and its files go. */
    @Override
    public void deleteTask(Long roomId, Long sessionId) {
        // Null when no download exists for this room and session; then nothing happens.
        DownloadTask task = downloader.getTaskByRoom(roomId, sessionId);
        if (task != null) {
            // Stops the task, removes its files, then drops it from the manager, in that order.
            task.cancel();
            task.deleteFiles();
            downloader.deleteTask(task);
        }
    }

    @Override
    public void more(View view, PlaybackCourse playbackCourse, int position) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.inflate(R.menu.playback_course_more);
        // A published playback (status 1) can be withdrawn, any other be published.
        menu.getMenu().findItem(R.id.playback_menu_publish).setVisible(playbackCourse.publishStatus != 1);
        // Mirrors the publish item, so exactly one of the two is shown.
        menu.getMenu().findItem(R.id.playback_menu_cancel_publish).setVisible(playbackCourse.publishStatus == 1);
        menu.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == R.id.playback_menu_rename) {
                rename(playbackCourse);
            } else if (id == R.id.playback_menu_publish) {
                // Publish and withdraw pass the row position along with the id.
                presenter.resumePublish(playbackCourse.id, position);
            } else if (id == R.id.playback_menu_cancel_publish) {
                presenter.cancelPublish(playbackCourse.id, position);
            } else if (id == R.id.playback_menu_delete) {
                // Delete asks first; deleteCourse runs only on the confirm button.
                new MaterialDialog.Builder(getContext())
                        .content(R.string.playback_delete_confirm)
                        .positiveText(R.string.confirm)
                        .negativeText(R.string.cancel)
                        .onPositive((dialog, which) -> presenter.deleteCourse(playbackCourse.id))
                        .show();
            }
            // Every click counts as handled, including items not listed above.
            return true;
        });
        menu.show();
    }

    private void rename(PlaybackCourse playbackCourse) {
        // The field starts with the current name; false means an empty name can't be confirmed.
        new MaterialDialog.Builder(getContext())
                .title(R.string.playback_rename)
                .input(getString(R.string.playback_rename_hint), playbackCourse.name, false,
                        (dialog, input) -> presenter.modifyCourse(playbackCourse.id, input.toString()))
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .show();
    }

    @Override
    public void enterLongTermCourse(PlaybackCourse playbackCourse) {
        // Opens the long-term room's own list, passing the room id and name under these keys.
        startActivity(new Intent(getContext(), LongTermCourseActivity.class)
                .putExtra("longTermRoomId", playbackCourse.roomId)
                .putExtra("courseTitle", playbackCourse.name));
    }

    @Override
    public void enterRoom(String roomId, String url, String partner) {
        // Passed unchanged to the presenter, which decides how the room is opened.
        presenter.enterRoom(roomId, url, partner);
    }

    @Override
    public void share(PlaybackCourse playbackCourse) {
        // The presenter takes a position, so the row's index is looked up in its own list by
        // indexOf.
        presenter.shareCourse(presenter.getPlaybackCourseList().indexOf(playbackCourse));
    }

    @Override
    public void enterLocalRoom(DownloadModel model, DownloadModel queryModel) {
        // The player gets the current user's name and number.
        UserInfo user = UserAccount.getInstance().getCurrentUser();
        PBRoomUI.enterLocalPBRoom(getContext(), model, queryModel, new VideoPlayerConfig(user.getUserName(), user.getUserNumber()));
    }
}
