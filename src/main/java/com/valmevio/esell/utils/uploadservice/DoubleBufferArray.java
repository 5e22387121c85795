/*
 * Holds two lists that swap roles so items can be queued while a batch is processed: put adds to
 * the wait list, clear drops items in state 2 and moves the rest back to the wait list, and
 * switchArray then makes that list the work list.
 */
package com.valmevio.esell.utils.uploadservice;

import java.util.ArrayList;
import java.util.List;

public class DoubleBufferArray {

    private List<UploadBean> array1 = new ArrayList<UploadBean>();

    private List<UploadBean> array2 = new ArrayList<UploadBean>();

    private List<UploadBean> workArray = array1;

    private List<UploadBean> waitArray = array2;

    public void put(UploadBean item) {
        waitArray.add(item);
    }

    public void clear () {
        synchronized(workArray){
            // The loop walks from the end so that each removal shifts only indices already
            // visited.
            for (int i = workArray.size() -1; i >= 0; i--) {
                UploadBean item = workArray.get(i);
                // 状态 2 表示上传成功
                if (item.getState() == 2) {
                    workArray.remove(i);
                }
            }

            //将失败的上传队列返回给等待数组
            waitArray.addAll(workArray);
            workArray.clear();
           return;
        }
    }

    public List<UploadBean> getWorkArray() {
        return workArray;
    }

    public void switchArray(){
        if (workArray == array1) {
            workArray = array2;
            waitArray = array1;
        }else {
            workArray = array1;
            waitArray = array2;
        }
    }
}
