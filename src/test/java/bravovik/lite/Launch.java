package bravovik.lite;

import static bravovik.lite.TestSupport.await;
import static bravovik.lite.TestSupport.dialogTexts;
import static bravovik.lite.TestSupport.texts;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bravovik.lite.activity.SplashActivity;

/**
 * Starts the launcher activity under Robolectric (the app's host here) and prints what the screen
 * then shows, and the dialog it ends on. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> !dialogTexts().isEmpty());
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + texts(screen) + "Dialog:\n" + dialogTexts());
    }
}
