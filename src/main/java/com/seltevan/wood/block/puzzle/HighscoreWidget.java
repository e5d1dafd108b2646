/*
 * Shows the saved best score on home-screen widgets and makes tapping it open the app. A refresh
 * comes either from the system through onUpdate or from updateWidgetFromUnity, whose broadcast
 * reaches onReceive; both feed updateWidget, which reads the score through getHighScore and pushes
 * new views to each widget id.
 */
package com.seltevan.wood.block.puzzle;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RemoteViews;

public class HighscoreWidget extends AppWidgetProvider {
    public static final String ACTION_UPDATE_WIDGET = "com.seltevan.wood.block.puzzle.UPDATE_WIDGET";
    
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidget(context, appWidgetManager, appWidgetIds);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class still handles the standard widget broadcasts before the custom action is
        // checked.
        super.onReceive(context, intent);
        
        if (ACTION_UPDATE_WIDGET.equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, HighscoreWidget.class);
            // Refreshes every placed instance of this provider, not only the one that asked.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            updateWidget(context, appWidgetManager, appWidgetIds);
        }
    }
    
    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            try {
                // Resources are looked up by name at runtime, and 0 means no such resource exists.
                int layoutId = context.getResources().getIdentifier("widget_highscore", "layout", context.getPackageName());
                if (layoutId == 0) {
                    Log.e("HighscoreWidget", "Could not find widget_highscore layout");
                    return;
                }
                RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
                
                int highScore = getHighScore(context);
                
                // Same name as the layout, but looked up as a view id; it is both the score text
                // and the tap target.
                int highscoreViewId = context.getResources().getIdentifier("widget_highscore", "id", context.getPackageName());
                
                if (highscoreViewId == 0) {
                    Log.e("HighscoreWidget", "Could not find widget text view IDs");
                    return;
                }
                
                String scoreText = highScore > 0 ? String.valueOf(highScore) : "0";
                views.setTextViewText(highscoreViewId, scoreText);
                
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (launchIntent != null) {
                    launchIntent.putExtra("opened_from_widget", true);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // refreshes its extras on each update.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    views.setOnClickPendingIntent(highscoreViewId, pendingIntent);
                }
                
                appWidgetManager.updateAppWidget(appWidgetId, views);
            } catch (Exception e) {
                Log.e("HighscoreWidget", "Error updating widget: " + e.getMessage());
            }
        }
    }
    
    public static void updateWidgetFromUnity(Context context) {
        // An explicit intent aimed at this class, so the broadcast arrives in onReceive.
        Intent intent = new Intent(context, HighscoreWidget.class);
        intent.setAction(ACTION_UPDATE_WIDGET);
        context.sendBroadcast(intent);
    }
    
    private int getHighScore(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName() + ".v2.playerprefs",
                Context.MODE_PRIVATE);
        
        // A missing key gives 0, and a stored negative such as -5 is clamped to 0.
        if (prefs.contains("bestScore_Normal")) {
            int score = prefs.getInt("bestScore_Normal", 0);
            return Math.max(0, score);
        }
        
        return 0;
    }
}
