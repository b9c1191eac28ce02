/*
 * Edits and saves one user's scheduled-playback setting: the on/off switch, book, chapter, repeat
 * weekdays, start time and play mode. The setting is loaded from TimingPlayCachePreferences under
 * the user id and held in timingPlaySetting, and every dialog or picker writes its choice straight
 * into that object while updating the matching label. The book comes from the launching intent,
 * and a chapter is picked in a TimingPlayCatalogChooseFragment that reports back through
 * onCatalogChoose. Saving with the switch off stores the setting and cancels the alert; with it
 * on, the fields are checked, the user confirms, and the alert is set up again from the stored
 * setting.
 */
package com.cyrevel.wisdom.cloud;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.ScreenBottomStandardPopuWindow;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.bean.TimingPlayBean;
import com.cyrevel.wisdom.cloud.alarm.AlarmOpreation;
import com.cyrevel.wisdom.course.fragment.TimingPlayCatalogChooseFragment;
import com.cyrevel.wisdom.preferences.TimingPlayCachePreferences;

import java.util.Calendar;

import me.drakeet.materialdialog.MaterialDialog;

public class TimingPlayActivity extends BaseActivity implements View.OnClickListener, TimingPlayCatalogChooseFragment.TimingPlayCatalogListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.save_button)
    TextView saveButton;
    @BindView(R.id.timing_play_tip)
    TextView timingPlayTip;
    @BindView(R.id.switch_on_button)
    TextView switchOnButton;
    @BindView(R.id.switch_off_button)
    TextView switchOffButton;
    @BindView(R.id.switch_button_view)
    RelativeLayout switchButtonView;
    @BindView(R.id.setting_view)
    AutoLinearLayout settingView;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.choose_book_view)
    RelativeLayout chooseBookView;
    @BindView(R.id.catalog_name)
    TextView catalogName;
    @BindView(R.id.choose_catalog_view)
    RelativeLayout chooseCatalogView;
    @BindView(R.id.repeat_days_name)
    TextView repeatDaysName;
    @BindView(R.id.repeat_view)
    RelativeLayout repeatView;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.time_view)
    RelativeLayout timeView;
    @BindView(R.id.mode)
    TextView mode;
    @BindView(R.id.mode_view)
    RelativeLayout modeView;

    /**
     * Mode preselected in the mode dialog, copied from the setting each time that dialog opens; -1
     * means none chosen, otherwise it indexes modeArray, 0 or 1.
     */
    private int playMode = -1;
    private String[] repeatArray;
    private String[] modeArray;

    /**
     * Working copy of the seven weekday checks edited by the repeat dialog; index 0 matches
     * repeatArray's first day.
     */
    private boolean[] selectedArray;

    /**
     * Time the picker opens at, taken from the setting, or from the current clock when the setting
     * has no time.
     */
    private int hour = 0;
    private int minute = 0;
    private boolean isSwitchOn = false;
    private ResourceBean currentSoundBook;
    private ResourceCatalogSubBean soundCatalog;

    private TimingPlayCatalogChooseFragment fragment;
    private TimingPlayBean timingPlaySetting;
    private ScreenBottomStandardPopuWindow popuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_play_layout);

        ButterKnife.bind(this);
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("ResourceBean")) {
            // currentSoundBook is left null when this extra is missing; the choose-chapter click
            // checks for that case.
            currentSoundBook = bundle.getParcelable("ResourceBean");
        }
    }

    private void initViews() {
        SpannableString spannableString = new SpannableString(getString(R.string.timing_play_tip));
        // The spans color characters 0 to 4 and 32 to 41 of the tip string, so that string must be
        // at least 42 characters long or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4499f6")), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 32, 42, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        timingPlayTip.setText(spannableString);

        repeatArray = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        modeArray = new String[]{"连续播放", "单曲循环"};

        // The saved setting is keyed by the user id turned into a string, so each user on the
        // device keeps a separate setting.
        timingPlaySetting = TimingPlayCachePreferences.getTimingPlaySetting(this, getUserModule().getUserId() + "");
        if (timingPlaySetting != null) {
            setTimingPlaySetting();
        } else {
            // With nothing saved, a fresh setting is tied to the book from the intent, and the
            // switch is drawn in its off state because isSwitchOn starts false.
            timingPlaySetting = new TimingPlayBean();
            initBookData();
            setSwitchButton();
        }
    }

    private void setTimingPlaySetting() {
        isSwitchOn = timingPlaySetting.isSwitchOn();
        setSwitchButton();
        // A saved setting for the same book keeps its chapter; for a different book only the
        // chapter is reset, while days, time and mode carry over.
        if (isSameBook()) {
            currentSoundBook = timingPlaySetting.getSoundBook();
            soundCatalog = timingPlaySetting.getSoundCatalog();
            bookName.setText(currentSoundBook.getProductName());
            if (soundCatalog != null)
                catalogName.setText(soundCatalog.getSourceName());
            setChooseDaysText();

            // Both fields at -1 mean no time was picked; otherwise, for example, 8 and 5 become
            // the text 8:5, which CommonUtils.dateFormat reads and writes with the pattern HH:mm.
            if (timingPlaySetting.getHour() == -1 && timingPlaySetting.getMinute() == -1) {
                time.setText("");
            } else {
                String tempTime = CommonUtils.dateFormat(timingPlaySetting.getHour() + ":" + timingPlaySetting.getMinute(), "HH:mm", "HH:mm");
                time.setText(tempTime);
            }

            // Any value other than -1 is used directly as an index into the two-entry modeArray.
            if (timingPlaySetting.getPlayMode() != -1) {
                mode.setText(modeArray[timingPlaySetting.getPlayMode()]);
            } else {
                mode.setText("");
            }

        } else {
            initBookData();
            setChooseDaysText();

            if (timingPlaySetting.getHour() == -1 && timingPlaySetting.getMinute() == -1) {
                time.setText("");
            } else {
                String tempTime = CommonUtils.dateFormat(timingPlaySetting.getHour() + ":" + timingPlaySetting.getMinute(), "HH:mm", "HH:mm");
                time.setText(tempTime);
            }

            if (timingPlaySetting.getPlayMode() != -1) {
                mode.setText(modeArray[timingPlaySetting.getPlayMode()]);
            } else {
                mode.setText("");
            }

        }
    }

    private boolean isSameBook() {
        // Compares the id of the book from the intent with the id of the saved book; both must be
        // non-null here.
        return currentSoundBook.getId() == timingPlaySetting.getSoundBook().getId();
    }

    /**
     * Points the setting at currentSoundBook and clears the chapter from the label, the field and
     * the setting, because a chapter chosen for another book no longer applies.
     */
    public void initBookData() {
        bookName.setText(currentSoundBook.getProductName());
        catalogName.setText("");
        soundCatalog = null;
        timingPlaySetting.setSoundCatalog(null);
        timingPlaySetting.setSoundBook(currentSoundBook);
    }


    public void bindClick() {
        backArrow.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        switchButtonView.setOnClickListener(this);
        chooseBookView.setOnClickListener(this);
        chooseCatalogView.setOnClickListener(this);
        repeatView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        modeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.save_button:
                checkTimingPlaySetting();
                break;
            case R.id.switch_button_view:
                // Flips the switch, writes it into the setting and redraws; settingView is shown
                // only while the switch is on.
                if (isSwitchOn) {
                    isSwitchOn = false;
                } else {
                    isSwitchOn = true;
                }
                timingPlaySetting.setSwitchOn(isSwitchOn);
                setSwitchButton();
                break;
            case R.id.choose_catalog_view:
                // A chapter list needs a book, so when the intent gave none, only a toast asking
                // the user to pick a book is shown.
                if (currentSoundBook != null) {
                    showChooseCatalogFragment();
                } else {
                    CommonUtils.showShortToast(this, "请先选择课本");
                }
                break;

            case R.id.repeat_view:
                showDaysChooseDialog();
                break;
            case R.id.time_view:
                showTimePickerDialog();
                break;
            case R.id.mode_view:
                showModeChooseDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Runs the field checks only for an enabled schedule, in the order mode, time, days, chapter;
     * the first check that fails shows a toast and stops, and the confirm dialog appears only when
     * every check passes.
     */
    private void checkTimingPlaySetting() {
        if (timingPlaySetting.isSwitchOn()) {
            if (timingPlaySetting.getPlayMode() == -1) {
                CommonUtils.showShortToast(this, "请选择播放模式");
                return;
            }

            // Unlike the label code, a single unset field is enough to block saving here.
            if (timingPlaySetting.getHour() == -1 || timingPlaySetting.getMinute() == -1) {
                CommonUtils.showShortToast(this, "请选择播放时间");
                return;
            }

            if (timingPlaySetting.getSelectedArray() == null || timingPlaySetting.getSelectedArray().length == 0) {
                CommonUtils.showShortToast(this, "请选择重复时间");
                return;
            }

            if (timingPlaySetting.getSoundCatalog() == null) {
                CommonUtils.showShortToast(this, "请选择章节");
                return;
            }
            showCommitTimingPlayDialog();
        } else {
            // A disabled schedule is stored as it is, with no field checks, and the alert is
            // cancelled.
            TimingPlayCachePreferences.catchTimingPlaySetting(this, getUserModule().getUserId() + "", timingPlaySetting);
            AlarmOpreation.cancelAlert(this);
            CommonUtils.showShortToast(this, "保存成功");
            finish();
        }

    }

    /**
     * Stores the setting, then calls cancelAlert before enableAlert so the alert is set up again
     * from the new values; the screen then closes.
     */
    public void commitTimingPlaySetting() {
        TimingPlayCachePreferences.catchTimingPlaySetting(this, getUserModule().getUserId() + "", timingPlaySetting);
        AlarmOpreation.cancelAlert(this);
        AlarmOpreation.enableAlert(this, timingPlaySetting, 1);
        CommonUtils.showShortToast(this, "保存成功");
        finish();
    }

    private void showCommitTimingPlayDialog() {
        // Declared final so the button listeners can dismiss it; only the confirm button saves,
        // and cancel leaves this screen open with nothing stored.
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("是否将定时播放设定为" + timingPlaySetting.getSoundBook().getProductName() + "?");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitTimingPlaySetting();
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

    private void showChooseCatalogFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A new fragment is created each time for the current book and kept in the field, so the
        // hide step can tell that one was shown.
        fragment = TimingPlayCatalogChooseFragment.newInstance(currentSoundBook);
        fragment.setListener(this);
        fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);// 设置切换动画
        fragmentTransaction.add(R.id.fragment_container, fragment);
        // Because it is on the back stack, the back key or popBackStack removes the fragment
        // again.
        fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss lets the add go through even after the activity state was saved,
        // at the cost of the transaction not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideChooseCatalogFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            // Pops the transaction added in showChooseCatalogFragment, which removes the chapter
            // fragment.
            getSupportFragmentManager().popBackStack();
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Moves the thumb drawable to the active half and makes the other half transparent, with a
     * green track when on and grey when off.
     */
    public void setSwitchButton() {
        if (isSwitchOn) {
            switchOffButton.setBackgroundColor(Color.parseColor("#00000000"));
            switchOnButton.setBackgroundResource(R.drawable.ios_switch_button);
            switchButtonView.setBackgroundResource(R.drawable.ios_switch_green_bg);
            settingView.setVisibility(View.VISIBLE);
        } else {
            switchOnButton.setBackgroundColor(Color.parseColor("#00000000"));
            switchOffButton.setBackgroundResource(R.drawable.ios_switch_button);
            switchButtonView.setBackgroundResource(R.drawable.ios_switch_grey_bg);
            settingView.setVisibility(View.GONE);
        }
    }

    private void showModeChooseDialog() {
        // AlertDialog leaves every item unchecked when the checked index is -1.
        playMode = timingPlaySetting.getPlayMode();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.mode));
        builder.setSingleChoiceItems(modeArray, playMode, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The choice is written to the setting at once, with no confirm step, and the
                // dialog closes on the first tap.
                timingPlaySetting.setPlayMode(which);
                mode.setText(modeArray[which]);
                dialogInterface.dismiss();
            }
        });

        builder.show();
    }

    public void showTimePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        hour = timingPlaySetting.getHour();
        minute = timingPlaySetting.getMinute();
        if (hour == -1 || minute == -1) {
            // With no saved time, the picker opens at the current hour and minute of the device
            // clock.
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }

        // The final true argument opens the picker in 24-hour mode, matching the HH:mm label; a
        // picked time is written to the setting as soon as it is set.
        TimePickerDialog timePickDialog = new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                        timingPlaySetting.setHour(hourOfDay);
                        timingPlaySetting.setMinute(minuteOfHour);
                        String tempTime = CommonUtils.dateFormat(hourOfDay + ":" + minuteOfHour, "HH:mm", "HH:mm");
                        time.setText(tempTime);
                    }
                }, hour, minute, true);

        timePickDialog.show();
    }

    private void showDaysChooseDialog() {
        // A fresh array each time means that unchecking days and then leaving without confirm
        // keeps the saved days as they were; after confirm the setting holds this array, and the
        // next dialog starts from a new copy.
        selectedArray = new boolean[]{false, false, false, false, false, false, false};
        if (timingPlaySetting.getSelectedArray() != null && timingPlaySetting.getSelectedArray().length != 0) {
            for (int i = 0; i < timingPlaySetting.getSelectedArray().length; i++) {
                if (timingPlaySetting.getSelectedArray()[i]) {
                    selectedArray[i] = true;
                } else {
                    selectedArray[i] = false;
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.repeat));
        // The dialog takes selectedArray as its initial checks, and each tap updates the matching
        // index.
        builder.setMultiChoiceItems(repeatArray, selectedArray, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                    selectedArray[which] = true;
                } else {
                    selectedArray[which] = false;
                }
            }
        });

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                timingPlaySetting.setSelectedArray(selectedArray);
                setChooseDaysText();
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Joins the checked day names in array order, separated by a comma and space; for example,
     * checks at indexes 1 and 3 give 周一, 周三, and no saved days give an empty label.
     */
    private void setChooseDaysText() {
        String days = "";
        if (timingPlaySetting.getSelectedArray() == null || timingPlaySetting.getSelectedArray().length == 0)
            days = "";
        else {
            // Walks all seven names, so the saved array is read at indexes 0 to 6.
            for (int i = 0; i < repeatArray.length; i++) {
                if (timingPlaySetting.getSelectedArray()[i]) {
                    if (TextUtils.isEmpty(days)) {
                        days = repeatArray[i];
                    } else {
                        days = days + ", " + repeatArray[i];
                    }
                }
            }
        }
        repeatDaysName.setText(days);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //章节选择回调
    @Override
    public void onCatalogChoose(ResourceCatalogSubBean soundCatalog) {
        // Called by the chapter fragment; the chosen chapter goes into both the field and the
        // setting before the fragment is popped.
        this.soundCatalog = soundCatalog;
        catalogName.setText(this.soundCatalog.getSourceName());
        timingPlaySetting.setSoundCatalog(soundCatalog);
        hideChooseCatalogFragment();
    }
}
