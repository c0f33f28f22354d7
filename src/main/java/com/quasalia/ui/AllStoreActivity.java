package com.quasalia.ui;

import com.quasalia.ui.assistant.NativeSaveMoneyAssistantActivity;

/**
 * The "all malls" tab of the main screen (tab type 3): the malls the user can shop through, the
 * often used ones first and the others grouped by initial letter with an index bar, loaded and
 * shown as in the save-money assistant (AssistantPresenter / MallRequesterImpl).
 */
public class AllStoreActivity extends NativeSaveMoneyAssistantActivity {
}
