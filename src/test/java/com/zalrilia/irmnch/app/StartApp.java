/*
 * Runnable example that starts the local ApiServer, signs in the seed user, builds whichever
 * activity the login started and prints that activity, the fragment in content_frame and each
 * visible, non-empty text on screen. The finally block stops the server even when a step throws.
 */
package com.zalrilia.irmnch.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalrilia.irmnch.app.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/**
 * The start example (README): the web API stand-in on a loopback port, the app started as its
 * manifest declares it, a seed user signing in, and the screen reached printed.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void signInAndShowScreen() throws Exception {
        Host.startProviders();
        ApiServer server = Host.startServer();
        try {
            LoginActivity login = Host.signInSeedUser();

            Intent next = shadowOf(login).getNextStartedActivity();
            // The activity class comes from the started intent, so the example follows wherever
            // sign-in leads, and passing the intent keeps its extras.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // The cast requires the started screen to be an AppCompatActivity.
            Fragment shown = ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_frame);
            System.out.println("Activity: " + screen.getClass().getSimpleName());
            System.out.println("Fragment: " + (shown != null ? shown.getClass().getSimpleName() : "none"));
            printTexts(screen.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk over the view tree; an invisible or gone view is skipped together with all
     * its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Only text views with non-empty text are printed, indented under the header lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
