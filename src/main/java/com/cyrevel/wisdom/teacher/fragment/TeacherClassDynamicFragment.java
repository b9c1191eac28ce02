/*
 * Shows the teacher's paged list of class events with pull-to-refresh, load-more, a count of new
 * topic replies, image and audio attachment handling, and a shared-element return from the image
 * browser. getClassBigEvent builds each page request from isRefresh and the last loaded item, and
 * onGetClassBigEventFinish merges the answer into eventBriefBeanList, the one list the adapter is
 * always given. An image tap records adapterPos; on return, onActivityReenter sets attachPos and
 * calls scrollToPosition, which caches viewHolder and sets imageAniming so the exit
 * SharedElementCallback can map the transition onto the matching thumbnail. EventBus messages
 * either mark the list for reload at the next onResume or reload it at once.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.adapter.StudentClassDynamicListAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.EventBriefBean;
import com.cyrevel.wisdom.bean.EventReplyBean;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.ClassDynamicActivity;
import com.cyrevel.wisdom.cloud.ClassDynamicReplyActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.TeacherPostNotificationActivity;
import com.cyrevel.wisdom.entry.GetClassBigEventEntry;
import com.cyrevel.wisdom.entry.GetTopicTipListEntry;
import com.cyrevel.wisdom.event.UpdateClassDynamicEventMessage;
import com.cyrevel.wisdom.im.AttachmentRecyclerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级动态界面
 */

public class TeacherClassDynamicFragment extends BaseFragment implements View.OnClickListener, GetClassBigEventEntry.GetClassBigEventListener, RecycleCommonAdapter.OnItemClickListener, GetTopicTipListEntry.GetTopicTipListListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.post_view)
    AutoRelativeLayout postButton;
    @BindView(R.id.topic_tip)
    TextView topicTip;
    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;


    private StudentClassDynamicListAdapter adapter;
    /**
     * Backing list shared with the adapter; each item carries the page number it came from, and
     * getClassBigEvent reads the last item's page number to pick the next page.
     */
    private List<EventBriefBean> eventBriefBeanList=new ArrayList<>();
    /**
     * Both request entries are created on first use and are cancelled and set to null in
     * onDestroyView, so a recreated view builds new ones.
     */
    private GetClassBigEventEntry getClassBigEventEntry;
    private GetTopicTipListEntry getTopicTipListEntry;

    /**
     * Set by EventBus message 0; the next onResume clears the list, reloads page 1 and resets the
     * flag.
     */
    private boolean needRefresh = false;

    /**
     * True only while a pull-to-refresh is pending; it decides both the page number and whether
     * onGetClassBigEventFinish ends a refresh (and clears the list) or ends a load-more.
     */
    private boolean isRefresh=false;

    /**
     * Row of the event whose image was browsed; set in scrollToPosition and read by the
     * shared-element callback to find the thumbnail.
     */
    private RecycleCommonViewHolder viewHolder;
    private int adapterPos=-1;//所点击的图片对应的适配的下标
    private int attachPos=-1;//所点击的图片对应的附件列表的下标
    private View imageView;//所点击的图片view
    private boolean imageAniming=false;//标记是否回到本界面

    public static TeacherClassDynamicFragment newInstance() {
        TeacherClassDynamicFragment fragment = new TeacherClassDynamicFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_teacher_class_dynamic_layout, null, false);
        ButterKnife.bind(this, myView);
        // Paired with the unregister in onDestroyView, so messages arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        initViews();
        bindClick();
        return myView;
    }

    private void initViews() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter=new StudentClassDynamicListAdapter(getActivity(), new AttachmentRecyclerListener() {
            // Only "image" and "audio" attachments react; any other file type does nothing.
            @Override
            public void onAttachClick(int position, View view, AttachBean attachBean, List<AttachBean> attachBeans) {
                if (attachBean.getFileType().equals("image")) {
                    // Kept so onActivityReenter and getAttachUrl can find the same event after the
                    // browser closes.
                    adapterPos=position;
                    Intent intent = new Intent(getActivity(), BrowseImageFileActivity.class);
                    Bundle bundle = new Bundle();
                    List<Object> imageUrlBeenList = new ArrayList<>();
                    // The browser receives only the image attachments, so the start index is
                    // counted within that filtered list; e.g. attachments [audio, image A, image
                    // B] with B tapped give index 1.
                    ArrayList<AttachBean> imageAttaches = CommonUtils.getAttachBeanTypeList(attachBeans, "image");
                    int initIndex = CommonUtils.getAttachBeanIndex(imageAttaches, attachBean);
                    bundle.putInt("initImageBrowsePosition", initIndex);
                    bundle.putSerializable("filePathList", imageAttaches);
                    intent.putExtras(bundle);

                    // The attachment URL is the transition name; on return the thumbnail is found
                    // by a view tag equal to that same URL.
                    ActivityOptionsCompat aoc = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, attachBean.getUrl());
                    ActivityCompat.startActivity(getActivity(), intent, aoc.toBundle());

                }else if(attachBean.getFileType().equals("audio")) {
                    audioView.showAudioBottomView();
                    //有网络地址就播放网络地址，否则播放本地文件
                    if(!TextUtils.isEmpty(attachBean.getUrl())){
                        audioView.startAudioFileUrl(attachBean.getUrl());
                    }else {
                        audioView.startAudioFileUrl(attachBean.getFileSdCardPath());
                    }
                }
            }
        });
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // A refresh reloads page 1 and also re-queries the tip count; load-more below only
            // fetches the next page.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getClassBigEvent();
                getTopicTip();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                getClassBigEvent();
            }
        });

        ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
            // Registered on the host activity, so it runs for its exit transitions; the thumbnail
            // is substituted only after scrollToPosition has prepared a return and both indexes
            // are set, and imageAniming is cleared so later transitions keep the default mapping.
            // If no view carries the URL tag, the default mapping stays.
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                Log.v("test","onMapSharedElements");
               if(viewHolder!=null&&adapterPos!=-1&&attachPos!=-1&&imageAniming){
                   imageAniming=false;
                   String url=getAttachUrl();
                   imageView =viewHolder.getRecyclerView(R.id.attach_recycler_view).findViewWithTag(url);
                    if(imageView!=null){
                        sharedElements.put(names.get(0), imageView);
                    }
               }
            }
        });

        // First load: isRefresh is false and the list is empty, so page 1 is requested.
        getClassBigEvent();
    }

    /**
     * Page 1 on refresh or when nothing is loaded, otherwise the last item's page plus one; e.g.
     * last item from page 3 requests page 4, with a fixed 20 rows per page. The answer arrives in
     * onGetClassBigEventFinish.
     */
    private void getClassBigEvent() {
        if (getClassBigEventEntry == null) {
            getClassBigEventEntry = new GetClassBigEventEntry(getActivity(), this);
        }
        String userId=getUserModule().getUserId()+"";
        String pageNoStr;
        int pageNo;
        if(isRefresh||eventBriefBeanList==null||eventBriefBeanList.size()==0){//如果是刷新列表或列表原本就没有数据，页码就是1
            pageNo=1;
        }else {//列表在滑动中，获取新加载的，就要加上页码
            pageNo=eventBriefBeanList.get(eventBriefBeanList.size()-1).getPageNo()+1;
        }
        pageNoStr=pageNo+"";
        String pageRowsStr= 20+"";
        getClassBigEventEntry.getClassBigEvent(userId,pageNoStr,pageRowsStr);
    }


    public void bindClick() {
        topicTip.setOnClickListener(this);
        postButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    /**
     * Opening the reply list hides the tip; onGetTipsNumber shows it again only when a later count
     * is positive.
     */
    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.post_view:
                openActivity(TeacherPostNotificationActivity.class);
                break;
            case R.id.topic_tip:
                openActivity(ClassDynamicReplyActivity.class);
                topicTip.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The refresh or load-more indicator is ended first; a refresh clears old items only here,
     * when the answer arrives. An empty successful page keeps the loaded rows and toasts only when
     * nothing is loaded. A failed load-more keeps the rows, while a failed refresh has already
     * cleared the list, so the adapter is cleared too.
     */
    @Override
    public void onGetClassBigEventFinish(String result, String desc, List<EventBriefBean> events) {
        if(isRefresh){
            refreshLayout.finishRefresh();
            eventBriefBeanList.clear();
        }else {
            refreshLayout.finishLoadMore();
        }
        if (result.equals("0")){
            if(events!=null&&events.size()!=0){
                eventBriefBeanList.addAll(events);
                adapter.setData(eventBriefBeanList);
            }else {
                if(eventBriefBeanList==null||eventBriefBeanList.size()==0){
                    CommonUtils.showShortToast(getActivity(),"暂无事件");
                    adapter.clearData();
                }
            }
        }else {//如果加载失败，有旧的加载内容的话，不能更新列表
            if(eventBriefBeanList==null||eventBriefBeanList.size()==0) {
                adapter.clearData();
            }
        }
    }

    /**
     * Stops audio before opening the event; position indexes eventBriefBeanList directly because
     * the adapter was handed that same list.
     */
    @Override
    public void onItemClick(View view, int position) {
        closeAudioView();
        EventBriefBean eventBriefBean=eventBriefBeanList.get(position);
        Bundle bundle=new Bundle();
        bundle.putParcelable("EventBriefBean",eventBriefBean);
        openActivity(ClassDynamicActivity.class,bundle);
    }

    /**
     * The tip count is re-queried on every resume. A deferred reload empties the list before
     * calling getClassBigEvent, so page 1 is requested whatever isRefresh holds.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v("test","执行onResume方法，needRefresh状态："+needRefresh);
        getTopicTip();
        if(needRefresh){
            needRefresh = false;
            eventBriefBeanList.clear();
            adapter.setData(eventBriefBeanList);

            getClassBigEvent();
        }
    }

    /**
     * TeacherClassFragment also calls this directly when switching tabs and when it pauses, so
     * audio stops whenever this tab is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.v("test","onPause");
        closeAudioView();
    }

    /**
     * Cancels pending requests and drops the entries; unregistering balances the register in
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(getClassBigEventEntry!=null){
            getClassBigEventEntry.cancelEntry();
            getClassBigEventEntry=null;
        }
        if(getTopicTipListEntry!=null){
            getTopicTipListEntry.cancelEntry();
            getTopicTipListEntry=null;
        }
        EventBus.getDefault().unregister(this);
        Log.v("test","执行onDestroyView方法");
    }

    /**
     * The count arrives in onGetTipsNumber.
     */
    public void getTopicTip(){
        if (getTopicTipListEntry == null) {
            getTopicTipListEntry = new GetTopicTipListEntry(getActivity(), this);
        }
        String userId=getUserModule().getUserId()+"";
        getTopicTipListEntry.getTopicTipList(userId, 1);//type =1 老师版
    }

    @Override
    public void onGetTipsNumber(String result, String desc, int count) {
        if(result.equals("0")){
            if(count>0){
                topicTip.setVisibility(View.VISIBLE);
                topicTip.setText("您有" + count + "条新消息");
            }
        }
    }

    public void closeAudioView(){
        if(audioView!=null&&audioView.getVisibility()!=View.GONE){
            audioView.closeAudioBottomView();
        }
    }

    /**
     * Runs on the main thread; what 0 defers the reload to the next onResume, what 1 reloads at
     * once, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(UpdateClassDynamicEventMessage eventMessage) {
        Log.v("test","接受到EventMessage消息");
        switch (eventMessage.getWhat()) {
            case 0:
                Log.v("test","needRefresh = true");
                needRefresh = true;
                break;
            case 1://立即刷新界面
                Log.v("test","needRefresh = true");
                eventBriefBeanList.clear();
                adapter.setData(eventBriefBeanList);
                getClassBigEvent();
                break;
        }
    }

    /**
     * index is a position in the event's full attachment list. If the event row is not on screen,
     * nothing happens and imageAniming stays false, so the default mapping applies. At or before
     * the first visible item, or past the last, it jumps with scrollToPosition; a visible item is
     * scrolled by its left and top offsets, e.g. first 2, last 5, index 4 uses child 2.
     */
    public void scrollToPosition(int index) {
        viewHolder = (RecycleCommonViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPos);
        LinearLayoutManager mLayoutManager = viewHolder == null ? null :
                (LinearLayoutManager) viewHolder.getRecyclerView(R.id.attach_recycler_view).getLayoutManager();

        if (viewHolder != null && mLayoutManager != null) {
            int firstItem = mLayoutManager.findFirstVisibleItemPosition();
            int lastItem=mLayoutManager.findLastVisibleItemPosition();
            if(index<=firstItem){
                //如果要跳转的位置在第一个可见项之前，那么直接跳就行了
                viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollToPosition(index);
            }else {
                if(index<=lastItem){
                    //如果要跳转的位置已经显示出来了，按它的左边和上边坐标滚动，使它移到列表开头
                    View child = viewHolder.getRecyclerView(R.id.attach_recycler_view).getChildAt(index-firstItem);
                    viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollBy(child.getLeft(),child.getTop());

                }else{
                    //如果要跳转的位置在最后可见项之后，直接滚动到该位置
                    viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollToPosition(index);
                }
            }

            // Holds the activity's enter transition until the attachment list has laid out after
            // the scroll, so the thumbnail is in place when the return animation starts.
            imageAniming=true;
            getActivity().supportPostponeEnterTransition();
            viewHolder.getRecyclerView(R.id.attach_recycler_view).getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    viewHolder.getRecyclerView(R.id.attach_recycler_view).requestLayout();
                    getActivity().supportStartPostponedEnterTransition();
                    return true;
                }
            });
        }
    }

    /**
     * attachPos indexes the image-only list, the same list the browser was given, so the URL
     * matches the browsed image.
     */
    public String getAttachUrl(){
        List<AttachBean> rawAttachBean=eventBriefBeanList.get(adapterPos).getAttachBeanList();
        List<AttachBean> imageList= CommonUtils.getAttachBeanTypeList(rawAttachBean,"image");
        return imageList.get(attachPos).getUrl();
    }
    /**
     * Reached through TeacherClassFragment.onActivityReenter and relies on adapterPos from the
     * earlier tap. "ImageIndex" counts images only and is turned into an index in the full list
     * through indexOf; e.g. [audio, image A, image B] with ImageIndex 1 gives 2.
     */
    public void onActivityReenter(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.containsKey("ImageIndex")) {
                attachPos=bundle.getInt("ImageIndex");
                List<AttachBean> attachList=eventBriefBeanList.get(adapterPos).getAttachBeanList();
                scrollToPosition(attachList.indexOf(CommonUtils.getAttachBeanTypeList(attachList,"image").get(attachPos)));
            }
        }
    }

    @Override
    public void onGetListFinish(String result, String desc, List<EventReplyBean> eventReplyBeanList) {

    }


}
