// Stand-in for TUIKit's InputLayout (Tencent IM TUIKit, not served here): the chat input, a text
// box and a send button built in Java. Text only: there is no voice input to switch.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class InputLayout extends LinearLayout {
    /** Sends a text; returns whether it went out. */
    public interface MessageHandler {
        boolean sendText(String text);
    }

    private final EditText textInput;
    private MessageHandler messageHandler;
    private boolean audioInputDisabled;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textInput = new EditText(context);
        addView(textInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = textInput.getText().toString().trim();
            if (text.isEmpty() || messageHandler == null) {
                return;
            }
            if (messageHandler.sendText(text)) {
                textInput.setText("");
            }
        });
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /** Voice input is never offered here; the choice is only kept. */
    public void disableAudioInput(boolean disable) {
        audioInputDisabled = disable;
    }
}
