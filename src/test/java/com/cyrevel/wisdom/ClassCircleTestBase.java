package com.cyrevel.wisdom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Tests of the class and circle screens, on a phone-sized screen: each starts logged in through the app's log-in screen. */
@Config(qualifiers = "w360dp-h780dp")
public abstract class ClassCircleTestBase extends AppTestBase {

    /** Starts the app at WelcomeActivity, logs in through LoginActivity as the account (password 123456). */
    protected static UserModule logIn(String account) throws Exception {
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> welcome.isFinishing());
        return AppTestBase.logIn(account);
    }

    /** Waits until a view under root shows the text, then taps it. */
    protected static void clickText(final View root, final String text) throws Exception {
        waitFor(() -> findText(root, text) != null);
        // a tap goes to the nearest clickable view that holds the text
        View view = findText(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    protected static void dump(View v, String indent) {
        System.out.println("DUMP " + indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    /** Waits for the activity to start a screen, then opens the one it started last with the intent it built. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openNext(final Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = null;
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            intent = next;
        }
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Waits for a shown dialog with a button of the text, then taps it. */
    protected static void clickInDialog(final String text) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }
}
