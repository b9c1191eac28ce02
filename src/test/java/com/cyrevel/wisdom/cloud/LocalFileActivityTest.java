/*
 * Checks the local files screen against real downloads. download puts a product's file on the stub
 * file host, starts a job for it through the download manager and runs the service. It then waits
 * until the file exists and the product is stored in the database. A second test checks that a
 * destroyed screen is not held by the download manager. PlainOrderedBroadcasts shadows broadcasts
 * for the whole class.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.PlainOrderedBroadcasts;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.adapter.ResourceGridRecyclerAdapter;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;
import com.cyrevel.wisdom.cloud.download.DownLoadService;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

/** Downloaded resources are kept in the xUtils ResourceBean table and listed newest first on the local files screen. */
@Config(shadows = PlainOrderedBroadcasts.class)
public class LocalFileActivityTest extends AppTestBase {

    /** Downloads a product's file from the file host as a resource, the way the resource screens hand it on. */
    private static void download(Activity activity, final int productId) throws Exception {
        // The id must exist in the products table, or bean stays null.
        ResourceBean bean = null;
        for (JsonElement p : StubServer.table("products")) {
            if (p.getAsJsonObject().get("id").getAsInt() == productId) bean = new Gson().fromJson(p, ResourceBean.class);
        }
        JsonObject file = new JsonObject();
        file.addProperty("path", bean.getProductUrl().substring("http://res.example/".length()));
        file.addProperty("text", "content of " + productId);
        StubServer.table("files").add(file);
        // Each product gets its own file in the cache directory, named p plus its id, for example
        // p6 for product 6.
        final File target = new File(activity.getCacheDir(), "p" + productId);
        DownLoadFileBean job = new DownLoadFileBean(bean.getProductUrl(), bean.getProductName(), target.getPath());
        job.setResourceBean(bean);
        ApplicationDownLoadManager.getInstance().startDownLoadJob(activity, job);
        // The manager starts the download service. The test takes that intent and runs the service
        // itself with start id 1.
        Intent intent = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(DownLoadService.class, intent).create().startCommand(0, 1);
        // Both conditions must hold: the file is written, and the bean is saved under its id,
        // which is the row the local files screen lists.
        waitFor(() -> target.exists() && WisDomApplication.getInstance().getDbUtils().findById(ResourceBean.class, productId) != null);
    }

    @Test
    public void downloadsAreListedNewestFirst() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Product 6 is downloaded before product 5. Expecting 5 first shows the list follows
        // download order and not the smaller id.
        download(activity, 6);
        download(activity, 5);

        final LocalFileActivity local = Robolectric.buildActivity(LocalFileActivity.class).setup().get();
        RecyclerView list = local.findViewById(R.id.local_file_recycler_view);
        List<ResourceBean> shown = ((ResourceGridRecyclerAdapter) list.getAdapter()).getData();
        assertEquals(2, shown.size());
        assertEquals(5, shown.get(0).getId());
        assertEquals(6, shown.get(1).getId());
    }

    @Test
    public void theDownloadManagerLetsGoOfTheScreenOnceItIsClosed() throws Exception {
        // The screen goes through its whole life, from setup to destroy, before the check.
        LocalFileActivity local = Robolectric.buildActivity(LocalFileActivity.class).setup().pause().stop().destroy().get();
        assertFalse(heldByDownloadManager(local));
    }
}
