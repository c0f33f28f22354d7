/*
 * Handler contract: canHandle checks a source, and two onMessage variants receive it.
 */
package com.oblatia.ecobase.callback;

public interface MessageHandler {

    void onMessage(String from);

    void onMessageWithCode(String from, int size);

    boolean canHandle(String from);
}
