package com.obnotia.mmh.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.obnotia.businesstrips.model.UpdateInfo;
import com.obnotia.businesstrips.network.NetRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version named by the UpdateInfo passed under "updatemessage" into the app's
 * files, opens it with the package installer, and stops. The address may be absolute or a path
 * on the booking server (relative to NetRequest.baseUrl).
 */
public class UpdateService extends Service {
	private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
	private static final String APK_NAME = "update.apk";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		UpdateInfo info = (UpdateInfo) intent.getExtras().getSerializable("updatemessage");
		HttpUrl url = HttpUrl.get(NetRequest.baseUrl).resolve(info.getUrl());
		// The download runs on OkHttp's thread; the service stops itself once it is done either way.
		new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
				stopSelf(startId);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					if (response.isSuccessful()) {
						install(save(response.body().byteStream()));
					}
				} finally {
					response.close();
					stopSelf(startId);
				}
			}
		});
		return START_NOT_STICKY;
	}

	/** Writes the download to the app's external files, where the installer can read it. */
	private File save(InputStream in) throws IOException {
		File apk = new File(getExternalFilesDir(null), APK_NAME);
		OutputStream out = new FileOutputStream(apk);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			out.close();
		}
		return apk;
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), APK_MIME_TYPE);
		// Started from a service, so it needs a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
