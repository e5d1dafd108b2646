/*
 * Runs the highscore widget under Robolectric. Each test writes a best score into the game's
 * player-prefs store, places widget instances through the shadow widget manager, and then reads
 * the rendered text or the activity that was started. Placing a widget is expected to render it at
 * once, so a score must be written before placeWidget for it to show.
 */
package com.seltevan.wood.block.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;
import com.unity3d.player.UnityPlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HighscoreWidgetTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
    /**
     * The test writes scores to this file under the key bestScore_Normal, and the widget is
     * expected to read them from here.
     */
    private final SharedPreferences prefs =
            context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);

    private int placeWidget() {
        // The layout is looked up by name at runtime; if no such layout exists, getIdentifier
        // returns 0.
        int layoutId = context.getResources().getIdentifier("widget_highscore", "layout", context.getPackageName());
        return widgets.createWidget(HighscoreWidget.class, layoutId);
    }

    private String shown(int widgetId) {
        // The cast assumes the layout's root view is a TextView.
        return ((TextView) widgets.getViewFor(widgetId)).getText().toString();
    }

    @Test
    public void placedWidgetShowsSavedBestScore() {
        prefs.edit().putInt("bestScore_Normal", 1234).commit();
        assertEquals("1234", shown(placeWidget()));
    }

    @Test
    public void gameUpdateRefreshesEveryPlacedWidget() {
        prefs.edit().putInt("bestScore_Normal", 10).commit();
        int first = placeWidget();
        int second = placeWidget();
        prefs.edit().putInt("bestScore_Normal", 250).commit();

        HighscoreWidget.updateWidgetFromUnity(context);
        // The refresh may be posted to the main looper, so idle runs any pending work before the
        // asserts read the views.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("250", shown(first));
        assertEquals("250", shown(second));
    }

    @Test
    public void missingNegativeAndNonIntScores() {
        assertEquals("0", shown(placeWidget()));

        // A stored -5 is expected to display as "0", the same as a missing key.
        prefs.edit().putInt("bestScore_Normal", -5).commit();
        assertEquals("0", shown(placeWidget()));

        // SharedPreferences.getInt throws ClassCastException on a string value, so the widget is
        // expected to render empty text and log the failure.
        prefs.edit().putString("bestScore_Normal", "99").commit();
        assertEquals("", shown(placeWidget()));
        assertTrue(ShadowLog.getLogsForTag("HighscoreWidget").get(0).msg.startsWith("Error updating widget"));
    }

    @Test
    public void tapOpensGameFromWidget() {
        widgets.getViewFor(placeWidget()).performClick();

        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("opened_from_widget", false));
        // The flags must match exactly, so any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }
}
