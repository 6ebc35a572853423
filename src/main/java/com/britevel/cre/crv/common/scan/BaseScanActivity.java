/*
 * Runs a barcode scan screen. onCreate starts a DecodeThread and shows a SurfaceView. onResume
 * opens the camera and onPause closes it, and the preview starts once both the camera and the
 * surface exist. Each preview frame is requested one at a time and sent to the decode thread with
 * the preview size. The decode thread answers through getHandler on the main thread: a success
 * goes to onScanned and a failure requests the next frame. The crop rectangle is exposed through
 * getX, getY, getCropWidth and getCropHeight.
 */
package com.britevel.cre.crv.common.scan;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.britevel.cre.crv.common.scan.decode.DecodeThread;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;

import java.io.IOException;

/**
 * 扫码页基类：打开相机预览，把预览帧交给解码线程，解码出的内容交给 onScanned
 */
public abstract class BaseScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private SurfaceHolder surfaceHolder;
	private DecodeThread decodeThread;
	private Handler handler;
	/**
	 * Crop rectangle in the coordinates of the rotated frame, set in openCamera. For example, a
	 * 1280x720 preview gives x 0, y 0, cropWidth 720 and cropHeight 1280.
	 */
	private int x, y, cropWidth, cropHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// DecodeThread.getHandler blocks until the thread has built its handler, so starting the
		// thread here lets onPreviewFrame and onDestroy send to it later.
		decodeThread = new DecodeThread(this);
		decodeThread.start();
		SurfaceView surfaceView = new SurfaceView(this);
		surfaceView.getHolder().addCallback(this);
		setContentView(surfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Sends the quit message to the decode thread's handler; this waits if that handler is not
		// built yet.
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		super.onDestroy();
	}

	/**
	 * 没有相机（或不能打开）时页面照常打开，只是收不到预览帧
	 */
	private void openCamera() {
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		// Camera.open returns null when the device has no back-facing camera, and the catch above
		// covers a camera that cannot be opened.
		if (camera == null) {
			return;
		}
		// 解码前预览帧顺时针旋转 90 度，裁剪区域取旋转后的整帧
		Camera.Size size = camera.getParameters().getPreviewSize();
		x = 0;
		y = 0;
		cropWidth = size.height;
		cropHeight = size.width;
		camera.setDisplayOrientation(90);
		startPreview();
	}

	/**
	 * Called from openCamera and from surfaceCreated. If the surface does not exist yet, the
	 * preview starts without a display, and surfaceCreated calls this again once the surface is
	 * there.
	 */
	private void startPreview() {
		try {
			if (surfaceHolder != null) {
				camera.setPreviewDisplay(surfaceHolder);
			}
			camera.startPreview();
			// Requesting the first frame here starts the scan loop.
			resumeScan();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// Removes the pending one-shot frame request before the camera is stopped and
			// released.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 取下一帧预览进行解码
	 */
	protected void resumeScan() {
		if (camera != null) {
			// A one-shot callback delivers a single frame and then unregisters, so only one frame
			// is decoded at a time. The next frame comes only after a decode_failed reply, or when
			// a subclass calls this method.
			camera.setOneShotPreviewCallback(this);
		}
	}

	/**
	 * 扫码结果
	 */
	protected abstract void onScanned(String result);

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// arg1 and arg2 carry the unrotated preview width and height, and obj carries the raw
		// frame bytes.
		Message.obtain(decodeThread.getHandler(), R.id.decode, size.width, size.height, data).sendToTarget();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (camera != null) {
			// Covers the case where the camera opened before the surface existed.
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the holder reference is dropped; the camera keeps running until onPause.
		surfaceHolder = null;
	}

	/**
	 * 接收解码线程的结果：成功交给 onScanned，失败再取一帧
	 */
	public Handler getHandler() {
		if (handler == null) {
			// Bound to the main looper, so onScanned and resumeScan run on the UI thread even
			// though the decode thread sends these messages.
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case R.id.decode_succeeded:
						onScanned((String) msg.obj);
						break;
					case R.id.decode_failed:
						resumeScan();
						break;
					default:
						break;
					}
				}
			};
		}
		return handler;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getCropWidth() {
		return cropWidth;
	}

	public int getCropHeight() {
		return cropHeight;
	}

	/**
	 * 是否把解码成功的图像存为缩略图
	 */
	public boolean isNeedCapture() {
		// Subclasses override this to return true.
		return false;
	}
}
