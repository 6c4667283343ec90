package com.galrovel.android.sdk.zplayad;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.galrovel.android.sdk.zplayad.entity.AdEventEntity;
import com.galrovel.android.sdk.zplayad.module.service.ADEventReport;
import com.galrovel.android.sdk.zplayad.module.service.OpenPkgService;
import com.galrovel.android.sdk.zplayad.util.storage.DataStore;
import com.galrovel.android.sdk.zplayad.util.storage.PendingInstallDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.List;

import standin.StandInServer;

/** Android's part for the zplayad services: stored input, an installed app, the two services. */
public class ZplayadFixture {

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Stored settings and a pending-install record for pkg with its file; returns the file. */
	public static File seed(String pkg) throws Exception {
		context().getSharedPreferences("galrovel_zplayad", Context.MODE_PRIVATE).edit()
				.putString("appKey", "demo_app_key").putString("uuid", "uuid-1024")
				.putString("initBackData", "init|42").commit();
		File file = new File(context().getFilesDir(), pkg + ".apk");
		file.createNewFile();
		ContentValues values = new ContentValues();
		values.put("packagename", pkg);
		values.put("requestid", "req-" + pkg);
		values.put("adid", "ad-" + pkg);
		values.put("requestbackdata", "back&" + pkg);
		values.put("filepath", file.getPath());
		PendingInstallDatabase db = DataStore.getDatabase(context());
		db.getWritableDatabase().insert("pending_install", null, values);
		db.close();
		return file;
	}

	public static boolean hasRecord(String pkg) {
		return DataStore.getDatabase(context()).findRecord("packagename", pkg) != null;
	}

	/** Installs pkg with a launcher activity. */
	public static void install(String pkg) {
		ShadowPackageManager pm = shadowOf(context().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		pm.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	/** Starts OpenPkgService for pkg; returns the intent it sent to ADEventReport, if any. */
	public static Intent openPkg(String pkg) {
		Intent intent = new Intent(context(), OpenPkgService.class).putExtra("pkg", pkg);
		Robolectric.buildService(OpenPkgService.class, intent).create().startCommand(0, 1);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	public static void report(Intent intent) {
		Robolectric.buildService(ADEventReport.class, intent).create().startCommand(0, 1);
	}

	public static Intent event(int type, String[] monitorUrls, String[] clickUrls) {
		return new Intent(context(), ADEventReport.class).putExtra("entity", new AdEventEntity(
				"demo_app_key", "uuid-1024", "req-" + type, "ad-7", type, 1, 15, 1, null, "back",
				monitorUrls, clickUrls));
	}

	/** Waits (up to 10 s) until the server received n requests whose URL contains urlPart. */
	public static List<StandInServer.Request> await(String urlPart, int n) throws Exception {
		StandInServer server = StandInServer.start();
		for (int i = 0; i < 200 && server.received(urlPart).size() < n; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return server.received(urlPart);
	}
}
