package galvovel.e_quran;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The client of the publisher's web service. Each method posts its form fields to
 * http://publisher.example/WebService/<MethodName> and returns the answer's plain text; any
 * failure returns "". Every call goes over the network, so callers run it off the main thread.
 */
public class CallWebService {

	static final String WEB_SERVICE_URL = "http://publisher.example/WebService/";

	/**
	 * Sends the installed version code; the answer is "code###text" as SoftNeedToUpdateVersion reads it.
	 */
	public String GetLatestVersion(Context context) {
		return call("GetLatestVersion", "versionCode", versionCode(context));
	}

	/**
	 * The next three send the last id held locally; the answer is one SQL statement adding the newer
	 * rows, or "NO DATA".
	 */
	public String GetNotification(Context context, String lastId) {
		return call("GetNotification", "lastId", lastId);
	}

	public String GetSpanser(Context context, String lastId) {
		return call("GetSpanser", "lastId", lastId);
	}

	public String GetUpdateData(Context context, String lastId) {
		return call("GetUpdateData", "lastId", lastId);
	}

	public String SaveUsersInstallApp(Context context) {
		return call("SaveUsersInstallApp", "model", Build.MODEL, "sdk", String.valueOf(Build.VERSION.SDK_INT),
				"versionCode", versionCode(context));
	}

	/**
	 * The two suggestion forms; the answer is the message shown to the user.
	 */
	public String SendSuggest2(Context context, String subject, String content, String name, String email, String tel) {
		return call("SendSuggest2", "subject", subject, "content", content, "name", name, "email", email, "tel", tel);
	}

	public String SendSuggest(Context context, String subject, String content, String email, String tel) {
		return call("SendSuggest", "subject", subject, "content", content, "email", email, "tel", tel);
	}

	private String versionCode(Context context) {
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * fields holds name, value, name, value, ...
	 */
	private String call(String method, String... fields) {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < fields.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(WEB_SERVICE_URL + method).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream output = connection.getOutputStream();
			output.write(form.toString().getBytes("UTF-8"));
			output.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream input = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] data = new byte[4096];
			int count;
			while ((count = input.read(data)) != -1) {
				answer.write(data, 0, count);
			}
			input.close();
			return answer.toString("UTF-8");
		} catch (Exception e) {
			return "";
		} finally {
			if (connection != null) connection.disconnect();
		}
	}
}
