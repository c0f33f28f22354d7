/*
 * A support Fragment that turns its own lifecycle callbacks into calls on a FragmentDelegateGroup
 * built from the plugins a subclass returns from createPlugins. Each framework override runs the
 * Fragment superclass method first. It then calls the matching FragmentLifecycleListener method,
 * such as resume for onResume, which forwards the event to the delegate. onCreateView is the
 * exception: it asks the delegate for the view and then binds it. Each lifecycle and listener
 * method first offers the call to Robust's PatchProxy with the static patchRedirect. When the
 * proxy reports the call as supported, its result is returned and the rest of the body is skipped.
 */
package com.oblatia.sdk.appcompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class AppFragment extends Fragment implements FragmentEnvironment, FragmentLifecycleListener {

    /**
     * Built once in the constructor and never replaced, so every dispatch in this class reaches
     * the same delegate group.
     */
    private final FragmentDelegateGroup delegate;
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The fragment is passed as each of the first three constructor arguments. createPlugins and
     * getFragmentConfig run here, during construction and before any subclass field initialisers,
     * so subclass overrides of them must not depend on subclass instance state.
     */
    public AppFragment() {
        delegate = new FragmentDelegateGroup(this, this, this, createPlugins(), getFragmentConfig());
    }

    public FragmentDelegateGroup getDelegate() {
        return delegate;
    }

    /**
     * Returns null by default; a subclass can override it to supply the FragmentViewCreator handed
     * to the delegate group in the constructor.
     */
    public FragmentViewCreator getFragmentConfig() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A patch that claims onCreate skips both super.onCreate and initialize. A patch on
        // initialize alone still lets the superclass run and only stops the plugin dispatch.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 18431, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        initialize(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the other callbacks, view creation goes to the delegate rather than the
        // superclass. The returned view, which may be null, goes to bindView before the framework
        // calls onViewCreated. A patch on this method returns its own view and skips bindView.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 18432, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View v = delegate.createView(inflater, container, savedInstanceState);
        bindView(v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 18433, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        attachContext(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 18434, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        afterActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 18435, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        onViewReady(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        detach();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        resume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        pause();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        start();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        stop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        destroy();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        destroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is boxed as a Byte holding 1 for true and 0 for false, while the declared
        // parameter class stays Boolean.TYPE. For example, hidden = true sends Byte 1.
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 18443, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        setHiddenState(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both ints are boxed as Integer for the proxy argument array. The same request code,
        // result code and intent then reach super and handleActivityResult unchanged.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 18444, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        if (PatchProxy.proxy(new Object[]{childFragment}, this, patchRedirect, false, 18445, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachFragment(childFragment);
        attachChildFragment(childFragment);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 18446, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        // The fallback is Fragment's default onCreateView, which in the support library returns
        // null, so without an override this path yields no view.
        return result.isSupported ? (View) result.result : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 18447, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // initialize and the listener methods below are public. Calling one directly dispatches to
        // the delegate without running the Fragment superclass method, which only the framework
        // overrides above pair with it.
        delegate.dispatchCreate(savedInstanceState);
    }

    @Override
    public void bindView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 18448, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchViewCreated(view);
    }

    @Override
    public void attachContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 18449, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchAttach(context);
    }

    @Override
    public void afterActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 18450, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs after super.onActivityCreated and forwards the same bundle, which is null on first
        // creation, to the delegate's dispatchSaveInstanceState. This class has no
        // onSaveInstanceState override, so this is the only place it triggers that dispatch.
        delegate.dispatchSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 18451, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reached from onViewCreated after super, with the view onCreateView returned and the
        // saved bundle.
        delegate.dispatchViewStateRestored(view, savedInstanceState);
    }

    @Override
    public void detach() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchDetach();
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchResume();
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchPause();
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchStart();
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchStop();
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Triggered from onDestroy after super.onDestroy. The framework calls onDestroyView before
        // onDestroy, so the delegate normally gets dispatchDestroyView before dispatchDestroy.
        delegate.dispatchDestroy();
    }

    @Override
    public void destroyView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchDestroyView();
    }

    @Override
    public void setHiddenState(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 18459, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Receives the new state from onHiddenChanged: true when the fragment has just been
        // hidden, false when it is shown again.
        delegate.dispatchHiddenChanged(hidden);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 18460, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void attachChildFragment(Fragment childFragment) {
        if (PatchProxy.proxy(new Object[]{childFragment}, this, patchRedirect, false, 18461, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchAttachFragment(childFragment);
    }

    /**
     * Called once, from the constructor. The returned factories go straight into the delegate
     * group and are not read again by this class.
     */
    public abstract List<FragmentDelegateFactory> createPlugins();
}
