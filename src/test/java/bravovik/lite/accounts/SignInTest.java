package bravovik.lite.accounts;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bravovik.lite.R;
import bravovik.lite.activity.SignInActivity;
import bravovik.lite.activity.UI.OneUIActivity;
import database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private SignInActivity fill(String user, String pass) {
        SignInActivity screen = open(SignInActivity.class);
        type(screen, R.id.macAddress, server());
        type(screen, R.id.user_name, user);
        type(screen, R.id.password_name, pass);
        click(screen, R.id.btn_login);
        return screen;
    }

    @Test
    public void signInStoresTheAccountAndOpensTheDashboard() {
        SignInActivity screen = fill("demo", "demo123");
        Intent next = started(screen);
        assertEquals(OneUIActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = context().getSharedPreferences("setting_streambox", 0);
        assertEquals("xui", prefs.getString("login_type", ""));
        assertEquals("Active", prefs.getString("status", ""));
        assertEquals("demo", new DatabaseHelper(context()).getUsers().get(0).username);
    }

    @Test
    public void refusedLoginShowsTheMessageAndTheFormAgain() {
        SignInActivity screen = fill("demo", "wrong");
        await(() -> "Invalid credentials".equals(toast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mainLayout).getVisibility());
        assertTrue(new DatabaseHelper(context()).getUsers().isEmpty());
    }
}
