/*
 * Shows a side panel for a text book with two tabs: a catalog list passed in through the fragment
 * arguments, and a bookmark list read from the local database for the current user and file.
 * newInstance writes the arguments and onCreate reads them back under the same keys. onCreateView
 * wires both lists and then clicks the catalog tab so the panel opens on it. Taps on either list
 * and on the close icon go to the hosting activity, which onAttach requires to implement the
 * listener interface. A long press on a bookmark opens a confirm dialog that deletes the row and
 * reloads the list.
 */
package com.cyrevel.wisdom.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.cyrevel.wisdom.adapter.BookMarkListAdapter;
import com.cyrevel.wisdom.adapter.TxtCatalogListAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.BookMarkBean;
import com.cyrevel.wisdom.bean.TxtCatalogBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 类说明:Fragment呈现的是目录的的列表和书签列表
 */
public class TxtBookMoreInfoFragment extends BaseFragment implements View.OnClickListener{
    private Button outLine, bookMark;
    private TxtCatalogListAdapter adapter;
    private ListView outLineList, bookMarkList;
    private ImageView mCloseBookMoreInfo;

    private String userId = "";
    private String filepath = "";
    private String fileId = "";

    private DbUtils dbUtils;
    /**
     * Set in onAttach from the host activity; the tap and close handlers still check it for null
     * before calling it.
     */
    private OnBookMoreInfoFragmentClickListener listener;
    /**
     * Replaced in onCreate by the list stored in the arguments, so the empty list here only lasts
     * until then.
     */
    private ArrayList<TxtCatalogBean> mOutlineItems = new ArrayList<>();
    /**
     * Reassigned by showBookMark to the same list handed to the adapter, so tap and long-press
     * positions index the rows actually shown.
     */
    private List<BookMarkBean> mBookMarkBeanList = new ArrayList<>();

    public interface OnBookMoreInfoFragmentClickListener {
        void OnOutlineItem(TxtCatalogBean item);

        void OnBookMarkBean(BookMarkBean item);

        void closeMenu();
    }

    public TxtBookMoreInfoFragment() {
    }

    /**
     * The keys used here must match those read in onCreate; changing one side alone leaves the
     * fields null.
     */
    public static TxtBookMoreInfoFragment newInstance(ArrayList<TxtCatalogBean> items, String userId,
                                                      String filepath, String fileId) {
        TxtBookMoreInfoFragment fragment = new TxtBookMoreInfoFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("filepath", filepath);
        args.putString("fileId", fileId);
        args.putSerializable("TxtCatalogBeanList", items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here at attach time with a
            // message naming the activity, not later at the first tap.
            listener = (OnBookMoreInfoFragmentClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnBookMoreInfoFragmentClickListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mOutlineItems = (ArrayList<TxtCatalogBean>) bundle.getSerializable("TxtCatalogBeanList");
        userId = bundle.getString("userId");
        filepath = bundle.getString("filepath");
        fileId = bundle.getString("fileId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmark_outline, container, false);
        // Fetched here and shared by getBookMarkList and the delete dialog, so neither can run
        // before the view is created.
        dbUtils = WisDomApplication.getInstance().getDbUtils();
        outLine = (Button) view.findViewById(R.id.book_outline_button);
        bookMark = (Button) view.findViewById(R.id.bookmark_button);
        outLineList = (ListView) view.findViewById(R.id.book_outline);
        bookMarkList = (ListView) view.findViewById(R.id.bookmark_list);
        mCloseBookMoreInfo = (ImageView) view.findViewById(R.id.close_menu);
        outLine.setOnClickListener(this);
        bookMark.setOnClickListener(this);
        outLine.setText("目录");
        bookMark.setText("书签");
        adapter = new TxtCatalogListAdapter(getActivity(), mOutlineItems);
        outLineList.setAdapter(adapter);
        outLineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Reads the item through the catalog adapter, which was built over
                    // mOutlineItems.
                    TxtCatalogBean item = adapter.getItem(position);
                    listener.OnOutlineItem(item);
                }
            }
        });

        bookMarkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The position is used directly as an index into mBookMarkBeanList.
                    BookMarkBean bookMarkBean = mBookMarkBeanList.get(position);
                    listener.OnBookMarkBean(bookMarkBean);
                }
            }
        });

        bookMarkList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the tap handlers this needs no listener, since deletion is handled inside
                // the fragment.
                BookMarkBean mBookMarkBean = mBookMarkBeanList.get(position);
                deleteRecordDialog(mBookMarkBean);
                // Returning true consumes the long press, so the bookmark is not also opened by
                // the item click.
                return true;
            }
        });

        mCloseBookMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.closeMenu();
                }
            }
        });
        // Runs onClick with the catalog button's id, so the first tab state is set by the same
        // code that handles later tab switches.
        outLine.performClick();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each case shows one list, hides the other, and gives the selected button the checked
        // background and the first text color.
        switch (v.getId()) {
            case R.id.book_outline_button:
                outLineList.setVisibility(View.VISIBLE);
                bookMarkList.setVisibility(View.GONE);
                outLine.setBackgroundResource(R.drawable.bookmark_tab_checked);
                bookMark.setBackgroundResource(R.drawable.bookmark_tab_unchecked);
                outLine.setTextColor(Color.parseColor("#9f7041"));
                bookMark.setTextColor(Color.parseColor("#232323"));
                break;

            case R.id.bookmark_button:
                outLineList.setVisibility(View.GONE);
                bookMarkList.setVisibility(View.VISIBLE);
                bookMark.setBackgroundResource(R.drawable.bookmark_tab_checked);
                outLine.setBackgroundResource(R.drawable.bookmark_tab_unchecked);
                bookMark.setTextColor(Color.parseColor("#9f7041"));
                outLine.setTextColor(Color.parseColor("#232323"));
                // The bookmarks are queried again on every switch to this tab, so ones added while
                // the panel was hidden appear.
                showBookMark();
                break;

        }
    }


    /**
     * Replaces both the list and the adapter rather than updating the old adapter, keeping the two
     * in step for position lookups.
     */
    public void showBookMark() {
        mBookMarkBeanList = getBookMarkList();
        BookMarkListAdapter mBookMarkListAdapter = new BookMarkListAdapter(getActivity(), mBookMarkBeanList);
        bookMarkList.setAdapter(mBookMarkListAdapter);
    }

    /**
     * Selects the rows whose user_id and file_id equal the ids from the arguments, ordered by
     * insert_time.
     */
    public List<BookMarkBean> getBookMarkList() {
        List<BookMarkBean> bookMarkBeanList = new ArrayList<>();
        Selector sl = Selector.from(BookMarkBean.class);
        Selector mSelector = sl.where("user_id", "=", userId).and
                ("file_id", "=", fileId);
        mSelector.orderBy("insert_time", false); // 升序或者降序
        try {
            bookMarkBeanList = dbUtils.findAll(mSelector);
        } catch (Exception e) {
            // Any failure during the query gives an empty list, so the tab shows no bookmarks
            // instead of crashing.
            bookMarkBeanList = new ArrayList<>();
        }
        return bookMarkBeanList;
    }

    public void deleteRecordDialog(final BookMarkBean mBookMarkBean) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(getActivity());
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("是否删除该条记录");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Looks the record up by the key it was saved under, so bookmarks saved under
                    // an older key form are found too. If no row has that key, nothing is deleted.
                    BookMarkBean bookMarkBean = dbUtils.findById(BookMarkBean.class, mBookMarkBean.getId());
                    if (bookMarkBean != null) {
                        dbUtils.delete(bookMarkBean);
                    }
                    // Reloads from the database whether or not a row was found, so a stale entry
                    // also drops out of the list.
                    showBookMark();
                } catch (DbException e) {
                    // On a database error the list is not reloaded, but the dialog below is still
                    // dismissed.
                    e.printStackTrace();
                }
                mMaterialDialog.dismiss();

            }
        });
        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }
}
