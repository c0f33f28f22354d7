package com.oblatia.plugin.rocket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatia.plugin.rocket.api.RocketPlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds the annotated methods of a plugin to controls: a floating "Rocket" entry is added to the
 * activity, and a click on it opens the page with one control per method, in the given order.
 * Non-temporary check box states are kept in shared preferences and applied again on bind.
 */
public class AnnotationBinder {

    private static final String TAG = AnnotationBinder.class.getSimpleName();
    private static final String PREFS_NAME = "rocket_plugin";

    private final RocketContext rocketContext;
    private final List<AnnotatedMethod> annotatedMethods;
    private final RocketPlugin plugin;
    private final SharedPreferences prefs;
    /** Current control states while the app runs (check boxes and spinners), by method key. */
    private final Map<String, Object> states = new HashMap<String, Object>();

    AnnotationBinder(RocketContext rocketContext, List<AnnotatedMethod> annotatedMethods, RocketPlugin plugin) {
        this.rocketContext = rocketContext;
        this.annotatedMethods = annotatedMethods;
        this.plugin = plugin;
        this.prefs = rocketContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    void bind() {
        restoreCheckStates();
        addEntryView();
    }

    /**
     * A non-temporary check box that was left on is switched on again by calling its method with true.
     */
    private void restoreCheckStates() {
        for (AnnotatedMethod method : annotatedMethods) {
            if (method.getType() == AnnotatedMethod.TYPE_CHECKBOX && !isTemp(method)
                    && prefs.getBoolean(key(method), false)) {
                states.put(key(method), Boolean.TRUE);
                invoke(method, Boolean.TRUE);
            }
        }
    }

    private void addEntryView() {
        Activity activity = rocketContext.getContext();
        if (activity.isFinishing()) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            Log.d(TAG, "no content view to attach the debug entry to");
            return;
        }
        TextView entry = new TextView(activity);
        entry.setText("Rocket");
        entry.setTextColor(Color.WHITE);
        entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        entry.setBackgroundColor(0xCC3F51B5);
        entry.setPadding(dp(12), dp(6), dp(12), dp(6));
        entry.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showPage();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        params.setMargins(0, 0, dp(16), dp(96));
        ((ViewGroup) content).addView(entry, params);
    }

    void showPage() {
        Activity activity = rocketContext.getContext();
        if (activity.isFinishing()) {
            return;
        }
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(dp(16), dp(8), dp(16), dp(8));
        for (AnnotatedMethod method : annotatedMethods) {
            list.addView(createEntry(activity, method));
        }
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(list);
        new AlertDialog.Builder(activity)
                .setTitle(plugin.getClass().getSimpleName())
                .setView(scrollView)
                .setNegativeButton("关闭", null)
                .show();
    }

    private View createEntry(final Activity activity, final AnnotatedMethod method) {
        LinearLayout entry = new LinearLayout(activity);
        entry.setOrientation(LinearLayout.VERTICAL);
        entry.setPadding(0, dp(6), 0, dp(6));
        final String title = method.getTitle();
        if (!TextUtils.isEmpty(title) && method.getType() != AnnotatedMethod.TYPE_CHECKBOX) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            titleView.setTextColor(Color.GRAY);
            entry.addView(titleView);
        }
        final String key = key(method);
        switch (method.getType()) {
            case AnnotatedMethod.TYPE_BUTTON: {
                Button button = new Button(activity);
                button.setText(String.valueOf(method.getValue()));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        invoke(method);
                    }
                });
                entry.addView(button);
                break;
            }
            case AnnotatedMethod.TYPE_CHECKBOX: {
                CheckBox checkBox = new CheckBox(activity);
                checkBox.setText(TextUtils.isEmpty(title) ? method.getMethod().getName() : title);
                Object state = states.get(key);
                checkBox.setChecked(state != null ? (Boolean) state : !isTemp(method) && prefs.getBoolean(key, false));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        states.put(key, isChecked);
                        if (!isTemp(method)) {
                            prefs.edit().putBoolean(key, isChecked).apply();
                        }
                        invoke(method, isChecked);
                    }
                });
                entry.addView(checkBox);
                break;
            }
            case AnnotatedMethod.TYPE_SPINNER: {
                final String[] items = method.getValue() instanceof String[] ? (String[]) method.getValue() : new String[0];
                Spinner spinner = new Spinner(activity);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, items);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                Object state = states.get(key);
                final int selected = state instanceof Integer && (Integer) state < items.length ? (Integer) state : 0;
                spinner.setSelection(selected);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    private int current = selected;

                    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The spinner also reports the selection it is shown with; only a change calls the method.
                        if (position == current) {
                            return;
                        }
                        current = position;
                        states.put(key, position);
                        invoke(method, items[position]);
                    }

                    @Override public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                entry.addView(spinner);
                break;
            }
            case AnnotatedMethod.TYPE_EDITTEXT: {
                LinearLayout row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                final EditText editText = new EditText(activity);
                editText.setHint(String.valueOf(method.getValue()));
                editText.setSingleLine(true);
                row.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                Button ok = new Button(activity);
                ok.setText("确定");
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        invoke(method, editText.getText().toString());
                    }
                });
                row.addView(ok);
                entry.addView(row);
                break;
            }
            case AnnotatedMethod.TYPE_TEXTAREA: {
                Object result = invoke(method);
                final String text = result == null ? "" : String.valueOf(result);
                TextView textView = new TextView(activity);
                textView.setText(text);
                textView.setTextIsSelectable(false);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(ClipData.newPlainText(title, text));
                            toast("已复制");
                        }
                    }
                });
                entry.addView(textView);
                break;
            }
            default:
                break;
        }
        return entry;
    }

    /**
     * Calls the method on its plugin; a method without parameters is called without the arguments.
     * Failures are logged and shown, and give null.
     */
    private Object invoke(AnnotatedMethod annotatedMethod, Object... args) {
        Method method = annotatedMethod.getMethod();
        Object[] params = method.getParameterTypes().length == 0 ? new Object[0] : args;
        try {
            return method.invoke(annotatedMethod.getTarget(), params);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            Log.e(TAG, "invoke " + method.getName() + " failed", cause);
            toast(method.getName() + ": " + cause);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            Log.e(TAG, "invoke " + method.getName() + " failed", e);
            toast(method.getName() + ": " + e);
        }
        return null;
    }

    private boolean isTemp(AnnotatedMethod method) {
        return Boolean.TRUE.equals(method.getValue());
    }

    private String key(AnnotatedMethod method) {
        return method.getTarget().getClass().getName() + "#" + method.getMethod().getName();
    }

    private void toast(String message) {
        Toast.makeText(rocketContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                rocketContext.getContext().getResources().getDisplayMetrics());
    }
}
