/*
 * Shows a searchable list of regions read from a local database table, with a letter side bar for
 * jumping and a located-region shortcut above it. When the view is created, it either loads rows
 * with flag 2 from the region table, or shows a progress dialog and waits for a
 * RegionDatabaseEventMessage on the main thread. It waits when the table is being written or does
 * not exist yet. Typing in the search box queries the table again by substring and refreshes both
 * the adapter and the side bar. It also reverse-geocodes the network location into an admin-area
 * name, and tapping that name looks up its region. A tapped list item and a successful lookup both
 * pass a region id to the ClassManageControlListener.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lornevik.utils.PermissionUtils;
import com.cyrevel.ui.SlideBar;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.RegionChooseRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.RegionBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetRegionInfoEntry;
import com.cyrevel.wisdom.event.RegionDatabaseEventMessage;
import com.cyrevel.wisdom.im.ClassManageControlListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the item-click listener for its own adapter, the click listener for its views and the
 * callback for GetRegionInfoEntry lookups.
 */
public class RegionChooseFragment extends BaseFragment implements RecycleCommonAdapter.OnItemClickListener,
        View.OnClickListener, GetRegionInfoEntry.GetRegionInfoListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.search_region_edit)
    EditText searchRegionEdit;
    @BindView(R.id.region_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.slide_bar)
    SlideBar slideBar;
    @BindView(R.id.region_name)
    TextView regionName;
    @BindView(R.id.relocation)
    TextView relocation;
    @BindView(R.id.location_view)
    AutoRelativeLayout locationView;
    private RegionChooseRecyclerAdapter regionChooseRecyclerAdapter;
    private DbUtils dbUtils;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the same list the adapter was last given, because onItemClick indexes into it by
     * adapter position. Each setData call in this class is paired with an assignment to this
     * field.
     */
    private List<RegionBean> regionBeanList = new ArrayList<>();
    private GetRegionInfoEntry getRegionInfoEntry;
    /**
     * First letters currently shown in the side bar, one entry per distinct firstpinying value
     * among the displayed rows.
     */
    private List<String> letterList = new ArrayList<>();
    /**
     * Despite its name, holds isRegionDatabaseWriting() as read in initViews, that is whether the
     * table is still being written.
     */
    private boolean hasRegionDataBase = false;
    /**
     * Admin-area name from the last successful geocode. The empty string means nothing has been
     * located yet, and in that case a tap on region_name does nothing.
     */
    private String locationName = "";
    private ClassManageControlListener listener;
    private LocationManager locationManager;
    /**
     * The single listener currently registered for updates, if any. removeLocationUpdates
     * unregisters it and sets it to null before a new one is made.
     */
    private LocationListener locationListener;

    public static RegionChooseFragment newInstance() {
        RegionChooseFragment fragment = new RegionChooseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setClassManageControlListener(ClassManageControlListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so database events reach the fragment for
        // its whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);

    }

    /**
     * Runs when the view is created and on each relocation tap. It installs the permission
     * callback before requesting, so a later grant for request code 1 still starts location.
     */
    private void initPermission() {
        //获取地理位置权限
        PermissionUtils.setRequestPermissionListener(new PermissionUtils.OnRequestPermissionListener() {
            @Override
            public void onRequestPermission(int requestCode, boolean isGranted) {
                if (requestCode == 1) {
                    if (isGranted) {
                        //获取权限成功
                        getLocationByNetwork();
                    }
                }
            }
        });
        // When requestPermission returns true, location starts at once; otherwise it starts only
        // if the callback later reports a grant.
        if (PermissionUtils.requestPermission(getActivity(), 1)) {
            getLocationByNetwork();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to PermissionUtils so that the listener set in initPermission
        // gets called.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_region_choose_layout, container, false);
        // Binding must come first, because initViews, bindClicks and the location code all use the
        // bound view fields.
        ButterKnife.bind(this, view);
        initViews();
        bindClicks();
        initPermission();
        return view;
    }

    private void initViews() {
        dbUtils = WisDomApplication.getInstance().getDbUtils();

        regionChooseRecyclerAdapter = new RegionChooseRecyclerAdapter(getActivity());
        regionChooseRecyclerAdapter.setOnItemClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(regionChooseRecyclerAdapter);
        // Three cases. If the table is still being written, only a dialog is shown and the event
        // handler loads the list later. If it exists, the list loads now. Otherwise any partial
        // table is dropped and creation is started.
        hasRegionDataBase = WisDomApplication.getInstance().isRegionDatabaseWriting();
        if (hasRegionDataBase) {
            showProgressDialog("正在加载数据，请稍后...");
        } else {
            if (WisDomApplication.getInstance().hasRegionDateBase()) {
                letterList = getRegionBeanListFirstLetterByFlag();
                slideBar.setLetterList(letterList);
                regionBeanList = getRegionBeanListByFlag();
                regionChooseRecyclerAdapter.setData(regionBeanList);
            } else {
                // Drops the leftovers before createRegionTable so that the new build does not mix
                // with old rows. The dialog stays up until a what=0 or what=1 event arrives.
                deleteRegionTable();
                showProgressDialog("正在加载数据，请稍后...");
                WisDomApplication.getInstance().createRegionTable();
            }
        }
    }

    /**
     * Runs on the main thread, so it can touch the views. A what of 1 means the table is ready and
     * 0 means it failed. Any other value is ignored and leaves the dialog showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void regionDatebaseEventBus(RegionDatabaseEventMessage message) {
        switch (message.getWhat()) {
            case 0:
                dismissProgressDialog();
                //重置行政区划表
                deleteRegionTable();
                CommonUtils.showShortToast(getActivity(), "加载数据失败,请重新启动程序后再试");
                break;
            case 1:
                dismissProgressDialog();
                showRegionList();
                break;
        }

    }

    /**
     * 删除行政区划表
     */
    public void deleteRegionTable() {
        // Does nothing when dbUtils is not yet set. Errors from the drop are only printed, so
        // callers always carry on.
        try {
            if (dbUtils != null) {
                dbUtils.dropTable(RegionBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRegionList() {
        letterList = getRegionBeanListFirstLetterByFlag();
        slideBar.setLetterList(letterList);
        regionBeanList = getRegionBeanListByFlag();
        regionChooseRecyclerAdapter.setData(regionBeanList);
    }

    /**
     * Wires back, relocation and region-name taps to onClick. Every edit to the search text
     * re-filters the list, and side-bar touches scroll to the matching letter.
     */
    private void bindClicks() {
        backArrow.setOnClickListener(this);
        relocation.setOnClickListener(this);
        regionName.setOnClickListener(this);

        searchRegionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each change, including when the text becomes empty, in which case
                // setListView shows the full list again.
                setListView(editable.toString());
            }
        });

        slideBar.setOnTouchingLetterChangedListener(new SlideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched label is used. getPositionForSection
                // returns -1 when no row has that letter, so nothing scrolls in that case.
                int position = regionChooseRecyclerAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // An offset of 0 places the first row of that letter at the top of the list
                    // rather than just scrolling it into view.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    /**
     * Returns the distinct firstpinying values of rows with flag 2. Any query error gives an empty
     * list, so the side bar simply shows no letters.
     */
    public List<String> getRegionBeanListFirstLetterByFlag() {
        List<String> contactBeanList = new ArrayList<>();
        List<DbModel> dbModels = new ArrayList<>();
        try {
            // Selecting only firstpinying and grouping by it yields one row per letter. For
            // example, rows with A, A, B give two models, A and B.
            dbModels = dbUtils.findDbModelAll(Selector.from(RegionBean.class).where("flag", "=", "2").select("firstpinying").groupBy("firstpinying"));
        } catch (Exception e) {
            return new ArrayList<>();
        }
        if (dbModels == null || dbModels.size() == 0) {
            return contactBeanList;
        }
        for (DbModel dbModel : dbModels) {
            contactBeanList.add(dbModel.getString("firstpinying"));
        }
        return contactBeanList;
    }

    /**
     * Loads every row with flag 2 ordered by firstpinying. This keeps all rows with the same
     * letter next to each other, which the side-bar jump relies on.
     */
    public List<RegionBean> getRegionBeanListByFlag() {
        Selector selector = Selector.from(RegionBean.class);
        selector.where("flag", "=", "2");
        selector.orderBy("firstpinying", false);
        List<RegionBean> contactBeanList = new ArrayList<>();
        try {
            contactBeanList = dbUtils.findAll(selector);
        } catch (Exception e) {
            return new ArrayList<>();
        }
        return contactBeanList;
    }

    public List<String> getRegionBeanListFirstLetterByFlagAndKey(String key) {
        // Wraps the trimmed input in LIKE wildcards, so " bei " becomes "%bei%" and matches the
        // text anywhere in the column.
        key = "%" + key.trim() + "%";
        List<String> contactBeanList = new ArrayList<>();

        List<DbModel> dbModels = new ArrayList<>();
        try {
            // The flag filter is ANDed with an OR group, so a row needs flag 2 and a match on
            // either pinying or name. This is the same filter that getRegionBeanListByFlagAndKey
            // uses for the rows.
            dbModels = dbUtils.findDbModelAll(Selector.from(RegionBean.class).where("flag", "=", "2").and(WhereBuilder.b("pinying", "like", key).or("name", "like", key)).select("firstpinying").groupBy("firstpinying"));
        } catch (Exception e) {
            return new ArrayList<>();
        }
        if (dbModels == null || dbModels.size() == 0) {
            return contactBeanList;
        }
        for (DbModel dbModel : dbModels) {
            contactBeanList.add(dbModel.getString("firstpinying"));
        }
        return contactBeanList;
    }

    public List<RegionBean> getRegionBeanListByFlagAndKey(String key) {
        key = "%" + key.trim() + "%";
        Selector selector = Selector.from(RegionBean.class);
        selector.where("flag", "=", "2").and(WhereBuilder.b("pinying", "like", key).or("name", "like", key));

        selector.orderBy("firstpinying", false);
        List<RegionBean> contactBeanList = new ArrayList<>();
        try {
            contactBeanList = dbUtils.findAll(selector);
        } catch (Exception e) {
            return new ArrayList<>();
        }
        return contactBeanList;
    }

    @Override
    public void onClick(View view) {
        // Clicks are passed to onClickViewAnimal rather than handled here, and the per-view
        // actions live in onViewClick.
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;
            case R.id.relocation:
                // Relocating runs the whole permission flow again, which in turn drops any
                // previous location listener before registering a new one.
                initPermission();
                break;
            case R.id.region_name:
                // The lookup needs a geocoded name, and whitespace alone counts as no name.
                if (!TextUtils.isEmpty(locationName.trim())) {
                    getRegionInfo();
                }
                break;
        }

    }

    /**
     * Keeps the side bar in step with the rows. The letters and the rows come from queries with
     * the same filter, so every letter shown has at least one row.
     */
    public void setListView(String str) {
        if (TextUtils.isEmpty(str)) {
            letterList = getRegionBeanListFirstLetterByFlag();
            slideBar.setLetterList(letterList);
            // Hides the side bar when no letters were found, for example when the table is empty
            // or the query failed.
            if (letterList == null || letterList.size() == 0) {
                slideBar.setVisibility(View.GONE);
            } else {
                slideBar.setLetterList(letterList);
                slideBar.setVisibility(View.VISIBLE);
            }
            regionBeanList = getRegionBeanListByFlag();
            regionChooseRecyclerAdapter.setData(regionBeanList);
        } else {
            letterList = getRegionBeanListFirstLetterByFlagAndKey(str);
            if (letterList == null || letterList.size() == 0) {
                slideBar.setVisibility(View.GONE);
            } else {
                slideBar.setLetterList(letterList);
                slideBar.setVisibility(View.VISIBLE);
            }
            regionBeanList = getRegionBeanListByFlagAndKey(str);
            regionChooseRecyclerAdapter.setData(regionBeanList);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard using the decor view's window token, so it closes whichever field has
        // focus when the fragment pauses.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);   //强制隐藏键盘
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is an adapter position, and it is valid here only because regionBeanList and
        // the adapter data are always set together.
        RegionBean regionBean = regionBeanList.get(position);
        if (listener != null) {
            // A list tap passes getRegionId(), while a successful name lookup in onGetInfoFinish
            // passes getId().
            listener.openRegionAreaFragment(regionBean.getRegionId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates stop with the view, because the listener writes into regionName.
        removeLocationUpdates();
    }

    /**
     * Safe to call repeatedly. Without a manager or listener it only clears the listener field.
     */
    private void removeLocationUpdates() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationListener = null;
    }

    private void getLocationByNetwork() {
        // Removes the old listener first, so repeated relocation taps do not leave several
        // listeners registered.
        removeLocationUpdates();
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    showLocationCity(location);
                } else {
                    locationName = "";
                    CommonUtils.showShortToast(getActivity(), "无法获取地理位置信息");
                }
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {
            }

            @Override
            public void onProviderDisabled(String s) {
            }
        };

        //1.获取位置管理器
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Continues if either fine or coarse permission is granted. If neither is, it returns
        // after creating a listener that is never registered.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d("Arbitrator", "onCreate: 没有权限 ");
            return;
        }

        // Shows the cached network fix at once, if there is one, before any new update arrives.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            Log.v("test", "getLastKnownLocation 不为空");
            showLocationCity(location);
        }

        Log.v("test", "requestLocationUpdates");
        //监视地理位置变化
        if (CommonUtils.isGPSOpen(getActivity())) {
            // Asks for updates at most every 1000 ms and only after a move of at least 10 metres.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, locationListener);
        } else {
            showGPSPermissionDialog(getActivity(), "定位功能需打开GPS，请问是否要开启？");
        }

    }

    public void showLocationCity(Location location) {
        // Coordinates pass through CommonUtils.convertOneDecimal and arrive as floats before
        // geocoding.
        float latitude = CommonUtils.convertOneDecimal(location.getLatitude());
        float longitude = CommonUtils.convertOneDecimal(location.getLongitude());
        Log.v("test", "latitude：" + latitude);
        Log.v("test", "longitude：" + longitude);
        List<Address> addList = null;
        Geocoder ge = new Geocoder(WisDomApplication.getInstance());
        try {
            // Asks for at most one address. If the lookup throws IOException, addList stays null
            // and locationName keeps its previous value.
            addList = ge.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addList != null && addList.size() > 0) {
            // If there were several results, the last one's admin area would win. A null admin
            // area sets the name to the empty string.
            for (int i = 0; i < addList.size(); i++) {
                String adminArea = addList.get(i).getAdminArea();
                locationName = adminArea == null ? "" : adminArea;
            }
        }
        // The label changes only when a name is found, so a failed lookup leaves the last shown
        // name in place.
        if (!TextUtils.isEmpty(locationName)) regionName.setText(locationName);
    }

    private void getRegionInfo() {
        // Creates the entry once and reuses it for later taps. The progress dialog is dismissed in
        // onGetInfoFinish.
        if (getRegionInfoEntry == null) {
            getRegionInfoEntry = new GetRegionInfoEntry(getActivity(), this);
        }
        showProgressDialog("正在加载数据，请稍后...");
        getRegionInfoEntry.getRegionInfo(locationName);
    }

    @Override
    public void onGetInfoFinish(String status, String errorMsg, RegionBean regionBean) {
        dismissProgressDialog();
        // A status of "0" means success. Any other status shows the returned errorMsg instead.
        if (status.equals("0")) {
            if (listener != null) {
                listener.openRegionAreaFragment("" + regionBean.getId());
            }
        } else {
            CommonUtils.showShortToast(getActivity(), errorMsg);
        }
    }

    /**
     * Both buttons dismiss the dialog, and confirming also opens the system location-source
     * settings screen. Nothing here re-checks location when the user returns from that screen.
     */
    public void showGPSPermissionDialog(Context context, String msg) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);

        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage(msg);
        mMaterialDialog.setPositiveButton(
                "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(i);
                        mMaterialDialog.dismiss();
                    }
                }
        );
        mMaterialDialog.setNegativeButton(
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mMaterialDialog.dismiss();
                    }
                }
        );
        mMaterialDialog.show();
    }

}
