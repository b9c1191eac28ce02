/*
 * A placeholder overlay for lists. It switches among empty, loading, text-only and blank states by
 * showing or hiding an image, a description, a refresh button and a Fresco loading image. The
 * layout is inflated and bound in the constructor, and clicks on the description and button go to
 * an optional listener. A state change is ignored when it equals the current state, so each
 * state's view setup runs only on a real transition.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.cloud.R;

public class RecycleEmptyView extends FrameLayout
{
    @BindView(R.id.empty_image)
    ImageView emptyImage;
    @BindView(R.id.empty_description)
    TextView emptyDescription;
    @BindView(R.id.empty_button)
    TextView emptyButton;
    @BindView(R.id.loading_image)
    SimpleDraweeView loadingImage;

    private LayoutInflater mInflater;
    /**
     * 当前显示状态
     */
    private int recycleEmptyViewState = -1;
    /**
     * Values accepted by setRecycleEmptyViewState; any other value is stored but changes no views.
     */
    public static final int RecycleEmpty = 1;//空状态
    public static final int RecycleLoding = 2;//加载状态
    public static final int RecycleText = 3;//文字状态
    public static final int RecycleSpace = 4;//空白页
    /**
     * Defaults are set only by the attribute constructor. The single-argument constructor leaves 0
     * and null until the setters are called.
     */
    private int emptyImg;
    private String emptyText;

    public RecycleEmptyView(Context context)
    {
        super(context);
        addChilderView(context);
    }


    public RecycleEmptyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        addChilderView(context);
        emptyImg = R.drawable.img_no_data;
        emptyText = "暂无数据";
    }

    /**
     * Takes effect the next time the empty state is entered. Because a repeated state is ignored,
     * a view already empty is not redrawn.
     */
    public void setEmptyImg(int emptyImg)
    {
        this.emptyImg = emptyImg;
    }

    public void setEmptyText(String text)
    {
        this.emptyText = text;
    }

    //点击事件用的接口
    private  EmptyViewListener listener;

    public interface EmptyViewListener
    {
        //详情
        void onDescriptionClick();

        //按钮点击
        void onButtonClick();
    }

    //填充点击事件的方法
    public void setListener(EmptyViewListener listener)
    {
        this.listener = listener;
    }

    private void addChilderView(Context context)
    {
        mInflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no root, so the root's XML layout params are dropped; addView supplies
        // MATCH_PARENT.
        AutoFrameLayout container = (AutoFrameLayout) mInflater.inflate(R.layout.recycle_view_empty_item, null);

        // Binding must come before the listeners are attached, since the fields are null until
        // bound.
        ButterKnife.bind(this, container);

        this.addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        emptyDescription.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               if (listener != null)
               {
                   listener.onDescriptionClick();
               }
            }
        });

        emptyButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               if (listener != null)
               {
                   listener.onButtonClick();
               }
            }
        });
    }


    public void setRecycleEmptyViewState(int emptyViewState)
    {
        // The initial -1 matches no state, so the first call always applies.
        if (recycleEmptyViewState == emptyViewState)
        {
            return;
        }
        this.recycleEmptyViewState = emptyViewState;
        switch (emptyViewState)
        {
            case RecycleEmpty:
                LogUtil.v("RecycleEmptyView", "空状态");

                emptyImage.setVisibility(View.VISIBLE);
                emptyDescription.setText(emptyText);
                emptyDescription.setVisibility(VISIBLE);
                emptyButton.setVisibility(GONE);
                loadingImage.setVisibility(GONE);
                emptyImage.setImageResource(emptyImg);
                break;
            case RecycleLoding:
                LogUtil.v("RecycleEmptyView", "加载态");
                loadingImage.setVisibility(VISIBLE);
                // The loading drawable is shown through Fresco's drawee view.
                ImageLoader.loadDrawable(loadingImage, R.drawable.recycle_loading);
                emptyImage.setVisibility(GONE);
                emptyDescription.setVisibility(GONE);
                emptyButton.setVisibility(GONE);
                break;
            // Text state keeps whatever description text is already set, for example from
            // setRecycleText.
            case RecycleText:
                LogUtil.v("RecycleEmptyView", "文字");
                emptyImage.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.no_search_data_image);
                emptyDescription.setVisibility(VISIBLE);
                emptyButton.setVisibility(GONE);
                loadingImage.setVisibility(GONE);
                break;
            // Blank state hides all four children, leaving an empty frame.
            case RecycleSpace:
                LogUtil.v("RecycleEmptyView", "空白页");
                emptyImage.setVisibility(GONE);
                emptyDescription.setVisibility(GONE);
                emptyButton.setVisibility(GONE);
                loadingImage.setVisibility(GONE);
                break;
        }


    }


    /**
     * Sets the text directly, whatever the state. A later switch into the empty state replaces it
     * with emptyText.
     */
    public void setRecycleText(SpannableStringBuilder recycleText)
    {
        emptyDescription.setText(recycleText);
    }

    //刷新按钮显示隐藏
    public void setRefreshButtonVisible(boolean visible)
    {
        if (visible)
        {
            emptyButton.setVisibility(VISIBLE);
        }
        else
        {
            emptyButton.setVisibility(GONE);
        }
    }

    /**
     * Gives callers the description view for further styling.
     */
    public TextView getTextView()
    {
        return emptyDescription;
    }
}
