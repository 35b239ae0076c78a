package co.fenbetec;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical wheel that shows a few items around the current one, the current one in a band in the
 * middle. Dragging the finger up by one item height selects the next item.
 * <p>It is a ViewGroup only so that item layouts inflate with their layout params; the item views
 * are measured and drawn by the wheel, not added as children.
 */
public class WheelView extends ViewGroup {

    /** Number of visible items, odd so the current one is in the middle */
    private static final int VISIBLE_ITEMS = 5;

    /** Colour of the band behind the current item */
    private static final int BAND_COLOR = 0x22000000;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /** Item views by visible slot, reused from one draw to the next */
    private final View[] itemViews = new View[VISIBLE_ITEMS];

    private final Paint bandPaint = new Paint();

    // Drag state
    private float downY;
    private int downItem;
    private int dragItemHeight;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        bandPaint.setColor(BAND_COLOR);
    }

    /**
     * Sets the adapter that supplies the item views
     * @param viewAdapter the adapter, or null for none
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        onDataChanged();
    }

    /**
     * Sets the current item, clamped within the adapter's items, and tells the changing listeners
     * @param index the item index
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    /**
     * Adds a listener told of every change of the current item
     * @param listener the listener
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter != null ? viewAdapter.getItemsCount() : 0;
    }

    /**
     * Drops the reused item views, keeps the current item in range and lays the wheel out again
     */
    private void onDataChanged() {
        Arrays.fill(itemViews, null);
        setCurrentItem(currentItem);
        requestLayout();
        invalidate();
    }

    /**
     * Gets the view for a visible slot: the item, or an empty item beyond the ends
     */
    private View getSlotView(int slot) {
        int index = currentItem + slot - VISIBLE_ITEMS / 2;
        View view;
        if (index >= 0 && index < getItemsCount()) {
            view = viewAdapter.getItem(index, itemViews[slot], this);
        } else {
            view = viewAdapter.getEmptyItem(itemViews[slot], this);
        }
        itemViews[slot] = view;
        return view;
    }

    /**
     * Measures an item view to the given width (0 for its own width)
     */
    private void measureItem(View view, int width) {
        LayoutParams params = view.getLayoutParams();
        int heightSpec = params != null && params.height >= 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int widthSpec = width > 0
                ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    /**
     * Gets the item height: the measured height of the current item's view
     */
    private int getItemHeight(int width) {
        if (viewAdapter == null) {
            return 0;
        }
        View view = getSlotView(VISIBLE_ITEMS / 2);
        if (view == null) {
            return 0;
        }
        measureItem(view, width);
        return view.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int width;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            int maxWidth = 0;
            View view = itemViews[VISIBLE_ITEMS / 2];
            for (int i = 0; i < getItemsCount(); i++) {
                view = viewAdapter.getItem(i, view, this);
                if (view != null) {
                    measureItem(view, 0);
                    maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
                }
            }
            itemViews[VISIBLE_ITEMS / 2] = view;
            width = resolveSize(Math.max(maxWidth + paddingWidth, getSuggestedMinimumWidth()),
                    widthMeasureSpec);
        }

        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            int itemHeight = getItemHeight(width - paddingWidth);
            int wanted = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
            height = resolveSize(Math.max(wanted, getSuggestedMinimumHeight()), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // No children: the item views are laid out and drawn in onDraw()
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int itemHeight = getItemHeight(width);
        if (itemHeight <= 0) {
            return;
        }
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int centerTop = getPaddingTop() + (contentHeight - itemHeight) / 2;

        for (int slot = 0; slot < VISIBLE_ITEMS; slot++) {
            View view = getSlotView(slot);
            if (view == null) {
                continue;
            }
            measureItem(view, width);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            int top = centerTop + (slot - VISIBLE_ITEMS / 2) * itemHeight
                    + (itemHeight - view.getMeasuredHeight()) / 2;
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            view.draw(canvas);
            canvas.restore();
        }

        canvas.drawRect(getPaddingLeft(), centerTop, getWidth() - getPaddingRight(),
                centerTop + itemHeight, bandPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downItem = currentItem;
            dragItemHeight = getItemHeight(getWidth() - getPaddingLeft() - getPaddingRight());
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)
                && dragItemHeight > 0) {
            // Finger up (y decreasing) by whole item heights moves on to the next items
            setCurrentItem(downItem + (int) ((downY - event.getY()) / dragItemHeight));
        }
        return true;
    }
}
