// Stand-in for RxPermissions (shrunk name com.b.a.c; not served by any registry): asks Android for runtime permissions as an rx Observable.
package com.b.a;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * a(p): whether p is granted now. c(ps...): one Boolean, true when all are granted after asking.
 * d(ps...): one {@link b} per permission. Permissions not yet granted are asked for through a
 * headless fragment added to the activity.
 */
public class c {
    private static final String TAG = "RxPermissionsStandIn";
    private final Activity activity;

    public c(Activity activity) {
        this.activity = activity;
    }

    public boolean a(String permission) {
        return Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> c(final String... permissions) {
        return d(permissions).toList().map(new Func1<List<b>, Boolean>() {
            @Override
            public Boolean call(List<b> results) {
                if (results.isEmpty()) {
                    return false;
                }
                for (b result : results) {
                    if (!result.granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @SuppressWarnings("deprecation")
    public Observable<b> d(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<b>() {
            @Override
            public void call(final Subscriber<? super b> subscriber) {
                List<String> toAsk = new ArrayList<>();
                for (String permission : permissions) {
                    if (a(permission)) {
                        subscriber.onNext(new b(permission, true, false));
                    } else {
                        toAsk.add(permission);
                    }
                }
                if (toAsk.isEmpty() || activity.isFinishing()) {
                    for (String permission : toAsk) {
                        subscriber.onNext(new b(permission, false, false));
                    }
                    subscriber.onCompleted();
                    return;
                }
                RequestFragment fragment = requestFragment();
                if (fragment == null) {
                    for (String permission : toAsk) {
                        subscriber.onNext(new b(permission, false, false));
                    }
                    subscriber.onCompleted();
                    return;
                }
                fragment.ask(toAsk.toArray(new String[0]), subscriber);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getFragmentManager();
        Fragment existing = manager.findFragmentByTag(TAG);
        if (existing instanceof RequestFragment) {
            return (RequestFragment) existing;
        }
        RequestFragment fragment = new RequestFragment();
        try {
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        } catch (IllegalStateException e) {
            return null;
        }
        return fragment;
    }

    /** Headless fragment that receives the system's answer. */
    @SuppressWarnings("deprecation")
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private final List<Pending> pending = new ArrayList<>();

        private static final class Pending {
            final String[] permissions;
            final Subscriber<? super b> subscriber;

            Pending(String[] permissions, Subscriber<? super b> subscriber) {
                this.permissions = permissions;
                this.subscriber = subscriber;
            }
        }

        void ask(String[] permissions, Subscriber<? super b> subscriber) {
            pending.add(new Pending(permissions, subscriber));
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending.isEmpty()) {
                return;
            }
            Pending request = pending.remove(0);
            for (int i = 0; i < request.permissions.length; i++) {
                String permission = request.permissions[i];
                boolean granted = false;
                for (int j = 0; j < permissions.length && j < grantResults.length; j++) {
                    if (permission.equals(permissions[j])) {
                        granted = grantResults[j] == PackageManager.PERMISSION_GRANTED;
                    }
                }
                boolean rationale = !granted && Build.VERSION.SDK_INT >= 23
                        && shouldShowRequestPermissionRationale(permission);
                request.subscriber.onNext(new b(permission, granted, rationale));
            }
            request.subscriber.onCompleted();
        }
    }
}
