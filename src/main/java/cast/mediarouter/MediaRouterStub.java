/*
 * Handles incoming binder transactions by code and applies them to the router and callback map of
 * MediaRouterServiceImpl. This class casts itself to that type, so it works only as that subclass.
 * Code 1 wraps a caller's callback and stores it under the selector built from a bundle. Codes 2
 * and 3 pass the wrappers stored under an equal selector to the router, and code 11 passes all of
 * them and then empties the map. Codes 4 and 7 to 10 write a value into the reply, the other
 * handled codes reply with no payload, and unknown codes return false. A selector must go through
 * code 1 before code 2 or 3 finds anything for it.
 */
package cast.mediarouter;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class MediaRouterStub extends BinderStub implements MediaRouterService {
    public MediaRouterStub() {
        super("com.google.android.gms.cast.framework.internal.IMediaRouter");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        switch (code) {
            case 1: {
                Bundle bundle = ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
                IBinder readStrongBinder = parcel.readStrongBinder();
                MediaRouterCallback callback;
                // A null binder from the caller gives a null callback, which is still wrapped and
                // stored.
                if (readStrongBinder == null) {
                    callback = null;
                } else {
                    // When the binder lives in this process, queryLocalInterface returns the
                    // callback object itself; otherwise calls go through a
                    // MediaRouterCallbackProxy around the binder.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.cast.framework.internal.IMediaRouterCallback");
                    if (queryLocalInterface instanceof MediaRouterCallback) {
                        callback = (MediaRouterCallback) queryLocalInterface;
                    } else {
                        callback = new MediaRouterCallbackProxy(readStrongBinder);
                    }
                }
                MediaRouterServiceImpl service = (MediaRouterServiceImpl) this;
                j1.e_2 selector = j1.e_2.b(bundle);
                // The set is created the first time a selector is seen. Lookups rely on j1.e_2's
                // equals and hashCode, so codes 2 and 3 find these callbacks only with an equal
                // selector.
                if (!service.callbacksBySelector.containsKey(selector)) {
                    service.callbacksBySelector.put(selector, new HashSet<>());
                }
                // The wrapper, not the raw callback, is what codes 2, 3 and 11 later hand to the
                // router.
                service.callbacksBySelector.get(selector).add(new MediaRouterCallbackWrapper(callback));
                break;
            }
            case 2: {
                Bundle bundle = ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
                int callbackFlags = parcel.readInt();
                MediaRouterServiceImpl service = (MediaRouterServiceImpl) this;
                j1.e_2 selector = j1.e_2.b(bundle);
                // A selector with no stored callbacks iterates a fresh empty set, so the code does
                // nothing.
                for (j1.f_2.a_2 routerCallback : service.callbacksBySelector.containsKey(selector) ? service.callbacksBySelector.get(selector) : new HashSet<j1.f_2.a_2>()) {
                    j1.f_2 router = service.router;
                    Objects.requireNonNull(router);
                    if (selector == null) {
                        throw new IllegalArgumentException("selector must not be null");
                    } else if (routerCallback != null) {
                        // Here and in the other codes, j1.f_2.a() is called before the router or
                        // j1.f_2.d is touched; keep that order when adding steps.
                        j1.f_2.a();
                        if (j1.f_2.c) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("addCallback: selector=");
                            sb.append(selector);
                            sb.append(", callback=");
                            sb.append(routerCallback);
                            sb.append(", flags=");
                            sb.append(Integer.toHexString(callbackFlags));
                            Log.d("MediaRouter", sb.toString());
                        }
                        int changed = 0;
                        // A negative index means the router holds no record for this callback yet,
                        // so a new j1.f_2.b_2 is appended to router.b_4. Otherwise the existing
                        // record at that index is updated.
                        int callbackIndex = router.b(routerCallback);
                        j1.f_2.b_2 callbackRecord = null;
                        if (callbackIndex < 0) {
                            j1.f_2.b_2 newRecord = new j1.f_2.b_2(router, routerCallback);
                            router.b_4.add(newRecord);
                            callbackRecord = newRecord;
                        } else {
                            callbackRecord = router.b_4.get(callbackIndex);
                        }
                        // Only flag bits the record lacks count as a change. With d = 0b01 and
                        // callbackFlags = 0b11, ~d & flags is 0b10, so d becomes 0b11 and changed
                        // is set. Repeating with 0b01 gives 0 and leaves d alone.
                        if ((~callbackRecord.d & callbackFlags) != 0) {
                            callbackRecord.d |= callbackFlags;
                            changed = 1;
                        }
                        j1.e_2 currentSelector = callbackRecord.c;
                        Objects.requireNonNull(currentSelector);
                        currentSelector.a();
                        selector.a();
                        // Categories are merged only when the record's selector lacks some
                        // requested category; a request whose categories are a subset leaves the
                        // selector untouched.
                        if (!currentSelector.b.containsAll(selector.b)) {
                            j1.e_2 baseSelector = callbackRecord.c;
                            if (baseSelector == null) {
                                throw new IllegalArgumentException("selector must not be null");
                            }
                            baseSelector.a();
                            // The merge starts from a new list holding the record's categories, or
                            // null when it has none, so the record's own collection is not
                            // modified.
                            ArrayList categories = baseSelector.b.isEmpty() ? null : new ArrayList(baseSelector.b);
                            selector.a();
                            Collection<String> addedCategories = selector.b;
                            if (addedCategories == null) {
                                throw new IllegalArgumentException("categories must not be null");
                            } else if (!addedCategories.isEmpty()) {
                                // Requested categories that are not yet present are appended and
                                // the existing order is kept: [A] merged with [A, B] becomes [A,
                                // B]. A null entry throws.
                                for (String category : addedCategories) {
                                    if (category == null) {
                                        throw new IllegalArgumentException("category must not be null");
                                    } else if (categories == null) {
                                        categories = new ArrayList();
                                        categories.add(category);
                                    } else if (!categories.contains(category)) {
                                        categories.add(category);
                                    }
                                }
                            }
                            j1.e_2 mergedSelector;
                            // With no categories the static j1.e_2.c is used. Otherwise a new
                            // selector gets the list both inside a bundle under
                            // "controlCategories" and as its list argument.
                            if (categories == null) {
                                mergedSelector = j1.e_2.c;
                            } else {
                                Bundle selectorBundle = new Bundle();
                                selectorBundle.putStringArrayList("controlCategories", categories);
                                mergedSelector = new j1.e_2(selectorBundle, categories);
                            }
                            callbackRecord.c = mergedSelector;
                            changed = 1;
                        }
                        // j1.f_2.d.i() runs only when flags or categories grew, once for each such
                        // callback rather than once per transaction.
                        if (changed != 0) {
                            j1.f_2.d.i();
                        }
                    } else {
                        throw new IllegalArgumentException("callback must not be null");
                    }
                }
                break;
            }
            case 3: {
                Bundle bundle = ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
                MediaRouterServiceImpl service = (MediaRouterServiceImpl) this;
                j1.e_2 selector = j1.e_2.b(bundle);
                // Each wrapper under the selector goes to router.c, but the map entry stays. A
                // later code 2 with the same selector finds these wrappers again; only code 11
                // clears them.
                for (j1.f_2.a_2 routerCallback : service.callbacksBySelector.containsKey(selector) ? service.callbacksBySelector.get(selector) : new HashSet<j1.f_2.a_2>()) {
                    service.router.c(routerCallback);
                }
                break;
            }
            case 4: {
                Bundle bundle = ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
                // The 2 bit of queryFlags forces a scan of the routes, and the 1 bit makes that
                // scan skip the routes excluded below.
                int queryFlags = parcel.readInt();
                j1.f_2 router = ((MediaRouterServiceImpl) this).router;
                j1.e_2 selector = j1.e_2.b(bundle);
                Objects.requireNonNull(router);
                if (selector == null) {
                    throw new IllegalArgumentException("selector must not be null");
                }
                j1.f_2.a();
                j1.f_2.d_2 state = j1.f_2.d;
                Objects.requireNonNull(state);
                selector.a();
                int available = 0;
                // A selector with no categories always answers 0.
                if (!selector.b.isEmpty()) {
                    // Without the 2 bit, a set state.k answers 1 at once and skips the scan. For
                    // example, queryFlags 0 with state.k true gives 1, while queryFlags 2 still
                    // scans.
                    if ((queryFlags & 2) == 0 && state.k) {
                        available = 1;
                    } else {
                        int size = state.c.size();
                        for (int index = 0; index < size; index++) {
                            j1.f_2.g_2 route = state.c.get(index);
                            if ((queryFlags & 1) != 0) {
                                Objects.requireNonNull(route);
                                j1.f_2.a();
                                // With flag 1, skip the route returned by d(), routes in state 3 and
                                // audio-only routes of the "android" package
                                if (j1.f_2.d.d() == route || route.n == 3
                                        || (TextUtils.equals(route.a().h.a.getPackageName(), "android")
                                        && route.h("android.media.intent.category.LIVE_AUDIO")
                                        && !route.h("android.media.intent.category.LIVE_VIDEO"))) {
                                    continue;
                                }
                            }
                            // The first remaining route for which route.c(selector) is true makes
                            // the answer 1 and ends the scan; if there is none the answer stays 0.
                            if (route.c(selector)) {
                                available = 1;
                                break;
                            }
                        }
                    }
                }
                reply.writeNoException();
                reply.writeInt(available);
                return true;
            }
            case 5: {
                String routeId = parcel.readString();
                MediaRouterServiceImpl service = (MediaRouterServiceImpl) this;
                Objects.requireNonNull(service.router);
                j1.f_2.a();
                // The first route whose id c equals routeId is passed to router.d. When nothing
                // matches, including when routeId is null, router.d is not called.
                Iterator<j1.f_2.g_2> it = j1.f_2.d.c.iterator();
                while (it.hasNext()) {
                    j1.f_2.g_2 next = it.next();
                    if (next.c.equals(routeId)) {
                        service.router.d(next);
                        break;
                    }
                }
                break;
            }
            case 6: {
                j1.f_2 router = ((MediaRouterServiceImpl) this).router;
                Objects.requireNonNull(router);
                j1.f_2.a();
                router.d(j1.f_2.d.d());
                break;
            }
            case 7: {
                MediaRouterServiceImpl service = (MediaRouterServiceImpl) this;
                Objects.requireNonNull(service.router);
                j1.f_2.a();
                // Replies 1 when the routes returned by e() and d() on j1.f_2.d have equal ids,
                // else 0.
                String routeId = j1.f_2.d.e().c;
                Objects.requireNonNull(service.router);
                j1.f_2.a();
                boolean equals = routeId.equals(j1.f_2.d.d().c);
                reply.writeNoException();
                int statusOk = ParcelUtils.STATUS_OK;
                reply.writeInt(equals ? 1 : 0);
                return true;
            }
            case 8: {
                String routeId = parcel.readString();
                j1.f_2 router = ((MediaRouterServiceImpl) this).router;
                Objects.requireNonNull(router);
                j1.f_2.a();
                Bundle extras = null;
                // Replies with the s bundle of the first route whose id matches, or null when no
                // route matches.
                for (j1.f_2.g_2 route : j1.f_2.d.c) {
                    if (route.c.equals(routeId)) {
                        extras = route.s;
                        break;
                    }
                }
                reply.writeNoException();
                ParcelUtils.writeReplyParcelable(reply, extras);
                return true;
            }
            case 9: {
                MediaRouterServiceImpl service = (MediaRouterServiceImpl) this;
                Objects.requireNonNull(service.router);
                j1.f_2.a();
                // Replies with the id of the route returned by j1.f_2.d.e().
                String routeId = j1.f_2.d.e().c;
                reply.writeNoException();
                reply.writeString(routeId);
                return true;
            }
            case 10:
                // Replies with a fixed int that depends on neither the parcel nor the router
                // state.
                reply.writeNoException();
                reply.writeInt(12451009);
                return true;
            case 11: {
                MediaRouterServiceImpl service = (MediaRouterServiceImpl) this;
                // Every stored wrapper under every selector goes to router.c, and only then is the
                // map emptied. Clearing during the loops would change the map while it is being
                // iterated and throw ConcurrentModificationException.
                for (Set<j1.f_2.a_2> set : service.callbacksBySelector.values()) {
                    for (j1.f_2.a_2 routerCallback : set) {
                        service.router.c(routerCallback);
                    }
                }
                service.callbacksBySelector.clear();
                break;
            }
            default:
                return false;
        }
        // Codes that break out of the switch share this reply with no payload; codes 4 and 7 to 10
        // return earlier after writing their own value.
        reply.writeNoException();
        return true;
    }
}
