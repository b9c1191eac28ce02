package com.cyrevel.wisdom.probe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.course.activity.*;
import com.cyrevel.wisdom.cloud.*;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

public class ProbeTest extends BooksTestBase {
    @Before
    public void in() throws Exception { logIn("student01"); }

    static ResourceBean prod(int i) { return new Gson().fromJson(StubServer.table("products").get(i), ResourceBean.class); }
    static ResourcePackageBean pkg(int i) { return new Gson().fromJson(StubServer.table("packages").get(i), ResourcePackageBean.class); }

    static Activity pOpen(Class<? extends Activity> c, Bundle b) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        if (b != null) intent.putExtras(b);
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        final long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        return a;
    }
    static Bundle res(int i) { Bundle b = new Bundle(); b.putParcelable("ResourceBean", prod(i)); return b; }
    static Bundle pk(int i, String st) { Bundle b = new Bundle(); b.putParcelable("ResourcePackageBean", pkg(i)); b.putString("SourceType", st); return b; }

    @Test public void kbPackage() throws Exception { pOpen(ResourcePackageIntroduceActivity.class, pk(0, "kb")); }
    @Test public void kwPackage() throws Exception { pOpen(ResourcePackageKwIntroActivity.class, pk(3, "kw")); }
    @Test public void microList() throws Exception { pOpen(MicroClassListActivity.class, null); }
    @Test public void readingList() throws Exception { pOpen(KbReadingListActivity.class, null); }
    @Test public void savantList() throws Exception { pOpen(StraightANoteListActivity.class, null); }
    @Test public void tools() throws Exception { pOpen(LittleToolsActivity.class, null); }
    @Test public void classify() throws Exception { pOpen(ResourcePackageClassifyActivity.class, null); }
    @Test public void filter() throws Exception { Bundle b = new Bundle(); b.putString("SourceType", "kb"); b.putParcelable("HomeIconBean", new Gson().fromJson(StubServer.table("homeIcons").get(1).getAsJsonObject().getAsJsonArray("data").get(1), com.cyrevel.wisdom.bean.HomeIconBean.class)); pOpen(ResourcePackageFilterActivity.class, b); }
    @Test public void typeFilter() throws Exception { Bundle b = new Bundle(); b.putParcelable("HomeIconBean", new Gson().fromJson(StubServer.table("homeIcons").get(2).getAsJsonObject().getAsJsonArray("data").get(0), com.cyrevel.wisdom.bean.HomeIconBean.class)); pOpen(ResourceTypeFilterActivity.class, b); }
    @Test public void evalList() throws Exception { Bundle b = new Bundle(); b.putInt("product_id", 1); b.putInt("source_id", 1); b.putString("source_name", "x"); pOpen(com.cyrevel.wisdom.structure.source.weike.activity.MicroCourseEvalListActivity.class, b); }
    @Test public void ranking() throws Exception { Bundle b = new Bundle(); b.putInt("book_id", 1); b.putString("product_type", "microclass"); pOpen(com.cyrevel.wisdom.structure.source.weike.activity.MicroCourseRankingActivity.class, b); }
    @Test public void web() throws Exception { pOpen(WebViewActivity.class, res(6)); }
    @Test public void search() throws Exception { pOpen(ResourceSearchActivity.class, null); }
    @Test public void micro() throws Exception { pOpen(TeacherCourseMircoVideoActivity.class, res(0)); }
    @Test public void sound() throws Exception { pOpen(TeacherCourseSoundBookActivity.class, res(4)); }
    @Test public void intro() throws Exception { pOpen(ResourceIntroduceActivity.class, res(5)); }
    @Test public void collection() throws Exception { pOpen(ResourceCollectionActivity.class, null); }
    @Test public void member() throws Exception { pOpen(MemberCenterActivity.class, null); }
    @Test public void downloads() throws Exception { pOpen(DownloadManagerActivity.class, null); }
    @Test public void local() throws Exception { pOpen(LocalFileActivity.class, null); }
    @Test public void history() throws Exception { pOpen(BrowseHistoryActivity.class, null); }
    @Test public void pictureBooks() throws Exception { Bundle b = new Bundle(); b.putString("HuiBenType", "Chinese"); pOpen(PictureBookGirdActivity.class, b); }
    @Test public void studentCatalog() throws Exception { pOpen(StudentCourseCatalogActivity.class, null); }
}
