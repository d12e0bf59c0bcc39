/*
 * The files are copied and the office provider is installed before the activity is built. The URL
 * goes into inserturl after setup, and the main looper is idled so that posted work runs before
 * the screen is drawn.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.almetix.demo.IAppOfficeDemo;
import com.almetix.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app on the Robolectric device with the stand-ins (not part of the plain test run):
 * the document server over the folder given as -Ddemo.files, the office app, the folder's files
 * pushed into localfiles. Saves a picture of the screen as target/screen.png and prints the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {

	@Test
	public void start() throws Exception {
		File folder = new File(System.getProperty("demo.files", "."));
		DocumentServer server = new DocumentServer(folder);
		StandIns.installOffice();
		File local = new File(Environment.getExternalStorageDirectory(), "localfiles");
		local.mkdirs();
		for (File file : folder.listFiles()) {
			if (file.isFile()) {
				Files.copy(file.toPath(), new File(local, file.getName()).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			}
		}
		IAppOfficeDemo demo = Robolectric.buildActivity(IAppOfficeDemo.class).setup().get();
		((EditText) demo.findViewById(R.id.inserturl)).setText(server.url());
		shadowOf(Looper.getMainLooper()).idle();

		View root = demo.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		new File("target").mkdirs();
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Document server: " + server.url());
		System.out.println("Screen: target/screen.png");
		ListView list = (ListView) demo.findViewById(R.id.listView1);
		System.out.println("Files listed: " + list.getAdapter().getCount());
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.filename)).getText());
		}
		server.stop();
	}
}
