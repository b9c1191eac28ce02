/*
 * Shows a row of five tappable images as a 1 to 5 rating: the first num images use the filled icon
 * and the rest use the gray one. The images come from one inflated layout and are kept in order,
 * so list index i stands for rating i+1. A tap changes the rating only after setCanClick(true),
 * and each accepted tap reports the new count to the OnSelectStarListener.
 */
package com.cyrevel.wisdom.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class EnergyRodView extends LinearLayout implements View.OnClickListener {
    /**
     * Kept in order, one to five, so that setNum can fill them by index.
     */
    private List<ImageView> views;
    private int num;
    /**
     * Defaults to false, so taps are ignored until it is enabled.
     */
    private boolean canClick;

    /**
     * This constructor delegates to the two-argument constructor, which builds the
     * five images.
     */
    public EnergyRodView(Context context) {
        this(context, null);
    }

    public EnergyRodView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.layout_energy, this, false);
        addView(rootView);
        views = new ArrayList<>();
        views.add(((ImageView) findViewById(R.id.img_energy_1)));
        views.add(((ImageView) findViewById(R.id.img_energy_2)));
        views.add(((ImageView) findViewById(R.id.img_energy_3)));
        views.add(((ImageView) findViewById(R.id.img_energy_4)));
        views.add(((ImageView) findViewById(R.id.img_energy_5)));
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setOnClickListener(this);
        }
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * For example, 3 fills images 0 to 2 and grays 3 and 4. A value of 0 or less grays all five,
     * and 6 or more fills all five, while num is stored as given.
     */
    public void setNum(int num) {
        this.num = num;
        for (int i = 0; i < views.size(); i++) {
            if (i < num) {
                views.get(i).setImageResource(R.drawable.icon_energy_rod);
            } else {
                views.get(i).setImageResource(R.drawable.icon_energy_rod_gray);
            }
        }

    }

    public int getNum() {
        return num;
    }

    @Override
    public void onClick(View v) {
        // When clicking is disabled, neither the value nor the listener is touched.
        if (!canClick) return;

        switch (v.getId()) {
            case R.id.img_energy_1:
                setNum(1);
                break;
            case R.id.img_energy_2:
                setNum(2);
                break;
            case R.id.img_energy_3:
                setNum(3);
                break;
            case R.id.img_energy_4:
                setNum(4);
                break;
            case R.id.img_energy_5:
                setNum(5);
                break;
        }
        // The listener fires even when the tapped image matches the current value.
        if (onSelectStarListener != null) {
            onSelectStarListener.onSelectStar(this, num);
        }
    }

    private OnSelectStarListener onSelectStarListener;

    public void setOnSelectStarListener(OnSelectStarListener onSelectStarListener) {
        this.onSelectStarListener = onSelectStarListener;
    }

    public interface OnSelectStarListener{
        void onSelectStar(EnergyRodView starView,int starNum);
    }
}
