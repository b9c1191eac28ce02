/*
 * Lists resource packages as tappable cards whose background and name colour follow each package's
 * discipline code, and reports the tapped package to StudentExamChooseListener. onCreateViewHolder
 * saves each new view's layout background and text colours as view tags. onBindViewHolder restores
 * those saved values for codes without their own style, so a reused card never keeps another
 * subject's look. setData replaces the list and refreshes every row.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class StudentExamChooseAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {

    public interface StudentExamChooseListener {
        void onClickExam(ResourcePackageBean bean);
    }

    /**
     * The list starts empty so that counting works before setData is called; setData keeps the
     * caller's list itself, and passing null would make getItemCount throw.
     */
    private List<ResourcePackageBean> dataList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private StudentExamChooseListener listener;

    public StudentExamChooseAdapter(Context context, StudentExamChooseListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<ResourcePackageBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_student_exam_choose_item, parent, false);
        // The tag key is the view's own id, so each saved default lives on the view it belongs to
        // and stays with that view through recycling.
        View packageView = view.findViewById(R.id.resource_package_view);
        packageView.setTag(R.id.resource_package_view, packageView.getBackground());
        TextView nameView = (TextView) view.findViewById(R.id.resource_package_name);
        // getTextColors keeps the full ColorStateList rather than a single colour, so
        // state-dependent colours are restored as well.
        nameView.setTag(R.id.resource_package_name, nameView.getTextColors());
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {

        final ResourcePackageBean resourcePackageBean = dataList.get(position);
        holder.getTextView(R.id.resource_package_name).setText(resourcePackageBean.getProductName());
        ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.resource_package_icon),resourcePackageBean.getProductIcon());
        // getDisciplineCode() must not be null. Chinese and Math get dark text and English gets
        // white text. Any other code gets the layout's own background and text color.
        if (resourcePackageBean.getDisciplineCode().equals("Chinese")) {
            holder.getView(R.id.resource_package_view).setBackgroundResource(R.drawable.exam_chinese_bg);
            holder.getTextView(R.id.resource_package_name).setTextColor(Color.parseColor("#333333"));
        } else if (resourcePackageBean.getDisciplineCode().equals("Math")) {
            holder.getView(R.id.resource_package_view).setBackgroundResource(R.drawable.exam_maths_bg);
            holder.getTextView(R.id.resource_package_name).setTextColor(Color.parseColor("#333333"));
        }else if (resourcePackageBean.getDisciplineCode().equals("English")) {
            holder.getView(R.id.resource_package_view).setBackgroundResource(R.drawable.exam_english_bg);
            holder.getTextView(R.id.resource_package_name).setTextColor(Color.parseColor("#ffffff"));
        } else {
            View packageView = holder.getView(R.id.resource_package_view);
            // Restores the defaults saved at creation; without this step, a card recycled from an
            // English row would keep its white text on the layout's default background.
            packageView.setBackgroundDrawable((Drawable) packageView.getTag(R.id.resource_package_view));
            TextView nameView = holder.getTextView(R.id.resource_package_name);
            nameView.setTextColor((android.content.res.ColorStateList) nameView.getTag(R.id.resource_package_name));
        }
        // The bean is captured at each bind, so a tap reports the package currently shown in that
        // card.
        holder.getView(R.id.resource_package_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onClickExam(resourcePackageBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
