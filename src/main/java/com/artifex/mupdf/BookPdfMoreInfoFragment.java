/*
 * Shows a PDF's outline and the user's saved bookmarks as two tab-switched lists in a side menu.
 * The outline entries arrive through the arguments bundle built by newInstance. The bookmarks are
 * read from the local database, filtered by user and file, each time the bookmark tab is selected.
 * Taps on either list and on the close icon are passed to the host activity, which onAttach
 * requires to implement the nested listener interface. Long-pressing a bookmark asks for
 * confirmation, deletes its row and reloads the list.
 */
package com.artifex.mupdf;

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
import com.shockwave.pdfium.PdfDocument;
import com.cyrevel.wisdom.adapter.BookMarkListAdapter;
import com.cyrevel.wisdom.adapter.PdfCatalogListAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.BookMarkBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class
		BookPdfMoreInfoFragment
		extends BaseFragment
		implements View.OnClickListener {

  /**
   * Set in onAttach from the host activity; every callback below still checks it for null before
   * use.
   */
  private OnBookMoreInfoFragmentClickListener listener;

  private Button outLine;//大纲入口
  private Button bookMark;//书签入口

  private ListView outLineList;//大纲列表
  private ListView bookMarkList;//书签列表


  private List<PdfDocument.Bookmark> mOutlineItems = new ArrayList<PdfDocument.Bookmark>();
  /**
   * Replaced on each showBookMark call and handed to that call's adapter, so click positions index
   * the same rows the list displays.
   */
  private List<BookMarkBean> mBookMarkBeanList = new ArrayList<>();
  /**
   * Copied from the arguments in onCreate and used as the user_id filter in getBookMarkList.
   */
  private String userId = "";
  private String filepath = "";
  private String fileId = "";
  private ImageView mCloseBookMoreInfo;

  private PdfCatalogListAdapter adapter;
  private DbUtils dbUtils;

  /**
   * The keys written here must match those read in onCreate. Storing the values as arguments lets
   * the fragment get them back when the system recreates it. The outline list is stored as a
   * Serializable ArrayList.
   */
  public static BookPdfMoreInfoFragment newInstance(ArrayList<PdfDocument.Bookmark> mOutlineItems, String userId, String filepath, String fileId) {
    BookPdfMoreInfoFragment fragment = new BookPdfMoreInfoFragment();
    Bundle bundle = new Bundle();
    bundle.putString("userId", userId);
    bundle.putString("filepath", filepath);
    bundle.putString("fileId", fileId);
    bundle.putSerializable("OutlineItemList", mOutlineItems);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // A host that does not implement the interface fails here with a message naming the
      // activity, not later at the first tap.
      listener = (OnBookMoreInfoFragmentClickListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
                                           + " must implement OnBookMoreInfoFragmentClickListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    // Unchecked cast of the serialized outline list. getArguments is null if the fragment was not
    // built through newInstance.
    mOutlineItems = (List<PdfDocument.Bookmark>) bundle.getSerializable("OutlineItemList");
    userId = bundle.getString("userId");
    filepath = bundle.getString("filepath");
    fileId = bundle.getString("fileId");
  }

  @Override
  public View
  onCreateView(LayoutInflater inflater, ViewGroup container,
               Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_bookmark_outline, container, false);
    // The database handle is fetched here, so getBookMarkList, and with it showBookMark, must not
    // run before the view is created.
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
    adapter = new PdfCatalogListAdapter(getActivity(), mOutlineItems);
    this.outLineList.setAdapter(this.adapter);
    bookMarkList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position maps straight into mBookMarkBeanList, which backs the current bookmark adapter.
        final BookMarkBean mBookMarkBean = mBookMarkBeanList.get(position);
        deleteRecordDialog(mBookMarkBean);
        return true;
      }
    });
    outLineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
          // The entry comes from the adapter, which was built from mOutlineItems in this method.
          PdfDocument.Bookmark entry = adapter.getItem(position);
          listener.OnOutlineItem(entry);
        }
      }
    });
    bookMarkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
          BookMarkBean bean = mBookMarkBeanList.get(position);
          listener.OnBookMarkBean(bean);
        }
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
    // Runs onClick with the outline button so the outline tab starts selected. The bookmark list
    // stays empty until its tab is pressed.
    outLine.performClick();
    return view;
  }

  @Override
  public void onClick(View v) {

    // Only the two tab buttons are handled; clicks from any other view id fall through and do
    // nothing.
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
        // Queries the database again each time this tab is chosen, so bookmarks added since the
        // last visit appear.
        showBookMark();
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Builds a new adapter on every call instead of updating the old one, so the list always matches
   * a fresh query.
   */
  public void showBookMark() {
    mBookMarkBeanList = getBookMarkList();
    BookMarkListAdapter bookMarkListAdapter = new BookMarkListAdapter(getActivity(), mBookMarkBeanList);
    bookMarkList.setAdapter(bookMarkListAdapter);
  }

  /**
   * 查询所有的书签
   */
  public List<BookMarkBean> getBookMarkList() {
    List<BookMarkBean> bookMarkList = new ArrayList<>();
    Selector selector = Selector.from(BookMarkBean.class);
    selector.where("user_id", "=", userId)
            .and("file_id", "=", fileId);
    selector.orderBy("insert_time", false);
    try {
      // Any database error is swallowed and the empty list made above is returned, so the tab
      // shows nothing instead of crashing.
      bookMarkList = dbUtils.findAll(selector);
    } catch (Exception e) {
    }
    return bookMarkList;
  }

  /**
   * 删除标记
   */
  public void deleteRecordDialog(final BookMarkBean mBookMarkBean) {
    final MaterialDialog mMaterialDialog = new MaterialDialog(this.getActivity());
    mMaterialDialog.setTitle("提示").setMessage("是否删除该条记录").setPositiveButton(
            "确认", new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                try {
                  // Looks the row up by the key it was saved under, so bookmarks saved under an
                  // older key form are found too.
                  BookMarkBean bookMarkBean = dbUtils.findById(BookMarkBean.class, mBookMarkBean.getId());
                  // If the row is already gone, nothing is deleted, but the list is still
                  // reloaded.
                  if (bookMarkBean != null) {
                    dbUtils.delete(bookMarkBean);
                  }
                  // Reloading sits inside the try block. If the lookup or delete throws, the stale
                  // list stays on screen, yet the dialog below is still dismissed.
                  showBookMark();
                } catch (DbException e) {
                  e.printStackTrace();
                }
                mMaterialDialog.dismiss();
              }
            }).setNegativeButton("取消", new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        mMaterialDialog.dismiss();
      }
    }).show();
  }

  /**
   * Implemented by the host activity. It receives the chosen outline entry, the chosen saved
   * bookmark, or a request to close the menu.
   */
  public interface OnBookMoreInfoFragmentClickListener {
    public void OnOutlineItem(PdfDocument.Bookmark outlineItem);

    public void OnBookMarkBean(BookMarkBean bean);

    public void closeMenu();
  }
}
