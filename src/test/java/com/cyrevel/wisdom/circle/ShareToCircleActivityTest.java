/*
 * Checks that a student who shares an e-book resource to the class circle leaves a topic on the
 * stub server. The topic must carry the typed text, the product's model type and name, and the
 * class id. The share screen must also close with a success toast.
 */
package com.cyrevel.wisdom.circle;

import static org.junit.Assert.assertEquals;
import android.app.Activity;
import android.widget.EditText;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.activity.ResourceIntroduceActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class ShareToCircleActivityTest extends BooksTestBase {

    @Test
    public void studentSharesAResourceToHisClassCircle() throws Exception {
        logIn("student01");
        ResourceIntroduceActivity resource = open(ResourceIntroduceActivity.class, product(5));
        tap(resource.findViewById(R.id.img_share));
        // The share tap starts a separate screen, which the test builds from that start before
        // choosing the class circle in it.
        final Activity share = open(awaitStarted());
        tap(withText(share.getWindow().getDecorView(), "班级圈"));
        ((EditText) share.findViewById(R.id.enter_content_edit_text)).setText("这本电子课本很好用");
        tap(share.findViewById(R.id.share_button));
        waitFor(() -> share.isFinishing());
        assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
        JsonArray topics = StubServer.table("eventTopics");
        // The shared topic is read off the table's end, being the latest one added.
        JsonObject shared = topics.get(topics.size() - 1).getAsJsonObject();
        assertEquals("这本电子课本很好用", shared.get("topic").getAsString());
        assertEquals("product", shared.get("modelType").getAsString());
        assertEquals("三年级语文电子课本", shared.get("objectName").getAsString());
        // classId and objectName tie the topic to the class and the shared resource; both are
        // compared as strings.
        assertEquals("101", shared.get("classId").getAsString());
    }
}
