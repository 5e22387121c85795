package com.valmevio.esell.utils.uploadservice;

import android.os.Looper;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.valmevio.esell.configs.Urls;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that queues UploadBean files and uploads them one at a time on a background thread.
 */
public class UploadService {

    private static final String TAG = "UploadService";

    private static UploadService uploadService;

    public static UploadService getInstance() {
        if (uploadService == null) {
            uploadService = new UploadService();
        }
        return uploadService;
    }

    //---------------------------------------------------------------------

    private UploadService() {

    }

    List<UploadBean> uploadItems = new ArrayList<UploadBean>();

    private boolean uploading;

    private UploadListener listener;

    public void setOnUploadListener (UploadListener listener) {
        this.listener = listener;
    }

    //---------------------------------------------------------------------
    /**上传线程相关*/

    private DoubleBufferArray uploadArray = new DoubleBufferArray();


    /**
     * 添加图片到上传队列
     * @param bean 信息bean
     * */
    public synchronized void upload(UploadBean bean) {
        if (bean != null) {
            uploadArray.put(bean);
            if (!uploading) {
                // A worker is started only when no pass is running. Otherwise the bean waits in
                // the wait list until the running pass swaps it in. The flag is set here, under
                // the same lock as the worker's last check, so that no second worker starts.
                uploading = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The worker thread gets its own Looper before uploading() runs. The
                        // looper quits once the queue has drained, so Looper.loop returns and
                        // the thread ends.
                        Looper.prepare();
                        uploading();
                        Looper.myLooper().quit();
                        Looper.loop();
                    }
                }).start();
            }
        }
    }

    public synchronized List<UploadBean> getWorkArray() {
        return uploadArray.getWorkArray();
    }

    /**
     * 循环上传队列
     * */
    private void uploading() {
        List<UploadBean> uploadItems = uploadArray.getWorkArray();
        // An empty work list is swapped once to pick up items queued meanwhile. If the list is
        // still empty, the flag is cleared and the pass ends.
        if (uploadItems.size() == 0) {

            /*切换上传队列*/
            synchronized (this) {
                uploadArray.switchArray();
                uploadItems = uploadArray.getWorkArray();
                if (uploadItems.size() == 0) {
                    System.out.println("\u4e0a\u4f20\u5168\u90e8\u5b8c\u6210");
                    uploading = false;
                    return;
                }
            }
        }

        /*1 设置标示，防止线程启动事件相互影响*/
        uploading = true;

        /*2 开始循环上传文件队列*/
        boolean uploaded = false;
        for (int i = 0; i < uploadItems.size(); i++) {
            doUpload(uploadItems.get(i));
            uploaded |= uploadItems.get(i).getState() == 2;
        }

        /*3 清理已经成功上传的文件，并切换上传队列，同时回到开始，重新开始*/
        synchronized (this) {
            uploadArray.clear();
            // clear() keeps only items not in state 2 and appends them to the wait list. After
            // this swap that list is the work list, so failed items are tried again on the next
            // pass. A pass that uploaded nothing (the server is out of reach) ends the worker
            // instead of retrying at once without end; what it left waits for the next upload().
            uploadArray.switchArray();
            if (!uploaded) {
                uploading = false;
                return;
            }
        }
        uploading();

    }

    /**
     * 执行上传操作
     * */
    private void doUpload(final UploadBean item) {
        File file = new File(item.getFileName());
        // Missing or zero-length files are skipped and keep their current state.
        if (file.exists() && file.length() > 0) {
           SyncHttpClient client = new SyncHttpClient() {

               @Override
               public String onRequestFailed(Throwable ex, String responseBody) {
                   Log.e(TAG, ex.getMessage() + "");
                   item.setState(1);
                   return null;
               }
           };

            RequestParams params = new RequestParams();
            try {
                params.put("file", file);
                params.put("pathCode", item.getPathCode());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Log.e(TAG, file.getAbsolutePath()+ "");
            client.post(Urls.IMAGE_URL, params);
            /*判断上传状态*/
            if (client.getResponseCode() == 200) {
                System.out.println("\u6210\u529f");
                item.setState(2);
            } else {
                item.setState(1);
            }
        }
    }
}
