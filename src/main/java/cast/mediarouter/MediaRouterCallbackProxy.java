/*
 * Sends route events across a binder. Each method fills the Parcel returned by t3() and passes it
 * to J5 with a code for its event: added 1, changed 2, removed 3, selected 4, unselected 6. The
 * receiving side must map the same codes back to the same events. The IBinder and the interface
 * descriptor string go to the d6.yn1 constructor.
 */
package cast.mediarouter;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MediaRouterCallbackProxy extends d6.yn1 implements MediaRouterCallback {
    public MediaRouterCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.internal.IMediaRouterCallback", 2);
    }

    @Override
    public final void onRouteUnselected(String routeId, Bundle extras, int status) throws RemoteException {
        Parcel parcel = t3();
        // The receiving side must read the fields in the order they are written: route id, then
        // extras, then the status if there is one.
        parcel.writeString(routeId);
        ParcelUtils.writeBundle(parcel, extras);
        parcel.writeInt(status);
        J5(6, parcel);
    }

    @Override
    public final void onRouteChanged(String routeId, Bundle extras) throws RemoteException {
        Parcel parcel = t3();
        parcel.writeString(routeId);
        ParcelUtils.writeBundle(parcel, extras);
        J5(2, parcel);
    }

    @Override
    public final void onRouteSelected(String routeId, Bundle extras) throws RemoteException {
        Parcel parcel = t3();
        parcel.writeString(routeId);
        ParcelUtils.writeBundle(parcel, extras);
        J5(4, parcel);
    }

    @Override
    public final void onRouteAdded(String routeId, Bundle extras) throws RemoteException {
        Parcel parcel = t3();
        parcel.writeString(routeId);
        ParcelUtils.writeBundle(parcel, extras);
        J5(1, parcel);
    }

    @Override
    public final void onRouteRemoved(String routeId, Bundle extras) throws RemoteException {
        Parcel parcel = t3();
        parcel.writeString(routeId);
        ParcelUtils.writeBundle(parcel, extras);
        J5(3, parcel);
    }
}
