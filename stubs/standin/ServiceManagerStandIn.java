/*
 * A component stays listed while any connection to it is still bound.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the system's service bookkeeping: a service bound through a context is listed among
 * the running services until it is unbound (Robolectric creates and binds it for real when
 * robolectric.bindRealServices is set, see StandIns). Named in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ServiceManagerStandIn extends ShadowContextImpl {
	private final Map<ServiceConnection, ComponentName> bound = new HashMap<ServiceConnection, ComponentName>();

	@Implementation
	@Override
	protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
		boolean result = super.bindService(intent, connection, flags);
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
		if (result && info != null) {
			bound.put(connection, new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
			publish(bound.get(connection), true);
		}
		return result;
	}

	@Implementation
	@Override
	protected void unbindService(ServiceConnection connection) {
		super.unbindService(connection);
		ComponentName name = bound.remove(connection);
		if (name != null && !bound.containsValue(name)) {
			publish(name, false);
		}
	}

	private static void publish(ComponentName name, boolean running) {
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = new ArrayList<ActivityManager.RunningServiceInfo>();
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			if (!info.service.equals(name)) {
				services.add(info);
			}
		}
		if (running) {
			// Only the component name is filled in; on a device, an entry also carries the
			// service's pid and process, which stay at their defaults here.
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = name;
			services.add(info);
		}
		shadowOf(am).setServices(services);
	}
}
