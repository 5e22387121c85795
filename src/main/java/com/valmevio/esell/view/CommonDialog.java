/*
 * Builds a selection dialog at run time from a string array and writes the user's choice into a
 * TextView passed by the caller. setRadioButtonData makes a single choice that closes the dialog
 * at once. setCheckBoxData makes a multi choice gathered in the shared list and written out by the
 * sure button. The views are looked up in onCreate, so either setter needs the dialog to have been
 * created or shown first. Box 0 acts as an exclusive option against all the others.
 */
package com.valmevio.esell.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valmevio.esell.R;
import com.valmevio.esell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonDialog extends AlertDialog{
    private Context mContext;
    TextView mTvDnTitle;
    RadioGroup mDiaRadiogp;
    LinearLayout mDiaCheckboxGroup;
    Button mBtnDnSure;
    Button mBtnDnCancle;
    LinearLayout btn_ll;

    /**
     * The context is kept so the setters can build RadioButton and CheckBox views later.
     */
    public CommonDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout);
        // init fills the view fields; until it runs they are null, and any setter call throws.
        init();
    }

    private void init() {
        mTvDnTitle = (TextView) this.findViewById(R.id.tv_dn_title);
        mDiaRadiogp = (RadioGroup) this.findViewById(R.id.dia_radiogp);
        mDiaCheckboxGroup = (LinearLayout) this.findViewById(R.id.dia_checkbox_group);
        mBtnDnSure = (Button) this.findViewById(R.id.btn_dn_sure);
        mBtnDnCancle = (Button) this.findViewById(R.id.btn_dn_cancle);
        btn_ll= (LinearLayout) findViewById(R.id.btn_ll);
    }
    /**
     * Each array entry becomes one RadioButton. The button row is hidden because checking an
     * option is itself the confirmation.
     */
    public void setRadioButtonData(final TextView textview, String title,final String[] data) {
        mTvDnTitle.setText(title);
        btn_ll.setVisibility(View.GONE);
        //如果没有数据就不显示
        if(data != null){
            for(int i=0;i < data.length;i++){
                RadioButton rb = new RadioButton(mContext);
                String  str = data[i];
                rb.setText(str);
                rb.setTextSize(20.0f);
                rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//单选按钮点击监听
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Checking dismisses the dialog first, then copies the checked text into
                        // the caller's view.
                        CommonDialog.this.dismiss();
                        textview.setText(buttonView.getText().toString());
                    }
                });
                mDiaRadiogp.setVisibility(View.VISIBLE);
                mDiaRadiogp.addView(rb);
                RadioGroup.LayoutParams sureParam = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,RadioGroup.LayoutParams.WRAP_CONTENT);
                sureParam.topMargin=15;
                sureParam.bottomMargin = 15;
                sureParam.leftMargin = 15;
                rb.setLayoutParams(sureParam);
            }
            mBtnDnSure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            mBtnDnCancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommonDialog.this.dismiss();
                }
            });
        }else{
            // A null array leaves the dialog with only its title.
            mDiaRadiogp.setVisibility(View.GONE);
        }

        // The dialog can be closed with the back key without a selection.
        setCancelable(true);
    }
    /**
     * Texts of the currently checked boxes, in the order they were checked. Box 0 replaces the
     * list with a new one instead of clearing it.
     */
    List <String> list = new ArrayList<String>();
    public void setCheckBoxData(final TextView textview, String title, final String[] data) {
        mTvDnTitle.setText(title);
        //如果没有数据就不显示
        if(data != null){
            for(int i=0;i < data.length;i++){
                CheckBox cb = new CheckBox(mContext);
                String  str = data[i];
                cb.setText(str);
                cb.setTextSize(20.0f);
                // The id equals the array index, so box i can be found again with findViewById(i);
                // box 0 is the exclusive one.
                cb.setId(i);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//复选框选中监听
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if(buttonView.getId() == 0){
                            if(isChecked){
                                //选中第一个按钮以后将下面的可以点击的按钮取消
                                setCheckboxState(data.length,buttonView.getId());
                                //初始化列表数据
                                list = new ArrayList<String>();
                                list.add(buttonView.getText().toString());
                            }else{
                                //如果是未被选中的话初始化列表
                                list = new ArrayList<String>();
                            }
                        }else{
                            if(isChecked){//当其他按钮被选中时将第一个按钮setChecked设置为false
                                // Unchecking box 0 fires its listener with isChecked false, which
                                // empties the list before this text is added. With boxes A(0),
                                // B(1): checking A gives [A]; then checking B unchecks A, the list
                                // becomes empty, then B is added, giving [B].
                                CheckBox cb = (CheckBox) mDiaCheckboxGroup.findViewById(0);
                                cb.setChecked(false);
                                //将选中的数据传到数据
                                list.add(buttonView.getText().toString());
                            }else{
                                deleteFromList(buttonView.getText().toString());
                            }
                        }
                    }
                });
                mDiaCheckboxGroup.setVisibility(View.VISIBLE);
                mDiaCheckboxGroup.addView(cb);
                LinearLayout.LayoutParams sureParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                sureParam.topMargin=15;
                sureParam.bottomMargin = 15;
                sureParam.leftMargin = 15;
                cb.setLayoutParams(sureParam);
            }
            mBtnDnSure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    CommonDialog.this.dismiss();


                    // The checked texts are joined by the helper, and its result is written into
                    // the caller's view after the dialog closes.
                    textview.setText(StringUtils.getStringSelectFromList(list));
                }
            });
            mBtnDnCancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommonDialog.this.dismiss();
                }
            });
        }else{
            mDiaCheckboxGroup.setVisibility(View.GONE);
        }

        setCancelable(true);
    }
    /**
     * 选中第一个按钮以后将其他按钮设置为未选中
     */
    private void setCheckboxState(int i,int id){
        for(int j=0;j < i;j++){
            if(j!=id){
                CheckBox cb  = (CheckBox) mDiaCheckboxGroup.findViewById(j);
                cb.setChecked(false);
            }
        }

    }


    /**
     * Removes from the shared list each entry equal to the given text.
     */
    private void deleteFromList(String data){
        for(int j=0;j<list.size();j++){
            if(data.equals(list.get(j))){
                list.remove(j);
            }
        }
    }
}
