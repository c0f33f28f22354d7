/*
 * Sets a view's hint from the session's saved search content, falling back to defaultHint when
 * that content is null or empty. A view that is not a TextView is left unchanged.
 */
package com.quasalia.utils;

import android.widget.EditText;
import android.widget.TextView;

import com.talvotix.utils.Session;

public class HintUtil {

    /**
     * 设置搜索热词
     */
	public static void setSearchHint(Session session, Object view, String defaultHint) {
		String searchContent = session.getSearchContent();
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            if(searchContent != null && searchContent.length()>0){
            	editText.setHint(searchContent);
            }else{
            	editText.setHint(defaultHint);
            }
        }
        // An EditText is also a TextView, so it passes both checks and the same hint is set twice.
        if (view instanceof TextView) {
        	TextView textView = (TextView) view;
            if(searchContent != null && searchContent.length()>0){
            	textView.setHint(searchContent);
            }else{
            	textView.setHint(defaultHint);
            }
        }
	}
	
}
