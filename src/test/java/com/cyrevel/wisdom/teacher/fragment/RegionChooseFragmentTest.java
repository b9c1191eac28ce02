/*
 * Tests the region chooser, opened in the class management screen through its fragment state
 * extra. One test picks a city, an area and a school, confirms, and checks that the school and
 * region reach the stub user and then the app's user module. One test checks a city's letter
 * header. The last drops the local region table, reopens the chooser, and checks that the list is
 * filled again and that a search filters it.
 */
package com.cyrevel.wisdom.teacher.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.RegionBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.structure.manager.DataBaseManger;
import com.cyrevel.wisdom.teacher.activity.TeacherClassManagementControlActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class RegionChooseFragmentTest extends ClassCircleTestBase {

    private View openRegionChoice() {
        // FragmentState 2 makes the management screen show the region chooser.
        Intent intent = new Intent().putExtra("FragmentState", 2);
        return Robolectric.buildActivity(TeacherClassManagementControlActivity.class, intent).setup().get()
                .getWindow().getDecorView();
    }

    @Test
    public void pickingCityAreaAndSchoolSavesTheSchool() throws Exception {
        logIn("teacher01");
        final View root = openRegionChoice();
        // the cities of the local region data
        for (String city : new String[]{"广州市", "深圳市", "乌鲁木齐市"}) {
            // Several cities are awaited so that the local list has loaded before anything is
            // clicked.
            waitFor(() -> findText(root, city) != null);
        }
        clickText(root, "北京市");
        clickText(root, "东城区");
        assertNotNull(findText(root, "西城区"));
        clickText(root, "第二小学");
        // Choosing a school asks for confirmation in a dialog.
        clickInDialog("确认");
        // The stub server's schoolId changes only when the update arrives, so its value shows that
        // the request has completed.
        waitFor(() -> "2".equals(StubServer.table("users").get(1).getAsJsonObject().get("schoolId").getAsString()));
        JsonObject user = StubServer.table("users").get(1).getAsJsonObject();
        // 110101 is the region id of the chosen area.
        assertEquals("110101", user.get("regionId").getAsString());
        // the app keeps the school once the server's answer has come back
        waitFor(() -> WisDomApplication.getInstance().getUserModule().getSchoolId() == 2);
    }

    @Test
    public void eachCityListsUnderItsInitialLetter() throws Exception {
        logIn("teacher01");
        final View root = openRegionChoice();
        waitFor(() -> findText(root, "广州市") != null);
        // The city text's parent is the row that also holds the letter header.
        View row = (View) findText(root, "广州市").getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.letter_catalog).getVisibility());
        // G is the initial of the city's romanized name.
        assertEquals("G", text(row, R.id.letter_catalog));
    }

    @Test
    public void aDroppedRegionTableIsRebuiltAndTheSearchFiltersIt() throws Exception {
        logIn("student01");
        // The table is dropped and the manager's flag is cleared together, so the chooser finds no
        // region data and builds the table again.
        WisDomApplication.getInstance().getDbUtils().dropTable(RegionBean.class);
        DataBaseManger.getInstance().hasRegionDateBase = false;
        final View root = openRegionChoice();
        waitFor(() -> findText(root, "乌鲁木齐市") != null);
        ((EditText) root.findViewById(R.id.search_region_edit)).setText("guang");
        waitFor(() -> findText(root, "广州市") != null);
        assertNull(findText(root, "北京市"));
        assertNull(findText(root, "深圳市"));
    }
}
