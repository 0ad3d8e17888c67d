/*
 * Builds the document timeline for playback from doc_add, doc_all_res, page_change, page_add and
 * wb messages. doSelector sorts each message into its list: added docs, initial docs, page adds,
 * and page changes. It also writes synthetic page_change signals for whiteboard and doc_all_res
 * messages. combineSignals then inserts extra page_change entries where a doc-view "stick" or a
 * switch of drawing document shows a doc change that has no page change of its own. slice and
 * getCurrentDoc answer with the page change nearest a timestamp. getAllDocs and getFids report
 * every doc seen. clear resets the lists and the whiteboard flags.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import android.text.TextUtils;

import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.playback.bean.models.LPDocViewUpdateModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.playback.util.PBJsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DocSignalSelector extends BaseSignalSelector {

    private static final String LP_ROOM_SERVER_DOC_ADD_RES = "doc_add";
    private static final String LP_ROOM_SERVER_DOC_ALL_RES = "doc_all_res";
    private static final String LP_ROOM_SERVER_PAGE_CHANGE_RES = "page_change";
    private static final String LP_ROOM_SERVER_PAGE_ADD = "page_add";
    private static final String LP_ROOM_SERVER_PAGE_DEL = "page_del";
    private static final String LP_ROOM_SERVER_WHITE_BOARD = "wb";


    /**
     * The placeholders in braces are filled with the wb message's page size and URL, giving a
     * doc_add for doc id "0" at offset -1.
     */
    private final String DOC_WHITE_BOARD = "{\n" +
            "  \"agent_id\": 0,\n" +
            "  \"agent_policy\": 3,\n" +
            "  \"doc\": {\n" +
            "    \"ext\": \".jpg\",\n" +
            "    \"id\": \"0\",\n" +
            "    \"name\": \"whiteboard\",\n" +
            "    \"page_info\": {\n" +
            "      \"height\": {board_url_height},\n" +
            "      \"is_doc\": false,\n" +
            "      \"total_pages\": 0,\n" +
            "      \"url\": \"{real_board_url}\",\n" +
            "      \"url_prefix\": \"{real_board_url}\",\n" +
            "      \"width\": {board_url_width}\n" +
            "    }\n" +
            "  },\n" +
            "  \"message_type\": \"doc_add\",\n" +
            "  \"offset_timestamp\": -1\n" +
            "}";

    /**
     * Filled by plain string replacement, so the substituted values must not break the JSON; page,
     * page_id and offset_timestamp are inserted unquoted as numbers.
     */
    private final String DOC_PAGE_CHANGE_TEMPLATE = "{\n" +
            "  \"agent_id\": 0,\n" +
            "  \"agent_policy\": 3,\n" +
            "  \"doc_id\": \"{doc_id}\",\n" +
            "  \"message_type\": \"page_change\",\n" +
            "  \"offset_timestamp\": {offset_timestamp},\n" +
            "  \"page\": {page},\n" +
            "  \"page_id\": {page_id},\n" +
            "  \"user_id\": \"0\"\n" +
            "}";


    /**
     * doc_add signals, including the synthetic whiteboard doc when a wb message arrives.
     */
    private List<DocSignal> docAddSignals = new ArrayList<>();
    /**
     * Page changes in arrival order, deduplicated by addPageChange; slice, getCurrentDoc and
     * combineSignals all search this list.
     */
    private List<DocSignal> pageChangeSignals = new ArrayList<>();
    /**
     * Docs announced by doc_all_res messages.
     */
    private List<DocSignal> allDocSignals = new ArrayList<>();

    private List<DocSignal> pageAddSignal = new ArrayList<>();

    /**
     * Keeps one entry per repeated timestamp: the new signal replaces the last one when their
     * offsets are equal, and a negative offset replaces a previous negative one. For example, last
     * -1 and new -1 leave only the new entry, last 10 and new 10 replace it, and last -1 and new 5
     * keep both.
     */
    private void addPageChange(DocSignal pageChange) {
        if (pageChangeSignals.size() > 0) {
            if (pageChange.getOffsetTimeStamp() != pageChangeSignals.get(pageChangeSignals.size() - 1).getOffsetTimeStamp()) {
                if (pageChange.getOffsetTimeStamp() < 0) {
                    if (pageChangeSignals.get(pageChangeSignals.size() - 1).getOffsetTimeStamp() < 0) {
                        pageChangeSignals.remove(pageChangeSignals.size() - 1);
                    }
                }
            } else {
                pageChangeSignals.remove(pageChangeSignals.size() - 1);
            }
        }
        pageChangeSignals.add(pageChange);
    }

    @Override
    public void clear(){
        docAddSignals.clear();

        allDocSignals.clear();

        pageAddSignal.clear();

        pageChangeSignals.clear();

        shouldMockSignalForWb = true;

        docAddIndexForWb = -1;
    }

    /**
     * Does nothing when pageChangeIndex is past the end or that entry already shows docId.
     * Otherwise it walks back to the latest page change for docId, clones it with the new
     * timestamps, and inserts the clone just after pageChangeIndex. If no earlier entry has that
     * doc, nothing is inserted.
     */
    private void insertPageChange(String docId, int offsetTimeStamp, int offsetTimeStampMs, int pageChangeIndex) {
        if (pageChangeSignals.size() > pageChangeIndex &&
                !TextUtils.equals(docId, pageChangeSignals.get(pageChangeIndex).getDocId())) {
            for (int i = pageChangeIndex; i >= 0; i--) {
                if (TextUtils.equals(docId, pageChangeSignals.get(i).getDocId())) {
                    DocSignal signal = pageChangeSignals.get(i);
                    LPResRoomDocListModel docListModel = PBJsonUtils.parseJsonObject(signal.getSignal(),
                            LPResRoomDocListModel.class);
                    docListModel.offsetTimestamp = offsetTimeStamp;
                    docListModel.offsetTimeStampMs = offsetTimeStampMs;
                    JsonObject jsonObject = PBJsonUtils.toJsonObject(docListModel);
                    // The clone's JSON is parsed as LPResRoomDocListModel and re-serialised so its
                    // offset fields carry the new time as well.
                    pageChangeSignals.add(pageChangeIndex + 1, new DocSignal(signal, jsonObject, offsetTimeStamp,
                            offsetTimeStampMs));
                    return;
                }
            }
        } else return;
    }

    /**
     * 在文档视图固定及画笔切换文档的位置补插 page_change 信令
     */
    public void combineSignals(
            List<Signal> docViewUpdateSignals,
            List<ShapeSignal> shapeSignals
    ) {
        for (Signal signal : docViewUpdateSignals) {
            LPDocViewUpdateModel docViewUpdateModel = PBJsonUtils.parseJsonObject(signal.getSignal().get("value").getAsJsonObject(), LPDocViewUpdateModel.class);
            // Only "stick" view updates move the view to another doc; other actions add no page
            // change.
            if (!"stick".equals(docViewUpdateModel.action)) {
                continue;
            }
            insertPageChange(
                    docViewUpdateModel.docId,
                    signal.offsetTimeStamp,
                    signal.offsetTimeStampMs,
                    SignalUtil.searchNearBySignal(pageChangeSignals, signal.offsetTimeStampMs)
            );
        }

        // The first shape only sets the baseline doc, so insertions happen only at a change of doc
        // between consecutive shapes, for example at the third shape in docs A, A, B.
        ShapeSignal previous = null;

        for (int i = 0; i < shapeSignals.size(); i++) {
            ShapeSignal shapeSignal = shapeSignals.get(i);
            if (previous == null || TextUtils.equals(shapeSignal.getDocId(), previous.getDocId())) {
                previous = shapeSignal;
                continue;
            }
            insertPageChange(
                    shapeSignal.getDocId(),
                    shapeSignal.offsetTimeStamp,
                    shapeSignal.offsetTimeStampMs,
                    SignalUtil.searchNearBySignal(pageChangeSignals, shapeSignal.offsetTimeStampMs)
            );
            previous = shapeSignal;
        }
    }


    @Override
    public boolean doSelector(String messageType, int pts, JsonObject signal) {
        // A doc_add without a "doc" object is rejected and not stored.
        if (LP_ROOM_SERVER_DOC_ADD_RES.equals(messageType)) {
            if (!signal.has("doc")) {
                return false;
            }
            DocSignal docS = new DocSignal(signal, pts, messageType);

            JsonObject doc = signal.get("doc").getAsJsonObject();
            docS.setDocId(doc.get("id").getAsString());
            docS.setName(doc.get("name").getAsString());
            docAddSignals.add(docS);
            return true;
        }
        if (LP_ROOM_SERVER_PAGE_CHANGE_RES.equals(messageType)) {
            DocSignal docS = new DocSignal(signal, pts, messageType);

            // The millisecond offset is optional; without it the signal keeps whatever Signal sets
            // by default.
            if (signal.has("offset_timestamp_ms")) {
                docS.setOffsetTimeStampMs(signal.get("offset_timestamp_ms").getAsInt());
            }

            docS.setDocId(signal.get("doc_id").getAsString());
            docS.setPage(signal.get("page").getAsInt());

            if (signal.has("page_id")) {
                docS.setPageId(signal.get("page_id").getAsInt());
            }

            if (signal.has("step")) {
                docS.setStep(signal.get("step").getAsInt());
            }

            addPageChange(docS);
            return true;
        }
        // A wb message becomes a synthetic whiteboard doc_add plus a first page_change for doc
        // "0", both at offset -1. Only the first entry of page_list supplies the size and URL.
        if (LP_ROOM_SERVER_WHITE_BOARD.equals(messageType)) {
            JsonElement wbSignal = signal.get("doc");
            JsonArray pageList = wbSignal.getAsJsonObject().get("page_list").getAsJsonArray();
            JsonObject page = pageList.get(0).getAsJsonObject();
            int width = page.get("width").getAsInt();
            int height = page.get("height").getAsInt();
            String url = page.get("url").getAsString();

            //插入 infinity 白板
            JsonObject docAdd = PBJsonUtils.toJsonObject(DOC_WHITE_BOARD
                    .replace("{board_url_height}", String.valueOf(height))
                    .replace("{board_url_width}", String.valueOf(width))
                    .replace("{real_board_url}", url)
            );
            DocSignal docSignal = new DocSignal(docAdd, -1, LP_ROOM_SERVER_DOC_ADD_RES);
            docSignal.setDocId("0");
            docSignal.setPage(0);
            // Remembered so getAllDocs can drop this synthetic doc later if a doc_all_res starts
            // at or before time 0.
            docAddIndexForWb = docAddSignals.size();
            docAddSignals.add(docSignal);


            //插入第一个 page_change 信令
            JsonObject pageChange = PBJsonUtils.toJsonObject(DOC_PAGE_CHANGE_TEMPLATE
                    .replace("{doc_id}", "0").replace("{page}", "0").replace("{page_id}",
                            "0").replace("{offset_timestamp}", "-1"));
            DocSignal pageChangeSignal = new DocSignal(pageChange, -1, LP_ROOM_SERVER_PAGE_CHANGE_RES);

            pageChangeSignal.setDocId("0");
            pageChangeSignal.setPage(0);
            addPageChange(pageChangeSignal);
            return true;
        }
        // Each doc_all_res is kept as a doc and also turned into a page_change at its own offset,
        // using page_id 0 when the field is missing.
        if (LP_ROOM_SERVER_DOC_ALL_RES.equals(messageType)) {

            DocSignal docS = new DocSignal(signal, pts, messageType);
            docS.setDocId(signal.get("doc_id").getAsString());

            allDocSignals.add(docS);

            String pageId = "0";
            if (signal.get("page_id") != null) {
                pageId = signal.get("page_id").getAsString();
            }

            //插入 page_change 信令
            JsonObject pageChange = PBJsonUtils.toJsonObject(DOC_PAGE_CHANGE_TEMPLATE
                    .replace("{doc_id}", signal.get("doc_id").getAsString()).replace("{page}",
                            signal.get("page").getAsString()).
                            replace("{offset_timestamp}", signal.get("offset_timestamp").getAsString())
                            .replace("{page_id}",
                                    pageId));


            DocSignal pageChangeSignal = new DocSignal(pageChange, signal.get("offset_timestamp").getAsInt(),
                    LP_ROOM_SERVER_PAGE_CHANGE_RES);
            pageChangeSignal.setDocId(signal.get("doc_id").getAsString());
            pageChangeSignal.setPage(signal.get("page").getAsInt());
            pageChangeSignal.setPageId(Integer.parseInt(pageId));
            if (signal.has("offset_timestamp_ms")) {
                pageChangeSignal.setOffsetTimeStampMs(signal.get("offset_timestamp_ms").getAsInt());
            }

            if (pageChangeSignal.getOffsetTimeStamp() <= 0) {
                shouldMockSignalForWb = false;
            }
            addPageChange(pageChangeSignal);

            return true;
        }
        if (LP_ROOM_SERVER_PAGE_ADD.equals(messageType)) {
            DocSignal docS = new DocSignal(signal, pts, messageType);
            docS.setDocId(signal.get("doc_id").getAsString());
            pageAddSignal.add(docS);
            return true;
        }
        // Page deletions are claimed with true but nothing is stored.
        if (LP_ROOM_SERVER_PAGE_DEL.equals(messageType)) {
            return true;
        }

        return false;
    }

    /**
     * Starts true and becomes false once a doc_all_res with offset at most 0 is seen.
     */
    private boolean shouldMockSignalForWb = true;

    /**
     * -1 means there is no synthetic whiteboard doc to remove.
     */
    private int docAddIndexForWb = -1;

    public List<? extends Signal> getAllDocs() {
        List<Signal> ret = new ArrayList<>(allDocSignals);
        // This removes the whiteboard doc from docAddSignals itself and resets the index, so it
        // happens at most once per selection.
        if (!shouldMockSignalForWb && docAddIndexForWb >= 0) {
            docAddSignals.remove(docAddIndexForWb);
            docAddIndexForWb = -1;
        }
        ret.addAll(docAddSignals);


        ret.addAll(pageAddSignal);
        return ret;
    }

    /**
     * Returns null and logs an error when the nearest index is outside pageChangeSignals, for
     * example when the list is empty.
     */
    public Signal getCurrentDoc(int startTimeStamp) {
        int pageCountIndex = SignalUtil.searchNearBySignal(pageChangeSignals, startTimeStamp);
        if (pageChangeSignals.size() > pageCountIndex) {
            return pageChangeSignals.get(pageCountIndex);
        } else {
            AliYunLogHelper.getInstance().addErrorLog("DocSignalSelector " +
                    "offset=" + startTimeStamp +
                    ", pageCountIndex=" + pageCountIndex +
                    ", pageChangeSignals.size=" + pageChangeSignals.size());
        }
        return null;
    }

    /**
     * Collects unique doc ids in first-seen order across initial docs, added docs, page adds and
     * page changes, and joins them with a trailing comma; for example, ids 0, abc and 0 give
     * "0,abc,", and no docs give "".
     */
    public String getFids() {
        Set<String> fids = new LinkedHashSet<>();

        for (DocSignal signal : allDocSignals) {
            fids.add(signal.getDocId());
        }

        for (DocSignal signal : docAddSignals) {
            fids.add(signal.getDocId());
        }

        for (DocSignal signal : pageAddSignal) {
            fids.add(signal.getDocId());
        }

        for (DocSignal signal : pageChangeSignals) {
            fids.add(signal.getDocId());
        }

        StringBuilder builder = new StringBuilder();
        for (String fid : fids) {
            builder.append(fid);
            builder.append(",");
        }
        return builder.toString();
    }

    /**
     * Returns at most one signal, the page change nearest endTimeStamp, so the start time and the
     * drag flag are not used.
     */
    @Override
    public List<? extends Signal> slice(int startTimeStamp, int endTimeStamp, boolean isSeekDrag) {
        List<DocSignal> signals = new ArrayList<>();
        int pageCountIndex = SignalUtil.searchNearBySignal(pageChangeSignals, endTimeStamp);
        if (pageChangeSignals.size() > pageCountIndex) {
            DocSignal pageChangeSignal = pageChangeSignals.get(pageCountIndex);
            signals.add(pageChangeSignal);
        }
        return signals;
    }

    /**
     * Returns a copy of the list, so callers can reorder or trim it without changing this
     * selector's timeline.
     */
    public List<DocSignal> getAllPageChange() {
        return new ArrayList<>(pageChangeSignals);
    }
}
