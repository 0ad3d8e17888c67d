/*
 * Finds regions in a bit matrix marked by two bar patterns side by side. It matches run lengths of
 * set and unset pixels against fixed width ratios and returns eight corner points per region.
 * detect calls findFinderPatterns and retries on a matrix rotated 180 degrees when nothing is
 * found. findFinderPatterns walks down the image through findPatternsInRow, which runs
 * findSidePattern once for each ratio set, the second search starting where the first one ended.
 * findSidePattern samples rows with findGuardPattern, which scores each window of runs with
 * computeVariance.
 */
package com.baijiayun.videoplayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 条码探测器。按两组黑白条宽度比例在位图中查找图案，提取其角点，用来进一步分析、解码。
 */
public final class QrCodeDetector {

    /**
     * 相邻两行图案边界容许的最大偏移。
     */
    public static final int MAX_CENTER_SHIFT = 5;
    /**
     * 单个条宽容许的最大偏差系数。（含边界情况）
     */
    public static final float MAX_MODULE_VARIANCE = 0.8F;
    /**
     * 容许的平均偏差系数。（排除边界情况）
     */
    public static final float MAX_AVG_VARIANCE = 0.42F;
    /**
     * 第一组图案的角点在结果数组中的下标。
     */
    public static final int[] LEFT_CORNER_INDICES = {0, 4, 1, 5};
    /**
     * 第二组图案的角点在结果数组中的下标。
     */
    public static final int[] RIGHT_CORNER_INDICES = {6, 2, 7, 3};
    /**
     * 第一组图案的黑白条宽度之比。
     */
    public static final int[] TOP_PATTERN_RATIOS = {8, 1, 1, 1, 1, 1, 1, 3};
    /**
     * 第二组图案的黑白条宽度之比。
     */
    public static final int[] SIDE_PATTERN_RATIOS = {7, 1, 1, 3, 1, 1, 1, 2, 1};
    /**
     * 逐行探测时的跳跃行数。
     */
    public static final int SEARCH_STEP = 5;
    /**
     * 图案可接受的最小行跨度。
     */
    public static final int MIN_PATTERN_SPAN = 10;
    /**
     * 向下追踪图案时，可容忍的最多连续未命中次数。
     */
    public static final int MAX_MISSED_STEPS = 25;
    /**
     * 扫描前向左回退的最大像素数。
     */
    public static final int MAX_SKIP = 3;

    /**
     * 依据映射规则，将{@link ResultPoint}对象从同种数组对象向指定数组中填充。
     *
     * @param dest    目标数组。
     * @param src     源数据。
     * @param mapping 映射规则；此规则指示了 {@code dest} 的目标索引。
     */
    public static void copyResultPoints(ResultPoint[] dest, ResultPoint[] src, int[] mapping) {
        // Writes src[i] to dest[mapping[i]] for each mapping entry, so src needs at least
        // mapping.length entries.
        for (int i = 0; i < mapping.length; i++) {
            dest[mapping[i]] = src[i];
        }
    }

    /**
     * 探测指定位图中符合规则的区域。可以探测多区域，也可以只探测单区域。
     * 未找到时，将位图矩阵复制变换后再探测一次。
     *
     * @param image    源位图。
     * @param hints    探测用的Hint。
     * @param multiple 是否要全区域。
     * @return 用于解码的探测结果。
     */
    public static DetectorResult detect(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multiple) throws NotFoundException {
        BitMatrix matrix = image.getBlackMatrix();
        List<ResultPoint[]> results = findFinderPatterns(multiple, matrix);
        // Retries only when the upright pass found nothing. The result then carries the rotated
        // matrix, so its points refer to that orientation.
        if (results.isEmpty()) {
            BitMatrix origin = matrix;
            matrix = origin.clone();
            matrix.rotate180();
            results = findFinderPatterns(multiple, matrix);
        }
        return new DetectorResult(matrix, results);
    }

    /**
     * 若参数为true，查找当前图中所有可见的区域；否则，找到一个即立即返回。
     *
     * @param findAll 是否查找全部
     * @param image   源图
     * @return 各区域的角点列表
     */
    public static List<ResultPoint[]> findFinderPatterns(boolean findAll, BitMatrix image) {
        List<ResultPoint[]> allPatterns = new ArrayList<>();
        int y = 0;
        int leftX = 0;
        boolean shouldScan = false;
        while (y < image.getHeight()) {
            ResultPoint[] newPoints = findPatternsInRow(image, y, leftX);
            // findPatternsInRow searches down to the bottom on its own, so an empty result means
            // no pattern was found from y downward.
            if (newPoints[0] == null && newPoints[3] == null) {
                // A miss before any hit, or right after a jump, ends the search. A miss after a
                // hit instead restarts from column 0 below every region found so far.
                if (!shouldScan) {
                    break;
                }
                shouldScan = false;
                leftX = 0;
                // 跳过已找到区域的最下方
                for (ResultPoint[] points : allPatterns) {
                    // Index 1 is the first group's bottom start and index 3 the second group's
                    // bottom end. The lowest of these over all regions, plus SEARCH_STEP, becomes
                    // the next start row.
                    if (points[1] != null) {
                        y = (int) Math.max(y, points[1].getY());
                    }
                    if (points[3] != null) {
                        y = Math.max(y, (int) points[3].getY());
                    }
                }
                y += SEARCH_STEP;
                continue;
            }
            shouldScan = true;
            allPatterns.add(newPoints);
            // In single mode the first hit is returned.
            if (!findAll) {
                break;
            }
            // Continues to the right of this region, from the second group's top end or, when the
            // second group is missing, the first group's top end. One of them is always set,
            // because a hit needs index 0 or 3, and each of those is set together with index 4 or
            // 2.
            if (newPoints[2] != null) {
                leftX = (int) newPoints[2].getX();
                y = (int) newPoints[2].getY();
            } else {
                leftX = (int) newPoints[4].getX();
                y = (int) newPoints[4].getY();
            }
        }
        return allPatterns;
    }

    /**
     * 从指定位置起查找两组图案。
     *
     * @param image    源位图
     * @param startRow 扫描起始的y位置
     * @param startCol 扫描起始的x位置
     * @return 两组图案的角点（共八个）。
     */
    public static ResultPoint[] findPatternsInRow(BitMatrix image, int startRow, int startCol) {
        int height = image.getHeight();
        int width = image.getWidth();
        // Slots 0, 1, 4 and 5 hold the first group's top start, bottom start, top end and bottom
        // end; slots 6, 7, 2 and 3 hold the same corners of the second group.
        ResultPoint[] result = new ResultPoint[8];
        // 检查第一组图案
        ResultPoint[] topResult = findSidePattern(image, height, width, startRow, startCol, TOP_PATTERN_RATIOS);
        copyResultPoints(result, topResult, LEFT_CORNER_INDICES);
        // 如果找到，就从它的结束位置继续查找
        if (result[4] != null) {
            startCol = (int) result[4].getX();
            startRow = (int) result[4].getY();
        }
        // 检查第二组图案
        topResult = findSidePattern(image, height, width, startRow, startCol, SIDE_PATTERN_RATIOS);
        copyResultPoints(result, topResult, RIGHT_CORNER_INDICES);
        return result;
    }

    /**
     * 从指定坐标起逐行采样，查找符合指定比例的图案，并向下追踪其范围。
     *
     * @param matrix           源位图
     * @param maxI             最大扫描行
     * @param maxJ             水平扫描的边界
     * @param startRow         扫描的起始y坐标
     * @param centerCol        扫描的起始x坐标
     * @param relativePatterns 相对宽度比例
     */
    public static ResultPoint[] findSidePattern(BitMatrix matrix, int maxI, int maxJ, int startRow, int centerCol, int[] relativePatterns) {
        ResultPoint[] topResult = new ResultPoint[4];
        boolean patternFound = false;
        // Shared by every findGuardPattern call here; each call resets it.
        int[] patternCounters = new int[relativePatterns.length];
        // 按跳跃行数向下查找图案
        int row = startRow;
        while (row < maxI) {
            int[] newRange = findGuardPattern(matrix, centerCol, row, maxJ, false, relativePatterns, patternCounters);
            if (newRange != null) {
                // 找到后，向上回退到仍能找到图案的最高的行
                int preRow = row;
                // Steps up one row at a time while the pattern still matches, so the top corners
                // lie on the highest matching row rather than on the sampled one. For example, a
                // hit sampled at row 15 whose pattern starts at row 12 is moved up to 12.
                while (row > 0) {
                    preRow--;
                    int[] origin = findGuardPattern(matrix, centerCol, preRow, maxJ, false, relativePatterns, patternCounters);
                    if (origin == null) {
                        break;
                    } else {
                        newRange = origin;
                    }
                    row = preRow;
                }
                topResult[0] = new ResultPoint(newRange[0], row);
                topResult[1] = new ResultPoint(newRange[1], row);
                patternFound = true;
                break;
            }
            row += SEARCH_STEP;
        }
        // When nothing matched, row is already past maxI, and the span check below clears the
        // result.
        int patternStartRow = row;
        row += 1;
        // 如果找到了起始位置，向下追踪图案的结束行
        if (patternFound) {
            // Left and right ends of the last matching row; the next row is scanned starting from
            // its left end.
            int[] lastCenter = new int[]{(int) topResult[0].getX(), (int) topResult[1].getX()};
            int missedSteps = 0;
            while (row < maxI) {
                // 检查下一行
                int[] current = findGuardPattern(matrix, lastCenter[0], row, maxJ, false, relativePatterns, patternCounters);
                // A row counts only if both ends moved by less than MAX_CENTER_SHIFT, that is at
                // most 4 pixels, from the last hit.
                if (current != null && Math.abs(lastCenter[0] - current[0]) < MAX_CENTER_SHIFT && Math.abs(lastCenter[1] - current[1]) < MAX_CENTER_SHIFT) {
                    lastCenter = current;
                    missedSteps = 0;
                } else {
                    // Tracking stops at the 27th miss in a row, once the count already exceeds 25.
                    if (missedSteps > MAX_MISSED_STEPS) {
                        break;
                    }
                    missedSteps++;
                }
                row++;
            }
            // 退回到最后一次命中的行
            row -= missedSteps + 1;
            topResult[2] = new ResultPoint(lastCenter[0], row);
            topResult[3] = new ResultPoint(lastCenter[1], row);
        }
        // 如果图案的行跨度过小，就驳回
        if (row - patternStartRow < MIN_PATTERN_SPAN) {
            for (int i = 0; i < 4; i++) {
                topResult[i] = null;
            }
        }
        return topResult;
    }

    /**
     * 扫描指定行，与模板比例比较，计算出图案存在的范围。
     *
     * @param image           源位图。
     * @param centerColumn    扫描的起始列。
     * @param whiteRow        探测的行。
     * @param rightBorder     水平扫描的边界（以此为右）。
     * @param isWhite         第一段是否为白色（否则黑色）。
     * @param patternTemplate 比较的模板比例。
     * @param patternCounters 扫描的中间结果缓存。
     * @return 扫描结果在图像中的左右边界（左起始点，右终止点）。
     */
    public static int[] findGuardPattern(BitMatrix image, int centerColumn, int whiteRow, int rightBorder, boolean isWhite, int[] patternTemplate, int[] patternCounters) {
        // Counters are reset because the buffer is shared between calls.
        Arrays.fill(patternCounters, 0, patternCounters.length, 0);
        // 从起始列向左回退，直到达到边界、遇到空白或超出回退次数
        int skippedSteps = 0;
        int leftBorder = centerColumn;
        // Moves left over set pixels, at most MAX_SKIP of them and never below column 0, so the
        // scan may start before centerColumn.
        while (image.get(leftBorder, whiteRow) && leftBorder > 0) {
            if (skippedSteps++ < MAX_SKIP) {
                leftBorder--;
            } else {
                break;
            }
        }
        int x = leftBorder;
        int patternCounterIndex = 0;
        int patternTemplateLength = patternTemplate.length;
        while (x < rightBorder) {
            // With isWhite false, the first run counted is of set pixels. Each color change flips
            // isWhite and moves on to the next counter.
            if (isWhite ^ image.get(x, whiteRow)) {
                patternCounters[patternCounterIndex]++;
            } else {
                // With a full window, a match returns leftBorder and x, where x is the first
                // column after the last run.
                if (patternCounterIndex == patternTemplateLength - 1) {
                    if (computeVariance(patternCounters, patternTemplate, MAX_MODULE_VARIANCE) < MAX_AVG_VARIANCE) {
                        return new int[]{leftBorder, x};
                    }
                    // Without a match, the window slides by one pair of runs: leftBorder moves
                    // past their widths, the counters shift two places, and the run just starting
                    // takes slot length-2, so the window still begins on the same color. With 8
                    // counters, old runs 2 to 7 move to slots 0 to 5 and the new run goes into
                    // slot 6.
                    leftBorder += patternCounters[0] + patternCounters[1];
                    System.arraycopy(patternCounters, 2, patternCounters, 0, patternTemplateLength - 2);
                    patternCounters[patternTemplateLength - 2] = 0;
                    patternCounters[patternTemplateLength - 1] = 0;
                    patternCounterIndex--;
                } else {
                    patternCounterIndex++;
                }
                patternCounters[patternCounterIndex] = 1;
                isWhite =!isWhite;
            }
            x++;
        }
        // Reaching rightBorder during the last run still checks the full window, and reports x-1,
        // the last scanned column, as the right end.
        if (patternCounterIndex == patternTemplateLength - 1 && computeVariance(patternCounters, patternTemplate, MAX_MODULE_VARIANCE) < MAX_AVG_VARIANCE) {
            return new int[]{leftBorder, x-1};
        }
        return null;
    }

    /**
     * 计算实测宽度与模板的平均偏差系数。
     * <br>
     * 系数越大，说明与模板差别越大。
     *
     * @param patternCounters 实测宽度。
     * @param models          模板比例。
     * @param maxVariance     单个条宽的最大偏差系数。超出即放弃。
     * @return 偏差系数。
     */
    public static float computeVariance(int[] patternCounters, int[] models, float maxVariance) {
        // patternCounters and models must have the same length, as they do when findGuardPattern
        // calls this.
        int length = patternCounters.length;
        int totalCount = 0;
        int totalTemplateCount = 0;
        for (int i = 0; i < length; i++) {
            totalCount += patternCounters[i];
            totalTemplateCount += models[i];
        }
        // 实测总宽度小于模板总宽度，直接退出
        if (totalCount < totalTemplateCount) {
            return Float.POSITIVE_INFINITY;
        }
        // Pixels per template unit: 34 pixels against the 17 units of TOP_PATTERN_RATIOS gives
        // 2.0, so each bar may deviate by 0.8 x 2.0 = 1.6 pixels.
        float unitBarWidth = (float) totalCount / totalTemplateCount;
        maxVariance *= unitBarWidth;
        float totalVariance = 0.0F;
        for (int j = 0; j < length; j++) {
            int count = patternCounters[j];
            float scaledCount = models[j] * unitBarWidth;
            float variance = count > scaledCount ? count - scaledCount : scaledCount - count;
            if (variance > maxVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        // Returns the sum of deviations divided by the total pixel count. Counters
        // {17,2,2,2,2,2,2,5} against the scaled {16,2,2,2,2,2,2,6} deviate by 1 and 1, giving 2/34
        // ≈ 0.059, under MAX_AVG_VARIANCE. An 18 in the first slot deviates by 2, which is over
        // 1.6, and returns infinity at once.
        return totalVariance / totalCount;
    }

}
