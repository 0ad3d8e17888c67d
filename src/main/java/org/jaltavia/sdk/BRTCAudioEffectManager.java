/*
 * Background music control keyed by integer music ids. A caller builds a BRTCAudioMusicParam with
 * an id and a file path, starts it, then pauses, resumes, seeks, queries or stops it by the same
 * id. It may also register an observer per id for start, progress and completion.
 */
package org.jaltavia.sdk;

/**
 * Background music: play files into the local audio and, if asked, into the sent stream.
 */
public interface BRTCAudioEffectManager {

    class BRTCAudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;
        public boolean isShortFile;
        public long startTimeMS;
        public long endTimeMS;

        /**
         * The other fields stay at 0 or false until the caller sets them.
         */
        public BRTCAudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    interface BRTCMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    void setMusicObserver(int musicId, BRTCMusicPlayObserver observer);

    boolean startPlayMusic(BRTCAudioMusicParam musicParam);

    void stopPlayMusic(int musicId);

    void pausePlayMusic(int musicId);

    void resumePlayMusic(int musicId);

    Long getMusicCurrentPosInMS(int musicId);

    void seekMusicToPosInMS(int musicId, int pts);
}
