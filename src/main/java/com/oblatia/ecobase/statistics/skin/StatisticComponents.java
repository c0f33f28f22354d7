/*
 * Holds two static registries used while inflating layouts: factory classes keyed by id, and view
 * type names mapped to an optional tag that names which statistics view to build. The registrar
 * fills both. The checker decides from a view's type name and its StatisticComponentAttrs whether
 * the view needs statistics handling. The instantiator builds a factory by reflection. The view
 * creator either builds a CustomTextView for a registered TextView, or gives an already built view
 * a hidden delegate that receives its touches. Both maps start empty and are plain, unsynchronized
 * HashMaps.
 */
package com.oblatia.ecobase.statistics.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.ecobase.R;
import com.oblatia.ecobase.statistics.components.CustomTextView;
import com.oblatia.ecobase.statistics.handler.ClickInterceptor;
import com.oblatia.framework.core.ApplicationHolder;

import java.util.HashMap;
import java.util.Map;

public class StatisticComponents {
    /**
     * Factory classes stored by id; registering the same id again replaces the earlier class.
     */
    private static Map<String, Class<? extends SkinAwareFactory>> componentClasses = new HashMap<>();
    /**
     * Keys are simple view type names; a key with a null value still counts as registered but
     * builds no custom view.
     */
    private static Map<String, Object> componentTags = new HashMap<>();

    /**
     * 注册所有的组件工厂
     */
    public static class ComponentRegistrar {
        public static void initComponents(){
            ComponentChecker.registerDefaults();
            StatisticsViewFactory.register();
        }

        public static void registerComponent(String id, Class<? extends SkinAwareFactory> clz) {
            // Empty ids and null classes are ignored without any error.
            if (TextUtils.isEmpty(id) || clz == null) {
                return;
            }
            componentClasses.put(id, clz);
        }

    }

    /**
     * 控件类型检查，未注册的控件类型可以在这里配置
     */
    public static class ComponentChecker{
        public static void registerDefaults() {
            // Only TextView maps to a tag. ImageView, LinearLayout and RelativeLayout map to null,
            // so createView returns null for them and the caller falls back to normal inflation.
            componentTags.put(TextView.class.getSimpleName(), CustomTextView.TAG);
            componentTags.put(ImageView.class.getSimpleName(), null);
            componentTags.put(LinearLayout.class.getSimpleName(), null);
            componentTags.put(RelativeLayout.class.getSimpleName(), null);
        }

        /**
         * 判断控件是否带统计属性且已注册
         */
        public static boolean isStatisticView(String name, AttributeSet attrs) {
            if (TextUtils.isEmpty(name) || attrs == null) {
                return false;
            }

            // Both conditions must hold, so an unregistered type that has statistic attributes
            // still returns false.
            if (!hasStatisticAttrs(attrs) || !isRegistered(name)) {
                return false;
            }
            return true;

        }

        public static boolean isStatisticWidget(String name, AttributeSet attrs) {
            if (TextUtils.isEmpty(name) || attrs == null) {
                return false;
            }
            // A dot marks a fully qualified class name, for example "com.example.MyView"; such
            // views qualify without being registered, while plain names like "TextView" never do.
            return name.indexOf('.') != -1 && hasStatisticAttrs(attrs);

        }

        /**
         * The name is the view's type name in the layout xml;
         * checks whether it is registered in the tag table.
         */
        public static boolean isRegistered(String name) {
            return componentTags.containsKey(name);
        }

        public static boolean hasStatisticAttrs(AttributeSet attrs) {
            if (attrs == null) {
                return false;
            }
            // Uses the application context from ApplicationHolder, not the context that is
            // inflating the view.
            TypedArray ta = ApplicationHolder.getContext().obtainStyledAttributes(attrs, R.styleable.StatisticComponentAttrs);
            // getIndexCount counts only the StatisticComponentAttrs attributes actually present in
            // the set, so zero means the view declares none of them.
            boolean hasSkinnableAttrs = (ta != null && ta.getIndexCount() > 0);
            if (ta != null) {
                // The TypedArray must be recycled after reading, which is why the result is
                // captured first.
                ta.recycle();
            }
            return hasSkinnableAttrs;
        }
    }

    public static class ComponentInstantiator{
        public static SkinAwareFactory createComponent(String name, String pageKey) {
            if (TextUtils.isEmpty(name)) {
                return null;
            }

            SkinAwareFactory component = null;
            // The lookup is by registered factory id, not by view type name.
            Class<? extends SkinAwareFactory> clz = componentClasses.get(name);
            if (clz != null) {
                try {
                    // The class needs a public no-argument constructor. Any failure is printed,
                    // and the method returns whatever was assigned, which is null if construction
                    // failed.
                    component = clz.getConstructor().newInstance();
                    component.setPageKey(pageKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return component;
        }
    }

    public static class ComponentViewCreator {
        public static View createView(Context context, String name, AttributeSet attrs, String pageKey) {
            View view = null;
            // This runs first, so views without statistic attributes skip the table lookup and
            // always inflate normally.
            if (!ComponentChecker.hasStatisticAttrs(attrs)) {
                return null;
            }
            if (ComponentChecker.isRegistered(name)) {
                Object tagType = componentTags.get(name);
                // A null tag fails the instanceof test, so registered types other than TextView
                // produce no view here.
                if (tagType instanceof String) {
                    String type = (String) tagType;
                    if (CustomTextView.TAG.equals(type)) {
                        view = new CustomTextView(context, attrs, pageKey);
                    }
                }
            } else { // 没有注册到表里，判断是否是自定义view
                if (name.indexOf('.') != -1) {

                }
            }

            return view;
        }

        private static View createDelegateView(String id, View view, Context context, AttributeSet attrs) {
            // The delegate is a CustomTextView built from the same attributes with the given id.
            // It is stored on the original view under TAG_KEY_DELEGATE_VIEW, and ClickInterceptor
            // links the two views' clicks.
            CustomTextView delegateView = new CustomTextView(context, attrs, id, view);
            if (view != null) {
                view.setTag(CustomTextView.TAG_KEY_DELEGATE_VIEW, delegateView);
            }
            ClickInterceptor.delegateClick(delegateView, view);
            return delegateView;
        }

        /**
         * The TouchDelegate forwards touches that fall inside bounds to delegateParent, which is
         * the hidden delegate view.
         */
        private static TouchDelegate createTouchDelegate(View delegateParent, Rect delegateBounds) {
            return new TouchDelegate(delegateBounds, delegateParent);
        }

        /**
         * The delegate is created at once but attached only after a layout pass in which the view
         * has a measured width.
         */
        public static void attachTouchDelegate(final View view, final Context context, final String id, final AttributeSet attrs) {
            if (view == null) {
                return;
            }
            final View delegateView = ComponentViewCreator.createDelegateView(id, view, context, attrs);
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Before measurement the width is 0, so the listener stays registered and
                    // tries again on the next layout pass.
                    if (view.getMeasuredWidth() <= 0 || delegateView == null) {
                        return;
                    }
                    // The bounds are in the view's own coordinates; for example, a 200x80 view
                    // gives Rect(0, 0, 200, 80), which is the space TouchDelegate checks incoming
                    // touches against.
                    Rect bounds = new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    ViewGroup root = (ViewGroup) view.getParent();
                    ViewParent parent = delegateView.getParent();
                    // The delegate is detached from any earlier parent first, because addView
                    // throws for a child that already has a parent.
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(delegateView);
                    }
                    root.addView(delegateView);
                    // Kept GONE so it never draws or takes layout space, while still receiving the
                    // touches the TouchDelegate forwards directly to it.
                    delegateView.setVisibility(View.GONE);
                    view.setTouchDelegate(ComponentViewCreator.createTouchDelegate(delegateView, bounds));
                    // Removed after the one successful attachment, so the delegate is not added
                    // again on every later layout.
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }
}
