/*
 * Drives the wheel screen started with four category names: a drag plus Done returns the chosen
 * name, and Cancel returns a canceled result.
 */
package co.cylelor.adjicons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WheelActivityTest extends AppTestBase {

    private static WheelActivity startWheel() {
        Intent intent = new Intent().putExtra("extra_categories", new String[]{"Happy", "Love", "Cool", "Calm"});
        return Robolectric.buildActivity(WheelActivity.class, intent).setup().get();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragOfTwoItemsThenDoneReturnsTheThirdName() {
        WheelActivity wheel = startWheel();
        View wheelView = wheel.findViewById(R.id.singleWheel);
        // The wheel's height is taken as five rows; a zero height would mean it was not laid out.
        float itemHeight = wheelView.getHeight() / 5f;
        assertTrue(itemHeight > 0);

        float middle = wheelView.getHeight() / 2f;
        touch(wheelView, MotionEvent.ACTION_DOWN, middle);
        // The move between down and up makes the touch a drag, not a tap. From "Happy" at index 0,
        // about 2.2 rows upward stops at index 2, "Cool".
        touch(wheelView, MotionEvent.ACTION_MOVE, middle - itemHeight * 1.2f);
        touch(wheelView, MotionEvent.ACTION_UP, middle - itemHeight * 2.2f);
        wheel.findViewById(R.id.wheel_Done_tv).performClick();

        assertTrue(wheel.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wheel).getResultCode());
        assertEquals("Cool", shadowOf(wheel).getResultIntent().getStringExtra("extra_selected_value"));
    }

    @Test
    public void cancelReturnsCanceled() {
        WheelActivity wheel = startWheel();
        // Cancel finishes the screen with RESULT_CANCELED.
        wheel.findViewById(R.id.wheel_Cancel_tv).performClick();

        assertTrue(wheel.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wheel).getResultCode());
    }
}
