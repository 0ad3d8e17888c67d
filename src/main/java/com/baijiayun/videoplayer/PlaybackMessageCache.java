/*
 * Serves playback messages for a time range from JSON files on disk, loading only the file that
 * covers the requested end into primaryCache and, when an active file is set and ready, merging in
 * that file's messages from secondaryCache. setActiveFile first scans the active file into
 * messageIndex to build slices, each carrying a time offset. queryMessagesReversed then re-reads
 * the active file on each call and shifts each slice's matches by its offset, and queryMessages
 * combines both sources sorted by offsetTimestamp. currentIndex records which entry of files
 * primaryCache holds, with -1 meaning none, so reset forces the next query to reload.
 */
package com.baijiayun.videoplayer;

import com.baijiayun.playback.util.PBJsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PlaybackMessageCache {

    /**
     * Optional extra file; while it is set but not ready, queryMessages returns an empty list.
     */
    public PlaybackFile activeFile;
    public PlaybackFile[] files;
    public MessageCache primaryCache;
    public MessageCache secondaryCache;
    public MessageIndex messageIndex;
    public List<PlaybackMessage> slices;
    /**
     * Index into files of the file loaded in primaryCache, or -1 when none is; volatile, so writes
     * are visible across threads.
     */
    public volatile int currentIndex;

    public PlaybackMessageCache(PlaybackFile[] playbackFiles) {
        this.primaryCache = new MessageCache();
        this.secondaryCache = new MessageCache();
        this.messageIndex = new MessageIndex();
        this.slices = new ArrayList<>();
        this.files = playbackFiles;
        this.currentIndex = -1;
    }

    public void clearCaches() {
        primaryCache.clear();
        secondaryCache.clear();
    }

    public List<? extends PlaybackMessage> getMessagesReversed(int from, int to) {
        // Calls queryMessages, not queryMessagesReversed, capping the result at 50 and passing
        // true.
        return queryMessages(from, to, 50, true);
    }

    public List<? extends PlaybackMessage> queryMessagesReversed(int from, int to, int limit, boolean z) {
        PlaybackFile playbackFile = activeFile;
        if (playbackFile == null) {
            return Collections.emptyList();
        }
        // secondaryCache holds only the active file and is refilled from disk on each call; a read
        // failure is printed and the query runs on whatever was loaded.
        secondaryCache.clear();
        try {
            readFile(playbackFile, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // With one slice or none, times in the cache are used as stored, with no offset added.
        if (slices.size() <= 1) {
            return secondaryCache.queryMessages(from, to, limit, z);
        }

        List<PlaybackMessage> reverseList = new ArrayList<>();
        int offset;
        // Walk the slices from last to first, shifting each slice's messages by its offset
        for (int j = slices.size() - 1; j >= 0; j--) {
            offset = slices.get(j).getOffset();
            // An offset of -1 is treated as 0.
            if (offset == -1) {
                offset = 0;
            }

            int start, end;
            // Example with slice offsets 0, 100 and 200 and range 150 to 250: slice 200 lies
            // inside, so it queries 0 to 50 and sets to 200; slice 100 queries 50 to 100 and sets
            // to 100; slice 0 gets start 150 and end 100 and adds nothing.
            if (to > offset && offset >= from) {
                start = 0;
            } else if (offset > from) {
                // A skipped slice leaves the end, to, unchanged.
                continue;
            } else {
                // The slice began before from, so the query starts at from's distance into the
                // slice.
                start = from - offset;
            }
            end = to - offset;

            if (start < end) {
                List<? extends PlaybackMessage> queryMessages = secondaryCache.queryMessages(start, end, limit, true);
                for (PlaybackMessage playbackMessage : queryMessages) {
                    // Adds the slice offset to each returned message's offsetTimestamp, moving
                    // slice-relative times onto the overall timeline.
                    playbackMessage.offsetTimestamp += offset;
                }
                reverseList.addAll(queryMessages);
            }
            // The next, earlier slice ends where this one starts.
            to = offset;
        }

        return reverseList;
    }

    /**
     * Only a ready file is read; the whole top-level JSON array is fed entry by entry to
     * readMessage, and the reader is closed even when parsing throws.
     */
    public final void readFile(PlaybackFile playbackFile, boolean secondary) throws IOException {
        if (playbackFile != null && playbackFile.ready) {
            JsonReader jsonReader = PBJsonUtils.gson.newJsonReader(new FileReader(playbackFile.file));
            try {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    readMessage(jsonReader, secondary);
                }
                jsonReader.endArray();
            } finally {
                jsonReader.close();
            }
        }
    }

    public final void readMessage(JsonReader jsonReader, boolean secondary) throws IOException {
        JsonObject jsonObject;
        JsonElement jsonElement = TypeAdapters.JSON_ELEMENT.read(jsonReader);
        // Entries that are not objects, or that lack message_type or offset_timestamp, are
        // skipped, and reading continues with the next entry.
        if (!(jsonElement instanceof JsonObject) || !(jsonObject = (JsonObject) jsonElement).has("message_type")) {
            return;
        }

        if (!jsonObject.has("offset_timestamp")) {
            return;
        }
        String messageType = jsonObject.get("message_type").getAsString();
        int offsetTimestamp = jsonObject.get("offset_timestamp").getAsInt();
        // secondary routes the entry to secondaryCache, otherwise to primaryCache.
        if (secondary) {
            secondaryCache.doSelector(messageType, offsetTimestamp, jsonObject);
        } else {
            primaryCache.doSelector(messageType, offsetTimestamp, jsonObject);
        }
    }

    public void seekTo(int timestamp) {
        primaryCache.seekTo(timestamp);
    }

    public List<PlaybackFile> getFiles() {
        // Returns a fresh list in both cases, so callers can change it without touching files; the
        // active file, if any, comes last.
        if (files == null) {
            return new ArrayList<>();
        }
        List<PlaybackFile> asList = new ArrayList<>(Arrays.asList(files));
        PlaybackFile playbackFile = activeFile;
        if (playbackFile != null) {
            asList.add(playbackFile);
        }
        return asList;
    }

    public List<? extends PlaybackMessage> getMessages(int from, int to) {
        // Unlimited variant passing false, which a file reload inside queryMessages overrides with
        // true.
        return queryMessages(from, to, Integer.MAX_VALUE, false);
    }

    public List<? extends PlaybackMessage> queryMessages(int from, int to, int limit, boolean z) {
        if (files == null) {
            return Collections.emptyList();
        }
        PlaybackFile playbackFile = activeFile;
        // An active file that is set but not ready makes the whole query empty, including results
        // from files.
        if (playbackFile == null || playbackFile.ready) {
            int findFileIndex = findFileIndex(to);
            // Reloads only when the end, to, falls in a different file from the one cached.
            if (findFileIndex >= 0 && findFileIndex != currentIndex) {
                primaryCache.clear();
                currentIndex = findFileIndex;
                try {
                    readFile(files[currentIndex], false);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed read leaves currentIndex at -1, so the next query tries to load the
                    // file again.
                    currentIndex = -1;
                }
                // After a reload the primary cache query is made with the final argument forced to
                // true.
                z = true;
            }
            List<PlaybackMessage> queryMessages = new ArrayList<>(primaryCache.queryMessages(from, to, limit, z));
            if (activeFile != null && activeFile.ready) {
                // Messages from the active file are merged in and the combined list is sorted
                // ascending by offsetTimestamp, so both sources interleave by time.
                queryMessages.addAll(queryMessagesReversed(from, to, Integer.MAX_VALUE, z));
                Collections.sort(queryMessages, (o1, o2) -> o1.offsetTimestamp - o2.offsetTimestamp);
            }
            return queryMessages;
        }
        return Collections.emptyList();
    }

    public void setPreviewMode(boolean previewMode) {
        primaryCache.setPreviewMode(previewMode);
    }

    public void setActiveFile(PlaybackFile playbackFile, File file) {
        activeFile = playbackFile;
        loadMessages(file);
    }

    public final void loadMessages(File file) {
        JsonReader jsonReader = null;
        try {
            // Entries go to messageIndex rather than to either cache, and an IO error is printed
            // rather than thrown.
            jsonReader = PBJsonUtils.gson.newJsonReader(new FileReader(file));
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                JsonObject jsonObject;
                JsonElement jsonElement = TypeAdapters.JSON_ELEMENT.read(jsonReader);
                // Unlike readMessage, a bad entry here ends loading; slices are still rebuilt
                // from the entries read before it.
                if (!(jsonElement instanceof JsonObject) || !(jsonObject = (JsonObject) jsonElement).has("message_type")) {
                    break;
                }

                if (!jsonObject.has("offset_timestamp")) {
                    break;
                }
                String messageType = jsonObject.get("message_type").getAsString();
                int offsetTimestamp = jsonObject.get("offset_timestamp").getAsInt();
                messageIndex.doSelector(messageType, offsetTimestamp, jsonObject);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException ignored) {
                }
            }
        }
        slices.clear();
        // slices is replaced as a whole by messageIndex's slice result over the full range from -1
        // to Integer.MAX_VALUE.
        slices.addAll(messageIndex.slice(-1, Integer.MAX_VALUE, false));
    }

    /**
     * Returns the first ready file covering the timestamp, or -1. File 0 takes up to its
     * endTimestamp, the last file also takes anything beyond it, and others take (previous end,
     * own end]. Example: ends 100 and 200: 150 and 250 both map to 1.
     */
    public final int findFileIndex(int timestamp) {
        for (int index = 0; index < files.length; index++) {
            PlaybackFile playbackFile = files[index];
            // Files that are not ready are skipped. files[index - 1] is read only when index > 0:
            // at index 0 the last clause is reached only if timestamp exceeds the end, so its
            // first test fails.
            if (playbackFile.ready && ((index == 0 && timestamp <= playbackFile.endTimestamp) || ((index == files.length - 1 && timestamp > playbackFile.endTimestamp) || (timestamp <= playbackFile.endTimestamp && timestamp > files[index - 1].endTimestamp)))) {
                return index;
            }
        }
        return -1;
    }

    public void reset() {
        // Forces the next queryMessages to reload the covering file even when it is the same one.
        this.currentIndex = -1;
    }
}
