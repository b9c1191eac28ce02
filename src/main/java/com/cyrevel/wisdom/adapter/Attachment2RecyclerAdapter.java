/*
 * Binds a list of attachment beans into a RecyclerView, where every row is inflated from the same
 * layout and its contents are chosen at bind time. For each row, onBindViewHolder first hides the
 * progress and error widgets, then lets checkUpLoadState turn some of them back on from the bean's
 * numeric file state. After that it picks the picture from the file type, loading it with Picasso.
 * Clicks and long clicks are passed to an optional AttachClickListener together with the bound
 * bean. setUrlList, clearData and setShowFileName change shared state and then refresh every row.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class Attachment2RecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {

    /**
     * Holds whichever list setUrlList last received, by reference, so clearData and any mutation
     * by the caller act on the same list object.
     */
    private List<AttachBean> attachList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * When true, each row shows its 1-based position as a label; changing it through
     * setShowFileName rebinds all rows.
     */
    private boolean showFileName = false;
    /**
     * May be null; the click handlers read this field when the event fires, so a listener set
     * after binding still receives later clicks.
     */
    private AttachClickListener listener;

    public Attachment2RecyclerAdapter(Context context) {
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
     * A null argument is ignored and the current list stays in place; otherwise the given list
     * itself is kept, not a copy.
     */
    public void setUrlList(List<AttachBean> attachList) {
        if (attachList == null) {
            return;
        }
        this.attachList = attachList;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, which also empties the caller's list if it came from
     * setUrlList.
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
            // The label is position + 1 converted to text, so the first row (position 0) reads
            // "1".
            if (showFileName) {
                holder.getTextView(R.id.attachment_text).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.attachment_text).setText(position + 1 + "");
            } else {
                holder.getTextView(R.id.attachment_text).setVisibility(View.GONE);
            }

            final AttachBean mAttachBean = attachList.get(position);

            // Rows are recycled, so the error icon, progress bar, overlay and progress text are
            // hidden and the text is blanked first; without this a row could keep indicators from
            // the bean it showed before.
            holder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.GONE);
            holder.getProgressBar(R.id.attachment_progress).setVisibility(View.GONE);
            holder.getView(R.id.attachment_image_bard).setVisibility(View.GONE);

            holder.getTextView(R.id.attachment_progress_text).setVisibility(View.GONE);
            holder.getTextView(R.id.attachment_progress_text).setText("");

            // Returning true consumes the long press, so no ordinary click follows it; the
            // listener is told even though no click handler is set on this view.
            holder.getView(R.id.attachment_audio).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    if (listener != null)
                        listener.onAttachLongClick(view, mAttachBean);
                    return true;
                }
            });

            // Must run after the reset above, because checkUpLoadState only makes widgets visible
            // and never hides the ones it leaves untouched.
            checkUpLoadState(mAttachBean, holder);

            String fileType = mAttachBean.getFileType();
            // "audio" shows the audio view over a fixed drawable, "image" loads a picture, and
            // every other type gets an icon chosen from the URL's suffix.
            if (fileType.equals("audio")) {
                holder.getView(R.id.attachment_audio).setVisibility(View.VISIBLE);
                holder.getSimpleDraweeView(R.id.attachment_image).setVisibility(View.VISIBLE);
                Picasso.with(context).load(R.drawable.audio_default_image).into(holder.getSimpleDraweeView(R.id.attachment_image));
            } else if (fileType.equals("image")) {
                holder.getView(R.id.attachment_audio).setVisibility(View.GONE);
                holder.getSimpleDraweeView(R.id.attachment_image).setVisibility(View.VISIBLE);
                // A non-empty URL is turned into a thumbnail URL through CommonUtils; with no URL
                // the local file path is loaded instead, and both fall back to the default book
                // drawable on error.
                if (!TextUtils.isEmpty(mAttachBean.getUrl())) {
                    String url = CommonUtils.getQiNiuImageThumbnail(mAttachBean.getUrl());
                    Picasso.with(context).load(url)
                            .placeholder(R.drawable.default_book_image)
                            .error(R.drawable.default_book_image)
                            .into(holder.getSimpleDraweeView(R.id.attachment_image));
                } else {
                    Picasso.with(context).load(mAttachBean.getFileSdCardPath())
                            .placeholder(R.drawable.default_book_image)
                            .error(R.drawable.default_book_image)
                            .into(holder.getSimpleDraweeView(R.id.attachment_image));
                }
            } else {
                holder.getView(R.id.attachment_audio).setVisibility(View.GONE);
                holder.getSimpleDraweeView(R.id.attachment_image).setVisibility(View.VISIBLE);
                // Suffix matching is exact and case-sensitive: if getFileSuffix returns "docx" the
                // Word icon is used, while "DOCX" or "pdf" falls through to the unknown-file icon.
                String suffix = FileUtils.getFileSuffix(mAttachBean.getUrl());
                if (suffix.equals("doc") || suffix.equals("docx")) {
                    Picasso.with(context).load(R.drawable.word_icon)
                            .into(holder.getSimpleDraweeView(R.id.attachment_image));
                } else if (suffix.equals("xls") || suffix.equals("xlsx")) {
                    Picasso.with(context).load(R.drawable.excel_icon).into(holder.getSimpleDraweeView(R.id.attachment_image));
                } else if (suffix.equals("ppt") || suffix.equals("pptx")) {
                    Picasso.with(context).load(R.drawable.ppt_icon).into(holder.getSimpleDraweeView(R.id.attachment_image));
                } else {
                    Picasso.with(context).load(R.drawable.unknow_file).into(holder.getSimpleDraweeView(R.id.attachment_image));
                }
            }

            // The URL is stored as the view's tag and as its transition name, so code given the
            // clicked view can read the URL back from it.
            holder.getSimpleDraweeView(R.id.attachment_image).setTag(mAttachBean.getUrl());
            ViewCompat.setTransitionName(holder.getSimpleDraweeView(R.id.attachment_image), mAttachBean.getUrl());
            holder.getSimpleDraweeView(R.id.attachment_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAttachClick(view, mAttachBean);
                    }
                }
            });

            // As with the audio view, true consumes the long press so the click handler above does
            // not also fire.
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
     * Only the values 10, 11, 13, 12, -11 and -12 change anything; any other state leaves the
     * widgets as the caller left them. States 10 and 11 show the overlay, the progress bar and the
     * progress text, for example "45%" when getFileProgress returns 45. State 13 shows the overlay
     * and the error icon, while 12, -11 and -12 set the error icon INVISIBLE, which unlike GONE
     * keeps its space.
     */
    public void checkUpLoadState(AttachBean mAttach, RecycleCommonViewHolder holder) {
        if (mAttach.getFileState() == 10) {
            holder.getView(R.id.attachment_image_bard).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.attachment_progress_text).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.attachment_progress_text).setText(mAttach.getFileProgress() + "%");
            holder.getProgressBar(R.id.attachment_progress).setVisibility(View.VISIBLE);
        } else if (mAttach.getFileState() == 11) {
            holder.getView(R.id.attachment_image_bard).setVisibility(View.VISIBLE);
            holder.getProgressBar(R.id.attachment_progress).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.attachment_progress_text).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.attachment_progress_text).setText(mAttach.getFileProgress() + "%");
        } else if (mAttach.getFileState() == 13) {
            holder.getView(R.id.attachment_image_bard).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.VISIBLE);
        } else if (mAttach.getFileState() == 12) {
            holder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.INVISIBLE);
        } else if (mAttach.getFileState() == -11) {
            holder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.INVISIBLE);
        } else if (mAttach.getFileState() == -12) {
            // This branch also rewrites the bean: with no URL it becomes -11, otherwise 12, so on
            // the next bind the same bean takes the -11 or 12 branch.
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
     * Callback for taps on a row's image and for long presses on its image or audio view; each
     * call receives the view that was touched and the bound bean.
     */
    public interface AttachClickListener {
        void onAttachClick(View view, AttachBean attachBean);

        void onAttachLongClick(View view, AttachBean attachBean);
    }
}
