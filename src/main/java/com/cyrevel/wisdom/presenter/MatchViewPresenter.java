/*
 * Builds a two-column matching question and draws lines between linked options. setTopicBean
 * clears and refills the columns from the topic's options, putting position "1" on the left and
 * "2" on the right, each as a MatchItemPresenter. Once the rows have been laid out,
 * setMatchViewParams gives each row pair one height, sizes the line view, and either loads stored
 * answers (state 2 or 3) or draws the current links. In state 0, onItemClick uses lastId and
 * lastPosition to select, link and unlink options, and translateToLinkLineBeanList turns each
 * two-way pair of link ids into a line for LinkView.
 */
package com.cyrevel.wisdom.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyrevel.ui.LinkView;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.LinkViewBean;
import com.cyrevel.wisdom.bean.MatchCorrectBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class MatchViewPresenter extends BasePresenter implements MatchItemPresenter.OnMatchItemListener{

    @ViewInject(R.id.match_link_view)
    private LinkView linkView;

    @ViewInject(R.id.match_item_view)
    private RelativeLayout matchView;

    @ViewInject(R.id.left_view)
    private LinearLayout leftLayout;

    @ViewInject(R.id.right_view)
    private LinearLayout rightLayout;

    private TopicBean topicBean;
    /**
     * Shared with the item presenters, so setting a link id here changes what those items see.
     */
    private ArrayList<TopicOptionBean> topicOptionBeanList = new ArrayList<>();
    private ArrayList<MatchItemPresenter> leftItemList = new ArrayList<>();
    private ArrayList<MatchItemPresenter> rightItemList = new ArrayList<>();

    /**
     * Id and side of the option picked and waiting for a partner; both empty means nothing is
     * pending.
     */
    private String lastId="";
    private String lastPosition="";

    /**
     * Read from the line view in setMatchViewParams and used as the x end of every line; it stays
     * 0 until then.
     */
    private int linkViewWidth=0;

    private int doState=-1;

    /**
     * Must be set before setMatchViewParams, which passes it to initAnswers to choose student
     * answers or the correct answers.
     */
    private boolean showStudentAnswer=false;

    public MatchViewPresenter(BaseActivity baseActivity, View view, int doState) {
        super(baseActivity);
        ViewUtils.inject(this, view);
        activity = baseActivity;
        this.doState=doState;
    }

    /**
     * Pending selection is cleared too, so a click from the previous topic cannot complete a link
     * in this one.
     */
    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
        leftLayout.removeAllViews();
        rightLayout.removeAllViews();
        leftItemList.clear();
        rightItemList.clear();
        lastId="";
        lastPosition="";
        initViewListener();
    }

    public void setShowStudentAnswer(boolean showStudentAnswer) {
        this.showStudentAnswer = showStudentAnswer;
    }

    private void initViewListener() {
        // With no options the columns stay empty, and topicOptionBeanList keeps the previous
        // topic's options, since it is reassigned only below.
        if (topicBean.getOptionList()==null||topicBean.getOptionList().size()==0){
            return;
        }
        topicOptionBeanList=topicBean.getOptionList();

        // Options whose position is neither "1" nor "2" are skipped.
        for (TopicOptionBean optionBean:topicOptionBeanList){
            if (optionBean.getPosition().equals("1")){
                leftLayout.addView(creatLeftView(optionBean));
            }else if (optionBean.getPosition().equals("2")){
                rightLayout.addView(creatRightView(optionBean));
            }
        }
    }

    @Override
    public void onResume() {

    }

    /**
     * Rows are paired by index and the right list is read at every left index, so the right column
     * needs at least as many items as the left. Heights come from getHeight, which is 0 until
     * layout, so this must run after the views are measured.
     */
    public void setMatchViewParams() {
        for (int i=0;i<leftItemList.size();i++){
            MatchItemPresenter leftItemPresenter=leftItemList.get(i);
            MatchItemPresenter rightItemPresenter=rightItemList.get(i);

            int leftViewHeight=leftItemPresenter.rootView.getHeight();
            int rightViewHeight=rightItemPresenter.rootView.getHeight();

            // The taller view sets the row: left 120 and right 80 make both 120, so the line
            // centers agree on both sides.
            int maxHeight=0;
            if (leftViewHeight>rightViewHeight){
                maxHeight=leftViewHeight;
            }else {
                maxHeight=rightViewHeight;
            }

            ViewGroup.LayoutParams layoutParams = leftItemPresenter.rootView.getLayoutParams();
            layoutParams.height = maxHeight;
            ViewGroup.LayoutParams  rLayoutParams=rightItemPresenter.rootView.getLayoutParams();
            rLayoutParams.height=maxHeight;
            leftItemPresenter.rootView.setLayoutParams(layoutParams);
            rightItemPresenter.rootView.setLayoutParams(rLayoutParams);
        }
        linkViewWidth=linkView.getWidth();
        initLinkViewHeight();
        // States 2 and 3 first copy answer pairs into the option beans; other states draw the
        // links the beans already have.
        if (doState==2||doState==3) {
            initAnswers(showStudentAnswer);
        }else {
            translateToLinkLineBeanList();
        }

    }

    public void initLinkViewHeight() {
        RelativeLayout.LayoutParams linkLayoutParams= (RelativeLayout.LayoutParams) linkView.getLayoutParams();
        // The line view is made as tall as the whole match area so lines can reach every row.
        linkLayoutParams.height = matchView.getHeight();
        linkView.setLayoutParams(linkLayoutParams);
    }

    public void initAnswers(boolean showStudentAnswer) {
        List<MatchCorrectBean> selectBeanList = new ArrayList<>();
        if (showStudentAnswer) {
            // Correctness is worked out on the student pairs before they are copied into the
            // options.
            judgeStudentAnswer();
            selectBeanList=topicBean.getMatchStudentAnswerList();
        } else {
            selectBeanList=topicBean.getMatchCorrectBeanList();
        }
        for (MatchCorrectBean correctBean : selectBeanList) {
            // Each pair links source in the left column to target in the right, in both
            // directions, because translateToLinkLineBeanList only draws two-way links.
            TopicOptionBean correctOptionBean = getDataBaseTopicOptionBeanById(correctBean.getSource(), "1");
            if (correctOptionBean != null) {
                correctOptionBean.setLinkId(correctBean.getTarget());
            }
            correctOptionBean = getDataBaseTopicOptionBeanById(correctBean.getTarget(), "2");
            if (correctOptionBean != null) {
                correctOptionBean.setLinkId(correctBean.getSource());
            }
            // An empty or null correctness leaves the options' own values as they were.
            if (correctBean.getIsCorrect()!=null&&!TextUtils.isEmpty(correctBean.getIsCorrect())){
                correctOptionBean = getDataBaseTopicOptionBeanById(correctBean.getSource(), "1");
                if (correctOptionBean != null) {
                    correctOptionBean.setIsCorrect(correctBean.getIsCorrect());
                }
                correctOptionBean = getDataBaseTopicOptionBeanById(correctBean.getTarget(), "2");
                if (correctOptionBean != null) {
                    correctOptionBean.setIsCorrect(correctBean.getIsCorrect());
                }
            }
        }
        translateToLinkLineBeanList();
    }

    /**
     * A student pair gets "1" when a correct pair has the same source and target, or "0" when only
     * the source matches. For example, correct A to X: student A to X gets "1", A to Y gets "0",
     * and a source missing from the correct list keeps its value.
     */
    private void judgeStudentAnswer() {
        List<MatchCorrectBean> selectList=topicBean.getMatchStudentAnswerList();
        List<MatchCorrectBean> correctList=topicBean.getMatchCorrectBeanList();
        for (int i=0;i<selectList.size();i++){
            MatchCorrectBean selectBean=selectList.get(i);
            for (int j=0;j<correctList.size();j++){
                MatchCorrectBean correctBean=correctList.get(j);
                if (selectBean.getSource().equals(correctBean.getSource())){
                    if (selectBean.getTarget().equals(correctBean.getTarget())){
                        selectBean.setIsCorrect("1");
                    }else {
                        selectBean.setIsCorrect("0");
                    }
                }
            }
        }
    }

    public View creatLeftView(TopicOptionBean optionBean) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so each row gets the column's default layout params on
        // addView; setMatchViewParams later replaces their height.
        View rootView = layoutInflater.inflate(R.layout.adapter_do_match_option_item, null);
        MatchItemPresenter itemPresenter = new MatchItemPresenter(activity,rootView,doState, this);
        itemPresenter.setTopicData(optionBean);
        leftItemList.add(itemPresenter);
        return rootView;
    }

    public View creatRightView(TopicOptionBean optionBean) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.adapter_do_match_option_item, null);
        MatchItemPresenter itemPresenter = new MatchItemPresenter(activity,rootView,doState, this);
        itemPresenter.setTopicData(optionBean);
        rightItemList.add(itemPresenter);
        return rootView;
    }

    @Override
    public void onItemClick(TopicOptionBean optionBean) {
        // Only state 0 allows changing links.
        if (doState!=0){
            return;
        }
        // With nothing pending, a click on a linked option removes that link on both sides and
        // resets both backgrounds; a click on an unlinked one makes it the pending option.
        if (TextUtils.isEmpty(lastId) && TextUtils.isEmpty(lastPosition)) {
            //之前没有选择过
            lastId = optionBean.getOptionId();
            lastPosition = optionBean.getPosition();
            if (!TextUtils.isEmpty(optionBean.getLinkId())) {
                //点击的一项已经配置过对应选项，需要去除配置
                lastId="";
                lastPosition="";

                if (optionBean.getPosition().equals("1")) {
                    getDataBaseTopicOptionBeanById(optionBean.getLinkId(), "2").setLinkId("");
                    getMatchItemById(optionBean.getLinkId(), "2").itemView.setBackgroundResource(R.mipmap.do_match_option_2);
                    getMatchItemById(optionBean.getOptionId(), "1").itemView.setBackgroundResource(R.mipmap.do_match_option_2);
                } else {
                    getDataBaseTopicOptionBeanById(optionBean.getLinkId(), "1").setLinkId("");
                    getMatchItemById(optionBean.getLinkId(), "1").itemView.setBackgroundResource(R.mipmap.do_match_option_2);
                    getMatchItemById(optionBean.getOptionId(), "2").itemView.setBackgroundResource(R.mipmap.do_match_option_2);
                }
                optionBean.setLinkId("");
                translateToLinkLineBeanList();
            }else {
                // The pending option is shown highlighted with option_1.
                MatchItemPresenter presenter=getMatchItemById(lastId,lastPosition);
                presenter.itemView.setBackgroundResource(R.mipmap.do_match_option_1);
            }
        } else {
            // When a linked option on the pending side is clicked, nothing changes and the pending
            // option stays.
            if (lastPosition.equals(optionBean.getPosition())) {
                //两次点击的在同一侧
                //判断是否已经配置过对应选项
                if (TextUtils.isEmpty(optionBean.getLinkId())){
                    //没有任何配置关系
                    //判断上次和这次点的是否为同一个
                    if (optionBean.getOptionId().equals(lastId)){
                        //是后使之前的按钮恢复未点击状态
                        MatchItemPresenter presenter=getMatchItemById(lastId,lastPosition);
                        presenter.itemView.setBackgroundResource(R.mipmap.do_match_option_2);
                        lastId="";
                        lastPosition="";
                    }else {
                        //本次和上次点击不是同一个选项，则使上次点击的变为灰色
                        MatchItemPresenter presenter=getMatchItemById(lastId,lastPosition);
                        presenter.itemView.setBackgroundResource(R.mipmap.do_match_option_2);
                        lastId=optionBean.getOptionId();
                        lastPosition=optionBean.getPosition();
                        presenter=getMatchItemById(lastId,lastPosition);
                        presenter.itemView.setBackgroundResource(R.mipmap.do_match_option_1);
                    }
                }
            } else {
                // An option on the other side links only if it is free; a linked one is ignored
                // and the pending option stays.
                if (TextUtils.isEmpty(optionBean.getLinkId())){
                    //两次点击的不在同一侧，建立关联
                    String linkId=optionBean.getOptionId();
                    TopicOptionBean bean=getDataBaseTopicOptionBeanById(lastId,lastPosition);
                    // The link ids point at each other, which is the two-way form
                    // translateToLinkLineBeanList looks for.
                    bean.setLinkId(linkId);
                    optionBean.setLinkId(lastId);
                    // The other side of the pending option is the clicked option's side, so this
                    // highlights the option just clicked; the pending one is already highlighted.
                    MatchItemPresenter  presenter=getMatchItemById(linkId,getOtherPosition(lastPosition));
                    presenter.itemView.setBackgroundResource(R.mipmap.do_match_option_1);
                    lastId="";
                    lastPosition="";
                    translateToLinkLineBeanList();
                }
            }
        }
    }

    /**
     * Left items without a link id are passed over; for the rest, the right item must carry the
     * matching id and point back. Each line runs from x 0 at the left row's center to
     * linkViewWidth at the right row's center.
     */
    public void translateToLinkLineBeanList() {
        ArrayList<LinkViewBean> linkViewBeanList = new ArrayList<>();
        for (int i=0;i<leftItemList.size();i++) {
            MatchItemPresenter itemPresenter = leftItemList.get(i);
            if (TextUtils.isEmpty(itemPresenter.topicOptionBean.getLinkId())) {
                continue;
            }
            String linkId = itemPresenter.topicOptionBean.getLinkId();
            for (int j=0;j<rightItemList.size();j++) {
                MatchItemPresenter rightItemPresenter = rightItemList.get(j);
                if (linkId.equals(rightItemPresenter.topicOptionBean.getOptionId())
                        && rightItemPresenter.topicOptionBean.getLinkId().equals(itemPresenter.topicOptionBean.getOptionId())) {
                    float startX = 0;
                    float startY = getLocationY(i);
                    float endX = linkViewWidth;
                    float endY = getLocationY(j);
                    LinkViewBean linkViewBean = new LinkViewBean(startX, startY, endX, endY);
                    // Only "0" marks a line as wrong; "1" or any other value draws it as correct.
                    if (itemPresenter.topicOptionBean.getIsCorrect().equals("0")) {
                        linkViewBean.setCorrect(false);
                    } else {
                        linkViewBean.setCorrect(true);
                    }
                    linkViewBeanList.add(linkViewBean);
                }
            }
        }
        // The state goes with the list, so the line view can tell which mode it is drawing in.
        linkView.setLinkLineBeanList(linkViewBeanList,doState);
    }

    /**
     * Center of a row: height of all earlier rows plus half of this row's height. Rows of 100 and
     * 120 put row 1's center at 100 + 60 = 160.
     */
    public float getLocationY(int position) {
        float locationY=0;
        View view=getRowView(position);
        locationY=getMaxTopByPosition(position)+view.getHeight()*0.5f;
        return locationY;
    }

    /**
     * Adds up the row heights for indexes 0 to position - 1; 0 for the first row.
     */
    public float getMaxTopByPosition(int position) {
        float height=0;
        for (int i=0;i<position;i++){
            View view=getRowView(i);
            height+=view.getHeight();
        }
        return height;
    }

    /**
     * The taller view of a row; a row past the end of the left column uses its right view only.
     */
    private View getRowView(int position) {
        // When both views are the same height, the left one is returned.
        View view=rightItemList.get(position).rootView;
        if (position<leftItemList.size()&&leftItemList.get(position).rootView.getHeight()>=view.getHeight()){
            view=leftItemList.get(position).rootView;
        }
        return view;
    }

    /**
     * Both id and side must match, so the same id can appear in each column; null when none does.
     */
    public TopicOptionBean getDataBaseTopicOptionBeanById(String targetId, String position) {
        for (TopicOptionBean bean : topicOptionBeanList) {
            if (bean.getOptionId().equals(targetId) && bean.getPosition().equals(position)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Only sides "1" and "2" are searched; any other side, or an id not found, gives null.
     */
    public MatchItemPresenter getMatchItemById(String targetId, String position) {
        if ("1".equals(position)) {
            for (int i=0;i<leftItemList.size();i++){
                if (targetId.equals(leftItemList.get(i).topicOptionBean.getOptionId())){
                    return leftItemList.get(i);
                }
            }
        } else if ("2".equals(position)) {
            for (int i=0;i<rightItemList.size();i++){
                if (targetId.equals(rightItemList.get(i).topicOptionBean.getOptionId())){
                    return rightItemList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Anything other than "1" or "2" maps to an empty string.
     */
    public String getOtherPosition(String position) {
        if("1".equals(position)){
            return "2";
        }else if ("2".equals(position)){
            return "1";
        }else {
            return "";
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
