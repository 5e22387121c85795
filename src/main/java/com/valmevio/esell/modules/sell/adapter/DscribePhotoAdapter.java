/*
 * Backs a list of photo thumbnails, each slot holding a file path or null. The constructor fills
 * an empty list with one null slot per entry of Constants.PHOTO_ITEMS. Each thumbnail is loaded at
 * 56 by 56 and rotated by the degree read from its file. setPhoto fills a single slot, setPhotos
 * replaces the whole list, and either one refreshes the list.
 */
package com.valmevio.esell.modules.sell.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valmevio.esell.R;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.utils.RotatingPictureUtil;
import com.valmevio.esell.utils.Utils;

import java.util.ArrayList;

/**
 * 类名：DscribePhotoAdapter<br>
 * 功能：描述车辆拍照图片适配器<br>
 */
public class DscribePhotoAdapter extends BaseAdapter {

    private Context mContext;
    /**图片信息列表*/
    private ArrayList<String> mPhotoInfos;

    private LayoutInflater mLayoutInflater;

    /**
     * Kept as a field and reassigned on each getView call, so it only ever refers to the row being
     * bound right now.
     */
    private ViewHolder mViewHolder;

    class ViewHolder{
        ImageView image;
    }

    public DscribePhotoAdapter(Context context, ArrayList<String>photoInfos) {
        mContext = context;
        // A null argument gets a fresh list; a non-null empty list passed in is padded in place,
        // so the caller's own list gains the null slots.
        if(photoInfos == null) {
            photoInfos = new ArrayList<>();
        }
        // Padding happens only when the list is empty. For example, a list that already holds two
        // paths is kept at size two.
        if(photoInfos.size()==0) {
            for(int i=0; i < Constants.PHOTO_ITEMS.length; i++) {
                photoInfos.add(null);
            }
        }

        mPhotoInfos = photoInfos;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mPhotoInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return mPhotoInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null) {
            mViewHolder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_describe_photo, null);
            mViewHolder.image = (ImageView)view.findViewById(R.id.describe_item_image);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        String fileName = mPhotoInfos.get(i);
        setImage(fileName, mViewHolder, i);
        return view;
    }

    /**
     * 功能：设置指定位置的图片<br>
     * 参数：@param file 文件名<br>
     * 参数：@param position 图片的位置
     */
    public void setPhoto(String file, int position) {
        // The position must already exist in the list. Set replaces that slot and does not grow
        // the list.
        mPhotoInfos.set(position, file);
        notifyDataSetChanged();
    }

    /**
     * 功能：设置图片<br>
     * 参数：@param list 图片的路径集合
     */
    public void setPhotos(ArrayList<String> list){
        // The new list is used as given, with no null check or padding. getCount and getView then
        // read from it.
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
        // A recycled row drops its earlier photo: an empty slot shows the layout's plain background.
        viewHolder.image.setBackgroundResource(R.color.line);
        //加载本地照片
        if(file != null) {
            //照片大小限制在56 * 56
            Bitmap bitmap = Utils.getBitmapFromFile(file, 56, 56);

            //获取偏转的角度
            int degree = RotatingPictureUtil.getBitmapDegree(file);

            //把位图旋转到正确的位置
            bitmap = RotatingPictureUtil.rotateBitmapByDegree(bitmap, degree);

            // Only a non-null bitmap is set. A null file or a failed load keeps the plain background.
            if(bitmap != null) {
                //把图片显示在固定好的大小里面
                viewHolder.image.setBackground(new BitmapDrawable(bitmap));
            }
        }
    }

    /**
     * Returns the live list, so changes the caller makes show up in the adapter.
     */
    public ArrayList getData() {
        return mPhotoInfos;
    }
}
