package com.quavolix.android.react.debug;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.oblatia.dilutions.UiInterpreter;

/**
 * 调试：输入 bundle 地址和模块名，打开 React 页面（/reactnative，debugMode）
 */
public class LoadReactActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText urlEdit = new EditText(this);
        urlEdit.setHint("bundle 地址");
        final EditText moduleEdit = new EditText(this);
        moduleEdit.setHint("moduleName");
        Button open = new Button(this);
        open.setText("打开");
        layout.addView(urlEdit);
        layout.addView(moduleEdit);
        layout.addView(open);
        setContentView(layout);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uri = "oblatia:///reactnative?url=" + Uri.encode(urlEdit.getText().toString().trim())
                        + "&moduleName=" + Uri.encode(moduleEdit.getText().toString().trim())
                        + "&debugMode=true";
                UiInterpreter.getInstance().dispatch(uri);
            }
        });
    }
}
