/*
 * Checks the pop-up of a push notice. A link push added to the stub server's pushInfos makes the
 * home screen start DownLoadService for its picture. Once the test runs that service, the home
 * screen starts ActivePopupActivity, and tapping its picture opens WebViewActivity and closes the
 * pop-up. For a text notice built directly, tapping the picture only closes the pop-up and starts
 * no screen.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyrevel.wisdom.cloud.download.DownLoadService;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import stubserver.StubServer;

public class ActivePopupActivityTest extends TeacherTestBase {

    @Test
    public void theNewestPushPopsUpOnTheHomeScreenAndItsPictureOpensTheLink() throws Exception {
        StubServer.table("pushInfos").add(new JsonParser().parse("{\"id\":14000,\"title\":\"秋天主题活动\",\"pushType\":\"link\","
                + "\"imgUrl\":\"http://res.example/img/banner2.png\",\"linkUrl\":\"http://res.example/active/autumn.html\",\"objectId\":0,\"hasPop\":false}"));
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] job = new Intent[1];
        // The lambda stores each started service it pops, so services started ahead of the
        // download are skipped and the matching intent is left in job[0].
        waitFor(() -> (job[0] = app.getNextStartedService()) != null && DownLoadService.class.getName().equals(job[0].getComponent().getClassName()));
        // the system runs the download the presenter asked for; the picture once there pops up
        Robolectric.buildService(DownLoadService.class, job[0]).create().startCommand(0, 1);
        final Intent[] popup = new Intent[1];
        // Started activities are popped one by one until the pop-up's intent shows up; any others
        // the home screen started are dropped.
        waitFor(() -> (popup[0] = Shadows.shadowOf(home).getNextStartedActivity()) != null
                && ActivePopupActivity.class.getName().equals(popup[0].getComponent().getClassName()));
        ActivePopupActivity screen = Robolectric.buildActivity(ActivePopupActivity.class, popup[0]).setup().get();
        tap(screen.findViewById(R.id.active_pic));
        assertEquals(WebViewActivity.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePictureOfAPlainNoticeOnlyClosesIt() throws Exception {
        // a notice as the home screen's presenter hands it over once its picture is down
        com.qq.xg.push.QQMessageBean notice = new com.google.gson.Gson().fromJson("{\"id\":14001,\"title\":\"放假通知\",\"pushType\":\"text\","
                + "\"imgUrl\":\"http://res.example/img/banner2.png\",\"linkUrl\":\"\",\"objectId\":0,\"hasPop\":false}", com.qq.xg.push.QQMessageBean.class);
        // The notice rides in the extra under the key QQMessageBean, where the pop-up looks for
        // it.
        ActivePopupActivity screen = Robolectric.buildActivity(ActivePopupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivePopupActivity.class).putExtra("QQMessageBean", notice)).setup().get();
        // Draining every start made so far means the null checked below can only come from the
        // picture's tap.
        while (Shadows.shadowOf(screen).getNextStartedActivity() != null) {
            // the home screen that the log-in opened is not part of the job
        }
        tap(screen.findViewById(R.id.active_pic));
        // With pushType text and an empty linkUrl, the tap starts nothing and only finishes the
        // screen.
        assertEquals(null, nextScreen(screen));
        assertTrue(screen.isFinishing());
    }
}
