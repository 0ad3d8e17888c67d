/*
 * Shows each download task in the presenter's downloader as one row with cover, start time, size,
 * duration and a status overlay. Taps on the row go back to the presenter to pause, resume, retry,
 * delete or open a finished download. The presenter owns the task list, the selection-mode flags
 * and the delete set. The adapter keeps only the checked row positions, so check marks survive
 * rebinding. Each bind also gives the task a listener that repaints this holder while the holder's
 * tag still equals the bound position. setPresenter must run before the list is counted or bound,
 * because both read through the presenter.
 */
package com.ixtavan.live.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtavan.live.R;
import com.ixtavan.live.logic.download.DownloadCourseContract;
import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiayun.network.HttpException;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.videoplayer.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MineDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is null until setPresenter is called, and getItemCount and onBindViewHolder dereference
     * it.
     */
    private DownloadCourseContract.DownloadCoursePresenter presenter;

    /**
     * These are row indices into getAllTasks, not tasks. A stored index marks whatever task sits
     * at that index when the row is rebound.
     */
    private List<Integer> checkPositions = new ArrayList<>();

    private Context context;

    public MineDownloadAdapter(Context context) {
        this.context = context;
    }

    public void setPresenter(DownloadCourseContract.DownloadCoursePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only the local positions are cleared here. The presenter's delete set is left as it is.
     */
    public void clearCheckPositions() {
        checkPositions.clear();
    }

    @Override
    public MineDownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_download_item, parent, false);
        return new MineDownloadViewHolder(view);
    }

    /**
     * During a download the mask toggles between pause and resume. Unlike the other mask taps, an
     * offline resume shows no toast.
     */
    private View.OnClickListener pauseOrResumeOnTap(final DownloadTask task, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is read at tap time, not bind time. A listener attached while
                // downloading therefore still resumes correctly after the task has paused.
                if (task.getTaskStatus() == TaskStatus.Downloading)
                    presenter.pauseTask(task, position);
                else if (presenter.isNetworkAvailable()) {
                    presenter.startDownload(task, position);
                }
            }
        };
    }

    private void showToastMessage(Context context, String message) {
        ToastCompat.showToast(context, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The row index goes straight into the presenter's task list, the same list getItemCount
        // counts.
        DownloadTask task = presenter.getDownloader().getAllTasks().get(position);
        DownloadModel videoDownloadInfo = task.getVideoDownloadInfo();
        final MineDownloadViewHolder mineDownloadViewHolder = (MineDownloadViewHolder) holder;
        // The local position list sets the first state. isAllDelete can then force the box on and
        // isAllCancel can force it off. If both flags are true the box ends unchecked, because the
        // cancel check runs last.
        boolean isContainPos = checkPositions.contains(position);
        if (isContainPos) {
            mineDownloadViewHolder.check_box.setSelected(true);
        } else {
            mineDownloadViewHolder.check_box.setSelected(false);
        }
        if (presenter.isAllDelete()) {
            mineDownloadViewHolder.check_box.setSelected(true);
        }
        if (presenter.isAllCancel()) {
            mineDownloadViewHolder.check_box.setSelected(false);
        }
        // In selection mode the row body and the box carry the same toggle, so a tap on either
        // checks or unchecks the task.
        if (presenter.isCheckBoxShow()) {
            mineDownloadViewHolder.check_box.setVisibility(View.VISIBLE);
            mineDownloadViewHolder.courseInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checking a row adds the task to the presenter's delete set and records the
                    // position only once. Unchecking a row removes both.
                    mineDownloadViewHolder.check_box.setSelected(!mineDownloadViewHolder.check_box.isSelected());
                    if (mineDownloadViewHolder.check_box.isSelected()) {
                        presenter.addDeleteTask(task);
                        if (!checkPositions.contains(position)) {
                            checkPositions.add(position);
                        }
                    } else {
                        presenter.cancelDeleteTask(task);
                        if (checkPositions.contains(position)) {
                            // Because position is a primitive int, remove(position) would remove
                            // by index. The code looks up the index of the value first so that the
                            // matching Integer is removed.
                            checkPositions.remove(checkPositions.indexOf(position));
                        }
                    }
                }
            });
            mineDownloadViewHolder.check_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This repeats the row-body toggle so that a tap on the box itself behaves the
                    // same way.
                    mineDownloadViewHolder.check_box.setSelected(!mineDownloadViewHolder.check_box.isSelected());
                    if (mineDownloadViewHolder.check_box.isSelected()) {
                        presenter.addDeleteTask(task);
                        if (!checkPositions.contains(position)) {
                            checkPositions.add(position);
                        }
                    } else {
                        presenter.cancelDeleteTask(task);
                        if (checkPositions.contains(position)) {
                            checkPositions.remove(checkPositions.indexOf(position));
                        }
                    }
                }
            });
        } else {
            // Outside selection mode the box is hidden, and each status branch below decides what
            // a row-body tap does.
            mineDownloadViewHolder.check_box.setVisibility(View.GONE);
        }
        // extraInfo holds "<start time>,<cover url>"
        String extraInfo = task.getVideoDownloadInfo().extraInfo;
        // Only the first comma separates the time, so a cover URL may contain commas. Without a
        // comma the whole value is shown as the time and no cover is loaded.
        String[] extraParts = extraInfo.split(",", 2);
        String time = extraParts[0];
        if (extraParts.length == 2) {
            ImageLoader.displayImage(extraParts[1], mineDownloadViewHolder.coverImage, null);
        }
        // The label prefix is added after the split, so it never affects how extraInfo is parsed.
        time = "上课时间：" + time;
        mineDownloadViewHolder.createTime.setText(time);
        mineDownloadViewHolder.courseTitle.setText(videoDownloadInfo.videoName);
        // The total length in bytes is formatted into a readable size using this adapter's
        // context.
        mineDownloadViewHolder.courseSize.setText(Formatter.formatFileSize(context, task.getTotalLength()));
        mineDownloadViewHolder.courseLength.setText(Utils.formatDuration((int) videoDownloadInfo.videoDuration));
        mineDownloadViewHolder.item_mine_download.setVisibility(View.VISIBLE);
        // Finish hides the whole overlay and makes the row open the local room. Pause, Downloading
        // and Error each show a half-transparent mask with their own tap action. Any other status
        // falls through to the last branch, which is shown as waiting.
        if (task.getTaskStatus().equals(TaskStatus.Finish)) {
            mineDownloadViewHolder.download_progress.setVisibility(View.GONE);
            mineDownloadViewHolder.dowload_arrow.setVisibility(View.GONE);
            mineDownloadViewHolder.cover_mask.setVisibility(View.GONE);
            mineDownloadViewHolder.download_size.setVisibility(View.GONE);
            mineDownloadViewHolder.dowload_arrow.setVisibility(View.GONE);
            // In selection mode the toggle set above stays on the row body, so a finished row
            // checks its box instead of opening.
            if (!presenter.isCheckBoxShow()) {
                mineDownloadViewHolder.courseInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.enterLocalRoom(task.getVideoDownloadInfo(), task.getSignalDownloadInfo());
                    }
                });
            }
        } else if (task.getTaskStatus().equals(TaskStatus.Pause)) {
            // Outside selection mode, non-finished states clear the row click. A recycled holder
            // would otherwise keep an enterLocalRoom listener from a finished task.
            if (!presenter.isCheckBoxShow()) {
                mineDownloadViewHolder.courseInfo.setOnClickListener(null);
            }
            mineDownloadViewHolder.download_progress.setProgress((int) task.getProgress());
            mineDownloadViewHolder.download_progress.setVisibility(View.VISIBLE);
            mineDownloadViewHolder.cover_mask.setVisibility(View.VISIBLE);
            mineDownloadViewHolder.cover_mask.setAlpha(.5f);
            // A tap resumes the paused task only when the network is available. Offline it shows a
            // toast and leaves the task paused.
            mineDownloadViewHolder.cover_mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (presenter.isNetworkAvailable()) {
                        presenter.startDownload(task, position);
                    } else {
                        showToastMessage(MineDownloadAdapter.this.context, MineDownloadAdapter.this.context.getString(R.string.network_not_available));
                    }
                }
            });
            mineDownloadViewHolder.dowload_arrow.setVisibility(View.VISIBLE);
            // For a paused task the size field shows a status label instead of a speed.
            mineDownloadViewHolder.download_size.setText("已暂停");
            mineDownloadViewHolder.download_size.setVisibility(View.VISIBLE);
        } else if (task.getTaskStatus().equals(TaskStatus.Downloading)) {
            if (!presenter.isCheckBoxShow()) {
                mineDownloadViewHolder.courseInfo.setOnClickListener(null);
            }
            mineDownloadViewHolder.download_progress.setProgress((int) task.getProgress());
            // The speed is formatted as a file size with "/s" appended.
            mineDownloadViewHolder.download_size.setText(Formatter.formatFileSize(context, task.getSpeed()) + "/s");
            // This is the same toggle listener that onProgress installs, so pause and resume keep
            // working between progress callbacks.
            mineDownloadViewHolder.cover_mask.setOnClickListener(pauseOrResumeOnTap(task, position));
            mineDownloadViewHolder.cover_mask.setVisibility(View.VISIBLE);
            mineDownloadViewHolder.cover_mask.setAlpha(.5f);
            mineDownloadViewHolder.dowload_arrow.setVisibility(View.VISIBLE);
            mineDownloadViewHolder.download_progress.setVisibility(View.VISIBLE);
            mineDownloadViewHolder.download_size.setVisibility(View.VISIBLE);
        } else if (task.getTaskStatus().equals(TaskStatus.Error)) {
            if (!presenter.isCheckBoxShow()) {
                mineDownloadViewHolder.courseInfo.setOnClickListener(null);
            }
            mineDownloadViewHolder.cover_mask.setVisibility(View.VISIBLE);
            mineDownloadViewHolder.cover_mask.setAlpha(.5f);
            mineDownloadViewHolder.dowload_arrow.setVisibility(View.VISIBLE);
            mineDownloadViewHolder.download_size.setText("出错");
            mineDownloadViewHolder.download_size.setVisibility(View.VISIBLE);
            // A tap opens a dialog. The positive button deletes the task and the negative button
            // starts it again, but only when the network is available.
            mineDownloadViewHolder.cover_mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(context)
                            .setMessage(R.string.error_delete_or_not)
                            .setPositiveButton(R.string.sure_delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    presenter.deleteTask(task);
                                }
                            })
                            .setNegativeButton(R.string.re_download, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (presenter.isNetworkAvailable()) {
                                        presenter.startDownload(task, position);
                                    } else {
                                        showToastMessage(MineDownloadAdapter.this.context, MineDownloadAdapter.this.context.getString(R.string.network_not_available));
                                    }
                                }
                            })
                            .show();
                }
            });
            mineDownloadViewHolder.download_progress.setVisibility(View.GONE);
            mineDownloadViewHolder.download_size.setVisibility(View.VISIBLE);
        } else {
            if (!presenter.isCheckBoxShow()) {
                mineDownloadViewHolder.courseInfo.setOnClickListener(null);
            }
            mineDownloadViewHolder.cover_mask.setVisibility(View.VISIBLE);
            mineDownloadViewHolder.cover_mask.setAlpha(.5f);
            mineDownloadViewHolder.dowload_arrow.setVisibility(View.VISIBLE);
            mineDownloadViewHolder.download_size.setText("等待中");
            mineDownloadViewHolder.download_size.setVisibility(View.VISIBLE);
            mineDownloadViewHolder.download_progress.setVisibility(View.GONE);

            mineDownloadViewHolder.cover_mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (presenter.isNetworkAvailable()) {
                        presenter.startDownload(task, position);
                    } else {
                        showToastMessage(MineDownloadAdapter.this.context, MineDownloadAdapter.this.context.getString(R.string.network_not_available));
                    }
                }
            });
        }
        // the tag tells the listener whether this holder still shows the same position
        mineDownloadViewHolder.download_size.setTag(position);
        // The listener closes over this holder and position. Holders are recycled, so each
        // callback first compares the tag. For example, if this holder was bound to row 3 and then
        // rebound to row 7, its tag is 7, and the listener on task 3 sees 7 ≠ 3 and leaves the row
        // alone.
        task.setDownloadListener(new DownloadListener() {
            @Override
            public void onStarted(DownloadTask task) {
            }

            @Override
            public void onProgress(final DownloadTask currentTask) {

                // getTag returns the Integer stored at bind time, and equals compares it by value
                // with the autoboxed position.
                if (mineDownloadViewHolder.download_size.getTag().equals(position)) {
                    if (!presenter.isCheckBoxShow()) {
                        // Outside selection mode a downloading row has no body tap, which also
                        // removes an open-room listener left from an earlier bind.
                        mineDownloadViewHolder.courseInfo.setOnClickListener(null);
                    }
                    mineDownloadViewHolder.cover_mask.setVisibility(View.VISIBLE);
                    mineDownloadViewHolder.download_progress.setProgress((int) currentTask.getProgress());
                    mineDownloadViewHolder.download_progress.setVisibility(View.VISIBLE);
                    mineDownloadViewHolder.download_size.setVisibility(View.VISIBLE);
                    mineDownloadViewHolder.dowload_arrow.setVisibility(View.VISIBLE);
                    // The toggle is installed again with the task from the callback, so later taps
                    // act on the task that reported progress.
                    mineDownloadViewHolder.cover_mask.setOnClickListener(pauseOrResumeOnTap(currentTask, position));

                    String net_speed = Formatter.formatFileSize(context, currentTask.getSpeed()) + "/s";
                    mineDownloadViewHolder.download_size.setText(net_speed);
                }
            }

            @Override
            public void onFinish(final DownloadTask currentTask) {
                // This mirrors the Finish branch of onBindViewHolder, so the row turns into an
                // openable item without waiting for a rebind.
                if (mineDownloadViewHolder.download_size.getTag().equals(position)) {
                    mineDownloadViewHolder.download_progress.setVisibility(View.GONE);
                    mineDownloadViewHolder.dowload_arrow.setVisibility(View.GONE);
                    mineDownloadViewHolder.cover_mask.setVisibility(View.GONE);
                    mineDownloadViewHolder.download_size.setVisibility(View.GONE);
                    if (!presenter.isCheckBoxShow()) {
                        mineDownloadViewHolder.courseInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.enterLocalRoom(currentTask.getVideoDownloadInfo(), currentTask.getSignalDownloadInfo());
                            }
                        });
                    }
                }
            }

            @Override
            public void onDeleted(DownloadTask task) {

            }

            @Override
            public void onPaused(final DownloadTask currentTask) {
                // This mirrors the Pause branch of onBindViewHolder. The resume tap still needs
                // the network.
                if (mineDownloadViewHolder.download_size.getTag().equals(position)) {
                    if (!presenter.isCheckBoxShow()) {
                        mineDownloadViewHolder.courseInfo.setOnClickListener(null);
                    }
                    mineDownloadViewHolder.cover_mask.setVisibility(View.VISIBLE);
                    mineDownloadViewHolder.cover_mask.setAlpha(.5f);
                    mineDownloadViewHolder.dowload_arrow.setVisibility(View.VISIBLE);
                    mineDownloadViewHolder.download_size.setText("已暂停");
                    mineDownloadViewHolder.cover_mask.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (presenter.isNetworkAvailable()) {
                                presenter.startDownload(currentTask, position);
                            } else {
                                showToastMessage(MineDownloadAdapter.this.context, MineDownloadAdapter.this.context.getString(R.string.network_not_available));
                            }
                        }
                    });
                    mineDownloadViewHolder.download_progress.setVisibility(View.VISIBLE);
                    mineDownloadViewHolder.download_progress.setProgress((int) currentTask.getProgress());
                    mineDownloadViewHolder.download_size.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(final DownloadTask currentTask, HttpException e) {
                // This mirrors the Error branch of onBindViewHolder. The dialog buttons act on the
                // task captured at bind time, not on the callback's currentTask.
                if (mineDownloadViewHolder.download_size.getTag().equals(position)) {
                    mineDownloadViewHolder.cover_mask.setVisibility(View.VISIBLE);
                    mineDownloadViewHolder.cover_mask.setAlpha(.5f);
                    mineDownloadViewHolder.dowload_arrow.setVisibility(View.VISIBLE);
                    mineDownloadViewHolder.download_size.setText("出错");
                    mineDownloadViewHolder.cover_mask.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(context)
                                    .setMessage(R.string.error_delete_or_not)
                                    .setPositiveButton(R.string.sure_delete, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            presenter.deleteTask(task);
                                        }
                                    })
                                    .setNegativeButton(R.string.re_download, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            if (presenter.isNetworkAvailable()) {
                                                presenter.startDownload(task, position);
                                            } else {
                                                showToastMessage(MineDownloadAdapter.this.context, MineDownloadAdapter.this.context.getString(R.string.network_not_available));
                                            }
                                        }
                                    })
                                    .show();
                        }
                    });
                    mineDownloadViewHolder.download_progress.setVisibility(View.GONE);
                    mineDownloadViewHolder.download_size.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the same presenter list that onBindViewHolder indexes, so the
        // presenter must be set before the RecyclerView asks.
        return presenter.getDownloader().getAllTasks().size();
    }

    /**
     * The holder looks up its child views once when it is built, so binding only updates them.
     */
    class MineDownloadViewHolder extends RecyclerView.ViewHolder {
        CommonImageView coverImage;
        TextView downloadFail;
        TextView courseSize;
        TextView courseLength;
        TextView courseTitle;
        TextView createTime;
        View maskCover;
        RelativeLayout courseInfo;
        LinearLayout item_mine_download;
        ProgressBar download_progress;
        ImageView dowload_arrow;
        ImageView cover_mask;
        TextView download_size;
        ImageButton check_box;

        private MineDownloadViewHolder(View view) {
            super(view);
            coverImage = (CommonImageView) view.findViewById(R.id.course_cover_iv);
            downloadFail = (TextView) view.findViewById(R.id.download_fail_tv);
            courseSize = (TextView) view.findViewById(R.id.course_size_tv);
            courseLength = (TextView) view.findViewById(R.id.course_time_length_tv);
            courseTitle = (TextView) view.findViewById(R.id.course_title_tv);
            createTime = (TextView) view.findViewById(R.id.create_time_tv);
            maskCover = view.findViewById(R.id.mask_cover);
            courseInfo = (RelativeLayout) view.findViewById(R.id.course_info_rl);
            item_mine_download = (LinearLayout) view.findViewById(R.id.linearLayout_mine_download_item);
            download_progress = (ProgressBar) view.findViewById(R.id.mine_download_progressbar);
            dowload_arrow = (ImageView) view.findViewById(R.id.download_arrow);
            cover_mask = (ImageView) view.findViewById(R.id.cover_mask);
            download_size = (TextView) view.findViewById(R.id.download_size);
            check_box = (ImageButton) view.findViewById(R.id.check_box);
        }
    }
}
