/*
 * Listener contract for route events: each call carries a route id and a Bundle of extras,
 * unselection also carries an int status, and any call may throw RemoteException.
 */
package cast.mediarouter;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface MediaRouterCallback extends IInterface {
    void onRouteAdded(String routeId, Bundle extras) throws RemoteException;

    void onRouteChanged(String routeId, Bundle extras) throws RemoteException;

    void onRouteRemoved(String routeId, Bundle extras) throws RemoteException;

    void onRouteSelected(String routeId, Bundle extras) throws RemoteException;

    void onRouteUnselected(String routeId, Bundle extras, int status) throws RemoteException;
}
