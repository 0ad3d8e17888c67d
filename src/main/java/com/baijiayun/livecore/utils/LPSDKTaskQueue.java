package com.baijiayun.livecore.utils;

import com.baijiayun.livebase.context.LPError;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs task items one after another. A task ends by setting a result or an error; the listener
 * then decides whether the queue pauses there. When the last task has ended without a pause the
 * queue is finished and its items are detached (getQueue() returns null for them).
 */
public class LPSDKTaskQueue {

    public enum TaskQueueState {
        Initial, Running, Paused, Finished, Stopped
    }

    private final List<TaskItem> taskItems = new ArrayList<>();
    private final LPTaskQueueListener listener;
    private TaskQueueState state = TaskQueueState.Initial;
    private int currentIndex = -1;
    private int startCount;

    public LPSDKTaskQueue(LPTaskQueueListener listener) {
        this.listener = listener;
    }

    public void addTaskItem(TaskItem taskItem) {
        taskItem.queue = this;
        taskItems.add(taskItem);
    }

    public int getTaskCount() {
        return taskItems.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public TaskQueueState getState() {
        return state;
    }

    public LPTaskQueueListener getTaskQueueListener() {
        return listener;
    }

    public void start() {
        state = TaskQueueState.Running;
        currentIndex = -1;
        startCount++;
        if (listener != null) {
            listener.onTaskQueueShouldStart(this);
        }
        runNext();
    }

    /**
     * Cancels the task at hand and runs the queue again from its first task.
     */
    public void restart() {
        cancelCurrent();
        for (TaskItem item : taskItems) {
            item.queue = this;
            item.reset();
        }
        start();
    }

    /**
     * Runs a paused queue on: a task that ended with an error runs again, otherwise the next task
     * runs.
     */
    public void resume() {
        if (state != TaskQueueState.Paused) {
            return;
        }
        state = TaskQueueState.Running;
        TaskItem current = getCurrent();
        if (current != null && current.getError() != null) {
            current.reset();
            current.run();
        } else {
            runNext();
        }
    }

    public void stop() {
        cancelCurrent();
        state = TaskQueueState.Stopped;
        detachAll();
    }

    private TaskItem getCurrent() {
        if (currentIndex < 0 || currentIndex >= taskItems.size()) {
            return null;
        }
        return taskItems.get(currentIndex);
    }

    private void cancelCurrent() {
        TaskItem current = getCurrent();
        if (current != null && state == TaskQueueState.Running && !current.isFinished()) {
            current.onCancel();
        }
    }

    private void detachAll() {
        for (TaskItem item : taskItems) {
            item.queue = null;
        }
    }

    private void runNext() {
        while (state == TaskQueueState.Running) {
            currentIndex++;
            if (currentIndex >= taskItems.size()) {
                state = TaskQueueState.Finished;
                detachAll();
                if (listener != null) {
                    listener.onTaskQueueFinished(this);
                }
                return;
            }
            TaskItem item = taskItems.get(currentIndex);
            item.reset();
            item.run();
            // A task that ended synchronously has already moved the queue on.
            return;
        }
    }

    /**
     * Called by a task when it has a result or an error.
     */
    void onTaskItemFinished(TaskItem taskItem) {
        if (state != TaskQueueState.Running || getCurrent() != taskItem) {
            return;
        }
        int count = startCount;
        if (taskItem.listener != null) {
            taskItem.listener.onTaskItemFinished(taskItem);
        }
        boolean pause = listener != null && listener.areYouNeedPauseTheTaskQueue(this, taskItem);
        if (state != TaskQueueState.Running || count != startCount) {
            // The listener stopped or restarted the queue.
            return;
        }
        if (pause || taskItem.getError() != null) {
            state = TaskQueueState.Paused;
            return;
        }
        runNext();
    }

    public interface LPTaskQueueListener {
        void onTaskQueueShouldStart(LPSDKTaskQueue queue);

        /**
         * Called when a task has ended (with a result or an error). Returning true pauses the
         * queue; a task with an error always pauses it.
         */
        boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue queue, TaskItem currentTaskItem);

        void onTaskQueueFinished(LPSDKTaskQueue queue);
    }

    public interface LPTaskItemListener {
        void onTaskItemFinished(TaskItem taskItem);
    }

    public static abstract class TaskItem<T> {
        private final LPTaskItemListener listener;
        private LPSDKTaskQueue queue;
        private T result;
        private LPError error;
        private boolean finished;

        public TaskItem(LPTaskItemListener listener) {
            this.listener = listener;
        }

        public abstract void run();

        public void onCancel() {
        }

        public String getTaskName() {
            return getClass().getSimpleName();
        }

        /**
         * The queue this task runs in; null once the queue has finished or stopped.
         */
        public LPSDKTaskQueue getQueue() {
            return queue;
        }

        public T getResult() {
            return result;
        }

        public LPError getError() {
            return error;
        }

        public boolean isFinished() {
            return finished;
        }

        void reset() {
            result = null;
            error = null;
            finished = false;
        }

        protected void setResult(T result) {
            this.result = result;
            this.error = null;
            finished = true;
            if (queue != null) {
                queue.onTaskItemFinished(this);
            }
        }

        protected void setError(LPError error) {
            this.error = error;
            finished = true;
            if (queue != null) {
                queue.onTaskItemFinished(this);
            }
        }
    }
}
