/*
 * Binds a presenter-owned list of playback courses into two kinds of rows. Series rows open a
 * sub-list. Single recordings show cover, size, length and download controls. The adapter keeps no
 * data of its own: it reads the list from the presenter on every call, sends every user action to
 * the listener and gets the downloader from that listener. For single rows, bind looks up the
 * download task by room id and session id and picks the label and click action from the task's
 * status. It then registers a DownloadListener that keeps the same holder in step as the task
 * changes. Callbacks check the holder's tag against the bound position, and progress updates are
 * limited to the visible range from the layout manager, so rows rebound or scrolled away are not
 * redrawn by stale events.
 */
package com.ixtavan.live.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.PlaybackCourse;
import com.ixtavan.live.logic.baseclip.LiveBaseContract;
import com.ixtavan.live.logic.course.PlaybackCourseAdapterListener;
import com.ixtavan.live.logic.course.PlaybackCourseContract;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiayun.network.HttpException;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager;
import com.baijiayun.videoplayer.log.BJLog;
import com.baijiayun.videoplayer.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 【课表页面】
 * 回放课表列表适配器
 */

public class PlaybackCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder: a single
     * recording uses 0 and a series with sub-classes uses 1.
     */
    private static final int COMMON_COURSE = 0;
    private static final int LONG_TERM_COURSE = 1;
    /**
     * Alpha applied to the download label when it offers no action (blocked or already
     * downloaded). Every other state resets alpha to 1, because holders are reused and would
     * otherwise keep the dimmed value.
     */
    private static final float ALPHA = 0.3f;


    private Context context;
    private PlaybackCourseContract.PlaybackCoursePresenter presenter;
    private PlaybackCourseAdapterListener listener;
    private LiveBaseContract.MyLiveBaseView liveBaseView;
    private LinearLayoutWrapManager linearLayoutWrapManager;
    /**
     * Definitions passed unchanged, in this order from 1080P down to SD, to every startDownload
     * call that creates a new task.
     */
    private List<VideoDefinition> definitionList = new ArrayList<>(Arrays.asList(VideoDefinition._1080P,
            VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD));


    /**
     * The context is kept for resources and formatting and is also cast to MyLiveBaseView for the
     * network check. It must implement that interface, or construction throws ClassCastException.
     */
    public PlaybackCourseAdapter(Context context) {
        this.context = context;
        liveBaseView = (LiveBaseContract.MyLiveBaseView) context;
    }

    /**
     * Receives every row action and also supplies the downloader. The non-blocked single-row path
     * calls getDownloader on it directly, so it must be set before such rows bind.
     */
    public void setListener(PlaybackCourseAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Item count, view type and bound data are all read from this presenter on each call, so it
     * must be set before the RecyclerView first asks for the item count.
     */
    public void setPresenter(PlaybackCourseContract.PlaybackCoursePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Used only by progress callbacks to skip rows outside the visible range, so it must be set
     * before any bound download reports progress.
     */
    public void setLayoutManager(LinearLayoutWrapManager linearLayoutWrapManager) {
        this.linearLayoutWrapManager = linearLayoutWrapManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Any view type other than COMMON_COURSE inflates the series layout.
        if (viewType == COMMON_COURSE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.playback_course_item, parent, false);
            return new PlaybackCourseViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.playback_long_term_course, parent, false);
            return new PlaybackLongTermCourseViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Covers a list that was cleared or shrank between notification and bind. In that case the
        // holder keeps whatever it showed from its previous bind.
        if (presenter.getPlaybackCourseList() == null || position >= presenter.getPlaybackCourseList().size()) {
            return;
        }

        final PlaybackCourse playbackCourse = presenter.getPlaybackCourseList().get(position);

        // Series rows show only title, cover and sub-class count, and open the series on click.
        // They have no download controls.
        if (getItemViewType(position) == LONG_TERM_COURSE) {
            final PlaybackLongTermCourseViewHolder longTermHolder = (PlaybackLongTermCourseViewHolder) holder;
            longTermHolder.courseTitleTv.setText(playbackCourse.name);
            ImageLoader.displayImage(playbackCourse.prefaceUrl, longTermHolder.coverIv, null);
            // The sub-class count fills the localized template; for example, a subClassCount of 5
            // is formatted into the template's placeholder as 5.
            longTermHolder.longTermSumTv.setText(String.format(context.getString(R.string.long_term_course_sum), playbackCourse.subClassCount));
            longTermHolder.courseInfoRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while no listener is set.
                    if (listener != null) {
                        listener.enterLongTermCourse(playbackCourse);
                    }
                }
            });

        } else {
            final PlaybackCourseViewHolder playbackCourseViewHolder = (PlaybackCourseViewHolder) holder;
            ImageLoader.displayImage(playbackCourse.prefaceUrl, playbackCourseViewHolder.coverIv, null);
            playbackCourseViewHolder.courseTitleTv.setText(playbackCourse.name);
            // formatFileSize turns the raw byte count into a locale-aware size string with a unit.
            playbackCourseViewHolder.courseSizeTv.setText(Formatter.formatFileSize(context, playbackCourse.totalSize));
            // The length is narrowed to int before formatting, so a value above Integer.MAX_VALUE
            // would wrap.
            playbackCourseViewHolder.courseLengthTv.setText(Utils.formatDuration((int) playbackCourse.length));
            playbackCourseViewHolder.courseTimeTv.setText(playbackCourse.createTime);

            // A failed upload hides the action bar, shows the mask and the tip text sent with the
            // course, and clears the row click.
            if (!playbackCourse.isSuccess) {
                playbackCourseViewHolder.functionLl.setVisibility(View.GONE);
                playbackCourseViewHolder.maskCover.setVisibility(View.VISIBLE);
                playbackCourseViewHolder.uploadFailTv.setVisibility(View.VISIBLE);
                playbackCourseViewHolder.uploadFailTv.setText(playbackCourse.tips);
                playbackCourseViewHolder.courseInfoRl.setOnClickListener(null);
            } else {
                playbackCourseViewHolder.functionLl.setVisibility(View.VISIBLE);
                playbackCourseViewHolder.maskCover.setVisibility(View.GONE);
                playbackCourseViewHolder.uploadFailTv.setVisibility(View.GONE);
                playbackCourseViewHolder.courseInfoRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Courses with publishStatus 2 are not opened from this handler.
                            if (playbackCourse.publishStatus != 2) {
                                listener.enterRoom(playbackCourse.roomId, playbackCourse.playerToken, playbackCourse.sessionId);
                            }
                        }
                    }
                });
            }

            playbackCourseViewHolder.shareTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share is offered in both the success and failure states.
                    if (listener != null) {
                        listener.share(playbackCourse);
                    }
                }
            });

            // publish status 2: the course is blocked and cannot be downloaded
            if (playbackCourse.publishStatus == 2) {
                playbackCourseViewHolder.progressNumberBar.setVisibility(View.GONE);
                playbackCourseViewHolder.downloadTv.setVisibility(View.VISIBLE);
                playbackCourseViewHolder.downloadTv.setText("已屏蔽");
                playbackCourseViewHolder.downloadTv.setAlpha(ALPHA);
                playbackCourseViewHolder.downloadTv.setOnClickListener(null);
            } else {
                // Looks up an existing download by numeric room id and session id. Both strings
                // must parse as longs, or NumberFormatException is thrown during bind. A null
                // result means no task exists for this pair.
                final DownloadTask task = listener.getDownloader().getTaskByRoom(Long.parseLong(playbackCourse.roomId), Long.parseLong(playbackCourse.sessionId));
                // Runs for every non-blocked course, failed uploads included, and replaces
                // whichever row click was set above. A finished download opens the local video and
                // signal files; anything else opens the online room. The task is captured at bind
                // time, and its status is read again at click time.
                playbackCourseViewHolder.courseInfoRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            if (task != null && task.getTaskStatus() == TaskStatus.Finish) {
                                listener.enterLocalRoom(task.getVideoDownloadInfo(), task.getSignalDownloadInfo());
                            } else {
                                listener.enterRoom(playbackCourse.roomId, playbackCourse.playerToken, playbackCourse.sessionId);
                            }
                        }
                    }
                });


                // With no task yet, the row offers a fresh download.
                if (task == null) {
                    playbackCourseViewHolder.progressNumberBar.setVisibility(View.GONE);
                    playbackCourseViewHolder.downloadTv.setVisibility(View.VISIBLE);
                    playbackCourseViewHolder.downloadTv.setText("下载");
                    playbackCourseViewHolder.downloadTv.setAlpha(1);
                    playbackCourseViewHolder.downloadTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // display_info joins the creation time and cover URL with a comma; for
                            // example, T and U give "T,U".
                            String display_info = playbackCourse.createTime + "," + playbackCourse.prefaceUrl;
                            String name = playbackCourse.name;

                            // The task name is the course name with the session id appended unless
                            // that id is "0". For example, name "Algebra" with session "7" gives
                            // "Algebra7", while session "0" leaves "Algebra".
                            if (!playbackCourse.sessionId.equals("0")) {
                                name += playbackCourse.sessionId;
                            }
                            // Without a network connection nothing is started and an error toast
                            // is shown instead. The row position is passed along with the task
                            // parameters.
                            if (liveBaseView.isNetworkAvailable()) {
                                listener.startDownload(context, name, Long.valueOf(Long.parseLong(playbackCourse.roomId)),
                                        Long.valueOf(Long.parseLong(playbackCourse.sessionId)),
                                        playbackCourse.playerToken, definitionList, display_info, position);
                            } else {
                                TipUtil.showError(context.getString(R.string.network_not_available));
                            }
                        }
                    });
                } else {
                    // The initial label and click action come from the task's status at bind time.
                    // The DownloadListener registered below keeps the row in step with later
                    // changes.
                    switch (task.getTaskStatus()) {
                        // A task that exists but has not started is handled like no task: the
                        // click creates a download from the course fields rather than resuming
                        // this task object.
                        case New:
                            playbackCourseViewHolder.progressNumberBar.setVisibility(View.GONE);
                            playbackCourseViewHolder.downloadTv.setVisibility(View.VISIBLE);
                            playbackCourseViewHolder.downloadTv.setText("下载");
                            playbackCourseViewHolder.downloadTv.setAlpha(1);
                            playbackCourseViewHolder.downloadTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String display_info = playbackCourse.createTime + "," + playbackCourse.prefaceUrl;
                                    String name = playbackCourse.name;
                                    if (!playbackCourse.sessionId.equals("0")) {
                                        name += playbackCourse.sessionId;
                                    }
                                    if (liveBaseView.isNetworkAvailable()) {
                                        listener.startDownload(context, name, Long.valueOf(Long.parseLong(playbackCourse.roomId)),
                                                Long.valueOf(Long.parseLong(playbackCourse.sessionId)),
                                                playbackCourse.playerToken, definitionList, display_info,
                                                position);
                                    } else {
                                        TipUtil.showError(context.getString(R.string.network_not_available));
                                    }

                                }
                            });
                            break;
                        // A paused task is resumed through the listener with the existing task
                        // object instead of creating a new download.
                        case Pause:
                            playbackCourseViewHolder.progressNumberBar.setVisibility(View.GONE);
                            playbackCourseViewHolder.downloadTv.setVisibility(View.VISIBLE);
                            playbackCourseViewHolder.downloadTv.setText("继续");
                            playbackCourseViewHolder.downloadTv.setAlpha(1);
                            playbackCourseViewHolder.downloadTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (liveBaseView.isNetworkAvailable()) {
                                        // The position goes with the task, the same as in every
                                        // other startDownload path.
                                        listener.startDownload(task, position);
                                    } else {
                                        TipUtil.showError(context.getString(R.string.network_not_available));
                                    }
                                }
                            });
                            break;
                        // While downloading, only the progress area shows. Its percent text and
                        // bar value are filled in by onProgress, not here.
                        case Downloading:
                            playbackCourseViewHolder.downloadTv.setVisibility(View.GONE);
                            playbackCourseViewHolder.progressNumberBar.setVisibility(View.VISIBLE);
                            playbackCourseViewHolder.progressNumberBar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping pauses the task directly and switches to the resume
                                    // label at once. The resume click itself is installed by
                                    // onPaused when that callback fires for this position.
                                    task.pause();
                                    playbackCourseViewHolder.progressNumberBar.setVisibility(View.GONE);
                                    playbackCourseViewHolder.downloadTv.setVisibility(View.VISIBLE);
                                    playbackCourseViewHolder.downloadTv.setText("继续");
                                }
                            });

                            break;
                        // A finished download shows a dimmed label with no click; the row click
                        // set above opens the local copy.
                        case Finish:
                            playbackCourseViewHolder.progressNumberBar.setVisibility(View.GONE);
                            playbackCourseViewHolder.downloadTv.setVisibility(View.VISIBLE);
                            playbackCourseViewHolder.downloadTv.setText("已下载");
                            playbackCourseViewHolder.downloadTv.setOnClickListener(null);
                            playbackCourseViewHolder.downloadTv.setAlpha(ALPHA);
                            break;
                        // An errored task is retried by starting a new download from the course
                        // fields, the same as a fresh download.
                        case Error:
                            playbackCourseViewHolder.progressNumberBar.setVisibility(View.GONE);
                            playbackCourseViewHolder.downloadTv.setVisibility(View.VISIBLE);
                            playbackCourseViewHolder.downloadTv.setText("出错");
                            playbackCourseViewHolder.downloadTv.setAlpha(1);
                            playbackCourseViewHolder.downloadTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String name = playbackCourse.name;
                                    if (!playbackCourse.sessionId.equals("0")) {
                                        name += playbackCourse.sessionId;
                                    }
                                    if (liveBaseView.isNetworkAvailable()) {
                                        String display_info = playbackCourse.createTime + "," + playbackCourse.prefaceUrl;
                                        listener.startDownload(context, name, Long.valueOf(Long.parseLong(playbackCourse.roomId)),
                                                Long.valueOf(Long.parseLong(playbackCourse.sessionId)),
                                                playbackCourse.playerToken, definitionList, display_info, position);
                                    } else {
                                        TipUtil.showError(context.getString(R.string.network_not_available));
                                    }
                                }
                            });

                            break;
                    }
                    // Registered on every bind of a row that has a task, capturing this holder,
                    // course and position. Each callback below acts only while the holder's tag
                    // still equals that position.
                    task.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onStarted(DownloadTask task) {

                        }

                        @Override
                        public void onProgress(final DownloadTask downloadTask) {
                            // The tag is set to the position at the end of bind. A holder recycled
                            // for another row carries a different tag, so events from this task
                            // stop touching it.
                            if (playbackCourseViewHolder.downloadTv.getTag().equals(position)) {
                                // If the bound course object reports publishStatus 2, the download
                                // is paused from here and the row shows the dimmed blocked label.
                                if (playbackCourse.publishStatus == 2) {
                                    task.pause();
                                    playbackCourseViewHolder.downloadTv.setText("已屏蔽");
                                    playbackCourseViewHolder.downloadTv.setAlpha(ALPHA);
                                    playbackCourseViewHolder.downloadTv.setOnClickListener(null);
                                } else {
                                    // Rows outside the first-to-last visible range are left as
                                    // they are; the next bind recomputes their state from the
                                    // task.
                                    if (position > linearLayoutWrapManager.findLastVisibleItemPosition()
                                            || position < linearLayoutWrapManager.findFirstVisibleItemPosition()) {
                                        return;
                                    }
                                    playbackCourseViewHolder.downloadTv.setVisibility(View.GONE);
                                    playbackCourseViewHolder.progressNumberBar.setVisibility(View.VISIBLE);
                                    // Progress is truncated to a whole percent; for example, 45.8
                                    // shows as "45%".
                                    playbackCourseViewHolder.downloadingProgress.setText(String.valueOf((int) downloadTask.getProgress()) + "%");
                                    playbackCourseViewHolder.progressNumberBar.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Checks the task's live status: a running task is
                                            // paused through the listener, and any other status is
                                            // restarted if a network is available. Either way the
                                            // row then switches to the resume label.
                                            if (downloadTask.getTaskStatus().equals(TaskStatus.Downloading)) {
                                                listener.pauseTask(downloadTask, position);
                                            } else {
                                                if (liveBaseView.isNetworkAvailable()) {
                                                    listener.startDownload(downloadTask, position);
                                                } else {
                                                    TipUtil.showError(context.getString(R.string.network_not_available));
                                                }
                                            }
                                            playbackCourseViewHolder.progressNumberBar.setVisibility(View.GONE);
                                            playbackCourseViewHolder.downloadTv.setVisibility(View.VISIBLE);
                                            playbackCourseViewHolder.downloadTv.setText("继续");
                                            playbackCourseViewHolder.downloadTv.setAlpha(1);
                                        }
                                    });
                                    // The bar gets the same truncated value as the percent text.
                                    playbackCourseViewHolder.downloadProgressBar.setProgress((int) downloadTask.getProgress());
                                }
                            }
                        }

                        @Override
                        public void onFinish(DownloadTask task) {
                            // Completion switches to the dimmed, non-clickable downloaded state.
                            // The row click keeps the handler chosen at bind time.
                            if (playbackCourseViewHolder.downloadTv.getTag().equals(position)) {
                                playbackCourseViewHolder.progressNumberBar.setVisibility(View.GONE);
                                playbackCourseViewHolder.downloadTv.setText("已下载");
                                playbackCourseViewHolder.downloadTv.setAlpha(ALPHA);
                                playbackCourseViewHolder.downloadTv.setVisibility(View.VISIBLE);
                                playbackCourseViewHolder.downloadTv.setOnClickListener(null);
                            }
                        }

                        @Override
                        public void onError(DownloadTask task, final HttpException error) {
                            if (playbackCourseViewHolder.downloadTv.getTag().equals(position)) {
                                playbackCourseViewHolder.progressNumberBar.setVisibility(View.GONE);
                                playbackCourseViewHolder.downloadTv.setText("出错");
                                playbackCourseViewHolder.downloadTv.setAlpha(1);
                                playbackCourseViewHolder.downloadTv.setVisibility(View.VISIBLE);
                                // An HTTP 403 makes the listener delete the task for this room and
                                // session. The row still shows the error label with a retry that
                                // creates a new download.
                                if (error.getCode() == 403) {
                                    listener.deleteTask(Long.parseLong(playbackCourse.roomId), Long.parseLong(playbackCourse.sessionId));
                                }
                                BJLog.e("PlaybackCourseAdapter", "onError " + error.getMessage());
                                playbackCourseViewHolder.downloadTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String display_info = playbackCourse.createTime + "," + playbackCourse.prefaceUrl;
                                        String name = playbackCourse.name;
                                        if (!playbackCourse.sessionId.equals("0")) {
                                            name += playbackCourse.sessionId;
                                        }
                                        if (liveBaseView.isNetworkAvailable()) {
                                            listener.startDownload(context, name, Long.valueOf(Long.parseLong(playbackCourse.roomId)),
                                                    Long.valueOf(Long.parseLong(playbackCourse.sessionId)),
                                                    playbackCourse.playerToken, definitionList, display_info, position);
                                        } else {
                                            TipUtil.showError(context.getString(R.string.network_not_available));
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onPaused(DownloadTask pausedTask) {
                            // Pausing ends here whatever triggered it: the resume label at full
                            // alpha and a click that resumes the task.
                            if (playbackCourseViewHolder.downloadTv.getTag().equals(position)) {
                                playbackCourseViewHolder.progressNumberBar.setVisibility(View.GONE);
                                playbackCourseViewHolder.downloadTv.setText("继续");
                                playbackCourseViewHolder.downloadTv.setAlpha(1);
                                playbackCourseViewHolder.downloadTv.setVisibility(View.VISIBLE);
                                playbackCourseViewHolder.downloadTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (liveBaseView.isNetworkAvailable()) {
                                            // Resumes the task captured at bind time rather than
                                            // the pausedTask parameter.
                                            listener.startDownload(task, position);
                                        } else {
                                            TipUtil.showError(context.getString(R.string.network_not_available));
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onDeleted(DownloadTask task) {

                        }
                    });
                }
            }

            // Stamps the holder with the position the download callbacks compare against.
            // Rebinding the holder to another row overwrites it.
            playbackCourseViewHolder.downloadTv.setTag(position);

            // The more button passes itself as the anchor view, plus the course and its position,
            // to the listener.
            playbackCourseViewHolder.moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.more(playbackCourseViewHolder.moreTv, playbackCourse, position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, matching the guard in onBindViewHolder.
        return presenter.getPlaybackCourseList() == null ? 0 : presenter.getPlaybackCourseList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only an entry flagged long-term with at least one sub-class gets the series layout. For
        // example, isLongTerm true with subClassCount 3 yields 1, while subClassCount 0 yields 0
        // and renders as a single recording.
        return (presenter.getPlaybackCourseList().get(position).isLongTerm && presenter.getPlaybackCourseList().get(position).subClassCount > 0) ? LONG_TERM_COURSE : COMMON_COURSE;
    }

    /**
     * Views of a single-recording row, looked up once per holder. downloadTv and progressNumberBar
     * are shown alternately: the progress area while a download runs, the label in every other
     * state.
     */
    class PlaybackCourseViewHolder extends RecyclerView.ViewHolder {
        CommonImageView coverIv;
        View maskCover;
        LinearLayout functionLl;
        TextView uploadFailTv, courseSizeTv, courseLengthTv, courseTitleTv, courseTimeTv, shareTv, moreTv, downloadTv, downloadingProgress;
        ProgressBar downloadProgressBar;
        RelativeLayout courseInfoRl, progressNumberBar;

        private PlaybackCourseViewHolder(View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.course_cover_iv);
            uploadFailTv = itemView.findViewById(R.id.upload_fail_tv);
            courseSizeTv = itemView.findViewById(R.id.course_size_tv);
            courseLengthTv = itemView.findViewById(R.id.course_time_length_tv);
            courseTitleTv = itemView.findViewById(R.id.course_title_tv);
            courseTimeTv = itemView.findViewById(R.id.course_time_tv);
            maskCover = itemView.findViewById(R.id.mask_cover);
            functionLl = itemView.findViewById(R.id.function_ll);
            shareTv = itemView.findViewById(R.id.course_share_tv);
            moreTv = itemView.findViewById(R.id.course_more_tv);
            courseInfoRl = itemView.findViewById(R.id.course_info_rl);
            downloadTv = itemView.findViewById(R.id.course_download_tv);
            downloadingProgress = itemView.findViewById(R.id.download_progress);
            downloadProgressBar = itemView.findViewById(R.id.download_progressbar);
            progressNumberBar = itemView.findViewById(R.id.progress_text_bar);
        }
    }

    /**
     * Views of a series row: cover, title, sub-class count and the clickable info area.
     */
    class PlaybackLongTermCourseViewHolder extends RecyclerView.ViewHolder {
        CommonImageView coverIv;
        TextView courseTitleTv, longTermSumTv;
        RelativeLayout courseInfoRl;

        private PlaybackLongTermCourseViewHolder(View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.course_cover_iv);
            courseTitleTv = itemView.findViewById(R.id.course_title_tv);
            courseInfoRl = itemView.findViewById(R.id.course_info_rl);
            longTermSumTv = itemView.findViewById(R.id.long_term_course_sum_tv);
        }
    }

}
