/*
 * Fills annotated fields of an activity or fragment from the values it was started with. Builder
 * reflects over one class's declared fields and turns each supported annotation into a
 * ParamBinder. build hands that list to a new ParamInjector, or returns null when the list is
 * empty. The injector's bind methods fetch the activity's intent extras or the fragment's
 * arguments and pass that one Bundle to every binder in list order. Each method first asks
 * PatchProxy whether a replacement is registered under its number and, if so, returns that result
 * instead of running its own body.
 */
package com.oblatia.dilutions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.dilutions.annotations.ActivityExtra;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.dilutions.annotations.ActivityProtocolPath;
import com.oblatia.dilutions.annotations.FragmentArg;
import com.oblatia.dilutions.annotations.ProtocolFrom;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ParamInjector {
  
  /**
   * Static, so shared by every instance; PatchProxy reads it to decide whether a method's body is
   * replaced.
   */
  public static ChangeQuickRedirect patchRedirect;

  /**
   * Ordered as getDeclaredFields returned the fields, then by each field's annotation order.
   */
  public final ArrayList<ParamBinder> bindings;

  ParamInjector(Builder builder) {
    // The builder's list is taken over, not copied, so both objects hold the same list.
    this.bindings = builder.bindings;
  }

  public void bind(Activity activity) throws Exception {
    if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 7883, new Class[]{Activity.class}, Void.TYPE).isSupported)
    {
      return;
    }
    Intent intent = activity.getIntent();
    // Throws instead of skipping, so no binder ever runs without a launch Intent.
    if (intent == null) throw new Exception("intent is null");

    Bundle bundle = intent.getExtras();
    if (bundle == null) throw new Exception("bundle is null");

    // Each binder gets the same Bundle; if one throws, the loop stops and later fields stay unset.
    for (ParamBinder binder : bindings) {
      binder.bind(activity, bundle);
    }
  }

  public void bind(Fragment fragment) throws Exception {
    if (PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 7884, new Class[]{Fragment.class}, Void.TYPE).isSupported)
    {
      return;
    }
    Bundle bundle = fragment.getArguments();
    // A fragment created without setArguments ends here with an exception rather than partly bound
    // fields.
    if (bundle == null) throw new Exception("bundle is null");

    for (ParamBinder binder : bindings) {
      binder.bind(fragment, bundle);
    }
  }


  /**
   * Collects binders for one target class; nothing is scanned until build is called.
   */
  static final class Builder {
    public static ChangeQuickRedirect patchRedirect;
    private final Class<?> targetClass;
    private final ArrayList<ParamBinder> bindings = new ArrayList<>();

    public Builder(Class<?> targetClass) {
      this.targetClass = targetClass;
    }

    private void scanFields() {
      if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7885, new Class[0], Void.TYPE).isSupported)
      {
        return;
      }
      // Only fields declared on the class itself are seen; fields inherited from superclasses get
      // no binder.
      Field[] fields = targetClass.getDeclaredFields();
      for (Field field : fields) {
        Annotation[] annotations = field.getDeclaredAnnotations();
        scanAnnotations(field, annotations);
      }
    }

    private void scanAnnotations(Field field, Annotation[] annotations) {
      if (PatchProxy.proxy(new Object[]{field, annotations}, this, patchRedirect, false, 7886, new Class[]{Field.class, Annotation[].class}, Void.TYPE).isSupported)
      {
        return;
      }
      for (Annotation annotation : annotations) {
        ParamBinder binder = createBinding(field, annotation);
        // A field with two supported annotations gets two binders; unsupported annotations yield
        // null and are dropped.
        if (binder != null) bindings.add(binder);
      }
    }

    private ParamBinder createBinding(Field field, Annotation annotation) {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{field, annotation}, this, patchRedirect, false, 7887, new Class[]{Field.class, Annotation.class}, ParamBinder.class);
      if (patchProxyResult.isSupported)
      {
        return (ParamBinder)patchProxyResult.result;
      }
      ParamBinder binder = null;

      // Each supported annotation picks one binder kind, keyed by the annotation's value:
      // ActivityExtra reads the Bundle, FragmentArg JSON or Bundle, ActivityProtocolExtra JSON,
      // ActivityProtocolPath the call path, ProtocolFrom the source.
      if (annotation instanceof ActivityExtra) {
        ActivityExtra extra =
            (ActivityExtra) annotation;
        binder = new ParamBinder.BundleBinder<>(field, extra.value());
      } else if (annotation instanceof FragmentArg) {
        FragmentArg arg = (FragmentArg) annotation;
        binder = new ParamBinder.JsonOrBundleBinder<>(field, arg.value());
      } else if (annotation instanceof ActivityProtocolExtra) {
        ActivityProtocolExtra protocolExtra =
            (ActivityProtocolExtra) annotation;
        binder = new ParamBinder.JsonParamBinder<>(field, protocolExtra.value());
      } else if (annotation instanceof ActivityProtocolPath) {
        ActivityProtocolPath protocolPath =
            (ActivityProtocolPath) annotation;
        binder = new ParamBinder.CallPathBinder<>(field, protocolPath.value());
      } else if (annotation instanceof ProtocolFrom) {
        ProtocolFrom from = (ProtocolFrom) annotation;
        binder = new ParamBinder.FromBinder<>(field, from.value());
      }
      return binder;
    }

    public ParamInjector build() {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7888, new Class[0], ParamInjector.class);
      if (patchProxyResult.isSupported)
      {
        return (ParamInjector)patchProxyResult.result;
      }
      // Scanning fills the bindings list before its size is checked.
      scanFields();
      // No injector is needed when no field carries a supported annotation
      return bindings.size() > 0 ? new ParamInjector(this) : null;
    }
  }
}
