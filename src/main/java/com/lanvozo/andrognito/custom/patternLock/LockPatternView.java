package com.lanvozo.andrognito.custom.patternLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A 3x3 pattern lock: the user drags over dots to draw a pattern, which is reported as a list of
 * cells to the listener. The pattern can be shown as correct, wrong, or replayed as an animation.
 */
public class LockPatternView extends View {

    /** Grid size. */
    private static final int SIZE = 3;
    /** Time for each cell of an animated pattern, in milliseconds. */
    private static final int MILLIS_PER_CIRCLE_ANIMATING = 700;

    private static final int COLOR_REGULAR = Color.WHITE;
    private static final int COLOR_WRONG = 0xFFF4511E;
    private static final int COLOR_DOT = 0x99FFFFFF;

    /** How a drawn pattern is shown. */
    public enum DisplayMode {
        /** The pattern drawn is correct (or being drawn). */
        Correct,
        /** The pattern is replayed as an animation. */
        Animate,
        /** The pattern drawn is wrong. */
        Wrong
    }

    /** One dot of the grid. */
    public static final class Cell {
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int row = 0; row < SIZE; row++) {
                for (int column = 0; column < SIZE; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /** Index of the cell in the grid, row by row, from 0. */
        public int getId() {
            return row * SIZE + column;
        }

        public static Cell of(int row, int column) {
            if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
                throw new IllegalArgumentException("row and column must be in 0.." + (SIZE - 1));
            }
            return CELLS[row][column];
        }

        public static Cell of(int id) {
            return of(id / SIZE, id % SIZE);
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /** Told about the pattern while it is drawn. */
    public interface OnPatternListener {
        /** A new pattern has begun; by default this calls {@link #onPatternStart()}. */
        default void onPatternStarted() {
            onPatternStart();
        }

        /** A new pattern has begun. */
        default void onPatternStart() {
        }

        /** The pattern was cleared. */
        void onPatternCleared();

        /** A cell was added to the pattern being drawn. */
        void onPatternCellAdded(List<Cell> pattern);

        /** The user finished drawing a pattern. */
        void onPatternDetected(List<Cell> pattern);
    }

    /** A listener that hears of added cells as progress. */
    public interface PatternListener extends OnPatternListener {
        /** A cell was added to the pattern being drawn. */
        void onPatternProgress(List<Cell> pattern);

        @Override
        default void onPatternCellAdded(List<Cell> pattern) {
            onPatternProgress(pattern);
        }
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private final ArrayList<Cell> pattern = new ArrayList<Cell>(SIZE * SIZE);
    private final boolean[][] patternDrawLookup = new boolean[SIZE][SIZE];

    private OnPatternListener onPatternListener;
    private DisplayMode patternDisplayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean inStealthMode;
    private boolean enableHapticFeedback = true;
    private boolean patternInProgress;
    private float inProgressX = -1;
    private float inProgressY = -1;
    private long animatingPeriodStart;

    private float squareWidth;
    private float squareHeight;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        float density = context.getResources().getDisplayMetrics().density;
        dotPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(3 * density);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    /** In stealth mode the pattern being drawn is not shown. */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.enableHapticFeedback = tactileFeedbackEnabled;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    public void enableInput() {
        inputEnabled = true;
    }

    /** Shows the given pattern in the given mode. */
    public void setPattern(DisplayMode displayMode, List<Cell> cells) {
        pattern.clear();
        pattern.addAll(cells);
        clearPatternDrawLookup();
        for (Cell cell : cells) {
            patternDrawLookup[cell.getRow()][cell.getColumn()] = true;
        }
        setDisplayMode(displayMode);
    }

    /** Sets how the current pattern is shown. */
    public void setDisplayMode(DisplayMode displayMode) {
        patternDisplayMode = displayMode;
        if (displayMode == DisplayMode.Animate) {
            if (pattern.isEmpty()) {
                throw new IllegalStateException("you must have a pattern to animate if you want to set the display mode to animate");
            }
            animatingPeriodStart = SystemClock.elapsedRealtime();
            Cell first = pattern.get(0);
            inProgressX = getCenterXForColumn(first.getColumn());
            inProgressY = getCenterYForRow(first.getRow());
            clearPatternDrawLookup();
        }
        invalidate();
    }

    /** Removes the pattern and shows the empty grid. */
    public void clearPattern() {
        pattern.clear();
        clearPatternDrawLookup();
        patternDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    /** Marks the start of a new pattern and tells the listener. */
    public void onPatternStart() {
        if (onPatternListener != null) {
            onPatternListener.onPatternStarted();
        }
    }

    private void notifyPatternCleared() {
        if (onPatternListener != null) {
            onPatternListener.onPatternCleared();
        }
    }

    private void notifyCellAdded() {
        if (onPatternListener != null) {
            onPatternListener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<Cell>(pattern)));
        }
    }

    private void notifyPatternDetected() {
        if (onPatternListener != null) {
            onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
        }
    }

    private void clearPatternDrawLookup() {
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                patternDrawLookup[row][column] = false;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int side = Math.min(width, height);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = height;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = width;
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        squareWidth = (w - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
        squareHeight = (h - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float getCenterXForColumn(int column) {
        return getPaddingLeft() + column * squareWidth + squareWidth / 2f;
    }

    private float getCenterYForRow(int row) {
        return getPaddingTop() + row * squareHeight + squareHeight / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(event);
                return true;
            case MotionEvent.ACTION_UP:
                handleActionUp();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (patternInProgress) {
                    patternInProgress = false;
                    clearPattern();
                    notifyPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    private void handleActionDown(MotionEvent event) {
        clearPattern();
        float x = event.getX();
        float y = event.getY();
        Cell hit = detectAndAddHit(x, y);
        if (hit != null) {
            patternInProgress = true;
            patternDisplayMode = DisplayMode.Correct;
            onPatternStart();
        } else {
            patternInProgress = false;
            notifyPatternCleared();
        }
        inProgressX = x;
        inProgressY = y;
        invalidate();
    }

    private void handleActionMove(MotionEvent event) {
        int historySize = event.getHistorySize();
        for (int i = 0; i < historySize + 1; i++) {
            float x = i < historySize ? event.getHistoricalX(i) : event.getX();
            float y = i < historySize ? event.getHistoricalY(i) : event.getY();
            int before = pattern.size();
            Cell hit = detectAndAddHit(x, y);
            if (hit != null && before == 0) {
                patternInProgress = true;
                onPatternStart();
            }
        }
        inProgressX = event.getX();
        inProgressY = event.getY();
        invalidate();
    }

    private void handleActionUp() {
        if (!pattern.isEmpty()) {
            patternInProgress = false;
            notifyPatternDetected();
            invalidate();
        }
    }

    /** Adds the cell under (x, y) and any cell skipped on the way to it; returns the added cell. */
    private Cell detectAndAddHit(float x, float y) {
        Cell cell = checkForNewHit(x, y);
        if (cell == null) {
            return null;
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            int fillInRow = last.getRow();
            int fillInColumn = last.getColumn();
            if (Math.abs(dRow) == 2 && Math.abs(dColumn) != 1) {
                fillInRow = last.getRow() + (dRow > 0 ? 1 : -1);
            }
            if (Math.abs(dColumn) == 2 && Math.abs(dRow) != 1) {
                fillInColumn = last.getColumn() + (dColumn > 0 ? 1 : -1);
            }
            if ((fillInRow != last.getRow() || fillInColumn != last.getColumn())
                    && !patternDrawLookup[fillInRow][fillInColumn]) {
                addCellToPattern(Cell.of(fillInRow, fillInColumn));
            }
        }
        addCellToPattern(cell);
        if (enableHapticFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
        return cell;
    }

    private void addCellToPattern(Cell cell) {
        patternDrawLookup[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        notifyCellAdded();
    }

    private Cell checkForNewHit(float x, float y) {
        int row = getRowHit(y);
        if (row < 0) {
            return null;
        }
        int column = getColumnHit(x);
        if (column < 0) {
            return null;
        }
        if (patternDrawLookup[row][column]) {
            return null;
        }
        return Cell.of(row, column);
    }

    private int getRowHit(float y) {
        float hitSize = squareHeight * 0.6f;
        float offset = getPaddingTop() + (squareHeight - hitSize) / 2f;
        for (int i = 0; i < SIZE; i++) {
            float hitTop = offset + squareHeight * i;
            if (y >= hitTop && y <= hitTop + hitSize) {
                return i;
            }
        }
        return -1;
    }

    private int getColumnHit(float x) {
        float hitSize = squareWidth * 0.6f;
        float offset = getPaddingLeft() + (squareWidth - hitSize) / 2f;
        for (int i = 0; i < SIZE; i++) {
            float hitLeft = offset + squareWidth * i;
            if (x >= hitLeft && x <= hitLeft + hitSize) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pattern.size();
        boolean[][] drawLookup = patternDrawLookup;

        if (patternDisplayMode == DisplayMode.Animate) {
            // Show the cells one by one, then start over.
            int oneCycle = (count + 1) * MILLIS_PER_CIRCLE_ANIMATING;
            int spotInCycle = (int) (SystemClock.elapsedRealtime() - animatingPeriodStart) % oneCycle;
            int numCircles = spotInCycle / MILLIS_PER_CIRCLE_ANIMATING;
            clearPatternDrawLookup();
            for (int i = 0; i < numCircles && i < count; i++) {
                Cell cell = pattern.get(i);
                drawLookup[cell.getRow()][cell.getColumn()] = true;
            }
            count = Math.min(numCircles, count);
            postInvalidateOnAnimation();
        }

        boolean drawPath = !inStealthMode || patternDisplayMode == DisplayMode.Wrong;
        int color = patternDisplayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_REGULAR;

        float radius = Math.min(squareWidth, squareHeight) / 10f;
        for (int row = 0; row < SIZE; row++) {
            float centerY = getCenterYForRow(row);
            for (int column = 0; column < SIZE; column++) {
                float centerX = getCenterXForColumn(column);
                boolean selected = drawLookup[row][column] && drawPath;
                dotPaint.setColor(selected ? color : COLOR_DOT);
                canvas.drawCircle(centerX, centerY, selected ? radius * 1.5f : radius, dotPaint);
                if (selected) {
                    ringPaint.setColor(color);
                    canvas.drawCircle(centerX, centerY, radius * 3f, ringPaint);
                }
            }
        }

        if (drawPath && count > 0) {
            path.rewind();
            for (int i = 0; i < count; i++) {
                Cell cell = pattern.get(i);
                float x = getCenterXForColumn(cell.getColumn());
                float y = getCenterYForRow(cell.getRow());
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            if (patternInProgress && patternDisplayMode != DisplayMode.Animate) {
                path.lineTo(inProgressX, inProgressY);
            }
            pathPaint.setColor(color);
            canvas.drawPath(path, pathPaint);
        }
    }
}
