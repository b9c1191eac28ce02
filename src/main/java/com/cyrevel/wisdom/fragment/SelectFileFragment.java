/*
 * Lets the user pick up to a limit of files from external storage in a grid, and returns their
 * paths to the hosting activity. The arguments give the category, the limit and any
 * already-checked paths. onCreateView binds the views, registers a media receiver and starts a
 * scan. The scan runs on a worker thread, stores its result in mFileList and posts a message,
 * after which handleMessage fills the adapter. Item clicks toggle paths in selectFilePathList, the
 * one list shared by the adapter, the confirm label and the returned result.
 */
package com.cyrevel.wisdom.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.adapter.ImageFileExplorerGridAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.FileInfo;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class SelectFileFragment extends BaseFragment implements
        ImageFileExplorerGridAdapter.OnFileExplorerGridListener, Handler.Callback, View.OnClickListener {

    /**
     * Category codes for fileCategoryType; this class passes the chosen value unchanged to
     * FileUtils.getFileInfoList and never compares against these itself.
     */
    public static final int Picture = 1;
    public static final int Audio = 2;
    public static final int Video = 3;
    public static final String LimitNumber = "LimitNumber";
    public static final String FileCategoryType = "FileCategoryType";
    public static final String FilePathList = "FilePathList";

    /**
     * The worker thread in getFileList replaces this whole list, and handleMessage reads it once
     * the posted message arrives.
     */
    private List<FileInfo> mFileList = new ArrayList<>();
    private String SDCardPath = Environment.getExternalStorageDirectory().toString();

    protected DisplayMetrics displayMetrics;
    private GridLayoutManager gridLayoutManager;
    private ImageFileExplorerGridAdapter fileGridAdapter;
    private int mFileCategoryType;
    private int mLimitNumber;
    /**
     * Paths currently checked; its size drives the confirm label, and the same list goes to the
     * adapter, to getSelectFilePathList and to the result intent.
     */
    private ArrayList<String> selectFilePathList = new ArrayList<>();

    @BindView(R.id.file_grid_view)
    RecyclerView fileGridView;
    @BindView(R.id.close)
    TextView closeFragmentButton;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.confirmButton)
    TextView confirmButton;
    @BindView(R.id.recycle_empty_view)
    RecycleEmptyView emptyView;

    public SelectFileFragment() {
    }

    /**
     * Packs the three values into the fragment's arguments bundle, which onCreate reads back.
     */
    public static SelectFileFragment newInstance(int fileCategoryType, int limitNumber, ArrayList<String> checkedFilePathList) {
        SelectFileFragment fileExplorerGridFragment = new SelectFileFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(LimitNumber, limitNumber);
        bundle.putInt(FileCategoryType, fileCategoryType);
        bundle.putStringArrayList(FilePathList, checkedFilePathList);
        fileExplorerGridFragment.setArguments(bundle);
        return fileExplorerGridFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing limit falls back to 1; with no bundle at all, mLimitNumber and
            // mFileCategoryType both stay 0.
            if (bundle.containsKey(LimitNumber)) {
                mLimitNumber = bundle.getInt(LimitNumber);
            } else {
                mLimitNumber = 1;
            }
            if (bundle.containsKey(FileCategoryType)) {
                mFileCategoryType = bundle.getInt(FileCategoryType);
            }
            if (bundle.containsKey(FilePathList)) {
                ArrayList<String> filePathList = bundle.getStringArrayList(FilePathList);
                // The elements are copied into the fragment's own list, so later toggles change
                // selectFilePathList and not the caller's list.
                selectFilePathList.clear();
                selectFilePathList.addAll(filePathList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_file_explorer_grid, container, false);
        // Binding comes before initViewListener and the first scan because both touch bound
        // fields; the receiver registered here is unregistered in onDestroyView, keeping one
        // registration per view lifetime.
        registerScannerReceiver();
        ButterKnife.bind(this, rootView);
        initViewListener();
        setFileCategoryType(mFileCategoryType);
        return rootView;

    }


    private void initViewListener() {
        displayMetrics = getDisplayMetrics();
        int size = getResources().getDimensionPixelOffset(R.dimen.file_grid_size);
        // The column count is how many whole cells fit across the screen, by integer division: a
        // width of 1080 pixels with a 240-pixel cell gives 4.
        int rowCount = displayMetrics.widthPixels / size;

        gridLayoutManager = new GridLayoutManager(getContext(), rowCount);
        fileGridView.setLayoutManager(gridLayoutManager);
        fileGridAdapter = new ImageFileExplorerGridAdapter(getActivity(), new ArrayList());
        fileGridAdapter.setListener(this);
        fileGridAdapter.setLimitNumber(mLimitNumber);
        fileGridView.setAdapter(fileGridAdapter);
        confirmButton.setOnClickListener(this);
        closeFragmentButton.setOnClickListener(this);
        closeFragmentButton.setText("取消");
        // Shows the checked count over the limit, e.g. 2 preselected paths with a limit of 9 give
        // 确认(2/9); onFileItemClick refreshes it after every toggle.
        confirmButton.setText("确认(" + selectFilePathList.size() + "/" + mLimitNumber + ")");
        titleName.setText("选择文件");
    }

    public void registerScannerReceiver() {
        mScannerReceiver = new ScannerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media broadcasts carry a file: URI as their data, and a filter with a data scheme only
        // matches intents whose data has that scheme, so without this line the receiver would
        // never fire.
        intentFilter.addDataScheme("file");
        getActivity().registerReceiver(mScannerReceiver, intentFilter);
    }

    public void unregisterScannerReceiver() {
        getActivity().unregisterReceiver(mScannerReceiver);
    }

    private ScannerReceiver mScannerReceiver;

    /**
     * The value is not stored, so rescans started by the receiver still use the mFileCategoryType
     * read in onCreate.
     */
    public void setFileCategoryType(int fileCategoryType) {
        getFileList(SDCardPath, fileCategoryType);
    }

    /**
     * Rescans when the media scanner finishes or storage is mounted or unmounted, so the grid
     * follows changes on the card.
     */
    private class ScannerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED) ||
                    action.equals(Intent.ACTION_MEDIA_MOUNTED) ||
                    action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                setFileCategoryType(mFileCategoryType);
            }
        }
    }

    @Override
    public void browseFile(String pathName) {
        // The suffix is lower-cased so JPG or Png match too, and any other suffix does nothing;
        // the viewer receives a one-element list under filePathList.
        String fileType = FileUtils.getFileSuffix(pathName).toLowerCase();
        if (fileType.endsWith("jpg") || fileType.endsWith("png") || fileType.endsWith("jpeg")) {
            Bundle bundle = new Bundle();
            ArrayList<String> pathList = new ArrayList<>();
            pathList.add(pathName);
            bundle.putSerializable("filePathList", pathList);
            openActivity(BrowseImageFileActivity.class, bundle);
        }
    }

    @Override
    public void onFileItemClick(String filePath) {

        if (selectFilePathList.contains(filePath)) {
            selectFilePathList.remove(filePath);
        } else {
            selectFilePathList.add(filePath);
        }

        // Overshoot is undone after the fact: with a limit of 3 and 3 paths checked, a fourth
        // click makes the size 4, shows the toast and removes that path again, leaving 3.
        if (selectFilePathList.size() > mLimitNumber) {
            CommonUtils.showShortToast(getActivity(), "您只能选择" + mLimitNumber + "张图片");
            selectFilePathList.remove(filePath);
        }

        fileGridAdapter.setCheckedFilePathList(selectFilePathList);
        confirmButton.setText("确认(" + selectFilePathList.size() + "/" + mLimitNumber + ")");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterScannerReceiver();
    }

    /**
     * Runs on the looper of the thread that built the fragment, since the handler is created in a
     * field initializer. An empty scan hides the grid and shows the empty state; otherwise the
     * adapter gets the new list and the current checks. Returning false lets Handler fall through
     * to its own handleMessage, which this class does not override.
     */
    @Override
    public boolean handleMessage(Message msg) {

        if (mFileList.size() == 0) {
            fileGridView.setVisibility(View.GONE);
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            CommonUtils.showShortToast(getActivity(), "存储卡没有你要选择的资源");
        } else {
            fileGridView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            fileGridAdapter.setFileList(mFileList);
            fileGridAdapter.setCheckedFilePathList(selectFilePathList);
        }
        return false;
    }


    private Handler handler = new Handler(this);

    private void getFileList(final String filePath, final int fileCategoryType) {
        fileGridView.setVisibility(View.GONE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mFileList = FileUtils.getFileInfoList(filePath, fileCategoryType);
                // handleMessage never reads the message code; the 100 ms delay only postpones the
                // refresh.
                handler.sendEmptyMessageDelayed(1, 100);
            }
        }).start();
    }

    /**
     * Returns the live list, so a caller's changes alter the current selection.
     */
    public ArrayList<String> getSelectFilePathList() {
        return selectFilePathList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirmButton:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The checked paths return under the key result with RESULT_OK; close below
                // finishes without setting a result, so the caller gets the activity's default
                // result.
                bundle.putStringArrayList("result", selectFilePathList);
                intent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            case R.id.close:
                getActivity().finish();
                break;
        }
    }
}
