/*
 * Shows attachment beans in a RecyclerView, routing all image loading through the project's
 * ImageLoader helper. Each bind clears the row's progress and error indicators, then
 * checkUpLoadState re-shows the ones that match the bean's numeric file state. The file type then
 * decides between an audio drawable, a remote thumbnail or local file, and a suffix-based document
 * icon. Taps and long presses are forwarded with the bean to an optional AttachClickListener. The
 * list is held by reference, and every setter that changes shared state calls
 * notifyDataSetChanged.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class AttachmentRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {

    /**
     * Replaced wholesale by setUrlList and emptied in place by clearData, so it may be the same
     * object the caller still holds.
     */
    private List<AttachBean> attachList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context context;
    private boolean showFileName = false;
    /**
     * Null until setListener is called; each handler checks it at event time instead of at bind
     * time.
     */
    private AttachClickListener listener;

    public AttachmentRecyclerAdapter(Context context) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public void setShowFileName(boolean showFileName) {
        this.showFileName = showFileName;
        notifyDataSetChanged();
    }

    public void setListener(AttachClickListener listener) {
        this.listener = listener;
    }

    /**
     * Passing null leaves the existing list untouched; any other list is adopted by reference and
     * all rows are rebound.
     */
    public void setUrlList(List<AttachBean> attachList) {
        if (attachList == null) {
            return;
        }
        this.attachList = attachList;
        notifyDataSetChanged();
    }

    /**
     * Clears the held list itself rather than swapping in a new one, then rebinds so the view
     * shows no rows.
     */
    public void clearData() {
        attachList.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.adapter_teacher_attach_item, parent, false);
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public int getItemCount() {
        return attachList.size();
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {

        if (holder instanceof RecycleCommonViewHolder) {
            // Shows the row number counted from one: position 2 becomes "3"; when the flag is off
            // the label is removed from layout with GONE.
            if (showFileName) {
                holder.getTextView(R.id.attachment_text).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.attachment_text).setText(position + 1 + "");
            } else {
                holder.getTextView(R.id.attachment_text).setVisibility(View.GONE);
            }

            final AttachBean mAttachBean = attachList.get(position);

            // A recycled holder may still show another bean's progress or error; hiding everything
            // here gives checkUpLoadState a blank starting point.
            holder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.GONE);
            holder.getProgressBar(R.id.attachment_progress).setVisibility(View.GONE);
            holder.getView(R.id.attachment_image_bard).setVisibility(View.GONE);

            holder.getTextView(R.id.attachment_progress_text).setVisibility(View.GONE);
            holder.getTextView(R.id.attachment_progress_text).setText("");

            // Long presses on the audio view go to the same callback as long presses on the image,
            // and returning true stops a click from being delivered afterwards.
            holder.getView(R.id.attachment_audio).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    if (listener != null)
                        listener.onAttachLongClick(view, mAttachBean);
                    return true;
                }
            });

            // Called after the reset because it only switches widgets on; states it does not
            // handle therefore leave every indicator hidden.
            checkUpLoadState(mAttachBean, holder);

            String fileType = mAttachBean.getFileType();
            // Type strings are compared exactly, so only "audio" and "image" get special handling
            // and anything else is treated as a document.
            if (fileType.equals("audio")) {
                holder.getView(R.id.attachment_audio).setVisibility(View.VISIBLE);
                holder.getSimpleDraweeView(R.id.attachment_image).setVisibility(View.VISIBLE);
                ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.attachment_image), R.drawable.audio_default_image);
            } else if (fileType.equals("image")) {
                holder.getView(R.id.attachment_audio).setVisibility(View.GONE);
                holder.getSimpleDraweeView(R.id.attachment_image).setVisibility(View.VISIBLE);
                // A remote URL is first converted to a thumbnail URL by CommonUtils; with no URL,
                // the local path is loaded through ImageLoader.loadFile instead.
                if (!TextUtils.isEmpty(mAttachBean.getUrl())) {
                    String url = CommonUtils.getQiNiuImageThumbnail(mAttachBean.getUrl());
                    ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.attachment_image), url);
                } else {
                    ImageLoader.loadFile(holder.getSimpleDraweeView(R.id.attachment_image), mAttachBean.getFileSdCardPath(), 100, 100);
                }
            } else {
                holder.getView(R.id.attachment_audio).setVisibility(View.GONE);
                holder.getSimpleDraweeView(R.id.attachment_image).setVisibility(View.VISIBLE);
                // The suffix is taken from the URL even for local files, and compared
                // case-sensitively against the Word, Excel and PowerPoint extensions, e.g. "pptx"
                // picks the PowerPoint icon.
                String suffix = FileUtils.getFileSuffix(mAttachBean.getUrl());
                if (suffix.equals("doc") || suffix.equals("docx")) {
                    ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.attachment_image), R.drawable.word_icon);
                } else if (suffix.equals("xls") || suffix.equals("xlsx")) {
                    ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.attachment_image), R.drawable.excel_icon);
                } else if (suffix.equals("ppt") || suffix.equals("pptx")) {
                    ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.attachment_image), R.drawable.ppt_icon);
                } else {
                    ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.attachment_image), R.drawable.unknow_file);
                }
            }

            // Both the tag and the transition name carry the URL, so a receiver of the clicked
            // view can recover the URL from the view alone.
            holder.getSimpleDraweeView(R.id.attachment_image).setTag(mAttachBean.getUrl());
            ViewCompat.setTransitionName(holder.getSimpleDraweeView(R.id.attachment_image), mAttachBean.getUrl());
            // Only the image view reports plain clicks; the listener gets the exact view tapped
            // together with the bean captured for this bind.
            holder.getSimpleDraweeView(R.id.attachment_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAttachClick(view, mAttachBean);
                    }
                }
            });

            // Consumes the long press by returning true, so the click handler set just above is
            // not also triggered.
            holder.getSimpleDraweeView(R.id.attachment_image).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        listener.onAttachLongClick(view, mAttachBean);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Maps the bean's file state onto the row's widgets, checking 10, 11, 13, 12, -11 and -12 in
     * that order; other values change nothing. 10 and 11 show the overlay, the progress bar and a
     * percentage such as "80%" from getFileProgress. 13 shows the overlay with the error icon, and
     * the remaining handled states make the error icon INVISIBLE rather than GONE.
     */
    public void checkUpLoadState(AttachBean mAttach, RecycleCommonViewHolder holder) {
        if (mAttach.getFileState() == 10) {
            holder.getView(R.id.attachment_image_bard).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.attachment_progress_text).setText(mAttach.getFileProgress() + "%");
            holder.getTextView(R.id.attachment_progress_text).setVisibility(View.VISIBLE);
            holder.getProgressBar(R.id.attachment_progress).setVisibility(View.VISIBLE);
        } else if (mAttach.getFileState() == 11) {
            holder.getView(R.id.attachment_image_bard).setVisibility(View.VISIBLE);
            holder.getProgressBar(R.id.attachment_progress).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.attachment_progress_text).setText(mAttach.getFileProgress() + "%");
            holder.getTextView(R.id.attachment_progress_text).setVisibility(View.VISIBLE);
        } else if (mAttach.getFileState() == 13) {
            holder.getView(R.id.attachment_image_bard).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.VISIBLE);
        } else if (mAttach.getFileState() == 12) {
            holder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.INVISIBLE);
        } else if (mAttach.getFileState() == -11) {
            holder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.INVISIBLE);
        } else if (mAttach.getFileState() == -12) {
            // Binding has a side effect here: a -12 bean is rewritten to -11 if its URL is empty
            // and to 12 otherwise, so it leaves this state after its first bind.
            if (TextUtils.isEmpty(mAttach.getUrl())) {
                mAttach.setFileState(-11);
                holder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.INVISIBLE);
            } else {
                mAttach.setFileState(12);
                holder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Implemented by the screen using the adapter; onAttachClick comes from image taps, and
     * onAttachLongClick from long presses on either the image or the audio view.
     */
    public interface AttachClickListener {
        void onAttachClick(View view, AttachBean attachBean);

        void onAttachLongClick(View view, AttachBean attachBean);
    }
}
