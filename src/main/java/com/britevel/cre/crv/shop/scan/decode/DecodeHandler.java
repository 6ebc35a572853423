/*
 * Handler for the decode thread. It takes camera preview frames, rotates them 90° clockwise and
 * runs ZBar over the crop rectangle the activity supplies. When the activity asks for it, it also
 * saves a JPEG thumbnail of the crop. It then reports decode_succeeded with the text, or
 * decode_failed, to the activity's handler. A quit message stops this thread's message loop.
 */
package com.britevel.cre.crv.shop.scan.decode;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.britevel.cre.crv.common.scan.bitmap.PlanarYUVLuminanceSource;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.shop.scan.BaseShopScanActivity;
import com.zbar.lib.ZbarManager;

import java.io.File;
import java.io.FileOutputStream;

final class DecodeHandler extends Handler {

    /**
     * Source of the crop geometry, the capture flag and the result handler; it is set once in the
     * constructor.
     */
    BaseShopScanActivity activity = null;

    DecodeHandler(BaseShopScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case R.id.decode:
            decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            break;
        case R.id.quit:
            // myLooper is the looper of the thread running this handler, so its loop ends and no
            // later frames are decoded.
            Looper.myLooper().quit();
            break;
        default:
            break;
        }
    }

    /**
     * Decode the data within the crop rectangle and report the result to the
     * activity's handler.
     * 
     * @param data
     *            The YUV preview frame.
     * @param myWidth
     *            The width of the preview frame.
     * @param myHeight
     *            The height of the preview frame.
     */
    private void decode(byte[] data, int myWidth, int myHeight) {
        // The pixel at (x,y) of a myWidth×myHeight frame moves to row x, column myHeight-1-y of an
        // image that is myHeight wide. For a 4×3 frame, (0,0) lands at index 0*3+2=2, the
        // top-right corner. Only the first myWidth*myHeight bytes (the luminance) are moved, so
        // data must hold at least that many.
        byte[] rotatedData = new byte[data.length];// 图片要顺时针旋转90度
        for (int y = 0; y < myHeight; y++) {
            for (int x = 0; x < myWidth; x++) {
                rotatedData[x * myHeight + (myHeight - y - 1)] = data[x + y * myWidth];
            }
        }
        // Width and height are swapped because the rotated image is myHeight wide and myWidth
        // tall. The crop values are read in that rotated frame.
        String result = new ZbarManager().decode(rotatedData, myHeight, myWidth, true, activity.getX(), activity.getY(),
                activity.getCropWidth(), activity.getCropHeight());
        if (result != null) {
            if (activity.isNeedCapture()) {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotatedData, myHeight, myWidth,
                        activity.getX(), activity.getY(), activity.getCropWidth(), activity.getCropHeight(), false);
                int[] pixels = source.renderThumbnail();
                int w = source.getThumbnailWidth();
                int h = source.getThumbnailHeight();
                // The stride equals w because renderThumbnail returns tightly packed rows.
                Bitmap bitmap = Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.ARGB_8888);
                // 把生成的图片存到手机存储卡
                try {
                    // The fixed path means each capture overwrites the previous Qrcode.jpg. Any
                    // I/O error is only printed, and success is still reported below.
                    String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Qrcode/";
                    File dir = new File(file);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File image = new File(file + "Qrcode.jpg");
                    if (image.exists()) {
                        image.delete();// 这时一张图片文件
                    }
                    image.createNewFile();
                    FileOutputStream stream = new FileOutputStream(image);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                    } finally {
                        // The finally block closes the stream even if compress or flush throws.
                        stream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With no handler the decoded text is dropped and no message is sent.
            if (activity.getHandler() != null) {
                Message message = new Message();
                message.obj = result;
                message.what = R.id.decode_succeeded;
                activity.getHandler().sendMessage(message);
            }
        } else {
            if (activity.getHandler() != null) {
                // Sent with no payload whenever ZBar returns null.
                activity.getHandler().sendEmptyMessage(R.id.decode_failed);
            }
        }
    }

}
