/*
 * Presents a string array from the extra_categories extra on a single scroll wheel and returns the
 * picked entry to the caller. The wheel's change listener keeps currentselection in step with the
 * wheel. Done reads that index, puts the value into the launching intent as extra_selected_value
 * and finishes with RESULT_OK, while Cancel finishes with RESULT_CANCELED. onAttachedToWindow
 * stretches the transparent, title-less window to the full screen size.
 */
package co.cylelor.adjicons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import co.cylelor.adjicons.utils.UiUtils;
import co.fenbetec.ArrayWheelAdapter;
import co.fenbetec.OnWheelChangedListener;
import co.fenbetec.WheelView;

public class WheelActivity extends Activity {
    String[] WheelValues;
    int first, last;
    Intent intent;
    String callFrom;
    /**
     * Starting wheel position. Nothing here changes it, so the wheel always opens at the first
     * entry.
     */
    int lastSelected = 0;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View view = getWindow().getDecorView();
        // Sizes the decor view to the screen's pixel dimensions from UiUtils, so the dialog-styled
        // window covers the whole display, centred.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        DisplayMetrics dm = UiUtils.getScreenSize(this);
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        getWindowManager().updateViewLayout(view, lp);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().setWindowAnimations(R.style.slideToTopDialogAnimation);
        setContentView(R.layout.wheel_layout);
        intent = getIntent();
        if (intent != null) {
            // If the intent or the extra is missing, WheelValues stays null and is handed to the
            // adapter as it is.
            WheelValues = intent.getStringArrayExtra("extra_categories");
        }
        OnWheelChangedListener valueListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only newValue matters here: it is the index that Done reads from WheelValues.
                currentselection = newValue;
            }
        };




        WheelView categoryWheel = (WheelView) findViewById(R.id.singleWheel);

        WheelAdapter adapter = new WheelAdapter(this, WheelValues, lastSelected);
        adapter.setItemResource(R.layout.wheel_textview);
        adapter.setItemTextResource(R.id.tv_wheel);
        categoryWheel.setViewAdapter(adapter);
        // Starts at lastSelected, which matches the 0 that currentselection holds until the wheel
        // moves.
        categoryWheel.setCurrentItem(lastSelected);
        categoryWheel.addChangingListener(valueListener);


        TextView wheel_Done_tv = (TextView) findViewById(R.id.wheel_Done_tv);
        wheel_Done_tv.setTypeface(Adjicon.DIN_B);
        wheel_Done_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example, with values {"Food", "Travel"} and the wheel moved to the second
                // row, currentselection is 1 and "Travel" is returned.
                String selectedVal = WheelValues[currentselection];
                Log.e("", "selectedVal : " + selectedVal);
                // The result reuses the launching intent, so the caller also gets back
                // extra_categories and any other extras it sent.
                intent.putExtra("extra_selected_value", selectedVal);

                setResult(Activity.RESULT_OK, intent);
                finish();


            }
        });

        TextView wheel_Cancel_tv = (TextView) findViewById(R.id.wheel_Cancel_tv);
        wheel_Cancel_tv.setTypeface(Adjicon.DIN_B);
        wheel_Cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before onBackPressed finishes the activity, so the caller sees
                // RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED, intent);

                onBackPressed();
            }
        });

    }
/**
 * Index of the wheel's current item; only the change listener writes it.
 */
int currentselection=0;
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    private static String[] getArray(int start, int end) {
        // Builds the decimal strings from start to end inclusive, so getArray(3, 5) gives {"3",
        // "4", "5"}. An end of start - 1 gives an empty array, and any smaller end gives a
        // negative size and a NegativeArraySizeException.
        String[] values = new String[end - start + 1];
        for (int i = start, j = 0; i <= end; i++, j++)
            values[j] = "" + i;
        return values;
    }

    private class WheelAdapter extends ArrayWheelAdapter<String> {
        /**
         * currentItem records the index last passed to getItem, which is the last row built and
         * not the selected one; currentValue keeps the starting index given to the constructor.
         */
        int currentItem, currentValue;

        public WheelAdapter(Context context, String items[], int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(18);

        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // Applied after the base configuration, so the sans-serif face replaces whatever
            // typeface the base class set.
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }


    }
}
