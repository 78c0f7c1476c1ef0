/*
 * asInterface turns a binder into an IDeviceIdService. Null gives null, and a local object
 * registered under the service descriptor is returned as is. Any other binder is wrapped in a new
 * DeviceIdProxy.
 */
package app.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class DeviceIdStub extends Binder implements IDeviceIdService {

	public static IDeviceIdService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface queryLocalInterface = obj.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
		if (queryLocalInterface != null && (queryLocalInterface instanceof IDeviceIdService)) {
			return (IDeviceIdService) queryLocalInterface;
		}
		DeviceIdProxy proxy = new DeviceIdProxy();
		proxy.remote = obj;
		return proxy;
	}
}
