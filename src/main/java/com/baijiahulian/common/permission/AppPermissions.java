/*
 * Checks and asks for Android runtime permissions, and turns the system's answer into an
 * Observable that completes after one value. request first checks each permission with isGranted
 * and answers at once when all are held. Otherwise it walks the context's wrapper chain to a
 * FragmentActivity. On subscription it hands the permissions and a fresh PublishSubject to the
 * single RequestFragment kept under TAG. The fragment calls requestPermissions, and in
 * onRequestPermissionsResult it emits the combined result into the subject and completes it, which
 * also closes the tips view. The two share the fragment's pending subject, and each new ask
 * replaces it.
 */
package com.baijiahulian.common.permission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as an Observable: request(...) emits true once every permission asked for is
 * granted, false when any is refused. The system dialog is asked for through a fragment without a
 * view added to the activity; a {@link PermissionTipsView} given with the request shows meanwhile.
 */
public class AppPermissions {

    /**
     * The tag under which the one request fragment is looked up and added, so repeated requests
     * from the same activity reuse it.
     */
    private static final String TAG = "AppPermissions";

    private final Context context;

    private AppPermissions(Context context) {
        this.context = context;
    }

    public static AppPermissions newPermissions(Context context) {
        return new AppPermissions(context);
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        return request(null, permissions);
    }

    public Observable<Boolean> request(PermissionTipsView tipsView, String... permissions) {
        // Starts true, so an empty permissions array counts as all granted and gets just(true)
        // without touching any activity.
        boolean all = true;
        for (String permission : permissions) {
            all &= isGranted(permission);
        }
        if (all) {
            return Observable.just(true);
        }
        // A context that neither is nor wraps a FragmentActivity gets false without any dialog.
        FragmentActivity activity = findActivity(context);
        if (activity == null) {
            return Observable.just(false);
        }
        // defer puts off the fragment lookup, the tips view and the system request until
        // subscription, so each subscriber starts its own request.
        return Observable.defer(() -> {
            FragmentManager manager = activity.getSupportFragmentManager();
            RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
            if (tipsView != null) {
                tipsView.show();
            }
            // The subject is returned for defer to subscribe to at once, before the answer, which
            // comes later through the fragment's callback.
            PublishSubject<Boolean> result = PublishSubject.create();
            if (fragment == null) {
                // The request may come while the manager runs a transaction (a fragment being
                // created asks): the fragment is added after it and asks once it is created.
                fragment = new RequestFragment();
                fragment.asked = permissions;
                fragment.pending = result;
                manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            } else {
                // ask replaces pending, so only the latest request's subject receives the next
                // answer.
                fragment.ask(permissions, result);
            }
            // doFinally dismisses the tips view on completion, on error or on disposal, so it also
            // closes when the subscriber stops listening early.
            return result.doFinally(() -> {
                if (tipsView != null) {
                    tipsView.dismiss();
                }
            });
        });
    }

    /**
     * Peels ContextWrapper layers through getBaseContext until it finds a FragmentActivity; a
     * chain that ends in a non-wrapper returns null.
     */
    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private PublishSubject<Boolean> pending;
        /** The permissions to ask for once created, when the request came before. */
        private String[] asked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps pending and asked across activity re-creation, so the
            // answer can still reach the subject.
            setRetainInstance(true);
            // asked is set only when the fragment was newly added; clearing it before requesting
            // means a later onCreate asks nothing again.
            if (asked != null) {
                String[] permissions = asked;
                asked = null;
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        void ask(String[] permissions, PublishSubject<Boolean> result) {
            pending = result;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Other request codes are ignored, and so is a result with no waiting subject, for
            // example one that was already answered.
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            // Every permission needs a result and each result must be PERMISSION_GRANTED; for
            // example, results [GRANTED, DENIED] for two permissions give false.
            boolean granted = grantResults.length == permissions.length;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            // pending is cleared before emitting, so a second callback finds nothing to answer.
            PublishSubject<Boolean> result = pending;
            pending = null;
            result.onNext(granted);
            result.onComplete();
        }
    }
}
