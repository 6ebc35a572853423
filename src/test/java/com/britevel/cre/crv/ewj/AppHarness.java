package com.britevel.cre.crv.ewj;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.britevel.cre.crv.ewj.activity.FlashActivity;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.constants.EwjUrlConstants;
import com.britevel.cre.crv.lib.application.BaseApplication;
import com.britevel.cre.crv.lib.manager.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/**
 * Runs the app as Android would on a device: the backend stand-in on a loopback port, the app
 * pointed at it, services the app starts run, activities the app starts opened, and the main
 * looper driven while network answers come in.
 */
public final class AppHarness {

	private static BackendServer server;

	private AppHarness() {
	}

	/** The backend stand-in (started once, reset to its seed), with the app pointed at it. */
	public static synchronized BackendServer backend() throws Exception {
		if (server == null) {
			server = new BackendServer(0).start();
		}
		server.reset();
		EwjUrlConstants.CONFIG_HOST = server.baseUrl();
		// Each test is a new run of the app, but Robolectric keeps loaded classes: the session
		// singleton must not keep the previous run's Application and its preferences.
		java.lang.reflect.Field sessions = SessionManager.class.getDeclaredField("instance");
		sessions.setAccessible(true);
		sessions.set(null, null);
		BaseApplication.isid = null;
		return server;
	}

	/**
	 * The user of this run: grants what the app asks at run time, as the user would, and puts the
	 * device at the given place (the location stand-in reports the platform's last known location).
	 */
	public static void userAt(double latitude, double longitude) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		here.setAccuracy(20);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
	}

	/** Runs the services the app asked to start, as the system would. */
	@SuppressWarnings("unchecked")
	public static void runStartedServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			ComponentName component = intent.getComponent();
			Class<?> cls = Class.forName(component.getClassName());
			if (IntentService.class.isAssignableFrom(cls)) {
				Robolectric.buildIntentService((Class<? extends IntentService>) cls, intent).create().handleIntent();
			} else {
				Robolectric.buildService((Class<? extends Service>) cls, intent).create().startCommand(0, 1);
			}
		}
	}

	/** Drives the main looper until the condition holds, for up to ten seconds. */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (Boolean.TRUE.equals(condition.call())) {
				return true;
			}
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
		return Boolean.TRUE.equals(condition.call());
	}

	/** Lets the network answers that are under way arrive and be handled. */
	public static void settle() throws Exception {
		for (int i = 0; i < 25; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
	}

	/** The text of the latest toast (the app's toasts carry their text in a TextView), or null. */
	public static String lastToast() {
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		View text = toast.getView() == null ? null : toast.getView().findViewById(R.id.message);
		return text instanceof android.widget.TextView ? ((android.widget.TextView) text).getText().toString()
				: org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** Opens the activity that {@code from} asked to start, or returns null when it asked for none. */
	@SuppressWarnings("unchecked")
	public static Activity openNext(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** Hands the result {@code opened} set back to {@code caller}, which started it for a result. */
	public static void returnResult(Activity caller, Activity opened) {
		Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).receiveResult(asked, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
	}

	/** What a run does with each screen it reaches. */
	public interface ScreenListener {
		void onScreen(Activity screen) throws Exception;
	}

	/**
	 * Starts the app from its launcher (FlashActivity) and follows it, through the guide where the
	 * app shows one (pressing its enter button), to MainActivity.
	 */
	public static MainActivity launch(ScreenListener listener) throws Exception {
		runStartedServices();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity screen = Robolectric.buildActivity(FlashActivity.class, intent).setup().get();
		listener.onScreen(screen);
		while (!(screen instanceof MainActivity)) {
			final Activity current = screen;
			final Activity[] opened = new Activity[1];
			waitFor(() -> (opened[0] = openNext(current)) != null || pressEnter(current));
			if (opened[0] == null) {
				throw new AssertionError("no screen after " + current.getClass().getSimpleName());
			}
			screen = opened[0];
			settle();
			listener.onScreen(screen);
		}
		return (MainActivity) screen;
	}

	/**
	 * Presses the guide's enter button when it shows (the splash-image guide has none: its skip
	 * label); never ends the wait by itself.
	 */
	private static boolean pressEnter(Activity activity) {
		View button = findButton(activity.getWindow().getDecorView());
		if (button == null) {
			button = activity.findViewById(R.id.tvGo);
		}
		if (button != null && button.isShown()) {
			button.performClick();
		}
		return false;
	}

	private static Button findButton(View view) {
		if (view instanceof Button) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				Button found = findButton(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Logs in through the app's own login screen, as the user would, and waits until it closes. */
	public static void logIn(String account, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.user_login_account)).setText(account);
		((EditText) login.findViewById(R.id.user_login_pass)).setText(password);
		login.findViewById(R.id.user_login_btn_text).performClick();
		if (!waitFor(login::isFinishing)) {
			throw new AssertionError("login did not finish");
		}
	}

	/** Draws the activity's window into a PNG (needs native graphics). */
	public static File screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
