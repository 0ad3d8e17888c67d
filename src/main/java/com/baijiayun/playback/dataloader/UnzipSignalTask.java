/*
 * Unpacks a tar of playback signal files into a per-class directory and builds a PBRoomData that
 * records where each signal, chat segment, expression and image file landed. unZipSignal reuses an
 * earlier extraction when a classId subdirectory with files already exists; otherwise it untars
 * through PBUtils.unTar. The resulting path list in allFiles drives every lookup made by the two
 * helpers. The result or an LPError goes to the given Observer synchronously, on the calling
 * thread. The six-argument constructor derives a versioned output directory and lets the extracted
 * size be recorded into an OfflineEntry.
 */
package com.baijiayun.playback.dataloader;

import android.text.TextUtils;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.mocklive.PBRoomImpl;
import com.baijiayun.playback.util.PBUtils;
import io.reactivex.Observer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UnzipSignalTask {
    private File mSignalFile;
    private File mOutDir;
    private long classId;
    private List<String> allFiles;
    private PBRoomImpl.OfflineEntry entry;

    /**
     * Extracts straight into outDir, with no entry to receive the extracted size.
     */
    public UnzipSignalTask(String signalFilePath, File outDir, long classId) {
        this.mSignalFile = new File(signalFilePath);
        this.mOutDir = outDir;
        this.classId = classId;
    }

    /**
     * The directory name grows with each positive id: classId 123, sessionId 4 and version 2 give
     * "123_4_2", while sessionId 0 with version 2 gives "123_2".
     */
    public UnzipSignalTask(String signalFilePath , File outDir, long classId, long sessionId , int version, PBRoomImpl.OfflineEntry entry) {
        this.mSignalFile = new File(signalFilePath);

        String dirName = String.valueOf(classId);

        if (sessionId > 0) {
            dirName += "_" + sessionId;
        }
        if (version > 0) {
            dirName += "_" + version;
        }

        this.mOutDir = new File(outDir , dirName);
        this.classId = classId;
        this.entry = entry;
        AliYunLogHelper.getInstance().addDebugLog("signalFilePath(待解压信令路径):" + signalFilePath + ", outDir(待解压目录):" + mOutDir.getAbsolutePath());
    }

    /**
     * Returns the first entry in list order that ends with the suffix, or "" when none does;
     * callers use the empty string as "not found".
     */
    private String filePathWithSuffix(String suffix) {
        for (String path : allFiles) {
            if (path.endsWith(suffix)) {
                return path;
            }
        }
        return "";
    }

    /**
     * Collects chat_N.json entries, keeps the highest N and the directory of the first match, then
     * rebuilds files chat_0 through chat_max under mOutDir. For example, "123/chat_0.json" and
     * "123/chat_2.json" give three files under "/123/", including chat_1 even though it was never
     * listed. With no chat entries, maxIndex stays -1 and the array is empty.
     */
    private File[] getSortedChatFilePath() {
        if (allFiles == null) {
            return new File[0];
        }
        int maxIndex = -1;
        String file = "";
        for (String fileName : allFiles) {
            if (!fileName.endsWith(".json")) {
                continue;
            }
            String[] parts = fileName.split(File.separator);
            if (parts.length > 0 && parts[parts.length - 1].startsWith("chat_")) {
                // The number between "chat_" and ".json" must parse as an int.
                int index = Integer.parseInt(parts[parts.length - 1].substring("chat_".length()).split(".json")[0]);
                if (TextUtils.isEmpty(file)) {
                    file = fileName;
                }
                maxIndex = Math.max(maxIndex, index);
            }
        }
        String[] parts = file.split(File.separator);
        StringBuilder sb = new StringBuilder();
        // Drops the last part, the file name, and puts a separator before each directory part,
        // which yields a prefix such as "/123/".
        for (int i = 0; i < parts.length - 1; i++) {
            sb.append(File.separator);
            sb.append(parts[i]);
        }
        sb.append(File.separator);
        int count = maxIndex + 1;
        File[] result = new File[count];
        for (int i = 0; i < count; i++) {
            result[i] = new File(mOutDir, sb.toString() + "chat_" + i + ".json");
        }
        return result;
    }

    public void unZipSignal(Observer<? super PBRoomData> subscriber) {
        File classDir;
        // classDir is assigned inside the condition, so each check runs only if the previous ones
        // passed.
        boolean isSignalDirExist = mOutDir.exists()
                && mOutDir.listFiles().length > 0
                && (classDir = new File(mOutDir, String.valueOf(classId))).exists()
                && classDir.listFiles().length > 0;
        // 已解压过则直接使用 classId 子目录中的文件
        if (isSignalDirExist) {
            // Later File(mOutDir, name) lookups resolve against this subdirectory, and allFiles
            // then holds bare names rather than tar paths.
            mOutDir = new File(mOutDir, String.valueOf(classId));
            allFiles = new ArrayList<>(Arrays.asList(mOutDir.list()));
            AliYunLogHelper.getInstance().addDebugLog("isSignalDirExist true。 mOutDir.size="+mOutDir.list().length);
        } else {
            try {
                allFiles = PBUtils.unTar(mSignalFile, mOutDir.getAbsolutePath());
            } catch (IOException e) {
                AliYunLogHelper.getInstance().addErrorLog("解压报错:" + e.getMessage());
                e.printStackTrace();
                // A null list is reported as an error below, after the chat step, which returns an
                // empty array for null.
                allFiles = null;
            }
        }
        if (entry != null) {
            // The size is recorded even when extraction failed.
            entry.signalSize = FileUtils.sizeOfDirectory(mOutDir);
        }

        PBRoomData roomData = new PBRoomData();
        roomData.signal = new PBRoomData.PBSignal();
        // Both expression holders always exist, so consumers get a FileUrl whose localFile may be
        // null.
        roomData.signal.expression = new PBRoomData.FileUrl();
        roomData.signal.expressionDir = new PBRoomData.FileUrl();

        File[] sortedChats = getSortedChatFilePath();
        if (sortedChats.length > 0) {
            roomData.signal.chat = new PBRoomData.FileUrl[sortedChats.length];
            for (int i = 0; i < roomData.signal.chat.length; i++) {
                roomData.signal.chat[i] = new PBRoomData.FileUrl();
                roomData.signal.chat[i].localFile = sortedChats[i];
                roomData.signal.chat[i].name = "chat_" + i + ".json";
            }
        }
        roomData.pptFiles = new HashMap<>();
        // This check comes before any suffix lookup, since filePathWithSuffix iterates allFiles
        // without a null check.
        if (allFiles == null || allFiles.size() == 0) {
            String msg = "数据文件解压失败，请检查文件完整性";
            AliYunLogHelper.getInstance().addErrorLog(msg);
            subscriber.onError(new LPError(1, msg));
            return;
        }
        String suffixVirtualChatArt = filePathWithSuffix("virtualChatArt.json");
        if (!TextUtils.isEmpty(suffixVirtualChatArt)) {
            roomData.signal.virtualChatArt = new PBRoomData.FileUrl();
            roomData.signal.virtualChatArt.localFile = new File(mOutDir, suffixVirtualChatArt);
        }

        // Each optional signal is set only when found, so signal.all, command, user and
        // virtualChatArt may stay null.
        String suffixAll = filePathWithSuffix("all.json");
        if (!TextUtils.isEmpty(suffixAll)) {
            roomData.signal.all = new PBRoomData.FileUrl();
            roomData.signal.all.localFile = new File(mOutDir, suffixAll);
        }

        String suffixCommand = filePathWithSuffix("command.json");
        if (!TextUtils.isEmpty(suffixCommand)) {
            roomData.signal.command = new PBRoomData.FileUrl();
            roomData.signal.command.localFile = new File(mOutDir, suffixCommand);
        }

        String suffixUser = filePathWithSuffix("user.json");
        if (!TextUtils.isEmpty(suffixUser)) {
            roomData.signal.user = new PBRoomData.FileUrl();
            roomData.signal.user.localFile = new File(mOutDir, suffixUser);
        }

        String suffixExpression = filePathWithSuffix("expression.json");
        if (TextUtils.isEmpty(suffixExpression)) {
            roomData.signal.expression.localFile = null;
        } else {
            roomData.signal.expression.localFile = new File(mOutDir, suffixExpression);
        }

        // Bare names from the reused directory list the folder as "expression", while unTar paths
        // are matched with a trailing separator.
        if (TextUtils.isEmpty(filePathWithSuffix("expression" + (isSignalDirExist ? "" : File.separator)))) {
            roomData.signal.expressionDir.localFile = null;
        } else {
            roomData.signal.expressionDir.localFile = new File(mOutDir, filePathWithSuffix("expression" + (isSignalDirExist ? "" : File.separator)));
        }

        // Images outside expression paths are keyed by file name alone, so a later entry with the
        // same name overwrites an earlier one.
        for (String fileName : allFiles) {
            if ((fileName.endsWith(".png") || fileName.endsWith(".jpg")) && !fileName.contains("expression")) {
                File file = new File(mOutDir, fileName);
                roomData.pptFiles.put(file.getName(), file.getAbsolutePath());
            }
        }
        subscriber.onNext(roomData);
    }
}
