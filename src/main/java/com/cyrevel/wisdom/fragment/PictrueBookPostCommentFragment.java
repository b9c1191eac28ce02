/*
 * Lets the user rate a picture book from 0 to 5 stars by dragging across a row of five star
 * images, then post a text comment with that score to user/saveUserComment. A touch listener on
 * the star row turns the finger's screen x position into a score through updateStarNumber, which
 * clamps it and redraws the stars. postComment refuses an empty comment or a zero score, then
 * sends userId, bookId, content and score; on success it posts an IntroductionBookEventMessage on
 * EventBus and goes back. A tap on the root view also goes back.
 */
package com.cyrevel.wisdom.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.utils.CommentStarUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DisplayUtil;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.IntroductionBookEventMessage;
import com.cyrevel.wisdom.im.QueryDaoEntryCallBack;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PictrueBookPostCommentFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.commentInput)
    EditText commentInput;
    @BindView(R.id.commentButton)
    ImageView commentButton;
    @BindView(R.id.book_star_layout)
    LinearLayout bookStarLayout;
    @BindView(R.id.book_star_1)
    ImageView bookStar1;
    @BindView(R.id.book_star_2)
    ImageView bookStar2;
    @BindView(R.id.book_star_3)
    ImageView bookStar3;
    @BindView(R.id.book_star_4)
    ImageView bookStar4;
    @BindView(R.id.book_star_5)
    ImageView bookStar5;
    @BindView(R.id.rootView)
    AutoFrameLayout rootView;

    private PictureBookBean pictureBookBean;
    private BaseEntry postCommentEntry;

    /**
     * The star row's on-screen bounds, measured on the first touch-down and cached afterwards.
     */
    private Rect bookStarLayoutRect = null;
    /**
     * One fifth of the row width, so each of the five stars counts as one unit of score.
     */
    private float elementWidth = 0;
    /**
     * Always kept between 0 and 5 by updateStarNumber. A value of 0 blocks posting.
     */
    private int score = 0;

    public static PictrueBookPostCommentFragment newInstance(PictureBookBean pictureBookBean) {
        PictrueBookPostCommentFragment f = new PictrueBookPostCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PictureBookBean", pictureBookBean);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("PictureBookBean")) {
                pictureBookBean = bundle.getParcelable("PictureBookBean");
            }
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_book_post_comment_layout, null, false);
        ButterKnife.bind(this, view);

        setOnTouchListener();
        rootView.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        return view;
    }


    public void setOnTouchListener() {
        // Returning true consumes ACTION_DOWN, which Android needs before it will deliver the MOVE
        // and UP events of the same gesture to this listener.
        bookStarLayout.setOnTouchListener((view, motionEvent) -> {
            // A raw screen coordinate, which matches the screen-based rect from
            // DisplayUtil.getViewLocation.
            float X = motionEvent.getRawX();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (bookStarLayoutRect == null) {
                        bookStarLayoutRect = DisplayUtil.getViewLocation(bookStarLayout);
                        // For example, a 500px row gives 100px per star.
                        elementWidth = bookStarLayoutRect.width() * 0.2f;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The score is the distance from the row's left edge divided by the star
                    // width, then rounded. For example, 250px with 100px stars gives 2.5, which
                    // rounds to 3. updateStarNumber clamps the result, so dragging past the ends
                    // gives 0 or 5.
                    int number = Math.round((X - bookStarLayoutRect.left) / elementWidth);
                    updateStarNumber(number);
                    break;
                case MotionEvent.ACTION_UP:
                    // The release position sets the final score by the same formula as a drag.
                    number = Math.round((X - bookStarLayoutRect.left) / elementWidth);
                    updateStarNumber(number);
                    break;
                default:
                    break;
            }
            return true;
        });
    }


    @Override
    public void onClick(View view) {
        // The root view fills the screen behind the form, so a tap outside the input controls
        // closes it.
        if (view.getId() == R.id.rootView) {
            getActivity().onBackPressed();
        } else {
            onViewClcik(view);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a post that is still in flight, so its callback does not run after the fragment
        // is gone.
        if (postCommentEntry != null) {
            postCommentEntry.cancelEntry();
        }
    }

    protected void onViewClcik(View view) {
        switch (view.getId()) {
            case R.id.commentButton:
                postComment();
                break;
        }
    }

    public void updateStarNumber(int number) {
        // For example, 7 becomes 5 and -1 becomes 0. The score is then passed as a float so whole
        // stars are filled.
        score = Math.max(0, Math.min(5, number));
        CommentStarUtils.showStar(R.drawable.introduction_book_star_empty_4x3, R.drawable.introduction_book_star_4x3,
                R.drawable.introduction_book_star_4x3, (score * 1f), bookStar1, bookStar2, bookStar3, bookStar4, bookStar5);
    }


    public void postComment() {
        // Trimming means a comment of only spaces counts as empty.
        String commentStr = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(commentStr)) {
            CommonUtils.showShortToast(getActivity(), "请输入评论内容");
            return;
        }

        // A score of 0 means the user has not touched the stars, or dragged them back to the left
        // end.
        if (score == 0) {
            CommonUtils.showShortToast(getActivity(), "请输入分数");
            return;
        }

        // The entry is built once and reused, so repeated taps send through the same callback.
        if (postCommentEntry == null) {
            postCommentEntry = new BaseEntry(getActivity(), new QueryDaoEntryCallBack() {
                @Override
                public void queryDaoFinish(final String errorCode, String errorMsg, String jsonStr) {
                    if (errorCode.equals("0")) {
                        // If this message's getWhat() returns 1, a PictrueBookCommentFragment that
                        // is registered on EventBus reloads its first page.
                        EventBus.getDefault().post(new IntroductionBookEventMessage(5f, 1));
                        getActivity().onBackPressed();
                    } else {
                        CommonUtils.showShortToast(getActivity(), errorMsg);
                    }

                }
            });
        }

        UserModule userModule = getUserModule();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + userModule.getUserId());
        params.put("bookId", "" + pictureBookBean.getId());
        params.put("content", commentStr);
        params.put("score", "" + score);
        params.put("version", "1.0");

        postCommentEntry.postUrl("user/saveUserComment", params, "");
    }


}
