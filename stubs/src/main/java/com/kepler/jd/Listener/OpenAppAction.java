// Stand-in for the JD Kepler SDK (not served by any registry): progress of opening a JD page.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    /** Opening has started. */
    int OpenAppAction_start = 1;
    /** Opening has ended (page opened, or could not be). */
    int OpenAppAction_result = 2;
    /** The JD app is not there to open the page. */
    int OpenAppAction_result_NoJDAPP = 3;

    void onStatus(int status);
}
