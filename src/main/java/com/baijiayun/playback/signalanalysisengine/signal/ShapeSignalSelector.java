/*
 * Collects whiteboard shape signals (add, append, update and delete) into one list and refuses
 * laser signals. Range queries can be narrowed to one document page and reduced to the shapes
 * still visible. Once shape_append signals reach a memory-based limit, appends are buffered per
 * shape id and flushed into the list only when a different shape id arrives, and a new shape_add
 * discards the buffer. getAllShapesExcludeUselessShape runs in order: seek slice, page filter, cut
 * at the last page-wide delete, removal of deleted shapes, and removal of appends that a later add
 * repeats.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import android.text.TextUtils;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.playback.signalanalysisengine.SAELogger;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ShapeSignalSelector extends BaseSignalSelector {
    private static final String LP_ROOM_SERVER_SHAPE_ADD = "shape_add";
    private static final String LP_ROOM_SERVER_SHAPE_DEL = "shape_del";
    private static final String LP_ROOM_SERVER_SHAPE_UPDATE = "shape_update";
    private static final String LP_ROOM_SERVER_SHAPE_APPEND = "shape_append";
    private static final String LP_ROOM_SERVER_SHAPE_LASER = "shape_laser";
    private List<ShapeSignal> shapeSignals = new ArrayList<>();

    /**
     * Nothing in this class turns it back off, not even clear().
     */
    private boolean shapeAddPrefer = false;//shape_append 超过上限后只缓存当前一笔
    private int maxSupportShapeAppendCount; //shape_append 信令最大支持的个数
    /**
     * Counts every shape_append seen, including ones without a "shape" object, and is never reset.
     */
    private int shapeAppendCount;
    /**
     * Appends of currentShapeId waiting to be flushed while the limit mode is on.
     */
    private List<ShapeSignal> shapeAppendSignals = new ArrayList<>();
    private String currentShapeId;//当前添加的shapeId

    public ShapeSignalSelector() {
        // Maximum heap in MiB; for example, a 256 MiB heap gives 256.0, which halves the limit
        // below.
        double mm = Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024);

        if (mm <= 384) {
            // 可用内存较小时上限减半
            maxSupportShapeAppendCount = BJYPlayerSDK.MAX_SUPPORT_SHAPE_APPEND_COUNT / 2;
        } else {
            maxSupportShapeAppendCount = BJYPlayerSDK.MAX_SUPPORT_SHAPE_APPEND_COUNT;
        }
    }

    /**
     * Returns null when there is no "shape" object. Otherwise it reads doc_id, page, shape.id and
     * shape.number unconditionally, and shape.index only when present.
     */
    private ShapeSignal constructShapeSignal(String messageType, int offsetTime, int offsetTimeMs, JsonObject jsonObject) {
        if (!jsonObject.has("shape")) {
            return null;
        }
        ShapeSignal signal = new ShapeSignal(jsonObject, offsetTime, messageType, offsetTimeMs);
        String docId = jsonObject.get("doc_id").getAsString();
        int page = jsonObject.get("page").getAsInt();
        signal.setDocId(docId);
        signal.setPage(page);
        JsonObject shape = jsonObject.get("shape").getAsJsonObject();
        String shapeId = shape.get("id").getAsString();
        if (shape.has("index")) {
            signal.setIndex(shape.get("index").getAsInt());
        }
        signal.setShapeId(shapeId);
        String number = shape.get("number").getAsString();
        signal.setNumber(number);
        return signal;
    }

    @Override
    public boolean doSelector(String messageType, int offsetTime, JsonObject jsonObject) {
        // Used as the millisecond offset when the signal has no "offset_timestamp_ms".
        int offsetTimeMs = -1001;
        if (jsonObject.has("offset_timestamp_ms")) {
            offsetTimeMs = jsonObject.get("offset_timestamp_ms").getAsInt();
        }
        switch (messageType) {
            case LP_ROOM_SERVER_SHAPE_LASER:
                // Laser signals return false, so none are stored here.
                return false;
            case LP_ROOM_SERVER_SHAPE_ADD:
                ShapeSignal shapeAddSignal = constructShapeSignal(messageType, offsetTime, offsetTimeMs, jsonObject);
                if (shapeAddSignal == null) return false;
                // In limit mode, a new shape discards the previous shape's buffered appends
                // instead of flushing them.
                if (shapeAddPrefer) {
                    // 新的 shape_add 丢弃缓存的 shape_append
                    shapeAppendSignals.clear();
                    currentShapeId = "";
                    shapeSignals.add(shapeAddSignal);
                    SAELogger.log("shape shapeAdd" + shapeAddSignal.getShapeId());
                } else {
                    shapeSignals.add(shapeAddSignal);
                }
                break;
            case LP_ROOM_SERVER_SHAPE_APPEND:
                // Counted before parsing, so an append without a shape still moves toward the
                // limit. For example, with a limit of 1000, the 1000th append switches buffering
                // on.
                shapeAppendCount++;
                // shape_append 的个数到指定数量后，切换为只缓存当前一笔的 shape_append
                if (shapeAppendCount >= maxSupportShapeAppendCount) {//shapeAppend 数量太多了
                    shapeAddPrefer = true;
                }
                ShapeSignal shapeAppendSignal = constructShapeSignal(messageType, offsetTime, offsetTimeMs, jsonObject);
                if (shapeAppendSignal == null) return false;

                if (shapeAddPrefer) {
                    // A new shape id flushes the buffered appends into shapeSignals. The append
                    // that triggers the flush starts the new buffer.
                    if (!TextUtils.isEmpty(currentShapeId) && !currentShapeId.equals(shapeAppendSignal.getShapeId())) {
                        // 如果当前有 shape id 在，而且与上一次不同，那么将缓存的数据加入并重置
                        shapeSignals.addAll(shapeAppendSignals);
                        shapeAppendSignals.clear();
                        shapeAppendSignals.add(shapeAppendSignal);
                        currentShapeId = shapeAppendSignal.getShapeId();
                    } else {
                        // The same shape id, or the first append after the buffer was reset,
                        // simply extends the buffer.
                        shapeAppendSignals.add(shapeAppendSignal);
                        currentShapeId = shapeAppendSignal.getShapeId();
                    }
                } else {
                    // Below the limit, every append goes straight into the list.
                    shapeSignals.add(shapeAppendSignal);
                }
                break;
            case LP_ROOM_SERVER_SHAPE_UPDATE:
                // Update signals skip constructShapeSignal, so they carry doc and page but no
                // shape id or number.
                ShapeSignal shapeUpdateSignal = new ShapeSignal(jsonObject, offsetTime, messageType, offsetTimeMs);
                String docId = jsonObject.get("doc_id").getAsString();
                int page = jsonObject.get("page").getAsInt();
                shapeUpdateSignal.setDocId(docId);
                shapeUpdateSignal.setPage(page);
                shapeSignals.add(shapeUpdateSignal);
                break;
            case LP_ROOM_SERVER_SHAPE_DEL:
                ShapeSignal shapeDeleteSignal = new ShapeSignal(jsonObject, offsetTime, messageType, offsetTimeMs);
                String docDelId = jsonObject.get("doc_id").getAsString();
                int pageDelId = jsonObject.get("page").getAsInt();
                shapeDeleteSignal.setDocId(docDelId);
                shapeDeleteSignal.setPage(pageDelId);
                // shape_id may name several comma-separated ids, which handleShapeDel splits. An
                // empty id marks a delete of the whole page.
                String shapeDelId = jsonObject.get("shape_id").getAsString();
                shapeDeleteSignal.setShapeId(shapeDelId);
                shapeSignals.add(shapeDeleteSignal);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Uses the non-seek slice, so it advances the saved search index like normal playback. Then it
     * keeps only entries of the given document and page. slice returns a fresh list, so removing
     * from it leaves shapeSignals intact.
     */
    public List<? extends Signal> getAllShapes(String docId, int page, int from, int to) {
        List<? extends Signal> result = slice(from, to, false);
        Iterator<? extends Signal> iterator = result.iterator();
        while (iterator.hasNext()) {
            ShapeSignal shapeSignal = (ShapeSignal) iterator.next();
            if (shapeSignal.getDocId().equals(docId) && shapeSignal.getPage() == page) {
                //只取当前文档当前页面的shape信息
            } else {
                iterator.remove();
            }
        }
        // TODO: 此处会校验筛选元素是否连续,目前无法保证
        // 例如 如果筛选元素处于开头处,且第一条元素不是完整的shape_add(或者append) 有问题
        // 筛选元素结尾处 如果最后一条元素不是连续的(或缺少) 有问题
        return result;
    }

    /**
     * get all shape behind delete action and specific the doc page
     */
    public List<? extends Signal> getAllShapesExcludeUselessShape(String docId, int page, int from, int to) {
        // A seek slice searches the whole list and resets the saved index.
        List<? extends Signal> result = slice(from, to, true);
        boolean deleteMark = false;
        Iterator<? extends Signal> iterator = result.iterator();
        while (iterator.hasNext()) {
            ShapeSignal shapeSignal = (ShapeSignal) iterator.next();
            if (shapeSignal.getDocId().equals(docId) && shapeSignal.getPage() == page) {
                //只取当前文档当前页面的shape信息
            } else {
                iterator.remove();
            }
        }

        //要得到最后的一个删除动作的全局删除
        int index = -1;
        // Scans backward for the last delete with no shape id; entries before it are dropped
        // because that delete clears the page.
        for (int i = result.size() - 1; i >= 0; i--) {
            ShapeSignal shapeSignal = (ShapeSignal) result.get(i);
            if (LP_ROOM_SERVER_SHAPE_DEL.equals(shapeSignal.getMessageType())
                    && (shapeSignal.getShapeId() == null || shapeSignal.getShapeId().equals(""))) {
                deleteMark = true;
                index = i;
                break;
            }
        }

        //获取删除动作之后的shape列表
        List<ShapeSignal> deleteAfter;
        if (deleteMark && index != -1 && result.size() > index) {
            // The sublist starts at that delete and is a view, so later removals also change
            // result.
            deleteAfter = (List<ShapeSignal>) result.subList(index, result.size());
        } else {
            deleteAfter = (List<ShapeSignal>) result;
        }

        //处理删除shape del
        List<ShapeSignal> handledDelete = handleShapeDel(deleteAfter);
        //处理冗余的shapeAppend
        return handleRedundantShapeAppend(handledDelete);
    }

    /**
     * 删线
     */
    private List<ShapeSignal> handleShapeDel(List<ShapeSignal> shapeSignals) {
        // The first pass gathers the ids named by all deletes; for example, "a,b" adds a and b.
        List<String> shapeIds = new ArrayList<>();
        for (int i = 0; i < shapeSignals.size(); i++) {
            ShapeSignal shapeSignal = shapeSignals.get(i);
            if (LP_ROOM_SERVER_SHAPE_DEL.equals(shapeSignal.getMessageType())) {
                if (!TextUtils.isEmpty(shapeSignal.getShapeId())) {
                    List<String> needDeleteShapeIds = Arrays.asList(shapeSignal.getShapeId().split(","));
                    shapeIds.addAll(needDeleteShapeIds);
                }
            }
        }
        Iterator<ShapeSignal> iterator = shapeSignals.iterator();
        while (iterator.hasNext()) {
            ShapeSignal shapeSignal = iterator.next();
            // The second pass removes every non-delete entry with one of those ids, including
            // entries after the delete, and keeps the delete entries.
            if (!LP_ROOM_SERVER_SHAPE_DEL.equals(shapeSignal.getMessageType())) {
                if (shapeIds.contains(shapeSignal.getShapeId())) {
                    //shapeId存在这属于删除shapeId相关应移除
                    iterator.remove();
                }
            }
        }
        return shapeSignals;
    }

    /**
     * 处理冗余的shapeAppend
     */
    private List<ShapeSignal> handleRedundantShapeAppend(List<ShapeSignal> shapeSignals) {
        // Removes from a copy so the indexes used while scanning shapeSignals stay valid.
        List<ShapeSignal> list = new ArrayList<>(shapeSignals);
        int preAddShapePos = -1;
        for (int i = 0; i < shapeSignals.size(); i++) {
            String shapeMessageType = shapeSignals.get(i).getMessageType();
            if (LP_ROOM_SERVER_SHAPE_ADD.equals(shapeMessageType)) {
                // Checks each entry between the previous shape_add and this one, removing appends
                // whose number equals this add's number. For example, [append 1.0, append 1.0, add
                // 1.0] leaves only the add.
                for (; preAddShapePos + 1 < i; preAddShapePos++) {
                    String preShapeMessageType = shapeSignals.get(preAddShapePos + 1).getMessageType();
                    if (LP_ROOM_SERVER_SHAPE_APPEND.equals(preShapeMessageType) && shapeSignals.get(i).getNumber().equals(shapeSignals.get(preAddShapePos + 1).getNumber())) {
                        list.remove(shapeSignals.get(preAddShapePos + 1));
                    }
                }
                // The next add only looks at entries after this one.
                preAddShapePos = i;
            }
        }
        return list;
    }


    /**
     * Copies the selected range into a new list so callers can remove entries without changing
     * shapeSignals. A seek searches the whole list and resets the saved index to 0. Otherwise the
     * saved index is passed to the search and then replaced by the new end index.
     */
    @Override
    public List<? extends Signal> slice(int fromOffset, int toOffset, boolean isSeek) {
        int startIndex;
        int endIndex;
        if (isSeek) {
            startIndex = SignalUtil.searchSignal(shapeSignals, fromOffset, false);
            endIndex = SignalUtil.searchSignal(shapeSignals, toOffset, false);
            binarySearchStartIndex = 0;
        } else {
            startIndex = SignalUtil.searchSignal(shapeSignals, binarySearchStartIndex, fromOffset, false);
            endIndex = SignalUtil.searchSignal(shapeSignals, binarySearchStartIndex, toOffset, false);
            binarySearchStartIndex = endIndex;
        }
        //只选定可显示的元素
        return new ArrayList<>(SignalUtil.subList(shapeSignals, startIndex, endIndex));
    }

    @Override
    public void clear() {
        // Also drops the pending append buffer without flushing it.
        shapeSignals.clear();
        shapeAppendSignals.clear();
        currentShapeId = "";
    }

    public List<ShapeSignal> getSignals() {
        // Returns the live list, not a copy.
        return shapeSignals;
    }
}
