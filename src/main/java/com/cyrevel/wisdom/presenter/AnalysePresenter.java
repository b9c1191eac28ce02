/*
 * Shows a question's analysis section. setData parses the topic's analyse JSON into text plus a
 * list of image attachments, then shows or hides the bound views to match. Views are bound in the
 * constructor, so setData must come after construction; it can be called again for another topic,
 * and each call resets the parsed state first. Text goes into a TextView and images into a
 * vertical RecyclerView backed by the nested adapter, whose rows open a full-screen image activity
 * when tapped. The whole root view is hidden when analysis is switched off or there is nothing to
 * show.
 */
package com.cyrevel.wisdom.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornevik.imageselect.activity.ImageShowActivity;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysePresenter {
    /**
     * Bound from rootView by ButterKnife in the constructor. It stays null if the constructor
     * returned early, which initView guards against through its rootView check.
     */
    @BindView(R.id.recycler_view_analyse)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_analyse)
    TextView mTVAnalyse;
    private View rootView;
    private Activity activity;
    private TopicBean topicBean;
    private boolean showAnalyse;
    private String mStringAnalyse;
    /**
     * Image-only attachments after filtering. It is null when there is no analyse, no attachUrl
     * array, or the JSON failed to parse, and empty when every attachment was dropped.
     */
    private List<AttachBean> mAttachBeanList;

    public AnalysePresenter(Activity activity, View rootView) {
        // If either argument is null, nothing is bound and rootView stays null, so later setData
        // calls still parse but initView returns at once.
        if (activity == null || rootView == null) return;
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        this.activity = activity;
    }

    public void setData(TopicBean topicBean, boolean showAnalyse) {
        this.topicBean = topicBean;
        this.showAnalyse = showAnalyse;
        // Parsing must run first, since initView decides visibility from the fields that initData
        // fills.
        initData();
        initView();
    }

    /**
     * Expects JSON like {"text": "...", "attachUrl": [ {...}, ... ]}. Each key is read in its own
     * try, so a missing "text" still lets the attachments load. Fields are reset first, so an
     * empty or unparsable analyse leaves nothing to show from an earlier setData call.
     */
    private void initData() {
        mStringAnalyse = null;
        mAttachBeanList = null;
        if (topicBean == null || TextUtils.isEmpty(topicBean.getAnalyse()))
            return;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(topicBean.getAnalyse());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject == null) return;

        try {
            mStringAnalyse = jsonObject.getString("text");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            Gson gson=new Gson();
            JSONArray array = jsonObject.getJSONArray("attachUrl");
            String s=array.toString();
            // The JSONArray is turned back into a string so Gson can map it onto AttachBean
            // objects; an array text of [] gives an empty list.
            mAttachBeanList = gson.fromJson(s,new TypeToken<List<AttachBean>>(){}.getType());
            // keep only image attachments
            if (mAttachBeanList!=null){
                for (int i=0;i<mAttachBeanList.size();i++){
                    if (!TextUtils.equals(mAttachBeanList.get(i).getFileType(),"image")){
                        // After a removal the next item shifts into index i, so i is stepped back
                        // to test it too. Example: [video, video, image] removes index 0 twice and
                        // leaves [image]. A null file type also fails the equals check and is
                        // removed.
                        mAttachBeanList.remove(i);
                        i--;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        if (rootView == null) return;
        // The section is shown only when the flag is on and there is text or at least one image.
        // Example: showAnalyse is true, the text is empty and every attachment is a non-image,
        // which leaves an empty list, so the section is hidden.
        if (showAnalyse && (!TextUtils.isEmpty(mStringAnalyse) || (mAttachBeanList != null && mAttachBeanList.size() != 0))) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        if (!TextUtils.isEmpty(mStringAnalyse)) {
            mTVAnalyse.setVisibility(View.VISIBLE);
            mTVAnalyse.setText(mStringAnalyse);
        } else {
            mTVAnalyse.setVisibility(View.GONE);
        }

        // An empty but non-null list still shows the RecyclerView with zero rows. This happens
        // when text is present and every attachment was filtered out.
        if (mAttachBeanList != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(new ImgShowAdapter(activity, mAttachBeanList));
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows each attachment URL as one ImageView row. It holds the caller's list by reference and
     * never changes it.
     */
    public static class ImgShowAdapter extends RecyclerView.Adapter {
        private final List<AttachBean> dataList;
        private final Activity activity;

        public ImgShowAdapter(Activity activity, List<AttachBean> attachBeanList) {
            this.activity = activity;
            this.dataList = attachBeanList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row. The row's root view must be an ImageView, because onBindViewHolder
            // casts itemView to that type.
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_img_analyse, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ImageView imageView = (ImageView) holder.itemView;
            // The URL is stored as a keyed tag and read back on click, so a recycled view opens
            // the image it currently shows rather than a captured position.
            imageView.setTag(R.id.key_glide, dataList.get(position).getUrl());
            Glide.with(activity).load(dataList.get(position).getUrl()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = (String) view.getTag(R.id.key_glide);
                    Intent imageShowIntent = new Intent(activity, ImageShowActivity.class);
                    // The image activity receives the URL under the "url" extra.
                    imageShowIntent.putExtra("url", url);
                    activity.startActivity(imageShowIntent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }
}
