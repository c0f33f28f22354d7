/*
 * Activity with two text fields, each paired with a button, that passes the typed path to
 * TinkerInstaller.onReceiveUpgradePatch using the application context. onCreate inflates the
 * layout and looks up the four views, which the click listeners read later. Each listener body is
 * wrapped twice: AnnaReceiver.onMethodEnter can divert the call to onIntercept, skipping
 * everything else, and otherwise PatchProxy may replace the body, with onMethodExit reported on
 * both remaining paths.
 */
package com.oblatia.framework.tinker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.R;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

public class TestTinkerActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText firstEditText;
    private EditText secondEditText;
    private Button firstButton;
    private Button secondButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A patched onCreate replaces this whole method, including super.onCreate and the layout
        // setup.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14169, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tinker_test);
        // These fields must be assigned before any click, because the listeners read the edit
        // texts at click time rather than capturing their text now.
        firstEditText = (EditText) this.findViewById(R.id.editText);
        secondEditText = (EditText) this.findViewById(R.id.editText2);
        firstButton = (Button) this.findViewById(R.id.button);
        secondButton = (Button) this.findViewById(R.id.button2);

        firstButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // When onMethodEnter returns true, onIntercept runs instead of the body and
                // onMethodExit is not called for this click.
                if(AnnaReceiver.onMethodEnter("com.oblatia.framework.tinker.TestTinkerActivity$1",this,"onClick",new Object[]{v},"V")){
                    AnnaReceiver.onIntercept("com.oblatia.framework.tinker.TestTinkerActivity$1",this,"onClick",new Object[]{v},"V");
                }else  {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14170, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("com.oblatia.framework.tinker.TestTinkerActivity$1",this,"onClick",new Object[]{v},"V");
                        return;
                    }
                    // The field's current text is passed through unchanged as the patch path.
                    String path = firstEditText.getText().toString();
                    TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), path);
                    AnnaReceiver.onMethodExit("com.oblatia.framework.tinker.TestTinkerActivity$1",this,"onClick",new Object[]{v},"V");
                }
            }
        });


        // Same structure as the first listener, but it reads the second field and uses its own
        // hook and class name string.
        secondButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(AnnaReceiver.onMethodEnter("com.oblatia.framework.tinker.TestTinkerActivity$2",this,"onClick",new Object[]{v},"V")){
                    AnnaReceiver.onIntercept("com.oblatia.framework.tinker.TestTinkerActivity$2",this,"onClick",new Object[]{v},"V");
                }else  {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14171, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("com.oblatia.framework.tinker.TestTinkerActivity$2",this,"onClick",new Object[]{v},"V");
                        return;
                    }
                    String path = secondEditText.getText().toString();
                    TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), path);
                    AnnaReceiver.onMethodExit("com.oblatia.framework.tinker.TestTinkerActivity$2",this,"onClick",new Object[]{v},"V");
                }
            }
        });
    }


}
