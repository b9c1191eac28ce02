/*
 * Shows a picture book's description text in a single TextView. newInstance puts the
 * PictureBookBean into the fragment arguments, onCreate reads it back into a field, and
 * onCreateView draws its description with the application-wide typeface.
 */
package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.cloud.R;

/**
 * 绘本简介：显示绘本的简介文字。
 */
public class PictrueBookDescFragment extends BaseFragment {

    private PictureBookBean pictureBookBean;

    /**
     * Passing the bean through the arguments Bundle rather than a field lets Android restore it
     * when it recreates the fragment.
     */
    public static PictrueBookDescFragment newInstance(PictureBookBean pictureBookBean) {
        PictrueBookDescFragment f = new PictrueBookDescFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PictureBookBean", pictureBookBean);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without the key the bean stays null, and onCreateView then leaves the text view empty.
        if (bundle != null && bundle.containsKey("PictureBookBean")) {
            pictureBookBean = bundle.getParcelable("PictureBookBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_book_desc_layout, null, false);
        TextView bookDesc = (TextView) view.findViewById(R.id.book_desc);
        // The typeface is applied even when there is no bean, so an empty view still uses the app
        // font.
        bookDesc.setTypeface(WisDomApplication.getInstance().getTypeface());
        if (pictureBookBean != null) {
            bookDesc.setText(pictureBookBean.getBookDesc());
        }
        return view;
    }
}
