/*
 * Splits a catalog's text into screen pages and draws them on a Canvas. The text is held as a byte
 * buffer. mBuffBegin and mBuffEnd mark the byte range of the current page, and pageDown reads
 * newline-ended paragraphs forward from mBuffEnd and wraps them with Paint.breakText into at most
 * mLineCount lines. It then moves mBuffEnd back over any text that did not fit. nextPage moves
 * this window forward; prePage walks it backward with pageUp and then lays the page out again with
 * pageDown. intCataLogData must run first to load the buffer and wrap the catalog title, whose
 * lines are drawn in their own paint.
 */
package com.cyrevel.utils;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.cyrevel.wisdom.bean.TxtCatalogBean;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Instances are stateful: every paging call reads and moves the shared byte offsets, so one
 * instance pages one catalog at a time.
 */
public class BookPageFactory {

    private static final String TAG = "BookPageFactory";

    /**
     * Holds the first line of whatever page either onDraw overload drew last; it is empty until
     * something is drawn.
     */
    public String getFirtLineStr() {
        return mFirtLineStr;
    }

    //当前页开头字符串
    private String mFirtLineStr = "";

    private int mLightTextColor = Color.parseColor("#232323");
    private int mLightBackgroundColor = Color.parseColor("#ffd0c7b6");

    private int mDarkTextColor = Color.parseColor("#737272");
    private int mDarkBackgroundColor = Color.parseColor("#ff232323");

    /**
     * When true, getTextColor and getBackgroundColor return the light pair, otherwise the dark
     * pair.
     */
    private boolean turnOnLight = true;

    public boolean isTurnOnLight() {
        return turnOnLight;
    }

    //保存目录TxtCatalogBean
    private TxtCatalogBean mTxtCatalog;

    public TxtCatalogBean getTxtCatalog() {
        return mTxtCatalog;
    }

    //页面宽
    private int mWidth;
    //页面高
    private int mHeight;

    //默认字体大小
    private int mDefaultFontSize = 18;
    public static final int MinTxtFont = 18;
    public static final int MaxTxtFont = 32;
    //默认字体类型
    private Typeface mTypeface = null;
    //绘制内容的宽
    private float mVisibleWidth;
    //绘制内容的高
    private float mVisibleHeight;
    //每页可以显示的行数
    private int mLineCount;
    //左右与边缘的距离
    private int marginWidth = 35; // 左右与边缘的距离
    //上下与边缘的距离
    private int marginHeight = 35; // 上下与边缘的距离

    private Paint mContentPaint;
    private Paint mCataLogPaint;
    //文字间距
    private int mFontSpace = 15;

    private boolean isfirstPage, islastPage;
    // 相关参数
    private Vector<String> mPagelines = new Vector<String>();
    /**
     * Byte offset in m_mbBuf of the current page's first byte; prePage and pageUp step backward
     * from here.
     */
    private int mBuffBegin = 0;//起始点
    /**
     * Offset just past the last byte the current page used; the next pageDown starts reading here.
     */
    private int mBuffEnd = 0;//结束点
    private byte[] m_mbBuf;//字节数据
    private int m_mbBufLen = 0;
    /**
     * Used both to decode paragraphs and to encode leftover text when working out byte counts; the
     * UTF-16 branches in the paragraph readers apply only when this names a UTF-16 charset.
     */
    private String mStrCharsetName = "UTF-8";

    public int getBuffBegin() {
        return mBuffBegin;
    }

    /**
     * Visible area is the page minus 35 px on each side. Lines per page = floor(visibleHeight /
     * (font + 15)) - 1; for example h = 800 and font 18 give 730 / 33 = 22, so 21 lines.
     */
    public BookPageFactory(int w, int h, int defaultFontSize) {
        mWidth = w;
        mHeight = h;
        this.mDefaultFontSize = defaultFontSize;
        initPaint(mDefaultFontSize, mTypeface);
        mVisibleWidth = mWidth - marginWidth * 2;
        mVisibleHeight = mHeight - marginHeight * 2;
        mLineCount = (int) (mVisibleHeight / (mDefaultFontSize + mFontSpace)) - 1; // 可显示的行数

    }

    /**
     * Rebuilds both paints with the same size and typeface. Content text takes the current
     * light/dark color, while catalog-title text always uses its own fixed color.
     */
    private void initPaint(int FontSize, Typeface tf) {
        mContentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mContentPaint.setTextAlign(Paint.Align.LEFT);
        mContentPaint.setTextSize(FontSize);
        if (tf != null) {
            mContentPaint.setTypeface(tf);
        }
        mContentPaint.setColor(getTextColor());


        mCataLogPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCataLogPaint.setTextAlign(Paint.Align.LEFT);
        mCataLogPaint.setTextSize(FontSize);
        if (tf != null) {
            mCataLogPaint.setTypeface(tf);
        }
        mCataLogPaint.setColor(Color.parseColor("#ad0101"));
    }


    public int getFontSize() {
        return mDefaultFontSize;
    }

    public int getLineCount() {
        return mLineCount;
    }

    /**
     * Also clamps a negative mBuffBegin to 0 as a side effect.
     */
    public boolean isfirstPage() {
        if (mBuffBegin <= 0) {
            mBuffBegin = 0;
            isfirstPage = true;
        } else {
            isfirstPage = false;
        }
        return isfirstPage;
    }

    /**
     * True once mBuffEnd has reached the buffer length, meaning every byte has been laid out.
     */
    public boolean islastPage() {
        if (mBuffEnd >= m_mbBufLen) {
            islastPage = true;
        } else {
            islastPage = false;
        }
        return islastPage;
    }

    /**
     * Does nothing at the end of the text, so the previous page's lines stay in place.
     */
    public void nextPage() throws IOException {
        if (mBuffEnd >= m_mbBufLen) {
            islastPage = true;
            return;
        } else
            islastPage = false;

        mPagelines.clear();
        // The new page starts where the last one ended. pageDown advances only mBuffEnd, so the
        // start is recorded here for prePage.
        mBuffBegin = mBuffEnd;
        mPagelines = pageDown();
        if (mBuffEnd >= m_mbBufLen) {
            islastPage = true;
        }
    }

    //当前页
    public void currentPage() throws IOException {
        // pageDown reads from mBuffEnd, not mBuffBegin. To lay out the same page again, mBuffEnd
        // must first be moved back to the page start, for example with setBuffEnd.
        mPagelines.clear();
        mPagelines = pageDown();
    }


    /**
     * Loads a page on demand when none is held, then draws each line one baseline lower. Each
     * baseline adds the font size plus 15; with font 18 the first baseline is 35 + 33 = 68.
     */
    public void onDraw(Canvas c) {
        if (mPagelines.size() == 0) {
            Log.v(TAG, "数据重新加载");
            mPagelines = pageDown();
        }
        if (mPagelines.size() > 0) {
            c.drawColor(getBackgroundColor());
            float y = marginHeight;
            //每页的文本开头 记录内存中的起始点
            for (String str : mPagelines) {
                y += mDefaultFontSize;
                y += mFontSpace;
                // Title lines are found by string equality, so a body line identical to a title
                // line is also drawn in the title paint.
                if (mCatalogTitlelines.contains(str)) {
                    c.drawText(str, marginWidth, y, mCataLogPaint);
                } else {
                    c.drawText(str, marginWidth, y, mContentPaint);
                }
            }
            mFirtLineStr = mPagelines.get(0);
        }
    }

    /**
     * On an empty list it falls back to pageDown, which advances mBuffEnd; the lines it draws then
     * are not kept in mPagelines.
     */
    public void onDraw(Canvas c, Vector<String> pageLines) {
        if (pageLines.size() == 0) {
            Log.v(TAG, "数据重新加载");
            pageLines = pageDown();
        }
        if (pageLines.size() > 0) {
            c.drawColor(getBackgroundColor());
            float y = marginHeight;
            //每页的文本开头 记录内存中的起始点
            for (String str : pageLines) {
                y += mDefaultFontSize;
                y += mFontSpace;
                if (mCatalogTitlelines.contains(str)) {
                    c.drawText(str, marginWidth, y, mCataLogPaint);
                } else {
                    c.drawText(str, marginWidth, y, mContentPaint);
                }
            }
            mFirtLineStr = pageLines.get(0);
        }
    }


    /**
     * 根据目录TxtCatalogBean计算目录分页列表
     *
     * @param txtCatalogBean
     */
    public int getCataLogPageBeanList(TxtCatalogBean txtCatalogBean) {
        intCataLogData(txtCatalogBean);
        ArrayList<TxtCatalogBean.PageBean> pageBeanList = new ArrayList<>();
        //当前页
        Vector<String> curPageLines = pageDown();
        // Page 0 is kept only in this list. mPagelines stays as the empty vector from
        // intCataLogData, which the first nextPage clears.
        pageBeanList.add(new TxtCatalogBean.PageBean(curPageLines, 0));


        int i = 0;
        try {
            while (!islastPage()) {
                ++i;
                nextPage();
                // Copying is required: the next nextPage clears the vector that mPagelines points
                // to before replacing it, which would empty the page just stored.
                pageBeanList.add(new TxtCatalogBean.PageBean(copyVector(mPagelines), i));
            }
        } catch (IOException e) {
            // On failure the pages collected so far are still counted and stored.
            e.printStackTrace();
        }
        txtCatalogBean.setTotalPageNum(pageBeanList.size());
        txtCatalogBean.setPageBeanList(pageBeanList);
        return pageBeanList.size();
    }

    private Vector<String> copyVector(Vector<String> vector) {
        Vector<String> stringVector = new Vector<>();
        for (String str : vector) {
            stringVector.add(str);
        }
        return stringVector;
    }

    /**
     * 初始化目录数据
     *
     * @param txtCatalogBean
     */
    @SuppressLint("WrongCall")
    public void intCataLogData(TxtCatalogBean txtCatalogBean) {
        mTxtCatalog = txtCatalogBean;
        m_mbBuf = txtCatalogBean.getBufferStr().getBytes();
        m_mbBufLen = m_mbBuf.length;

        mBuffBegin = 0;
        mBuffEnd = 0;

        mPagelines.clear();
        mCatalogTitlelines.clear();

        isfirstPage = true;
        islastPage = false;

        mPagelines = new Vector<>();
        mCatalogTitlelines = new Vector<>();

        // Wrapping uses the current content paint, so the font size must be set before this call
        // for title lines to match drawn lines.
        onDrawCatalogTitle();
        //清理缓存数据
        System.gc();
    }

    private Vector<String> mCatalogTitlelines = new Vector<>();

    /**
     * Wraps the catalog name the same way pageDown wraps paragraphs: breakText returns how many
     * characters fit, and checkPunct extends that count over punctuation opening the remainder. An
     * empty name gives no title lines.
     */
    private void onDrawCatalogTitle() {
        String catalogName = mTxtCatalog.getCatalogName();
        while (catalogName.length() > 0) {
            int position = mContentPaint.breakText(catalogName, true, mVisibleWidth, null);
            String line = catalogName.substring(0, position);
            int i = checkPunct(line, catalogName.substring(position));
            if (i > 0) {
                position += i;
                line = catalogName.substring(0, position);
            }
            mCatalogTitlelines.add(line);
            catalogName = catalogName.substring(position);
        }
    }

    /**
     * Fills a new vector, leaving mPagelines untouched. Each pass reads one paragraph, adds its
     * full byte length to mBuffEnd, strips line endings and wraps it. A blank paragraph adds one
     * empty line so blank lines are kept on the page.
     */
    public Vector<String> pageDown() {
        String strParagraph = "";
        Vector<String> lines = new Vector<String>();
        while (lines.size() < mLineCount && mBuffEnd < m_mbBufLen) {
            byte[] paraBuf = readParagraphForward(mBuffEnd); // 读取一个段落
            mBuffEnd += paraBuf.length;// 每次读取后，记录结束点位置，该位置是段落结束位置
            try {
                strParagraph = new String(paraBuf, mStrCharsetName);
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "pageDown->转换编码失败", e);
            }
            String strReturn = "";
            // CRLF is checked first so the stored terminator is two bytes for CRLF text; this
            // matters when its length is given back below.
            if (strParagraph.indexOf("\r\n") != -1) {
                strReturn = "\r\n";
                strParagraph = strParagraph.replaceAll("\r\n", "");
            } else if (strParagraph.indexOf("\n") != -1) {
                strReturn = "\n";
                strParagraph = strParagraph.replaceAll("\n", "");
            }

            if (strParagraph.length() == 0) {
                lines.add(strParagraph);
            }
            while (strParagraph.length() > 0) {
                int nSize = mContentPaint.breakText(strParagraph, true, mVisibleWidth, null);
                //在绘图中新增即将换行的那个字符
                String line = strParagraph.substring(0, nSize);
                String bubleLine = strParagraph.substring(nSize);

                if (!TextUtils.isEmpty(bubleLine)) {
                    //对标点符号进行特殊处理.如" 后面可能有 【"】 这种情况 要避免将这样的符号放在下页行首
                    int i = checkPunct(line, bubleLine);
                    Log.v(TAG, line);
                    Log.v(TAG, i + "");
                    if (i > 0) {
                        nSize += i;
                        line = strParagraph.substring(0, nSize);
                    }
                }

                lines.add(line);
                strParagraph = strParagraph.substring(nSize);
                // Stops as soon as the page is full, leaving the unused text in strParagraph.
                if (lines.size() >= mLineCount) {
                    break;
                }
            }
            // Moves mBuffEnd back over the unused text plus its stripped terminator. Example: a
            // 100-byte paragraph ending in \n of which 60 bytes fit adds 100, then takes back 39 +
            // 1, leaving mBuffEnd 60 bytes further on.
            if (strParagraph.length() != 0) {
                try {
                    mBuffEnd -= (strParagraph + strReturn)
                            .getBytes(mStrCharsetName).length;
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, "pageDown->记录结束点位置失败", e);
                }
            }
        }
        return lines;
    }

    /**
     * 当前绘制的行尾字符串和即将绘制的下一行字符串中间再插入一个字符，这样既不会超过视图的宽度的情况下能多放一个字符
     * 并且根据需求判断，若是这个字符是标点符号就继续插入,知道不是标点符号位置
     *
     * @param line
     * @param nextLine
     */
    public int checkPunct(String line, String nextLine) {
        Pattern p = Pattern.compile("^\\p{Punct}", Pattern.UNIX_LINES);
        Matcher m = p.matcher(nextLine);
        int i = 0;
        while (m.find()) {
            ++i;
            m = p.matcher(nextLine.substring(i));
        }
        return i;
    }

    /**
     * Steps backward one paragraph at a time, wraps each one and puts its lines first, until it
     * has mLineCount lines or reaches the start of the text. It then drops extra lines from the
     * top, adding their byte lengths to mBuffBegin. mBuffEnd is set to that start so pageDown can
     * lay the page out forward.
     */
    public void pageUp() {
        if (mBuffBegin < 0)
            mBuffBegin = 0;
        Vector<String> lines = new Vector<String>();
        String strParagraph = "";
        while (lines.size() < mLineCount && mBuffBegin > 0) {
            Vector<String> paraLines = new Vector<String>();
            byte[] paraBuf = readParagraphBack(mBuffBegin);
            mBuffBegin -= paraBuf.length;
            try {
                strParagraph = new String(paraBuf, mStrCharsetName);
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "pageUp->转换编码失败", e);
            }
            strParagraph = strParagraph.replaceAll("\r\n", "");
            strParagraph = strParagraph.replaceAll("\n", "");

            if (strParagraph.length() == 0) {
                paraLines.add(strParagraph);
            }
            while (strParagraph.length() > 0) {
                int nSize = mContentPaint.breakText(strParagraph, true, mVisibleWidth, null);
                String line = strParagraph.substring(0, nSize);
                String bubleLine = strParagraph.substring(nSize);

                if (!TextUtils.isEmpty(bubleLine)) {
                    //对标点符号进行特殊处理.如" 后面可能有 【"】 这种情况 要避免将这样的符号放在下页行首
                    int i = checkPunct(line, bubleLine);
                    Log.v(TAG, line);
                    Log.v(TAG, i + "");
                    if (i > 0) {
                        nSize += i;
                        line = strParagraph.substring(0, nSize);
                    }
                }

                paraLines.add(strParagraph.substring(0, nSize));
                strParagraph = strParagraph.substring(nSize);
            }
            // Paragraphs arrive in reverse order, so each one's lines go in front of those already
            // gathered.
            lines.addAll(0, paraLines);
        }
        while (lines.size() > mLineCount) {
            try {
                mBuffBegin += lines.get(0).getBytes(mStrCharsetName).length;
                lines.remove(0);
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "pageUp->记录起始点位置失败", e);
            }
        }
        mBuffEnd = mBuffBegin;

    }

    /**
     * Does nothing on the first page. Otherwise pageUp finds the start of the previous page, and
     * pageDown lays it out forward so its line breaks match forward paging; this also sets
     * mBuffEnd.
     */
    public void prePage() throws IOException {
        if (mBuffBegin <= 0) {
            mBuffBegin = 0;
            isfirstPage = true;
            return;
        } else
            isfirstPage = false;
        mPagelines.clear();
        pageUp();
        mPagelines = pageDown();
        if (mBuffBegin <= 0) {
            mBuffBegin = 0;
            isfirstPage = true;
        }
    }

    /**
     * Scans back from just before nFromPos for a newline unit, skipping one sitting right at the
     * end (the paragraph's own terminator). It returns the bytes from after that newline up to
     * nFromPos. Example: "ab\ncd\n" from 6 finds \n at 2 and returns "cd\n".
     */
    protected byte[] readParagraphBack(int nFromPos) {
        int nEnd = nFromPos;
        int i;
        byte b0, b1;
        if (mStrCharsetName.equals("UTF-16LE")) {
            i = nEnd - 2;
            while (i > 0) {
                b0 = m_mbBuf[i];
                b1 = m_mbBuf[i + 1];
                if (b0 == 0x0a && b1 == 0x00 && i != nEnd - 2) {
                    i += 2;
                    break;
                }
                i--;
            }

        } else if (mStrCharsetName.equals("UTF-16BE")) {
            i = nEnd - 2;
            while (i > 0) {
                b0 = m_mbBuf[i];
                b1 = m_mbBuf[i + 1];
                if (b0 == 0x00 && b1 == 0x0a && i != nEnd - 2) {
                    i += 2;
                    break;
                }
                i--;
            }
        } else {
            i = nEnd - 1;
            while (i > 0) {
                b0 = m_mbBuf[i];
                if (b0 == 0x0a && i != nEnd - 1) {
                    i++;
                    break;
                }
                i--;
            }
        }
        // With nFromPos 0 the scan starts at -1; clamping to 0 then yields an empty array.
        if (i < 0)
            i = 0;
        int nParaSize = nEnd - i;
        int j;
        byte[] buf = new byte[nParaSize];
        for (j = 0; j < nParaSize; j++) {
            buf[j] = m_mbBuf[i + j];
        }
        return buf;
    }

    // 读取下一段落
    protected byte[] readParagraphForward(int nFromPos) {
        int nStart = nFromPos;
        int i = nStart;
        byte b0, b1;
        // 根据编码格式判断换行
        if (mStrCharsetName.equals("UTF-16LE")) {
            while (i < m_mbBufLen - 1) {
                b0 = m_mbBuf[i++];
                b1 = m_mbBuf[i++];
                if (b0 == 0x0a && b1 == 0x00) {
                    break;
                }
            }
        } else if (mStrCharsetName.equals("UTF-16BE")) {
            while (i < m_mbBufLen - 1) {
                b0 = m_mbBuf[i++];
                b1 = m_mbBuf[i++];
                if (b0 == 0x00 && b1 == 0x0a) {
                    break;
                }
            }
        } else {
            while (i < m_mbBufLen) {
                b0 = m_mbBuf[i++];
                if (b0 == 0x0a) {
                    break;
                }
            }
        }
        int nParaSize = i - nStart;
        byte[] buf = new byte[nParaSize];
        for (i = 0; i < nParaSize; i++) {
            buf[i] = m_mbBuf[nFromPos + i];
        }
        return buf;
    }

    /**
     * Rebuilds the paints and the lines per page with the constructor's formula. It does not
     * rewrap title lines or the page already held; those change only after intCataLogData or the
     * next paging call.
     */
    public void setFontSize(int fontSize, Typeface tf) {
        this.mDefaultFontSize = fontSize;
        mTypeface = tf;
        initPaint(fontSize, tf);
        mLineCount = (int) (mVisibleHeight / (fontSize + mFontSpace)) - 1;
    }

    /**
     * Lets callers restore a saved position; the value is used as given as a byte offset into
     * m_mbBuf.
     */
    public void setBuffBegin(int buffBegin) {
        this.mBuffBegin = buffBegin;
    }

    public void setBuffEnd(int buffEnd) {
        this.mBuffEnd = buffEnd;
    }

    /**
     * Taken from mPagelines rather than the last drawn page, so it does not depend on onDraw
     * having run.
     */
    public String getFirstLineText() {
        String result = "";
        if (mPagelines.size() > 0) {
            result = mPagelines.get(0);
        }
        return result;
    }

    private int getTextColor() {
        return turnOnLight ? mLightTextColor : mDarkTextColor;
    }

    private int getBackgroundColor() {
        return turnOnLight ? mLightBackgroundColor : mDarkBackgroundColor;
    }

    /**
     * Rebuilds the paints so the text color follows the mode; onDraw picks the background color at
     * draw time.
     */
    public void turnOnLight(boolean isOn) {
        this.turnOnLight = isOn;
        initPaint(mDefaultFontSize, mTypeface);
    }
}
