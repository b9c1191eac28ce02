/*
 * Drives a 20-key arithmetic keypad: it binds the key views, writes their labels, and routes every
 * tap to one callback along with the key's string. Keys 1 to 10 carry the digits 1 to 9 and then
 * 0; keys 11 to 18 carry the operators, the decimal point, the comparison signs and equals; keys
 * 19 and 20 carry text labels. The owner supplies the keypad view and a listener at construction.
 * The listener is the only state kept, so each tap is forwarded on its own and the receiver builds
 * any expression.
 */
package com.cyrevel.wisdom.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.cloud.R;

public class ArithMeticKeyboardPresenter implements View.OnClickListener {

    /**
     * Twenty key views, filled by ButterKnife from the view given to the constructor. The number
     * in each name is the key's position, not its label.
     */
    @BindView(R.id.keyboard_button1)
    TextView keyboardButton1;
    @BindView(R.id.keyboard_button2)
    TextView keyboardButton2;
    @BindView(R.id.keyboard_button3)
    TextView keyboardButton3;
    @BindView(R.id.keyboard_button4)
    TextView keyboardButton4;
    @BindView(R.id.keyboard_button5)
    TextView keyboardButton5;
    @BindView(R.id.keyboard_button6)
    TextView keyboardButton6;
    @BindView(R.id.keyboard_button7)
    TextView keyboardButton7;
    @BindView(R.id.keyboard_button8)
    TextView keyboardButton8;
    @BindView(R.id.keyboard_button9)
    TextView keyboardButton9;
    @BindView(R.id.keyboard_button10)
    TextView keyboardButton10;
    @BindView(R.id.keyboard_button11)
    TextView keyboardButton11;
    @BindView(R.id.keyboard_button12)
    TextView keyboardButton12;
    @BindView(R.id.keyboard_button13)
    TextView keyboardButton13;
    @BindView(R.id.keyboard_button14)
    TextView keyboardButton14;
    @BindView(R.id.keyboard_button15)
    TextView keyboardButton15;
    @BindView(R.id.keyboard_button16)
    TextView keyboardButton16;
    @BindView(R.id.keyboard_button17)
    TextView keyboardButton17;
    @BindView(R.id.keyboard_button18)
    TextView keyboardButton18;
    @BindView(R.id.keyboard_button19)
    TextView keyboardButton19;
    @BindView(R.id.keyboard_button20)
    TextView keyboardButton20;

    /**
     * May be null; taps are then ignored rather than failing.
     */
    private KeyboardCircleListener keyboardCircleListener;

    /**
     * Receives the pressed key's string, which is identical to the label that setListeners writes,
     * including the × and ÷ signs and the two text labels.
     */
    public interface KeyboardCircleListener {
        void keyboardCircleClick(String text);
    }

    /**
     * Binding must come before setListeners, which dereferences every key field. The listener is
     * stored first so it is in place before any tap can arrive.
     */
    public ArithMeticKeyboardPresenter(View view, KeyboardCircleListener keyboardCircleListener) {
        this.keyboardCircleListener = keyboardCircleListener;
        ButterKnife.bind(this, view);
        setListeners();
    }

    private void setListeners() {
        // Labels set here override any text in the layout, so the keypad reads the same whatever
        // the layout file says.
        keyboardButton1.setText("1");
        keyboardButton2.setText("2");
        keyboardButton3.setText("3");
        keyboardButton4.setText("4");
        keyboardButton5.setText("5");
        keyboardButton6.setText("6");
        keyboardButton7.setText("7");
        keyboardButton8.setText("8");
        keyboardButton9.setText("9");
        // The tenth key shows 0, placing zero after nine.
        keyboardButton10.setText("0");
        // Keys 11 to 14 are the four arithmetic operators. Multiplication and division use the ×
        // and ÷ characters, not * and /.
        keyboardButton11.setText("+");
        keyboardButton12.setText("-");
        keyboardButton13.setText("×");
        keyboardButton14.setText("÷");
        keyboardButton15.setText(".");
        // Key 16 is greater-than and key 17 is less-than, followed by the equals sign on key 18.
        keyboardButton16.setText(">");
        keyboardButton17.setText("<");
        keyboardButton18.setText("=");
        // Keys 19 and 20 carry text labels rather than single symbols, so the receiver must
        // compare against these exact strings.
        keyboardButton19.setText("......");
        keyboardButton20.setText("删除");

        // This presenter is the one listener for all twenty keys and tells them apart by view id
        // in onClick.
        keyboardButton1.setOnClickListener(this);
        keyboardButton2.setOnClickListener(this);
        keyboardButton3.setOnClickListener(this);
        keyboardButton4.setOnClickListener(this);
        keyboardButton5.setOnClickListener(this);
        keyboardButton6.setOnClickListener(this);
        keyboardButton7.setOnClickListener(this);
        keyboardButton8.setOnClickListener(this);
        keyboardButton9.setOnClickListener(this);
        keyboardButton10.setOnClickListener(this);
        keyboardButton11.setOnClickListener(this);
        keyboardButton12.setOnClickListener(this);
        keyboardButton13.setOnClickListener(this);
        keyboardButton14.setOnClickListener(this);
        keyboardButton15.setOnClickListener(this);
        keyboardButton16.setOnClickListener(this);
        keyboardButton17.setOnClickListener(this);
        keyboardButton18.setOnClickListener(this);
        keyboardButton19.setOnClickListener(this);
        keyboardButton20.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case sends a literal string instead of reading the view's text. Changing a label in
        // setListeners therefore also needs the matching literal changed here, or the key would
        // show one thing and send another. Ids not listed are ignored.
        switch (view.getId()) {
            case R.id.keyboard_button1:
                // The null check is repeated in every case, so a keypad built without a listener
                // stays inert.
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("1");
                }
                break;
            case R.id.keyboard_button2:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("2");
                }
                break;
            case R.id.keyboard_button3:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("3");
                }
                break;
            case R.id.keyboard_button4:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("4");
                }
                break;
            case R.id.keyboard_button5:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("5");
                }
                break;
            case R.id.keyboard_button6:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("6");
                }
                break;
            case R.id.keyboard_button7:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("7");
                }
                break;
            case R.id.keyboard_button8:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("8");
                }
                break;
            case R.id.keyboard_button9:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("9");
                }
                break;
            // Key 10 sends 0, matching its label.
            case R.id.keyboard_button10:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("0");
                }
                break;
            case R.id.keyboard_button11:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("+");
                }
                break;
            case R.id.keyboard_button12:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("-");
                }
                break;
            // Sends the × character, the same one written on the label.
            case R.id.keyboard_button13:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("×");
                }
                break;
            case R.id.keyboard_button14:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("÷");
                }
                break;
            case R.id.keyboard_button15:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick(".");
                }
                break;
            case R.id.keyboard_button16:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick(">");
                }
                break;
            case R.id.keyboard_button17:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("<");
                }
                break;
            case R.id.keyboard_button18:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("=");
                }
                break;
            // Sends the six-dot string exactly, matching the label character for character.
            case R.id.keyboard_button19:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("......");
                }
                break;
            // Sends the label string itself; the receiver decides what this key does.
            case R.id.keyboard_button20:
                if (keyboardCircleListener != null) {
                    keyboardCircleListener.keyboardCircleClick("删除");
                }
                break;
        }
    }
}
