package com.oblatia.framework.skin;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import com.oblatia.framework.skin.attr.MutableAttr;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The skin's view factory of one context (page). Views inflated through its LayoutInflater, and
 * views handed in by addRuntimeView, have their skin attributes (background, textColor, src, ...)
 * recorded; they get the skin's values when inflated and again whenever the skin changes.
 */
public class ViewFactory implements LayoutInflater.Factory2 {
    private static final String TAG = "ViewFactory";
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    private static final Map<Context, ViewFactory> FACTORIES = new WeakHashMap<>();

    private final WeakReference<Context> mContext;
    private final Map<View, List<MutableAttr>> mSkinViews = new WeakHashMap<>();
    private WeakReference<LayoutInflater> mLayoutInflater;

    private ViewFactory(Context context) {
        mContext = new WeakReference<>(context);
    }

    public static ViewFactory from(Context context) {
        synchronized (FACTORIES) {
            ViewFactory factory = FACTORIES.get(context);
            if (factory == null) {
                factory = new ViewFactory(context);
                FACTORIES.put(context, factory);
            }
            return factory;
        }
    }

    /**
     * Applies the current skin to the recorded views of every page.
     */
    public static void applySkinToAll() {
        List<ViewFactory> factories;
        synchronized (FACTORIES) {
            factories = new ArrayList<>(FACTORIES.values());
        }
        for (ViewFactory factory : factories) {
            factory.applySkin();
        }
    }

    public LayoutInflater getLayoutInflater() {
        LayoutInflater inflater = mLayoutInflater == null ? null : mLayoutInflater.get();
        if (inflater == null) {
            Context context = mContext.get();
            if (context == null) {
                return null;
            }
            inflater = getLayoutInflater(context);
            mLayoutInflater = new WeakReference<>(inflater);
        }
        return inflater;
    }

    /**
     * A LayoutInflater for context whose views go through this factory (unless the context's
     * inflater already has a factory of its own).
     */
    public LayoutInflater getLayoutInflater(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        if (inflater.getFactory() == null) {
            inflater.setFactory2(this);
        }
        return inflater;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = createView(name, context, attrs);
        if (view != null) {
            saveAttrs(context, view, attrs);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        if ("view".equals(name) || "fragment".equals(name) || "include".equals(name)
                || "merge".equals(name) || "requestFocus".equals(name) || "blink".equals(name)) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        if (name.indexOf('.') >= 0) {
            return tryCreate(inflater, context, name, null, attrs);
        }
        for (String prefix : PREFIXES) {
            View view = tryCreate(inflater, context, name, prefix, attrs);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View tryCreate(LayoutInflater inflater, Context context, String name, String prefix, AttributeSet attrs) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return inflater.createView(context, name, prefix, attrs);
            }
            return inflater.createView(name, prefix, attrs);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (InflateException e) {
            if (e.getCause() instanceof ClassNotFoundException) {
                return null;
            }
            throw e;
        }
    }

    /**
     * Records the skin attributes of a view that refer to resources, and applies the skin to them.
     */
    public void saveAttrs(Context context, View view, AttributeSet attrs) {
        if (view == null || attrs == null) {
            return;
        }
        List<MutableAttr> list = new ArrayList<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            if (!MutableAttr.isSupported(attrName)) {
                continue;
            }
            int resId = attrs.getAttributeResourceValue(i, 0);
            if (resId == 0) {
                String value = attrs.getAttributeValue(i);
                if (value != null && value.startsWith("@") && value.length() > 1) {
                    try {
                        resId = Integer.parseInt(value.substring(1));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            if (resId != 0) {
                list.add(new MutableAttr(attrName, resId));
            }
        }
        if (!list.isEmpty()) {
            addRuntimeView(view, list);
        }
    }

    public MutableAttr createMutableAttr(String attrName, int resId) {
        if (!MutableAttr.isSupported(attrName)) {
            Log.w(TAG, "attribute " + attrName + " does not follow the skin");
            return null;
        }
        return new MutableAttr(attrName, resId);
    }

    public void addRuntimeView(View view, List<MutableAttr> mutableAttrs) {
        if (view == null || mutableAttrs == null) {
            return;
        }
        List<MutableAttr> attrs = new ArrayList<>();
        for (MutableAttr attr : mutableAttrs) {
            if (attr != null) {
                attrs.add(attr);
            }
        }
        synchronized (mSkinViews) {
            List<MutableAttr> old = mSkinViews.get(view);
            if (old != null) {
                for (MutableAttr attr : old) {
                    boolean replaced = false;
                    for (MutableAttr now : attrs) {
                        if (now.attrName.equals(attr.attrName)) {
                            replaced = true;
                            break;
                        }
                    }
                    if (!replaced) {
                        attrs.add(attr);
                    }
                }
            }
            mSkinViews.put(view, attrs);
        }
        if (SkinManager.getInstance().isSkinApplied()) {
            applyAttrs(view, attrs);
        }
    }

    /**
     * Applies the current skin (or the app's own resources) to every recorded view.
     */
    public void applySkin() {
        List<Map.Entry<View, List<MutableAttr>>> entries;
        synchronized (mSkinViews) {
            entries = new ArrayList<>(mSkinViews.entrySet());
        }
        for (Map.Entry<View, List<MutableAttr>> entry : entries) {
            applyAttrs(entry.getKey(), entry.getValue());
        }
    }

    private static void applyAttrs(View view, List<MutableAttr> attrs) {
        if (view == null) {
            return;
        }
        for (MutableAttr attr : attrs) {
            try {
                attr.apply(view);
            } catch (Exception e) {
                Log.e(TAG, "applying " + attr + " failed", e);
            }
        }
    }

    /**
     * Forgets the page's views (when the page is gone).
     */
    public void clear() {
        synchronized (mSkinViews) {
            mSkinViews.clear();
        }
        synchronized (FACTORIES) {
            FACTORIES.remove(mContext.get());
        }
    }
}
