/*
 * Sets the bindRealServices property, registers the package, then creates and returns the provider
 * under IAppOffice.AUTHORITY.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;

import com.almetix.iappoffice.IAppOffice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Puts the office app stand-in into the Robolectric device: its package and its provider.
 * Also does the system's part for bound services of the app (see ServiceManagerStandIn): they
 * are created and bound for real.
 */
public final class StandIns {
	private StandIns() {
	}

	public static OfficeProvider installOffice() {
		System.setProperty("robolectric.bindRealServices", "true");
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = OfficeProvider.PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(info);
		ProviderInfo provider = new ProviderInfo();
		provider.authority = IAppOffice.AUTHORITY;
		provider.packageName = OfficeProvider.PACKAGE;
		return Robolectric.buildContentProvider(OfficeProvider.class).create(provider).get();
	}
}
