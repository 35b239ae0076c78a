package co.fenbetec;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter that shows an array of items as text, using toString() of each item.
 * <p>Items come from the layout set by setItemResource().
 *
 * @param <T> the item type
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    /** Default text size, in SP */
    private static final int DEFAULT_TEXT_SIZE = 24;

    private final LayoutInflater inflater;
    private final T[] items;
    private final List<DataSetObserver> observers = new ArrayList<>();

    private int textSize = DEFAULT_TEXT_SIZE;
    private int itemResourceId;
    private int itemTextResourceId;

    /**
     * Constructor
     * @param context the current context
     * @param items the items to show
     */
    public ArrayWheelAdapter(Context context, T[] items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Sets the text size of the items
     * @param textSize the text size, in SP
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataChanged();
    }

    /**
     * Sets the layout used for each item
     * @param itemResourceId the item layout resource id
     */
    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
        notifyDataChanged();
    }

    /**
     * Sets the id of the TextView within the item layout
     * @param itemTextResourceId the text view id
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
        notifyDataChanged();
    }

    /**
     * Applies the adapter's text settings to an item's text view. Subclasses may add their own.
     * @param view the text view to configure
     */
    protected void configureTextView(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = cachedView != null ? cachedView : createView(parent);
        bindText(view, items[index].toString());
        return view;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        View view = cachedView != null ? cachedView : createView(parent);
        bindText(view, "");
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /**
     * Tells the observers that the items' look has changed.
     */
    private void notifyDataChanged() {
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }

    /**
     * Creates a new item view from the item layout
     */
    private View createView(ViewGroup parent) {
        return inflater.inflate(itemResourceId, parent, false);
    }

    /**
     * Sets the text of an item view and configures its text view
     */
    private void bindText(View view, CharSequence text) {
        TextView textView = findTextView(view);
        textView.setText(text);
        configureTextView(textView);
    }

    /**
     * Finds the text view of an item view by the text resource id
     */
    private TextView findTextView(View view) {
        return (TextView) view.findViewById(itemTextResourceId);
    }
}
