/*
 * Plays one video by hosting PlayVideoFragment in a standard container layout. The path comes from
 * the VideoPath extra, is empty when the extra is absent, and is handed to the fragment whether it
 * is newly created or already in the container.
 */
package com.cyrevel.wisdom.cloud;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.fragment.PlayVideoFragment;

public class PlayVideoActivity extends BaseActivity {

    /**
     * Intent extra keys; only VideoPath is read in this class.
     */
    public static final String VideoPath = "VideoPath";
    public static final String Title = "Title";
    public static final String ProductId = "ProductId";

    private PlayVideoFragment mPlayVideoRecordFragment;
    private String currentPath = "";
    private String productId = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_fragment_standard_layout);
        getBundleExtras();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment found in the container survived from a previous instance; the early return
        // below keeps a second one from being added.
        mPlayVideoRecordFragment = (PlayVideoFragment) fragmentManager.findFragmentById(R.id.fragment_container);
        if (mPlayVideoRecordFragment != null) {
            // The restored fragment is reused. Its path field is not restored, so it is set again.
            mPlayVideoRecordFragment.setFilePath(currentPath, true);
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mPlayVideoRecordFragment = PlayVideoFragment.newInstance();
        mPlayVideoRecordFragment.setFilePath(currentPath, true);
        transaction.add(R.id.fragment_container, mPlayVideoRecordFragment);
        // The add goes through even if state was already saved, in which case it may not survive a
        // restore.
        transaction.commitAllowingStateLoss();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(VideoPath))
            currentPath = bundle.getString(VideoPath);
    }
}
