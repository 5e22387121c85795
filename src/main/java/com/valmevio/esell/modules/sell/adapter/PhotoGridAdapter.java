/*
 * Backs a grid of photo slots, each labelled by Constants.PHOTO_ITEMS and holding a file path or
 * null. Empty slots show the placeholder from Constants.PHOTO_NORMAL_IMAGE with an add icon, and
 * filled slots show the photo loaded at 100 by 100 and rotated by the degree read from its file.
 * setSeclection marks one slot with an orange background behind the add icon, and setPhoto and
 * setPhotos change the paths.
 */
package com.valmevio.esell.modules.sell.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmevio.esell.R;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.utils.RotatingPictureUtil;
import com.valmevio.esell.utils.Utils;

import java.util.ArrayList;

/**
 * 类名：PhotoGridAdapter<br>
 * 功能：拍照图片适配器<br>
 */
public class PhotoGridAdapter extends BaseAdapter {

    class ViewHolder {
        ImageView addImage;
        TextView  textView;
        RelativeLayout relativeLayout;
    }

    /**
     * Defaults to -1, so no slot is highlighted until setSeclection is called.
     */
    private int clickTemp = -1;

    //设置选中项
    public void setSeclection(int position) {
        // This does not refresh the grid. The highlight appears on the next redraw, for example
        // after setPhoto calls notifyDataSetChanged.
        clickTemp = position;
    }

    private Context mContext;
    /** 图片信息列表*/
    private ArrayList<String> mPhotoInfos;

    private LayoutInflater mLayoutInflater;

    public PhotoGridAdapter(Context context, ArrayList<String>photoInfos) {
        mContext = context;
        // Unlike a list passed in, a null argument is replaced by a fresh list owned by the
        // adapter.
        if(photoInfos == null) {
            mPhotoInfos = new ArrayList<>();
        } else {
            mPhotoInfos = photoInfos;
        }

        // Padding adds one null slot per label. With, say, four labels, the grid starts with four
        // empty add slots.
        if(mPhotoInfos.isEmpty()) {
            for(int i=0; i < Constants.PHOTO_ITEMS.length; i++) {
                mPhotoInfos.add(null);
            }
        }
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mPhotoInfos.size();
    }

    @Override
    public String getItem(int i) {
        return mPhotoInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null) {
            viewHolder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_photo_grid, null);
            viewHolder.relativeLayout = (RelativeLayout)view.findViewById(R.id.photo_item_image);
            viewHolder.addImage = (ImageView)view.findViewById(R.id.photo_item_add);
            viewHolder.textView = (TextView)view.findViewById(R.id.photo_item_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        String fileName = mPhotoInfos.get(i);
        setImage(fileName, viewHolder, i);

        // The label and placeholder arrays are indexed by position, so the list must not be longer
        // than either one.
        viewHolder.textView.setText(Constants.PHOTO_ITEMS[i]);
        if (clickTemp == i) {
            viewHolder.addImage.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
        } else {
            viewHolder.addImage.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

    /**
     * 功能：设置指定位置的图片<br>
     * 参数：@param file 文件名<br>
     * 参数：@param position 图片的位置
     */
    public void setPhoto(String file, int position) {
        mPhotoInfos.set(position, file);
        notifyDataSetChanged();
    }

    /**
     * 功能：设置图片<br>
     * 参数：@param list 图片的路径集合
     */
    public void setPhotos(ArrayList<String> list){
        // The new list is used as given, with no null check or padding.
        mPhotoInfos = list;
        notifyDataSetChanged();
    }

    /**
     * 功能：设置图片<br>
     * 参数：@param file 文件名<br>
     * 参数：@param viewHolder 容器<br>
     * 参数：@param position 图片的位置
     */
    private void setImage(String file, ViewHolder viewHolder, int position) {
        //无照片则显示默认背景和添加图标
        if(file == null) {
            // Returning early keeps the placeholder from being overwritten by the loading branch
            // below.
            viewHolder.addImage.setVisibility(View.VISIBLE);
            viewHolder.relativeLayout.setBackgroundResource(Constants.PHOTO_NORMAL_IMAGE[position]);
            viewHolder.addImage.setImageResource(R.drawable.ic_photo_add);
            return ;
        }

        //加载本地照片
        if(file != null) {
            //照片大小限制在100 * 100
            Bitmap bitmap = Utils.getBitmapFromFile(file, 100, 100);

            //获取偏转的角度
            int degree = RotatingPictureUtil.getBitmapDegree(file);

            //把位图旋转到正确的位置
            bitmap = RotatingPictureUtil.rotateBitmapByDegree(bitmap, degree);

            // If the file does not produce a bitmap, the slot looks the same as an empty one.
            if(bitmap == null) {
                //无照片则加载默认背景图片
                viewHolder.addImage.setVisibility(View.VISIBLE);
                viewHolder.relativeLayout.setBackgroundResource(Constants.PHOTO_NORMAL_IMAGE[position]);

                //增加图标
                viewHolder.addImage.setImageResource(R.drawable.ic_photo_add);
            } else {
                //把图片显示在固定好的大小里面
                viewHolder.addImage.setVisibility(View.GONE);
                viewHolder.relativeLayout.setBackground(new BitmapDrawable(bitmap));
            }
        }
    }

    /**
     * Returns the live list, so changes the caller makes show up in the grid.
     */
    public ArrayList<String> getData() {
        return mPhotoInfos;
    }
}
