/*
 * Decodes camera preview frames on the thread that owns this handler and reports each outcome to
 * the scan activity's handler. A R.id.decode message carries the frame bytes in obj, the width in
 * arg1 and the height in arg2. decode rotates the frame, asks ZbarManager for a result inside the
 * activity's crop rectangle, and can also save a thumbnail of the crop. A R.id.quit message stops
 * this thread's looper, after which no further frames are handled.
 */
package com.britevel.cre.crv.common.scan.decode;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.britevel.cre.crv.common.scan.BaseScanActivity;
import com.britevel.cre.crv.common.scan.bitmap.PlanarYUVLuminanceSource;
import com.britevel.cre.crv.ewj.R;
import com.zbar.lib.ZbarManager;

import java.io.File;
import java.io.FileOutputStream;

final class DecodeHandler extends Handler {

	BaseScanActivity activity = null;
	
	DecodeHandler(BaseScanActivity activity){
		this.activity = activity;
	}

	private void decode(byte[] src,int width, int height) {
		try{
			// rotate the preview frame by 90 degrees
			byte[] data = new byte[src.length];
		   // Only the first width*height bytes are written, so any bytes of data beyond them stay
		   // zero. For width 4 and height 2, the pixel at x=3, y=1 (src index 7) lands at index
		   // 3*2+2-1-1 = 6. The rotated image is height pixels wide and width pixels tall.
		   for ( int y = 0; y < height; y++ ) {
			         for ( int x = 0; x < width; x++ )
			            data[x * height + height - y - 1] = src[x + y * width];
			      }
		   
			String result = null;
			
				final ZbarManager manager = new ZbarManager();
				
				// Width and height are passed swapped because the rotated frame is height pixels
				// wide.
				result = manager.decode(data, height, width, true,activity.getX(),activity.getY(),activity.getCropWidth(),activity.getCropHeight());
			
			if (result != null) {
				 //图像采样用来缩略图按显示
				 if (activity.isNeedCapture()) {
				        // The thumbnail is taken from the same rotated buffer and crop rectangle
				        // that the decoder used.
				        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, height, width,activity.getX(),activity.getY(),
				        		activity.getCropWidth(),activity.getCropHeight(), false);
				        
				        // 保存图像到本地
				        int[] pix = source.renderThumbnail();
				        int w = source.getThumbnailWidth();
				        int h = source.getThumbnailHeight();
				        
				       Bitmap bitmap =  Bitmap.createBitmap(pix, 0, w, w, h, Bitmap.Config.ARGB_8888);
				        try {
							String path = Environment.getExternalStorageDirectory()
									.getAbsolutePath() + "/Qrcode/";
							File path1 = new File(path);
							if (!path1.exists()) {
								path1.mkdirs();
							}
							File file = new File(path+"Qrcode.jpg");
							// Any earlier Qrcode.jpg is deleted first, so only the latest capture
							// is kept.
							if (file.exists()) {
								file.delete();
							}
							file.createNewFile();
							FileOutputStream bos = new FileOutputStream(file);
							try {
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
								bos.flush();
							} finally {
								bos.close();
							}
						} catch (Exception e) {
							// A failure while saving is only logged, and the success message below
							// is still sent.
							e.printStackTrace();
						}
	        
			   }
				if(activity.getHandler() != null)
				{
					Message msg = new Message();
					msg.obj = result;
					msg.what = R.id.decode_succeeded;
					activity.getHandler().sendMessage(msg);
				}
			} else {
				if(activity.getHandler() != null){activity.getHandler().sendEmptyMessage(R.id.decode_failed);}
			}
		}catch(Exception e){
			// An exception anywhere above is only logged, so in that case neither success nor
			// failure reaches the activity.
			e.printStackTrace();
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.decode:
			if(msg != null && msg.obj != null)
				decode((byte[])msg.obj,msg.arg1,msg.arg2);
			break;
		case R.id.quit:
			// Looper.myLooper() is the looper of the thread running this handler, so quitting it
			// ends the decode thread's message loop.
			Looper.myLooper().quit();
			break;
		default:
			break;
		}
	}

}
