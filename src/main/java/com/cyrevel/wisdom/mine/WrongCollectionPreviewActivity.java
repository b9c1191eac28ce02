/*
 * Shows the wrong-answer topics of one catalog in one mistake book, chosen by the book and catalog
 * passed in the start extras. From the list the user can open a topic's answer, play an audio
 * attachment, enlarge an image attachment with a shared-element transition, or start practising
 * the whole list. Loading goes through GetMistakeExerciseListEntry and answer lookup through
 * GetMistakeAnswerByMistakeIdEntry, and each reports back through a listener method implemented
 * here. For images, onAttachClick records the tapped topic's adapter position, and
 * onActivityReenter records the returned image index and scrolls to it. The exit shared-element
 * callback then uses both values to find the view to animate back to.
 */
package com.cyrevel.wisdom.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.adapter.TeacherSelectTopicListRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.MistakeBookBean;
import com.cyrevel.wisdom.bean.MistakeCatalogBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetMistakeAnswerByMistakeIdEntry;
import com.cyrevel.wisdom.entry.GetMistakeExerciseListEntry;
import com.cyrevel.wisdom.student.activity.CheckTopicListActivity;
import com.cyrevel.wisdom.student.activity.DoWrongCollectionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WrongCollectionPreviewActivity extends BaseActivity implements View.OnClickListener,GetMistakeExerciseListEntry.GetMistakeExerciseListListener,
        TeacherSelectTopicListRecyclerAdapter.TeacherSelectTopicAdapterListener,GetMistakeAnswerByMistakeIdEntry.GetMistakeAnswerByMistakeIdListener  {

    @BindView(R.id.back_arrow)
    ImageView backArrow;

    @BindView(R.id.do_button)
    TextView doButton;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;

    /**
     * Topics currently shown. Each load result replaces the whole list instead of changing it, and
     * the new list is handed to the adapter.
     */
    private List<TopicBean> topicList=new ArrayList<>();

    private TeacherSelectTopicListRecyclerAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Adapter position of the topic whose image was last opened, or -1 for none. onAttachClick
     * sets it, and the exit shared-element callback resets it to -1 once it has mapped a view.
     */
    private int adapterPos = -1;
    /**
     * Index of the returned image among the topic's image attachments only, not among all of its
     * attachments. It stays -1 until the image browser returns an index.
     */
    private int attachPos = -1;
    /**
     * True only between scrollToPosition preparing the return animation and the exit callback
     * using it, so the callback changes the mapping once per return.
     */
    private boolean imageAniming=false;
    /**
     * Image attachment last opened. onActivityReenter does nothing while it is null, and
     * getAttachUrl overwrites it.
     */
    private AttachBean attachBean;
    private View imageView;
    private RecycleCommonViewHolder viewHolder;
    /**
     * Request code for DoWrongCollectionActivity, matched in onActivityResult.
     */
    private final int Student_Wrong_Collection_Request = 115;
    /**
     * Set once a practice run returns RESULT_OK. From then on, leaving by the back arrow or the
     * back key reports RESULT_OK to the caller.
     */
    private boolean deleteOperate = false;
    private GetMistakeExerciseListEntry getMistakeExerciseListEntry;
    private MistakeBookBean bookBean;
    private MistakeCatalogBean catalogBean;
    private GetMistakeAnswerByMistakeIdEntry getMistakeAnswerByMistakeIdEntry;
    private TopicBean chosenTopic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_collection_preview_layout);
        ButterKnife.bind(this);
        // Extras must be read before initView, because initView starts the load that reads both
        // beans.
        getBundleExtras();
        initView(savedInstanceState);
        bindClick();
    }

    private void getBundleExtras(){
        Bundle bundle = getIntent().getExtras();
        // Both beans are expected here. getMistakeExerciseList reads them without null checks, so
        // the load needs both extras to be present.
        if (bundle != null && bundle.containsKey("MistakeCatalogBean"))
            catalogBean = bundle.getParcelable("MistakeCatalogBean");
        if (bundle != null && bundle.containsKey("MistakeBookBean"))
            bookBean = bundle.getParcelable("MistakeBookBean");
    }

    private void initView(Bundle savedInstanceState) {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TeacherSelectTopicListRecyclerAdapter(this, this);
        adapter.setAdapterState(2);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The exit callback runs both when this activity leaves for the image browser and when it
        // re-enters. The guard changes the mapping only on a re-enter prepared by
        // scrollToPosition.
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                Log.v("test", "onMapSharedElements");
                if (viewHolder != null && adapterPos != -1 && attachPos != -1 && imageAniming) {
                    String attachName = getAttachUrl();
                    // Attachment views are found by a tag equal to the image URL, the same string
                    // onAttachClick uses as the transition name.
                    imageView = viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).
                            findViewWithTag(attachName);
                    if (imageView != null) {
                        // If no view carries that tag, the default mapping is left as it is.
                        sharedElements.put(names.get(0), imageView);
                    }
                    // Cleared so that later callbacks keep the default mapping until the next
                    // return is prepared.
                    imageAniming = false;
                    adapterPos = -1;
                }
            }
        });
        getMistakeExerciseList();
    }

    public void bindClick(){
        backArrow.setOnClickListener(this);
        doButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                if (deleteOperate) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    finish();
                }
                break;

            case R.id.do_button:
                // There is nothing to practise when the list is null or empty.
                if (topicList == null || topicList.size() == 0)
                    return;

                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("WrongCollectionTopicList", (ArrayList<? extends Parcelable>) topicList);
                bundle.putParcelable("MistakeCatalogBean", catalogBean);
                bundle.putParcelable("MistakeBookBean", bookBean);
                openActivityForResult(DoWrongCollectionActivity.class, bundle, Student_Wrong_Collection_Request);
                break;
        }
    }

    @Override
    public void onTopicSelect() {

    }

    /**
     * 获取指定id错题本,指定id章节的错题内容列表
     */
    public void getMistakeExerciseList(){
        if (getMistakeExerciseListEntry == null) {
            getMistakeExerciseListEntry = new GetMistakeExerciseListEntry(this, this);
        }
        int userId = getUserModule().getUserId();
        // Needs bookBean and catalogBean from the extras. The same call reloads the list after a
        // successful practice run.
        String source = bookBean.getSource();
        int bookId = bookBean.getBookId();
        int catalogId = catalogBean.getCatalogId();
        // Dismissed in onGetMistakeExerciseListFinish.
        showProgressDialog(this,"正在加载数据，请稍后...");
        /**
         * 参数1：用户ID
         * 参数2：来源
         * 参数3：题集ID
         * 参数4：分类ID
         */
        getMistakeExerciseListEntry.getMistakeExerciseList(userId + "", source, bookId + "", catalogId + "");
    }

    /**
     * 获取指定id错题本,指定id章节的错题内容列表结果回调
     * @param success
     * @param message
     * @param data
     */
    @Override
    public void onGetMistakeExerciseListFinish(String success,String message, List<TopicBean> data) {
        dismissProgressDialog();
        // Only the code "0" counts as success. Any other code clears the list and shows the server
        // message as a toast.
        if (success.equals("0")) { //获取成功
            // A successful response with null or no rows leaves the previous list and adapter
            // contents in place.
            if (data != null && data.size() != 0) {
                topicList = CommonUtils.initDataBaseTopicBeanList(data,1);
                adapter.setDataList(topicList);
            }
        } else { //获取失败
            topicList = new ArrayList<>();
            adapter.setDataList(topicList);
            CommonUtils.showShortToast(this,message);
        }
    }

    /**
     * 图片浏览界面返回后回调
     * @param resultCode  结果码
     * @param data  数据
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Runs on return from BrowseImageFileActivity. The ImageIndex extra names the image the
        // browser ended on, which may differ from the one tapped.
        if (resultCode == RESULT_OK && attachBean != null) {

            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.containsKey("ImageIndex")) {

                attachPos = bundle.getInt("ImageIndex");
                // Scrolls the inner attachment list, which holds every attachment type, to the
                // returned image's position there, so its view exists when the exit callback looks
                // it up.
                List<AttachBean> attachBeans = topicList.get(adapterPos).getAttachBeanList();
                // adapterPos must still hold the topic set in onAttachClick. Example: attachments
                // [audio, image, image] with ImageIndex 1 give the image list [second, third],
                // get(1) returns the third attachment, and indexOf gives 2.
                scrollToPosition(attachBeans.indexOf(CommonUtils.getAttachBeanTypeList(attachBeans, "image").get(attachPos)));
            }
        }
    }

    /**
     *  根据位置索引,进行动画滚动
     * @param position
     */
    public void scrollToPosition(int position){
        // If the tapped topic row has no view holder, nothing is scrolled and no transition is
        // postponed. imageAniming then stays false, so the exit callback keeps the default
        // mapping.
        viewHolder = (RecycleCommonViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPos);
        LinearLayoutManager layoutManager = viewHolder == null ? null
                : (LinearLayoutManager) viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).getLayoutManager();

        if (viewHolder != null && layoutManager != null) {

            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            Log.v("test", "attachPos:" + position + ",firstItem:" + firstVisibleItem + ",lastItem:" + lastVisibleItem);

            // Target at or before the first visible item: scrollToPosition brings it into view.
            if (position <= firstVisibleItem) {
                Log.v("test", "滚动：scrollToPosition，position" + position);
                viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).scrollToPosition(position);
            } else if (position <= lastVisibleItem) {
                int left = viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).getChildAt(position - firstVisibleItem).getLeft();
                Log.v("test", "滚动：scrollBy，left" + left);
                viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).scrollBy(left, 0);
            } else {
                Log.v("test", "滚动：scrollToPosition，position" + position);
                viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).scrollToPosition(position);
            }

            // Arms the exit callback and holds the return transition until the inner list has laid
            // out at its new position.
            imageAniming=true;
            supportPostponeEnterTransition();

            viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    Log.v("test", "onPreDraw");
                    // The listener removes itself on the first pre-draw, so the held transition is
                    // started once.
                    viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).getViewTreeObserver().removeOnPreDrawListener(this);
                    viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).requestLayout();
                    // Pairs with the postpone above. Without this call the return transition would
                    // stay held.
                    supportStartPostponedEnterTransition();
                    return true;
                }
            });
        }
    }

    /**
     * 获取点击的图片地址
     * @return
     */
    public String getAttachUrl() {
        // Also stores the resolved image as attachBean. adapterPos and attachPos must be valid
        // indices, and the exit callback checks that neither is -1 before calling.
        List<AttachBean> attachBeans = new ArrayList<>();
        attachBeans = topicList.get(adapterPos).getAttachBeanList();
        List<AttachBean> imageBeanList = CommonUtils.getAttachBeanTypeList(attachBeans, "image");
        attachBean = imageBeanList.get(attachPos);
        return attachBean.getUrl();
    }

    /**
     * 点击检查当前试题的答案
     * @param dataBean
     */
    @Override
    public void onTopicClick(TopicBean dataBean) {
       chosenTopic = dataBean;
       getMistakeAnswerByMistakeId();
    }

    @Override
    public void onAttachClick(int position, View imageView, AttachBean attachBean, List<AttachBean> mAttachBeanList) {
        // Only image and audio attachments are handled; other file types do nothing.
        if (attachBean.getFileType().equals("image")) {
            // position is the topic's adapter position, kept for the return animation.
            adapterPos = position;
            this.attachBean = attachBean;
            Intent intent = new Intent(this, BrowseImageFileActivity.class);
            Bundle bundle = new Bundle();

            List<AttachBean> attachBeans = new ArrayList<>();
            attachBeans = mAttachBeanList;
            ArrayList<AttachBean> imageBeanList = CommonUtils.getAttachBeanTypeList(attachBeans, "image");

            // The browser starts at the tapped image's index among image attachments only.
            int index = CommonUtils.getAttachBeanIndex(imageBeanList, attachBean);
            bundle.putInt("initImageBrowsePosition", index);
            bundle.putSerializable("filePathList", imageBeanList);
            intent.putExtras(bundle);

            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(this, imageView, attachBean.getUrl());
            ActivityCompat.startActivity(this, intent, options.toBundle());
        } else if (attachBean.getFileType().equals("audio")) {
            audioView.showAudioBottomView();
            // Plays the remote URL when there is one, otherwise the local file path.
            if (!TextUtils.isEmpty(attachBean.getUrl())) {
                audioView.startAudioFileUrl(attachBean.getUrl());
            } else {
                audioView.startAudioFileUrl(attachBean.getFileSdCardPath());
            }
        }
    }

    /**
     * 题本中查看当前试题的答案
     */
    public void getMistakeAnswerByMistakeId(){
        if (getMistakeAnswerByMistakeIdEntry == null) {
            getMistakeAnswerByMistakeIdEntry = new GetMistakeAnswerByMistakeIdEntry(this, this);
        }
        int userId = getUserModule().getUserId();
        // onTopicClick sets chosenTopic before this runs.
        int mistakeId = chosenTopic.getMistakeId();
        showProgressDialog(this,"正在加载数据，请稍后...");
        getMistakeAnswerByMistakeIdEntry.getMistakeAnswerByMistakeId(userId + "", mistakeId + "");
    }

    @Override
    public void onMistakeDetailFinish(String success, String message, TopicBean chosenTopic) {
        dismissProgressDialog();
        if(success.equals("0")) { //获取成功
            // Replaces the tapped topic with the one returned and opens it. A null topic on
            // success opens nothing.
            if (chosenTopic != null) {
                this.chosenTopic = chosenTopic;
                openMistakeTopicActivity();
            }
        } else { //获取失败
            CommonUtils.showShortToast(this, message);
        }
    }

    /**
     * CheckTopicListActivity takes a list, so the single topic is wrapped in a one-element list.
     */
    private void openMistakeTopicActivity() {
        ArrayList<TopicBean> topicBeans = new ArrayList<>();
        topicBeans.add(chosenTopic);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("TopicBeanList", topicBeans);
        openActivity(CheckTopicListActivity.class,bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each entry that was created gets cancelEntry and is dropped; a later request would build
        // a new one.
        if (getMistakeAnswerByMistakeIdEntry != null) {
            getMistakeAnswerByMistakeIdEntry.cancelEntry();
            getMistakeAnswerByMistakeIdEntry = null;
        }

        if (getMistakeExerciseListEntry != null) {
            getMistakeExerciseListEntry.cancelEntry();
            getMistakeExerciseListEntry = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the practice screen counts. The list is then reloaded from
        // the server and the flag is set.
        if (requestCode == Student_Wrong_Collection_Request
                && resultCode == RESULT_OK) {
            deleteOperate = true;
            getMistakeExerciseList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is always consumed here and handled like the back arrow: RESULT_OK is
            // set only after a successful practice run.
            case KeyEvent.KEYCODE_BACK:
                if (deleteOperate) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
