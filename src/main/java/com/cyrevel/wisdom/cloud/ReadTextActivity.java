/*
 * Shows a plain-text book one chapter at a time in a full-screen reader, with a menu for
 * brightness, font size, bookmarks, a chapter list and a page slider. On start it reads the path,
 * name and id extras, parses the chapter list on a worker thread and then opens chapter 0. Each
 * chapter load runs on its own worker thread, which pages the chapter with a shared
 * BookPageFactory and posts the result to mHandler. handleMessage then binds the chapter to the
 * TxtReadView adapter and updates the page label and slider. Edge swipes, chapter-list picks,
 * bookmark picks and font changes all reload through openBookCatalogPage, and bookmarks are stored
 * through DbUtils keyed by user, file and chapter.
 */
package com.cyrevel.wisdom.cloud;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.cyrevel.ui.SeekBarPopupWindow;
import com.cyrevel.ui.TxtFontStylePopupWindow;
import com.cyrevel.ui.TxtReadView;
import com.cyrevel.utils.BookPageFactory;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.utils.ReadFileUtil;
import com.cyrevel.wisdom.adapter.TxtReadViewAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.BookMarkBean;
import com.cyrevel.wisdom.bean.TxtCatalogBean;
import com.cyrevel.wisdom.fragment.TxtBookMoreInfoFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as its own Handler callback and as listener for the more-info fragment, the font popup and
 * the read view, so all of their events land in the methods below.
 */
public class ReadTextActivity extends BaseActivity implements Handler.Callback,
		TxtBookMoreInfoFragment.OnBookMoreInfoFragmentClickListener, TxtFontStylePopupWindow.OnTxtFontItemClickListener,
		TxtReadView.OnPageReadViewClickListener {
	private static final String TAG = ReadTextActivity.class.getSimpleName();
	/**
	 * Intent extra keys read by getBundleExtras; FilePath must be present for any of the three to
	 * be read.
	 */
	public static final String FileId = "fileid";
	public static final String FileName = "filename";
	public static final String FilePath = "filepath";
	/**
	 * Built when the activity is constructed on the main thread, so handleMessage runs there;
	 * worker threads post codes -1, 1 and 2 to it.
	 */
	private Handler mHandler = new Handler(this);// 消息管理

	/**
	 * Replaced wholesale by the parsing thread in praseTxtBook; getCataLogCacheBuffer searches it
	 * by chapter index.
	 */
	private ArrayList<TxtCatalogBean> mTxtCatalogList = new ArrayList<TxtCatalogBean>();
	/**
	 * Set only when code 2 is handled and null until the first chapter is shown, which is why the
	 * edge-swipe and center-click handlers check it.
	 */
	private TxtCatalogBean mTxtCatalog;// 当前章节目录对象

	private String userId = "";
	private String fileId = "";
	private String filePath = "";
	private String fileName = "";

	/**
	 * Zero-based page within the current chapter; the slider and the 第N页 label show it plus one.
	 */
	private int mCurrentPageNum = 0;// 全局的页码数目

	private DbUtils dbUtils;// 数据库操作句柄

	private TextView bookName;
	private TextView mPageNumberView;
	private TextView mLoadingText;
	private TextView currentPageNumber;
	private ImageView mTitleBack;
	private ImageView mBookLight;
	private ImageView mTxtFontStyle;
	private ImageView mBookMark;
	private ImageView mOpenBookMoreInfo;
	private ImageView mLightSwitch;
	private SeekBar mPageSlider;
	private RelativeLayout mLoadingCommon;
	private RelativeLayout mControlView;
	private LinearLayout mBookMoreInfoView;

	private SeekBarPopupWindow mActivityLight;

	private TxtFontStylePopupWindow mTxtFontStylePopu;// 弹出字体大小设置

	/**
	 * Font size in dip, kept in 18..32 by OnTxtFontItemClick and turned into pixels with dip2px
	 * before paging.
	 */
	private int mDefaultFontSize = 18;
	private int screenWidth = 0;
	private int screenHeight = 0;

	private TxtBookMoreInfoFragment mBookMoreInfoFragment;// 目录碎片
	private BookPageFactory pagefactory;// 处理工厂
	private TxtReadViewAdapter mTxtReadViewAdapter;
	private TxtReadView mTxtReadView;// 自定义的Page翻页的View绘制
	private ReadFileUtil mReadFileUtil;// 文件读取分析工具类

	private boolean isLoadingTxtCatalog = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.readtext_layout);
		startAudioStopService();
		// Shared database handle from the application, used for bookmark lookups, saves and
		// deletes.
		dbUtils = WisDomApplication.getInstance().getDbUtils();
		this.screenHeight = CommonUtils.getDisplayMetricsHeight(this);
		this.screenWidth = CommonUtils.getDisplayMetricsWidth(this);
		userId = getUserModule().getUserId() + "";
		getBundleExtras();
		// A missing file shows a dialog whose button finishes the activity; initView runs in both
		// branches.
		if (checkFileExists()) {
			this.setTitle(fileName);
		} else {
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle("提示");
			dialog.setMessage("指定的文件不存在");
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ReadTextActivity.this.finish();
						}
					});
			dialog.show();
		}
		initView();
	}

	/**
	 * Also fills fileName from the file's own name when the extras gave an empty one, so the title
	 * and book name label are not blank.
	 */
	private boolean checkFileExists() {
		// 判断文件是否存在
		File f = new File(filePath);
		if (f.exists()) {
			if (fileName.equals("")) {
				fileName = f.getName();
			}
			return true;
		} else {
			return false;
		}
	}

	private void getBundleExtras() {
		Bundle bundle = getIntent().getExtras();
		// Extras are read only when FilePath is present; otherwise the three fields keep their
		// empty defaults.
		if (bundle != null) {
			if (bundle.containsKey(FilePath)) {
				filePath = bundle.getString(FilePath);
				fileName = bundle.getString(FileName);
				fileId = bundle.getString(FileId);
				filePath = CommonUtils.nullToString(filePath);
				fileName = CommonUtils.nullToString(fileName);
				fileId = CommonUtils.nullToString(fileId);
			}
		}
	}

	private void initView() {
		mTxtReadView = (TxtReadView) findViewById(R.id.txt_read_view);
		mTxtReadView.setPageReadViewListener(this);
		bookName = (TextView) findViewById(R.id.book_name);
		bookName.setText(fileName);
		mLoadingCommon = (RelativeLayout) findViewById(R.id.loading_view);
		mLoadingText = (TextView) findViewById(R.id.loading_text);
		mControlView = (RelativeLayout) findViewById(R.id.menu_view);
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mBookLight = (ImageView) findViewById(R.id.activity_light);
		mTxtFontStyle = (ImageView) findViewById(R.id.txt_font);
		mBookMark = (ImageView) findViewById(R.id.book_mark);
		mOpenBookMoreInfo = (ImageView) findViewById(R.id.open_menu);
		mLightSwitch = (ImageView) findViewById(R.id.lightswitch);
		mPageSlider = (SeekBar) findViewById(R.id.pageSlider);
		mPageNumberView = (TextView) findViewById(R.id.pageNumber);
		currentPageNumber = (TextView) findViewById(R.id.currentpageNumber);
		mBookMoreInfoView = (LinearLayout) findViewById(R.id.bookmoreinfoview);
		mActivityLight = new SeekBarPopupWindow(ReadTextActivity.this,
				R.drawable.book_mark_activty_light_min,
				R.drawable.book_mark_activty_light_max);
		mTxtFontStylePopu = new TxtFontStylePopupWindow(this, mDefaultFontSize,
				R.drawable.book_mark_activty_light_max);
		mTxtFontStylePopu.setListener(this);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTxtFontStyle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTxtFontStylePopu.show(mBookLight, 100);
			}
		});
		// The fragment is created once with the current chapter list and added to bookmoreinfo;
		// later clicks reuse it and call showBookMark instead.
		mOpenBookMoreInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBookMoreInfoView.setVisibility(View.VISIBLE);
				if (mBookMoreInfoFragment == null) {
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction transaction = fragmentManager
							.beginTransaction();
					mBookMoreInfoFragment = TxtBookMoreInfoFragment
							.newInstance(mTxtCatalogList, userId, filePath,
									fileId);
					transaction.add(R.id.bookmoreinfo, mBookMoreInfoFragment);
					transaction.commitAllowingStateLoss();
				} else {
					mBookMoreInfoFragment.showBookMark();
				}
			}
		});
		mBookLight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivityLight.show(mBookLight, 100);// 显示灯光亮度调整
			}
		});
		// 设置书签
		mBookMark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					int index = mTxtCatalog.getIndex();// 当前章节
					// The bookmark key is userId, fileId and chapter index joined with "_". For
					// example, "7", "12" and 3 give "7_12_3", which no other book or user gives.
					// onCenterClick must build the same key to show the mark state.
					BookMarkBean mark = dbUtils.findById(BookMarkBean.class,
							userId + "_" + fileId + "_" + index);
					if (mark != null) {
						dbUtils.delete(mark);
						mBookMark.setImageResource(R.drawable.bookmark_unchecked);
					} else {
						BookMarkBean newMark = new BookMarkBean(userId + "_" + fileId
								+ "_" + index, userId + "", fileId, filePath, index
								+ "", "");
						// Keeps what OnBookMarkBean reads back: font size, chapter and page.
						newMark.setTxtfont(mDefaultFontSize + "");
						newMark.setCatalogNum(index + "");
						newMark.setPageNUM(mCurrentPageNum + "");
						dbUtils.save(newMark);
						mBookMark.setImageResource(R.drawable.bookmark_checked);
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
				// Closes the menu after toggling, as the other menu actions do.
				if (mControlView.getVisibility() == View.VISIBLE) {
					mControlView.setVisibility(View.GONE);
					mBookMoreInfoView.setVisibility(View.GONE);
					mOpenBookMoreInfo.setVisibility(View.GONE);
				}
			}
		});
		mLightSwitch.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("WrongCall")
			@Override
			public void onClick(View v) {
				// Flips the light state in both the page factory and the view so they agree, then
				// redraws the current page with the new state.
				if (pagefactory.isTurnOnLight()) {
					pagefactory.turnOnLight(false);
					mTxtReadView.setLightState(false);
				} else {
					pagefactory.turnOnLight(true);
					mTxtReadView.setLightState(true);
				}
				mControlView.setVisibility(View.GONE);
				mOpenBookMoreInfo.setVisibility(View.GONE);
				mTxtReadView.notifyDataSetChanged(mCurrentPageNum);
			}
		});
		mPageSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@SuppressLint("WrongCall")
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mBookMoreInfoView.setVisibility(View.GONE);
				if (mControlView.getVisibility() == View.VISIBLE) {
					mControlView.setVisibility(View.GONE);
				}
				// Slider progress is one-based: progress 5 gives page 4, and progress 0 is held at
				// page 0.
				mCurrentPageNum = Math.max(0, mPageSlider.getProgress() - 1);
				showPage(mCurrentPageNum);
				mTxtReadView.notifyDataSetChanged(mCurrentPageNum);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
			}
		});
		// Starts catalog parsing last, after every view and listener it uses is ready.
		praseTxtBook();
	}

	/**
	 * 格式化和分页工作
	 */
	private synchronized void openTxtBook(int cataLogIndex, int pageNum) {
		// Runs on worker threads and is synchronized, so overlapping loads page through this
		// shared factory one at a time. The factory is built on the first load and reused after
		// that; later loads only pass it the current font size.
		if (pagefactory == null) {
			pagefactory = new BookPageFactory(screenWidth, screenHeight,
					CommonUtils.dip2px(ReadTextActivity.this, mDefaultFontSize));
		} else {
			// Takes the current font size before the chapter is paged again.
			pagefactory.setFontSize(CommonUtils.dip2px(ReadTextActivity.this, mDefaultFontSize), null);
		}
		// 获取文件指定的STring章节、
		try {
			// Ask for a collection before the next chapter is read.
			System.gc();
			TxtCatalogBean catalog = getCataLogCacheBuffer(cataLogIndex);
			// Pages the chapter text and returns its page count, which bounds the requested page
			// below.
			int totalPageNum = pagefactory.getCataLogPageBeanList(catalog);
			int currentPageNum;
			// Picks the page to show: with 10 pages, -100 gives 9, -3 gives 0, 15 gives 9 and 4
			// stays 4.
			if (pageNum < 0) {
				if (pageNum == -100) {
					// 跳到该章节的最后一页
					currentPageNum = totalPageNum - 1;
				} else {
					currentPageNum = 0;
				}
			} else if (pageNum >= totalPageNum) {
				currentPageNum = totalPageNum - 1;
			} else {
				currentPageNum = pageNum;
			}
			// Code 2 carries the paged chapter and the chosen page to handleMessage on the main
			// thread.
			Message msg = new Message();
			msg.what = 2;
			msg.obj = catalog;
			msg.arg1 = currentPageNum;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = -1;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Reads the chapter list off the main thread; the list is swapped in before code 1 is posted,
	 * so handleMessage sees it when it opens chapter 0.
	 */
	private void praseTxtBook() {
		mReadFileUtil = new ReadFileUtil(filePath);
		mLoadingCommon.setVisibility(View.VISIBLE);
		mLoadingText.setText("正在努力为你加载书籍中...");
		new Thread(new Runnable() {
			public void run() {
				mTxtCatalogList = mReadFileUtil.getTxtCatalog();
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 打开章节的指定页目录
	 *
	 * @param catalogNumber 章节索引
	 * @param pageNum 页码，-100 表示该章节的最后一页
	 */
	private void openBookCatalogPage(final int catalogNumber,
									 final int pageNum) {
		// Set before the worker starts and cleared when code 2 or -1 is handled. onLastPage and
		// onFirstPage return early while it is set, so edge swipes cannot start a second chapter
		// load.
		isLoadingTxtCatalog = true;
		mLoadingCommon.setVisibility(View.VISIBLE);
		// Chapter indexes are zero-based, so index 0 is shown as 第1章.
		mLoadingText.setText("正在努力加载第" + (catalogNumber + 1) + "章");
		// Each load gets its own thread; the result comes back through mHandler.
		new Thread(new Runnable() {
			public void run() {
				openTxtBook(catalogNumber, pageNum);
			}
		}).start();
	}

	@SuppressLint("WrongCall")
	@Override
	public boolean handleMessage(Message msg) {
		// After onDestroy clears the read view, late results from worker threads are dropped here.
		if (mTxtReadView == null) {
			return true;
		}
		// Hides the loading view for every code, failures included.
		mLoadingCommon.setVisibility(View.GONE);
		if (msg != null) {
			switch (msg.what) {
				case -1:// 打开书籍失败
					Toast.makeText(ReadTextActivity.this, "打开电子书失败",
							Toast.LENGTH_SHORT).show();
					isLoadingTxtCatalog = false;
					break;
				case 1:// TXT成功获取目录之后的回调
					// Catalog ready: opens the first chapter at its first page.
					mCurrentPageNum = 0;
					mTxtReadView.setVisibility(View.VISIBLE);
					openBookCatalogPage(0, mCurrentPageNum);
					break;
				case 2:// 渲染页面
					mTxtCatalog = (TxtCatalogBean) msg.obj;
					mCurrentPageNum = msg.arg1;
					// The slider range is the chapter's page count, matching the one-based
					// progress set by showPage.
					mPageSlider.setMax(mTxtCatalog.getTotalPageNum());
					mPageNumberView.setText("共" + mTxtCatalog.getTotalPageNum()
							+ "页");
					showPage(mCurrentPageNum);
					// The adapter is created once and pointed at each new chapter.
					if (mTxtReadViewAdapter == null) {
						mTxtReadViewAdapter = new TxtReadViewAdapter(this,
								pagefactory);
					}
					mTxtReadViewAdapter.setTxtCatalog(mTxtCatalog);
					mTxtReadView.setAdapter(mTxtReadViewAdapter);
					mTxtReadView.notifyDataSetChanged(mCurrentPageNum);// 更新页数目
					isLoadingTxtCatalog = false;
					break;
				default:
					break;
			}
		}
		return false;
	}

	/**
	 * Finds the catalog entry with the given chapter index by linear search and loads its text
	 * through mReadFileUtil; returns null when no entry has that index.
	 */
	private TxtCatalogBean getCataLogCacheBuffer(int cataLogIndex) {
		TxtCatalogBean mTxt = null;
		for (TxtCatalogBean bean : mTxtCatalogList) {
			if (bean.getIndex() == cataLogIndex) {
				mTxt = bean;
				break;
			}
		}
		if (mTxt == null) {
			return null;
		}
		return mReadFileUtil.getContentFromRowNum(mTxt);
	}

	@Override
	public void closeMenu() {
		mControlView.setVisibility(View.GONE);
		mBookMoreInfoView.setVisibility(View.GONE);
	}

	/**
	 * Chapter-list pick: closes the panels and opens that chapter at its first page.
	 */
	@Override
	public void OnOutlineItem(TxtCatalogBean bean) {
		mBookMoreInfoView.setVisibility(View.GONE);
		if (mControlView.getVisibility() == View.VISIBLE) {
			mControlView.setVisibility(View.GONE);
		}
		openBookCatalogPage(bean.getIndex(), 0);
	}

	/**
	 * Bookmark pick: restores the saved font size, chapter and page. Values parsed before a
	 * failure are kept, so a good font size with an unreadable chapter opens chapter 0 at page 0
	 * with that size.
	 */
	@Override
	public void OnBookMarkBean(BookMarkBean bean) {
		mBookMoreInfoView.setVisibility(View.GONE);
		if (mControlView.getVisibility() == View.VISIBLE) {
			mControlView.setVisibility(View.GONE);
		}
		int index = 0, pageNum = 0;
		try {
			mDefaultFontSize = Integer.parseInt(bean.getTxtfont());
			int catalogNum = Integer.parseInt(bean.getCatalogNum());
			pageNum = Integer.parseInt(bean.getPageNUM());
			index = catalogNum;
		} catch (Exception e) {
			e.printStackTrace();
		}
		openBookCatalogPage(index, pageNum);
	}

	/**
	 * Position 0 makes the font smaller and position 1 larger; any other position leaves the size
	 * as is and just reopens the chapter.
	 */
	@Override
	public void OnTxtFontItemClick(int position) {
		mControlView.setVisibility(View.GONE);// 隐藏设置界面
		mBookMoreInfoView.setVisibility(View.GONE);
		mOpenBookMoreInfo.setVisibility(View.GONE);
		switch (position) {
			case 0:
				if (mDefaultFontSize <= 18) {
					Toast.makeText(ReadTextActivity.this, "已经是最小字体了",
							Toast.LENGTH_SHORT).show();
					return;
				}
				mDefaultFontSize--;
				break;
			case 1:
				// A size of 32 passes this check and becomes 33, then the clamp below brings it
				// back to 32.
				if (mDefaultFontSize > 32) {
					Toast.makeText(ReadTextActivity.this, "已经是最大字体了",
							Toast.LENGTH_SHORT).show();
					return;
				}
				mDefaultFontSize++;
				break;
		}
		mDefaultFontSize = mDefaultFontSize >= 18 ? mDefaultFontSize : 18;
		mDefaultFontSize = mDefaultFontSize <= 32 ? mDefaultFontSize : 32;
		// Repages the current chapter at the current page; if the new size gives fewer pages,
		// openTxtBook moves to the last one, e.g. page 40 in a chapter now 30 pages long becomes
		// page 29.
		openBookCatalogPage(mTxtCatalog.getIndex(), mCurrentPageNum);
	}

	/**
	 * Shows the page one-based in both the label and the slider.
	 */
	private void showPage(int page) {
		LogUtil.v(TAG, "第" + page + "页");
		currentPageNumber.setText("第" + (page + 1) + "页");
		mPageSlider.setProgress((page + 1));
	}

	/**
	 * Toggles the menu; opening it first syncs the page from the slider and sets the bookmark icon
	 * from the store, using the same key as the bookmark button.
	 */
	@Override
	public void onCenterClick() {
		if (mTxtCatalog == null) {
			return;
		}
		if (mControlView.getVisibility() == View.GONE) {
			mCurrentPageNum = mPageSlider.getProgress() - 1;
			showPage(mCurrentPageNum);
			try {
				BookMarkBean mark = dbUtils.findById(BookMarkBean.class,
						userId + "_" + fileId + "_" + mTxtCatalog.getIndex());
				if (mark != null) {
					mBookMark.setImageResource(R.drawable.bookmark_checked);
				} else {
					mBookMark.setImageResource(R.drawable.bookmark_unchecked);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			// 当无分页的时候，隐藏进度条
			if (mTxtCatalog.getTotalPageNum() == 0) {
				mPageSlider.setVisibility(View.INVISIBLE);
			} else {
				mPageSlider.setVisibility(View.VISIBLE);
			}
			mControlView.setVisibility(View.VISIBLE);
			mOpenBookMoreInfo.setVisibility(View.VISIBLE);
		} else if (mControlView.getVisibility() == View.VISIBLE) {
			mControlView.setVisibility(View.GONE);
			mBookMoreInfoView.setVisibility(View.GONE);
			mOpenBookMoreInfo.setVisibility(View.GONE);
		}
	}

	/**
	 * Swipe past the chapter's last page: loads the next chapter from page 0, unless this is the
	 * last chapter or a load is in progress.
	 */
	@Override
	public void onLastPage() {
		if (isLoadingTxtCatalog || mTxtCatalog == null) {
			return;
		}
		int index = mTxtCatalog.getIndex();// 当前章节
		if (mTxtCatalog.isLastCatalog()) {
			CommonUtils.showShortToast(ReadTextActivity.this, "已经是最后一页了");
		} else {
			index++;
			openBookCatalogPage(index, 0);
		}
	}

	/**
	 * Swipe before the first page: loads the previous chapter at its last page via -100, unless
	 * already in chapter 0 or loading.
	 */
	@Override
	public void onFirstPage() {
		if (isLoadingTxtCatalog || mTxtCatalog == null) {
			return;
		}
		int index = mTxtCatalog.getIndex();// 当前章节
		if (index == 0) {
			CommonUtils.showShortToast(ReadTextActivity.this, "已经是第一页了");
		} else {
			index--;
			openBookCatalogPage(index, -100);
		}
	}

	/**
	 * Stores position minus one as the page; position 5 gives page 4 and the label 第5页.
	 */
	@Override
	public void onChangePage(int position) {
		if (mControlView.getVisibility() == View.VISIBLE) {
			mControlView.setVisibility(View.GONE);
			mBookMoreInfoView.setVisibility(View.GONE);
			mOpenBookMoreInfo.setVisibility(View.GONE);
		}
		mCurrentPageNum = position - 1;
		showPage(mCurrentPageNum);
	}

	/**
	 * Releases the adapter and clears the read view, which makes handleMessage ignore results that
	 * arrive later.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTxtReadViewAdapter != null) {
			mTxtReadViewAdapter.destory();
		}
		mTxtReadViewAdapter = null;
		mTxtReadView = null;
	}

}
