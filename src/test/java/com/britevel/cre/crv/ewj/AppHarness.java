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
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.activity.FlashActivity;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.constants.EwjUrlConstants;
import com.britevel.cre.crv.ewj.ui.EwjFragmentTabHost;
import com.britevel.cre.crv.lib.application.BaseApplication;
import com.britevel.cre.crv.lib.manager.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Runs the app as Android would on a device: the backend stand-in on a loopback port, the app
 * pointed at it, services the app starts run, activities the app starts opened, and the main
 * looper driven while network answers come in.
 */
public final class AppHarness {

	/** The seed user (jobnotes.md). */
	public static final String ACCOUNT = "shopper01", PASSWORD = "Pass1234";

	/** Where the user stands: beside the south shop m_100001, at the centre shop m_100002. */
	public static final double[] SOUTH = { 22.5340, 113.9310 }, CENTRE = { 22.5431, 114.0579 };

	private static BackendServer server;

	private AppHarness() {
	}

	/** The backend stand-in (started once, reset to its seed), with the app and its shop requests pointed at it. */
	public static synchronized BackendServer backend() throws Exception {
		if (server == null) {
			server = new BackendServer(0).start();
			// read once, when the shop's requests are first made
			System.setProperty("ewj.shop.host", server.baseUrl());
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

	/** The backend stand-in as backend() last reset it. */
	public static BackendServer server() {
		return server;
	}

	/**
	 * A new run of the app up to its first screen: the stand-in reset to its seed, the user at the
	 * place (latitude, longitude), the services the application asked for run.
	 */
	public static void boot(double[] place) throws Exception {
		backend();
		userAt(place[0], place[1]);
		runStartedServices();
	}

	/** A new run of the app from its launcher to MainActivity, for a user at the place, logged in or not. */
	public static MainActivity start(double[] place, boolean loggedIn) throws Exception {
		boot(place);
		MainActivity main = launch(a -> { });
		if (loggedIn) {
			logIn(ACCOUNT, PASSWORD);
		}
		return main;
	}

	/** start(place, loggedIn) beside the south shop. */
	public static MainActivity start(boolean loggedIn) throws Exception {
		return start(SOUTH, loggedIn);
	}

	/**
	 * Sets aside the screens started so far and shows MainActivity's tab i (0 store, 1 channels,
	 * 2 cart, 3 My), letting it load.
	 */
	public static void showTab(MainActivity main, int i) throws Exception {
		shadowOf(main).clearNextStartedActivities();
		((EwjFragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(i);
		settle();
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

	/** Presses the view with the id under root and returns the toast it brings, once one comes. */
	public static String toastAfter(View root, int id) throws Exception {
		return toastAfter(() -> root.findViewById(id).performClick());
	}

	/** Takes the step and returns the toast it brings, once one comes. */
	public static String toastAfter(Step step) throws Exception {
		int shown = ShadowToast.shownToastCount();
		step.run();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return lastToast();
	}

	/** Something the user or the system does. */
	public interface Step {
		void run() throws Exception;
	}

	public static String toastAfter(Activity screen, int id) throws Exception {
		return toastAfter(screen.getWindow().getDecorView(), id);
	}

	/** The text of the TextView with the id under root. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** Types the text into the EditText with the id under root. */
	public static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	public static void type(Activity screen, int id, String text) {
		type(screen.getWindow().getDecorView(), id, text);
	}

	/** The first view of the type under root (root itself included, depth first) that passes the test, or null. */
	public static <T extends View> T find(View root, Class<T> type, Predicate<? super T> test) {
		if (type.isInstance(root) && test.test(type.cast(root))) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type, test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first view of the type under root, or null. */
	public static <T extends View> T find(View root, Class<T> type) {
		return find(root, type, v -> true);
	}

	/** The text of the latest toast (the app's toasts carry their text in a TextView), or null. */
	public static String lastToast() {
		android.widget.Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		View text = toast.getView() == null ? null : toast.getView().findViewById(R.id.message);
		return text instanceof TextView ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the latest dialog shows the text (in the app's dialog text view). */
	public static boolean dialogShows(String text) throws Exception {
		return waitFor(() -> {
			android.app.Dialog d = ShadowDialog.getLatestDialog();
			View shown = d == null || !d.isShowing() ? null : d.getWindow().getDecorView().findViewById(R.id.tv_dialog_text);
			return shown != null && text.equals(((TextView) shown).getText().toString());
		});
	}

	/** Opens the activity that {@code from} asked to start, or returns null when it asked for none. */
	public static Activity openNext(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : open(next);
	}

	/** Opens the activity the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent next) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** Hands the result {@code opened} set back to {@code caller}, which started it for a result. */
	public static void returnResult(Activity caller, Activity opened) {
		Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).receiveResult(asked, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
	}

	/** The screen {@code caller} started for a result answers OK with the data, as the system hands it back. */
	public static void answer(Activity caller, Intent data) {
		Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).receiveResult(asked, Activity.RESULT_OK, data);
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
		Activity screen = fromLauncher();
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

	/** FlashActivity as the launcher starts it. */
	public static FlashActivity fromLauncher() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(FlashActivity.class, intent).setup().get();
	}

	/**
	 * Hands an ewjapp:// link to FlashActivity as Android hands a VIEW intent; once it has routed
	 * onward and is paused, returns what it opened for the link (on a cold start, flags 0, past the
	 * MainActivity it opens first), or null.
	 */
	public static Intent follow(String json, int flags) throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ewjapp://" + json)).addFlags(flags);
		final ActivityController<FlashActivity> flash = Robolectric.buildActivity(FlashActivity.class, link).setup();
		waitFor(() -> flash.get().isFinishing());
		if (flags == 0) {
			shadowOf(flash.get()).getNextStartedActivity();
		}
		flash.pause();
		return shadowOf(flash.get()).getNextStartedActivity();
	}

	/**
	 * Presses the guide's enter button when it shows (the splash-image guide has none: its skip
	 * label); never ends the wait by itself.
	 */
	private static boolean pressEnter(Activity activity) {
		View button = find(activity.getWindow().getDecorView(), Button.class);
		if (button == null) {
			button = activity.findViewById(R.id.tvGo);
		}
		if (button != null && button.isShown()) {
			button.performClick();
		}
		return false;
	}

	/** Logs in through the app's own login screen, as the user would, and waits until it closes. */
	public static void logIn(String account, String password) throws Exception {
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), account, password);
	}

	/** Types the account and password into the login screen, presses its login button and waits until it closes. */
	public static void logIn(Activity login, String account, String password) throws Exception {
		type(login, R.id.user_login_account, account);
		type(login, R.id.user_login_pass, password);
		login.findViewById(R.id.user_login_btn_text).performClick();
		if (!waitFor(login::isFinishing)) {
			throw new AssertionError("login did not finish");
		}
	}

	/** Lays the activity's window out on a phone-sized screen (720 x 1280), so that lists create their rows. */
	public static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
	}

	/** Writes a PNG picture of the size, filled with the colour, as a camera or gallery app leaves one. */
	public static File photo(File file, int width, int height, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return png(bitmap, file);
	}

	/** Draws the activity's window into a PNG (needs native graphics). */
	public static File screenshot(Activity activity, File file) throws Exception {
		layout(activity);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		activity.getWindow().getDecorView().draw(new Canvas(bitmap));
		return png(bitmap, file);
	}

	private static File png(Bitmap bitmap, File file) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
