/*
 * Parses a WebVTT stream into two parallel lists, one of start and end times and one of Cue texts,
 * then wraps them in a Subtitle that answers which cues cover a time. decode checks the header,
 * gathers non-blank lines into blocks split at blank lines, and hands each block to readBlock.
 * Times are microseconds throughout.
 */
package com.baijiayun.videoplayer.subtitle.webvtt;

import com.baijiayun.videoplayer.subtitle.Cue;
import com.baijiayun.videoplayer.subtitle.Subtitle;
import com.baijiayun.videoplayer.subtitle.SubtitleDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decodes WebVTT: a "WEBVTT" header, then blocks parted by blank lines. A cue block is an optional
 * identifier line, a timing line "[hh:]mm:ss.ttt --> [hh:]mm:ss.ttt [settings]" and its text lines;
 * NOTE, STYLE and REGION blocks are skipped, and tags such as &lt;b&gt; are dropped from the text.
 */
public class WebvttDecoder implements SubtitleDecoder {
    /**
     * Only the two tokens around the arrow are captured; cue settings after the end time fall into
     * .* and are dropped.
     */
    private static final Pattern TIMING = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+).*$");
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    @Override
    public Subtitle decode(InputStream inputStream) throws IOException {
        List<long[]> times = new ArrayList<>();
        List<Cue> cues = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String header = reader.readLine();
            // A leading byte-order mark is removed before the check, so a UTF-8 file saved with
            // one still passes; any other first line ends decoding with IOException.
            if (header == null || !header.replace("\uFEFF", "").startsWith("WEBVTT")) {
                throw new IOException("not a WebVTT file");
            }
            String line;
            List<String> block = new ArrayList<>();
            while ((line = reader.readLine()) != null) {
                // Whitespace-only lines also end a block.
                if (line.trim().isEmpty()) {
                    readBlock(block, times, cues);
                    block.clear();
                } else {
                    block.add(line);
                }
            }
            // Flushes the last block when the file does not end with a blank line; an empty block
            // adds nothing.
            readBlock(block, times, cues);
        }
        return new WebvttSubtitle(times, cues);
    }

    private static void readBlock(List<String> block, List<long[]> times, List<Cue> cues) throws IOException {
        // Only the first two lines are tried, which allows a timing line alone or an identifier
        // followed by a timing line. A block with no arrow line in those places adds nothing.
        for (int i = 0; i < block.size() && i < 2; i++) {
            Matcher timing = TIMING.matcher(block.get(i).trim());
            if (timing.matches()) {
                StringBuilder text = new StringBuilder();
                for (String textLine : block.subList(i + 1, block.size())) {
                    // Text lines are joined by newlines with tags stripped; a block holding only a
                    // timing line gives a cue with empty text.
                    text.append(text.length() == 0 ? "" : "\n").append(TAG.matcher(textLine).replaceAll(""));
                }
                // Times and cues are appended together, so index i in one list matches index i in
                // the other.
                times.add(new long[]{timeUs(timing.group(1)), timeUs(timing.group(2))});
                cues.add(new Cue(text.toString()));
                return;
            }
        }
    }

    /** [hh:]mm:ss.ttt in microseconds. */
    private static long timeUs(String time) throws IOException {
        try {
            String[] parts = time.split("\\.", 2);
            long value = 0;
            // Each colon part multiplies the running value by 60: 01:02:03.500 gives 3723 s, then
            // 3723500 ms, then 3723500000 µs.
            for (String part : parts[0].split(":")) {
                value = value * 60 + Long.parseLong(part);
            }
            value = value * 1000 + (parts.length > 1 ? Long.parseLong(parts[1]) : 0);
            return value * 1000;
        } catch (NumberFormatException e) {
            // Bad numbers become IOException, so decode fails with a single exception type.
            throw new IOException("bad WebVTT time " + time, e);
        }
    }

    /** The cues in file order, each shown from its start up to (not at) its end. */
    private static final class WebvttSubtitle implements Subtitle {
        private final List<long[]> times;
        private final List<Cue> cues;
        private final long lastEnd;

        WebvttSubtitle(List<long[]> times, List<Cue> cues) {
            this.times = times;
            this.cues = cues;
            // lastEnd is the largest end time rather than the end of the last cue in the file, and
            // it is 0 when there are no cues.
            long end = 0;
            for (long[] time : times) {
                end = Math.max(end, time[1]);
            }
            lastEnd = end;
        }

        @Override
        public List<Cue> getCues(long timeUs) {
            List<Cue> shown = new ArrayList<>();
            for (int i = 0; i < cues.size(); i++) {
                // The scan is linear, and overlapping cues are all returned in file order.
                if (times.get(i)[0] <= timeUs && timeUs < times.get(i)[1]) {
                    shown.add(cues.get(i));
                }
            }
            return shown;
        }

        @Override
        public long getLastCueEndTime() {
            return lastEnd;
        }
    }
}
