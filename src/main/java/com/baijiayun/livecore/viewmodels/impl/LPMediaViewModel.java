/*
 * Splits the room server's media publish messages into two streams: main publishes and republishes
 * go to one subject, and the "_ext" publishes and republishes go to another. Before each message
 * is forwarded, keepCoursewareUrl updates a map from media id to play address, and
 * getMediaCoursewareUrl reads that map. The map is shared between the subscription threads and
 * callers, so it is a concurrent map. stop ends both subscriptions, empties the map and then
 * destroys the view model.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMediaModel;

import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

/**
 * Hands on the media publishes of the room server: main streams (media_publish and
 * media_republish) and extra streams (the _ext kinds), and remembers the play address of every
 * media courseware published.
 */
public class LPMediaViewModel extends LPBaseViewModel {

    /**
     * Carries every main publish or republish, after its address has been recorded.
     * LPSpeakQueueViewModel merges this subject, and the ext one, into its stage handling.
     */
    private final PublishSubject<LPMediaModel> mediaPublishPreSubject = PublishSubject.create();
    private final PublishSubject<LPMediaModel> mediaPublishPreExtSubject = PublishSubject.create();
    private final PublishSubject<LPMediaModel> playCloudVideoPublishSubject = PublishSubject.create();
    /**
     * Maps media id to play address. ConcurrentHashMap rejects null keys and values, which is why
     * both writers and readers guard against a null id.
     */
    private final ConcurrentHashMap<String, String> mediaCoursewareUrls = new ConcurrentHashMap<>();
    /**
     * Holds only the two constructor subscriptions, so stop can end them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LPMediaViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
        disposables.add(getLPSDKContext().getRoomServer().getObservableOfMedia()
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfMediaRepublish())
                .subscribe(media -> {
                    // Recording comes first, so a subscriber that reacts to the publish by calling
                    // getMediaCoursewareUrl already sees the new address.
                    keepCoursewareUrl(media);
                    mediaPublishPreSubject.onNext(media);
                }));
        disposables.add(getLPSDKContext().getRoomServer().getObservableOfMediaExt()
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfMediaRepublishExt())
                .subscribe(media -> {
                    keepCoursewareUrl(media);
                    mediaPublishPreExtSubject.onNext(media);
                }));
    }

    /**
     * Four cases. A null id is ignored. A non-empty url with audio or video on stores or
     * overwrites the entry. Audio and video both off removes the entry, whatever the url. A media
     * that is on but has an empty url leaves any earlier entry untouched. Example: "m1" with a url
     * and video on is stored; a later "m1" with both off removes it.
     */
    private void keepCoursewareUrl(LPMediaModel media) {
        if (media.getMediaId() == null) {
            return;
        }
        if (!TextUtils.isEmpty(media.url) && (media.isAudioOn() || media.isVideoOn())) {
            mediaCoursewareUrls.put(media.getMediaId(), media.url);
        } else if (!media.isAudioOn() && !media.isVideoOn()) {
            mediaCoursewareUrls.remove(media.getMediaId());
        }
    }

    public PublishSubject<LPMediaModel> getMediaPublishPreSubject() {
        return mediaPublishPreSubject;
    }

    public PublishSubject<LPMediaModel> getMediaPublishPreExtSubject() {
        return mediaPublishPreExtSubject;
    }

    public PublishSubject<LPMediaModel> getPlayCloudVideoPublishSubject() {
        return playCloudVideoPublishSubject;
    }

    /**
     * The play address of the media courseware published under mediaId, or null.
     */
    public String getMediaCoursewareUrl(String mediaId) {
        // The guard is needed because ConcurrentHashMap.get(null) throws NullPointerException.
        return mediaId == null ? null : mediaCoursewareUrls.get(mediaId);
    }

    public void stop() {
        // Disposing before clearing means no late publish can put an address back into the map
        // after it is emptied.
        disposables.dispose();
        mediaCoursewareUrls.clear();
        destroy();
    }
}
